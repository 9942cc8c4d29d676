/*
 * Collects one line of text whose purpose comes from the i_textmode extra: a report, or a MeAC
 * profile row such as nickname, signature or invite code. commit validates by mode, then posts
 * either OperaBox.Report or OperaBox.MeMsg on EventBus for whichever screen listens. It then hides
 * the keyboard and finishes. On invalid input it shows a toast and keeps the screen open.
 */
package com.xa.aimeise.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.select.SelectorBarView;

import de.greenrobot.event.EventBus;

/**
 * 文字输入: i_textmode 3 为举报内容(ReportAC), 其他为 MeAC 的行号(昵称, 签名, 邀请码; MeMsg)
 */
public final class TextAC extends BaseAC implements View.OnClickListener {

    /**
     * This value shares switches with the MeAC.ROW_* constants, so it must differ from all of them
     * or the switch will not compile.
     */
    public static final int MODE_REPORT = 3;

    public SelectorBarView acTextBar;
    public MEditText acTextText;
    public int mode;
    public String data;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_text);
        acTextBar = (SelectorBarView) findViewById(R.id.acTextBar);
        acTextText = (MEditText) findViewById(R.id.acTextText);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // A missing extra means report mode.
        mode = getIntent().getIntExtra("i_textmode", MODE_REPORT);
        // This may be null; onData() only fills the field when the text is not blank.
        data = getIntent().getStringExtra("i_textdata");
    }

    @Override
    protected void onData() {
        acTextBar.setSelectorBarArray(true);
        acTextBar.setSelectorBarBack("返回");
        acTextBar.setSelectorBarCommit("确定");
        acTextBar.setSelectorBarCommit(true);
        acTextBar.mdSelectorBarBack.setOnClickListener(this);
        acTextBar.mdSelectorBarCommit.setOnClickListener(this);
        // A mode with no case here keeps the layout's own hint.
        switch (mode) {
            case MODE_REPORT:
                acTextText.setHint("请输入举报内容");
                break;
            case MeAC.ROW_NAME:
                acTextText.setHint("请输入昵称");
                break;
            case MeAC.ROW_QM:
                acTextText.setHint("请输入个性签名");
                break;
            case MeAC.ROW_RECOMM:
                acTextText.setHint("请输入好友的邀请码");
                break;
        }
        if (!StringBox.isBlank(data)) {
            acTextText.setText(data);
            // This puts the cursor after the prefilled text so typing continues at its end.
            acTextText.setSelection(acTextText.getText().length());
        }
        acTextText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdSelectorBarBack:
                back();
                break;
            case R.id.mdSelectorBarCommit:
                commit();
                break;
        }
    }

    public void back() {
        hideKeyboard(this, acTextText);
        finish();
    }

    public void commit() {
        String text = acTextText.getText().toString();
        switch (mode) {
            case MODE_REPORT:
                // The report text is posted as typed, even when blank, and the screen closes
                // straight away.
                EventBus.getDefault().post(new OperaBox.Report(text));
                back();
                return;
            case MeAC.ROW_NAME:
                // 同注册时的昵称: 1-20 个字
                if (StringBox.isBlank(text) || !StringBox.checkArea(text, 1, 20)) {
                    ToastBox.toToastShort("昵称为1-20个字", context);
                    return;
                }
                break;
            case MeAC.ROW_RECOMM:
                if (StringBox.isBlank(text)) {
                    ToastBox.toToastShort("请输入邀请码", context);
                    return;
                }
                break;
        }
        // The signature row and any other mode reach this line without a check. MeMsg carries the
        // mode back so the receiver knows which row changed.
        EventBus.getDefault().post(new OperaBox.MeMsg(mode, text, true));
        back();
    }
}

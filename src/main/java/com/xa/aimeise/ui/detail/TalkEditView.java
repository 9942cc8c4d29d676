/*
 * Comment input bar for the detail screen, which copies the EditText into text on every change.
 * The commit button closes the bar when text is blank, or else sends the text with SayNet against
 * the current Content held by Mdata. A successful reply clears the box and posts DetailClose, then
 * DetailFinish with the new count, on EventBus. A failed reply or any rs other than 1 shows a
 * retry toast and keeps the text.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.net.SayNet;
import com.xa.aimeise.ui.MEditText;
import com.zhy.android.percent.support.PercentFrameLayout;

import de.greenrobot.event.EventBus;

//聊天输入框
public final class TalkEditView extends PercentFrameLayout implements TextWatcher, Response.Listener<Num>, Response.ErrorListener {
    public String text;

    public TalkEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must come before the next line, because mdTalkEditText is only set by
        // ButterKnife.bind.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_talkedit, this));
        mdTalkEditText.addTextChangedListener(this);
    }

    @Bind(R.id.mdTalkEditText)public MEditText mdTalkEditText;

    @OnClick(R.id.mdTalkEditCommit)
    void mdTalkEditCommit() {
        if (StringBox.isBlank(text))
            EventBus.getDefault().post(new OperaBox.DetailClose());
        else {
            // This view is both the success listener and the error listener, so the outcome comes
            // back through onResponse or onErrorResponse.
            new SayNet(Mdata.getInstance().content.getList(), text, this, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }

    @Override
    public void onResponse(Num response) {
        switch (response.rs) {
            case 1:
                // Clearing the box fires afterTextChanged, which resets text to empty, so the next
                // commit just closes the bar.
                mdTalkEditText.setText(null);
                EventBus.getDefault().post(new OperaBox.DetailClose());
                EventBus.getDefault().post(new OperaBox.DetailFinish(response.data.num));
                break;
            default:
                ToastBox.toToastShort("请检查网络，并重新发送", getContext());
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastBox.toToastShort("请检查网络，并重新发送", getContext());
    }

    public void onFocus() {
        mdTalkEditText.requestFocus();
    }
}

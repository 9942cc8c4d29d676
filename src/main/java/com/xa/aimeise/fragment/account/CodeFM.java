/*
 * Screen where the user can enter an optional invitation code and then finish a WX or QQ sign-up
 * by constructing an OuthNet. Each text edit updates code and fades the clear icon; the submit
 * button or the keyboard's Go action calls setNext; the back button returns to WelcomeFM through
 * an EventBus post. Keyboard visibility, reported by EditLayout through onChange, drives the flow:
 * while the keyboard is open, an action only records the wanted state and hides the keyboard, and
 * onCompleted performs that action later. Responses reach WXLoginEvent, QQLoginEvent or
 * onErrorResponse, which dismiss the progress dialog and then either store the user in Mdata and
 * switch activity, or shake the layout and show a toast.
 */
package com.xa.aimeise.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.BaseAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.box.VersionBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.OUTH.OuthNet;
import com.xa.aimeise.ui.BackView;
import com.xa.aimeise.ui.EditLayout;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.RunningDialog;

import de.greenrobot.event.EventBus;

/**邀请码*/
public final class CodeFM extends BaseFM implements EditLayout.EditListener,Response.ErrorListener,TextWatcher,
        TextView.OnEditorActionListener{
    @Bind(R.id.fmCodeBack)
    public BackView fmCodeBack;
    @Bind(R.id.fmCodeCode)
    public MEditText fmCodeCode;
    @Bind(R.id.fmCodeCodeNo)
    public ImageView fmCodeCodeNo;
    @Bind(R.id.fmCodeSubmit)
    public MTextView fmCodeSubmit;

    /**
     * Values of state, the action onCompleted carries out; STATE_DEFAULT means nothing is pending,
     * and onCompleted always returns state to it.
     */
    public static final int STATE_DEFAULT = 0;//默认
    public static final int STATE_CODE = 200;
    public static final int STATE_REGISTER = 300;//注册
    public static final int STATE_BACK = 100;//返回

    public EditLayout layout;
    public RunningDialog runningDialog;
    public int state;
    /**
     * isHide is true when the last onChange reported 0; isTouch blocks repeated submit taps and is
     * cleared only in onResume.
     */
    public boolean isHide,isTouch;
    /**
     * Latest text of the code field, refreshed on every edit; it may be empty.
     */
    public String code;
    public CodeFM() {
        resource = R.layout.fm_code;
    }

    @Override
    protected void onView() {
        // rootView is cast to EditLayout, so the root of fm_code must be an EditLayout.
        layout = (EditLayout)rootView;
        ButterKnife.bind(this, rootView);
    }
    @Override
    protected void onData() {
        fmCodeCode.setOnEditorActionListener(this);
        fmCodeCode.addTextChangedListener(this);

        layout.setEditListener(this);
        int color = ColorBox.COLORS[0];

        fmCodeBack.setBackText("返回");
        fmCodeSubmit.setBackgroundColor(color);
    }
    @Override
    public void onResume() {
        super.onResume();
        isTouch = false;
        // Each resume queues STATE_CODE before showing the keyboard, so onCompleted can focus the
        // code field; it also drops a leftover dialog and re-enables submit.
        state = STATE_CODE;
        if(runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        BaseAC.showKeyboard(getActivity(), rootView);
    }
    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onChange(int change) {
        // Only a positive height is saved under p_keyboard, so a hidden report of 0 keeps the last
        // known height.
        if(change > 0) {
            PreferBox.putInt("p_keyboard", change);
        }
        isHide = change == 0;
    }

    @Override
    public void onCompleted() {
        // STATE_REGISTER repeats setNext's request: type 1 uses the WX openid, image and
        // WXLoginEvent; type 2 uses the QQ openid, no image and QQLoginEvent. Any other type
        // constructs no OuthNet.
        switch (state) {
            case STATE_BACK:
                EventBus.getDefault().post(new OperaBox.Turn(WelcomeFM.class,-1));
                break;
            case STATE_CODE:
                fmCodeCode.requestFocus();
                break;
            case STATE_REGISTER:
                VersionBox versionBox = new VersionBox();
                String cid = versionBox.getDataValue(getActivity(),"TD_CHANNEL_ID");
                if (runningDialog == null) {
                    runningDialog = new RunningDialog(getActivity(), false, true);
                }
                switch (AccountAC.type){
                    case 1:
                        new OuthNet(cid,AccountAC.sex,AccountAC.wxOpenid,AccountAC.name,1
                                ,AccountAC.wxImg,AccountAC.code,new WXLoginEvent(),this);
                        state = STATE_DEFAULT;
                        break;
                    case 2:
                        new OuthNet(cid,AccountAC.sex,AccountAC.qqOpenid,AccountAC.name,2
                                ,null,AccountAC.code,new QQLoginEvent(),this);
                        state = STATE_DEFAULT;
                        break;
                }
                break;
            default:
                break;
        }
        state = STATE_DEFAULT;
    }

    public void  setNext() {
        // A blank code is stored as null so the request carries no code. With the keyboard already
        // hidden, the request is built now; otherwise STATE_REGISTER defers it to onCompleted once
        // hiding completes.
        AccountAC.code = StringBox.isBlank(code)?null:code;
        if(isHide) {
            VersionBox versionBox = new VersionBox();
            // The channel id is read through VersionBox under TD_CHANNEL_ID and passed as the
            // first OuthNet argument.
            String cid = versionBox.getDataValue(getActivity(),"TD_CHANNEL_ID");
            if (runningDialog == null) {
                runningDialog = new RunningDialog(getActivity(), false, true);
            }
            switch (AccountAC.type){
                case 1:
                    new OuthNet(cid,AccountAC.sex,AccountAC.wxOpenid,AccountAC.name,1
                            ,AccountAC.wxImg,AccountAC.code,new WXLoginEvent(),this);
                    break;
                case 2:
                    new OuthNet(cid,AccountAC.sex,AccountAC.qqOpenid,AccountAC.name,2
                            ,null,AccountAC.code,new QQLoginEvent(),this);
                    break;
            }
        }else {
            state = STATE_REGISTER;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmCodeBack)
    public void fmCodeBack() {
        // Same hide-first pattern as setNext: with the keyboard open, the return to WelcomeFM
        // waits for onCompleted.
        if(isHide) {
            EventBus.getDefault().post(new OperaBox.Turn(WelcomeFM.class,-1));
        }else {
            state = STATE_BACK;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }
    @OnClick(R.id.fmCodeCode)
    public void fmCodeCode() {
        // With the keyboard hidden, STATE_CODE is queued and the keyboard shown, so onCompleted
        // focuses the field afterwards; otherwise the field is focused at once.
        if(isHide) {
            state = STATE_CODE;
            BaseAC.showKeyboard(getActivity(), rootView);
        }else {
            fmCodeCode.requestFocus();
        }
    }

    @OnClick(R.id.fmCodeCodeNo)
    public void fmCodeCodeNo() {
        // Clearing the text fires afterTextChanged, which sets code to "" and hides the icon.
        fmCodeCode.setText("");
    }
    @OnClick(R.id.fmCodeSubmit)
    public void fmCodeSubmit() {
        // Only the first tap calls setNext; later taps do nothing until onResume resets isTouch.
        if(!isTouch) {
            setNext();
            isTouch = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the field itself, so code always matches what is shown.
        code = fmCodeCode.getText().toString();
        resolve(code, fmCodeCodeNo);
    }

    public void resolve(String text,ImageView v) {
        // Icon opacity follows the trimmed length: blank gives 0, " ab " trims to 2 and gives 0.6,
        // and "abcd" has length 4, hits default and gives 1.
        if(StringBox.isBlank(text)) {
            v.setAlpha(0.f);
        }else {
            switch (text.trim().length()) {
                case 1:
                    v.setAlpha(0.3f);
                    break;
                case 2:
                    v.setAlpha(0.6f);
                    break;
                default:
                    v.setAlpha(1.f);
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.fmCodeCode:
                // Only the Go action from the code field submits; returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_GO) {
                    setNext();
                }
                break;
        }
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog is dismissed and nulled so the next attempt creates a fresh one; the layout
        // shakes and a toast asks the user to retry.
        if(runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null; //初始化
        }
        layout.swing();
        ToastBox.toToastShort("请检查网络重新尝试", getActivity());
    }


    /**
     * QQ授权登录回调
     * */
    public final class QQLoginEvent implements Response.Listener<Login> {
        @Override
        public void onResponse(Login res) {
            if(runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null; //初始化
            }
            // rs 1 means success: the uid goes to preferences under p_uid and into the shared
            // Person, money falls back to coins when blank, and MainAC is opened with 4. Any other
            // rs leaves the user here with a shake and a toast.
            switch (res.rs){
                case 1:
                    PreferBox.putString("p_uid",res.data.uid);
                    Person person = Mdata.getInstance().person;
                    person.setUid(res.data.uid);
                    person.setName(res.data.name);
                    person.setSex(res.data.sex);
                    person.setNumber(res.data.number);
                    person.setQq(res.data.qq);
                    person.setWx(res.data.wx);
                    person.setCode(res.data.tcode);
                    if (StringBox.isBlank(res.data.money)){
                        person.setMoney(res.data.coins);
                    }else {
                        person.setMoney(res.data.money);
                    }
                    person.setCodestate(res.data.tj_state);
                    Mdata.getInstance().changeDegree(res.checkDegree());
                    EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 4));
                    break;
                default:
                    layout.swing();
                    ToastBox.toToastShort("QQ登录失败! 请尝试其他方式登录",getActivity());
                    break;
            }
        }
    }

    /**
     * WX授权登录回调
     * */
    public final class WXLoginEvent implements Response.Listener<Login> {
        @Override
        public void onResponse(Login res) {
            if(runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null; //初始化
            }
            // Same handling as QQLoginEvent, except that the head image is also stored and MainAC
            // is opened with 3 instead of 4.
            switch (res.rs){
                case 1:
                    PreferBox.putString("p_uid",res.data.uid);

                    Person person = Mdata.getInstance().person;
                    person.setUid(res.data.uid);
                    person.setName(res.data.name);
                    person.setSex(res.data.sex);
                    person.setNumber(res.data.number);
                    person.setQq(res.data.qq);
                    person.setWx(res.data.wx);
                    person.setCode(res.data.tcode);

                    if (StringBox.isBlank(res.data.money)){
                        person.setMoney(res.data.coins);
                    }else {
                        person.setMoney(res.data.money);
                    }
                    person.setHead(res.data.headimg);
                    person.setCodestate(res.data.tj_state);
                    Mdata.getInstance().changeDegree(res.checkDegree());
                    EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 3));
                    break;
                default:
                    layout.swing();
                    ToastBox.toToastShort("微信登录失败! 请尝试其他方式登录",getActivity());
                    break;
            }
        }
    }
}

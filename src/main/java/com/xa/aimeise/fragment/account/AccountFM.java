/*
 * Handles one sign-up step where the user types an account name and a password. Both are checked
 * locally, the server is asked through RegCheckNet whether the account is free, and on success
 * both are stored in AccountAC's static fields and an event moving to NameFM is posted. While
 * isHide is false, clicks on the login or policy links do not act directly: they store the
 * intended action in state and hide the keyboard, and onCompleted, which EditLayout reaches
 * through the listener set in onData, carries it out and resets state. isCheck records that the
 * check came from the next button or from focus loss, which changes the messages onResponse shows.
 */
package com.xa.aimeise.fragment.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.BaseAC;
import com.xa.aimeise.activity.PolicyAC;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.RegCheckNet;
import com.xa.aimeise.ui.CorImageView;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.EditLayout;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;

import de.greenrobot.event.EventBus;

public final class AccountFM extends BaseFM implements
        EditLayout.EditListener,
        Response.Listener<Base>,
        Response.ErrorListener,
        TextView.OnEditorActionListener,
        TextWatcher {
    /**
     * onCompleted switches on these codes, and STATE_DEFAULT means no action is pending.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_LOGIN = 100;
    public static final int STATE_TEXT = 200;
    public static final int STATE_PWD = 300;
    public static final int STATE_USER = 400;
    public static final int STATE_SECRET = 500;
    public EditLayout layout;
    /**
     * isHide is true when EditLayout last reported change 0. Both inputs are then unfocusable, and
     * clicks act at once instead of being deferred.
     */
    public boolean isHide;
    public boolean isCheck;
    /**
     * account and pwd are copies of the two input texts, refreshed on every edit by
     * afterTextChanged.
     */
    public String account;
    public String pwd;
    public int state;
    @Bind(R.id.fmAccountText)
    public MEditText fmAccountText;
    @Bind(R.id.fmAccountNext)
    public CorImageView fmAccountNext;
    @Bind(R.id.fmAccountUser)
    public MTextView fmAccountUser;
    @Bind(R.id.fmAccountSecret)
    public MTextView fmAccountSecret;
    @Bind(R.id.fmAccountLogin)
    public CorTextView fmAccountLogin;
    @Bind(R.id.fmAccountPassword)
    public MEditText fmAccountPassword;
    @Bind(R.id.fmAccountPasswordno)
    public ImageView fmAccountPasswordno;
    @Bind(R.id.fmAccountSubmit)
    public MTextView fmAccountSubmit;

    public AccountFM() {
        this.resource = R.layout.fm_account;
    }

    @Override
    protected void onView() {
        // The root of fm_account must be an EditLayout, or this cast throws. onData reads the
        // bound fields, so it depends on this bind having run.
        layout = (EditLayout) rootView;
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onData() {
        // Both inputs share this fragment as watcher and editor listener. afterTextChanged rereads
        // both fields, so it does not matter which one fired.
        fmAccountText.addTextChangedListener(this);
        fmAccountText.setOnEditorActionListener(this);
        fmAccountPassword.addTextChangedListener(this);
        fmAccountPassword.setOnEditorActionListener(this);

        layout.setEditListener(this);

        // The first palette color is applied to the login link, the next arrow, both policy links
        // and the submit background.
        int color = ColorBox.COLORS[0];
        fmAccountLogin.setCorTextColor(color);
        fmAccountLogin.setCorTextMode(false, true);
        fmAccountLogin.drawCorText();

        fmAccountNext.setCorImageColor(color);
        fmAccountNext.setCorImageMode(false, true, false, true);
        fmAccountNext.drawCorImage();

        fmAccountUser.setTextColor(color);
        fmAccountSecret.setTextColor(color);

        fmAccountSubmit.setBackgroundColor(color);

        // The submit button starts disabled unless both values are non-blank and within the bounds
        // passed to checkArea: 6 to 20 for the account and 6 to 16 for the password.
        onChangeButton(!(StringBox.isBlank(account) || StringBox.isBlank(pwd) || !StringBox.checkArea(account, 6, 20) || !StringBox.checkArea(pwd, 6, 16)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting state here means a following onCompleted focuses the account field.
        state = STATE_TEXT;
        BaseAC.showKeyboard(getActivity(), rootView);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onChange(int change) {
        // Only change 0 locks the inputs, and any other value makes them focusable again.
        isHide = change == 0;
        fmAccountText.setFocusable(!isHide);
        fmAccountText.setFocusableInTouchMode(!isHide);
        fmAccountPassword.setFocusable(!isHide);
        fmAccountPassword.setFocusableInTouchMode(!isHide);
    }

    @Override
    public void onCompleted() {
        switch (state) {
            case STATE_LOGIN:
                EventBus.getDefault().post(new OperaBox.Turn(LoginFM.class, 2));
                break;
            case STATE_TEXT:
                fmAccountText.requestFocus();
                break;
            case STATE_PWD:
                fmAccountPassword.requestFocus();
                break;
            case STATE_USER:
                EventBus.getDefault().post(new OperaBox.AccountActivity(PolicyAC.class, 1));
                break;
            case STATE_SECRET:
                EventBus.getDefault().post(new OperaBox.AccountActivity(PolicyAC.class, 2));
                break;
        }
        // state is cleared after acting, so a repeated onCompleted does nothing.
        state = STATE_DEFAULT;
    }

    public void setNext() {
        // The checks run in order: a blank account, then a digit as the first character, and only
        // then a network request. On a local failure no request is sent and isCheck is reset.
        if (StringBox.isBlank(account)) {
            if (isCheck) isCheck = false;
            layout.swing();
            ToastBox.toToastShort("请登录账号不能为空", getActivity());
        } else if (StringBox.isNum(account.substring(0, 1))) {
            if (isCheck) isCheck = false;
            layout.swing();
            ToastBox.toToastShort("不能以数字开头", getActivity());
        } else new RegCheckNet(account, this, this);

    }


    /**
     * Alpha 1 marks the enabled look, and fmAccountSubmit tests for exactly that value.
     */
    public void onChangeButton(boolean open) {
        fmAccountSubmit.setEnabled(open);
        if (open) {
            fmAccountSubmit.setTextColor(Color.WHITE);
            fmAccountSubmit.setAlpha(1F);
        } else {
            fmAccountSubmit.setTextColor(Color.GRAY);
            fmAccountSubmit.setAlpha(0.5F);
        }
    }


    @OnClick(R.id.fmAccountLogin)
    public void fmAccountLogin() {
        if (isHide) EventBus.getDefault().post(new OperaBox.Turn(LoginFM.class, 2));
        else {
            state = STATE_LOGIN;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmAccountText)
    public void fmAccountText() {
        if (isHide) {
            state = STATE_TEXT;
            BaseAC.showKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmAccountNext)
    public void fmAccountNext() {
        // Setting isCheck selects the first branch of onResponse for the reply to this request.
        isCheck = true;
        setNext();
    }


    @OnClick(R.id.fmAccountUser)
    public void fmAccountUser() {
        if (isHide)
            EventBus.getDefault().post(new OperaBox.AccountActivity(PolicyAC.class, 1));
        else {
            state = STATE_USER;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }


    @OnClick(R.id.fmAccountPasswordno)
    public void fmAccountPasswordno() {
        // setText fires afterTextChanged, which hides the clear icon and disables submit again.
        fmAccountPassword.setText("");
    }

    @OnClick(R.id.fmAccountSecret)
    public void fmAccountSecret() {
        if (isHide)
            EventBus.getDefault().post(new OperaBox.AccountActivity(PolicyAC.class, 2));
        else {
            state = STATE_SECRET;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmAccountPassword)
    public void fmAccountPassword() {
        if (isHide) {
            state = STATE_PWD;
            BaseAC.showKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmAccountSubmit)
    public void fmAccountSubmit() {
        // Only 1F and 0.5F are ever set here, so this exact comparison matches the enabled state.
        if (fmAccountSubmit.getAlpha() == 1F) {
            setNext();
        }
    }

    @OnFocusChange(R.id.fmAccountText)
    public void fmAccountTextFocus(boolean focus) {
        // Leaving the account field runs the same check as the next button.
        if (!focus) {
            isCheck = true;
            setNext();
        }
    }


    @Override
    public void onResponse(Base response) {
        // A reply that arrives after the user left this page has no activity to show it in.
        if (getActivity() == null) return;
        // rs 1 leads to the path that may advance to NameFM. Any other value clears the account
        // field when its length passes checkArea.
        switch (response.rs) {
            case 1: {
                // The isCheck branch adds a toast and clears the flag. The other branch shakes the
                // layout when the password is too short.
                if (isCheck) {
                    if (StringBox.checkArea(account, 6, 20)) {
                        ToastBox.toToastShort("该账号可以使用", getActivity());
                        isCheck = false;
                        // For example, pwd "abc12" of length 5 triggers the short-password toast
                        // even though the account was accepted.
                        if (StringBox.isBlank(pwd) || pwd.length() < 6)
                            ToastBox.toToastShort("密码不能少于6位", getActivity());
                        else {
                            if (StringBox.checkArea(account, 6, 20) && StringBox.checkArea(pwd, 6, 16)) {
                                // The values are stored in AccountAC's static fields before the
                                // event is posted.
                                AccountAC.account = account;
                                AccountAC.password = pwd;
                                EventBus.getDefault().post(new OperaBox.Turn(NameFM.class, 1));
                            }
                        }
                    } else ToastBox.toToastShort("账户至少6位，不能包含特殊字符，首位不能设置数字!", getActivity());
                } else {
                    if (StringBox.checkArea(account, 6, 20)) {
                        if (StringBox.isBlank(pwd) || pwd.length() < 6) {
                            layout.swing();
                            ToastBox.toToastShort("密码不能少于6位", getActivity());
                        } else {
                            if (StringBox.checkArea(account, 6, 20) && StringBox.checkArea(pwd, 6, 16)) {
                                AccountAC.account = account;
                                AccountAC.password = pwd;
                                EventBus.getDefault().post(new OperaBox.Turn(NameFM.class, 1));
                            }
                        }

                    } else ToastBox.toToastShort("账户不能包含特殊字符，首位不能设置数字!", getActivity());
                }
            }
            break;
            default:
                if (StringBox.checkArea(account, 6, 20)) {
                    fmAccountText.setText("");
                    layout.swing();
                    ToastBox.toToastShort("该账号已被使用", getActivity());
                } else ToastBox.toToastShort("账户不能包含特殊字符，首位不能设置数字!", getActivity());
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The same guard as onResponse applies to replies that arrive after the page has closed.
        if (getActivity() == null) return;
        layout.swing();
        ToastBox.toToastShort("请检查网络重新尝试", getActivity());
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread whichever one changed, so account and pwd never go stale.
        account = fmAccountText.getText().toString();
        pwd = fmAccountPassword.getText().toString();
        resolve(pwd, fmAccountPasswordno);
        // This is the same condition as in onData, written with the checks moved outside the
        // negation.
        onChangeButton(!(StringBox.isBlank(account) || StringBox.isBlank(pwd)) && StringBox.checkArea(account, 6, 20) && StringBox.checkArea(pwd, 6, 16));
    }


    /**
     * The clear icon fades in with trimmed length: blank gives 0, "a" gives 0.3, "ab" gives 0.6,
     * and "abc" or longer gives 1. " a " trims to length 1, so it also gives 0.3.
     */
    public void resolve(String cs, ImageView view) {
        if (StringBox.isBlank(cs)) {
            view.setAlpha(0F);
        } else {
            switch (cs.trim().length()) {
                case 1:
                    view.setAlpha(0.3F);
                    break;
                case 2:
                    view.setAlpha(0.6F);
                    break;
                default:
                    view.setAlpha(1F);
                    break;
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.fmAccountPassword: {
                // Only the password field submits from the keyboard.
                if (actionId == EditorInfo.IME_ACTION_GO) setNext();
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }


}

/*
 * Login screen fragment: both text fields feed one TextWatcher that re-validates input, fades the
 * clear icons and enables or dims the submit button. Most navigation waits for the soft keyboard:
 * a handler stores the wanted action in state and hides or shows the keyboard. EditLayout later
 * reports the new keyboard height through onChange and calls onCompleted, which runs that action
 * and resets state to STATE_DEFAULT. If the keyboard is already hidden (isHide), the action runs
 * at once. A login sends LoginNet with this fragment as both listeners; a success fills the shared
 * Person and posts a switch to MainAC, a failure shakes the layout and shows a toast.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.BaseAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.NetworkBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.LoginNet;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.EditLayout;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.RunningDialog;

import de.greenrobot.event.EventBus;

public final class LoginFM extends BaseFM implements EditLayout.EditListener, Response.Listener<Login>,
        Response.ErrorListener, TextView.OnEditorActionListener, TextWatcher {

    @Bind(R.id.fmLoginAccount)
    public MEditText fmLoginAccount;
    @Bind(R.id.fmLoginPhoneno)
    public ImageView fmLoginPhoneno;
    @Bind(R.id.fmLoginPassword)
    public MEditText fmLoginPassword;
    @Bind(R.id.fmLoginPasswordno)
    public ImageView fmLoginPasswordno;
    @Bind(R.id.fmLoginSubmit)
    public MTextView fmLoginSubmit;
    @Bind(R.id.fmLoginRegister)
    public CorTextView fmLoginRegister;

    /**
     * The inflated root view cast to EditLayout; it reports keyboard changes and plays the failure
     * shake animation.
     */
    public EditLayout layout;
    /**
     * Pending actions for onCompleted; STATE_DEFAULT means nothing is pending.
     */
    public final static int STATE_DEFAULT = 0;
    public final static int STATE_BACK = 100;
    public final static int STATE_PHONE = 200;
    public final static int STATE_PASSWORD = 300;
    public final static int STATE_REGISTER = 400;
    public final static int STATE_LOGIN = 500;
    /**
     * First non-zero keyboard height seen; once set, it is never overwritten.
     */
    public int keyBoard;
    public String account, password;
    public int state;
    public RunningDialog runningDialog;
    /**
     * True when the last onChange reported height 0, which this class treats as the keyboard being
     * hidden.
     */
    public boolean isHide;

    public LoginFM() {
        resource = R.layout.fm_login;
    }

    @Override
    protected void onView() {
        layout = (EditLayout) rootView;
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onData() {
        fmLoginAccount.setOnEditorActionListener(this);
        fmLoginPassword.setOnEditorActionListener(this);
        fmLoginAccount.addTextChangedListener(this);
        fmLoginPassword.addTextChangedListener(this);
        fmLoginRegister.setCorTextColor(ColorBox.COLORS[0]);
        fmLoginRegister.setCorTextMode(false, true);
        fmLoginRegister.drawCorText();
        layout.setEditListener(this);
        fmLoginSubmit.setBackgroundColor(ColorBox.COLORS[0]);
        // Same rule as afterTextChanged. account and password are still null on first creation, so
        // the button most likely starts disabled.
        onChangeButton(!StringBox.isBlank(account) && !StringBox.isBlank(password) &&
                StringBox.checkArea(account, 6, 20) && StringBox.checkArea(password, 6, 16));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the next onCompleted, triggered by showing the keyboard, focus the account field.
        state = STATE_PHONE;
        BaseAC.showKeyboard(getActivity(), rootView);
    }

    @Override
    public void onChange(int change) {
        // Example: the first report of 600 is saved to AccountAC.keyboardNum and the "p_keyboard"
        // preference; later values such as 580 are ignored.
        if (keyBoard == 0 && change > 0) {
            keyBoard = change;
            AccountAC.keyboardNum = keyBoard;
            PreferBox.putInt("p_keyboard", keyBoard);
        }
        isHide = change == 0;
        // The fields cannot take focus while the keyboard is hidden, so a tap reaches the click
        // handlers below, and they show the keyboard again.
        fmLoginAccount.setFocusable(!isHide);
        fmLoginAccount.setFocusableInTouchMode(!isHide);
        fmLoginPassword.setFocusable(!isHide);
        fmLoginPassword.setFocusableInTouchMode(!isHide);
    }

    @Override
    public void onCompleted() {
        switch (state) {
            case STATE_BACK:
                EventBus.getDefault().post(new OperaBox.Turn(WelcomeFM.class, -1));
                break;
            case STATE_PHONE:
                fmLoginAccount.requestFocus();
                break;
            case STATE_PASSWORD:
                fmLoginPassword.requestFocus();
                break;
            case STATE_REGISTER:
                EventBus.getDefault().post(new OperaBox.Turn(AccountFM.class, 2));
                break;
            case STATE_LOGIN:
                if (runningDialog == null)
                    runningDialog = new RunningDialog(getActivity(), false, true);
                new LoginNet(account, password, this, this);
                break;
        }
        // The reset keeps a later keyboard event from repeating the same action.
        state = STATE_DEFAULT;
    }

    public void setNext() {
        // The button's alpha is 1 only when onChangeButton(true) last ran, so this acts as the
        // validity check for both the button and the IME "go" key.
        if (fmLoginSubmit.getAlpha() == 1) {
            if (!NetworkBox.isNetWork(getActivity())) {
                ToastBox.toToastShort("请连接网络", getActivity());
                return;
            }
            if (isHide) {
                if (runningDialog == null)
                    runningDialog = new RunningDialog(getActivity(), false, true);
                new LoginNet(account, password, this, this);
            } else {
                // The login request is sent from onCompleted after the keyboard has closed.
                state = STATE_LOGIN;
                BaseAC.hideKeyboard(getActivity(), rootView);
            }
        }
    }

    /**
     * The alpha is used as state: setNext checks for exactly 1, so keep these two values apart.
     */
    public void onChangeButton(boolean open) {
        fmLoginSubmit.setEnabled(open);
        if (open) {
            fmLoginSubmit.setTextColor(Color.WHITE);
            fmLoginSubmit.setAlpha(1);
        } else {
            fmLoginSubmit.setTextColor(Color.GRAY);
            fmLoginSubmit.setAlpha(0.5F);
        }
    }

    @OnClick(R.id.fmLoginBack)
    public void fmLoginBack() {
        if (isHide)
            EventBus.getDefault().post(new OperaBox.Turn(WelcomeFM.class, -1));
        else {
            state = STATE_BACK;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmLoginAccount)
    public void fmLoginAccount() {
        if (isHide) {
            state = STATE_PHONE;
            BaseAC.showKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmLoginPassword)
    public void fmLoginPassword() {
        if (isHide) {
            state = STATE_PASSWORD;
            BaseAC.showKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmLoginSubmit)
    public void fmLoginSubmit() {
        setNext();
    }

    @OnClick(R.id.fmLoginPhoneno)
    public void fmLoginPhoneno() {
        // Clearing the text fires afterTextChanged, which hides this icon and re-checks the
        // button.
        fmLoginAccount.setText("");
    }

    @OnClick(R.id.fmLoginPasswordno)
    public void fmLoginPasswordno() {
        fmLoginPassword.setText("");
    }

    @OnClick(R.id.fmLoginRegister)
    public void fmLoginRegister() {
        if (isHide) {
            EventBus.getDefault().post(new OperaBox.Turn(AccountFM.class, 2));
        } else {
            state = STATE_REGISTER;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onResponse(Login data) {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        // rs 1 is the only success code; every other value counts as a rejection whose message
        // comes from eid.
        switch (data.rs) {
            case 1:
                PreferBox.putString("p_uid", data.data.uid);
                // Mdata
                Person person = Mdata.getInstance().person;
                person.setUid(data.data.uid);
                person.setName(data.data.name);
                person.setSex(data.data.sex);
                person.setNumber(data.data.number);
                person.setQq(data.data.qq);
                person.setWx(data.data.wx);
                person.setCode(data.data.tcode);
                person.setHead(data.data.headimg);
                person.setMoney(data.data.money);
                person.setCodestate(data.data.tj_state);
                // The person object is updated in place, so code holding
                // Mdata.getInstance().person sees the new account.
                Mdata.getInstance().changeDegree(data.checkDegree());
                // talkingData
                TalkingDataAppCpa.onLogin(person.getUid());
                EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 1));
                break;
            default:
                layout.swing();
                ToastBox.toToastShort(Box.Err.getErr(data.eid), getActivity());
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        layout.swing();
        ToastBox.toToastShort("请检查网络重新尝试", getActivity());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher and s does not say which one changed, so both are
        // re-read.
        account = fmLoginAccount.getText().toString();
        password = fmLoginPassword.getText().toString();
        resolve(account, fmLoginPhoneno);
        resolve(password, fmLoginPasswordno);
        onChangeButton(!StringBox.isBlank(account) && !StringBox.isBlank(password) &&
                StringBox.checkArea(account, 6, 20) && StringBox.checkArea(password, 6, 16));
    }

    /**
     * Sets the clear icon's alpha from the trimmed length: blank gives 0, 1 char gives 0.3, 2
     * gives 0.6, 3 or more gives 1. Example: "ab " trims to 2 and gives 0.6.
     */
    public void resolve(String text, ImageView view) {
        if (StringBox.isBlank(text))
            view.setAlpha(0F);
        else {
            switch (text.trim().length()) {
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
        // Only the password field reacts; the "go" action on it works like tapping submit.
        switch (v.getId()) {
            case R.id.fmLoginPassword:
                if (actionId == EditorInfo.IME_ACTION_GO)
                    setNext();
                break;
        }
        // Returning false leaves the event to the IME's default handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

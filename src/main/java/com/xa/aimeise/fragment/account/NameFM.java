/*
 * Collects a nickname and an optional code as the last registration step, then registers and logs
 * in. A shared text watcher keeps the name and code fields in step with the inputs, and the submit
 * button is enabled only for a name that passes StringBox.checkArea(name, 1, 20). Submitting
 * copies these values into AccountAC's static fields, beside the account and password held there,
 * and sends NewRegNet; NewRegEvent sends LoginNet on success, and onResponse stores the profile
 * and posts the move to MainAC. When isHide is false, actions are parked in state and the keyboard
 * is toggled, and onCompleted later runs them.
 */
package com.xa.aimeise.fragment.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.box.VersionBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.model.net.NewReg;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.LoginNet;
import com.xa.aimeise.net.NewRegNet;
import com.xa.aimeise.ui.BackView;
import com.xa.aimeise.ui.CorImageView;
import com.xa.aimeise.ui.EditLayout;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.RunningDialog;

import de.greenrobot.event.EventBus;

public final class NameFM extends BaseFM implements EditLayout.EditListener,
        Response.Listener<Login>, Response.ErrorListener, TextWatcher,
        TextView.OnEditorActionListener {
    /**
     * These state values name an action waiting for onCompleted; STATE_DEFAULT means nothing is
     * pending.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_BACK = 100;
    public static final int STATE_TEXT = 200;
    public static final int STATE_CODE = 300;
    public static final int STATE_NEXT = 400;
    public static final int STATE_REGISTER = 500;

    @Bind(R.id.fmNameText)
    public MEditText fmNameText;
    @Bind(R.id.fmNameNext)
    public CorImageView fmNameNext;
    @Bind(R.id.fmNameLayout)
    public LinearLayout fmNameLayout;
    @Bind(R.id.fmNameBack)
    public BackView fmNameBack;
    @Bind(R.id.fmNameCode)
    public MEditText fmNameCode;
    @Bind(R.id.fmNameCodeNo)
    public ImageView fmNameCodeNo;
    @Bind(R.id.fmNameSubmit)
    public MTextView fmNameSubmit;

    public EditLayout layout;
    public String name;
    public String code;
    public RunningDialog runningDialog;

    /**
     * True only when EditLayout last reported a change of 0; the handlers use it to choose between
     * acting at once and deferring through state.
     */
    public boolean isHide;

    public int state;

    public NameFM() {
        super();
        resource = R.layout.fm_name;
    }

    @Override
    protected void onView() {
        // The layout root must be an EditLayout, or this cast fails.
        layout = (EditLayout) rootView;
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onData() {
        fmNameText.setOnEditorActionListener(this);
        fmNameText.addTextChangedListener(this);
        fmNameCode.setOnEditorActionListener(this);
        fmNameCode.addTextChangedListener(this);

        layout.setEditEable(false);
        // Registers this fragment so that EditLayout can call onChange and onCompleted.
        layout.setEditListener(this);

        int color = ColorBox.COLORS[0];

        fmNameBack.setBackText("\u6ce8\u518c");
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fmNameLayout
                .getLayoutParams();
        p.bottomMargin = AccountAC.keyboardNum;
        fmNameLayout.setLayoutParams(p);
        fmNameNext.setCorImageColor(color);
        fmNameNext.setCorImageMode(false, true, false, true);
        fmNameNext.drawCorImage();
        fmNameSubmit.setBackgroundColor(color);

        // name is still null on a first showing, so the submit button starts disabled;
        // afterTextChanged and setNext use the same check.
        onChangeButton(!(StringBox.isBlank(name) || !StringBox.checkArea(name,
                1, 20)));
    }

    @Override
    public void onResume() {
        super.onResume();
        state = STATE_TEXT;
        BaseAC.showKeyboard(getActivity(), rootView);
        fmNameText.requestFocus();
    }

    @Override
    public void onDestroy() {
        // BaseFM keeps the view for the fragment's life, so the bindings last as long.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onChange(int change) {
        isHide = change == 0;
    }

    @Override
    public void onCompleted() {
        // Runs the action parked by a handler that had to hide or show the keyboard first; state
        // is reset afterwards, so each parked action runs once.
        switch (state) {
            case STATE_BACK:
                EventBus.getDefault().post(new OperaBox.Turn(AccountFM.class, -1));
                break;
            case STATE_TEXT:
                fmNameText.requestFocus();
                break;
            case STATE_CODE:
                fmNameCode.requestFocus();
                break;
            case STATE_REGISTER:
                String cid = new VersionBox().getDataValue(getActivity(), "TD_CHANNEL_ID");
                if (runningDialog == null) {
                    runningDialog = new RunningDialog(getActivity(), false, true);
                }
                new NewRegNet(cid, AccountAC.name, AccountAC.account, AccountAC.password, AccountAC.code, new NewRegEvent(), this);
                break;
            default:
                break;
        }
        state = STATE_DEFAULT;
    }

    public void setNext() {
        // A name is accepted when it is not blank and StringBox.checkArea(name, 1, 20) holds;
        // anything else shakes the layout and shows a toast.
        if (!StringBox.isBlank(name) && StringBox.checkArea(name, 1, 20)) {
            AccountAC.name = name;
            // A blank code is stored as null, so NewRegNet receives null for it.
            AccountAC.code = StringBox.isBlank(code) ? null : code;
            // With isHide true the request goes out now; otherwise STATE_REGISTER is parked, the
            // keyboard is hidden, and onCompleted sends the same request from the values already
            // in AccountAC.
            if (isHide) {
                String cid = new VersionBox().getDataValue(getActivity(), "TD_CHANNEL_ID");
                if (runningDialog == null) {
                    runningDialog = new RunningDialog(getActivity(), false, true);
                }
                // NewRegEvent handles a parsed reply, and this fragment's onErrorResponse handles
                // transport failures.
                new NewRegNet(cid, AccountAC.name, AccountAC.account, AccountAC.password, AccountAC.code, new NewRegEvent(), this);
            } else {
                state = STATE_REGISTER;
                BaseAC.hideKeyboard(getActivity(), rootView);
            }
        } else {
            layout.swing();
            ToastBox.toToastShort("\u8bf7\u6b63\u786e\u8f93\u5165\u6635\u79f0", getActivity());
        }
    }

    public void onChangeButton(boolean open) {
        // Enabled state and alpha change together; fmNameSubmit relies on alpha being exactly 1.0F
        // only in the open case.
        fmNameSubmit.setEnabled(open);
        if (open) {
            fmNameSubmit.setTextColor(Color.WHITE);
            fmNameSubmit.setAlpha(1.0F);
        } else {
            fmNameSubmit.setTextColor(Color.GRAY);
            fmNameSubmit.setAlpha(0.5F);
        }
    }


    @OnClick(R.id.fmNameBack)
    public void fmNameBack() {
        // With isHide true, a Turn event to AccountFM with -1 is posted at once; otherwise the
        // turn is parked as STATE_BACK until onCompleted.
        if (isHide) {
            EventBus.getDefault().post(new OperaBox.Turn(AccountFM.class, -1));
        } else {
            state = STATE_BACK;
            BaseAC.hideKeyboard(getActivity(), rootView);
        }
    }

    @OnClick(R.id.fmNameText)
    public void fmNameText() {
        // With isHide true, the keyboard is shown and focus is left to onCompleted through
        // STATE_TEXT; otherwise focus moves straight to the input.
        if (isHide){
            state = STATE_TEXT;
            BaseAC.showKeyboard(getActivity(), rootView);
        } else {
            fmNameText.requestFocus();
        }
    }

    @OnClick(R.id.fmNameCode)
    public void fmNameCode() {
        if (isHide){
            state = STATE_CODE;
            BaseAC.showKeyboard(getActivity(), rootView);
        } else {
            fmNameCode.requestFocus();
        }
    }

    @OnClick(R.id.fmNameNext)
    public void fmNameNext() {
        setNext();
    }

    /**
     * Clearing the text fires afterTextChanged, which re-reads code and sets this icon's alpha to
     * 0.
     */
    @OnClick(R.id.fmNameCodeNo)
    public void fmNameCodeNo() {
        fmNameCode.setText("");
    }

    @OnClick(R.id.fmNameSubmit)
    public void fmNameSubmit() {
        // This check mirrors onChangeButton, where alpha is exactly 1.0F only after the name
        // passed validation, so a tap on the dimmed button does nothing.
        if (fmNameSubmit.getAlpha() == 1.0F)
            setNext();
    }

    @Override
    public void onResponse(Login result) {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        // An rs of 1 means success; any other value shows the message that Box.Err maps from eid.
        switch (result.rs) {
            case 1:
                // The uid is saved under p_uid and copied into the shared Person with the rest of
                // the profile before the analytics calls and navigation use it.
                PreferBox.putString("p_uid", result.data.uid);
                Person person = Mdata.getInstance().person;
                person.setUid(result.data.uid);
                person.setName(result.data.name);
                person.setSex(result.data.sex);
                person.setNumber(result.data.number);
                person.setQq(result.data.qq);
                person.setWx(result.data.wx);
                person.setCode(result.data.tcode);
                person.setMoney(result.data.money);
                person.setHead(result.data.headimg);
                person.setCodestate(result.data.tj_state);
                Mdata.getInstance().changeDegree(result.checkDegree());
                TalkingDataAppCpa.onRegister(person.getUid());
                TalkingDataAppCpa.onLogin(person.getUid());
                EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 2));
                break;
            default:
                layout.swing();
                ToastBox.toToastShort(Box.Err.getErr(result.eid), getActivity());
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        layout.swing();
        ToastBox.toToastShort("\u8bf7\u68c0\u67e5\u7f51\u7edc\u91cd\u65b0\u5c1d\u8bd5", getActivity());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both inputs, so each edit re-reads both fields and refreshes both the
        // clear icon and the submit button.
        name = fmNameText.getText().toString();
        code = fmNameCode.getText().toString();
        resolve(code, fmNameCodeNo);
        onChangeButton(!(StringBox.isBlank(name) || !StringBox.checkArea(name,
                1, 20)));
    }

    /**
     * Sets the icon's alpha from the trimmed length: 1 gives 0.3, 2 gives 0.6, and 3 or more gives
     * 1.0, while a blank string hides it at 0. For example, "ab " trims to length 2 and shows the
     * icon at 0.6.
     */
    public void resolve(String s, ImageView v) {
        if (!StringBox.isBlank(s)) {
            switch (s.trim().length()) {
                case 1:
                    v.setAlpha(0.3F);
                    break;
                case 2:
                    v.setAlpha(0.6F);
                    break;
                default:
                    v.setAlpha(1.0F);
                    break;
            }
        } else {
            v.setAlpha(0.0F);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the GO action on the name input submits; actions from the code input fall through.
        switch (v.getId()) {
            case R.id.fmNameText:
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    setNext();
                }
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Handles the registration reply. On rs 1 it logs in with the account and password held in
     * AccountAC, reusing NameFM as both login listeners so that onResponse(Login) finishes the
     * flow; otherwise it clears the dialog and reports the error from eid.
     */
    public final class NewRegEvent implements Response.Listener<NewReg> {
        @Override
        public void onResponse(NewReg result) {
            switch (result.rs) {
                case 1:
                    new LoginNet(AccountAC.account, AccountAC.password, NameFM.this, NameFM.this);
                    break;
                default:
                    if (runningDialog != null && runningDialog.isShowing()) {
                        runningDialog.dismiss();
                        runningDialog = null;
                    }
                    layout.swing();
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), getActivity());
                    break;
            }
        }
    }
}

/*
 * Hosts the account screens in a full-screen, transparent activity that swaps welcome, code,
 * login, account and name fragments on EventBus Turn events, and runs WeChat and QQ sign-in. Each
 * sign-in is a chain of callbacks: the platform returns a token and openid, a second request
 * fetches the profile, CheckNet asks the server about the openid, and then either OuthNet logs in
 * or the code fragment is shown. Profile values pass between these steps through static fields. A
 * successful login fills the shared Person and posts an AccountActivity event that finishes this
 * activity and records the login way.
 */
package com.xa.aimeise.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.NetworkBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.box.VersionBox;
import com.xa.aimeise.fragment.account.AccountFM;
import com.xa.aimeise.fragment.account.CodeFM;
import com.xa.aimeise.fragment.account.LoginFM;
import com.xa.aimeise.fragment.account.NameFM;
import com.xa.aimeise.fragment.account.WelcomeFM;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.model.net.QQLogin;
import com.xa.aimeise.model.net.WXLogin;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.CheckNet;
import com.xa.aimeise.net.OUTH.OuthNet;
import com.xa.aimeise.net.OUTH.WXInfoNet;
import com.xa.aimeise.net.OUTH.WXNet;
import com.xa.aimeise.ui.RunningDialog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 账号管理
 */
public final class AccountAC extends BaseEAC {

    /**
     * Created lazily on the first QQ login request and held in a static field, so the same
     * instance is reused by later instances of this activity.
     */
    public static Tencent tencent;
    /**
     * onResume reads WX_CODE, but nothing in this class assigns it; isWXLogin is set when a WeChat
     * auth request is sent and cleared once the code has been exchanged.
     */
    public static String WX_CODE;
    public static boolean isWXLogin;

    public FragmentManager manager;
    public FragmentTransaction transaction;

    /**
     * One listener per flow, reused by every request of that flow: the QQ one serves both login
     * and the profile request, and the WeChat one serves both the token and profile requests.
     */
    public WXEvent wxEvent;
    public QQEvent qqEvent;
    /**
     * Timestamp string set in onData() and sent as the state of each WeChat auth request.
     */
    public String state;

    /**
     * Double-press back state: isClose marks a first press inside the 800 ms window, and close
     * marks that a second press finished the activity.
     */
    public boolean isClose;
    public boolean close;

    /**
     * Profile values collected across the login callbacks and read by the later check and login
     * requests; type is set to 1 on the WeChat path and 2 on the QQ path.
     */
    public static String code, name, account, password, sex, wxImg, qqOpenid, wxOpenid;
    public static int type, keyboardNum;

    /**
     * Created lazily in the profile callbacks; every dismissal also nulls it, so the next flow
     * builds a fresh one.
     */
    public RunningDialog runningDialog;

    @Bind(R.id.ac_account_cover)
    public ImageView ac_account_cover;

    @Override
    protected void onCreate() {
        // The window flags are applied before setContentView, and Butter Knife then binds
        // ac_account_cover, which onData(), onPause and the back-key handling all use.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // turn() needs the manager, and the login paths hand out these two listeners, so all three
        // are created here.
        manager = getFragmentManager();
        wxEvent = new WXEvent();
        qqEvent = new QQEvent();
    }

    @Override
    protected void onData() {
        state = StringBox.getTime();
        // Multiplying by gray darkens the cover image shown behind the fragments.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        ac_account_cover.setColorFilter(filter);
        // The first screen is shown through the same Turn path as every other switch; array 2
        // selects the fm_change animations in setAnim.
        EventBus.getDefault().post(new OperaBox.Turn(WelcomeFM.class, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkBox.isNetWork(context)) ToastBox.toToastShort("请连接网络", context);
        // When the activity comes back after a WeChat request, a code in WX_CODE is exchanged
        // through WXNet, whose reply goes to wxEvent. The flag is cleared so a later resume does
        // not repeat the exchange.
        if (isWXLogin && WX_CODE != null) {
            new WXNet(WX_CODE, wxEvent, null);
            isWXLogin = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard through the cover view before the activity leaves the
        // foreground.
        hideKeyboard(this, ac_account_cover);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Only a RESULT_OK reply is handed to the Tencent SDK with qqEvent. Other results
            // reach no listener here, so no error or cancel toast follows them.
            if (responseCode == Activity.RESULT_OK) Tencent.onActivityResultData(requestCode, responseCode, intent, qqEvent);
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * onKey
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are intercepted; any other action, and every key other than back,
        // goes to the superclass.
        switch (event.getAction()) {

            case KeyEvent.ACTION_DOWN:

                switch (event.getKeyCode()) {

                    case KeyEvent.KEYCODE_BACK:     //返回键
                        // Double press to exit: a first press sets isClose and schedules a check
                        // 800 ms later, and a second press before then sets close and finishes.
                        // Example: presses at 0 ms and 500 ms finish the activity, and at 800 ms
                        // the check sees close, resets it and shows no toast. A single press shows
                        // the toast at 800 ms and clears isClose.
                        if (isClose) {
                            close = true;
                            finish();
                        } else {

                            ac_account_cover.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (close) close = false;
                                    else ToastBox.toToastLong("连按两次返回", context);
                                    isClose = false;
                                }
                            }, 800);
                            isClose = true;
                        }
                        // Back is consumed in both branches, so the default back handling never
                        // runs.
                        return true;
                    default:
                        return super.dispatchKeyEvent(event);

                }

            default:
                return super.dispatchKeyEvent(event);

        }
    }

    /**
     * EventBus
     */
    public void onEventMainThread(OperaBox.Turn t) {

        // Each Turn builds a fresh instance of one of five fragment classes, matched by identity
        // on t.clazz; t.array then picks the animation in setAnim.
        Fragment f = null;

        if (t.clazz == WelcomeFM.class) f = new WelcomeFM();
        else if (t.clazz == CodeFM.class) f = new CodeFM();
        else if (t.clazz == LoginFM.class) f = new LoginFM();
        else if (t.clazz == AccountFM.class) f = new AccountFM();
        else if (t.clazz == NameFM.class) f = new NameFM();

        turn(f, t.array);
    }

    public void onEventMainThread(OperaBox.AccountActivity a) {

        // Only finishes this activity, starting nothing here, and stores the login way. Values 1,
        // 3 and 4 are stored as they are, -1 stores nothing, and any other value stores 2. The
        // WeChat login posts 3 and the QQ login posts 4.
        if (a.clazz == MainAC.class) {

            finish();
            switch (a.array) {
                case 1:
                    PreferBox.putInt("p_loginway", 1);
                    break;
                case 3:
                    PreferBox.putInt("p_loginway", 3);
                    break;
                case 4:
                    PreferBox.putInt("p_loginway", 4);
                    break;
                case -1:
                    break;
                default:
                    PreferBox.putInt("p_loginway", 2);
                    break;
            }

        } else if (a.clazz == PolicyAC.class) {

            // Opens the policy screen with its title flag set; array 1 selects policy 1 and any
            // other value selects policy 2.
            Intent i = new Intent();
            i.setClass(context, PolicyAC.class);
            i.putExtra("i_policy_title", true);
            switch (a.array) {
                case 1:
                    i.putExtra("i_policy", 1);
                    break;
                default:
                    i.putExtra("i_policy", 2);
                    break;
            }
            startActivity(i);
        }
    }

    public void onEventMainThread(OperaBox.AccountLogin l) {

        // Type 1 starts WeChat auth, type 2 starts QQ login, and any other type is ignored.
        switch (l.type) {

            case 1:
                /**
                 * 微信登录
                 */
                IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
                api.registerApp("WX_APP_ID_PLACEHOLDER");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = state;
                isWXLogin = true;
                api.sendReq(req);
                break;

            case 2:
                /**
                 * QQ登录
                 */
                if (tencent == null) tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context.getApplicationContext());
                // If the Tencent session is still valid, login is skipped and this call produces
                // no qqEvent callback.
                if (!tencent.isSessionValid()) tencent.login((Activity) context, "get_simple_userinfo", qqEvent);
                break;

            default:
                break;
        }
    }

    /**
     * 切换FM
     */
    public void turn(Fragment f, int array) {
        // Each switch opens a new transaction in the field that setAnim writes to. setAnim must
        // run before replace, because custom animations apply only to operations added after them.
        transaction = manager.beginTransaction();
        setAnim(array);
        transaction.replace(R.id.ac_account_layout, f);
        transaction.commit();
    }

    /**
     * 设置动画
     */
    public void setAnim(int a) {

        // The default case, for example array 1, uses the left pair for enter and exit and the
        // right pair for pop. -1 swaps the two pairs, and 2 uses the fm_change pair in both
        // directions.
        switch (a) {

            default:
                transaction.setCustomAnimations(R.anim.fm_left_in, R.anim.fm_left_out,
                        R.anim.fm_right_in, R.anim.fm_right_out);
                break;
            case -1:
                transaction.setCustomAnimations(R.anim.fm_right_in, R.anim.fm_right_out,
                        R.anim.fm_left_in, R.anim.fm_left_out);
                break;
            case 2:
                transaction.setCustomAnimations(R.anim.fm_change_in, R.anim.fm_change_out,
                        R.anim.fm_change_in, R.anim.fm_change_out);
                break;
        }
    }

    /**
     * QQ
     */
    public final class QQEvent implements IUiListener {

        @Override
        public void onComplete(Object object) {

            // The same listener receives the login reply, which carries an openid, and the profile
            // reply requested below. A blank openid marks the profile reply.
            QQLogin q = JSON.parseObject(object.toString(), QQLogin.class);

            if (StringBox.isBlank(q.openid)) {

                if (runningDialog == null) runningDialog = new RunningDialog(context, false, true);

                // Gender 女 maps to sex "2", and anything else maps to "1".
                sex = "女".equals(q.gender) ? "2" : "1";
                name = q.nickname;
                type = 2;

                // The Tencent session is logged out once the profile has been read; qqOpenid,
                // saved from the earlier login reply, identifies the user to CheckNet.
                if (tencent != null) tencent.logout(context);

                QQCheckEvent event = new QQCheckEvent();
                new CheckNet(qqOpenid, type, event, event);

            } else {

                // Sets the token and openid on the Tencent instance so the UserInfo request below
                // is authorised; qqOpenid keeps the openid for the check and login steps.
                tencent.setOpenId(q.openid);
                tencent.setAccessToken(q.access_token, q.expires_in);
                qqOpenid = q.openid;

                UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
                userInfo.getUserInfo(qqEvent);
            }
        }

        @Override
        public void onError(UiError uiError) {

            // Error and cancel both log out, so the next QQ request finds no valid session and
            // calls login again.
            if (tencent != null) tencent.logout(context);
            ToastBox.toToastShort("QQ登录失败! 请尝试其他方式登录", context);
        }

        @Override
        public void onCancel() {

            if (tencent != null) tencent.logout(context);
            ToastBox.toToastShort("用户取消授权!", context);
        }
    }

    public final class QQCheckEvent implements Response.Listener<Base>, Response.ErrorListener {

        @Override
        public void onResponse(Base base) {

            // rs 1 continues to the OuthNet login. Any other rs dismisses the dialog and moves
            // forward to CodeFM.
            switch (base.rs) {

                case 1:

                    // code is reset to an empty string and passed twice: in the slot where the
                    // WeChat call passes wxImg, and as the last value. The call also carries login
                    // type 2 and the channel id read from TD_CHANNEL_ID.
                    code = "";
                    VersionBox box = new VersionBox();
                    String cid = box.getDataValue(context, "TD_CHANNEL_ID");

                    QQLoginEvent event = new QQLoginEvent();
                    new OuthNet(cid, sex, qqOpenid, name, 2, code, code, event, event);
                    break;

                default:
                    if (runningDialog != null && runningDialog.isShowing()) {
                        runningDialog.dismiss();
                        runningDialog = null;
                    }
                    EventBus.getDefault().post(new OperaBox.Turn(CodeFM.class, 1));
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // A network failure closes the dialog and shows a toast only, so the user stays on the
            // current fragment.
            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            ToastBox.toToastShort("请检查网络重新尝试", context);
        }
    }

    public final class QQLoginEvent implements Response.Listener<Login>, Response.ErrorListener {

        @Override
        public void onResponse(Login login) {

            // The dialog is closed before rs is checked, so it is gone after both success and
            // failure.
            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }

            switch (login.rs) {

                case 1:

                    // On success the uid is stored in preferences and the returned profile is
                    // copied into the shared Person; money falls back to coins when it is blank.
                    PreferBox.putString("p_uid", login.data.uid);
                    Person p = Mdata.getInstance().person;
                    p.setUid(login.data.uid);
                    p.setName(login.data.name);
                    p.setSex(login.data.sex);
                    p.setNumber(login.data.number);
                    p.setQq(login.data.qq);
                    p.setWx(login.data.wx);
                    p.setCode(login.data.tcode);
                    if (StringBox.isBlank(login.data.money)) p.setMoney(login.data.coins);
                    else p.setMoney(login.data.money);
                    p.setCodestate(login.data.tj_state);
                    p.setHead(login.data.headimg);
                    //级别
                    Mdata.getInstance().changeDegree(login.checkDegree());

                    // A first value of "1" is reported as a registration, and anything else as a
                    // login.
                    if ("1".equals(login.data.first)) TalkingDataAppCpa.onRegister(p.getUid());
                    else TalkingDataAppCpa.onLogin(p.getUid());

                    // Array 4 makes the MainAC handler finish this activity and store login way 4.
                    EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 4));
                    break;

                default:
                    ToastBox.toToastShort("QQ登录失败! 请尝试其他方式登录", context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            ToastBox.toToastShort("请检查网络重新尝试", context);
        }
    }

    /**
     * WX
     */
    public final class WXEvent implements Response.Listener<WXLogin> {

        @Override
        public void onResponse(WXLogin w) {

            // A reply with both token and openid is the token step and triggers the profile
            // request, answered to the same wxEvent. Any other reply is handled as the profile.
            if (w.access_token != null && w.openid != null) {

                wxOpenid = w.openid;
                new WXInfoNet(w.access_token, w.openid, wxEvent, null);

            } else {

                if (runningDialog == null) runningDialog = new RunningDialog(context, false, true);
                String name = w.nickname;

                try {
                    // Reinterprets the nickname's characters as ISO-8859-1 bytes and decodes those
                    // bytes as UTF-8; if an encoding is unsupported, the nickname is kept
                    // unchanged.
                    name = new String(name.getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    name = w.nickname;
                }

                sex = String.valueOf(w.sex);
                // The local name shadows the static field, so the class name is needed to store
                // the decoded value; wxOpenid was saved in the token step.
                AccountAC.name = name;
                type = 1;
                wxImg = w.headimgurl;

                WXCheckEvent event = new WXCheckEvent();
                new CheckNet(wxOpenid, type, event, event);
            }
        }
    }

    public final class WXCheckEvent implements Response.Listener<Base>, Response.ErrorListener {

        @Override
        public void onResponse(Base base) {

            switch (base.rs) {

                case 1:

                    // Unlike the QQ path, this passes the head image URL and login type 1; code is
                    // still reset to an empty string.
                    code = "";
                    VersionBox box = new VersionBox();
                    String cid = box.getDataValue(context, "TD_CHANNEL_ID");

                    WXLoginEvent event = new WXLoginEvent();
                    new OuthNet(cid, sex, wxOpenid, name, 1, wxImg, code, event, event);
                    break;

                default:
                    if (runningDialog != null && runningDialog.isShowing()) {
                        runningDialog.dismiss();
                        runningDialog = null;
                    }
                    EventBus.getDefault().post(new OperaBox.Turn(CodeFM.class, 1));
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            ToastBox.toToastShort("请检查网络重新尝试", context);
        }
    }

    public final class WXLoginEvent implements Response.Listener<Login>, Response.ErrorListener {

        @Override
        public void onResponse(Login login) {

            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }

            // Works like QQLoginEvent, except that the head image is set before the code state,
            // the failure toast names WeChat, and success posts array 3 so login way 3 is stored.
            switch (login.rs) {

                case 1:

                    PreferBox.putString("p_uid", login.data.uid);
                    Person p = Mdata.getInstance().person;
                    p.setUid(login.data.uid);
                    p.setName(login.data.name);
                    p.setSex(login.data.sex);
                    p.setNumber(login.data.number);
                    p.setQq(login.data.qq);
                    p.setWx(login.data.wx);
                    p.setCode(login.data.tcode);
                    if (StringBox.isBlank(login.data.money)) p.setMoney(login.data.coins);
                    else p.setMoney(login.data.money);
                    p.setHead(login.data.headimg);
                    p.setCodestate(login.data.tj_state);
                    //级别
                    Mdata.getInstance().changeDegree(login.checkDegree());

                    if ("1".equals(login.data.first)) TalkingDataAppCpa.onRegister(p.getUid());
                    else TalkingDataAppCpa.onLogin(p.getUid());

                    EventBus.getDefault().post(new OperaBox.AccountActivity(MainAC.class, 3));
                    break;

                default:
                    ToastBox.toToastShort("微信登录失败! 请尝试其他方式登录", context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            ToastBox.toToastShort("请检查网络重新尝试", context);
        }
    }
}

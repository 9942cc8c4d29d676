/*
 * Drives the account screens through the app's own views and checks the result in three places:
 * stored preferences, the shared Mdata person and what the server returns to direct calls. Each
 * test creates its users with register, reaches AccountAC through MainAC's bar button
 * (openAccount, openRegister), fills fields with type and then waits for a toast or for a new
 * activity on top. loginWay reads the p_loginway preference and gives -1 when it was never
 * written. The tests expect 1 after an account login, 2 after registering, 3 after WeChat and 4
 * after QQ.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.activity.PolicyAC;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue E: the account jobs, from the app's start against the stand-in server.
 */
public class AccountTest extends AppHost {

    @Test
    public void logInWithAccountAndPassword() {
        // The uid that register returns must equal the p_uid stored after logging in through the
        // UI. The contents check just before it shows the feed is empty before login.
        String uid = register("tester01", "secret1", "测试");
        MainAC main = start();
        assertEquals(0, Mdata.getInstance().contents.size());
        main = login("tester01", "secret1");
        assertEquals(uid, PreferBox.getString("p_uid"));
        assertEquals(1, Mdata.getInstance().person.getDegree());
        assertEquals(1, loginWay());
        assertTrue(texts(main.getWindow().getDecorView()).contains("我的"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        register("tester01", "secret1", "测试");
        AccountAC ac = openAccount();
        click(ac, R.id.fmWelcomeSelf);
        type(ac, R.id.fmLoginAccount, "tester01");
        type(ac, R.id.fmLoginPassword, "secret2");
        // secret2 is not the registered secret1, so the server refuses the login. The test waits
        // for the toast because it only appears once the reply has been handled.
        click(ac, R.id.fmLoginSubmit);
        waitFor(() -> "密码错误".equals(toast()));
        // A refused login leaves AccountAC on top and not finishing, and stores no uid.
        assertTrue(top() == ac && !ac.isFinishing());
        assertTrue(StringBox.isBlank(PreferBox.getString("p_uid")));
    }

    @Test
    public void registerThenLoggedInOnMain() {
        register("friend01", "secret1", "朋友");
        AccountAC ac = openRegister();
        type(ac, R.id.fmAccountText, "newbie01");
        type(ac, R.id.fmAccountPassword, "secret12");
        click(ac, R.id.fmAccountSubmit);
        type(ac, R.id.fmNameText, "新人");
        // The invite code is friend01's tcode, read by logging in as friend01 through record.
        type(ac, R.id.fmNameCode, record("friend01").getString("tcode"));
        click(ac, R.id.fmNameSubmit);
        waitFor(() -> top() instanceof MainAC);
        // The expected uid comes from a direct login as newbie01, so it must match what the app
        // stored for the account it just registered.
        assertEquals(call("ac", "login", "account", "newbie01", "pwd", "secret12").getJSONObject("data").getString("uid"),
                PreferBox.getString("p_uid"));
        assertEquals("新人", Mdata.getInstance().person.getName());
        assertEquals(1, Mdata.getInstance().person.getDegree());
        assertEquals(2, loginWay());
        assertTrue(texts(top().getWindow().getDecorView()).contains("我的"));
        // the invite code credits its owner
        assertEquals("20", record("friend01").getString("coins"));
    }

    @Test
    public void registerRefusesTakenAccountShortPasswordAndBadCode() {
        register("taken001", "secret1", "先来");
        AccountAC ac = openRegister();
        type(ac, R.id.fmAccountText, "1newbie");
        // The digit check answers at once on Next, without a server round trip, so the toast is
        // read directly instead of waited for.
        click(ac, R.id.fmAccountNext);
        assertEquals("不能以数字开头", toast());

        type(ac, R.id.fmAccountText, "taken001");
        type(ac, R.id.fmAccountPassword, "secret12");
        click(ac, R.id.fmAccountSubmit);
        waitFor(() -> "该账号已被使用".equals(toast()));
        // A taken account clears the account field, which is why the next step types the account
        // again.
        assertEquals("", text(ac, R.id.fmAccountText));

        type(ac, R.id.fmAccountText, "newbie01");
        type(ac, R.id.fmAccountPassword, "12345");
        click(ac, R.id.fmAccountNext);
        waitFor(() -> "密码不能少于6位".equals(toast()));
        // After the short-password toast the account field is still shown, so the page did not
        // move on to the name step.
        assertTrue(ac.findViewById(R.id.fmAccountText).isShown());

        type(ac, R.id.fmAccountPassword, "123456");
        click(ac, R.id.fmAccountSubmit);
        type(ac, R.id.fmNameText, "新人");
        type(ac, R.id.fmNameCode, "nosuch");
        click(ac, R.id.fmNameSubmit);
        waitFor(() -> "邀请码无效".equals(toast()));
        assertTrue(top() == ac && ac.findViewById(R.id.fmNameText).isShown());
        // The server is asked about newbie01 only after the invalid invite code was refused.
        assertEquals(1, (int) call("ac", "regcheck", "account", "newbie01").getInteger("rs"));
    }

    @Test
    public void leavingTheAccountPageBeforeItsCheckAnswers() {
        AccountAC ac = openRegister();
        type(ac, R.id.fmAccountText, "newbie01");
        // The Next click starts the account check, and the switch to the login page happens before
        // its reply is handled. After waitIdle and host let the reply through, the login field
        // must still be the one shown.
        held(() -> {
            click(ac, R.id.fmAccountNext);
            click(ac, R.id.fmAccountLogin);
            type(ac, R.id.fmLoginAccount, "newbie01");
        });
        waitIdle();
        host();
        assertTrue(top() == ac && ac.findViewById(R.id.fmLoginAccount).isShown());
    }

    @Test
    public void weChatSignInNewUserThenKnownUser() {
        // friend01 only supplies the invite code for the new WeChat user.
        register("friend01", "secret1", "朋友");
        AccountAC ac = openAccount();
        click(ac, R.id.fmWelcomeWX);
        type(ac, R.id.fmCodeCode, record("friend01").getString("tcode"));
        click(ac, R.id.fmCodeSubmit);
        waitFor(() -> top() instanceof MainAC);
        String uid = PreferBox.getString("p_uid");
        assertEquals("微信用户", Mdata.getInstance().person.getName());
        assertEquals("微信用户", Mdata.getInstance().person.getWx());
        assertEquals(3, loginWay());
        // Signing up with WeChat and friend01's code credits friend01 the same 20 coins as an
        // account registration does.
        assertEquals("20", record("friend01").getString("coins"));

        logOut();
        assertTrue(texts(top().getWindow().getDecorView()).contains("登录"));
        // After logging out, the same bar button opens AccountAC again, as openAccount relies on.
        click(top(MainAC.class).acMainBar.mdBarBack);
        click(top(AccountAC.class), R.id.fmWelcomeWX);
        // The second WeChat sign-in shows no code page and goes straight to MainAC with the same
        // uid as the first.
        waitFor(() -> top() instanceof MainAC);
        assertEquals(uid, PreferBox.getString("p_uid"));
        assertEquals(3, loginWay());
        assertTrue(texts(top().getWindow().getDecorView()).contains("我的"));
    }

    @Test
    public void qqSignInNewUserThenKnownUser() {
        AccountAC ac = openAccount();
        click(ac, R.id.fmWelcomeQQ);
        // The code page comes after the QQ step, so the test waits until its submit button exists
        // and is shown.
        waitFor(() -> ac.findViewById(R.id.fmCodeSubmit) != null && ac.findViewById(R.id.fmCodeSubmit).isShown());
        // Submit is pressed with no code typed, so a QQ sign-up goes through without an invite
        // code.
        click(ac, R.id.fmCodeSubmit);
        waitFor(() -> top() instanceof MainAC);
        String uid = PreferBox.getString("p_uid");
        assertEquals("QQ用户", Mdata.getInstance().person.getName());
        assertEquals("QQ用户", Mdata.getInstance().person.getQq());
        assertEquals(1, Mdata.getInstance().person.getDegree());
        assertEquals(4, loginWay());

        logOut();
        click(top(MainAC.class).acMainBar.mdBarBack);
        click(top(AccountAC.class), R.id.fmWelcomeQQ);
        waitFor(() -> top() instanceof MainAC);
        assertEquals(uid, PreferBox.getString("p_uid"));
        assertEquals(4, loginWay());
        assertTrue(texts(top().getWindow().getDecorView()).contains("我的"));
    }

    @Test
    public void visitorBackToMainWithoutLogin() {
        String other = register("other001", "secret1", "别人");
        // Publishes a post as another user, so the feed has something to show to a visitor.
        call("ac", "pub", "uid", other, "msg", "别人发的动态", "size", "0");
        AccountAC ac = openAccount();
        click(ac, R.id.fmWelcomeBack);
        waitFor(() -> top() instanceof MainAC);
        String screen = texts(top().getWindow().getDecorView());
        // Going back without logging in still shows other users' posts, and the bar offers 登录.
        assertTrue(screen, screen.contains("登录") && screen.contains("别人发的动态"));
        assertTrue(StringBox.isBlank(PreferBox.getString("p_uid")));
        // -1 means the login way was never stored.
        assertEquals(-1, loginWay());
    }

    @Test
    public void policiesOpenFromAccountPage() {
        AccountAC ac = openRegister();
        waitFor(() -> ac.findViewById(R.id.fmAccountUser) != null);
        click(ac, R.id.fmAccountUser);
        PolicyAC user = top(PolicyAC.class);
        // i_policy is 1 for the user agreement and 2 for the privacy policy.
        assertEquals(1, user.getIntent().getIntExtra("i_policy", -1));
        assertTrue(texts(user.getWindow().getDecorView()).contains("欢迎使用本应用"));
        click(user.acPolicyBar.mdBarBack);
        waitFor(() -> top() == ac);
        click(ac, R.id.fmAccountSecret);
        PolicyAC secret = top(PolicyAC.class);
        assertEquals(2, secret.getIntent().getIntExtra("i_policy", -1));
        assertTrue(texts(secret.getWindow().getDecorView()).contains("我们重视您的隐私"));
    }

    @Test
    public void startShowsServerFeed() {
        MainAC main = start();
        // The feed is empty at first start because no post exists yet.
        assertEquals(0, main.acMainRecycler.getAdapter().getItemCount());
        String other = register("other001", "secret1", "别人");
        call("ac", "pub", "uid", other, "msg", "第一条动态", "size", "0");
        // the app closed and started again
        main.finish();
        host();
        main = start();
        assertTrue(texts(main.getWindow().getDecorView()).contains("第一条动态"));
    }

    /**
     * MainAC's 登录 opens AccountAC on its welcome page.
     */
    private AccountAC openAccount() {
        // The bar button opens AccountAC only while logged out.
        click(start().acMainBar.mdBarBack);
        return top(AccountAC.class);
    }

    /**
     * AccountAC's register page: welcome → own account → 注册.
     */
    private AccountAC openRegister() {
        AccountAC ac = openAccount();
        click(ac, R.id.fmWelcomeSelf);
        // The register link sits on the own-account login page, so the welcome page must be passed
        // first.
        click(ac, R.id.fmLoginRegister);
        return ac;
    }

    /**
     * Logs out as the user does: 我的 → 设置 → 退出登录.
     */
    private void logOut() {
        click(top(MainAC.class).acMainBar.mdBarBack);
        MeAC me = top(MeAC.class);
        // The settings row may be off screen, so it is scrolled to, and its view holder waited
        // for, before the click.
        me.acMeRecycler.scrollToPosition(MeAC.ROW_SET);
        waitFor(() -> me.acMeRecycler.findViewHolderForLayoutPosition(MeAC.ROW_SET) != null);
        click(me.acMeRecycler.findViewHolderForLayoutPosition(MeAC.ROW_SET).itemView);
        ListView items = (ListView) dialog().findViewById(R.id.dl_person_listview);
        // The logout entry is the last item of the dialog's list.
        tap(items, items.getCount() - 1);
        waitFor(() -> top() instanceof MainAC);
    }

    /**
     * Types into a field of the page in front, once the page has come.
     */
    private void type(Activity a, int id, String text) {
        // Pages inside AccountAC appear after the click that opens them, so the field is waited
        // for before it is written.
        waitFor(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the field as it is now, without waiting.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * What the server tells another phone that logs in as a test user (password secret1).
     */
    private static JSONObject record(String account) {
        // Logging in through a direct call reads the user's server record, such as tcode and
        // coins, without touching the app's stored login.
        return call("ac", "login", "account", account, "pwd", "secret1").getJSONObject("data");
    }

    private static int loginWay() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("p_loginway", -1);
    }
}

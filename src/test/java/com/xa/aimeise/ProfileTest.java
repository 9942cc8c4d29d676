/*
 * Checks the MeAC profile rows end to end. Each test registers an account, sometimes sets fields
 * directly with call, and logs in with openMe. It then reads rows with rowText or edits them
 * through a dialog, AreaAC or TextAC, and confirms the change on the server with info(uid) or a
 * direct login call. The helpers build on each other: typeInRow opens a row's TextAC, types,
 * commits and requires MeAC back on top. setting opens the settings row's PersonDialog and goes
 * through pick, which taps the ListView entry whose text matches and throws AssertionError when
 * none does.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.AreaAC;
import com.xa.aimeise.activity.ExplainAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.activity.PolicyAC;
import com.xa.aimeise.activity.PwdAC;
import com.xa.aimeise.activity.TextAC;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.ui.me.MeHeadView;
import com.xa.aimeise.ui.me.MeTextView;
import com.xa.aimeise.ui.me.PersonDialog;
import com.xa.aimeise.wxapi.WXEntryActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * Issue J: the profile jobs on MeAC, from the app's start against the stand-in server.
 */
public class ProfileTest extends AppHost {

    @Test
    public void profileShowsTheUsersRowsFromInfo() {
        String uid = register("prof01", "secret1", "小明");
        // These fields are written on the server before login, so every row below must come from
        // the info the app fetches. sex "2" is shown as 女.
        call("ac", "upinfo", "uid", uid, "sex", "2", "province", "陕西", "city", "西安", "qm", "天天开心");
        call("ac", "bind", "uid", uid, "type", "1", "openid", "oProf01", "name", "阿明");
        String code = info(uid).getString("tcode");
        // a friend registers with this user's code: 20 coins
        call("ac", "newreg", "cid", "111111", "name", "朋友", "account", "friend01", "pwd", "secret1", "code", code);
        MeAC me = openMe("prof01", "secret1");
        assertEquals("小明", rowText(me, MeAC.ROW_NAME));
        assertEquals("天天开心", rowText(me, MeAC.ROW_QM));
        assertEquals(code, rowText(me, MeAC.ROW_CODE));
        // The user has entered no invite code, so the recommendation row is empty. The code row
        // shows the user's own tcode.
        assertEquals("", rowText(me, MeAC.ROW_RECOMM));
        assertEquals("我的收藏", ((MeTextView) row(me, MeAC.ROW_COLLECT)).mdMeTextTitle.getText().toString());
        assertEquals("未开通", rowText(me, MeAC.ROW_VIP));
        assertEquals("20", rowText(me, MeAC.ROW_COIN));
        assertEquals("阿明", rowText(me, MeAC.ROW_WX));
        assertEquals("未绑定", rowText(me, MeAC.ROW_QQ));
        assertEquals("女", rowText(me, MeAC.ROW_SEX));
        assertEquals("陕西 西安", rowText(me, MeAC.ROW_AREA));
        // the avatar row shows the server's default picture (64 px), not the launcher icon
        MeHeadView head = (MeHeadView) row(me, MeAC.ROW_HEAD);
        // finished is the view's own flag that its load is done. Reading the drawable before it is
        // set could still find the placeholder.
        waitFor(() -> head.mdMeHeadHead.finished);
        assertEquals(64, ((BitmapDrawable) head.mdMeHeadHead.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void sexAreaNameAndSignatureChangeOnServerAndRows() {
        String uid = register("prof02", "secret1", "小红");
        MeAC me = openMe("prof02", "secret1");
        tapRow(me, MeAC.ROW_SEX);
        click(dialog().findViewById(R.id.dlSexWoman));
        waitFor(() -> "女".equals(rowText(me, MeAC.ROW_SEX)));
        // Picking 女 in the dialog stores "2" on the server, the same mapping as in the first test.
        assertEquals("2", info(uid).getString("sex"));

        tapRow(me, MeAC.ROW_AREA);
        ListView list = top(AreaAC.class).acAreaListView;
        // The area list's entries carry a letter after the name, as in 陕西S, while the row and the
        // server keep only the name.
        pick(list, "陕西S");
        pick(list, "西安X");
        waitFor(() -> "陕西 西安".equals(rowText(me, MeAC.ROW_AREA)));
        assertEquals("陕西", info(uid).getString("province"));
        assertEquals("西安", info(uid).getString("city"));

        typeInRow(me, MeAC.ROW_NAME, "小红红");
        waitFor(() -> "小红红".equals(rowText(me, MeAC.ROW_NAME)));
        typeInRow(me, MeAC.ROW_QM, "今天也很好");
        waitFor(() -> "今天也很好".equals(rowText(me, MeAC.ROW_QM)));
        assertEquals("小红红", info(uid).getString("name"));
        assertEquals("今天也很好", info(uid).getString("qm"));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        register("prof03", "secret1", "改密");
        MeAC me = openMe("prof03", "secret1");
        setting(me, "修改密码");
        PwdAC pwd = top(PwdAC.class);
        // Commit stays disabled until both fields pass: "abc", 3 characters, keeps it off, while
        // "secret2", 7 characters, turns it on.
        assertFalse(pwd.acPwdBar.mdSelectorBarCommit.isEnabled());
        pwd.acPwdOld.setText("secret1");
        pwd.acPwdNew.setText("abc");
        assertFalse(pwd.acPwdBar.mdSelectorBarCommit.isEnabled());
        pwd.acPwdNew.setText("secret2");
        assertTrue(pwd.acPwdBar.mdSelectorBarCommit.isEnabled());
        click(pwd.acPwdBar.mdSelectorBarCommit);
        waitFor(() -> "密码修改成功".equals(toast()));
        top(MeAC.class);
        // rs 1 marks a successful login. The old password now fails with eid "102".
        assertEquals(1, call("ac", "login", "account", "prof03", "pwd", "secret2").getIntValue("rs"));
        assertEquals("102", call("ac", "login", "account", "prof03", "pwd", "secret1").getString("eid"));

        // a wrong old password: the server's message, the password stays
        setting(me, "修改密码");
        pwd = top(PwdAC.class);
        pwd.acPwdOld.setText("wrongpw");
        pwd.acPwdNew.setText("secret3");
        click(pwd.acPwdBar.mdSelectorBarCommit);
        // With a wrong old password the server's message is shown as the toast, and the following
        // login proves secret2 still holds.
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals(1, call("ac", "login", "account", "prof03", "pwd", "secret2").getIntValue("rs"));
    }

    @Test
    public void bindWeChatAndQQKeptByServer() {
        String uid = register("prof04", "secret1", "绑定");
        MeAC me = openMe("prof04", "secret1");
        tapRow(me, MeAC.ROW_WX);
        // Tapping the WeChat row launches WXEntryActivity, and the row then shows the name the
        // server stored under wx.
        waitFor(() -> "微信用户".equals(rowText(me, MeAC.ROW_WX)));
        assertTrue(launched.contains(WXEntryActivity.class));
        tapRow(me, MeAC.ROW_QQ);
        waitFor(() -> "QQ用户".equals(rowText(me, MeAC.ROW_QQ)));
        assertEquals("微信用户", info(uid).getString("wx"));
        assertEquals("QQ用户", info(uid).getString("qq"));
    }

    @Test
    public void friendsInviteCodeAcceptedOnce() {
        String friend = register("friend05", "secret1", "朋友");
        String code = info(friend).getString("tcode");
        String uid = register("prof05", "secret1", "新人");
        MeAC me = openMe("prof05", "secret1");
        // 000000 is refused with a toast and changes nothing, so the real code can still be
        // entered afterwards.
        typeInRow(me, MeAC.ROW_RECOMM, "000000");
        waitFor(() -> "邀请码无效".equals(toast()));
        typeInRow(me, MeAC.ROW_RECOMM, code);
        waitFor(() -> "已填写".equals(rowText(me, MeAC.ROW_RECOMM)));
        // The code's owner is credited 20 coins, and the new user's tj_state becomes "1".
        assertEquals("20", info(friend).getString("coins"));
        assertEquals("1", info(uid).getString("tj_state"));
        // not offered a second time
        tapRow(me, MeAC.ROW_RECOMM);
        // Once tj_state is set, the row no longer opens TextAC, so MeAC must still be on top.
        top(MeAC.class);
    }

    @Test
    public void settingsPagesAndLogOutBackToVisitor() {
        register("prof06", "secret1", "设置");
        MeAC me = openMe("prof06", "secret1");
        setting(me, "用户协议");
        PolicyAC policy = top(PolicyAC.class);
        assertEquals("用户协议", policy.acPolicyBar.mdBarText.getText().toString());
        assertEquals(policy.getString(R.string.policy_user), policy.acPolicyText.getText().toString());
        click(policy.acPolicyBar.mdBarBack);
        setting(top(MeAC.class), "隐私政策");
        policy = top(PolicyAC.class);
        assertEquals("隐私政策", policy.acPolicyBar.mdBarText.getText().toString());
        assertEquals(policy.getString(R.string.policy_privacy), policy.acPolicyText.getText().toString());
        click(policy.acPolicyBar.mdBarBack);
        setting(top(MeAC.class), "关于我们");
        click(top(ExplainAC.class), R.id.acExplainClose);
        setting(top(MeAC.class), "退出登录");
        MainAC main = top(MainAC.class);
        // Logging out clears the stored p_uid and drops degree to 0. The main bar's left button
        // then offers 登录 again.
        assertTrue(StringBox.isBlank(PreferBox.getString("p_uid")));
        assertEquals(0, Mdata.getInstance().person.getDegree());
        assertEquals("登录", main.acMainBar.mdBarBack.getText().toString());
    }

    @Test
    public void shareAppToWeChatReturnsWithSuccess() {
        register("prof07", "secret1", "分享");
        MeAC me = openMe("prof07", "secret1");
        View share = row(me, MeAC.ROW_SHARE);
        click(share);
        assertTrue(launched.contains(WXEntryActivity.class));
        // Sharing returns straight to the same MeAC instance with no toast at all.
        assertEquals(me, top(MeAC.class));
        assertEquals(null, toast());
    }

    @Test
    public void nameMustBeOneToTwentyCharacters() {
        String uid = register("prof08", "secret1", "原名");
        MeAC me = openMe("prof08", "secret1");
        tapRow(me, MeAC.ROW_NAME);
        TextAC ac = top(TextAC.class);
        assertEquals("原名", ac.acTextText.getText().toString());
        // Both a lone space and a 21-character name (twenty characters plus one) are refused with
        // the same toast. TextAC stays open each time.
        for (String name : new String[]{" ", "一二三四五六七八九十一二三四五六七八九十一"}) {
            ac.acTextText.setText(name);
            click(ac.acTextBar.mdSelectorBarCommit);
            assertEquals("昵称为1-20个字", toast());
            top(TextAC.class);
        }
        // Going back discards the last rejected text, and both the row and the server keep the
        // original name.
        click(ac.acTextBar.mdSelectorBarBack);
        assertEquals("原名", rowText(top(MeAC.class), MeAC.ROW_NAME));
        assertEquals("原名", info(uid).getString("name"));
    }

    @Test
    public void weChatAccountSettingsHaveNoPasswordEntry() {
        // This test needs no registration: the account is created by the WeChat sign-in from
        // AccountAC.
        start();
        click(top(MainAC.class).acMainBar.mdBarBack);
        AccountAC account = top(AccountAC.class);
        click(account, R.id.fmWelcomeWX);
        // a new WeChat user: the invite-code page, left empty
        waitFor(() -> account.findViewById(R.id.fmCodeSubmit) != null && account.findViewById(R.id.fmCodeSubmit).isShown());
        // Submitting with no code still finishes sign-up and lands on MainAC.
        click(account, R.id.fmCodeSubmit);
        waitFor(() -> top() instanceof MainAC);
        click(top(MainAC.class).acMainBar.mdBarBack);
        MeAC me = top(MeAC.class);
        waitFor(() -> "微信用户".equals(rowText(me, MeAC.ROW_WX)));
        tapRow(me, MeAC.ROW_SET);
        ListView list = (ListView) dialog().findViewById(R.id.dl_person_listview);
        // The settings list has four entries and no 修改密码, unlike the list used by the password
        // test.
        assertEquals("[用户协议, 隐私政策, 关于我们, 退出登录]", Arrays.toString(((PersonDialog) dialog()).datas));
        pick(list, "关于我们");
        click(top(ExplainAC.class), R.id.acExplainClose);
        setting(top(MeAC.class), "退出登录");
        assertEquals("登录", top(MainAC.class).acMainBar.mdBarBack.getText().toString());
    }

    /*
     * helpers
     */

    /**
     * The row's TextAC: type, then 确定.
     */
    private void typeInRow(MeAC me, int index, String text) {
        tapRow(me, index);
        TextAC ac = top(TextAC.class);
        ac.acTextText.setText(text);
        click(ac.acTextBar.mdSelectorBarCommit);
        // Waits for MeAC to be on top again, so a rejected entry that keeps TextAC open fails
        // here.
        top(MeAC.class);
    }

    /**
     * A tap on the list's entry showing text.
     */
    private void pick(ListView list, String text) {
        host();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is compared by its String.valueOf form, so items must render as
            // exactly the shown text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                tap(list, i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /**
     * The settings row's PersonDialog: a tap on its entry.
     */
    private void setting(MeAC me, String item) {
        tapRow(me, MeAC.ROW_SET);
        pick((ListView) dialog().findViewById(R.id.dl_person_listview), item);
    }
}

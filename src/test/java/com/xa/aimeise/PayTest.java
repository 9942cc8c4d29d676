/*
 * Drives the VIP and coin screens from MeAC: each test registers a user, logs in with openMe and
 * taps a row to reach ChooseAC. From there a test either reads the offers, goes on to PayAC and
 * tries both payment channels, or exchanges coins for VIP days. Afterwards the server's copy of
 * the account, read with info(uid), and the app's copy, in Mdata's person, are both checked, so a
 * screen cannot pass on local state alone. Coins are given by invitedBy, and openChoose waits for
 * the offer rows before any test reads or taps them.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.xa.aimeise.activity.ChooseAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.activity.PayAC;
import com.xa.aimeise.ui.pay.ChooseView;
import com.xa.aimeise.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Issue K: VIP and coins (ChooseAC, PayAC, exchange), from the app's start against the stand-in
 * server. Nothing is ever paid.
 */
public class PayTest extends AppHost {

    /**
     * The VIP list also carries the exchange button (acChooseChange). The coin list is reached
     * again from the MeAC that is on top after going back.
     */
    @Test
    public void vipAndCoinOffersListedCheapestFirst() {
        register("payer01", "secret1", "看价");
        MeAC me = openMe("payer01", "secret1");
        ChooseAC choose = openChoose(me, MeAC.ROW_VIP);
        assertEquals("30天会员 10|90天会员 25|365天会员 88", offers(choose));
        assertEquals(View.VISIBLE, choose.acChooseChange.getVisibility());
        click(choose.acChooseBar.mdBarBack);
        choose = openChoose(top(MeAC.class), MeAC.ROW_COIN);
        // 1 < 6 < 30 as numbers, not as text
        assertEquals("10金币 1|60金币 6|300金币 30", offers(choose));
    }

    @Test
    public void payByWeChatOrUnionPayStaysUnpaid() {
        // Tapping offer 1 opens PayAC for the second VIP offer, whose price of 25 matches the
        // listing in the first test.
        String uid = register("payer02", "secret1", "付款");
        MeAC me = openMe("payer02", "secret1");
        ChooseAC choose = openChoose(me, MeAC.ROW_VIP);
        tap(choose.acChooseList, 1);
        PayAC pay = top(PayAC.class);
        assertEquals("90天会员", pay.acPayTitle.getText().toString());
        assertEquals("支付金额: 25元", pay.acPaySum.getText().toString());

        tap(pay.acPayList, PayAC.PAY_WX);
        // The WeChat path counts as finished once WXPayEntryActivity has been launched and PayAC
        // is on top again. The toast then shows that the payment came back cancelled.
        waitFor(() -> launched.contains(WXPayEntryActivity.class) && top() == pay);
        assertEquals("用户取消授权!", toast());

        tap(pay.acPayList, PayAC.PAY_YL);
        waitFor(() -> "支付未完成".equals(toast()));
        // group, coins and expires are all still zero, and degree stays 1, the value a logged-in
        // user without VIP has here (2 after an exchange below). Together they show that neither
        // channel changed the account.
        JSONObject info = info(uid);
        assertEquals("0", info.getString("group"));
        assertEquals("0", info.getString("coins"));
        assertEquals(0, info.getIntValue("expires"));
        assertEquals(1, Mdata.getInstance().person.getDegree());
    }

    @Test
    public void exchangeTwentyCoinsForThirtyVipDays() {
        String uid = register("payer03", "secret1", "兑换");
        // After the friend's registration the user holds 20 coins, which the coin row shows before
        // the exchange.
        invitedBy(uid);
        MeAC me = openMe("payer03", "secret1");
        assertEquals("20", rowText(me, MeAC.ROW_COIN));
        ChooseAC choose = openChoose(me, MeAC.ROW_VIP);
        click(choose.acChooseChange);
        click(dialog().findViewById(R.id.btn_p));
        waitFor(() -> "兑换成功!".equals(toast()));
        JSONObject info = info(uid);
        assertEquals("1", info.getString("group"));
        assertEquals("0", info.getString("coins"));
        // expires is in seconds. A point 30 days ahead, less the few seconds the test took,
        // divides down to 29 by integer division, which is why 29 is accepted as well as 30.
        long days = (info.getLongValue("expires") * 1000L - System.currentTimeMillis()) / 86400000L;
        assertTrue(days >= 29 && days <= 30);
        // The VIP row's expected text is the expiry day as yyyy-MM-dd, in the JVM's default time
        // zone, followed by 到期.
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
                .format(new Date(info.getLongValue("expires") * 1000L)) + " 到期";

        // no coins left: the app refuses before asking
        click(choose.acChooseChange);
        assertEquals(choose.getString(R.string.ac_choose_coin_hint), toast());
        assertTrue(dialog() == null || !dialog().isShowing());

        click(choose.acChooseBar.mdBarBack);
        MeAC back = top(MeAC.class);
        // Both rows are polled until MeAC has refreshed from the server after the return.
        waitFor(() -> until.equals(rowText(back, MeAC.ROW_VIP)) && "0".equals(rowText(back, MeAC.ROW_COIN)));
        assertEquals(2, Mdata.getInstance().person.getDegree());
    }

    @Test
    public void exchangeRefusedByServerShowsItsMessage() {
        // Here the exchange is turned down by the server rather than by the app, which still
        // believes the user has coins.
        String uid = register("payer04", "secret1", "旧余额");
        invitedBy(uid);
        MeAC me = openMe("payer04", "secret1");
        ChooseAC choose = openChoose(me, MeAC.ROW_VIP);
        // 取消 asks nothing
        click(choose.acChooseChange);
        // btn_n closes the dialog. The settle(300) gives any request that might have been sent
        // time to land, and the coins stay at 20.
        click(dialog().findViewById(R.id.btn_n));
        settle(300);
        assertEquals("20", info(uid).getString("coins"));
        // the coins are spent on another phone; this one still shows 20
        call("ac", "exchange", "uid", uid);
        click(choose.acChooseChange);
        click(dialog().findViewById(R.id.btn_p));
        waitFor(() -> toast() != null && toast().startsWith("兑换失败!"));
        // A refused exchange leaves the local balance as it was.
        assertEquals("20", Mdata.getInstance().person.getMoney());
    }

    /*
     * helpers
     */

    /**
     * MeAC's VIP or coins row: ChooseAC with its offers loaded.
     */
    private ChooseAC openChoose(MeAC me, int row) {
        tapRow(me, row);
        ChooseAC choose = top(ChooseAC.class);
        // Both the VIP list and the coin list have exactly three offers, so three child views mean
        // the list has loaded.
        waitFor(() -> choose.acChooseList.getChildCount() == 3);
        return choose;
    }

    /**
     * The offers shown, "title amount" separated by |.
     */
    private static String offers(ChooseAC choose) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < choose.acChooseList.getChildCount(); i++) {
            ChooseView v = (ChooseView) choose.acChooseList.getChildAt(i);
            if (i > 0) sb.append('|');
            // Each entry is the ChooseView's title and text joined by a space, for example "30天会员
            // 10".
            sb.append(v.mdChooseTitle.getText()).append(' ').append(v.mdChooseText.getText());
        }
        return sb.toString();
    }

    /**
     * A friend registers with the user's invite code: the user gets 20 coins.
     */
    private static void invitedBy(String uid) {
        String code = info(uid).getString("tcode");
        // The friend's account name is derived from uid, so repeated calls for different users
        // never collide. Registering with the user's tcode is what credits the user's coins.
        call("ac", "newreg", "cid", "111111", "name", "朋友", "account", "friend" + uid, "pwd", "secret1", "code", code);
    }

}

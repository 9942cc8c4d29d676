/*
 * Shows the order title and amount passed in by intent and a two-row list of payment channels;
 * tapping a row asks the server to create an order for the same amount and mode. For WeChat, an
 * answer whose two codes are both SUCCESS is turned into a PayReq and sent to the WeChat app; for
 * UnionPay the answer only produces a toast. Each order shows a RunningDialog that the matching
 * callback closes, and onDestroy closes it too.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.data.Pay;
import com.xa.aimeise.model.data.PayWX;
import com.xa.aimeise.model.net.YL;
import com.xa.aimeise.net.pay.PayWXNet;
import com.xa.aimeise.net.pay.PayYLNet;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.RunningDialog;
import com.xa.aimeise.ui.pay.PayView;

import java.util.ArrayList;

//支付界面: 选择支付渠道
public final class PayAC extends BaseAC implements AdapterView.OnItemClickListener, View.OnClickListener {

    // 渠道在列表里的位置
    public static final int PAY_WX = 0;
    /**
     * These positions must match the order in which onData(Bundle) adds rows to datas.
     */
    public static final int PAY_YL = 1;

    public BarView acPayBar;
    public MTextView acPayTitle;
    public MTextView acPaySum;
    public ListView acPayList;

    public ArrayList<Pay> datas;
    public PayAdapter adapter;
    public RunningDialog runningDialog;

    // i_pay 商品说明, i_paynum 金额, i_choose 0 会员 1 金币 (同 ChooseAC 的 mode)
    public String title;
    /**
     * Kept as the string received, shown as-is and forwarded unchanged to both order requests.
     */
    public String amount;
    public int mode;

    @Override
    public void onCreate() {
        setContentView(R.layout.ac_pay);
        acPayBar = (BarView) findViewById(R.id.acPayBar);
        acPayTitle = (MTextView) findViewById(R.id.acPayTitle);
        acPaySum = (MTextView) findViewById(R.id.acPaySum);
        acPayList = (ListView) findViewById(R.id.acPayList);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("i_pay");
        amount = intent.getStringExtra("i_paynum");
        // A missing i_choose is treated as a membership purchase.
        mode = intent.getIntExtra("i_choose", ChooseAC.MODE_PAY);

        // WeChat is added first and UnionPay second, so list positions equal PAY_WX and PAY_YL.
        datas = new ArrayList<>(2);
        datas.add(new Pay("微信支付", null, "使用微信付款", R.drawable.pay_wx, true));
        datas.add(new Pay("银联支付", null, "使用银行卡付款", R.drawable.pay_yl, true));
        adapter = new PayAdapter();
    }

    @Override
    protected void onData() {
        acPayBar.setBarArray(true);
        acPayBar.setBarBack("返回");
        acPayBar.setBarText("支付");
        acPayBar.setBarExt(false);
        findViewById(R.id.mdBarBack).setOnClickListener(this);

        acPayTitle.setText(title);
        acPaySum.setText("支付金额: " + amount + "元");

        acPayList.setAdapter(adapter);
        acPayList.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        dismissRunning();
        super.onDestroy();
    }

    // 按钮事件区
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdBarBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other position is ignored; a new listener is created per tap, so each answer is
        // handled on its own.
        switch (position) {
            case PAY_WX:
                showRunning();
                WXEvent wxEvent = new WXEvent();
                new PayWXNet(amount, mode, wxEvent, wxEvent);
                break;
            case PAY_YL:
                showRunning();
                YLEvent ylEvent = new YLEvent();
                new PayYLNet(amount, mode, ylEvent, ylEvent);
                break;
        }
    }

    public void showRunning() {
        // Keeps at most one dialog; a second tap while an order is pending does not add another.
        if (runningDialog == null) runningDialog = new RunningDialog(context, false, false);
    }

    public void dismissRunning() {
        if (runningDialog != null && runningDialog.isShowing()) runningDialog.dismiss();
        // Always cleared, so the next order builds a fresh dialog.
        runningDialog = null;
    }

    // 渠道适配器
    public final class PayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Pay pay = datas.get(i);
            // Only PayView rows are ever created here, so a recycled view can be cast and refilled
            // with setData.
            if (convertView == null) {
                convertView = new PayView(context, pay);
            } else {
                ((PayView) convertView).setData(pay);
            }
            return convertView;
        }
    }

    // 微信下单结果: 成功时交给微信付款, 结果由 wxapi.WXPayEntryActivity 提示
    public final class WXEvent implements Response.Listener<PayWX>, Response.ErrorListener {

        @Override
        public void onResponse(PayWX wx) {
            dismissRunning();
            // A null answer, or either code other than SUCCESS, ends in the failure toast.
            if (wx != null && "SUCCESS".equals(wx.return_code) && "SUCCESS".equals(wx.result_code)) {
                PayReq req = new PayReq();
                req.appId = wx.appid;
                // PayReq takes the merchant id as a string, so the numeric mch_id is converted.
                req.partnerId = String.valueOf(wx.mch_id);
                req.prepayId = wx.prepay_id;
                req.nonceStr = wx.nonce_str;
                req.timeStamp = wx.timeStamp;
                // This fixed value is what the WeChat SDK expects for app payment.
                req.packageValue = "Sign=WXPay";
                req.sign = wx.sign;
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
                api.registerApp("YOUR_WX_APP_ID");
                // The payment result does not come back to this listener.
                api.sendReq(req);
            } else {
                ToastBox.toToastShort("下单失败, 请稍后重试", context);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    // 银联下单结果: 代码里没有银联控件, 拿到流水号也无法付款
    public final class YLEvent implements Response.Listener<YL>, Response.ErrorListener {

        @Override
        public void onResponse(YL yl) {
            dismissRunning();
            // Any rs other than 1 is mapped to a message through Box.Err using eid.
            switch (yl.rs) {
                case 1:
                    ToastBox.toToastShort("支付未完成", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(yl.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissRunning();
            ToastBox.toToastShort("请检查网络", context);
        }
    }
}

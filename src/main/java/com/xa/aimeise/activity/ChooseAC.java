/*
 * Screen for picking a paid package, in one of two modes read from the i_choose extra: MODE_PAY or
 * MODE_COIN. onData() sets the bar and texts for the mode and starts PayListNet or CoinListNet
 * with the activity passed as both reply listeners; onResponse turns the JSON object into sorted
 * Pay rows. Tapping a row opens PayAC with that package and the mode. In pay mode the exchange
 * view opens an UpDialog when the member has at least 20 coins, and the ChooseUp event then runs
 * ExchangeNet, whose ExchangeEvent updates person and posts a MeMsg.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.ObjectBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.data.Pay;
import com.xa.aimeise.model.net.Exchange;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.ExchangeNet;
import com.xa.aimeise.net.pay.CoinListNet;
import com.xa.aimeise.net.pay.PayListNet;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.pay.ChooseView;
import com.xa.aimeise.ui.pay.UpDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

//支付选择界面
public final class ChooseAC extends BaseEAC implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Values of the i_choose extra; the chosen one is also forwarded to PayAC.
     */
    public static final int MODE_PAY = 0;
    public static final int MODE_COIN = 1;

    @Bind(R.id.acChooseBar) public BarView acChooseBar;
    @Bind(R.id.acChooseTitle) public MTextView acChooseTitle;
    @Bind(R.id.acChooseSum) public MTextView acChooseSum;
    @Bind(R.id.acChooseList) public ListView acChooseList;
    @Bind(R.id.acChooseChange) public ChooseView acChooseChange;

    public ArrayList<Pay> datas;
    public ChooseAdapter adapter;

    public int mode;
    public Person person;
    /**
     * Set while an UpDialog is open so repeated taps don't stack dialogs; cleared when the
     * ChooseUp event arrives.
     */
    public boolean isUp;

    @Override
    public void onCreate() {
        setContentView(R.layout.ac_choose);
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        datas = new ArrayList<>();
        adapter = new ChooseAdapter();

        Intent intent = getIntent();
        // A missing extra means MODE_PAY.
        mode = intent.getIntExtra("i_choose", MODE_PAY);
    }

    @Override
    protected void onData() {
        acChooseBar.setBarArray(true);
        acChooseBar.setBarBack("返回");
        acChooseBar.setBarExt(false);
        acChooseBar.getBackground().setAlpha(255);

        acChooseList.setAdapter(adapter);

        switch (mode) {
            case MODE_PAY:
                // person is assigned only in this mode, and acChooseChange reads its money, so the
                // exchange action depends on pay mode.
                person = Mdata.getInstance().person;
                acChooseBar.setBarText("升级会员");
                acChooseTitle.setText(getString(R.string.ac_choose_pay_title));
                acChooseSum.setText(getString(R.string.ac_choose_pay_sum));
                acChooseChange.setData("30天会员", "20金币");
                new PayListNet(this, this);
                break;
            case MODE_COIN:
                acChooseBar.setBarText("充值金币");
                acChooseTitle.setText(getString(R.string.ac_choose_coin_title));
                acChooseSum.setText(getString(R.string.ac_choose_coin_sum));
                new CoinListNet(this, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    // 按钮事件区
    @OnClick(R.id.mdBarBack)
    public void mdBarBack() {
        finish();
    }

    @OnItemClick(R.id.acChooseList)
    public void acChooseList(int position) {
        Pay pay = datas.get(position);
        Intent intent = new Intent(context, PayAC.class);
        // The tapped Pay's title and text go to PayAC as i_pay and i_paynum.
        intent.putExtra("i_pay", pay.title);
        intent.putExtra("i_paynum", pay.text);
        intent.putExtra("i_choose", mode);
        startActivity(intent);
    }

    @OnClick(R.id.acChooseChange)
    public void acChooseChange() {
        // The money string is parsed as an int and compared with 20, the cost shown on the
        // exchange view; e.g. "25" opens the dialog, while "15" shows the hint toast.
        if (Integer.valueOf(person.getMoney()) >= 20) {
            if (!isUp) {
                new UpDialog(context);
                isUp = true;
            }
        }
        else {
            ToastBox.toToastLong(getString(R.string.ac_choose_coin_hint), context);
        }
    }

    // 事件区
    public void onEventMainThread(OperaBox.ChooseUp event) {
        // Only a confirmed ChooseUp starts the exchange, but isUp is cleared in every case so the
        // button can open a dialog again.
        if (event.isUp) {
            new ExchangeNet(new ExchangeEvent(), null);
        }
        isUp = false;
    }

    // 数据访问区
    @SuppressWarnings("all")
    @Override
    public void onResponse(JSONObject jo) {
        if (jo != null) {
            datas.clear();
            // Each key/value pair of the reply becomes one Pay, with the value as the first and
            // the key as the third constructor argument; the cast assumes every value is a String.
            // Rows are then ordered by ObjectBox.ChooseComparator and spare capacity is trimmed.
            for (Object object: jo.entrySet().toArray()) {
                Map.Entry<String, String> data = (Map.Entry<String, String>) object;
                datas.add(new Pay(data.getValue(), null, data.getKey(), 0, true));
            }
            Collections.sort(datas, new ObjectBox.ChooseComparator());
            datas.trimToSize();
            adapter.notifyDataSetChanged();
        }
        else {
            ToastBox.toToastShort("请检查网络", context);
        }

        switch (mode) {
            case MODE_PAY:
                // The exchange button is shown in pay mode after any reply, whether it succeeded,
                // was empty or failed, unless the screen has closed and unbound it.
                if (acChooseChange != null) acChooseChange.setVisibility(View.VISIBLE);
                break;
            case MODE_COIN:
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A network failure shows the same toast as a null reply and, in pay mode, still reveals
        // the exchange view.
        ToastBox.toToastShort("请检查网络", context);

        switch (mode) {
            case MODE_PAY:
                if (acChooseChange != null) acChooseChange.setVisibility(View.VISIBLE);
                break;
            case MODE_COIN:
                break;
        }
    }

    // 选择项适配器
    public final class ChooseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero before datas exists, so the list starts empty.
            return datas == null? 0: datas.size();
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
            // Recycled rows are refilled with setData, so each row view in this list must be a
            // ChooseView.
            if (convertView == null) {
                convertView = new ChooseView(context, pay);
            }
            else {
                ((ChooseView) convertView).setData(pay);
            }
            return convertView;
        }
    }

    // 金币兑换会员结果
    public final class ExchangeEvent implements Response.Listener<Exchange> {

        @Override
        public void onResponse(Exchange exchange) {
            // rs equal to 1 is the only success code. The new coin count is stored as a String to
            // match what getMoney returns, and MeAC.ROW_VIP tells the receiver which row to
            // refresh. Any other rs is treated as failure.
            switch (exchange.rs) {
                case 1:
                    person.setMoney(String.valueOf(exchange.coins));
                    person.setExpires(exchange.expires);
                    ToastBox.toToastShort("兑换成功!", context);
                    EventBus.getDefault().post(new OperaBox.MeMsg(MeAC.ROW_VIP, null, true));
                    break;
                default:
                    ToastBox.toToastShort("兑换失败! 金币不足或网络故障，请刷新后重新尝试", context);
                    break;
            }
        }
    }
}

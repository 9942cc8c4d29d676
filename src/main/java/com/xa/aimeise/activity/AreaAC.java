/*
 * Two-level province-then-district picker. onData(Bundle) fills datas with the province array and
 * builds the adapter, then onData() hooks the adapter and listeners to the list. The field
 * province acts as the state flag: null means the province list is shown, otherwise that
 * province's cities are. Tapping a province swaps datas to its city array, while tapping a city
 * posts an OperaBox.MeMsg with both trimmed names on EventBus and closes. Back, from the bar or
 * the hardware key, returns from the city list to the provinces, or closes from the provinces.
 */
package com.xa.aimeise.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.me.AreaView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

// 地区选择界面
public final class AreaAC extends BaseAC implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @Bind(R.id.acAreaBar) public BarView acAreaBar;
    @Bind(R.id.acAreaListView) public ListView acAreaListView;
    @Bind(R.id.acAreaHint) public TextView acAreaHint;

    /**
     * Rows currently shown. The adapter and onScroll both read it, so it is refilled in place and
     * notifyDataSetChanged is called after each swap.
     */
    public ArrayList<String> datas;
    public Resources resources;
    public AreaAdapter adapter;

    /**
     * provinces holds the top-level array; cities holds the chosen province's array and only
     * matters while province is non-null.
     */
    public String[] provinces;
    public String[] cities;
    public String province;

    @Override
    public void onCreate() {
        // 窗口背景设为透明
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_area);
        ButterKnife.bind(this);
    }

    @SuppressWarnings("all")
    @Override
    protected void onData(Bundle savedInstanceState) {
        // adapter must exist before onData() hands it to the list, so this method has to run
        // first.
        datas = new ArrayList<>();
        resources = getResources();

        provinces = resources.getStringArray(R.array.中国);
        // Entries are copied into the ArrayList so datas can later be cleared and refilled with
        // city names.
        for (String data: provinces) {
            datas.add(data);
        }
        adapter = new AreaAdapter();
    }

    @Override
    protected void onData() {
        acAreaBar.setBarArray(true);
        acAreaBar.setBarBack("返回");
        acAreaBar.setBarText("选择省市");
        acAreaBar.setBarExt(false);

        acAreaListView.setAdapter(adapter);
        acAreaListView.setOnItemClickListener(this);
        acAreaListView.setOnScrollListener(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is consumed and routed to mdBarBack, so back steps out
        // of the city list instead of leaving the screen; every other event keeps its default
        // handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        mdBarBack();
                        return true;
                    default:
                        return super.dispatchKeyEvent(event);
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    // 按钮事件区
    @OnClick(R.id.mdBarBack)
    public void mdBarBack() {
        if (province == null) {
            finish();
        }
        else {
            acAreaBar.setBarText("选择省市");
            // Resetting province to null puts onItemClick back into province mode.
            province = null;
            datas.clear();
            for (String data: provinces) {
                datas.add(data);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 选中的列表的省市
    @SuppressWarnings("all")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (province == null) {
            acAreaBar.setBarText("选择地区");
            // provinces[position] and getID(position) both assume the list still shows the
            // provinces array in its original order, so position indexes both.
            province = provinces[position];
            cities = resources.getStringArray(getID(position));

            datas.clear();
            for (String data: cities) {
                datas.add(data);
            }
            adapter.notifyDataSetChanged();
        }
        else {
            // Drops the last character of both names, e.g. a 3-character name becomes its first 2
            // characters; MeAC.ROW_AREA tells the receiver which row the names belong to.
            int len = province.length();
            String shortProvince = province.substring(0, len - 1);
            len = cities[position].length();
            String city = cities[position].substring(0, len - 1);

            EventBus.getDefault().post(new OperaBox.MeMsg(MeAC.ROW_AREA, shortProvince, city, true));
            finish();
        }
    }

    // 获得当前对应的资源数组
    public int getID(int position) {
        // Maps a row of the province list to that province's city array. The cases follow the
        // order of entries in the top-level array, so reordering either breaks the mapping.
        // Positions outside 0 to 33 fall back to the same array as position 0.
        switch (position) {
            case 0:
                return R.array.安徽;
            case 1:
                return R.array.澳门;
            case 2:
                return R.array.北京;
            case 3:
                return R.array.重庆;
            case 4:
                return R.array.福建;
            case 5:
                return R.array.广东;
            case 6:
                return R.array.甘肃;
            case 7:
                return R.array.广西;
            case 8:
                return R.array.贵州;
            case 9:
                return R.array.湖北;
            case 10:
                return R.array.河北;
            case 11:
                return R.array.黑龙江;
            case 12:
                return R.array.湖南;
            case 13:
                return R.array.河南;
            case 14:
                return R.array.海南;
            case 15:
                return R.array.吉林;
            case 16:
                return R.array.江苏;
            case 17:
                return R.array.江西;
            case 18:
                return R.array.辽宁;
            case 19:
                return R.array.内蒙古;
            case 20:
                return R.array.宁夏;
            case 21:
                return R.array.青海;
            case 22:
                return R.array.四川;
            case 23:
                return R.array.山东;
            case 24:
                return R.array.上海;
            case 25:
                return R.array.陕西;
            case 26:
                return R.array.山西;
            case 27:
                return R.array.天津;
            case 28:
                return R.array.台湾;
            case 29:
                return R.array.西藏;
            case 30:
                return R.array.香港;
            case 31:
                return R.array.新疆;
            case 32:
                return R.array.云南;
            case 33:
                return R.array.浙江;
            default:
                return R.array.安徽;
        }
    }

    // 滚动时以首个可见项的末字符作为提示
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reads the first visible row from datas, the same list the adapter shows. For example, a
        // 3-character name makes the hint its third character.
        String temp = datas.get(firstVisibleItem);
        int len = temp.length();
        acAreaHint.setText(temp.substring(len - 1, len));
    }

    // 地区选择列表适配器
    public final class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports 0 until datas is built, so the list sees an empty adapter before
            // onData(Bundle) runs.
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
            // Rows are recycled: a new AreaView is built only when none is handed in, otherwise
            // the old one is refilled with setData, so every row in this list must be an AreaView.
            if (convertView == null) {
                convertView = new AreaView(context, datas.get(i));
            }
            else {
                ((AreaView) convertView).setData(datas.get(i));
            }
            return convertView;
        }
    }
}

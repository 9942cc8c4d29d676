/*
 * Supplies a fixed list of five share targets, each an icon resource and a label, to a grid,
 * creating or refilling a ShareView for each position. The list order defines the position that
 * ShareDialog posts, so reordering the entries changes which target a tap selects.
 */
package com.xa.aimeise.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xa.aimeise.R;

import java.util.ArrayList;

public final class ShareAdapter extends BaseAdapter {
    public ArrayList<Share> datas;
    public Context context;

    public ShareAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>(5);
        datas.add(new Share(R.drawable.share_qq, "QQ好友"));
        datas.add(new Share(R.drawable.pay_wx, "微信好友"));
        datas.add(new Share(R.drawable.share_zone, "QQ空间"));
        datas.add(new Share(R.drawable.share_circle, "朋友圈"));
        datas.add(new Share(R.drawable.share_weibo, "微博"));
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int id) {
        return datas.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = new ShareView(context, datas.get(position));
        } else {
            ((ShareView) view).setData(datas.get(position));
        }
        return view;
    }

    public final class Share {

        public int pic;
        public String name;

        public Share(int pic, String name) {
            this.pic = pic;
            this.name = name;
        }
    }
}

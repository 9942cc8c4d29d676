/*
 * Grid adapter that shows image paths as square CellView cells sharing one size. setData copies
 * the first size paths and sets the open flag; when open is true, cells from position 6 onward use
 * color mode. Recycled cells are refilled rather than rebuilt.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class CellAdapter extends BaseAdapter {
    public Context context;
    public boolean open;

    public ArrayList<String> datas;
    public AbsListView.LayoutParams params;

    public CellAdapter(Context context, int size) {
        this.context = context;
        datas = new ArrayList<>();
        // Every new cell gets this same LayoutParams object, so setSize changes the width and
        // height they all point to.
        params = new AbsListView.LayoutParams(size, size);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        boolean isColor = false;
        // For example, with open set, positions 0 to 5 are plain and 6 onward are colored; with
        // open unset, none are colored.
        if (open && position >= 6) {
            isColor = true;
        }
        CellView cellView = (CellView) view;
        if (cellView == null) {
            cellView = new CellView(context, datas.get(position), isColor);
            cellView.setLayoutParams(params);
        } else {
            cellView.setData(datas.get(position), isColor);
        }
        return cellView;
    }

    public void setSize(int size) {
        params.width = size;
        params.height = size;
    }

    public void setData(ArrayList<String> paths, int size, boolean open) {
        this.open = open;
        datas.clear();
        // size must not exceed paths.size(), or get throws IndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            datas.add(paths.get(i));
        }
        notifyDataSetChanged();
    }
}

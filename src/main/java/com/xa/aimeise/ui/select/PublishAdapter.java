/*
 * Grid adapter for the images picked for publishing, each shown as a square PublishView of one
 * fixed size. setData copies the images and appends an add cell while the list has fewer than nine
 * entries.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.xa.aimeise.model.data.Image;

import java.util.ArrayList;

public final class PublishAdapter extends BaseAdapter {
    public int size;
    public Context context;

    public ArrayList<Image> pics;
    public AbsListView.LayoutParams params;

    public PublishAdapter(Context context, int size) {
        pics = new ArrayList<>();
        this.size = size;
        this.context = context;
        params = new AbsListView.LayoutParams(size, size);
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int id) {
        return pics.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new PublishView(context, pics.get(position), size);
            view.setLayoutParams(params);
        } else {
            ((PublishView) view).setData(pics.get(position), size);
        }
        return view;
    }

    public void setData(ArrayList<Image> images) {
        pics.clear();
        if (images != null && images.size() > 0) {
            pics.addAll(images);
        }
        // For example, 8 images give 9 cells with the add cell last, 9 images give 9 cells and no
        // add cell, and null or empty input gives only the add cell.
        if (pics.size() < 9) {
            pics.add(new Image(Image.MODE_ADD));
        }
        notifyDataSetChanged();
    }
}

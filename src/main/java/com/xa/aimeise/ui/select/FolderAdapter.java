/*
 * List adapter for image folders, with a "所有图片" (all images) entry always at index 0, followed by
 * the folders given to setData. The first row shows the image total across all entries, the row at
 * the selected index shows its choose marker, and each cover is drawn at a fifth of APP's width.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xa.aimeise.APP;
import com.xa.aimeise.model.data.Folder;

import java.util.ArrayList;

public final class FolderAdapter extends BaseAdapter {
    public Context context;
    public int size, selected;

    public ArrayList<Folder> folders;

    public FolderAdapter(Context context) {
        folders = new ArrayList<>();
        this.context = context;
        // For example, a width of 1080 gives 1080 / 5 = 216, passed to each FolderView as the
        // cover size.
        size = APP.getInstance().width / 5;
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int id) {
        return folders.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new FolderView(context, selected == position, folders.get(position),
                    size, position == 0 ? getTotalImageSize() : 0);
        } else {
            ((FolderView) view).setData(selected == position, folders.get(position),
                    size, position == 0 ? getTotalImageSize() : 0);
        }
        return view;
    }

    /**
     * The all-images entry is counted too, and null image lists add nothing. For example, folders
     * of 3 and 5 images give 8 when the first entry holds no images.
     */
    public int getTotalImageSize() {
        int total = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                if (f.images != null) {
                    total += f.images.size();
                }
            }
        }
        return total;
    }

    public void setData(ArrayList<Folder> folders) {
        this.folders.clear();
        if (folders != null && folders.size() > 0) {
            // The all-images entry takes the first folder's cover; with no folders its cover is
            // null.
            this.folders.add(0, new Folder("所有图片", folders.get(0).cover, Folder.MODE_ALL));
            this.folders.addAll(folders);
        } else {
            this.folders.add(0, new Folder("所有图片", null, Folder.MODE_ALL));
        }
        notifyDataSetChanged();
    }


    public void setSelectIndex(int i) {
        // Redraws only when the index actually changes.
        if (selected != i) {
            selected = i;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selected;
    }
}

/*
 * Grid adapter for picking images. It keeps the images shown, led by a camera cell when camera is
 * set, plus one list of selected images handed to every cell. setData rebuilds both lists and maps
 * the given paths back to shown images, and select toggles one image. Cells are square, a third of
 * APP's width less padding, and each new SelectorView gets the mode and color given here.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.xa.aimeise.APP;
import com.xa.aimeise.model.data.Image;

import java.util.ArrayList;

public final class SelectorAdapter extends BaseAdapter {
    public int color, width, mode;
    /**
     * Starts as true. Call setCamera before setData, because only setData adds the camera cell.
     */
    public boolean camera;
    public Context context;

    public ArrayList<Image> images, selectedImages;
    public AbsListView.LayoutParams params;

    public SelectorAdapter(Context context, int padding, int mode, int color) {
        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
        camera = true;
        this.mode = mode;
        this.color = color;
        this.context = context;
        // Three columns minus padding, for example 1080 / 3 - 6 = 354 px. A result of 0 or less falls
        // back to 200 px.
        width = (int) (APP.getInstance().width / 3.0F - padding);
        if (width <= 0) width = 200;
        params = new AbsListView.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int id) {
        return images.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new SelectorView(context, images.get(position), selectedImages, width, mode, color);
            view.setLayoutParams(params);
        } else {
            ((SelectorView) view).setData(images.get(position), selectedImages, mode);
        }
        return view;
    }

    /**
     * Returns the first MODE_NORMAL image whose path matches, ignoring case, or null. Camera and add
     * cells never match.
     */
    public Image getImageByPath(String path) {
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                if (image.path != null && image.path.equalsIgnoreCase(path) && image.mode == Image.MODE_NORMAL) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Toggles by equality: an image already in the list is removed, otherwise it is appended, so
     * the list keeps the order of selection.
     */
    public void select(Image image) {
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setData(ArrayList<Image> images,ArrayList<String> paths) {
        this.images.clear();
        // The camera cell, when enabled, goes in first so it sits at position 0.
        if (camera) this.images.add(new Image(Image.MODE_CAMERA));
        // Old selections are dropped and rebuilt from paths, skipping any path with no matching
        // normal image on display.
        selectedImages.clear();
        if (images != null && images.size() > 0) this.images.addAll(images);
        if (paths != null && paths.size() > 0) {
            for (String s : paths) {
                Image image = getImageByPath(s);
                if (image != null) selectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the shown images and only rebuilds the selection from paths.
     */
    public void setData(ArrayList<String> paths) {
        selectedImages.clear();
        if (paths != null && paths.size() > 0) {
            for (String s : paths) {
                Image image = getImageByPath(s);
                if (image != null) selectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }
}

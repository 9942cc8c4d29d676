/*
 * An ImageView with center-crop scaling that shows one Image: for a normal image, a file from disk
 * resized to a size-by-size square; for the add entry, the add icon. Recycled views are refilled
 * through setData.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.widget.ImageView;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Image;
import com.xa.aimeise.ui.picasso.Picasso;

import java.io.File;

public final class PublishView extends ImageView {
    public PublishView(Context context, Image image, int size) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setData(image, size);
    }

    public void setData(Image image, int size) {
        // MODE_NORMAL loads image.path from disk. Modes other than MODE_NORMAL and MODE_ADD leave
        // the current drawable unchanged.
        switch (image.mode) {
            case Image.MODE_NORMAL:
                File file = new File(image.path);
                // If the file does not exist, the default drawable is shown and nothing is loaded.
                if (file.exists()) {
                    // The placeholder shows until Picasso delivers the cropped square into this
                    // view.
                    Picasso.with(getContext())
                            .load(file)
                            .placeholder(R.drawable.md_selector_default)
                            .resize(size, size)
                            .centerCrop()
                            .into(this);
                } else {
                    setImageResource(R.drawable.md_selector_default);
                }
                break;
            case Image.MODE_ADD:
                setImageResource(R.drawable.md_publish_add);
                break;
            default:
                break;
        }
    }
}

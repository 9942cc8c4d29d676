/*
 * A center-cropped network image cell that loads a path with a default and an error drawable, in a
 * mode chosen by isColor.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.widget.ImageView;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;

public final class CellView extends NetImageView {
    public CellView(Context context, String path, boolean isColor) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundResource(R.color.wx_pic_default);
        setData(path, isColor);
    }

    public void setData(String path, boolean isColor) {
        setDefaultImageResId(R.drawable.md_selector_default);
        setErrorImageResId(R.drawable.md_selector_default);
        if (isColor) {
            setMode(4);
        } else {
            // Plain mode also clears any color filter, so a recycled cell does not keep one.
            setMode(2);
            clearColorFilter();
        }
        setImageUrl(path, 1);
    }
}

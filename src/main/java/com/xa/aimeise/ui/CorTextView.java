/*
 * An MTextView whose background is a GradientDrawable, either filled with one color or outlined by
 * a stroke of it, with rounded or square corners. Callers set color and mode first, then
 * drawCorText applies them to the same drawable, which is reused across calls.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.R;

/** TextView
 *
 */
public final class CorTextView extends MTextView {
    public GradientDrawable gd;
    public int color;
    public boolean isFill;
    public boolean isCorner;
    @BindDimen(R.dimen.cortext_stroke)
    public int stroke;
    @BindDimen(R.dimen.cortext_radius)
    public float radius;

    public CorTextView(Context context) {
        this(context, null);
    }

    public CorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills stroke and radius from resources before drawCorText can use them.
        ButterKnife.bind(this);
        onBegin();
    }
    //初始化
    public void onBegin() {
        gd = new GradientDrawable();
    }
    //设置颜色
    public void setCorTextColor(int color) {
        this.color = color;
    }
    //设置模式
    public void setCorTextMode(boolean isFill, boolean isCorner) {
        // Only stores the flags; nothing changes on screen until drawCorText runs.
        this.isFill = isFill;
        this.isCorner = isCorner;
    }
    //绘制视图
    public void drawCorText() {
        //圆角
        if (isCorner)
            gd.setCornerRadius(radius);
        else
            gd.setCornerRadius(0);
        //填充模式或镂空模式
        if (isFill)
            gd.setColor(color);
        else
            gd.setStroke(stroke, color);

        // The drawable now carries the radius chosen above plus either the fill color or a stroke
        // of stroke pixels in that color.
        setBackgroundDrawable(gd);
    }
}

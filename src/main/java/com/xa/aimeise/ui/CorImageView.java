/*
 * An ImageView whose background is a solid-colored GradientDrawable with a chosen set of rounded
 * corners. Callers set the color and corner mode first, then call drawCorImage to apply both;
 * onBegin, run from the constructor, allocates the radius array and the drawable.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.R;

/** 圆角图片视图
 *
 */
public final class CorImageView extends ImageView {
    public float[] radius;
    public GradientDrawable gd;
    public int color;
    @BindDimen(R.dimen.corimage_radius)
    public float radiu;
    public CorImageView(Context context) {
        this(context, null);
    }

    public CorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills radiu from resources before setCorImageMode can read it.
        ButterKnife.bind(this);
        onBegin();
    }
    //初始化
    public void onBegin() {
        radius = new float[8];
        gd = new GradientDrawable();
    }
    //设置颜色
    public void setCorImageColor(int color) {
        this.color = color;
    }
    //设置圆角模式
    public void setCorImageMode(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // setCornerRadii takes four x,y pairs ordered top-left, top-right, bottom-right,
        // bottom-left, so bottom-right fills indices 4 and 5; only leftTop with radiu 8 gives
        // {8,8,0,0,0,0,0,0}.
        radius[1] = radius[0] = leftTop ? radiu : 0;
        radius[3] = radius[2] = rightTop ? radiu : 0;
        radius[5] = radius[4] = rightBottom ? radiu : 0;
        radius[7] = radius[6] = leftBottom ? radiu : 0;
    }
    //绘制视图
    public void drawCorImage() {
        gd.setCornerRadii(radius);
        gd.setColor(color);
        setBackgroundDrawable(gd);
    }
}

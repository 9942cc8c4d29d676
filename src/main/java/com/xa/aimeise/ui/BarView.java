/*
 * A title bar FrameLayout that inflates md_bar and binds its arrow image, back text, title text
 * and extra image with ButterKnife, which also fills three padding sizes. Setters change texts,
 * images and visibility, while setBarArray and setBarExtPadding adjust paddings to match what is
 * shown.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.R;

/** barView
 *
 */
public final class BarView extends FrameLayout {
    @Bind(R.id.mdBarArray)
    public ImageView mdBarArray;
    @Bind(R.id.mdBarBack)
    public MTextView mdBarBack;
    @Bind(R.id.mdBarText)
    public MTextView mdBarText;
    @Bind(R.id.mdBarExt)
    public ImageView mdBarExt;

    @BindDimen(R.dimen.base_padding)
    public int padding;
    @BindDimen(R.dimen.md_bar_ext)
    public int extPadding;
    @BindDimen(R.dimen.md_bar_array)
    public int arrayPadding;

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.md_bar, this);
        // Binding has to follow inflation so that the bound ids already exist in this view's tree.
        ButterKnife.bind(this,view);
    }
    //设置回退文字
    public void setBarBack(String text) {
        mdBarBack.setText(text);
    }
    //设置顶栏文字
    public void setBarText(String title) {
        mdBarText.setText(title);
    }
    //设置文字是否显示
    public void setBarText(boolean show) {
        mdBarText.setVisibility(show ? VISIBLE : GONE);
    }
    //设置额外图片
    public void setBarExt(int res) {
        mdBarExt.setImageResource(res);
    }
    //设置额外按钮是否显示
    public void setBarExt(boolean show) {
        mdBarExt.setVisibility(show ? VISIBLE : GONE);
    }
    //设置BarArray是否显示
    public void setBarArray(boolean show) {
        // When the arrow shows, the back text gets arrayPadding on the left to clear it; when
        // hidden, it uses the base padding on both sides.
        if (show) {
            mdBarArray.setVisibility(VISIBLE);
            mdBarBack.setPadding(arrayPadding,0,padding,0);
        } else {
            mdBarArray.setVisibility(GONE);
            mdBarBack.setPadding(padding,0,padding,0);
        }
    }
    //设置BarExt边距
    public void setBarExtPadding(boolean left) {
        // left=true gives half the base padding on the left (padding >> 1, so 16 becomes 8), base
        // padding on the right and extPadding above and below; otherwise extPadding on all four
        // sides.
        if (left)
            mdBarExt.setPadding(padding >> 1, extPadding,padding,extPadding);
        else
            mdBarExt.setPadding(extPadding, extPadding,extPadding,extPadding);
    }
}

/*
 * Builds a bar from the md_selectorbar layout, with setters for a back label, an optional leading
 * arrow and a commit button. The constructor inflates the layout into this view and binds the
 * fields, so every setter depends on that binding having run. Showing or hiding the arrow also
 * changes the back label's left padding, so the text starts after the arrow when it is visible.
 */
package com.xa.aimeise.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MBotton;
import com.xa.aimeise.ui.MTextView;

public final class SelectorBarView extends FrameLayout{
    @Bind(R.id.mdSelectorBarArray)
    public ImageView mdSelectorBarArray;
    @Bind(R.id.mdSelectorBarBack)
    public MTextView mdSelectorBarBack;
    @Bind(R.id.mdSelectorBarCommit)
    public MBotton mdSelectorBarCommit;
    @BindDimen(R.dimen.base_padding)
    public int padding;
    @BindDimen(R.dimen.md_bar_array)
    public int arrayPadding;
    public SelectorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // view is what gets bound.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_selectorbar, this));
    }


    public void setSelectorBarBack(String text) {
        mdSelectorBarBack.setText(text);
    }

    /**
     * Left padding is arrayPadding when the arrow shows and padding when it is gone. The right
     * side always uses padding and the vertical padding is always 0.
     */
    public void setSelectorBarArray(boolean isShow) {
        if (isShow) {
            mdSelectorBarArray.setVisibility(VISIBLE);
            mdSelectorBarBack.setPadding(arrayPadding, 0, padding, 0);
        } else {
            mdSelectorBarArray.setVisibility(GONE);
            mdSelectorBarBack.setPadding(padding, 0, padding, 0);
        }
    }

    public void setSelectorBarCommit(String text) {
        mdSelectorBarCommit.setText(text);
    }
    /**
     * Overloads are chosen by argument type: a boolean toggles whether the button is enabled, and
     * an int goes to the visibility overload below.
     */
    public void setSelectorBarCommit(boolean isUse) {
        mdSelectorBarCommit.setEnabled(isUse);
    }
    public void setSelectorBarCommit(int visibility) {
        mdSelectorBarCommit.setVisibility(visibility);
    }
}

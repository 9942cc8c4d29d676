/*
 * A LinearLayout that inflates md_back into itself and keeps its md_back_text view so setBackText
 * can change the label; it has only the constructor used for inflation from XML.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.xa.aimeise.R;

public final class BackView extends LinearLayout {

    public MTextView md_back_text;

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.md_back,this);
        md_back_text = (MTextView) findViewById(R.id.md_back_text);
    }

    public void setBackText(String text) {
        md_back_text.setText(text);
    }
}

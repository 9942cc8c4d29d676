/*
 * TextView that applies the app-wide typeface from the APP singleton in every constructor,
 * covering views made in code and views inflated from layouts.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xa.aimeise.APP;

public class MTextView extends TextView {

	public MTextView(Context context) {
		super(context);
		setTypeface(APP.getInstance().typeface);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(APP.getInstance().typeface);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(APP.getInstance().typeface);
	}

}

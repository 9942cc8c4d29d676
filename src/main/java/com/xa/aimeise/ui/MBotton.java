/*
 * Button that gives itself the app-wide typeface from the APP singleton in each constructor, so it
 * gets the same font whether built in code or inflated from XML.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.xa.aimeise.APP;

public class MBotton extends Button {

	public MBotton(Context context) {
		super(context);
		setTypeface(APP.getInstance().typeface);
	}

	public MBotton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(APP.getInstance().typeface);
	}

	public MBotton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(APP.getInstance().typeface);
	}
}

/*
 * EditText that takes the typeface held by the APP singleton in every constructor, so text entry
 * matches the app font in code-built and inflated fields alike.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.xa.aimeise.APP;

public class MEditText extends EditText {

	public MEditText(Context context) {
		super(context);
		setTypeface(APP.getInstance().typeface);
	}

	public MEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(APP.getInstance().typeface);
	}

	public MEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(APP.getInstance().typeface);
	}
}

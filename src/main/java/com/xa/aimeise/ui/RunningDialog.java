/*
 * Full-window, transparent, undimmed progress dialog that shows itself as soon as it is built,
 * with an optional fullscreen flag. onCreate sets its content to dl_running on first show. show
 * and dismiss catch exceptions, falling back to hide and then to setting it cancelable, so they
 * can be called repeatedly.
 */
package com.xa.aimeise.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.xa.aimeise.R;

/**
 * 全屏转圈dialog,能多次操作show/dismiss
 * */
public final class RunningDialog extends Dialog {

	public RunningDialog(Context context, boolean cancelable, boolean full) {
		super(context);
		Window win = getWindow();
		// The no-title feature must be requested before any content is set; onCreate sets the
		// content later, on the first show.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		win.getDecorView().setPadding(0, 0, 0, 0);
		win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0;
		if (full) {
			params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(params);
		win.setGravity(Gravity.CENTER);
		setCancelable(cancelable);
		this.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dl_running);
	}

	@Override
	public void show() {
		try {
			// If showing fails, the dialog falls back to hide and then to setting it cancelable.
			super.show();
		} catch (Exception e) {
			try {
				super.hide();
			} catch (Exception e1) {
				super.setCancelable(true);
			}
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			try {
				super.hide();
			} catch (Exception e1) {
				super.setCancelable(true);
			}
		}
	}
}

/*
 * Update prompt that shows itself when built. The positive button dismisses it and then calls the
 * listener's version; the negative button only dismisses it.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;

public final class VersionDialog extends MDDialog implements View.OnClickListener {

	public VersionListener listener;
	
	public VersionDialog(Context context, VersionListener listener){
		super(context);
		this.listener = listener;
		setTitle("版本升级");
		setMessage("检测到最新版本,请及时更新!");
		setPositiveButton("马上更新", this);
		setNegativeButton("下次再说", this);
		show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_p:
			dismiss();
			// Runs after dismiss; the listener must not be null.
			listener.version();
			break;
		case R.id.btn_n:
			dismiss();
			break;
		default:
			break;
		}
	}
	public interface VersionListener {
	
		public void version();
	}
}

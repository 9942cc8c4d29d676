/*
 * Delete confirmation that shows itself when built. Any button posts a CollectDelete event on the
 * default EventBus, true for the positive button and false otherwise, and then closes the dialog.
 */
package com.xa.aimeise.ui.collect;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class CollectDeleteDialog extends MDDialog implements View.OnClickListener {
	public CollectDeleteDialog(Context context) {
		super(context);
		setMessage("确定删除该条收藏？");
		setPositiveButton("确定", this);
		setNegativeButton("取消", this);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_p:
			EventBus.getDefault().post(new OperaBox.CollectDelete(true));
			break;
		// Any id other than btn_p, including the cancel button, counts as declining.
		default:
			EventBus.getDefault().post(new OperaBox.CollectDelete(false));
			break;
		}
		dismiss();
	}
}

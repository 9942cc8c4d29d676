/*
 * Confirms deleting a text post, with both buttons sharing this listener. A tap on the view with
 * id btn_p posts DetailDeleteText(true) to the default EventBus, any other view posts
 * DetailDeleteText(false), and the dialog then dismisses itself. Constructing it is enough to show
 * it.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class DeleteTextDialog extends MDDialog implements View.OnClickListener {

    public DeleteTextDialog(Context context) {
        super(context);
        setMessage("确定删除该条信息？");
        setPositiveButton("确定", this);
        setNegativeButton("取消", this);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_p:
                EventBus.getDefault().post(new OperaBox.DetailDeleteText(true));
                break;
            default:
                EventBus.getDefault().post(new OperaBox.DetailDeleteText(false));
                break;
        }
        dismiss();
    }
}

/*
 * A confirmation dialog, shown as soon as it is built, that asks whether to trade coins for VIP
 * and posts the answer as a ChooseUp event on the default EventBus.
 */
package com.xa.aimeise.ui.pay;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class UpDialog extends MDDialog implements View.OnClickListener {
    public UpDialog(Context context) {
        super(context);
        setMessage("确定使用金币兑换VIP?");
        setPositiveButton("确定", this);
        setNegativeButton("取消", this);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_p:
				EventBus.getDefault().post(new OperaBox.ChooseUp(true));
                break;
            // Any click other than the positive button, including cancel, posts false.
            default:
				EventBus.getDefault().post(new OperaBox.ChooseUp(false));
                break;
        }
        dismiss();
    }
}

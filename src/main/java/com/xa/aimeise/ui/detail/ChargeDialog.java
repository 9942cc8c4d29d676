/*
 * Shows a one-button hint dialog whose message depends on the given degree. On confirm it posts a
 * LookCharge event to the default EventBus, with false for degree 0 and true for degree 1, then
 * closes. Any other degree gets no message and posts nothing.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class ChargeDialog extends MDDialog implements View.OnClickListener {

    public int degree;

    public ChargeDialog(Context context, int degree) {
        super(context);
        this.degree = degree;
        switch (degree) {
            case 0:
                setMessage(context.getString(R.string.pic_visitor_hint));
                break;
            case 1:
                setMessage(context.getString(R.string.pic_user_hint));
                break;
        }
        setPositiveButton("确定", this);
        show();
    }

    /**
     * Every tap that reaches this listener counts as confirm, since the positive button is the
     * only one registered with it.
     */
    @Override
    public void onClick(View v) {
        switch (degree) {
            case 0:
                EventBus.getDefault().post(new OperaBox.LookCharge(false));
                break;
            case 1:
                EventBus.getDefault().post(new OperaBox.LookCharge(true));
                break;
        }
        dismiss();
    }
}

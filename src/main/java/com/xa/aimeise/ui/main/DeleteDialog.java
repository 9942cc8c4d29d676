/*
 * Confirmation dialog for deleting an entry, which shows itself as soon as it is built. It reports
 * the choice on EventBus as MainDelete: true for the view with id btn_p and false for any other
 * clicked view. It then dismisses itself.
 */
package com.xa.aimeise.ui.main;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

//删除确认对话框
public final class DeleteDialog extends MDDialog implements View.OnClickListener {
    public DeleteDialog(Context context) {
        super(context);
        this.setMessage("确定删除该条信息？");
        this.setPositiveButton("确定", this);
        this.setNegativeButton("取消", this);
        this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_p:
                EventBus.getDefault().post(new OperaBox.MainDelete(true));
                break;
            default:
                EventBus.getDefault().post(new OperaBox.MainDelete(false));
                break;
        }
        dismiss();
    }
}

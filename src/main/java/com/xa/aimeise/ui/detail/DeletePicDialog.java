/*
 * Asks for confirmation before deleting an image, with wording for a single image or for a whole
 * group chosen by Mdata's isSingleStar. A tap on the view with id btn_p posts
 * DetailDeletePic(true) to the default EventBus, any other view posts DetailDeletePic(false), and
 * the dialog then dismisses itself.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.view.View;

import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class DeletePicDialog extends MDDialog implements View.OnClickListener {
    public DeletePicDialog(Context context) {
        super(context);
        if (Mdata.getInstance().isSingleStar()) {
            setMessage("确定删除该张图片？");
        } else {
            setMessage("确定删除该组信息？\n(包括该组图片和文字)");
        }
        setPositiveButton("确定", this);
        setNegativeButton("取消", this);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_p:
                EventBus.getDefault().post(new OperaBox.DetailDeletePic(true));
                break;
            default:
                EventBus.getDefault().post(new OperaBox.DetailDeletePic(false));
                break;
        }
        dismiss();
    }
}

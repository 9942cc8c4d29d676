/*
 * Shows a dialog holding a grid of share targets. When one is tapped, it posts that position on
 * the default EventBus as a MainShare or a LookShare event, then dismisses itself. Both
 * constructors build the content and call show() at once, so creating an instance displays it.
 */
package com.xa.aimeise.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class ShareDialog extends MDDialog {

    /**
     * Read when an item is tapped, through the inner view's outer reference; the one-argument
     * constructor leaves it true.
     */
    public boolean isMain = true;

    public ShareDialog(Context context) {
        super(context);
        setView(new ShareContentView(context));
        show();
    }

    /**
     * @param isMain true 时发送 MainShare, false 时发送 LookShare
     */
    public ShareDialog(Context context, boolean isMain) {
        super(context);
        this.isMain = isMain;
        setView(new ShareContentView(context));
        show();
    }

    public final class ShareContentView extends LinearLayout implements AdapterView
            .OnItemClickListener {

        @Bind(R.id.mdShareGrid)
        public GridView mdShareGrid;

        public ShareContentView(Context context) {
            super(context);
            ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dl_share, this));
            setOrientation(LinearLayout.VERTICAL);
            mdShareGrid.setOnItemClickListener(this);
            mdShareGrid.setAdapter(new ShareAdapter(context));
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position is the index in ShareAdapter's list, and subscribers must map it back to a
            // target.
            EventBus.getDefault().post(isMain ? new OperaBox.MainShare(position) : new OperaBox.LookShare(position));
            ShareDialog.this.dismiss();
        }
    }
}

package com.xa.aimeise.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xa.aimeise.R;

/**
 * The dialog every app dialog extends: a title, a message, a custom view and up to two buttons,
 * each shown only once set. The buttons have the ids R.id.btn_p and R.id.btn_n and do not
 * dismiss by themselves; their listeners do.
 */
public class MDDialog extends Dialog {

    public TextView dlMdTitle;
    public TextView dlMdMessage;
    public FrameLayout dlMdView;
    public View dlMdButtons;
    public TextView btnP;
    public TextView btnN;

    public MDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dl_md);
        // 85% of the screen width, so short messages do not give a narrow dialog.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlMdTitle = (TextView) findViewById(R.id.dlMdTitle);
        dlMdMessage = (TextView) findViewById(R.id.dlMdMessage);
        dlMdView = (FrameLayout) findViewById(R.id.dlMdView);
        dlMdButtons = findViewById(R.id.dlMdButtons);
        btnP = (TextView) findViewById(R.id.btn_p);
        btnN = (TextView) findViewById(R.id.btn_n);
    }

    @Override
    public void setTitle(CharSequence title) {
        dlMdTitle.setText(title);
        dlMdTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        dlMdMessage.setText(message);
        dlMdMessage.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        btnP.setText(text);
        btnP.setOnClickListener(listener);
        btnP.setVisibility(View.VISIBLE);
        dlMdButtons.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        btnN.setText(text);
        btnN.setOnClickListener(listener);
        btnN.setVisibility(View.VISIBLE);
        dlMdButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any view set before.
     */
    public void setView(View view) {
        dlMdView.removeAllViews();
        dlMdView.addView(view);
        dlMdView.setVisibility(View.VISIBLE);
    }
}

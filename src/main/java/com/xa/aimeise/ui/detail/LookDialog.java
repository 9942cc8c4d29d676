/*
 * Presents a bottom sheet of actions for the current content and reports the chosen row as an
 * EventBus event. The constructor styles the window as full width, bottom aligned, untitled and
 * white, then shows it, which leads to onCreate setting the layout and building the item list. A
 * fifth delete row appears only when the current person's uid equals the content's publisher.
 * Adapter renders rows from datas, and OnItemClickEvent posts LookOther with the row position, so
 * receivers map positions 0 to 4 to the labels in that order.
 */
package com.xa.aimeise.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MTextView;

import de.greenrobot.event.EventBus;

public final class LookDialog extends Dialog {

    public String[] datas;
    public LayoutInflater inflater;
    public boolean isSelf;

    public LookDialog(Context context) {
        super(context);
        Window window = getWindow();
        // requestWindowFeature has to come before the content view is set, which holds here
        // because show() later leads to onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog);
        // Showing from the constructor means creating the dialog is enough to display it.
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_person);

        ListView dl_person_listview = (ListView) findViewById(R.id.dl_person_listview);

        inflater = LayoutInflater.from(getContext());

        // Mdata's person and content must both be set, and the person's uid must be non-null,
        // since equals is called on it directly.
        isSelf = Mdata.getInstance().person.getUid().equals(Mdata.getInstance().content.getPublisher());
        if (isSelf) {
            datas = new String[]{"收藏", "保存到手机", "分享", "举报", "删除"};
        } else {
            datas = new String[]{"收藏", "保存到手机", "分享", "举报"};
        }
        dl_person_listview.setAdapter(new Adapter());
        dl_person_listview.setOnItemClickListener(new OnItemClickEvent());
    }

    public final class Adapter extends BaseAdapter {

        MTextView textView;

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dl_person_item, parent, false);
            }
            textView = (MTextView) convertView;
            // When isSelf, only the last row, the delete entry, gets white text on the LOGOUT
            // color. Every other row resets to black on transparent, so a reused row view does not
            // keep those colors.
            if (isSelf && position == datas.length - 1) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(ColorBox.LOGOUT);
            } else {
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            textView.setText(datas[position]);
            return convertView;
        }
    }

    public final class OnItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the row index, for example 4 for delete when isSelf, and the dialog
            // closes after every pick.
            EventBus.getDefault().post(new OperaBox.LookOther(position));
            dismiss();
        }
    }
}

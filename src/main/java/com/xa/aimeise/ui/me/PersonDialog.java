/*
 * Bottom-sheet menu of account actions for the current person. The constructor sets up the window
 * and calls show, which runs onCreate. onCreate builds the item labels, adding a change-password
 * entry first only when the person has a non-blank number, and then connects the list to the
 * adapter and the click listener. A tap posts an EventBus event chosen by position and then closes
 * the dialog.
 */
package com.xa.aimeise.ui.me;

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
import com.xa.aimeise.activity.ExplainAC;
import com.xa.aimeise.activity.PolicyAC;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.ui.MTextView;

import de.greenrobot.event.EventBus;

public final class PersonDialog extends Dialog {

	public LayoutInflater inflater;
	public String[] datas;
	public boolean hasPwd;

	public PersonDialog(Context context) {
		super(context);
		Window win = getWindow();
		// This must come before setContentView, which runs later in onCreate when show is called
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Zero padding together with the full-width layout below lets the sheet span the screen
		// edge to edge.
		win.getDecorView().setPadding(0, 0, 0, 0);
		win.getDecorView().setBackgroundColor(Color.WHITE);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.bottom_dialog);
		// The dialog shows itself as soon as it is built, so the caller needs only to construct
		// it.
		show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dl_person);
		ListView dl_person_listview = (ListView) findViewById(R.id.dl_person_listview);
		inflater = LayoutInflater.from(getContext());
		// hasPwd decides both the labels and how OnItemClickEvent maps positions to actions, so
		// the label arrays and the two switches must stay in step.
		hasPwd = !StringBox.isBlank(Mdata.getInstance().person.getNumber());
		if (hasPwd)
			datas = new String[]{"修改密码", "用户协议", "隐私政策", "关于我们", "退出登录"};
		else
			datas = new String[]{"用户协议", "隐私政策", "关于我们", "退出登录"};
		dl_person_listview.setAdapter(new Adapter());
		dl_person_listview.setOnItemClickListener(new OnItemClickEvent());
	}

	public final class Adapter extends BaseAdapter {
		/**
		 * v holds the row view being filled by the current getView call.
		 */
		MTextView v;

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

		// The last item (log out) is highlighted
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both branches below set the text color and the background,
			// which clears whatever an earlier row left.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.dl_person_item, parent, false);
			v = (MTextView) convertView;
			// The last position is the log-out entry in both label sets: position 4 when five
			// labels are shown, position 3 when four are shown.
			if (position == datas.length - 1) {
				v.setTextColor(Color.WHITE);
				v.setBackgroundColor(ColorBox.LOGOUT);
			} else {
				v.setTextColor(Color.BLACK);
				v.setBackgroundColor(Color.TRANSPARENT);
			}
			v.setText(datas[position]);
			return convertView;
		}
	}

	public final class OnItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With hasPwd, every action sits one position lower because change password takes
			// position 0; for example, privacy policy is 2 here and 1 below.
			if (hasPwd)
				switch (position) {
					case 0:
						EventBus.getDefault().post(new OperaBox.ChangePwdEvent(null, null));
						break;
					case 1:
						EventBus.getDefault().post(new OperaBox.MeActivity(PolicyAC.class, 1));
						break;
					case 2:
						EventBus.getDefault().post(new OperaBox.MeActivity(PolicyAC.class, 2));
						break;
					case 3:
						EventBus.getDefault().post(new OperaBox.MeActivity(ExplainAC.class, 2));
						break;
					case 4:
						EventBus.getDefault().post(new OperaBox.LogOutEvent());
						break;
				}
			else
				switch (position) {
					case 0:
						EventBus.getDefault().post(new OperaBox.MeActivity(PolicyAC.class, 1));
						break;
					case 1:
						EventBus.getDefault().post(new OperaBox.MeActivity(PolicyAC.class, 2));
						break;
					case 2:
						EventBus.getDefault().post(new OperaBox.MeActivity(ExplainAC.class, 2));
						break;
					case 3:
						EventBus.getDefault().post(new OperaBox.LogOutEvent());
						break;
				}
			// The dialog closes after any tap, including a position that no case matches.
			dismiss();
		}
	}
}

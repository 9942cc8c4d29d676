/*
 * Report screen: a list of radio rows, one per string in the report array, plus a last row for
 * free text, under a selector bar whose send button submits the chosen reason index and text
 * through ReportNet. onData(Bundle) builds the row data and adapter, and onData() attaches them
 * and selects the current position. Row taps go through acReportList, free text arrives through
 * onEventMainThread, and the network reply comes back to onResponse or onErrorResponse. The text
 * row is never marked checked.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.ReportNet;
import com.xa.aimeise.ui.detail.ReportView;
import com.xa.aimeise.ui.select.SelectorBarView;

import java.util.ArrayList;

public final class ReportAC extends BaseEAC implements Response.Listener<Base>, Response.ErrorListener {

	@Bind(R.id.acReportBar)
	public SelectorBarView acReportBar;
	@Bind(R.id.acReportList)
	public ListView acReportList;

	public ReportAdapter adapter;
	public Resources resources;
	public String[] choices;
	public ArrayList<Report> datas;
	public String text;
	public int position;//选中的举报类型


	@Override
	public void onCreate() {
		setContentView(R.layout.ac_report);
		ButterKnife.bind(this);
	}

	@Override
	protected void onData(Bundle savedInstanceState) {
		resources = getResources();
		adapter = new ReportAdapter();
		choices = resources.getStringArray(R.array.report);
		// One extra slot for the text row added last; with five reasons the list holds six rows
		// and index 5 is the text row.
		datas = new ArrayList<>(choices.length + 1);
		for (String choice : choices)
			datas.add(new Report(choice));
		datas.add(new Report());
	}

	@Override
	protected void onData() {
		acReportBar.setSelectorBarArray(true);
		acReportBar.setSelectorBarBack("返回");
		acReportBar.setSelectorBarCommit("发送");
		acReportBar.setSelectorBarCommit(true);
		acReportList.setAdapter(adapter);
		// position starts at 0, so the first reason is checked on open; with an empty array the
		// only row would be the text row and this call would open TextAC instead.
		acReportList(position);
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@OnClick(R.id.mdSelectorBarBack)
	public void mdSelectorBarBack() {
		finish();
	}

	@OnClick(R.id.mdSelectorBarCommit)
	public void mdSelectorBarCommit() {
		// The send button is always enabled, so text may still be null here if the free-text row
		// was never used; this activity receives the request's result as both listeners.
		new ReportNet(position, text, this, this);
	}

	@OnItemClick(R.id.acReportList)
	public void acReportList(int position) {
		// The last row is the free-text entry. It opens TextAC in its report mode, passes back any
		// earlier text for editing, and leaves the chosen reason unchanged.
		if (position == datas.size() - 1) {
			Intent intent = new Intent(context, TextAC.class);
			intent.putExtra("i_textmode", TextAC.MODE_REPORT);
			if (!StringBox.isBlank(text)) {
				intent.putExtra("i_textdata", text);
			}
			startActivity(intent);
		} else {
			this.position = position;

            // Clearing every flag before setting one keeps exactly one radio row checked.
            for (Report data : datas)
                data.checked = false;
            datas.get(position).checked = true;
            adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(OperaBox.Report event) {
		// Stores the free text for the next send; it is also handed back to TextAC when the text
		// row is opened again.
		text = event.text;
	}

	@Override
	public void onResponse(Base response) {
		// Only rs 1 counts as success and closes the screen; any other value keeps it open so the
		// user can retry.
		switch (response.rs) {
			case 1:
				ToastBox.toToastShort("举报成功 !", context);
				mdSelectorBarBack();
				break;
			default:
				ToastBox.toToastShort("请检查网络后重试", context);
				break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A transport failure only shows a toast; position and text are kept for another send.
		ToastBox.toToastShort("请检查网络", context);
	}

	/**
	 * Row model: TYPE_RADIO rows carry a reason and a checked flag, and the TYPE_TEXT row has a
	 * fixed label. The type also serves as the adapter's view type, so it must stay 0 or 1 to fit
	 * getViewTypeCount.
	 */
	public final class Report {

		public static final int TYPE_RADIO = 0;
		public static final int TYPE_TEXT = 1;

		public String text;
		public boolean checked;
		public int type;

		public Report(String text) {
			type = TYPE_RADIO;
			this.text = text;
			this.checked = false;
		}

		public Report() {
			this.type = TYPE_TEXT;
			this.text = "举报内容";
		}
	}

	public final class ReportAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return datas.get(position).type;
		}

		@Override
		public int getCount() {
			// datas is null until onData(Bundle) has filled it, so the list reports no rows before
			// that.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Report data = datas.get(position);
			// A recycled convertView comes from a row of the same view type, so it is already a
			// ReportView and only its data is reset; true is passed for radio rows and false for
			// the text row.
			if (convertView == null) {
				switch (data.type) {
					case Report.TYPE_RADIO:
						convertView = new ReportView(context, data.text, true, data.checked);
						break;
					case Report.TYPE_TEXT:
						convertView = new ReportView(context, data.text, false, data.checked);
						break;
				}
			} else {
				switch (data.type) {
					case Report.TYPE_RADIO:
						((ReportView) convertView).setData(data.text, true, data.checked);
						break;
					case Report.TYPE_TEXT:
						((ReportView) convertView).setData(data.text, false, data.checked);
						break;
				}
			}
			return convertView;
		}
	}

}

/*
 * Feeds a RecyclerView from a list of Me rows, picking one of four row views by each row's type
 * field and filling that view in onBindViewHolder. Taps on text and head rows become EventBus
 * events (OperaBox.MeText and OperaBox.MeActivity) for whichever subscriber handles them. A tap on
 * the add row sends a web page share request through the WeChat SDK. The list is held by
 * reference, so changes made to it elsewhere show only after the usual RecyclerView notify calls.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.activity.SelectorAC;
import com.xa.aimeise.box.ImageBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.data.Me;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class MeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public ArrayList<Me> datas;
	public Context context;

	public MeAdapter(Context context, ArrayList<Me> datas) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// Any type not listed falls back to a text row, which matches the default branch in
		// onBindViewHolder, so the cast there holds.
		switch (type) {
			case Me.TYPE_TEXT:
				return new TextHolder(new MeTextView(context));
			case Me.TYPE_HEAD:
				return new HeadHolder(new MeHeadView(context));
			case Me.TYPE_ADD:
				return new AddHolder(new MeAddView(context));
			case Me.TYPE_EMPTY:
				return new EmptyHolder(new MeEmptyView(context));
		}
		return new TextHolder(new MeTextView(context));
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the type field stored on each row, so the same four constants drive
		// both creating and binding.
		return datas.get(position).type;
	}

	@Override
	public int getItemCount() {
		// A null list shows zero rows, so RecyclerView never asks for a type or a binding while
		// the list is null.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case Me.TYPE_TEXT:
				((MeTextView) holder.itemView).setData(datas.get(position));
				break;
			case Me.TYPE_HEAD:
				((MeHeadView) holder.itemView).setData(datas.get(position));
				break;
			case Me.TYPE_ADD:
				((MeAddView) holder.itemView).setData(datas.get(position));
				break;
			case Me.TYPE_EMPTY:
				// Empty rows carry no data and have nothing to fill.
				break;
			default:
				((MeTextView) holder.itemView).setData(datas.get(position));
				break;
		}
	}

	public final class EmptyHolder extends RecyclerView.ViewHolder {
		public EmptyHolder(MeEmptyView itemView) {
			super(itemView);
		}
	}

	public final class TextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextHolder(MeTextView itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getLayoutPosition is used both to look up the row's next flag and as the payload of
			// the event.
			int pos = getLayoutPosition();
			// Only rows flagged next react to a tap; taps on other rows are ignored.
			if (datas.get(pos).next)
				EventBus.getDefault().post(new OperaBox.MeText(pos));
		}
	}

	public final class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public HeadHolder(MeHeadView itemView) {
			super(itemView);
			// One listener serves both the avatar image and the whole row, and onClick tells them
			// apart by view id.
			itemView.setListener(this);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.mdMeHeadHead:
					// An avatar tap opens LookAC only when the person has a non-blank head value;
					// any other tap on the row opens SelectorAC.
					if (!StringBox.isBlank(Mdata.getInstance().person.getHead()))
						EventBus.getDefault().post(new OperaBox.MeActivity(LookAC.class, 2));
					break;
				default:
					EventBus.getDefault().post(new OperaBox.MeActivity(SelectorAC.class, 2));
					break;
			}
		}
	}

	public final class AddHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public AddHolder(MeAddView itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		// Shares the download page to a WeChat chat
		@Override
		public void onClick(View v) {
			// A WeChat API object is created and registered with the app id on every tap, before
			// the request is sent.
			IWXAPI wx = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			wx.registerApp("YOUR_WECHAT_APP_ID");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.example/down?";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = context.getString(R.string.share_web);
			msg.description = context.getString(R.string.share_sum);
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			// The launcher icon is scaled to 100 by 100 and turned into bytes to serve as the
			// message thumbnail.
			Bitmap thumbBmp = ImageBox.scaleImageTo(bmp, 100, 100);
			msg.thumbData = ImageBox.bitmapToByte(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is made distinct for each request by appending the current time
			// in milliseconds.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// WXSceneSession sends the message to a single chat rather than to the timeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wx.sendReq(req);
		}
	}
}

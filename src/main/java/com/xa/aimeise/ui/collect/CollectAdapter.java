/*
 * RecyclerView adapter for collected Content items. Items in state 3 get an empty placeholder
 * view, and all others get a CollectView, sized from fractions of the screen width. Each bound row
 * plays an entry animation. Clicks on a row, or on an item inside it, are posted to the default
 * EventBus as CollectTouch events.
 */
package com.xa.aimeise.ui.collect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.xa.aimeise.APP;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.model.sql.Content;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;// 上下文
	public ArrayList<Content> datas;// 数据源
	/**
	 * Highest position that has played the slide-in; -1 lets position 0 slide in first.
	 */
	public int lastPosition = -1;
	public int contentMarginTop;
	public int contentMarginRight;
	public int picMarginTop;
	public int picMarginRight;
	public int pic;
	public int gridMarginRight;
	public int grid;
	public int gridHeight;
	public int textClose;
	public int textOpen;
	public int textSize;

	public CollectAdapter(Context context, ArrayList<Content> datas) {
		this.context = context;
		this.datas = datas;
		// 先计算过后让父类根据计算值布局显示
		APP app = APP.getInstance();
		// Sizes are fractions of 81.5% of the screen width; pairs such as pic and picMarginRight
		// add up to that width. For a 1080 px screen, the width is 880.2, pic is 564 and
		// picMarginRight is 315.
		float width = app.width * 0.815f;
		contentMarginTop = (int) (width * 0.028f);
		contentMarginRight = (int) (width * 0.060f);
		picMarginTop = (int) (width * 0.040f);
		picMarginRight = (int) (width * 0.359f);
		pic = (int) (width * 0.641f);
		gridMarginRight = (int) (width * 0.084f);
		grid = (int) (width * 0.916f);
		gridHeight = (int) (width * 0.305f);
		textClose = (int) (width * 0.350f);
		textOpen = (int) (width * 0.600f);
		textSize = (int) (width * 0.048f);
	}

	@Override
	public int getItemViewType(int position) {
		// The item's state is its view type; 3 selects the empty placeholder.
		return datas.get(position).getState();
	}
	
	@Override
	public int getItemCount() {
		return this.datas ==null ? 0 : datas.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 3:
			holder = new EmptyHolder(new CollectEmptyView(context));
			break;
		default:
			holder = new Holder(	new CollectView(context, contentMarginTop,
											contentMarginRight, picMarginTop,
											picMarginRight, pic,
											gridMarginRight, grid,
											gridHeight, textClose,
											textOpen, textSize));
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		// The placeholder has no data to bind, but it still runs the animation below.
		case 3:
			break;
		default:
			((CollectView)holder.itemView).setData(datas.get(position));
			break;
		}
		setAnimation(holder.itemView, position);
	}

	public void setAnimation(View viewToAnimate, int position) {
		viewToAnimate.animate().cancel();
		// New positions slide up 100 px while fading in over 200 ms. Positions seen before only
		// fade in. For example, after lastPosition 4, binding 5 slides and binding 2 only fades.
		if (position > lastPosition) {
			ObjectAnimator uplevel = ObjectAnimator.ofFloat(viewToAnimate, "translationY", 100f, 0f);
			ObjectAnimator alpha = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0f, 1f);
			AnimatorSet animSet = new AnimatorSet();
			animSet.play(uplevel).with(alpha);
			animSet.setDuration(200);
			animSet.start();
			lastPosition = position;
		} else {
			ObjectAnimator alpha = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0f, 1f);
			alpha.setDuration(200);
			alpha.start();
		}
	}

	final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {

		public Holder(CollectView view) {
			super(view);
			view.setListener(this, this);
		}

		@Override
		public void onClick(View v) {
			// Posts the row position, inner position 0 and the clicked view's id.
			EventBus.getDefault().post(new OperaBox.CollectTouch(getLayoutPosition(), 0, v.getId()));
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Posts the row position, the position of the inner item and the id of the inner list
			// view.
			EventBus.getDefault().post(new OperaBox.CollectTouch(getLayoutPosition(), position, parent.getId()));
		}
	}

	final class EmptyHolder extends RecyclerView.ViewHolder {

		public EmptyHolder(CollectEmptyView view) {
			super(view);
		}
	}
}

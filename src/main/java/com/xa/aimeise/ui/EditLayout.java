/*
 * Checks the window's visible height on each layout to tell when the soft keyboard opens or
 * closes. It then animates the first child's bottom margin up by the hidden height, or back to 0,
 * and reports to an EditListener. The constructor binds swingDistance and records the activity
 * content's first child. onLayout records the first child and its margin params once, and later
 * layouts run the keyboard check. swing shakes the content sideways through its left and right
 * margins.
 */
package com.xa.aimeise.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.R;

/** 软件盘EditAct优化 */
public final class EditLayout extends FrameLayout {

	/** 弹动的距离,单位px */
	@BindDimen(R.dimen.editlayout_swing_distance) public int swingDistance;

	/**
	 * contentView is the first child, captured on the first changed layout. parentView is the
	 * first child of the activity's content frame, captured in the constructor, or at the first
	 * keyboard check when this layout is itself part of the content view being inflated.
	 */
	public View contentView, parentView;
	/**
	 * Margin params of contentView, changed in place by every animator. The cast needs the child's
	 * params to be MarginLayoutParams, as a FrameLayout child's are.
	 */
	public MarginLayoutParams params;

	/** 监听 */
	public EditListener listener;

	/** 可以监控输入法 */
	public boolean able = true;
	/**
	 * Set once the first changed layout has recorded contentView and params. Every layout after
	 * that goes to onLayoutChange.
	 */
	public boolean loadOnce;

	/** 高度计算 */
	public int oldHeight, change, nowHeight;
	/** 动画 */
	public ValueAnimator onAnimator, offAnimator, swingAnimator;

	public EditLayout(Context context) {
		this(context, null);
		
	}

	public EditLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ButterKnife.bind(this);
		onBegin();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed && !loadOnce) {
			this.contentView = this.getChildAt(0);
			params = (MarginLayoutParams) contentView.getLayoutParams();
			loadOnce = true;
		} else {
			onLayoutChange();
		}
	}

	public void onBegin() {
		// Throws ClassCastException unless the view's context is an Activity.
		FrameLayout layout = (FrameLayout) ((Activity) getContext())
				.findViewById(android.R.id.content);
		parentView = layout.getChildAt(0);
	}

	/** 控制变化 */
	public void onLayoutChange() {
		if (parentView == null) onBegin();
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		// Visible height of the window, which shrinks when the keyboard covers part of it.
		nowHeight = r.bottom - r.top;

		if (nowHeight != oldHeight) {
			// 测量改变的高度
			int allHeight = parentView.getRootView().getHeight();
			// 高度1/4
			change = allHeight - nowHeight;
			// The keyboard counts as open when the hidden part is more than a quarter of the root
			// height. For example, root 1920 and visible 1200 give change 720, above 480, so open.
			// Visible 1860 gives 60, so closed.
			if (change > allHeight >> 2) {// 弹开
				if (listener != null)
					listener.onChange(change);
				// With able false the change is still reported, but no margin is animated, so
				// onCompleted is called at once.
				if (able) {
					onAnimator();
				} else {
					if (listener != null)
						listener.onCompleted();
				}
			} else {// 收回
				if (listener != null)
					listener.onChange(change);
				if (able) {
					offAnimator();
				} else {
					if (listener != null)
						listener.onCompleted();
				}
			}
			parentView.requestLayout();
			// Storing the height makes later layouts at the same visible height do nothing,
			// including the relayouts caused by the margin animation itself.
			oldHeight = nowHeight;
		}
	}

	/**
	 * Sets pressed and focusable together; swing turns them off before the shake and back on at
	 * its end.
	 */
	public void onFocus(boolean focus){
		setPressed(focus);
		setFocusable(focus);
	}
	/** 设置软盘弹出强制修改 */
	public void setEditEable(boolean able) {
		// When false, keyboard changes are reported but the content is not moved.
		this.able = able;
	}

	/** 没有弹出软盘的时候左右跳动 */
	public void swing() {
		swingAnimator();
	}

	/** 设置监听 */
	public void setEditListener(EditListener l) {
		this.listener = l;
	}

	/** 弹开 */
	public void onAnimator() {
		if (onAnimator == null) {
			// The animator is built once; its 0→change range is set again before each run.
			onAnimator = ValueAnimator.ofFloat(0, change);
			onAnimator.setDuration(100);
			onAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				float distance;

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					distance = (Float) animation.getAnimatedValue();
					// The animated float is cut to whole pixels.
					params.bottomMargin = (int) distance;
					contentView.setLayoutParams(params);
					// Runs on the final frame, when the fraction reaches 1.
					if (listener != null && animation.getAnimatedFraction() >= 1)
						listener.onCompleted();
				}
			});
		}
		// Skips the run when the margin already equals change, such as a second open report at the
		// same height.
		if (params.bottomMargin != change) {
			onAnimator.setFloatValues(0, change);
			onAnimator.start();
		}
	}

	/** 收回 */
	public void offAnimator() {
		if (offAnimator == null) {
			offAnimator = ValueAnimator.ofFloat(change, 0);
			offAnimator.setDuration(100);
			offAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				float distance;

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					distance = (Float) animation.getAnimatedValue();
					params.bottomMargin = (int) distance;
					contentView.setLayoutParams(params);
					if (listener != null && animation.getAnimatedFraction() >= 1)
						listener.onCompleted();
				}
			});
		}
		// Runs only while the content is lifted; a close report at margin 0 does nothing.
		if (params.bottomMargin != 0)
			offAnimator.start();
	}

	/** 跳动 */
	public void swingAnimator() {
		if (swingAnimator == null) {
			// Uses integer halving, so d = 25 steps through -25, 25, -12, 12, 0 over 300 ms.
			swingAnimator = ValueAnimator.ofFloat(	-swingDistance, swingDistance,
													-(swingDistance >> 1), (swingDistance >> 1), 0);
			swingAnimator.setDuration(300);
			swingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				float distance;
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					distance = (Float) animation.getAnimatedValue();
					params.leftMargin = (int) distance;
					// The opposite right margin shifts the content sideways without changing its
					// width.
					params.rightMargin = (int) -distance;
					contentView.setLayoutParams(params);
					if(animation.getAnimatedFraction() >= 1)
						onFocus(true);
				}
			});
		}
		onFocus(false);
		swingAnimator.start();
	}

	/** 输入法弹出监听 */
	public interface EditListener {

		/**
		 * Receives the hidden height in px on both opening and closing, before any animation
		 * starts.
		 */
		public void onChange(int value);

		/**
		 * Called after the final animation frame, or straight after onChange when able is false.
		 */
		public void onCompleted();
	}
}

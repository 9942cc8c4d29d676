/*
 * Feeds the main RecyclerView from the shared Vector of Content held by Mdata, giving each row a
 * NewsView sized from the screen width. The sizes are worked out once in the constructor and
 * handed to every NewsView. Rows animate on bind the same way as in the detail list. Taps on a
 * row, or on an item inside a row's AdapterView, are not handled here. Instead they are posted on
 * EventBus as MainTouch with the row position, the inner item position and the id of the tapped
 * view.
 */
package com.xa.aimeise.ui.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.model.sql.Content;

import de.greenrobot.event.EventBus;

import java.util.Vector;

//列表适配器
public final class MainAdapter extends RecyclerView.Adapter<MainAdapter.Holder> {
    public Context context;
    //数据表
    public Vector<Content> contents;
    public int lastPosition = -1;
    public int contentMarginTop, contentMarginRight,
            gridMarginRight, grid, picMarginTop, picMarginRight, pic, gridHeight, textClose, textOpen, textSize;

    public MainAdapter(Context context){
        this.context = context;
        // The adapter keeps Mdata's Vector itself, so changes made there show once a notify call
        // is made.
        this.contents = Mdata.getInstance().contents;
        // All sizes come from 81.5% of the app width. For example, a width of 1080 gives 880.2, so
        // pic is 564 and picMarginRight is 315. gridHeight becomes 268 and textSize 42. Each
        // width-and-margin pair sums to about width, less the truncation.
        float width = APP.getInstance().width * 0.815f;
        // The remaining values for a width of 1080 are: contentMarginTop 24, contentMarginRight
        // 52, picMarginTop 35, gridMarginRight 73, grid 806, textClose 308 and textOpen 528.
        contentMarginTop = (int) (width * 0.028f);
        contentMarginRight = (int) (width * 0.06f);
        picMarginTop = (int) (width * 0.04f);
        picMarginRight = (int) (width * 0.359f);
        pic = (int) (width * 0.641f);
        gridMarginRight = (int) (width * 0.084f);
        grid = (int) (width * 0.916f);
        gridHeight = (int) (width * 0.305f);
        textClose = (int) (width * 0.35f);
        textOpen = (int) (width * 0.6f);
        textSize = (int) (width * 0.048f);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new NewsView(context,
                contentMarginTop, contentMarginRight,
                picMarginTop, picMarginRight,
                pic, gridMarginRight, grid, gridHeight,
                textClose, textOpen, textSize));
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((NewsView)holder.itemView).setData(contents.get(position));
        setAnimation(holder.itemView, position);
    }

    //添加显示动画
    public void setAnimation(View view, int position) {
        view.animate().cancel();
        // lastPosition only ever rises, so after the list is reloaded, rows at or below the old
        // highest position fade in without sliding.
        if (position > lastPosition) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 100, 0),
                    animatorB = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator).with(animatorB);
            animatorSet.setDuration(200);
            animatorSet.start();
            lastPosition = position;
        } else {
            ObjectAnimator animatorB = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            animatorB.setDuration(200);
            animatorB.start();
        }
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
        public Holder(NewsView itemView) {
            super(itemView);
            itemView.setListener(this, this);
        }

        @Override
        public void onClick(View v) {
            // A plain click has no inner item, so 0 is passed as the item position; the view id
            // tells which part of the row was hit.
            EventBus.getDefault().post(new OperaBox.MainTouch(this.getLayoutPosition(),
                    0, v.getId()));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Here position is the item inside the row's AdapterView, and parent's id identifies
            // which AdapterView it was.
            EventBus.getDefault().post(new OperaBox.MainTouch(this.getLayoutPosition(),
                    position, parent.getId()));
        }
    }
}

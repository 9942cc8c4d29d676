/*
 * Supplies a RecyclerView from a list of AlbumInfo and picks each item's holder from the entry's
 * data value: a clickable spacer of height fixHeight, a blank spacer of height size, an end view,
 * or a StarView for any other value. The constructor computes all sizes handed to StarView once,
 * as fractions of the app width. Clicks on star items and on the background spacer are posted to
 * EventBus. Bound end and star items fade in, and they also slide up when their position is past
 * lastPosition.
 */
package com.xa.aimeise.ui.star;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xa.aimeise.APP;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.model.net.AlbumInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int size;
    public ArrayList<AlbumInfo> datas;
    public Context context;
    /**
     * Starting at -1 means position 0 counts as new on its first bind and gets the slide.
     */
    public int lastPosition = -1,fixHeight;
    public float starSize,otherSize;
    public int divider;
    public int timeMargin;
    public int marginLeft;
    public int padding;
    public int textTop, textLeft;
    public int margin;
    public StarAdapter(Context context, ArrayList<AlbumInfo> datas, int size, int height) {
        this.size = size;
        this.datas = datas;
        this.context = context;
        this.fixHeight = height;
        APP app = APP.getInstance();
        // With a width of 1080, starSize is 86.4 and otherSize 97.2, divider truncates 16.2 to 16,
        // margin 32.4 to 32, timeMargin 37.8 to 37, marginLeft 280.8 to 280 and padding 21.6 to
        // 21.
        starSize = app.width * 0.08f;
        otherSize = app.width * 0.09f;
        divider = (int) (app.width * 0.015f);
        margin = (int) (app.width * 0.03f);
        timeMargin = (int) (app.width * 0.035f);
        marginLeft = (int)(app.width*0.26f);
        padding = (int)(app.width*0.02f);
        // With a width of 1080, rightWidth is 766.8, giving textLeft 268 from 268.38 and textTop 7
        // from 7.668.
        float rightWidth = app.width * 0.71f;
        textLeft = (int)(rightWidth*0.35f);
        textTop = (int) (rightWidth*0.01f);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's data field is the view type, so the same value chooses both the holder in
        // onCreateViewHolder and the binding path in onBindViewHolder.
        return datas.get(position).data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case AlbumInfo.DATA_BG:
                holder = new BGHolder();
                break;
            case AlbumInfo.DATA_EMPTY:
                holder = new EmptyHolder();
                break;
            case AlbumInfo.DATA_END:
                holder = new EndHolder(new StarEndView(context));
                break;
            default:
                holder = new Holder(new StarView(context, starSize, otherSize,divider,margin,timeMargin,marginLeft,padding,textLeft,textTop));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Spacer items have no data to bind and get no animation.
        switch (getItemViewType(i)) {
            case AlbumInfo.DATA_EMPTY:
            case AlbumInfo.DATA_BG:
                break;
            case AlbumInfo.DATA_END:
                setAnimation(viewHolder.itemView, i);
                break;
            default:
                ((StarView) viewHolder.itemView).setData(datas.get(i));
                setAnimation(viewHolder.itemView, i);
                break;
        }
    }

    public void setAnimation(View v, int position) {
        // Cancels any animation that view.animate() still has running on this view before the new
        // animators start.
        v.animate().cancel();
        // Scrolling down binds rising positions, so each one slides in and moves lastPosition
        // forward. When the user scrolls back up, positions at or below lastPosition only fade.
        if (position > lastPosition) {
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "translationY", 100, 0);
            ObjectAnimator animA = ObjectAnimator.ofFloat(v, "alpha", 0, 1);
            AnimatorSet set = new AnimatorSet();
            set.play(animY).with(animA);
            set.setDuration(200);
            set.start();
            lastPosition = position;
        } else {
            ObjectAnimator animA = ObjectAnimator.ofFloat(v, "alpha", 0, 1);
            animA.setDuration(200);
            animA.start();
        }
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(StarView itemView) {
            super(itemView);
            itemView.setStarListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the item's current place in the
            // layout rather than the place it had when bound.
            EventBus.getDefault().post(new OperaBox.StarTouch(getLayoutPosition()));
        }
    }

    public final class BGHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BGHolder() {
            super(new View(context));
            // The spacer spans the parent's width and is fixHeight tall, so a tap anywhere in that
            // area posts StarBG.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fixHeight));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new OperaBox.StarBG());
        }
    }

    public final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder() {
            super(new View(context));
            // Unlike the background spacer, this one is size tall and does not react to clicks.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
    }

    public final class EndHolder extends RecyclerView.ViewHolder {
        public EndHolder(StarEndView itemView) {
            super(itemView);
        }
    }
}

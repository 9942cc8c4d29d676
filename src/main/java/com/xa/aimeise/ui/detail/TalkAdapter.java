/*
 * Feeds a RecyclerView with the comments (TalkInfo) of one Content, giving each row a TalkView and
 * animating rows as they bind. setDatas either replaces the whole list or appends a page to it.
 * Tapping a row's delete icon sends DelSayNet for that comment. On success the holder updates the
 * Content's comment count, removes the entry from datas, refreshes the list and posts DetailTalk
 * with the new count on EventBus.
 */
package com.xa.aimeise.ui.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.model.net.TalkInfo;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.DelSayNet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//Talk列表的适配器
public final class TalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Content content;
    /**
     * Highest position bound so far; it starts at -1 so that position 0 counts as new.
     */
    public int lastPosition = -1;
    public ArrayList<TalkInfo> datas = new ArrayList<>();

    public TalkAdapter(Context context, Content content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same type, so viewType is ignored and each holder wraps a fresh
        // TalkView.
        return new TalkHolder(new TalkView(context));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TalkView) holder.itemView).setData(datas.get(position));
        setAnimation(holder.itemView, position);
    }

    //添加显示动画
    public void setAnimation(View view, int position) {
        view.animate().cancel();
        // A row past the furthest one shown slides up 100 px while fading in over 200 ms, and
        // raises lastPosition. A row bound again while scrolling back only fades in. For example,
        // binding 0, 1 and 2 slides each one, then rebinding 1 just fades it.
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

    public void setDatas(ArrayList<TalkInfo> datas, boolean isFlesh) {
        if (isFlesh) {
            this.datas.clear();
            this.datas.addAll(datas);
            this.notifyDataSetChanged();
        } else {
            // Appending notifies only the new range, so existing rows are not rebound: 10 rows
            // plus 5 gives notifyItemRangeInserted(10, 5).
            int start = this.datas.size();
            this.datas.addAll(datas);
            this.notifyItemRangeInserted(start, datas.size());
        }
    }

    final class TalkHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Response.Listener<Num> {
        /**
         * The comment whose delete is under way. The holder may show another row by the time the
         * server answers.
         */
        public TalkInfo talkInfo;

        public TalkHolder(TalkView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onClick(View v) {
            talkInfo = datas.get(this.getLayoutPosition());
            new DelSayNet(content.getList(), talkInfo.id, this, null);
        }

        @Override
        public void onResponse(Num response) {
            // Only rs 1 applies the delete; any other code leaves the list as it is and shows a
            // toast.
            switch (response.rs) {
                case 1:
                    content.setComments(response.data.num);
                    datas.remove(talkInfo);
                    TalkAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new OperaBox.DetailTalk(response.data.num));
                    break;
                default:
                    ToastBox.toToastShort("请检查网络", context);
                    break;
            }
        }
    }
}

/*
 * Shows one content item's comments in a paged, swipe-refreshable list, with a bar and an edit
 * view, and lets the publisher delete a text-only item. Loading runs through EventBus: a refresh
 * posts DetailLoad, whose handler resets to page 1 and requests 20 comments with DiscussNet, while
 * loadMore requests the next page directly. Both kinds of reply land in onResponse or
 * onErrorResponse, which update the adapter and post DetailReflesh(false) to stop the spinner. The
 * page field is the state these paths share. Deletion runs from the dialog to the DetailDeleteText
 * event, then DelpNet, then DeleteEvent.
 */
package com.xa.aimeise.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.Talk;
import com.xa.aimeise.model.net.TalkInfo;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.DelpNet;
import com.xa.aimeise.net.DiscussNet;
import com.xa.aimeise.ui.AutoLoadRecyclerView;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.VerticalDecoration;
import com.xa.aimeise.ui.detail.DeleteTextDialog;
import com.xa.aimeise.ui.detail.TalkAdapter;
import com.xa.aimeise.ui.detail.TalkEditView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class DetailAC extends BaseEAC
        implements AutoLoadRecyclerView.onLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, Response.Listener<Talk>, Response.ErrorListener {

    @Bind(R.id.acDetailBar)
    public BarView acDetailBar;
    @Bind(R.id.acDetailRecycler)
    public AutoLoadRecyclerView acDetailRecycler;
    @Bind(R.id.acDetailSwipe)
    public SwipeRefreshLayout acDetailSwipe;
    @Bind(R.id.acDetailEdit)
    public TalkEditView acDetailEdit;

    /**
     * Built in onData(Bundle) from the shared content; onData() reads both this and content, so it
     * depends on that overload having set them.
     */
    public TalkAdapter adapter;

    public Content content;
    /**
     * Current comment page, counted from 1: DetailLoad sets it to 1, loadMore raises it, and a
     * failed reply above page 1 lowers it back.
     */
    public int page;
    /**
     * Set while a delete dialog is open, so mdBarExt opens no second one; the DetailDeleteText
     * handler clears it.
     */
    public boolean isDelete;

    @Override
    public void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        content = Mdata.getInstance().content;
        adapter = new TalkAdapter(context, content);
    }

    @Override
    protected void onData() {
        acDetailBar.setBarArray(true);
        acDetailBar.setBarBack("返回");
        acDetailBar.setBarText("评论");
        acDetailBar.getBackground().setAlpha(255);
        // The delete button shows only to the publisher and only for items with no images; e.g. a
        // matching uid with two images gives false and hides it.
        boolean isExt = Mdata.getInstance().person.getUid().equals(content.getPublisher()) && content.getImgs().size() <= 0;
        acDetailBar.setBarExt(isExt);
        if (isExt) acDetailBar.setBarExt(R.drawable.md_delete_white);

        acDetailRecycler.setAdapter(adapter);
        acDetailRecycler.setLayoutManager(new LinearLayoutManager(context));
        acDetailRecycler.addItemDecoration(new VerticalDecoration(context));
        acDetailRecycler.setLoadMoreListener(this);
        acDetailSwipe.setColorSchemeResources(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_dark,
                android.R.color.holo_green_light);
        acDetailSwipe.setOnRefreshListener(this);

        acDetailEdit.onFocus();
        // The first load takes the same event path as a pull to refresh.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, and the reply handlers test for that null to detect a
        // closed screen.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.mdBarBack)
    public void mdBarBack() {
        // Hides the edit view and keyboard before finishing; DeleteEvent also calls this to close
        // the screen after a delete.
        acDetailEdit.setVisibility(View.GONE);
        hideKeyboard(this, acDetailBar);
        finish();
    }

    @OnClick(R.id.mdBarText)
    public void mdBarText() {
        // Tapping the bar title jumps to the first comment; the DetailFinish handler reuses this.
        acDetailRecycler.scrollToPosition(0);
    }

    @OnClick(R.id.mdBarExt)
    public void mdBarExt() {
        if (!isDelete) {
            new DeleteTextDialog(context);
            isDelete = true;
        }
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new OperaBox.DetailLoad());
    }

    @Override
    public void loadMore() {
        // The page advances before the request so the reply sees it is not page 1; e.g. from page
        // 1 this asks for page 2, at 20 items per page.
        page++;
        new DiscussNet(content.getList(), page, 20, this, this);
    }

    @Override
    public void onResponse(Talk response) {
        // A reply that arrives after the screen closed finds its views unbound.
        if (acDetailRecycler == null) return;
        switch (response.rs) {
            case 1:
                ArrayList<TalkInfo> list = response.getDatas();
                // An empty or null list is an empty page.
                if (list == null) list = new ArrayList<>();
                int count = list.size();
                // The flag is true only for page 1, so an empty first page empties the list.
                adapter.setDatas(list, page <= 1);
                // A page shorter than 20 marks the bottom, e.g. 7 items sets it; a full page of 20
                // leaves further loading open.
                acDetailRecycler.setIsBottom(count < 20);
                break;
            default:
                // A failed load-more gives its page back, and bottom is cleared so the user can
                // trigger it again.
                if (page > 1) page--;
                acDetailRecycler.setIsBottom(false);
                ToastBox.toToastShort("请检查网络", context);
                break;
        }
        // Whatever the result, the recycler's loading state ends, touch returns after DetailLoad
        // turned it off, and DetailReflesh(false) stops the spinner.
        acDetailRecycler.onFinish();
        acDetailRecycler.setTouch(true);
        EventBus.getDefault().post(new OperaBox.DetailReflesh(false));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (acDetailRecycler == null) return;
        // Same recovery as a non-success reply, but without the toast.
        if (page > 1) page--;
        acDetailRecycler.onFinish();
        acDetailRecycler.setIsBottom(false);
        acDetailRecycler.setTouch(true);
        EventBus.getDefault().post(new OperaBox.DetailReflesh(false));
    }

    /**
     * Listener for the DelpNet request: rs 1 announces the removal with TextDelete and closes this
     * screen, and any other value shows the network toast.
     */
    public final class DeleteEvent implements Response.Listener<Base>{
        @Override
        public void onResponse(Base event) {
            switch (event.rs) {
                case 1:
                    EventBus.getDefault().post(new OperaBox.TextDelete());
                    mdBarBack();
                    break;
                default:
                    ToastBox.toToastShort("请检查网络", context);
                    break;
            }
        }
    }

    public void onEventMainThread(OperaBox.DetailDeleteText event) {
        // Only a confirmed delete sends the request, with no error listener; either way isDelete
        // clears so the bar button can open a new dialog.
        if (event.isDelete) new DelpNet(Mdata.getInstance().content.getList(), new DeleteEvent(), null);
        isDelete = false;
    }

    public void onEventMainThread(OperaBox.DetailReflesh event) {
        if (event.isShow) {
            // While a load runs, the pull gesture is disabled so a second pull cannot start
            // another load; the isRefreshing checks avoid resetting an indicator already in that
            // state.
            acDetailSwipe.setEnabled(false);
            if (!acDetailSwipe.isRefreshing()) acDetailSwipe.setRefreshing(true);
        } else {
            acDetailSwipe.setEnabled(true);
            if (acDetailSwipe.isRefreshing()) acDetailSwipe.setRefreshing(false);
        }
    }

    public void onEventMainThread(OperaBox.DetailLoad event) {
        // Resets paging and blocks touch until the reply arrives, then shows the spinner and
        // requests page 1.
        page = 1;
        acDetailRecycler.setTouch(false);
        acDetailRecycler.onFinish();
        acDetailRecycler.setIsBottom(false);
        EventBus.getDefault().post(new OperaBox.DetailReflesh(true));
        new DiscussNet(content.getList(), page, 20, this, this);
    }

    public void onEventMainThread(OperaBox.DetailClose event) {
        hideKeyboard(this, acDetailBar);
    }

    public void onEventMainThread(OperaBox.DetailFinish event) {
        // After a new comment: scroll to the top, store the new count, reload from page 1 and pass
        // the count on in DetailTalk.
        mdBarText();
        content.setComments(event.num);
        EventBus.getDefault().post(new OperaBox.DetailLoad());
        EventBus.getDefault().post(new OperaBox.DetailTalk(event.num));
    }

}

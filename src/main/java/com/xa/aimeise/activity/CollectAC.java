/*
 * Shows the user's saved albums in a pull-to-refresh list that loads further pages as it scrolls.
 * onRefresh asks FavListNet for page 1 and onResponse hands a good reply to LoadFirstTask.
 * loadMore asks for the next page and LoadNextEvent hands it to LoadNextTask. Both tasks turn
 * albums into Content rows with separator rows and post EventBus events, which the
 * onEventMainThread handlers turn into adapter and spinner updates. Row taps arrive as
 * CollectTouch events and store the touched row in the Mdata singleton, where the delete path
 * reads it.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.NetworkBox;
import com.xa.aimeise.box.ObjectBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.NewsList;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.DelFavNet;
import com.xa.aimeise.net.FavListNet;
import com.xa.aimeise.ui.AutoLoadRecyclerView;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.RunningDialog;
import com.xa.aimeise.ui.VerticalDecoration;
import com.xa.aimeise.ui.collect.CollectAdapter;
import com.xa.aimeise.ui.collect.CollectDeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Listens to the swipe layout and to the recycler's load-more. It is also both Volley listeners
 * for the page 1 request, while load-more successes go to LoadNextEvent.
 */
public final class CollectAC extends BaseEAC implements
        SwipeRefreshLayout.OnRefreshListener, AutoLoadRecyclerView.onLoadMoreListener,
        Response.Listener<NewsList>, Response.ErrorListener {
    @Bind(R.id.acCollectBar) public BarView acCollectBar;
    @Bind(R.id.acCollectSwipe) public SwipeRefreshLayout acCollectSwipe;
    @Bind(R.id.acCollectRecycler) public AutoLoadRecyclerView acCollectRecycler;
    public CollectAdapter adapter;
    /**
     * Rows are changed in place and the list is never reassigned after onData(Bundle). The same
     * list is handed to LookAC through Mdata.collects.
     */
    public ArrayList<Content> datas;
    /**
     * Set while a delete confirmation is open so further delete taps open no second dialog. It is
     * cleared when the CollectDelete answer arrives.
     */
    public boolean isDelete;
    public RunningDialog runningDialog;
    /**
     * Last page requested: 1 after a refresh. loadMore raises it, and it is lowered again when a
     * load-more fails.
     */
    public int page;

    @Override
    public void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_collect);
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // Built here so that onData() can give this adapter to the recycler.
        datas = new ArrayList<>();
        adapter = new CollectAdapter(context, datas);
    }

    @Override
    protected void onData() {
        acCollectBar.setBarArray(true);
        acCollectBar.setBarBack("返回");
        acCollectBar.setBarText("收藏");
        acCollectBar.setBarExt(false);
        acCollectRecycler.setAdapter(adapter);
        acCollectRecycler.setLayoutManager(new LinearLayoutManager(context));
        acCollectRecycler.addItemDecoration(new VerticalDecoration(context));
        acCollectRecycler.setHasFixedSize(true);
        acCollectRecycler.setLoadMoreListener(this);//监听加载更多事件
        acCollectSwipe.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_dark, android.R.color.holo_green_light);
        acCollectSwipe.setOnRefreshListener(this);//下拉刷新
        // Created only when absent. Every dismiss path sets it to null, so a later onData() makes
        // a new one.
        if (runningDialog == null) runningDialog = new RunningDialog(context, false, false);
        // Asks for page 1 at once so the list fills without a pull.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.mdBarBack)
    public void mdBarBack() {
        finish();
    }

    @OnClick(R.id.mdBarText)
    public void mdBarText() {
        acCollectRecycler.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(OperaBox.CollectReflesh event) {
        // While a request runs, the swipe gesture is disabled so a second pull can't start another
        // refresh. The spinner is switched only when its state differs.
        if (event.isShow) {
            acCollectSwipe.setEnabled(false);
            if (!acCollectSwipe.isRefreshing()) acCollectSwipe.setRefreshing(true);
        } else {
            acCollectSwipe.setEnabled(true);
            if (acCollectSwipe.isRefreshing()) acCollectSwipe.setRefreshing(false);
        }
    }

    public void onEventMainThread(OperaBox.CollectNotify event) {
        switch (event.mode) {
            case OperaBox.CollectNotify.MODE_ALL:
                adapter.notifyDataSetChanged();//刷新了全部
                break;
            case OperaBox.CollectNotify.MODE_NEXT:
                // The end field carries an item count, not a position: LoadNextTask fills it with
                // newtemps.size(), which fits notifyItemRangeInserted(positionStart, itemCount).
                // Other modes are ignored.
                adapter.notifyItemRangeInserted(event.start, event.end);//加载了更多
                break;
        }
    }

    public void onEventMainThread(OperaBox.CollectDelete event) {
        if (event.isDelete) {
            // The id comes from the row remembered by the last CollectTouch, and DeleteEvent
            // serves as both the success and the error listener.
            int id = Mdata.getInstance().content.getList();
            DeleteEvent deleteEvent = new DeleteEvent();
            new DelFavNet(id, deleteEvent, deleteEvent);
        }
        // Reset whether or not the user confirmed, so the next delete tap can open a new dialog.
        isDelete = false;
    }

    public void onEventMainThread(OperaBox.CollectTouch event) {
        // Stored before the switch so that the delete path and LookAC read the touched row.
        // event.select must be a valid index into datas.
        Mdata.getInstance().content = datas.get(event.select);//记住当前位置
        switch (event.id) {
            case R.id.mdCollectSwitch://打开/关闭
                Mdata.getInstance().content.toggleOpen();
                adapter.notifyDataSetChanged();
                break;
            case R.id.mdCollectDelete://删除
                if (!isDelete) {
                    new CollectDeleteDialog(context);
                    isDelete = true;
                }
                break;
            case R.id.mdCollectCover://设为封面
                Mdata.getInstance().content.toggleCover();
                adapter.notifyDataSetChanged();
                break;
            case R.id.mdCollectPic://查看子图
            case R.id.mdCollectGrid://宫格
                // LookAC gets the whole list through the singleton, and gets the tapped row and
                // picture positions as extras.
                Mdata.getInstance().collects = datas;
                Intent intent = new Intent(context, LookAC.class);
                intent.putExtra("i_looknum", event.picSelect);
                intent.putExtra("i_lookmode", LookAC.MODE_COLLECT);
                intent.putExtra("i_lookselect", event.select);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ends any load-more in progress and clears the end-of-list flag so paging can start again
        // after the new page 1.
        acCollectRecycler.onFinish();
        acCollectRecycler.setIsBottom(false);
        if (NetworkBox.isNetWork(context)) {
            page = 1;
            // Touch stays off until the reply or the error arrives; both turn it back on.
            acCollectRecycler.setTouch(false);
            EventBus.getDefault().post(new OperaBox.CollectReflesh(true));
            new FavListNet(page, this, this);//刷新
        } else {
            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            ToastBox.toToastShort("请检查网络", context);
            EventBus.getDefault().post(new OperaBox.CollectReflesh(false));
        }
    }

    @Override
    public void onResponse(NewsList result) {
        // Only rs 1 counts as success. Any other code shows the message looked up from eid.
        switch (result.rs) {
            case 1:
                new LoadFirstTask().execute(result);//刷新
                break;
            default:
                if (runningDialog != null && runningDialog.isShowing()) {
                    runningDialog.dismiss();
                    runningDialog = null;
                }
                if (acCollectRecycler != null) acCollectRecycler.setTouch(true);
                EventBus.getDefault().post(new OperaBox.CollectReflesh(false));
                ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (runningDialog != null && runningDialog.isShowing()) {
            runningDialog.dismiss();
            runningDialog = null;
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
        // This handler serves both page 1 and load-more failures, so it sets the list to a state
        // where either can be tried again.
        if (acCollectRecycler != null) {
            acCollectRecycler.setTouch(true);
            acCollectRecycler.setIsBottom(false);
            acCollectRecycler.onFinish();
        }
        ToastBox.toToastShort("请检查网络或下拉刷新", context);
        EventBus.getDefault().post(new OperaBox.CollectReflesh(false));
    }

    @Override
    public void loadMore() {
        if (NetworkBox.isNetWork(context)) {
            // From page 1, or from 0 if no refresh has gone out, the next request is page 2. After
            // that each call asks for one more, e.g. 2 then 3.
            if (page <= 1) {
                page = 2;
            } else {
                page++;
            }
            // Created once and reused for every page. Failures go to the activity's shared
            // onErrorResponse, which also gives the page back.
            if (nextEvent == null) nextEvent = new LoadNextEvent();
            new FavListNet(page, nextEvent, this);//加载更多
        } else {
            ToastBox.toToastShort("请检查网络", context);
            acCollectRecycler.onFinish();
        }
    }

    public LoadNextEvent nextEvent;
    public final class LoadNextEvent implements Response.Listener<NewsList> {
        @Override public void onResponse(NewsList result) {
            switch (result.rs) {
                case 1:
                    new LoadNextTask().execute(result);//加载更多
                    break;
                default:
                    // A refused reply gives the page back as a network error does, but leaves the
                    // end-of-list flag as it was.
                    page--;
                    ToastBox.toToastShort("请检查网络", context);
                    if (acCollectRecycler != null) acCollectRecycler.onFinish();
                    break;
            }
        }
    }

    /**
     * Replaces the whole list with page 1. It builds the rows on a worker thread, and the main
     * thread swaps them in and posts CollectNotify so the adapter is told at once.
     */
    public final class LoadFirstTask extends AsyncTask<NewsList, Void, Boolean> {
        public final ArrayList<Content> temps = new ArrayList<>();
        @Override protected Boolean doInBackground(NewsList... result) {
            boolean isNoMore = true;
            if (result[0].data.albums != null) {
                int num = result[0].data.albums.size();
                if (num > 0) {
                    // An empty or null album list leaves no rows, and nothing more to load.
                    for (int i = 0; i < num; i++) {
                        Content news = new Content();
                        news.setData(result[0].data.albums.get(i));
                        temps.add(news);//添加Content
                        // A separator goes between each pair of albums, timed 1 ms before the
                        // album it follows, so 10 albums give 19 rows.
                        if (i < num - 1) {//添加分割线
                            Date date = news.getTime();
                            Content separator = new Content();
                            separator.setState(3);
                            separator.setTime(new Date(date.getTime() - 1L));
                            temps.add(separator);
                        }
                    }
                    // The final order is ObjectBox.ConComparator's, not the order of the reply.
                    Collections.sort(temps, new ObjectBox.ConComparator());
                    // A page of fewer than 10 albums is taken as the last one.
                    isNoMore = num < 10;
                }
            }
            return isNoMore;
        }

        @Override protected void onPostExecute(Boolean isNoMore) {
            // Runs on the main thread, so the list is replaced only here, after the worker has
            // finished building temps.
            datas.clear();
            datas.addAll(temps);
            datas.trimToSize();
            EventBus.getDefault().post(new OperaBox.CollectNotify(OperaBox.CollectNotify.MODE_ALL));
            if (runningDialog != null && runningDialog.isShowing()) {
                runningDialog.dismiss();
                runningDialog = null;
            }
            // The list and the adapter event are already done, so only the recycler updates are
            // skipped once unbind has cleared the view fields.
            if (acCollectRecycler == null) return;
            acCollectRecycler.setTouch(true);
            acCollectRecycler.setIsBottom(isNoMore);
            EventBus.getDefault().post(new OperaBox.CollectReflesh(false));
        }
    }

    public final class LoadNextTask extends AsyncTask<NewsList, Void, Boolean> {
        public final ArrayList<Content> newtemps = new ArrayList<>(10);//缓存
        @Override protected Boolean doInBackground(NewsList... result) {
            // Starts false, so unlike LoadFirstTask a null or empty reply does not mark the end of
            // the list.
            boolean isNoMore = false;
            if (result[0].data.albums != null) {
                int num = result[0].data.albums.size();
                if (num > 0) {
                    for (int i = 0; i < num; i++) {
                        Content news = new Content();
                        news.setData(result[0].data.albums.get(i));
                        newtemps.add(news);//添加Content
                        // Here every album, the last one included, gets a separator 1 ms after it,
                        // so 10 albums add 20 rows.
                        Date date = news.getTime();//添加分割线
                        Content separator = new Content();
                        separator.setTime(new Date(date.getTime() + 1L));
                        separator.setState(3);
                        newtemps.add(separator);
                    }
                    Collections.sort(newtemps, new ObjectBox.ConComparator());
                    newtemps.trimToSize();
                    // Fewer than 10 albums ends paging.
                    if (result[0].data.albums.size() < 10) isNoMore = true;
                }
            }
            return isNoMore;
        }

        @Override protected void onPostExecute(Boolean isNoMore) {
            // The rows are appended here, on the main thread. For example, 19 existing rows and 10
            // new albums insert 20 rows starting at 19.
            int num = datas.size();
            datas.addAll(newtemps);
            datas.trimToSize();
            EventBus.getDefault().post(new OperaBox.CollectNotify(OperaBox.CollectNotify.MODE_NEXT, num, newtemps.size()));
            if (acCollectRecycler == null) return;
            // Touch is not changed here. Only the end-of-list flag and the load-more finish are
            // set.
            acCollectRecycler.setIsBottom(isNoMore);
            acCollectRecycler.onFinish();
        }
    }

    /**
     * Handles the DelFavNet reply for the row held in Mdata.getInstance().content.
     */
    public final class DeleteEvent implements Response.Listener<Base>, Response.ErrorListener {
        @Override public void onResponse(Base result) {
            switch (result.rs) {
                case 1:
                    int len = datas.size();
                    // indexOf compares with Content.equals. A miss means the row is no longer in
                    // the list, and a full refresh follows.
                    int index = datas.indexOf(Mdata.getInstance().content);
                    if (index >= 0) {
                        // The deleted row goes out with a neighbour: the row before it when it is
                        // last, otherwise the row after it. With 19 rows, index 18 removes 18 then
                        // 17. Index 4 removes 5 then 4; the higher index goes first so index still
                        // points at the same row.
                        if (index == len - 1) {
                            if (len > 1) {
                                datas.remove(index);
                                datas.remove(index - 1);
                            } else {
                                // A lone row has no neighbour, so only that row is removed.
                                datas.remove(index);
                            }
                        } else {
                            datas.remove(index + 1);
                            datas.remove(index);
                        }
                        datas.trimToSize();
                        adapter.notifyDataSetChanged();
                    } else {
                        onRefresh();//重新获取数据
                    }
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        /**
         * A network failure only shows a toast and leaves the list unchanged.
         */
        @Override public void onErrorResponse(VolleyError error) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }
}

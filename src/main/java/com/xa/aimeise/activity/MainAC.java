/*
 * Runs the home feed, a pull-to-refresh list that loads more on its own and is backed by
 * Mdata.contents, which MainAdapter shares by reference. onRefresh fetches the newest SIZE posts
 * and LoadFirstTask replaces the list. loadMore asks for the next SIZE from the last post's list
 * value and LoadNextTask appends them. Both tasks build Contents off the main thread, then post
 * MainNotify so the adapter refresh matches the change. Row taps arrive as MainTouch events and
 * first set Mdata.content, so the like, delete, share, detail and album actions that follow all
 * act on that post. The static share helpers send a post to QQ or WeChat, and LookAC uses them
 * too.
 */
package com.xa.aimeise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.ImageBox;
import com.xa.aimeise.box.NetworkBox;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.BaseArray;
import com.xa.aimeise.model.net.NewsList;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.DelpNet;
import com.xa.aimeise.net.HeartNet;
import com.xa.aimeise.net.LikesNet;
import com.xa.aimeise.net.NewsListNet;
import com.xa.aimeise.net.VersionNet;
import com.xa.aimeise.ui.AutoLoadRecyclerView;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.VersionDialog;
import com.xa.aimeise.ui.VerticalDecoration;
import com.xa.aimeise.ui.main.DeleteDialog;
import com.xa.aimeise.ui.main.MainAdapter;
import com.xa.aimeise.ui.main.ShareDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 首页: 动态列表(启动界面)
 */
public final class MainAC extends BaseEAC implements
        SwipeRefreshLayout.OnRefreshListener, AutoLoadRecyclerView.onLoadMoreListener,
        Response.Listener<NewsList>, Response.ErrorListener, View.OnClickListener {

    // 每页条数
    public static final int SIZE = 10;
    // 分享的下载页
    public static final String SHARE_URL = "http://share.example/down?";

    public BarView acMainBar;
    public SwipeRefreshLayout acMainSwipe;
    public AutoLoadRecyclerView acMainRecycler;
    public MainAdapter adapter;
    /**
     * Stops a second DeleteDialog from opening until MainDelete answers.
     */
    public boolean isDelete;
    /**
     * Created on the first load-more and reused for every later one.
     */
    public LoadNextEvent nextEvent;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_main);
        acMainBar = (BarView) findViewById(R.id.acMainBar);
        acMainSwipe = (SwipeRefreshLayout) findViewById(R.id.acMainSwipe);
        acMainRecycler = (AutoLoadRecyclerView) findViewById(R.id.acMainRecycler);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // 没有缓存时先显示数据库里的历史
        if (Mdata.getInstance().contents.size() <= 0) Mdata.getInstance().loadHistory(SIZE);
        // 记下当前级别, onResume 只在之后变化时刷新
        Mdata.getInstance().checkDegreeChange();
        // Built here so onData() can attach it to the recycler.
        adapter = new MainAdapter(context);
    }

    @Override
    protected void onData() {
        acMainBar.setBarArray(false);
        acMainBar.setBarText(getString(R.string.app_name));
        acMainBar.setBarExt(R.drawable.md_publish_add);
        acMainBar.setBarExt(true);
        // The back label depends on degree, and onResume sets it again.
        setBarBack();
        acMainBar.mdBarBack.setOnClickListener(this);
        acMainBar.mdBarText.setOnClickListener(this);
        acMainBar.mdBarExt.setOnClickListener(this);
        acMainRecycler.setAdapter(adapter);
        // 一列的网格: NewsView 在代码里创建, 网格给它占满列表宽的布局参数 (LinearLayoutManager 给的是 WRAP_CONTENT)
        acMainRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        acMainRecycler.addItemDecoration(new VerticalDecoration(context));
        acMainRecycler.setLoadMoreListener(this);//加载更多
        acMainSwipe.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_dark, android.R.color.holo_green_light);
        acMainSwipe.setOnRefreshListener(this);//下拉刷新
        // Fetches the newest page right away, replacing cached or history entries when there is a
        // network.
        onRefresh();
        // No error listener is passed, so a failed version check shows nothing.
        new VersionNet(context, new VersionEvent(), null);//检查版本
    }

    @Override
    protected void onResume() {
        super.onResume();
        setBarBack();
        // 退出登录后 Mdata 换了列表
        if (adapter.contents != Mdata.getInstance().contents) {
            adapter.contents = Mdata.getInstance().contents;
            adapter.notifyDataSetChanged();
        }
        // 登录或退出后按新级别重新加载
        if (Mdata.getInstance().checkDegreeChange()) onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the feed cache whenever the screen leaves the foreground.
        Mdata.getInstance().save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdBarBack://我的 / 登录
                // Goes through the bus, and this activity's own Activity handler starts the
                // screen. Visitors are sent to AccountAC.
                EventBus.getDefault().post(new OperaBox.Activity(isUser() ? MeAC.class : AccountAC.class, 0));
                break;
            case R.id.mdBarText://回到顶部
                acMainRecycler.scrollToPosition(0);
                break;
            case R.id.mdBarExt://发布
                EventBus.getDefault().post(new OperaBox.Activity(isUser() ? SelectorAC.class : AccountAC.class, 0));
                break;
        }
    }

    /**
     * 级别 1-3 为登录用户, 0 为游客
     */
    public boolean isUser() {
        switch (Mdata.getInstance().person.getDegree()) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    public void setBarBack() {
        acMainBar.setBarBack(isUser() ? "我的" : "登录");
    }

    /**
     * 删除当前内容
     */
    public void removeContent() {
        // Removes the current post and refreshes only if it was still in the list. If LookAC
        // already removed that object, nothing happens.
        if (Mdata.getInstance().content != null && Mdata.getInstance().contents.remove(Mdata.getInstance().content))
            EventBus.getDefault().post(new OperaBox.MainNotify(OperaBox.MainNotify.MODE_ALL));
    }

    @Override
    public void onRefresh() {
        // Stops any load-more spinner and clears the bottom flag so loading more works again after
        // the refresh.
        acMainRecycler.onFinish();
        acMainRecycler.setIsBottom(false);
        if (NetworkBox.isNetWork(context)) {
            // Touch stays off until LoadFirstTask or an error turns it back on. MainReflesh(true)
            // locks the swipe and shows the spinner.
            acMainRecycler.setTouch(false);
            EventBus.getDefault().post(new OperaBox.MainReflesh(true));
            // Offset 0 asks for the newest page.
            new NewsListNet(0, SIZE, this, this, this);//最新一页
        } else {
            ToastBox.toToastShort("请检查网络", context);
            EventBus.getDefault().post(new OperaBox.MainReflesh(false));
        }
    }

    @Override
    public void onResponse(NewsList result) {
        // rs 1 is success. Anything else restores touch and the swipe and shows the server's
        // error.
        switch (result.rs) {
            case 1:
                new LoadFirstTask().execute(result);//刷新
                break;
            default:
                acMainRecycler.setTouch(true);
                EventBus.getDefault().post(new OperaBox.MainReflesh(false));
                ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Both refresh and load-more send failures here, so it resets touch, the spinner and the
        // bottom flag.
        acMainRecycler.onFinish();
        acMainRecycler.setTouch(true);
        acMainRecycler.setIsBottom(false);
        ToastBox.toToastShort("请检查网络或下拉刷新", context);
        EventBus.getDefault().post(new OperaBox.MainReflesh(false));
    }

    @Override
    public void loadMore() {
        // The feed mustn't be empty here, because the last post's list value is the cursor.
        Vector<Content> contents = Mdata.getInstance().contents;
        if (NetworkBox.isNetWork(context)) {
            if (nextEvent == null) nextEvent = new LoadNextEvent();
            // 从最后一条往前取
            new NewsListNet(contents.get(contents.size() - 1).getList(), SIZE, this, nextEvent, this);//加载更多
        } else {
            ToastBox.toToastShort("请检查网络", context);
            acMainRecycler.onFinish();
        }
    }

    /*
     ******************************************************************* BUS
     */

    public void onEventMainThread(OperaBox.MainReflesh event) {
        // The swipe is disabled while loading, so a second pull can't start another refresh. The
        // isRefreshing checks skip calls that change nothing.
        if (event.isShow) {
            acMainSwipe.setEnabled(false);
            if (!acMainSwipe.isRefreshing()) acMainSwipe.setRefreshing(true);
        } else {
            acMainSwipe.setEnabled(true);
            if (acMainSwipe.isRefreshing()) acMainSwipe.setRefreshing(false);
        }
    }

    public void onEventMainThread(OperaBox.MainNotify event) {
        switch (event.mode) {
            case OperaBox.MainNotify.MODE_HEAD:
            case OperaBox.MainNotify.MODE_NEXT:
                // start 为插入位置, end 为插入条数
                adapter.notifyItemRangeInserted(event.start, event.end);
                break;
            default:
                // MODE_ALL and any other mode redraw the whole list.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 发布完成等, 重新加载
     */
    public void onEventMainThread(OperaBox.MainLoad event) {
        acMainRecycler.scrollToPosition(0);
        onRefresh();
    }

    public void onEventMainThread(OperaBox.Activity event) {
        // Started from this activity, so any screen can ask for navigation through the bus.
        startActivity(new Intent(context, event.clazz));
    }

    public void onEventMainThread(OperaBox.MainTouch event) {
        // 记住当前位置
        Mdata.getInstance().content = Mdata.getInstance().contents.get(event.select);
        switch (event.id) {
            case R.id.mdNewsHead://个人相册
            case R.id.mdNewsName:
                startActivity(new Intent(context, StarAC.class));
                break;
            case R.id.mdNewsCover://全文/收起
                // Flips the post's flag, then redraws everything so row heights update.
                Mdata.getInstance().content.toggleCover();
                adapter.notifyDataSetChanged();
                break;
            case R.id.mdNewsSwitch://打开/关闭
                Mdata.getInstance().content.toggleOpen();
                adapter.notifyDataSetChanged();
                break;
            case R.id.mdNewsPic://查看大图
            case R.id.mdNewsGrid:
                Intent look = new Intent(context, LookAC.class);
                // LookAC opens Mdata.contents at row select, starting on image picSelect.
                look.putExtra("i_looknum", event.picSelect);
                look.putExtra("i_lookmode", LookAC.MODE_MAIN);
                look.putExtra("i_lookselect", event.select);
                startActivity(look);
                break;
            case R.id.mdNewsLike://赞
            case R.id.mdNewsLikeNum:
                // The listener keeps this post, so later taps that move Mdata.content don't
                // redirect the update.
                LikeEvent likeEvent = new LikeEvent(Mdata.getInstance().content, isUser());
                if (likeEvent.isUser) new LikesNet(likeEvent.content.getList(), likeEvent, likeEvent);
                else new HeartNet(likeEvent.content.getList(), likeEvent, likeEvent);
                break;
            case R.id.mdNewsTalk://评论
            case R.id.mdNewsTalkNum:
                startActivity(new Intent(context, DetailAC.class));
                break;
            case R.id.mdNewsDelete://删除
                if (!isDelete) {
                    new DeleteDialog(context);
                    // Cleared by the MainDelete answer.
                    isDelete = true;
                }
                break;
            case R.id.mdNewsShare://分享
                // The chosen target comes back as a MainShare event.
                new ShareDialog(context);
                break;
        }
    }

    public void onEventMainThread(OperaBox.MainDelete event) {
        if (event.isDelete) {
            // Keeps the post current when the deletion was confirmed, so the removal on success
            // targets it.
            DeleteEvent deleteEvent = new DeleteEvent(Mdata.getInstance().content);
            new DelpNet(deleteEvent.content.getList(), deleteEvent, deleteEvent);
        }
        // Cleared whatever the answer, so the dialog can open again.
        isDelete = false;
    }

    public void onEventMainThread(OperaBox.MainShare event) {
        // Shares whatever row was tapped last.
        share(this, Mdata.getInstance().content, event.type);
    }

    /**
     * DetailAC 已经改了共用内容的评论数
     */
    public void onEventMainThread(OperaBox.DetailTalk event) {
        // The count lives in the shared Content, so a redraw is enough.
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(OperaBox.TextDelete event) {
        removeContent();
    }

    /**
     * LookAC 删除的是当前内容
     */
    public void onEventMainThread(OperaBox.LookDelete event) {
        removeContent();
    }

    /*
     ******************************************************************* SHARE
     */

    /**
     * 分享一条内容, type 同 ShareAdapter: 0 QQ好友, 1 微信好友, 2 QQ空间, 3 朋友圈, 4 微博.
     * LookAC 也用它
     */
    public static void share(Activity activity, Content content, int type) {
        // The summary falls back to the share_sum string when the post's text is blank.
        String title = activity.getString(R.string.share_web);
        String sum = StringBox.isBlank(content.getContent()) ? activity.getString(R.string.share_sum) : content.getContent();
        switch (type) {
            case 0://QQ好友
            case 2://QQ空间
                shareQQ(activity, content, title, sum, type == 2);
                break;
            case 1://微信好友
                shareWX(activity, title, sum, SendMessageToWX.Req.WXSceneSession);
                break;
            case 3://朋友圈
                shareWX(activity, title, sum, SendMessageToWX.Req.WXSceneTimeline);
                break;
            // Type 4 and any unknown type land here.
            default://微博
                ToastBox.toToastShort("暂不支持分享到微博", activity);
                break;
        }
    }

    public static void shareWX(Activity activity, String title, String sum, int scene) {
        // The API is created and registered with the same app id on each share, before sendReq.
        IWXAPI wx = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wx.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = sum;
        // The launcher icon, scaled to 100 by 100, becomes the thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        msg.thumbData = ImageBox.bitmapToByte(ImageBox.scaleImageTo(bmp, 100, 100), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wx.sendReq(req);
    }

    public static void shareQQ(Activity activity, Content content, String title, String sum, boolean zone) {
        // The Tencent instance is created lazily on the application context and kept on AccountAC
        // for reuse.
        if (AccountAC.tencent == null)
            AccountAC.tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, sum);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SHARE_URL);
        // The first image, if any, becomes the share picture.
        if (content.getImgs().size() > 0)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, content.getImgs().get(0));
        // Asks QQ to open the Qzone share dialog instead of the friend picker.
        if (zone)
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        // Success, failure and cancel each show their own toast through ShareEvent.
        AccountAC.tencent.shareToQQ(activity, params, new ShareEvent(activity));
    }

    /*
     ******************************************************************* EVENT
     */

    public static ArrayList<Content> toContents(NewsList result) {
        // Returns an empty list when data or albums is null, otherwise one Content per album, in
        // server order.
        ArrayList<Content> temps = new ArrayList<>(SIZE);
        if (result.data != null && result.data.albums != null) {
            for (NewsList.Data.Albums album : result.data.albums) {
                Content news = new Content();
                news.setData(album);
                temps.add(news);
            }
        }
        return temps;
    }

    public final class LoadNextEvent implements Response.Listener<NewsList> {
        @Override public void onResponse(NewsList result) {
            switch (result.rs) {
                case 1:
                    // The conversion runs in LoadNextTask.
                    new LoadNextTask().execute(result);//加载更多
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    // A server error only stops the load-more spinner. Network failures go to
                    // onErrorResponse.
                    acMainRecycler.onFinish();
                    break;
            }
        }
    }

    /**
     * 后台生成内容, 回到主线程替换整个列表
     */
    public final class LoadFirstTask extends AsyncTask<NewsList, Void, ArrayList<Content>> {
        /**
         * Runs off the main thread and only builds Contents. The shared Vector is touched only in
         * onPostExecute.
         */
        @Override protected ArrayList<Content> doInBackground(NewsList... result) {
            return toContents(result[0]);
        }

        @Override protected void onPostExecute(ArrayList<Content> temps) {
            Vector<Content> contents = Mdata.getInstance().contents;
            // Cleared and refilled in place, so the adapter's reference to the Vector stays valid.
            contents.clear();
            contents.addAll(temps);
            EventBus.getDefault().post(new OperaBox.MainNotify(OperaBox.MainNotify.MODE_ALL));
            Mdata.getInstance().save();
            acMainRecycler.setTouch(true);
            // 不足一页即没有更多
            acMainRecycler.setIsBottom(temps.size() < SIZE);
            EventBus.getDefault().post(new OperaBox.MainReflesh(false));
        }
    }

    /**
     * 后台生成内容, 回到主线程接在列表后面
     */
    public final class LoadNextTask extends AsyncTask<NewsList, Void, ArrayList<Content>> {
        @Override protected ArrayList<Content> doInBackground(NewsList... result) {
            return toContents(result[0]);
        }

        @Override protected void onPostExecute(ArrayList<Content> temps) {
            Vector<Content> contents = Mdata.getInstance().contents;
            // With 10 rows and 10 new ones this posts an insert at 10, count 10. An empty page
            // posts nothing and sets the bottom flag.
            int start = contents.size();
            contents.addAll(temps);
            if (temps.size() > 0)
                EventBus.getDefault().post(new OperaBox.MainNotify(OperaBox.MainNotify.MODE_NEXT, start, temps.size()));
            acMainRecycler.setIsBottom(temps.size() < SIZE);
            acMainRecycler.onFinish();
        }
    }

    /**
     * 赞: 登录用户 LikesNet 切换赞, 游客 HeartNet 只加一
     */
    public final class LikeEvent implements Response.Listener<Num>, Response.ErrorListener {
        public Content content;
        public boolean isUser;

        public LikeEvent(Content content, boolean isUser) {
            this.content = content;
            this.isUser = isUser;
        }

        @Override public void onResponse(Num result) {
            switch (result.rs) {
                case 1:
                    // The server count is applied when present. Only a logged-in user's liked flag
                    // flips.
                    if (result.data != null && result.data.num != null) content.setLikes(result.data.num);
                    if (isUser) content.setLike(!content.isLike());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override public void onErrorResponse(VolleyError error) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    public final class DeleteEvent implements Response.Listener<Base>, Response.ErrorListener {
        public Content content;

        public DeleteEvent(Content content) {
            this.content = content;
        }

        @Override public void onResponse(Base result) {
            switch (result.rs) {
                case 1:
                    // Removes the post's object. If it is already gone, no refresh is posted.
                    if (Mdata.getInstance().contents.remove(content))
                        EventBus.getDefault().post(new OperaBox.MainNotify(OperaBox.MainNotify.MODE_ALL));
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override public void onErrorResponse(VolleyError error) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * Static, so it holds only the context passed in.
     */
    public static final class ShareEvent implements IUiListener {
        public Context context;

        public ShareEvent(Context context) {
            this.context = context;
        }

        @Override public void onComplete(Object o) {
            ToastBox.toToastShort("分享成功!", context);
        }

        @Override public void onError(UiError uiError) {
            ToastBox.toToastShort("分享失败!", context);
        }

        @Override public void onCancel() {
            ToastBox.toToastShort("取消分享!", context);
        }
    }

    /**
     * 有新版本时 data[0] 为下载地址
     */
    public final class VersionEvent implements Response.Listener<BaseArray>, VersionDialog.VersionListener {
        public String url;

        @Override public void onResponse(BaseArray result) {
            // rs is checked for null before comparing. Any failure or empty result shows no
            // dialog.
            if (result.rs != null && result.rs == 1 && result.data != null && result.data.size() > 0) {
                url = result.data.getString(0);
                new VersionDialog(context, this);
            }
        }

        @Override public void version() {
            // Hands the download address to whatever handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

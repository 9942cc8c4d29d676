/*
 * Drives the app from its start screen, as a user would, through the picture viewer, favourites,
 * locked pictures and reports, then checks both the screens and the server's own answers. Each
 * test first builds server state without the app: it registers accounts, posts pictures with send
 * and makes raw call requests. It then starts the app, logs in if needed and reaches each screen
 * only by taps and touches. openPicture and openAlbum return the LookAC that opens, loaded waits
 * until a page has its bitmap, and menu and choose work the dialog that the bar's ext button
 * opens.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.ChooseAC;
import com.xa.aimeise.activity.CollectAC;
import com.xa.aimeise.activity.DetailAC;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.activity.ReportAC;
import com.xa.aimeise.activity.StarAC;
import com.xa.aimeise.activity.TextAC;
import com.xa.aimeise.fragment.other.PhotoFM;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.ui.detail.ChargeDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;


/**
 * Issue H: the picture viewer, favourites and report jobs, from the app's start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest extends AppHost {

    @Test
    public void viewerPagesZoomsTogglesBarsLikesAndComments() {
        // Three pictures are posted and the second (index 1) is tapped, so the bar counts from 1
        // and shows 2/3.
        LookAC look = viewerOpens(3, 1);
        String viewer = Mdata.getInstance().person.getUid();
        assertEquals("2/3", look.acLookBar.mdBarText.getText().toString());
        look.acLookPager.setCurrentItem(2);
        assertEquals("3/3", top(LookAC.class).acLookBar.mdBarText.getText().toString());
        ImageView pic = loaded(look, 2);
        // 双击放大, 放大后拖动
        Matrix fitted = new Matrix(pic.getImageMatrix());
        // Each triple is (ms, action, dx): down at 0, up at 50, down at 150 and up at 200, all at
        // the centre, make two taps 150 ms apart that count as a double tap, which zooms to a
        // scale of about 1.75.
        touch(pic, 0, MotionEvent.ACTION_DOWN, 0, 50, MotionEvent.ACTION_UP, 0, 150, MotionEvent.ACTION_DOWN, 0, 200, MotionEvent.ACTION_UP, 0);
        assertEquals(1.75f, look.fms.get(2).attacher.getScale(), 0.01f);
        Matrix zoomed = new Matrix(pic.getImageMatrix());
        assertNotEquals(fitted, zoomed);
        // A drag from the centre to dx 40 and then 80, with y fixed, pans the zoomed picture, so
        // its matrix must differ from the one just after the zoom.
        touch(pic, 0, MotionEvent.ACTION_DOWN, 0, 20, MotionEvent.ACTION_MOVE, 40, 40, MotionEvent.ACTION_MOVE, 80, 60, MotionEvent.ACTION_UP, 80);
        assertNotEquals(zoomed, pic.getImageMatrix());
        // 单击隐藏, 再单击显示
        touch(pic, 0, MotionEvent.ACTION_DOWN, 0, 50, MotionEvent.ACTION_UP, 0);
        // The bars change some time after the tap, so their state is polled with waitFor rather
        // than read at once.
        waitFor(() -> look.acLookBar.getVisibility() == View.GONE && look.acLookBottom.getVisibility() == View.GONE);
        touch(pic, 0, MotionEvent.ACTION_DOWN, 0, 50, MotionEvent.ACTION_UP, 0);
        waitFor(() -> look.acLookBar.getVisibility() == View.VISIBLE && look.acLookBottom.getVisibility() == View.VISIBLE);
        // 赞
        click(look.acLookBottom.mdBottomUp);
        // A logged-in like sets the count to 1 and turns the button text into 取消. The server's
        // post then shows likes 1 and islike 1 for this viewer.
        waitFor(() -> "1".equals(look.acLookBottom.mdBottomLikeNum.getText().toString()));
        assertEquals("取消", look.acLookBottom.mdBottomText.getText().toString());
        JSONObject post = feed(viewer).getJSONObject(0);
        assertEquals(1, post.getIntValue("likes"));
        assertEquals(1, post.getIntValue("islike"));
        // 评论, 回来后评论数跟上
        click(look.acLookBottom.mdBottomTalk);
        DetailAC detail = top(DetailAC.class);
        detail.acDetailEdit.mdTalkEditText.setText("好看");
        click(detail, R.id.mdTalkEditCommit);
        // The test waits for both the count in the viewer and the end of DetailAC's refresh, so
        // the next back press does not race a refresh still running.
        waitFor(() -> "1".equals(look.acLookBottom.mdBottomTalkNum.getText().toString()) && !detail.acDetailSwipe.isRefreshing());
        assertEquals(1, feed(viewer).getJSONObject(0).getIntValue("comments"));
        click(detail, R.id.mdBarBack);
        // Back must return to the same LookAC instance, not a new one.
        assertTrue(top() == look);
    }

    @Test
    public void viewerPagesAlbumAndOwnAvatar() {
        // headimg sends one picture, 40 wide, and pub sends two, 40 and 41 wide, so page 1 of the
        // album is 41 wide and the avatar is 40 wide.
        String poster = register("poster01", "secret1", "发帖人");
        send(poster, "headimg", "", 1);
        send(poster, "pub", "相册", 2);
        start();
        LookAC album = openAlbum(login("poster01", "secret1"));
        assertEquals(LookAC.MODE_STAR, album.mode);
        assertEquals("1/2", album.acLookBar.mdBarText.getText().toString());
        album.acLookPager.setCurrentItem(1);
        assertEquals("2/2", album.acLookBar.mdBarText.getText().toString());
        assertEquals(41, loaded(album, 1).getDrawable().getIntrinsicWidth());
        click(album, R.id.mdBarBack);
        // Two backs, one from the viewer and one from StarAC, return to MainAC, whose bar back
        // button opens MeAC.
        click(top(StarAC.class), R.id.mdBarBack);
        // 自己的头像: 一张, 没有底栏
        click(top(MainAC.class).acMainBar.mdBarBack);
        MeAC me = top(MeAC.class);
        click(row(me.acMeRecycler, MeAC.ROW_HEAD).findViewById(R.id.mdMeHeadHead));
        LookAC own = top(LookAC.class);
        assertEquals(LookAC.MODE_HEAD, own.mode);
        assertEquals(40, loaded(own, 0).getDrawable().getIntrinsicWidth());
        // In MODE_HEAD the viewer hides its bottom bar.
        assertEquals(View.GONE, own.acLookBottom.getVisibility());
    }

    @Test
    public void lockedPicturesAskForVipAndStayLocked() {
        String poster = register("poster01", "secret1", "发帖人");
        // Eight pictures fill pages 0 to 7. owner is viewer01's uid, used later for the invite
        // code and the exchange.
        send(poster, "pub", "八张图", 8);
        String owner = register("viewer01", "secret1", "看图人");
        MainAC main = start();
        // 游客: 相册里第 7 张也锁住
        LookAC album = openAlbum(main);
        // As a visitor, page 6 of the album is locked: a ChargeDialog shows and the picture keeps
        // a colour filter.
        album.acLookPager.setCurrentItem(6);
        assertTrue(dialog() instanceof ChargeDialog && dialog().isShowing());
        assertNotNull(album.fms.get(6).fmPhotoPic.getColorFilter());
        dialog().onBackPressed();
        click(album, R.id.mdBarBack);
        click(top(StarAC.class), R.id.mdBarBack);
        // 游客: 第 7 张锁住, 去登录
        LookAC look = openPicture(main, 0, 5);
        // Page 5 has no filter, so the sixth picture of the feed's post is not locked for a
        // visitor.
        assertTrue(loaded(look, 5).getColorFilter() == null);
        look.acLookPager.setCurrentItem(6);
        Dialog charge = dialog();
        assertTrue(charge instanceof ChargeDialog && charge.isShowing());
        assertTrue(texts(charge.getWindow().getDecorView()).contains(look.getString(R.string.pic_visitor_hint)));
        assertNotNull(look.fms.get(6).fmPhotoPic.getColorFilter());
        // The dialog's positive button leads to AccountAC. After logging in, the app returns to
        // the same viewer, and page 6 stays locked for an ordinary user.
        click(charge.findViewById(R.id.btn_p));
        AccountAC account = top(AccountAC.class);
        click(account, R.id.fmWelcomeSelf);
        ((TextView) account.findViewById(R.id.fmLoginAccount)).setText("viewer01");
        ((TextView) account.findViewById(R.id.fmLoginPassword)).setText("secret1");
        click(account, R.id.fmLoginSubmit);
        waitFor(() -> top() == look);
        assertNotNull(look.fms.get(6).fmPhotoPic.getColorFilter());
        // 用户: 点一下锁住的图也只给提示, 去升级会员
        touch(look.fms.get(6).fmPhotoPic, 0, MotionEvent.ACTION_DOWN, 0, 50, MotionEvent.ACTION_UP, 0);
        waitFor(() -> dialog() != charge && dialog().isShowing());
        assertEquals(View.VISIBLE, look.acLookBar.getVisibility());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(look.getString(R.string.pic_user_hint)));
        click(dialog().findViewById(R.id.btn_p));
        ChooseAC choose = top(ChooseAC.class);
        // The user dialog's positive button opens ChooseAC in pay mode, and its three rows arrive
        // asynchronously.
        assertEquals(ChooseAC.MODE_PAY, choose.getIntent().getIntExtra("i_choose", -1));
        waitFor(() -> choose.datas.size() == 3);
        // 会员 (邀请码换来的金币兑换) 看全部
        String code = call("ac", "info", "uid", owner).getJSONObject("data").getString("tcode");
        call("ac", "newreg", "cid", "111111", "name", "朋友", "account", "friend01", "pwd", "secret1", "code", code);
        assertEquals(1, call("ac", "exchange", "uid", owner).getIntValue("rs"));
        click(choose, R.id.mdBarBack);
        click(top(LookAC.class), R.id.mdBarBack);
        click(top(MainAC.class).acMainBar.mdBarBack);
        waitFor(() -> Mdata.getInstance().person.getDegree() == 2);
        click(top(MeAC.class), R.id.mdBarBack);
        main = top(MainAC.class);
        // The feed must finish refreshing before row 0 is tapped, so the taps use the data as it
        // stands after the degree change.
        waitFor(() -> !top(MainAC.class).acMainSwipe.isRefreshing());
        LookAC vip = openPicture(main, 0, 7);
        // All eight pages are open: page 7 is 40 + 7 = 47 wide and has no filter.
        assertEquals("8/8", vip.acLookBar.mdBarText.getText().toString());
        assertEquals(47, loaded(vip, 7).getDrawable().getIntrinsicWidth());
        assertNull(vip.fms.get(7).fmPhotoPic.getColorFilter());
        click(vip, R.id.mdBarBack);
        LookAC vipAlbum = openAlbum(top(MainAC.class));
        vipAlbum.acLookPager.setCurrentItem(7);
        assertNull(loaded(vipAlbum, 7).getColorFilter());
        // In the album too, the member sees page 7 with no ChargeDialog.
        assertFalse(dialog() instanceof ChargeDialog && dialog().isShowing());
    }

    @Test
    public void menuFavouritesSavesSharesAndDeletesOwnPicture() {
        String poster = register("poster01", "secret1", "发帖人");
        // The other user's post is sent first and viewer01's second, so feed row 0 is viewer01's
        // own post and row 1 is the other post.
        send(poster, "pub", "别人的", 2);
        String me = register("viewer01", "secret1", "看图人");
        send(me, "pub", "我的", 2);
        Gallery gallery = Gallery.install();
        start();
        MainAC main = login("viewer01", "secret1");
        LookAC look = openPicture(main, 1, 0);
        loaded(look, 0);
        // The menu rows are compared as ArrayList text, so their order matters. A post by another
        // user has no 删除 row.
        assertEquals("[收藏, 保存到手机, 分享, 举报]", menu(look));
        choose("收藏");
        waitFor(() -> "收藏成功".equals(toast()));
        // The other post was sent first on this server, and the favourites list holds it under id
        // 1.
        assertEquals("1", favourites(me).getJSONObject(0).getString("id"));
        menu(look);
        choose("收藏");
        // A second favourite of the same post is refused, and the server still lists one entry.
        waitFor(() -> "已经收藏过了".equals(toast()));
        assertEquals(1, favourites(me).size());
        menu(look);
        choose("保存到手机");
        waitFor(() -> "已保存到相册".equals(toast()));
        // The saved file is picture 0 of the post, so it decodes 40 wide.
        assertEquals(1, gallery.files().size());
        assertEquals(40, android.graphics.BitmapFactory.decodeFile(gallery.files().get(0)).getWidth());
        menu(look);
        choose("分享");
        AdapterView<?> share = dialog().findViewById(R.id.mdShareGrid);
        // Tapping the first share target is enough to show the success toast.
        tap(share, 0);
        waitFor(() -> "分享成功!".equals(toast()));
        click(look, R.id.mdBarBack);
        // 自己的图才有删除
        LookAC own = openPicture(top(MainAC.class), 0, 0);
        assertEquals("[收藏, 保存到手机, 分享, 举报, 删除]", menu(own));
        choose("删除");
        click(dialog().findViewById(R.id.btn_p));
        // Deleting goes back to MainAC, and the local list drops from 2 to 1. The server's feed
        // then holds only the other user's post.
        waitFor(() -> top() instanceof MainAC && Mdata.getInstance().contents.size() == 1);
        assertEquals("删除成功", toast());
        assertEquals(1, feed(me).size());
        assertEquals("别人的", feed(me).getJSONObject(0).getString("content"));
    }

    @Test
    public void favouritesLoadPageOpenAndDelete() {
        String poster = register("poster01", "secret1", "发帖人");
        String me = register("viewer01", "secret1", "看图人");
        // Eleven posts are sent in order and each is added to viewer01's favourites under its post
        // id, from 1 to 11.
        for (int i = 1; i <= 11; i++) {
            send(poster, "pub", "第" + i + "条", 2);
            call("ac", "addfav", "uid", me, "post_id", String.valueOf(i));
        }
        start();
        login("viewer01", "secret1");
        click(top(MainAC.class).acMainBar.mdBarBack);
        click(row(top(MeAC.class).acMeRecycler, MeAC.ROW_COLLECT));
        CollectAC collect = top(CollectAC.class);
        // The first page shows 10 favourites. albums counts only entries whose state is not 3.
        waitFor(() -> albums(collect) == 10 && !collect.acCollectSwipe.isRefreshing());
        // 断网时加载更多失败; 联网后再滑到底, 拿到的还是第二页
        offline(true);
        // A large scroll reaches the bottom while offline, so loading more fails and shows the
        // network toast.
        collect.acCollectRecycler.scrollBy(0, 100000);
        waitFor(() -> "请检查网络或下拉刷新".equals(toast()));
        offline(false);
        // Scrolling up a little and then to the bottom again triggers load-more once more. Only
        // one more entry must come, so the failed page was not skipped or loaded twice.
        collect.acCollectRecycler.scrollBy(0, -300);
        collect.acCollectRecycler.scrollBy(0, 100000);
        waitFor(() -> albums(collect) == 11);
        // The list is newest first, so the last entry is the earliest favourite, 第1条.
        Content oldest = collect.datas.get(collect.datas.size() - 1);
        assertEquals("第1条", oldest.getContent());
        // 最早收藏的一条: 看图, 删除
        int last = collect.datas.size() - 1;
        AdapterView<?> grid = row(collect.acCollectRecycler, last).findViewById(R.id.mdCollectGrid);
        // Its grid shows the post's two pictures. Tapping the second opens the viewer at 2/2, on a
        // picture 41 wide.
        waitFor(() -> grid.getChildCount() == 2);
        tap(grid, 1);
        LookAC look = top(LookAC.class);
        assertEquals(LookAC.MODE_COLLECT, look.mode);
        assertEquals("2/2", look.acLookBar.mdBarText.getText().toString());
        assertEquals(41, loaded(look, 1).getDrawable().getIntrinsicWidth());
        click(look, R.id.mdBarBack);
        // Deleting from the list, after the confirm, removes the entry both locally and on the
        // server.
        click(row(collect.acCollectRecycler, last).findViewById(R.id.mdCollectDelete));
        click(dialog().findViewById(R.id.btn_p));
        waitFor(() -> albums(collect) == 10);
        assertFalse(collect.datas.contains(oldest));
        assertEquals(10, favourites(me).size());
        assertFalse(favourites(me).toJSONString().contains("第1条"));
        // 别处取消了其余收藏: 下拉刷新后列表为空
        for (int i = 2; i <= 11; i++) call("ac", "delfav", "uid", me, "post_id", String.valueOf(i));
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test start a refresh without a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(collect.acCollectSwipe, "mListener");
        pull.onRefresh();
        waitFor(() -> collect.datas.isEmpty() && !collect.acCollectSwipe.isRefreshing());
        // 刷新还没回复就返回
        held(() -> {
            pull.onRefresh();
            click(collect.acCollectBar.mdBarBack);
        });
        waitIdle();
        settle(200);
        assertTrue(top() instanceof MeAC);
    }

    @Test
    public void reportSendsChosenReasonOrTypedText() {
        // Two pictures are posted and the first is opened as viewer01.
        LookAC look = viewerOpens(2, 0);
        String me = Mdata.getInstance().person.getUid();
        // 不选就发送: 第一条理由是默认选中的
        menu(look);
        choose("举报");
        // Committing with no choice sends the first reason. The server records it as type 0 with
        // empty text.
        click(top(ReportAC.class), R.id.mdSelectorBarCommit);
        waitFor(() -> top() == look);
        assertEquals("举报成功 !", toast());
        // 第三条理由, 加上自己写的内容
        menu(look);
        choose("举报");
        ReportAC report = top(ReportAC.class);
        // Reason index 2 is picked, then the last row opens TextAC for typed text. Committing
        // there returns to ReportAC, which sends type 2 with that text.
        tap(report.acReportList, 2);
        tap(report.acReportList, report.datas.size() - 1);
        TextAC text = top(TextAC.class);
        text.acTextText.setText("盗用图片");
        click(text, R.id.mdSelectorBarCommit);
        click(top(ReportAC.class), R.id.mdSelectorBarCommit);
        waitFor(() -> top() == look);
        // The server keeps the reports in the order they were sent, so index 0 is the default
        // report and index 1 is the typed one.
        JSONArray reports = JSON.parseArray(server.reports());
        assertEquals(2, reports.size());
        assertEquals(me, reports.getJSONObject(0).getString("uid"));
        assertEquals(0, reports.getJSONObject(0).getIntValue("type"));
        assertEquals("", reports.getJSONObject(0).getString("con"));
        assertEquals(2, reports.getJSONObject(1).getIntValue("type"));
        assertEquals("盗用图片", reports.getJSONObject(1).getString("con"));
    }

    @Test
    public void visitorSendsHeartsAndCannotFavourite() {
        String poster = register("poster01", "secret1", "发帖人");
        send(poster, "pub", "图", 2);
        LookAC look = openPicture(start(), 0, 0);
        // As a visitor, each tap on the like button adds one, so two taps give 2. The button text
        // stays 赞 because there is no liked state to cancel.
        click(look.acLookBottom.mdBottomUp);
        waitFor(() -> "1".equals(look.acLookBottom.mdBottomLikeNum.getText().toString()));
        click(look.acLookBottom.mdBottomUp);
        waitFor(() -> "2".equals(look.acLookBottom.mdBottomLikeNum.getText().toString()));
        assertEquals("赞", look.acLookBottom.mdBottomText.getText().toString());
        assertEquals(2, feed(poster).getJSONObject(0).getIntValue("likes"));
        // 游客收藏: 服务器要求先登录
        assertEquals("[收藏, 保存到手机, 分享, 举报]", menu(look));
        choose("收藏");
        // The menu still offers 收藏 to a visitor, and the server answers that login comes first.
        waitFor(() -> "请先登录".equals(toast()));
    }

    /**
     * Opens the viewer's menu (the bar's ext) and returns its rows.
     */
    private String menu(LookAC look) {
        // Opening the menu shows a dialog. Its list adapter's items are copied into an ArrayList,
        // so toString gives the "[a, b]" form that the tests compare.
        click(look, R.id.mdBarExt);
        AdapterView<?> list = dialog().findViewById(R.id.dl_person_listview);
        java.util.ArrayList<Object> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i));
        return rows.toString();
    }

    /**
     * Finds the row by equal text with a linear search over the open menu dialog, so the row must
     * be present, then taps it.
     */
    private void choose(String row) {
        AdapterView<?> list = dialog().findViewById(R.id.dl_person_listview);
        int i = 0;
        while (!row.equals(list.getAdapter().getItem(i))) i++;
        tap(list, i);
    }

    /**
     * Counts the entries whose state is not 3, which is how the tests count the listed favourites.
     */
    private static int albums(CollectAC collect) {
        return (int) collect.datas.stream().filter(c -> c.getState() != 3).count();
    }

    /**
     * Reads only page 1 of the server's favourites list for uid.
     */
    private static JSONArray favourites(String uid) {
        return call("ac", "favlist", "uid", uid, "page", "1").getJSONObject("data").getJSONArray("albums");
    }

    /**
     * poster01 has posted pictures; viewer01 logs in from the app's start and taps picture pic.
     */
    private LookAC viewerOpens(int pictures, int pic) {
        // Registers the poster, who sends the given number of pictures in one post. It then
        // registers viewer01, starts the app, logs in and taps the chosen picture of feed row 0.
        send(register("poster01", "secret1", "发帖人"), "pub", "图", pictures);
        register("viewer01", "secret1", "看图人");
        start();
        return openPicture(login("viewer01", "secret1"), 0, pic);
    }

    /**
     * Taps picture pic of feed row row, as the user does, and returns the viewer.
     */
    private LookAC openPicture(MainAC main, int row, int pic) {
        // The post's grid sits in the feed row, and tapping one cell opens LookAC on that picture.
        AdapterView<?> grid = row(main.acMainRecycler, row).findViewById(R.id.mdNewsGrid);
        tap(grid, pic);
        return top(LookAC.class);
    }

    /**
     * Taps the poster of feed row 0, then that album's entry of the post, as the user does.
     */
    private LookAC openAlbum(MainAC main) {
        click(row(main.acMainRecycler, 0).findViewById(R.id.mdNewsName));
        StarAC star = top(StarAC.class);
        // StarAC fills its rows asynchronously. The test waits for the entry whose data is 3 and
        // then finds its index.
        waitFor(() -> star.datas.stream().anyMatch(a -> a.data == 3));
        int entry = 0;
        while (star.datas.get(entry).data != 3) entry++;
        click(row(star.acStartRecycler, entry).findViewById(R.id.mdStarData));
        waitFor(() -> top() instanceof LookAC);
        return top(LookAC.class);
    }

    /**
     * The picture of page i once the server's file has been shown.
     */
    private ImageView loaded(LookAC look, int i) {
        PhotoFM fm = look.fms.get(i);
        // The page is ready only when its fragment's view exists, its finished flag is set and it
        // shows a BitmapDrawable, so loaded blocks until then.
        waitFor(() -> fm.fmPhotoPic != null && fm.fmPhotoPic.finished && fm.fmPhotoPic.getDrawable() instanceof BitmapDrawable);
        return fm.fmPhotoPic;
    }

    /**
     * A finger on v: (ms after the first event, action, dx from the centre) triples.
     */
    private void touch(View v, int... events) {
        // Fails at once if the view is not on screen, since touches on a hidden view would
        // silently do nothing.
        assertTrue("touched a view that is not shown", v.isShown());
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < events.length; i += 3) {
            // Every event shares the down time t, and each occurs at t plus its offset. x is the
            // view's centre plus dx and y is its vertical centre.
            MotionEvent e = MotionEvent.obtain(t, t + events[i], events[i + 1], v.getWidth() / 2f + events[i + 2], v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // host() is called after the last event, so work queued by the touches can run before the
        // test goes on.
        host();
    }

    /**
     * The newest posts as the server lists them for uid.
     */
    private static JSONArray feed(String uid) {
        // Lists up to 10 posts from the newest, as uid sees them, so likes and islike reflect that
        // user.
        return call("ac", "newslist", "artid", "0", "size", "10", "pid", "111111", "uid", uid).getJSONObject("data").getJSONArray("albums");
    }

    /**
     * Another phone's multipart request (ac pub or headimg) for uid, with n small JPEGs, picture i
     * 40 + i wide.
     */
    private static JSONObject send(String uid, String ac, String msg, int n) {
        // The reply must have rs 1, so a failed post or avatar upload stops the test here.
        JSONObject reply = multipart(n, "ac", ac, "uid", uid, "msg", msg, "size", String.valueOf(n), "ext", "jpg");
        assertEquals(1, reply.getIntValue("rs"));
        return reply;
    }
}

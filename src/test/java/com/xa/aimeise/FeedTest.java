package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xa.aimeise.activity.DetailAC;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.StarAC;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.ui.VersionDialog;
import com.xa.aimeise.ui.main.DeleteDialog;
import com.xa.aimeise.ui.main.NewsView;
import com.xa.aimeise.ui.main.ShareDialog;
import com.xa.aimeise.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue F: the feed jobs on MainAC, from the app's start against the stand-in server.
 */
public class FeedTest extends AppHost {

    /**
     * Narrows AppHost's generic row lookup to NewsView by inference; it scrolls to the position
     * and waits until the holder is laid out.
     */
    NewsView row(MainAC main, int position) {
        return row(main.acMainRecycler, position);
    }

    /**
     * A new start of the app: every screen closed and the process's data gone, as after a reboot.
     */
    MainAC restart() {
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
        // Clearing the singleton means the next getInstance starts empty, so a feed seen after
        // restart comes only from what the app stored.
        Mdata.mdata = null;
        return start();
    }

    @Test
    public void feedLoadsRefreshesPagesAndKeepsHistory() {
        String uid = register("poster01", "secret1", "发帖人");
        for (int i = 1; i <= 11; i++) publish(uid, "旧帖" + i, 0);
        publish(uid, "有图的帖子", 1);
        final MainAC main = start();
        // Twelve posts exist but the first load shows 10; the newest, with the picture, is first.
        assertEquals(10, Mdata.getInstance().contents.size());
        NewsView first = row(main, 0);
        Content c = Mdata.getInstance().contents.get(0);
        assertEquals("发帖人", first.mdNewsName.getText().toString());
        assertEquals("有图的帖子", first.mdNewsContent.getText().toString());
        assertEquals(APP.getInstance().formatMainTime(c.getTime()), first.mdNewsTime.getText().toString());
        // The post's single picture is test picture 0, so 40 wide; the wait covers the
        // asynchronous picture load.
        waitFor(() -> width(first.mdNewsPic) == 40 && width(first.mdNewsHead) == 64);
        assertEquals(View.VISIBLE, first.mdNewsPic.getVisibility());

        // 下拉刷新
        publish(uid, "新帖", 0);
        // No swipe gesture is simulated; the layout's own listener is fetched by reflection and
        // fired as a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(main.acMainSwipe, "mListener").onRefresh();
        waitFor(() -> "新帖".equals(Mdata.getInstance().contents.get(0).getContent()) && !main.acMainSwipe.isRefreshing());
        assertEquals("新帖", row(main, 0).mdNewsContent.getText().toString());
        // 只有文字的一行也占满列表的宽
        assertEquals(main.acMainRecycler.getWidth(), row(main, 0).getWidth());

        // 滑到底加载更早的
        main.acMainRecycler.scrollBy(0, 100000);
        // Scrolling far past the end triggers the next page until all 13 server posts are held,
        // the oldest last.
        waitFor(() -> Mdata.getInstance().contents.size() == 13);
        assertEquals("旧帖1", row(main, 12).mdNewsContent.getText().toString());

        // 没有服务器时重新启动, 显示保存过的
        server.stop();
        // With the server gone the launch fails: a toast, and 10 saved posts even though 13 had
        // been loaded.
        MainAC again = restart();
        assertEquals("请检查网络或下拉刷新", toast());
        assertEquals(10, Mdata.getInstance().contents.size());
        assertEquals("新帖", row(again, 0).mdNewsContent.getText().toString());
        assertTrue(texts(again.getWindow().getDecorView()).contains("发帖人"));
    }

    @Test
    public void longTextFoldsAndManyPicturesOpen() {
        String uid = register("poster02", "secret1", "发帖人");
        // The poster's tcode serves as the second user's registration code.
        String code = call("ac", "login", "account", "poster02", "pwd", "secret1").getJSONObject("data").getString("tcode");
        call("ac", "newreg", "cid", "111111", "name", "朋友", "account", "friend01", "pwd", "secret1", "code", code);
        publish(uid, "第1行\n第2行\n第3行\n第4行\n第5行\n第6行\n第7行\n第8行", 8);
        MainAC main = start();
        NewsView row = row(main, 0);
        assertEquals("全文", row.mdNewsCover.getText().toString());
        // Folded content is capped at 6 lines; unfolding raises the cap to 10.
        assertEquals(6, row.mdNewsContent.getMaxLines());
        click(row.mdNewsCover);
        assertEquals("收起", row(main, 0).mdNewsCover.getText().toString());
        assertEquals(10, row(main, 0).mdNewsContent.getMaxLines());
        click(row(main, 0).mdNewsCover);
        assertEquals("全文", row(main, 0).mdNewsCover.getText().toString());

        // 游客: 8 张先显示 6 张和张数, 打开后第 7 张起是暗的
        row = row(main, 0);
        assertEquals(View.VISIBLE, row.mdNewsSwitch.getVisibility());
        assertEquals("8", row.mdNewsSwitch.getText().toString());
        assertEquals(6, row.mdNewsGrid.getAdapter().getCount());
        click(row.mdNewsSwitch);
        GridView grid = row(main, 0).mdNewsGrid;
        assertEquals(8, grid.getAdapter().getCount());
        // Picture 7 is 40+7 = 47 wide, so this waits until the last cell has its picture.
        waitFor(() -> grid.getChildCount() == 8 && width((ImageView) grid.getChildAt(7)) == 47);
        // As a guest, cells 0 to 5 stay plain and cells from index 6 get a color filter.
        assertNull(((ImageView) grid.getChildAt(5)).getColorFilter());
        assertNotNull(((ImageView) grid.getChildAt(6)).getColorFilter());

        // 会员看全部, 没有张数
        assertEquals(1, (int) call("ac", "exchange", "uid", uid).getInteger("rs"));
        MainAC vip = login("poster02", "secret1");
        waitFor(() -> row(vip, 0).mdNewsSwitch.getVisibility() == View.GONE);
        assertEquals(8, row(vip, 0).mdNewsGrid.getAdapter().getCount());
    }

    @Test
    public void likeAndUnlike() {
        String uid = register("poster03", "secret1", "发帖人");
        String viewer = register("viewer03", "secret1", "看客");
        publish(uid, "点赞的帖子", 0);
        MainAC main = start();
        // 游客送心: 只加一, 图标不变
        click(row(main, 0).mdNewsLike);
        waitFor(() -> "1".equals(row(main, 0).mdNewsLikeNum.getText().toString()));
        assertEquals(R.drawable.md_like, icon(row(main, 0)));
        assertEquals(1, likes(viewer));

        MainAC user = login("viewer03", "secret1");
        waitFor(() -> !user.acMainSwipe.isRefreshing());
        // A logged-in like toggles: first tap 2 and the pressed icon, second tap back to 1.
        click(row(user, 0).mdNewsLike);
        waitFor(() -> "2".equals(row(user, 0).mdNewsLikeNum.getText().toString()));
        assertEquals(R.drawable.md_like_p, icon(row(user, 0)));
        assertEquals(2, likes(viewer));
        click(row(user, 0).mdNewsLike);
        waitFor(() -> "1".equals(row(user, 0).mdNewsLikeNum.getText().toString()));
        assertEquals(R.drawable.md_like, icon(row(user, 0)));
        assertEquals(1, likes(viewer));
    }

    static int icon(NewsView row) {
        // The drawable's source resource id, compared with md_like and md_like_p.
        return shadowOf(row.mdNewsLike.getDrawable()).getCreatedFromResId();
    }

    /**
     * The server's like count of the newest post.
     */
    static int likes(String uid) {
        return first(uid).getIntValue("likes");
    }

    static JSONObject first(String uid) {
        // First page of the feed as seen by uid; null when the server holds no posts.
        JSONArray albums = call("ac", "newslist", "artid", "0", "size", "10", "uid", uid).getJSONObject("data").getJSONArray("albums");
        return albums.isEmpty() ? null : albums.getJSONObject(0);
    }

    @Test
    public void deleteOwnPost() {
        String mine = register("owner004", "secret1", "我");
        register("other004", "secret1", "别人");
        String other = call("ac", "login", "account", "other004", "pwd", "secret1").getJSONObject("data").getString("uid");
        publish(other, "别人的帖子", 0);
        publish(mine, "我的帖子", 0);
        start();
        MainAC main = login("owner004", "secret1");
        // Both posts must be listed before checking which rows offer delete.
        waitFor(() -> !main.acMainSwipe.isRefreshing() && Mdata.getInstance().contents.size() == 2);
        // Only the user's own post, the newer one at row 0, shows the delete button.
        assertEquals(View.GONE, row(main, 1).mdNewsDelete.getVisibility());
        assertEquals(View.VISIBLE, row(main, 0).mdNewsDelete.getVisibility());
        // 取消后还能再删
        click(row(main, 0).mdNewsDelete);
        assertTrue(dialog() instanceof DeleteDialog);
        // Cancelling closes the dialog without deleting; the next tap must open it again.
        click(dialog().findViewById(R.id.btn_n));
        click(row(main, 0).mdNewsDelete);
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.btn_p));
        waitFor(() -> Mdata.getInstance().contents.size() == 1);
        assertEquals("别人的帖子", row(main, 0).mdNewsContent.getText().toString());
        // The server's newest post is now the other user's, so the delete reached the server.
        assertEquals("别人的帖子", first(mine).getString("content"));
        // 没有服务器时重新启动, 删掉的不再出现
        server.stop();
        MainAC again = restart();
        assertEquals(1, Mdata.getInstance().contents.size());
        assertEquals("别人的帖子", row(again, 0).mdNewsContent.getText().toString());
    }

    @Test
    public void shareReturnsWithSuccess() {
        publish(register("poster05", "secret1", "发帖人"), "分享的帖子", 1);
        MainAC main = start();
        // Share types 1 and 3 hand off to WXEntryActivity; launched.get(before) is the first
        // activity started after the tap, and the test expects MainAC back in front with no toast.
        for (int type : new int[]{1, 3}) {
            click(row(main, 0).mdNewsShare);
            Dialog share = dialog();
            assertTrue(share instanceof ShareDialog);
            GridView grid = (GridView) share.findViewById(R.id.mdShareGrid);
            int before = launched.size();
            tap(grid, type);
            assertEquals(WXEntryActivity.class, launched.get(before));
            assertFalse(share.isShowing());
            assertTrue(top() instanceof MainAC);
            assertNull(toast());
        }
        click(row(main, 0).mdNewsShare);
        GridView grid = (GridView) dialog().findViewById(R.id.mdShareGrid);
        // Type 0 stays in the app and reports success with a toast.
        tap(grid, 0);
        waitFor(() -> "分享成功!".equals(toast()));
        assertTrue(top() instanceof MainAC);
    }

    @Test
    public void openCommentsAlbumAndPictures() {
        publish(register("poster06", "secret1", "发帖人"), "两张图", 2);
        MainAC main = start();
        click(row(main, 0).mdNewsTalk);
        DetailAC detail = top(DetailAC.class);
        // DetailAC receives the same Content object held in the feed.
        assertEquals(Mdata.getInstance().contents.get(0), detail.content);
        // 等评论加载完再返回: 关掉后才到的回复会碰到已解绑的控件
        waitFor(() -> !detail.acDetailSwipe.isRefreshing());
        click(detail.acDetailBar.mdBarBack);
        click(row(top(MainAC.class), 0).mdNewsHead);
        StarAC star = top(StarAC.class);
        assertEquals("发帖人", star.acStartName.getText().toString());
        waitFor(() -> !star.isLoad);
        click(star.acStarBar.mdBarBack);
        GridView grid = row(top(MainAC.class), 0).mdNewsGrid;
        waitFor(() -> grid.getChildCount() == 2);
        // Tapping the second picture opens the viewer on index 1, titled 2/2.
        tap(grid, 1);
        LookAC look = top(LookAC.class);
        assertEquals(LookAC.MODE_MAIN, look.mode);
        assertEquals("2/2", look.acLookBar.mdBarText.getText().toString());
        assertEquals(1, look.acLookPager.getCurrentItem());
    }

    @Test
    public void newerVersionAsksToUpdate() {
        start();
        // Waiting until Volley is idle ensures the version reply has arrived before asserting
        // there is no dialog.
        waitIdle();
        assertNull(dialog());
        // The server now reports version 2.0; after the restart the app shows VersionDialog.
        server.latestVersion = "2.0";
        restart();
        waitFor(() -> dialog() instanceof VersionDialog && dialog().isShowing());
        click(dialog().findViewById(R.id.btn_p));
        // The download link is an outside intent: it is recorded, not started.
        assertEquals("http://share.example/down/app.apk", outside.get(outside.size() - 1).getDataString());
    }
}

/*
 * Drives the comment list (DetailAC) and the album (StarAC) through the feed's views and checks
 * them against the server's posts. Fixtures come from register, publish and direct calls. backdate
 * shifts a post's ctime by reflection into the server's posts map so that the album shows separate
 * day groups. feed logs in and waits until the feed holds a given number of posts. album builds
 * two posts and opens their owner's album from the feed. The album's datas has two rows ahead of
 * the posts, since row 2 is the first post, and one closing row after the last page. So two posts
 * give 5, and eleven posts on a failed next page give 13.
 */
package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.xa.aimeise.activity.DetailAC;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.StarAC;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.ui.detail.DeletePicDialog;
import com.xa.aimeise.ui.detail.DeleteTextDialog;
import com.xa.aimeise.ui.detail.LookDialog;
import com.xa.aimeise.ui.detail.TalkView;
import com.xa.aimeise.ui.main.NewsView;
import com.xa.aimeise.ui.star.StarView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Issue G: the comments (DetailAC) and album (StarAC) jobs, from the app's start against the
 * stand-in server.
 */
public class AlbumTest extends AppHost {

    /**
     * The screen a tap in the album opens: StarAC looks the row up in the background first.
     */
    <T extends Activity> T opened(Class<T> clazz) {
        waitFor(() -> clazz.isInstance(top()));
        return top(clazz);
    }

    /**
     * DetailAC in front with its first page of comments (a reply after the screen closed would
     * reach unbound views).
     */
    DetailAC comments() {
        DetailAC detail = opened(DetailAC.class);
        waitFor(() -> !detail.acDetailSwipe.isRefreshing());
        return detail;
    }

    NewsView news(int position) {
        return row(top(MainAC.class).acMainRecycler, position);
    }

    /**
     * The server's posts, newest first.
     */
    static JSONArray posts() {
        // artid 0 asks for the first page. Index 0 is then the newest post.
        return call("ac", "newslist", "artid", "0", "size", "10").getJSONObject("data").getJSONArray("albums");
    }

    /**
     * The feed, logged in as account, once it has loaded size posts.
     */
    MainAC feed(String account, int size) {
        // The app must be started before login can be called on it.
        start();
        MainAC main = login(account, "secret1");
        waitFor(() -> !main.acMainSwipe.isRefreshing() && Mdata.getInstance().contents.size() == size);
        return main;
    }

    /**
     * Logged in as a new user with two posts, the album of that user opened from the feed.
     */
    StarAC album(String account, String older, int olderPictures, String newer, int newerPictures) {
        String uid = register(account, "secret1", "我");
        publish(uid, older, olderPictures);
        publish(uid, newer, newerPictures);
        feed(account, 2);
        click(news(0).mdNewsHead);
        StarAC star = top(StarAC.class);
        // Two posts plus the two leading rows and the closing row make five.
        waitFor(() -> star.datas.size() == 5);
        return star;
    }

    @Test
    public void commentsLoadPageWriteAndDelete() {
        String poster = register("poster11", "secret1", "发帖人");
        String other = register("other011", "secret1", "路人");
        register("viewer11", "secret1", "看客");
        publish(poster, "有评论的帖子", 0);
        // All 21 comments go to post 1, the only post. A first page of 20 therefore leaves exactly
        // one for the second page.
        for (int i = 1; i <= 21; i++) call("ac", "say", "artid", "1", "uid", other, "msg", "评论" + i);
        feed("viewer11", 1);
        click(news(0).mdNewsTalk);
        DetailAC detail = top(DetailAC.class);
        waitFor(() -> detail.adapter.datas.size() == 20);
        TalkView first = row(detail.acDetailRecycler, 0);
        // Comments come newest first, so row 0 holds the last one written.
        assertEquals("评论21", first.mdTalkContent.getText().toString());
        assertEquals("路人", first.mdTalkName.getText().toString());
        assertTrue(first.mdTalkTime.getText().toString().startsWith("今天 "));
        // The viewer did not write the comment, so no delete button is shown.
        assertEquals(View.GONE, first.mdTalkDelete.getVisibility());
        // 断网时加载更多失败; 联网后再滑到底, 拿到的还是第二页
        offline(true);
        detail.acDetailRecycler.scrollBy(0, 100000);
        // The loading flag dropping back means the offline attempt has ended and left the list at
        // 20.
        waitFor(() -> !detail.acDetailRecycler.isForMore);
        offline(false);
        // Scrolling up and down again asks for the next page once more. A count of 21 shows that
        // the retry loaded the second page and not a repeat of the first.
        detail.acDetailRecycler.scrollBy(0, -300);
        detail.acDetailRecycler.scrollBy(0, 100000);
        waitFor(() -> detail.adapter.datas.size() == 21);

        // 写评论: 列表重新加载, 主页的评论数跟着变
        detail.acDetailEdit.mdTalkEditText.setText("我的评论");
        click(detail, R.id.mdTalkEditCommit);
        // The list reloads from the newest comment after a post, so the new comment ends up at row
        // 0.
        waitFor(() -> "我的评论".equals(detail.adapter.datas.get(0).msg));
        assertEquals("", detail.acDetailEdit.mdTalkEditText.getText().toString());
        // 21 comments from the other user plus this one.
        assertEquals(22, posts().getJSONObject(0).getIntValue("comments"));
        click(detail.acDetailBar.mdBarBack);
        // The feed row's count is read after returning from DetailAC, so the feed must have been
        // updated from there.
        assertEquals("22", news(0).mdNewsTalkNum.getText().toString());

        // 空评论不发
        click(news(0).mdNewsTalkNum);
        DetailAC again = top(DetailAC.class);
        waitFor(() -> again.adapter.datas.size() == 20);
        // A message of only spaces counts as empty.
        again.acDetailEdit.mdTalkEditText.setText("   ");
        click(again, R.id.mdTalkEditCommit);
        // Letting all work finish first means any request that was sent would already show in the
        // server's count.
        waitIdle();
        assertEquals(22, posts().getJSONObject(0).getIntValue("comments"));

        // 删除自己的评论, 回复来之前列表已往下滑, 这一行换了内容
        TalkView mine = row(again.acDetailRecycler, 0);
        assertEquals(View.VISIBLE, mine.mdTalkDelete.getVisibility());
        // The holder is kept so the loop can see when the row view has been recycled to show
        // another position.
        RecyclerView.ViewHolder holder = again.acDetailRecycler.getChildViewHolder(mine);
        held(() -> {
            click(mine.mdTalkDelete);
            // Scrolls one row height at a time until the clicked view no longer sits at position
            // 0. The delete reply therefore arrives while that view shows a different comment.
            while (holder.getLayoutPosition() == 0) {
                again.acDetailRecycler.scrollBy(0, mine.getHeight());
                host();
            }
        });
        waitFor(() -> again.adapter.datas.size() == 19);
        // The deleted comment must be gone from the data, whichever view the delete was clicked
        // on.
        assertTrue(again.adapter.datas.stream().noneMatch(t -> "我的评论".equals(t.msg)));
        assertEquals(21, posts().getJSONObject(0).getIntValue("comments"));
        click(again.acDetailBar.mdBarBack);
        assertEquals("21", news(0).mdNewsTalkNum.getText().toString());
    }

    @Test
    public void deleteOwnTextPostFromComments() {
        StarAC star = album("owner012", "只有文字", 0, "带图", 1);
        // Row 2 holds the newer post and row 3 the older, text-only one.
        click(this.<StarView>row(star.acStartRecycler, 3).mdStarData);
        DetailAC detail = comments();
        assertEquals("只有文字", detail.content.getContent());
        click(detail.acDetailBar.mdBarExt);
        assertTrue(dialog() instanceof DeleteTextDialog);
        // btn_p confirms the delete.
        click(dialog().findViewById(R.id.btn_p));
        // The deletion brings the user back to the album with one row fewer.
        waitFor(() -> top() == star && star.datas.size() == 4);
        for (AlbumInfo info : star.datas) assertTrue(!"只有文字".equals(info.content));
        assertEquals(1, Mdata.getInstance().contents.size());
        assertEquals("带图", Mdata.getInstance().contents.get(0).getContent());
        assertEquals(1, posts().size());
        // 带图的不能在评论里删
        click(star.acStarBar.mdBarBack);
        click(news(0).mdNewsTalk);
        // For a post with pictures the bar's extra button is hidden.
        assertEquals(View.GONE, top(DetailAC.class).acDetailBar.mdBarExt.getVisibility());
    }

    /**
     * Moves a post of the server days back, as if published then.
     */
    void backdate(int id, int days) {
        Object post = ReflectionHelpers.<Map<Integer, ?>>getField(ReflectionHelpers.getField(server, "site"), "posts").get(id);
        // ctime is kept in seconds, so one day is 86400.
        ReflectionHelpers.setField(post, "ctime", ReflectionHelpers.<Long>getField(post, "ctime") - days * 86400L);
    }

    /**
     * Whether the album row at position shows its date column.
     */
    int date(StarAC star, int position) {
        // Returns View.VISIBLE or View.GONE rather than a date.
        return this.<StarView>row(star.acStartRecycler, position).mdStarTime.getVisibility();
    }

    @Test
    public void albumHeaderDaysScrollAndOpens() {
        String uid = register("owner013", "secret1", "相册主人");
        // Uploads a head picture and a signature, so the header has both to show.
        multipart(1, "ac", "headimg", "uid", uid, "ext", "jpg");
        call("ac", "upinfo", "uid", uid, "qm", "我的签名");
        for (int i = 1; i <= 11; i++) publish(uid, "文字" + i, 0);
        publish(uid, "图片", 1);
        // Posts 1 to 11 are text and 12 has a picture. Post 1 moves three days back and posts 2
        // and 3 one day back, which gives the groups today, yesterday and three days ago.
        backdate(1, 3);
        backdate(2, 1);
        backdate(3, 1);
        MainAC main = start();
        click(this.<NewsView>row(main.acMainRecycler, 0).mdNewsHead);
        StarAC star = top(StarAC.class);
        waitFor(() -> star.datas.size() == 12);
        assertEquals("相册主人", star.acStartName.getText().toString());
        assertEquals("我的签名", star.acStartQm.getText().toString());
        // The head is waited for until it has been laid out 40 px wide.
        waitFor(() -> width(star.acStartHead) == 40);
        // 按天分组: 每组第一条显示日期
        assertEquals("今天", this.<StarView>row(star.acStartRecycler, 2).mdStarDay.getText().toString());
        assertEquals(View.VISIBLE, date(star, 2));
        assertEquals(View.GONE, date(star, 3));
        // Rows 2 to 11 are posts 12 down to 3. Row 11 is post 3, the first of yesterday, so its
        // date is shown.
        assertEquals(View.VISIBLE, date(star, 11));

        // 头像和图片打开大图
        star.acStartRecycler.scrollBy(0, -100000);
        host();
        click(star.acStartHead);
        assertEquals(LookAC.MODE_STAR_HEAD, opened(LookAC.class).mode);
        click(top(LookAC.class).acLookBar.mdBarBack);
        click(this.<StarView>row(star.acStartRecycler, 2).mdStarData);
        LookAC look = opened(LookAC.class);
        assertEquals(LookAC.MODE_STAR, look.mode);
        assertEquals("图片", look.content.getContent());
        click(look.acLookBar.mdBarBack);

        // 顶部跟着滑动
        star.acStartRecycler.scrollBy(0, -100000);
        host();
        // At the top the bar's background is fully transparent. A 200 px scroll makes it partly
        // opaque and moves the header background up.
        assertEquals(0, star.acStarBar.getBackground().getAlpha());
        star.acStartRecycler.scrollBy(0, 200);
        host();
        assertTrue(star.acStarBar.getBackground().getAlpha() > 0);
        assertTrue(star.acStartBarBG.getTranslationY() < 0);

        // 滑到底加载下一页: 昨天的一组跨了两页; 文字打开评论
        star.acStartRecycler.scrollBy(0, 100000);
        // The second page adds posts 2 and 1 at rows 12 and 13 and the closing row at 14.
        waitFor(() -> star.datas.size() == 15);
        StarView tail = row(star.acStartRecycler, 11);
        assertSame(tail.getTopParam(), tail.mdStarData.getLayoutParams());
        // Row 13 is post 1, the oldest text post, which opens its comments.
        click(this.<StarView>row(star.acStartRecycler, 13).mdStarData);
        assertEquals("文字1", comments().content.getContent());
        click(top(DetailAC.class).acDetailBar.mdBarBack);
        assertEquals(View.VISIBLE, date(star, 11));
        // Row 12 is post 2, still yesterday, so the date sits only on row 11 of the earlier page.
        // Row 13 starts the group from three days ago.
        assertEquals(View.GONE, date(star, 12));
        assertEquals(View.VISIBLE, date(star, 13));
    }

    @Test
    public void albumEndsAFailedPageAndScreensLeftEarlyStayQuiet() {
        String uid = register("owner015", "secret1", "相册主人");
        for (int i = 1; i <= 11; i++) publish(uid, "文字" + i, 0);
        MainAC main = start();
        click(news(0).mdNewsHead);
        StarAC star = top(StarAC.class);
        // Eleven posts fill a first page of ten, plus the two leading rows.
        waitFor(() -> star.datas.size() == 12);
        // 断网时下一页失败: 再往下滑能看到结束行
        offline(true);
        star.acStartRecycler.scrollBy(0, 100000);
        // The failed page adds only the closing row, at position 12, which the second scroll must
        // bring into view.
        waitFor(() -> star.datas.size() == 13);
        host();
        star.acStartRecycler.scrollBy(0, 100000);
        host();
        assertNotNull(star.acStartRecycler.findViewHolderForAdapterPosition(12));
        offline(false);
        click(star.acStarBar.mdBarBack);
        // 回复到来之前就返回的相册和评论
        held(() -> {
            click(news(0).mdNewsHead);
            click(top(StarAC.class).acStarBar.mdBarBack);
            click(news(0).mdNewsTalk);
            click(top(DetailAC.class).acDetailBar.mdBarBack);
        });
        waitIdle();
        // After the replies have run and some time has passed, the feed must still be on top. A
        // late reply must not open or close any screen.
        settle(200);
        assertSame(main, top());
    }

    @Test
    public void deletePictureFromAlbumViewer() {
        // The newer post, with two pictures, is at row 2, so the viewer opens at 1/2.
        StarAC star = album("owner014", "一张", 1, "两张", 2);
        click(this.<StarView>row(star.acStartRecycler, 2).mdStarData);
        LookAC look = opened(LookAC.class);
        assertEquals("1/2", look.acLookBar.mdBarText.getText().toString());
        click(look.acLookBar.mdBarExt);
        ListView menu = (ListView) dialog().findViewById(R.id.dl_person_listview);
        assertTrue(dialog() instanceof LookDialog);
        assertEquals(5, menu.getAdapter().getCount());
        // Item 4, the last of the five, is the delete entry.
        tap(menu, 4);
        assertTrue(dialog() instanceof DeletePicDialog);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定删除该组信息？"));
        click(dialog().findViewById(R.id.btn_p));
        // After the delete a new LookAC replaces the old one, the album keeps four rows and the
        // older post is the one left.
        waitFor(() -> top() instanceof LookAC && top() != look && star.datas.size() == 4);
        LookAC next = (LookAC) top();
        assertNotSame(look, next);
        assertEquals("一张", next.content.getContent());
        assertEquals("删除成功", toast());
        assertEquals(1, Mdata.getInstance().contents.size());
        assertEquals(1, posts().size());
        assertEquals("一张", posts().getJSONObject(0).getString("content"));
    }
}

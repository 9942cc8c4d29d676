package com.xa.aimeise.model.sql;

import android.text.TextUtils;

import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.model.net.NewsList;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * One post as the lists show it, also the row a person's saved feed is kept in. Two contents are
 * equal when their list (post id) is. open and cover are display toggles and are not saved.
 */
public class Content extends DataSupport {

    /**
     * Full-width characters one text line holds: the feed and favourite cards give the text 94% of
     * their width (81.5% of the screen) at a size of 4.8% of it, whatever the screen.
     */
    public static final int LINE_CHARS = 19;

    private int list;
    private String owner;
    private String publisher;
    private String name;
    private String headimg;
    private String content;
    /**
     * imgs joined by newlines, the form they are saved in.
     */
    private String pics;
    private float rate = 1f;
    private Date time;
    private int state;
    private boolean islike;
    private int likes;
    private int comments;

    private transient ArrayList<String> imgs;
    /**
     * true: all pictures shown (打开); false: the first 6.
     */
    public transient boolean open;
    /**
     * true: text expanded (收起); false: folded (全文).
     */
    public transient boolean cover;

    /**
     * 网络数据: fills this content from a feed or favourites item. ctime must be set.
     */
    public void setData(NewsList.Data.Albums albums) {
        list = Integer.parseInt(albums.id);
        publisher = albums.uid;
        name = albums.name;
        headimg = albums.headimg;
        content = albums.content;
        imgs = new ArrayList<>();
        if (albums.imgs != null) {
            String src = albums.imgsrc == null ? "" : albums.imgsrc;
            for (Object img : albums.imgs) imgs.add(src + img);
        }
        pics = TextUtils.join("\n", imgs);
        rate = StringBox.isBlank(albums.rate) ? 1f : Float.parseFloat(albums.rate);
        time = new Date(albums.ctime * 1000L);
        likes = albums.likes == null ? 0 : albums.likes;
        comments = albums.comments == null ? 0 : albums.comments;
        islike = albums.islike != null && albums.islike == 1;
    }

    /**
     * 个人页数据: a post of the person from, taken from their album page (after display()).
     */
    public void setStart(Content from, AlbumInfo info) {
        list = info.id;
        publisher = from.publisher;
        name = from.name;
        headimg = from.headimg;
        content = info.content;
        imgs = info.pics == null ? new ArrayList<String>() : new ArrayList<>(info.pics);
        pics = TextUtils.join("\n", imgs);
        rate = 1f;
        time = new Date(info.ctime * 1000L);
        likes = info.likes == null ? 0 : info.likes;
        comments = info.comments == null ? 0 : info.comments;
        islike = info.islike != null && info.islike == 1;
    }

    public int getList() {
        return list;
    }

    public void setList(int list) {
        this.list = list;
    }

    /**
     * The uid of the person whose feed holds this row.
     */
    void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getContent() {
        return content;
    }

    /**
     * Full picture URLs, never null.
     */
    public ArrayList<String> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
            if (!TextUtils.isEmpty(pics)) Collections.addAll(imgs, pics.split("\n"));
        }
        return imgs;
    }

    /**
     * Height over width of the first picture; 1 when unknown.
     */
    public float getRate() {
        return rate;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * 3 is a separator row in the favourites list.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void toggleOpen() {
        open = !open;
    }

    public void toggleCover() {
        cover = !cover;
    }

    /**
     * 文字行数 as a card shows it: each paragraph takes at least one line and one more per
     * LINE_CHARS full-width characters; other characters count half.
     */
    public int getLine() {
        if (content == null) return 0;
        int lines = 0;
        for (String paragraph : content.split("\n", -1)) {
            int width = 0;
            for (int i = 0; i < paragraph.length(); i++) width += paragraph.charAt(i) < 0x2E80 ? 1 : 2;
            lines += Math.max(1, (width + LINE_CHARS * 2 - 1) / (LINE_CHARS * 2));
        }
        return lines;
    }

    public boolean isLike() {
        return islike;
    }

    public void setLike(boolean like) {
        islike = like;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Content && ((Content) o).list == list;
    }

    @Override
    public int hashCode() {
        return list;
    }
}

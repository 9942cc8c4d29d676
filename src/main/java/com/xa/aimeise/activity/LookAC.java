/*
 * Shows a swipeable full-screen pager of images, picking the image list from the i_lookmode extra.
 * onData(Bundle) resolves the mode and builds one Look and one PhotoFM per image, covering images
 * past FREE_NUM for users below degree 2. onData() then wires the top bar, the bottom bar and the
 * pager, in that order after the lists exist. Menu choices, dialog answers and count changes come
 * back as EventBus events handled on the main thread. The inner network listeners update the
 * shared Content held by Mdata and post follow-up events. The current page drives the title and
 * the cover check, which opens the charge dialog for locked images.
 */
package com.xa.aimeise.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.Box;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.fragment.other.PhotoFM;
import com.xa.aimeise.model.data.Look;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.AddFavNet;
import com.xa.aimeise.net.DelpNet;
import com.xa.aimeise.net.HeartNet;
import com.xa.aimeise.net.LikesNet;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.BottomView;
import com.xa.aimeise.ui.detail.ChargeDialog;
import com.xa.aimeise.ui.detail.DeletePicDialog;
import com.xa.aimeise.ui.detail.LookDialog;
import com.xa.aimeise.ui.main.ShareDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图
 */
public final class LookAC extends BaseEAC implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * i_lookmode: 0 feed, 1 selector preview, 2 publish preview, 3 own avatar, 4 star album,
     * 5 star avatar, 6 favourites. Only 0, 4 and 6 show a post (bottom bar and menu).
     */
    public static final int MODE_MAIN = 0, MODE_SELECT = 1, MODE_PUBLISH = 2, MODE_HEAD = 3,
            MODE_STAR = 4, MODE_STAR_HEAD = 5, MODE_COLLECT = 6;
    // 游客和普通用户只能看每组前 6 张
    public static final int FREE_NUM = 6;

    public ViewPager acLookPager;
    public BarView acLookBar;
    public BottomView acLookBottom;

    /**
     * looks and fms are parallel lists, since fms.get(i) shows looks.get(i). Both are filled only
     * in onData(Bundle), and the adapter reads fms directly.
     */
    public ArrayList<Look> looks;
    public ArrayList<PhotoFM> fms;
    public LookAdapter adapter;

    /**
     * num is the start page, clamped in onData(Bundle) and forced to 0 in star and both avatar
     * modes. select is the row in Mdata.contents or Mdata.collects.
     */
    public int mode, num, select;
    /**
     * content stays null in selector, publish and both avatar modes. info is set only in star
     * mode, so the like callback mirrors counts into it only there.
     */
    public Content content;
    public AlbumInfo info;
    /**
     * isShow tracks bar visibility. isDelete stops a second DeletePicDialog until DetailDeletePic
     * answers. isLiking drops taps while a like request is outstanding.
     */
    public boolean isContent, isShow = true, isDelete, isLiking;
    /**
     * Kept so onDestroy can dismiss it and checkCover doesn't open another one while it is still
     * showing.
     */
    public ChargeDialog chargeDialog;

    @Override
    protected void onCreate() {
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        setContentView(R.layout.ac_look);
        acLookPager = (ViewPager) findViewById(R.id.acLookPager);
        acLookBar = (BarView) findViewById(R.id.acLookBar);
        acLookBottom = (BottomView) findViewById(R.id.acLookBottom);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras default to feed mode, page 0 and row 0.
        mode = intent.getIntExtra("i_lookmode", MODE_MAIN);
        num = intent.getIntExtra("i_looknum", 0);
        select = intent.getIntExtra("i_lookselect", 0);
        looks = new ArrayList<>();
        // 会员 (2) 和编辑 (3) 能看全部
        boolean lock = Mdata.getInstance().person.getDegree() < 2;
        // In each branch content is assigned before addLooks runs, because addLook copies
        // content's text into every Look.
        switch (mode) {
            case MODE_MAIN:
                // The chosen post also becomes Mdata.content, which the favourite and delete
                // handlers below read as the current post.
                content = Mdata.getInstance().contents.get(select);
                Mdata.getInstance().content = content;
                addLooks(content.getImgs(), lock);
                break;
            case MODE_COLLECT:
                content = Mdata.getInstance().collects.get(select);
                Mdata.getInstance().content = content;
                addLooks(content.getImgs(), lock);
                break;
            case MODE_STAR:
                // i_looknum 是 stars 里的行, 这一行的图从第一张看起
                info = Mdata.getInstance().stars.get(Mdata.getInstance().recordStar);
                // The Content built from the current Mdata.content and the album row replaces
                // Mdata.content. Favourite and delete then act on it.
                content = Mdata.getInstance().getStarContent(Mdata.getInstance().content, info);
                Mdata.getInstance().content = content;
                addLooks(info.pics, lock);
                num = 0;
                break;
            case MODE_SELECT:
            case MODE_PUBLISH:
                // Locally selected images are never locked, whatever the user's degree.
                addLooks(Mdata.getInstance().selects, false);
                break;
            case MODE_HEAD:
                // A single page, so the title reads 1/1.
                addLook(getHead(Mdata.getInstance().person.getHead(), "http://img.avatars.example/img/photo/avatar/"), false);
                num = 0;
                break;
            case MODE_STAR_HEAD:
                addLook(getHead(Mdata.getInstance().content.getHeadimg(), "http://img6.avatars.example/img/photo/avatar/"), false);
                num = 0;
                break;
        }
        // Gates the share button, the bottom bar and every count update below.
        isContent = content != null;
        // Clamps a bad start page. For example, num 5 with 3 looks falls back to page 0, as does
        // any num when looks is empty.
        if (num < 0 || num >= looks.size()) num = 0;
        fms = new ArrayList<>(looks.size());
        for (int i = 0; i < looks.size(); i++) {
            // Each fragment gets its Look, the mode and its own index.
            fms.add(new PhotoFM(looks.get(i), mode, i));
        }
        // Built on the platform FragmentManager, matching the android.app.Fragment type of
        // PhotoFM.
        adapter = new LookAdapter(getFragmentManager());
    }

    @Override
    protected void onData() {
        // The share button and its listener exist only when there is a post. Back is always wired.
        acLookBar.setBarArray(true);
        acLookBar.setBarBack("返回");
        acLookBar.setBarExt(isContent);
        if (isContent) {
            acLookBar.setBarExt(R.drawable.md_share);
            findViewById(R.id.mdBarExt).setOnClickListener(this);
        }
        findViewById(R.id.mdBarBack).setOnClickListener(this);

        // Like and up both lead to like(). Talk opens the comment screen.
        if (isContent) {
            acLookBottom.setBottomDetail(true);
            acLookBottom.setBottomUp(true);
            acLookBottom.setBottom(content.getLikes(), content.getComments());
            acLookBottom.setBottomLike(content.isLike());
            findViewById(R.id.mdBottomLike).setOnClickListener(this);
            findViewById(R.id.mdBottomUp).setOnClickListener(this);
            findViewById(R.id.mdBottomTalk).setOnClickListener(this);
        } else {
            acLookBottom.setVisibility(View.GONE);
        }

        // The adapter must be set before setCurrentItem. The title and cover check run directly
        // for the start page rather than waiting for a page change.
        acLookPager.setAdapter(adapter);
        acLookPager.addOnPageChangeListener(this);
        acLookPager.setCurrentItem(num, false);
        setBarTitle(num);
        checkCover(num);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the window goes keeps it from outliving the activity.
        if (chargeDialog != null && chargeDialog.isShowing()) chargeDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Locks by index only when lock is true. For example, 9 paths for a degree-1 user give covers
     * on indices 6, 7 and 8. A null list adds nothing.
     */
    public void addLooks(List<String> paths, boolean lock) {
        if (paths == null) return;
        for (int i = 0; i < paths.size(); i++) {
            addLook(paths.get(i), lock && i >= FREE_NUM);
        }
    }

    /**
     * Appends to looks. The Look's text is null when content is null.
     */
    public void addLook(String path, boolean isCover) {
        Look look = new Look();
        look.path = path;
        look.content = content == null ? null : content.getContent();
        look.isCover = isCover;
        looks.add(look);
    }

    // 头像: 空的用默认图, 只有文件名的补上地址
    public String getHead(String head, String url) {
        if (StringBox.isBlank(head)) return url + "default.jpg";
        if (head.startsWith("http://")) return head;
        return url + head;
    }

    public void setBarTitle(int position) {
        // Pages count from 1, so position 2 of 9 looks shows 3/9.
        acLookBar.setBarText((position + 1) + "/" + looks.size());
    }

    // 锁住的图只给看付费提示
    public boolean checkCover(int position) {
        // The bounds check makes an empty list return false. A true result makes save and the bar
        // toggle stop early. The degree goes to the dialog, whose answer comes back as LookCharge.
        if (position < looks.size() && looks.get(position).isCover) {
            if (chargeDialog == null || !chargeDialog.isShowing())
                chargeDialog = new ChargeDialog(context, Mdata.getInstance().person.getDegree());
            return true;
        }
        return false;
    }

    public boolean isVisitor() {
        // A visitor is anyone whose stored uid is blank, whatever their degree.
        return StringBox.isBlank(Mdata.getInstance().person.getUid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mdBarBack:
                finish();
                break;
            case R.id.mdBarExt:
                // The menu's choice returns as a LookOther event with the index in event.select.
                new LookDialog(context);
                break;
            case R.id.mdBottomLike:
            case R.id.mdBottomUp:
                like();
                break;
            case R.id.mdBottomTalk:
                // Mdata.content was pointed at this post in onData(Bundle).
                startActivity(new Intent(context, DetailAC.class));
                break;
        }
    }

    // 登录用户赞/取消, 游客只能送心
    public void like() {
        // isLiking is cleared in both LikeEvent callbacks, so a tap during a request is ignored
        // rather than queued.
        if (isLiking) return;
        isLiking = true;
        // Whether the tapper is a visitor is fixed at tap time. Logged-in users toggle a like,
        // visitors send a heart. Both pass the post's list value.
        LikeEvent event = new LikeEvent(!isVisitor());
        if (event.isUser) new LikesNet(content.getList(), event, event);
        else new HeartNet(content.getList(), event, event);
    }

    // 把当前的图存进手机相册
    public void save() {
        // Saves the page currently shown. A locked page only brings up the charge prompt.
        int position = acLookPager.getCurrentItem();
        if (checkCover(position)) return;
        // The fragment's view is null until it has been created. A drawable that isn't a loaded
        // bitmap means the image isn't ready yet.
        View view = fms.get(position).getView();
        Drawable drawable = view == null ? null : ((ImageView) view.findViewById(R.id.fmPhotoPic)).getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            ToastBox.toToastShort("图片还没有加载完成", context);
            return;
        }
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(),
                ((BitmapDrawable) drawable).getBitmap(), "img" + System.currentTimeMillis(), null);
        ToastBox.toToastShort(uri == null ? "保存失败" : "已保存到相册", context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title and the cover prompt in step with swipes.
        setBarTitle(position);
        checkCover(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * EventBus
     */
    public void onEventMainThread(OperaBox.LookShow event) {
        // A tap on the photo hides or shows the bars. On a locked page it brings up the charge
        // prompt instead.
        if (checkCover(acLookPager.getCurrentItem())) return;
        isShow = !isShow;
        acLookBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The bottom bar stays gone when there is no post.
        if (isContent) acLookBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(OperaBox.LookOther event) {
        // 顺序同 LookDialog: 收藏, 保存到手机, 分享, 举报, 删除
        switch (event.select) {
            case 0:
                // Favourites whatever Mdata.content is, which in star mode is the Content built in
                // onData(Bundle).
                FavEvent fav = new FavEvent();
                new AddFavNet(Mdata.getInstance().content.getList(), fav, fav);
                break;
            case 1:
                save();
                break;
            case 2:
                // The chosen target returns as a LookShare event.
                new ShareDialog(context, false);
                break;
            case 3:
                startActivity(new Intent(context, ReportAC.class));
                break;
            case 4:
                // The answer comes back as DetailDeletePic, which clears isDelete.
                if (!isDelete) {
                    new DeletePicDialog(context);
                    isDelete = true;
                }
                break;
        }
    }

    public void onEventMainThread(OperaBox.LookCharge event) {
        // false 游客去登录, true 用户去升级会员
        if (event.degree) {
            // Opens the chooser in pay mode for the upgrade.
            Intent intent = new Intent(context, ChooseAC.class);
            intent.putExtra("i_choose", ChooseAC.MODE_PAY);
            startActivity(intent);
        } else {
            startActivity(new Intent(context, AccountAC.class));
        }
    }

    public void onEventMainThread(OperaBox.LookShare event) {
        // Shares this screen's post through MainAC's static helper.
        MainAC.share(this, content, event.type);
    }

    public void onEventMainThread(OperaBox.DetailDeletePic event) {
        if (event.isDelete) {
            // In star mode the album row's id is deleted. Otherwise the post's list value is used.
            int id = mode == MODE_STAR ? Mdata.getInstance().stars.get(Mdata.getInstance().recordStar).id : Mdata.getInstance().content.getList();
            DeleteEvent delete = new DeleteEvent(id);
            new DelpNet(id, delete, delete);
        }
        // Cleared whatever the answer, so the dialog can open again.
        isDelete = false;
    }

    public void onEventMainThread(OperaBox.LookLike event) {
        if (!isContent) return;
        // The like count comes from the event, and the comment count is kept.
        acLookBottom.setBottom(event.num, content.getComments());
        acLookBottom.setBottomLike(content.isLike());
    }

    public void onEventMainThread(OperaBox.DetailTalk event) {
        if (!isContent) return;
        // The event carries the new comment count, and the like count is kept.
        acLookBottom.setBottom(content.getLikes(), event.num);
    }

    /**
     * 翻页用的是 android.app.Fragment, 自己管理加入和分离
     */
    public final class LookAdapter extends PagerAdapter {

        public FragmentManager manager;
        /**
         * A single pending transaction per pager update. instantiateItem and destroyItem open it
         * lazily, and finishUpdate commits it.
         */
        public FragmentTransaction transaction;

        public LookAdapter(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public int getCount() {
            return fms == null ? 0 : fms.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) transaction = manager.beginTransaction();
            PhotoFM fm = fms.get(position);
            // A page that scrolled away was detached, so it is reattached rather than added twice.
            // A fresh fragment is added into the pager's container by id.
            if (fm.isDetached()) transaction.attach(fm);
            else if (!fm.isAdded()) transaction.add(container.getId(), fm);
            return fm;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) transaction = manager.beginTransaction();
            // Detach drops the fragment's view but keeps the fragment in the manager for
            // reattaching.
            transaction.detach((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // Committing with state loss allowed avoids a throw after the state is saved.
                // Running pending transactions at once creates the views before isViewFromObject
                // compares them.
                transaction.commitAllowingStateLoss();
                transaction = null;
                manager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view belongs to a fragment only when it is that fragment's root view.
            return ((Fragment) object).getView() == view;
        }
    }

    /**
     * 赞 / 心: 回来的是赞的总数
     */
    public final class LikeEvent implements Response.Listener<Num>, Response.ErrorListener {

        public boolean isUser;

        public LikeEvent(boolean isUser) {
            this.isUser = isUser;
        }

        @Override
        public void onResponse(Num result) {
            isLiking = false;
            switch (result.rs) {
                case 1:
                    // Only logged-in users flip the liked flag. The count always comes from the
                    // server, so a liked post at 10 returns 9 and becomes unliked.
                    if (isUser) content.setLike(!content.isLike());
                    content.setLikes(result.data.num);
                    if (info != null) {
                        // In star mode the album row gets the same count, with islike stored as 1
                        // or 0.
                        info.likes = result.data.num;
                        info.islike = content.isLike() ? 1 : 0;
                    }
                    // This screen's own LookLike handler then refreshes the bottom bar, and any
                    // other registered screen hears it too.
                    EventBus.getDefault().post(new OperaBox.LookLike(result.data.num));
                    break;
                default:
                    // Turns the error id into a message for the toast.
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            isLiking = false;
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 收藏
     */
    public final class FavEvent implements Response.Listener<Base>, Response.ErrorListener {

        @Override
        public void onResponse(Base result) {
            switch (result.rs) {
                case 1:
                    // Only reports the result. Nothing local changes.
                    ToastBox.toToastShort("收藏成功", context);
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    /**
     * 删除: 从主页缓存里拿掉, 通知 StarAC, 关闭
     */
    public final class DeleteEvent implements Response.Listener<Base>, Response.ErrorListener {

        public int id;

        public DeleteEvent(int id) {
            this.id = id;
        }

        @Override
        public void onResponse(Base result) {
            switch (result.rs) {
                case 1:
                    // findById gives the post's index in the feed cache, or a negative value when
                    // it isn't cached.
                    int index = Mdata.getInstance().findById(id);
                    if (index >= 0) {
                        Mdata.getInstance().contents.remove(index);
                        EventBus.getDefault().post(new OperaBox.MainNotify(OperaBox.MainNotify.MODE_ALL));
                    }
                    ToastBox.toToastShort("删除成功", context);
                    // MainAC answers LookDelete by removing Mdata.content. In feed mode that
                    // object was already removed here, so it doesn't refresh twice.
                    EventBus.getDefault().post(new OperaBox.LookDelete());
                    // Closes only on success. On failure the screen stays open.
                    finish();
                    break;
                default:
                    ToastBox.toToastShort(Box.Err.getErr(result.eid), context);
                    break;
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastBox.toToastShort("请检查网络", context);
        }
    }
}

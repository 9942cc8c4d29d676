/*
 * Shows one publisher's album feed below a collapsing profile header whose picture, avatar and
 * texts move, fade and hide as the list scrolls. onData(Bundle) derives every size from the screen
 * width and builds datas with two placeholders; onData() needs those to lay out the views and send
 * the first ten-item AlbumNet request. Task types each page's items against their neighbours with
 * equals, appends them on the main thread and posts a StartNotify that becomes adapter inserts.
 * StarTouch, LookDelete and TextDelete events start background tasks that read or remove items,
 * and StarActivity stores Mdata.recordStar before opening LookAC or DetailAC.
 */
package com.xa.aimeise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.NetworkBox;
import com.xa.aimeise.box.OperaBox.DetailTalk;
import com.xa.aimeise.box.OperaBox.LookDelete;
import com.xa.aimeise.box.OperaBox.StarActivity;
import com.xa.aimeise.box.OperaBox.StarBG;
import com.xa.aimeise.box.OperaBox.StarTouch;
import com.xa.aimeise.box.OperaBox.StartNotify;
import com.xa.aimeise.box.OperaBox.TextDelete;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.net.Album;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.net.AlbumNet;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.AutoLoadRecyclerView;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.star.ObservableScrollViewCallbacks;
import com.xa.aimeise.ui.star.ObserveRecyclerView;
import com.xa.aimeise.ui.star.ScrollUtils;
import com.xa.aimeise.ui.star.StarAdapter;
import com.xa.aimeise.ui.star.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as the listener for its own recycler's load-more and scroll callbacks, and as both the
 * result and the error listener of every AlbumNet it creates.
 */
public final class StarAC extends BaseEAC implements AutoLoadRecyclerView.onLoadMoreListener, ObservableScrollViewCallbacks, Response.Listener<Album>, Response.ErrorListener {

    // General
    public ArrayList<AlbumInfo> datas;
    /**
     * The publisher being shown, taken from Mdata. Its publisher id drives every page request, and
     * TouchTask can replace it with a text item's content.
     */
    public Content content;
    public StarAdapter adapter;
    /**
     * Set before the first-page request and cleared once a response or error has been handled.
     * mdBarText sends no request while it is true, and loadMore does not set it.
     */
    public boolean isLoad;
    /**
     * Next page for loadMore. It starts at 0 and each Task adds one: the first response makes it
     * 1, loadMore raises that to 2, and the page-2 response makes it 3.
     */
    public int page;
    /**
     * Stays false until the first onResume, so that resume skips redrawing a list onData() has
     * just set up.
     */
    public boolean isBoot;
    // Refresh
    public boolean isHideAll;
    /**
     * Records whether the header texts and avatar are shown, so showHead and hideHead act only on
     * a real change.
     */
    public boolean isShow;
    /**
     * True once the scroll passes headTop minus barHeight. The avatar is then GONE and acStartHead
     * ignores taps.
     */
    public boolean isHead;
    // Layout
    @Bind(R.id.acStarBar)
    public BarView acStarBar;
    @Bind(R.id.acStartBarBG)
    public View acStartBarBG;
    @Bind(R.id.acStartListBG)
    public View acStartListBG;
    @Bind(R.id.acStartPic)
    public NetImageView acStartPic;
    @Bind(R.id.acStartQm)
    public MTextView acStartQm;
    @Bind(R.id.acStartPlace)
    public MTextView acStartPlace;
    @Bind(R.id.acStartName)
    public MTextView acStartName;
    @Bind(R.id.acStartHead)
    public NetImageView acStartHead;
    @Bind(R.id.acStartRecycler)
    public ObserveRecyclerView acStartRecycler;
    // Size
    public int width;
    public int padding;
    public int headSize;
    @BindDimen(R.dimen.ac_star_head_padding)
    public int headPadding;
    public int headTop;
    /**
     * Header height, three quarters of the screen width. The picture and the bar background get
     * this height, and the list background starts below it.
     */
    public int fixHeight;
    public int qmTop;
    public int placeTop;
    public int textTop;
    public float textSize;
    public float qmSize;
    public float placeSize;
    @BindDimen(R.dimen.md_bar)
    public int barHeight;

    /*
     ******************************************************************* INIT
     */

    @Override
    public void onCreate() {
        // 初始化窗口
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // 初始化布局
        setContentView(R.layout.ac_star);
        // Must follow setContentView, because views are looked up in the layout just set. It also
        // fills barHeight and headPadding, which onData(Bundle) reads.
        ButterKnife.bind(this);
    }

    @Override
    protected void onData(Bundle savedInstanceState) {
        // 获取数据
        width = APP.getInstance().width;
        content = Mdata.getInstance().content;
        // All sizes are pixel fractions of the screen width. With width 1080 and headPadding 20
        // they come out as fixHeight 810, padding 54, headTop 653, headSize 250, textTop 702,
        // qmTop 930 and placeTop 837.
        fixHeight = (int) (width * 0.75f);
        padding = (int) (width * 0.05f);
        headTop = (int) (width * 0.605f);
        headSize = (int) (width * 0.25f) - headPadding;
        // The name text is 4.7% of the width and the other two texts 3.3%, which gives 50.76 and
        // 35.64 px for width 1080.
        textSize = width * 0.047f;
        qmSize = width * 0.033f;
        placeSize = width * 0.033f;
        textTop = fixHeight - (padding << 1);
        qmTop = headTop + headSize + (padding >> 1);
        placeTop = fixHeight + (padding >> 1);
        // 数据初始化设置
        datas = new ArrayList<>(2);
        // Two placeholders come first. The first page's first item is compared with the TYPE_EMPTY
        // entry at index 1, and PicTask never searches below index 2.
        datas.add(new AlbumInfo(AlbumInfo.TYPE_BG, AlbumInfo.DATA_BG));
        datas.add(new AlbumInfo(AlbumInfo.TYPE_EMPTY, AlbumInfo.DATA_EMPTY));
        // Passes the height left below the header and the header height itself: 270 and 810 for
        // width 1080.
        adapter = new StarAdapter(context, datas, (width - fixHeight), fixHeight);
    }

    @Override
    protected void onData() {
        // 初始化控件
        acStarBar.setBarArray(true);
        acStarBar.setBarBack("返回");
        if (StringBox.isBlank(content.getName())) {
            acStarBar.setBarText(false);
            acStartName.setText(null);
        } else {
            acStarBar.setBarText(content.getName());
            acStartName.setText(content.getName());
        }
        acStarBar.setBarExt(false);
        acStarBar.getBackground().setAlpha(0);
        // 监听控件
        acStartRecycler.setAdapter(adapter);
        acStartRecycler.setHasFixedSize(true);
        acStartRecycler.setLoadMoreListener(this);
        acStartRecycler.setScrollViewCallbacks(this);
        acStartRecycler.setItemAnimator(new DefaultItemAnimator());
        acStartRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The sizes are pixel values derived from the width, so they are applied with
        // COMPLEX_UNIT_PX rather than as scaled points.
        acStartQm.setTextSize(TypedValue.COMPLEX_UNIT_PX, qmSize);
        acStartPlace.setTextSize(TypedValue.COMPLEX_UNIT_PX, placeSize);
        acStartName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // These helpers change layout params from posted runnables, so the new sizes apply after
        // the views are attached, not during this call.
        onHeight(acStartBarBG, fixHeight);
        onHeight(acStartPic, fixHeight);
        onSize();
        onTextSize();
        onQmSize();
        onPlaceSize();
        // Runs the scroll logic for offset 0. This puts the texts and avatar at their resting
        // positions, makes the bar transparent and, when headTop exceeds barHeight, starts the
        // header fade-in.
        onScrollChanged(0, false, false);
        // 图片加载
        acStartPic.setDefaultImageResId(0);
        acStartPic.setErrorImageResId(0);
        acStartPic.setMode(2);
        // The background shows the avatar image. A blank value or the stored default image shows
        // nothing, a value that already holds the avatar base address is used as is, and a bare
        // file name gets that address prefixed.
        if (StringBox.isBlank(content.getHeadimg())) {
            // 没有数据
            acStartPic.setImageUrl(null, 0);
        } else if (content.getHeadimg().contains("http://img6.avatars.example/img/photo/avatar/")) {
            if ("http://img6.avatars.example/img/photo/avatar/default.jpg".equals(content.getHeadimg())) {
                // 默认图
                acStartPic.setImageUrl(null, 0);
            } else {
                acStartPic.setImageUrl(content.getHeadimg(), 0);
            }
        } else {
            acStartPic.setImageUrl("http://img6.avatars.example/img/photo/avatar/" + content.getHeadimg(), 0);
        }
        acStartHead.setTrueSize(headSize, headSize);
        acStartHead.setDefaultImageResId(R.drawable.ic_launcher);
        acStartHead.setErrorImageResId(R.drawable.ic_launcher);
        acStartHead.setMode(1);
        // Unlike the background, the avatar falls back to the default avatar image when the value
        // is blank, and ic_launcher is set as both its default and its error image.
        if (StringBox.isBlank(content.getHeadimg())) {
            // 没有数据
            acStartHead.setImageUrl("http://img6.avatars.example/img/photo/avatar/default.jpg", 1);
        } else if (content.getHeadimg().contains("http://img6.avatars.example/img/photo/avatar/")) {
            acStartHead.setImageUrl(content.getHeadimg(), 1);
        } else {
            acStartHead.setImageUrl("http://img6.avatars.example/img/photo/avatar/" + content.getHeadimg(), 1);
        }
        // 网络请求
        if (NetworkBox.isNetWork(context)) {
            // Only the first page of ten is requested here. Without a network only a toast appears
            // and isLoad stays false.
            isLoad = true;
            new AlbumNet(content.getPublisher(), 1, 10, this, this);
        } else {
            ToastBox.toToastShort("请检查网络", context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新界面
        if (isBoot) {
            // Every resume after the first redraws the whole list.
            adapter.notifyDataSetChanged();
        } else {
            isBoot = true;
        }
    }

    @Override
    protected void onDestroy() {
        // 清空数据
        Mdata.getInstance().content = null;
        // Unbinding nulls the view fields. This is why the network and task callbacks test
        // acStartRecycler or acStartQm for null before touching them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.mdBarBack)
    public void mdBarBack() {
        finish();
    }

    @OnClick(R.id.mdBarText)
    public void mdBarText() {
        // Tapping the title scrolls to the top and redraws. A new first-page request goes out only
        // when nothing is loading and datas is empty.
        acStartRecycler.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
        if (isLoad || datas.size() > 0) {
            // 正在加载或已有数据
        } else {
            if (NetworkBox.isNetWork(context)) {
                new AlbumNet(content.getPublisher(), 1, 10, this, this);
            } else {
                ToastBox.toToastShort("请检查网络", context);
            }
        }
    }

    @OnClick(R.id.mdBarExt)
    public void mdBarExt() {

    }

    @OnClick(R.id.acStartHead)
    public void acStartHead() {
        // Opens the avatar in LookAC with position 0 and array 1. It does nothing when the avatar
        // is scrolled away or no image is set.
        if (!isHead && !StringBox.isBlank(content.getHeadimg())) {
            EventBus.getDefault().post(new StarActivity(0, LookAC.class, 1));
        }
    }

    @OnClick(R.id.acStartPic)
    public void acStartPic() {
        ToastBox.toToastShort("更换背景图片未开放", context);
    }

    /*
     ******************************************************************* OTHER
     */

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Beyond one screen width of scroll the header is entirely off screen, so every header
        // view becomes GONE. Scrolling back restores them, and isHideAll makes each switch happen
        // once.
        if (scrollY < width) {
            if (isHideAll) {
                acStartPic.setVisibility(View.VISIBLE);
                acStartBarBG.setVisibility(View.VISIBLE);
                acStartName.setVisibility(View.VISIBLE);
                acStartPlace.setVisibility(View.VISIBLE);
                acStartQm.setVisibility(View.VISIBLE);
                acStartHead.setVisibility(View.VISIBLE);
                isHideAll = false;
            }
            // With headTop 653 and a barHeight of 150, the avatar disappears once the scroll
            // passes 503.
            if (scrollY > (headTop - barHeight)) {
                if (!isHead) {
                    acStartHead.setVisibility(View.GONE);
                    isHead = true;
                }
            } else {
                if (isHead) {
                    acStartHead.setVisibility(View.VISIBLE);
                    isHead = false;
                }
            }
            // alpha is the ratio scrollY / (fixHeight - barHeight), with 0 and 1 passed as bounds.
            // With 810 and 150, a 330 px scroll gives 0.5 and a bar alpha of 127.
            int minOverlayTransitionY = barHeight - fixHeight;
            float alpha = ScrollUtils.getFloat((float) scrollY / -minOverlayTransitionY, 0, 1);
            int barAlpha = (int) (alpha * 255);
            // The texts rise with the scroll from their resting tops, with barHeight passed as the
            // lower bound. A 300 px scroll puts the name at 702 - 300 = 402.
            float textY = ScrollUtils.getFloat(textTop - scrollY, barHeight, textTop);
            float qmY = ScrollUtils.getFloat(qmTop - scrollY, barHeight, qmTop);
            float placeY = ScrollUtils.getFloat(placeTop - scrollY, barHeight, placeTop);
            // The avatar rises the same way, from headTop down toward 0.
            float headTranslationY = ScrollUtils.getFloat(headTop - scrollY, 0, headTop);
            acStarBar.getBackground().setAlpha(barAlpha);
            ViewHelper.setAlpha(acStartBarBG, alpha);
            ViewHelper.setTranslationY(acStartBarBG, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
            // The picture moves at half the scroll speed, so a 300 px scroll shifts it by 150 and
            // gives a parallax effect.
            ViewHelper.setTranslationY(acStartPic, ScrollUtils.getFloat(-(scrollY >> 1), minOverlayTransitionY, 0));
            // The list background tracks the header's bottom edge and stops at 0 once the header
            // has scrolled past.
            ViewHelper.setTranslationY(acStartListBG, Math.max(0, fixHeight - scrollY));
            ViewHelper.setTranslationY(acStartName, textY);
            ViewHelper.setTranslationY(acStartQm, qmY);
            ViewHelper.setTranslationY(acStartPlace, placeY);
            ViewHelper.setTranslationY(acStartHead, headTranslationY);
            // Once the avatar has risen to the bar's height, the texts and avatar are hidden at
            // once; below that point they fade back in.
            if (headTranslationY <= barHeight) {
                hideHead();
            } else {
                showHead();
            }
        } else {
            if (!isHideAll) {
                acStartPic.setVisibility(View.GONE);
                acStartBarBG.setVisibility(View.GONE);
                acStartName.setVisibility(View.GONE);
                acStartPlace.setVisibility(View.GONE);
                acStartQm.setVisibility(View.GONE);
                acStartHead.setVisibility(View.GONE);
                isHideAll = true;
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(int scrollState) {

    }

    @Override
    public void onResponse(Album response) {
        // rs 1 is the only value treated as success. Any other value ends loading with a toast and
        // adds nothing to datas.
        switch (response.rs) {
            case 1:
                // The header views are null once onDestroy has unbound them.
                if (response.data.user_info != null && acStartQm != null) {
                    if (!StringBox.isBlank(response.data.user_info.qm)) {
                        acStartQm.setText(response.data.user_info.qm);
                    }
                    // Place text is province and city joined by a space, or whichever one is set.
                    // When both are blank, null is passed.
                    String province = null;
                    if (StringBox.isBlank(response.data.user_info.province)) {
                        if (!StringBox.isBlank(response.data.user_info.city)) {
                            province = response.data.user_info.city;
                        }
                    } else if (StringBox.isBlank(response.data.user_info.city)) {
                        province = response.data.user_info.province;
                    } else {
                        province = response.data.user_info.province + " " + response.data.user_info.city;
                    }
                    acStartPlace.setText(province);
                }
                // Every successful page, not only the first, refreshes the signature and place
                // before Task builds the items off the main thread.
                new Task().execute(response);
                break;
            default:
                ToastBox.toToastShort("请检查网络", context);
                // Ends the recycler's load-more state, so a later scroll can ask again.
                if (acStartRecycler != null) acStartRecycler.onFinish();
                isLoad = false;
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request still ends the list. An END footer is added after the current last
        // position, index, and StartNotify inserts that one row; here datas changes on the main
        // thread directly.
        int index = datas.size() - 1;
        datas.add(new AlbumInfo(AlbumInfo.TYPE_END, AlbumInfo.DATA_END));
        datas.trimToSize();
        EventBus.getDefault().post(new StartNotify(false, index, 1));
        if (acStartRecycler != null) {
            acStartRecycler.setIsBottom(false);
            acStartRecycler.onFinish();
        }
        isLoad = false;
    }

    @Override
    public void loadMore() {
        // onData() already requested page 1, so page values of 0 or 1 are raised to 2. Without a
        // network the recycler's load state is released so a later scroll can try again.
        if (page <= 1) {
            page = 2;
        }
        if (NetworkBox.isNetWork(context)) {
            new AlbumNet(content.getPublisher(), page, 10, this, this);
        } else {
            ToastBox.toToastShort("请检查网络", context);
            acStartRecycler.onFinish();
        }
    }

    /**
     * Builds and types a page's items on a worker thread, then appends them to datas only in
     * onPostExecute. The retyping of the old tail item does happen on the worker thread.
     */
    public final class Task extends AsyncTask<Album, Void, Boolean> {

        /**
         * The page's items and any footer, appended to datas on the main thread, and the notice
         * posted then.
         */
        public final ArrayList<AlbumInfo> adds = new ArrayList<>();
        public StartNotify startNotify;

        @Override
        protected Boolean doInBackground(Album... params) {
            // page advances once per successful response, on the worker thread. index is the
            // current last position: the first new item is compared with it, and new rows are
            // inserted after it.
            boolean isBottom = true, change = false;
            page++;
            // 处理数据
            int index = datas.size() - 1;
            // A null or empty album list adds only the END footer.
            if (params[0].data.albums != null) {
                int num = params[0].data.albums.size();
                if (num > 0) {
                    // 处理数据
                    ArrayList<AlbumInfo> temps = params[0].data.getDatas();
                    // Example: an old tail item A of TYPE_SIN and a page A, A, B. At i 0 the tail
                    // becomes TYPE_TOP, change is set and A takes TYPE_MID. At i 1, A follows an
                    // equal TYPE_MID and stays TYPE_MID. At i 2, B differs, so the previous A
                    // becomes TYPE_BOT and B becomes TYPE_SIN.
                    for (int i = 0; i < num; i++) {
                        AlbumInfo tempNow = temps.get(i);
                        AlbumInfo tempOld;
                        if (i == 0) {
                            tempOld = datas.get(index);
                            // When the previous type is TYPE_EMPTY, the first new item becomes
                            // TYPE_SIN without any comparison. Types not listed leave tempNow.type
                            // as getDatas set it.
                            switch (tempOld.type) {
                                case AlbumInfo.TYPE_SIN:
                                    if (tempNow.equals(tempOld)) {
                                        change = true;
                                        tempOld.type = AlbumInfo.TYPE_TOP;
                                        // num == 1 means this first item is also the last of the
                                        // page, so it takes TYPE_BOT or TYPE_SIN rather than
                                        // TYPE_MID or TYPE_TOP.
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_BOT;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_MID;
                                        }
                                    } else {
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_SIN;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_TOP;
                                        }
                                    }
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    if (tempNow.equals(tempOld)) {
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_BOT;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_MID;
                                        }
                                    } else {
                                        change = true;
                                        tempOld.type = AlbumInfo.TYPE_SIN;
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_SIN;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_TOP;
                                        }
                                    }
                                    break;
                                case AlbumInfo.TYPE_MID:
                                    if (tempNow.equals(tempOld)) {
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_BOT;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_MID;
                                        }
                                    } else {
                                        change = true;
                                        tempOld.type = AlbumInfo.TYPE_BOT;
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_SIN;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_TOP;
                                        }
                                    }
                                    break;
                                case AlbumInfo.TYPE_BOT:
                                    if (tempNow.equals(tempOld)) {
                                        tempOld.type = AlbumInfo.TYPE_MID;
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_BOT;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_MID;
                                        }
                                        change = true;
                                    } else {
                                        if (num == 1) {
                                            tempNow.type = AlbumInfo.TYPE_SIN;
                                        } else {
                                            tempNow.type = AlbumInfo.TYPE_TOP;
                                        }
                                    }
                                    break;
                                case AlbumInfo.TYPE_EMPTY:
                                    tempNow.type = AlbumInfo.TYPE_SIN;
                                    break;
                            }
                        } else if (i == num - 1) {
                            // Only TYPE_SIN to TYPE_BOT can come before the last item. The first
                            // item takes TYPE_SIN to TYPE_BOT, and middle items take only TYPE_TOP
                            // or TYPE_MID.
                            tempOld = temps.get(i - 1);
                            switch (tempOld.type) {
                                case AlbumInfo.TYPE_SIN:
                                    if (tempNow.equals(tempOld)) {
                                        tempOld.type = AlbumInfo.TYPE_TOP;
                                        tempNow.type = AlbumInfo.TYPE_BOT;
                                    } else {
                                        tempNow.type = AlbumInfo.TYPE_SIN;
                                    }
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    if (tempNow.equals(tempOld)) {
                                        tempNow.type = AlbumInfo.TYPE_BOT;
                                    } else {
                                        tempOld.type = AlbumInfo.TYPE_SIN;
                                        tempNow.type = AlbumInfo.TYPE_SIN;
                                    }
                                    break;
                                case AlbumInfo.TYPE_MID:
                                    if (tempNow.equals(tempOld)) {
                                        tempNow.type = AlbumInfo.TYPE_BOT;
                                    } else {
                                        tempOld.type = AlbumInfo.TYPE_BOT;
                                        tempNow.type = AlbumInfo.TYPE_SIN;
                                    }
                                    break;
                                case AlbumInfo.TYPE_BOT:
                                    if (tempNow.equals(tempOld)) {
                                        tempOld.type = AlbumInfo.TYPE_MID;
                                        tempNow.type = AlbumInfo.TYPE_BOT;
                                    } else {
                                        tempNow.type = AlbumInfo.TYPE_SIN;
                                    }
                                    break;
                            }
                        } else {
                            tempOld = temps.get(i - 1);
                            // A middle item only ever follows TYPE_SIN, TYPE_TOP or TYPE_MID,
                            // because the first item gets TYPE_BOT only when num is 1.
                            switch (tempOld.type) {
                                case AlbumInfo.TYPE_SIN:
                                    if (tempNow.equals(tempOld)) {
                                        tempOld.type = AlbumInfo.TYPE_TOP;
                                        tempNow.type = AlbumInfo.TYPE_MID;
                                    } else {
                                        tempNow.type = AlbumInfo.TYPE_TOP;
                                    }
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    if (tempNow.equals(tempOld)) {
                                        tempNow.type = AlbumInfo.TYPE_MID;
                                    } else {
                                        tempOld.type = AlbumInfo.TYPE_SIN;
                                        tempNow.type = AlbumInfo.TYPE_TOP;
                                    }
                                    break;
                                case AlbumInfo.TYPE_MID:
                                    if (tempNow.equals(tempOld)) {
                                        tempNow.type = AlbumInfo.TYPE_MID;
                                    } else {
                                        tempOld.type = AlbumInfo.TYPE_BOT;
                                        tempNow.type = AlbumInfo.TYPE_TOP;
                                    }
                                    break;
                            }
                        }
                    }
                    // New items are appended only in onPostExecute, so index still points at the
                    // old tail during the comparisons.
                    adds.addAll(temps);
                    // Fewer than the ten requested means there is no further page. The END footer
                    // is then added and counted, so 7 items give a count of 8.
                    isBottom = num < 10;
                    if (isBottom) {
                        adds.add(new AlbumInfo(AlbumInfo.TYPE_END, AlbumInfo.DATA_END));
                        num += 1;
                    }
                    startNotify = new StartNotify(change, index, num);
                    return isBottom;
                }
            }
            // With no albums, one footer row is inserted after index, nothing is retyped, and
            // false goes to setIsBottom.
            adds.add(new AlbumInfo(AlbumInfo.TYPE_END, AlbumInfo.DATA_END));
            startNotify = new StartNotify(false, index, 1);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Appending before posting means the StartNotify positions refer to rows already in
            // datas when the adapter is told.
            datas.addAll(adds);
            datas.trimToSize();
            EventBus.getDefault().post(startNotify);
            if (acStartRecycler != null) {
                acStartRecycler.setIsBottom(result);
                acStartRecycler.onFinish();
            }
            isLoad = false;
        }

    }

    /**
     * Opens the tapped item. DATA_PIC goes to the image viewer with the whole list, DATA_TEXT goes
     * to the text detail, and other values do nothing.
     */
    public final class TouchTask extends AsyncTask<StarTouch, Void, Void> {

        @Override
        protected Void doInBackground(StarTouch... params) {
            // params[0].select is a position in datas.
            AlbumInfo item = datas.get(params[0].select);
            switch (item.data) {
                // stars is set to datas itself, not a copy, and the viewer receives the tapped
                // position.
                case AlbumInfo.DATA_PIC:
                    // 打开大图
                    Mdata.getInstance().stars = datas;
                    // 返回图片的位置
                    EventBus.getDefault().post(new StarActivity(params[0].select, LookAC.class, 2));
                    break;
                case AlbumInfo.DATA_TEXT:
                    // 打开文字
                    // The feed's content is reused; otherwise a new Content is built from the
                    // current one and the item. Either way the content field now points at the
                    // item.
                    content = Mdata.getInstance().getStarContent(content, item);
                    Mdata.getInstance().content = content;
                    EventBus.getDefault().post(new StarActivity(params[0].select, DetailAC.class, 2));
                    break;
                default:
                    break;
            }
            return null;
        }

    }

    /**
     * Runs on TextDelete. It removes the item at Mdata.recordStar, calling onChange first while
     * the item is still in place so its neighbours are retyped.
     */
    public final class TextTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean removed = false;
            int length = datas.size();
            int record = Mdata.getInstance().recordStar;
            // Nothing is removed for an out-of-range record, and then the adapter is not
            // refreshed.
            if (length > record) {
                onChange(length, record);
                datas.remove(record);
                removed = true;
            }
            return removed;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Runs on LookDelete. It removes the picture at recordStar and, when another picture remains,
     * reopens the viewer on it.
     */
    public final class PicTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean removed = false;
            int length = datas.size();
            int record = Mdata.getInstance().recordStar;
            if (length > record) {
                onChange(length, record);
                int next = -1;
                // The next picture after the removed one is sought first. Its index is reduced by
                // one because the removal shifts it down: record 5 with a picture at 7 gives 6.
                for (int i = record + 1; i < length; i++) {
                    if (datas.get(i).data == AlbumInfo.DATA_PIC) {
                        next = i - 1;
                        break;
                    }
                }
                if (next < 0) {
                    // Otherwise the nearest earlier picture is used, whose index does not shift.
                    // The two placeholders at 0 and 1 are skipped.
                    for (int i = record - 1; i >= 2; i--) {
                        if (datas.get(i).data == AlbumInfo.DATA_PIC) {
                            next = i;
                            break;
                        }
                    }
                }
                // With no picture left, nothing is posted, so no viewer is reopened.
                if (next >= 0) {
                    Mdata.getInstance().stars = datas;
                    EventBus.getDefault().post(new StarActivity(next, LookAC.class, 2));
                }
                datas.remove(record);
                removed = true;
            }
            return removed;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /*
     ******************************************************************* MADE
     */

    public void onHeight(final View view, final int height) {
        // The view must be a FrameLayout child, or the cast fails. params is changed in place
        // without setLayoutParams, so the height is used at the view's next layout pass.
        view.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.height = height;
            }

        });
    }

    /**
     * Makes the avatar a headSize square with padding to its right: 250 by 250 px with a 54 px
     * margin for width 1080.
     */
    public void onSize() {
        acStartHead.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) acStartHead.getLayoutParams();
                params.height = headSize;
                params.width = headSize;
                params.rightMargin = padding;
            }

        });
    }

    public void onTextSize() {
        acStartName.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) acStartName.getLayoutParams();
                // Leaves room on the right for the avatar plus one and a half paddings: 250 + 27 +
                // 54 = 331 px for width 1080.
                params.rightMargin = headSize + (padding >> 1) + padding;
            }

        });
    }

    public void onQmSize() {
        acStartQm.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) acStartQm.getLayoutParams();
                params.rightMargin = padding;
                params.leftMargin = padding;
                // Height is what remains of one screen width below the avatar: 1080 - 653 - 250 -
                // 20 = 157 px.
                params.height = width - headTop - headSize - headPadding;
            }

        });
    }

    public void onPlaceSize() {
        acStartPlace.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) acStartPlace.getLayoutParams();
                // Left margin is half the padding and height is half the avatar: 27 and 125 px for
                // width 1080.
                params.leftMargin = padding >> 1;
                params.height = headSize >> 1;
            }

        });
    }

    /**
     * isShow stops repeated scroll events from restarting the 500 ms fade-in. hideHead below hides
     * at once with zero duration.
     */
    public void showHead() {
        if (!isShow) {
            acStartQm.animate().cancel();
            acStartPlace.animate().cancel();
            acStartHead.animate().cancel();
            acStartName.animate().cancel();
            acStartQm.animate().alpha(1).setDuration(500).start();
            acStartPlace.animate().alpha(1).setDuration(500).start();
            acStartName.animate().alpha(1).setDuration(500).start();
            acStartHead.animate().alpha(1).scaleX(1).scaleY(1).setDuration(500).start();
            isShow = true;
        }
    }

    /**
     * Cancelling first stops an unfinished 500 ms fade-in from carrying on after this instant
     * hide. The avatar also shrinks to scale 0, which showHead restores to 1.
     */
    public void hideHead() {
        if (isShow) {
            acStartQm.animate().cancel();
            acStartPlace.animate().cancel();
            acStartHead.animate().cancel();
            acStartName.animate().cancel();
            acStartQm.animate().alpha(0).setDuration(0).start();
            acStartPlace.animate().alpha(0).setDuration(0).start();
            acStartName.animate().alpha(0).setDuration(0).start();
            acStartHead.animate().alpha(0).scaleX(0).scaleY(0).setDuration(0).start();
            isShow = false;
        }
    }

    /**
     * Retypes the neighbours of datas[record] before that item is removed, so the groups stay well
     * formed. record must be at least 1, since record - 1 is read, and it runs on the worker
     * thread of PicTask or TextTask.
     */
    public void onChange(int length, int record) {
        final AlbumInfo previous = datas.get(record - 1);
        final AlbumInfo removed = datas.get(record);
        // When an item follows the removed one, both neighbours may change. Otherwise only
        // previous can change.
        if (length > record + 1) {
            final AlbumInfo next = datas.get(record + 1);
            // Previous closes a group or is a placeholder, so in a well-formed list the removed
            // item began a group or stood alone. next then takes over that role: TYPE_MID becomes
            // TYPE_TOP and TYPE_BOT becomes TYPE_SIN.
            switch (previous.type) {
                case AlbumInfo.TYPE_SIN:
                case AlbumInfo.TYPE_BOT:
                case AlbumInfo.TYPE_EMPTY:
                case AlbumInfo.TYPE_END:
                    switch (next.type) {
                        case AlbumInfo.TYPE_MID:
                            next.type = AlbumInfo.TYPE_TOP;
                            break;
                        case AlbumInfo.TYPE_BOT:
                            next.type = AlbumInfo.TYPE_SIN;
                            break;
                    }
                    break;
                // Previous begins a group. If the removed item was TYPE_MID and next is TYPE_MID
                // or TYPE_BOT, the group goes on and nothing changes. Otherwise previous becomes
                // TYPE_SIN, and a next TYPE_MID or TYPE_BOT becomes TYPE_TOP or TYPE_SIN.
                case AlbumInfo.TYPE_TOP:
                    switch (removed.type) {
                        case AlbumInfo.TYPE_SIN:
                        case AlbumInfo.TYPE_TOP:
                        case AlbumInfo.TYPE_BOT:
                        case AlbumInfo.TYPE_EMPTY:
                        case AlbumInfo.TYPE_END:
                            switch (next.type) {
                                case AlbumInfo.TYPE_SIN:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_MID:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    next.type = AlbumInfo.TYPE_TOP;
                                    break;
                                case AlbumInfo.TYPE_BOT:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    next.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_EMPTY:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_END:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                            }
                            break;
                        case AlbumInfo.TYPE_MID:
                            switch (next.type) {
                                case AlbumInfo.TYPE_SIN:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_EMPTY:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_END:
                                    previous.type = AlbumInfo.TYPE_SIN;
                                    break;
                            }
                            break;
                    }
                    break;
                // Previous sits inside a group, and the cases match TYPE_TOP except that previous
                // closes as TYPE_BOT. Example: TYPE_TOP, TYPE_MID, TYPE_BOT, TYPE_SIN with the
                // TYPE_BOT removed becomes TYPE_TOP, TYPE_BOT, TYPE_SIN.
                case AlbumInfo.TYPE_MID:
                    switch (removed.type) {
                        case AlbumInfo.TYPE_SIN:
                        case AlbumInfo.TYPE_TOP:
                        case AlbumInfo.TYPE_BOT:
                        case AlbumInfo.TYPE_EMPTY:
                        case AlbumInfo.TYPE_END:
                            switch (next.type) {
                                case AlbumInfo.TYPE_SIN:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_MID:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    next.type = AlbumInfo.TYPE_TOP;
                                    break;
                                case AlbumInfo.TYPE_BOT:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    next.type = AlbumInfo.TYPE_SIN;
                                    break;
                                case AlbumInfo.TYPE_EMPTY:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_END:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                            }
                            break;
                        case AlbumInfo.TYPE_MID:
                            switch (next.type) {
                                case AlbumInfo.TYPE_SIN:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_TOP:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_EMPTY:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                                case AlbumInfo.TYPE_END:
                                    previous.type = AlbumInfo.TYPE_BOT;
                                    break;
                            }
                            break;
                    }
                    break;
            }
        } else {
            // The removed item is the last one, so a previous TYPE_TOP becomes TYPE_SIN and a
            // previous TYPE_MID becomes TYPE_BOT.
            switch (previous.type) {
                case AlbumInfo.TYPE_TOP:
                    switch (removed.type) {
                        case AlbumInfo.TYPE_SIN:
                        case AlbumInfo.TYPE_TOP:
                        case AlbumInfo.TYPE_BOT:
                        case AlbumInfo.TYPE_END:
                            previous.type = AlbumInfo.TYPE_SIN;
                            break;
                    }
                    break;
                case AlbumInfo.TYPE_MID:
                    switch (removed.type) {
                        case AlbumInfo.TYPE_SIN:
                        case AlbumInfo.TYPE_TOP:
                        case AlbumInfo.TYPE_BOT:
                        case AlbumInfo.TYPE_EMPTY:
                        case AlbumInfo.TYPE_END:
                            previous.type = AlbumInfo.TYPE_BOT;
                            break;
                    }
                    break;
            }
        }
    }

    /*
     ******************************************************************* BUS
     */

    public void onEventMainThread(StartNotify event) {
        // The inserted range starts after event.index and is count items long. change means the
        // item at event.index was retyped.
        if (event.change) adapter.notifyItemChanged(event.index);
        adapter.notifyItemRangeInserted(event.index + 1, event.count);
    }

    public void onEventMainThread(DetailTalk event) {
        // Stores the comment count reported for the item that was opened at recordStar.
        datas.get(Mdata.getInstance().recordStar).comments = event.num;
    }

    public void onEventMainThread(StarActivity event) {
        // Every StarActivity records its position here, including 0 from the avatar. TextTask,
        // PicTask and the DetailTalk handler later read it.
        Mdata.getInstance().recordStar = event.select;
        if (event.clazz == DetailAC.class) {
            startActivity(new Intent(context, DetailAC.class));
        } else if (event.clazz == LookAC.class) {
            // The viewer gets the position as i_looknum. array 1 adds MODE_STAR_HEAD, 2 adds
            // MODE_STAR, and any other value sends no mode extra.
            Intent intent = new Intent(context, LookAC.class);
            // 返回图片的位置
            intent.putExtra("i_looknum", event.select);
            // 查看模式
            switch (event.array) {
                case 1:
                    intent.putExtra("i_lookmode", LookAC.MODE_STAR_HEAD);
                    break;
                case 2:
                    intent.putExtra("i_lookmode", LookAC.MODE_STAR);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    }

    public void onEventMainThread(StarBG event) {
    }

    public void onEventMainThread(StarTouch event) {
        // The item lookup and the Mdata updates run on an AsyncTask. The screen itself is opened
        // from the StarActivity event that task posts.
        new TouchTask().execute(event);
    }

    public void onEventMainThread(LookDelete event) {
        // Both delete events act on the item at recordStar; TextDelete below runs the same removal
        // without reopening a viewer.
        new PicTask().execute();
    }

    public void onEventMainThread(TextDelete event) {
        new TextTask().execute();
    }

}

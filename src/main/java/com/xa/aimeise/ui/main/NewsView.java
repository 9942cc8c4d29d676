/*
 * A single feed entry view built on a percent-based layout inflated from md_news. Its bound
 * children show an author avatar and name, text that can fold, either one sized picture or a grid
 * of pictures, a time, a delete action and like and comment counters. The constructor passes every
 * size to onBegin, which binds the children, keeps the sizes and builds three reusable
 * LayoutParams objects and the grid's CellAdapter. setData fills each child from a Content and the
 * signed-in Person held by Mdata, adjusting those shared LayoutParams in place for each entry.
 * setListener routes taps to caller-supplied listeners, and a long press on the text copies it.
 */
package com.xa.aimeise.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.ToastBox;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.select.CellAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

public final class NewsView extends PercentLinearLayout implements View.OnLongClickListener {

    @Bind(R.id.mdNewsHead)
    public NetImageView mdNewsHead;
    @Bind(R.id.mdNewsName)
    public MTextView mdNewsName;
    @Bind(R.id.mdNewsContent)
    public MTextView mdNewsContent;
    @Bind(R.id.mdNewsCover)
    public MTextView mdNewsCover;
    @Bind(R.id.mdNewsPic)
    public NetImageView mdNewsPic;
    @Bind(R.id.mdNewsGrid)
    public GridView mdNewsGrid;
    @Bind(R.id.mdNewsTime)
    public MTextView mdNewsTime;
    @Bind(R.id.mdNewsDelete)
    public MTextView mdNewsDelete;
    @Bind(R.id.mdNewsSwitch)
    public CorTextView mdNewsSwitch;
    //下面组件
    @Bind(R.id.mdNewsLike)
    public ImageView mdNewsLike;
    @Bind(R.id.mdNewsLikeNum)
    public MTextView mdNewsLikeNum;
    @Bind(R.id.mdNewsTalk)
    public ImageView mdNewsTalk;
    @Bind(R.id.mdNewsTalkNum)
    public MTextView mdNewsTalkNum;
    @Bind(R.id.mdNewsShare)
    public ImageView mdNewsShare;
    @Bind(R.id.mdNewsOther)
    public PercentLinearLayout mdNewsOther;
    @BindDimen(R.dimen.base_grid_padding)
    public int padding;

    /**
     * Grid layout params are shared across setData calls. Width is the grid size passed to the
     * constructor, and setData overwrites only the height, with one, two or three multiples of
     * gridHeight.
     */
    public LinearLayout.LayoutParams params;// grid params
    /**
     * Side length in px of the single-picture box; setData fits the longer side of one image to
     * it.
     */
    public int pic;
    /**
     * Height in px of one grid row; setData multiplies it by the number of rows it chooses.
     */
    public int gridHeight;
    public LinearLayout.LayoutParams picParam;// 单图设置
    public LinearLayout.LayoutParams textParam;// 文字设置
    //折叠文字对应大小
    public int textClose;
    /**
     * Content height used while long text is unfolded to at most ten lines.
     */
    public int textOpen;
    /**
     * Content text size, applied as raw pixels.
     */
    public int textSize;

    /**
     * The attributes are passed as null, so this view is built only in code, and every size it
     * takes is in pixels.
     */
    public NewsView(Context context, int contentMarginTop, int contentMarginRight,
                    int picMarginTop, int picMarginRight, int pic,
                    int gridMarginRight, int grid, int gridHeight,
                    int textClose, int textOpen, int textSize) {
        super(context, null);
        onBegin(context, contentMarginTop, contentMarginRight, picMarginTop, picMarginRight, pic,
                gridMarginRight, grid, gridHeight, textClose, textOpen, textSize);
    }

    public void onBegin(Context context, int contentMarginTop, int contentMarginRight,
                        int picMarginTop, int picMarginRight, int pic,
                        int gridMarginRight, int grid, int gridHeight,
                        int textClose, int textOpen, int textSize) {
        // Inflating with this view as root attaches the layout directly to it. Binding must come
        // first because every later line reads bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_news, this));
        this.pic = pic;
        this.gridHeight = gridHeight;
        this.textClose = textClose;
        this.textOpen = textOpen;
        this.textSize = textSize;
        //grid布局
        params = new PercentLinearLayout.LayoutParams(grid, gridHeight);
        params.rightMargin = gridMarginRight;
        //图片规则
        params.topMargin = picMarginTop;
        // Starts square, pic by pic; setData replaces the width and height according to each
        // image's rate.
        picParam = new PercentLinearLayout.LayoutParams(pic, pic);
        picParam.rightMargin = picMarginRight;
        picParam.topMargin = picMarginTop;
        //文字规则
        textParam = new PercentLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        textParam.topMargin = contentMarginTop;
        textParam.rightMargin = contentMarginRight;

        // Uses padding, which is only set by the bind above. Cells get one row height less
        // that padding.
        mdNewsGrid.setAdapter(new CellAdapter(context, (gridHeight - padding)));
        // Only the content text listens for long presses, and onLongClick copies that text.
        mdNewsContent.setOnLongClickListener(this);
    }

    /**
     * One click listener serves eleven children, so it must tell them apart by the View passed to
     * onClick. Grid cells report through itemClickListener instead.
     */
    public void setListener(View.OnClickListener listener,
            AdapterView.OnItemClickListener itemClickListener) {
        mdNewsHead.setOnClickListener(listener);
        mdNewsCover.setOnClickListener(listener);
        mdNewsName.setOnClickListener(listener);
        mdNewsPic.setOnClickListener(listener);
        mdNewsDelete.setOnClickListener(listener);

        mdNewsLike.setOnClickListener(listener);
        mdNewsTalk.setOnClickListener(listener);
        mdNewsLikeNum.setOnClickListener(listener);
        mdNewsTalkNum.setOnClickListener(listener);
        mdNewsShare.setOnClickListener(listener);
        mdNewsSwitch.setOnClickListener(listener);
        mdNewsGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * content.getImgs() and Mdata.getInstance().person must be non-null, or this throws before any view is
     * touched.
     */
    public void setData(Content content) {
        ArrayList<String> list = content.getImgs();
        int num = list.size();
        Person person = Mdata.getInstance().person;
        String uid = person.getUid();
        int degree = person.getDegree();
        // The image count picks the layout. With none, the picture, grid and switch are hidden;
        // with one, only the sized single picture shows; with two or more, only the grid shows.
        switch (num) {
            case 0:
                mdNewsPic.setVisibility(View.GONE);
                mdNewsGrid.setVisibility(View.GONE);
                mdNewsSwitch.setVisibility(View.GONE);
                break;
            case 1:
                mdNewsGrid.setVisibility(GONE);
                mdNewsSwitch.setVisibility(GONE);
                //设置默认背景
                mdNewsPic.setDefaultImageResId(R.drawable.md_selector_default);
                mdNewsPic.setErrorImageResId(R.drawable.md_selector_default);
                mdNewsPic.setMode(2);
                //设置图片长宽
                float rate = content.getRate();
                // rate is handled as height over width, and the longer side is set to pic. With
                // pic 300, rate 1.5 gives 200 wide by 300 high, and rate 0.5 gives 300 wide by 150
                // high.
                if (rate > 1.0f) {
                    picParam.height = pic;
                    picParam.width = (int) (pic / rate);
                } else if (rate < 1.0f) {
                    picParam.width = pic;
                    picParam.height = (int) (pic * rate);
                } else {
                    picParam.width = pic;
                    picParam.height = pic;
                }
                mdNewsPic.setLayoutParams(picParam);
                mdNewsPic.setVisibility(VISIBLE);
                //去下载
                mdNewsPic.setImageUrl(list.get(0), 1);
                break;
            default:
                // Grid height follows the number of images. Three or fewer take one row, four to
                // six take two rows, and seven or more take three rows unless folded. With
                // gridHeight 100 and five images, the grid is 200 px high.
                if (num >= 7) {
                    // With seven or more images, degree 0 or 1 allows folding. Folded passes a
                    // count of six to the adapter in two rows, and unfolded passes all of them in
                    // three rows; either way the switch shows the total count. Degrees 2 and 3
                    // pass all images unfolded and hide the switch.
                    switch (degree) {
                        case 0:
                        case 1:
                            if (content.open) {
                                ((CellAdapter) mdNewsGrid.getAdapter()).setData(list, num, content
                                        .open);
                                params.height = gridHeight * 3;
                            } else {
                                ((CellAdapter) mdNewsGrid.getAdapter()).setData(list, 6, content
                                        .open);
                                params.height = gridHeight << 1;
                            }
                            mdNewsSwitch.setCorTextColor(ColorBox.SWITCH);
                            mdNewsSwitch.setCorTextMode(true, true);
                            mdNewsSwitch.drawCorText();
                            mdNewsSwitch.setText(String.valueOf(num));
                            mdNewsSwitch.setVisibility(VISIBLE);
                            break;
                        case 2:
                        case 3:
                            ((CellAdapter) mdNewsGrid.getAdapter()).setData(list, num, false);
                            params.height = gridHeight * 3;
                            mdNewsSwitch.setVisibility(GONE);
                            break;
                    }
                } else if (num >= 4) {
                    ((CellAdapter) mdNewsGrid.getAdapter()).setData(list, num, false);
                    params.height = gridHeight << 1;
                    mdNewsSwitch.setVisibility(GONE);
                } else {
                    ((CellAdapter) mdNewsGrid.getAdapter()).setData(list, num, false);
                    params.height = gridHeight;
                    mdNewsSwitch.setVisibility(GONE);
                }
                mdNewsGrid.setLayoutParams(params);
                // The single picture is hidden and its drawable cleared, so no image from an
                // earlier setData call stays on it.
                mdNewsPic.setVisibility(GONE);
                mdNewsPic.setImageDrawable(null);
                mdNewsGrid.setVisibility(VISIBLE);
                break;
        }
        mdNewsHead.setDefaultImageResId(R.drawable.ic_launcher);
        mdNewsHead.setErrorImageResId(R.drawable.ic_launcher);
        mdNewsHead.setMode(2);

        // Choosing the avatar source: a blank value uses the default avatar address; a value that
        // already contains the avatar base address is used as is; anything else is appended to
        // that base.
        if (StringBox.isBlank(content.getHeadimg())) {
            mdNewsHead.setImageUrl("http://images.example/img/photo/avatar/default.jpg",
                    2);
        } else if (content.getHeadimg().contains("http://images.example/img/photo/avatar/")) {
            mdNewsHead.setImageUrl(content.getHeadimg(), 2);
        } else {
            mdNewsHead.setImageUrl("http://images.example/img/photo/avatar/" + content
                    .getHeadimg(), 2);
        }

        // A blank name falls back to the app_ch string resource.
        if (StringBox.isBlank(content.getName())) {
            mdNewsName.setText(R.string.app_ch);
        } else {
            mdNewsName.setText(content.getName());
        }
        mdNewsTime.setText(APP.getInstance().formatMainTime(content.getTime()));
        //没登陆和不符合以下状况
        if (StringBox.isBlank(uid)) {
            mdNewsDelete.setVisibility(GONE);
        } else {
            mdNewsDelete.setVisibility(uid.equals(content.getPublisher()) ? VISIBLE : GONE);
        }
        //文字内容,文字折叠时也要设置高度
        if (StringBox.isBlank(content.getContent())) {
            mdNewsContent.setVisibility(GONE);
            mdNewsCover.setVisibility(GONE);
        } else {
            // Only text longer than six lines can fold, and content.cover picks the state. True
            // gives the textOpen height, the first toggle label and up to ten lines; false gives
            // textClose, the other label and six lines.
            if (content.getLine() > 6) {
                if (content.cover) {
                    textParam.height = textOpen;
                    mdNewsCover.setText("收起");
                    mdNewsContent.setMaxLines(10);
                } else {
                    textParam.height = textClose;
                    mdNewsCover.setText("全文");
                    mdNewsContent.setMaxLines(6);
                }
                mdNewsContent.setLayoutParams(textParam);
                mdNewsCover.setVisibility(VISIBLE);
            } else {
                // Reset to wrap content because textParam is shared and may still hold a fixed
                // height from an earlier, longer entry.
                textParam.height = LayoutParams.WRAP_CONTENT;
                mdNewsContent.setLayoutParams(textParam);
                mdNewsContent.setMaxLines(10);
                mdNewsCover.setVisibility(GONE);
            }
            // COMPLEX_UNIT_PX makes textSize a raw pixel size, not scaled by density or font
            // settings.
            mdNewsContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mdNewsContent.setText(content.getContent());
            mdNewsContent.setVisibility(VISIBLE);
        }
        // 下面的状况
        mdNewsLike.setImageResource(content.isLike() ? R.drawable.md_like_p : R.drawable.md_like);
        // The counts go through String.valueOf so setText receives text rather than an int, which
        // it would read as a string resource id.
        mdNewsLikeNum.setText(String.valueOf(content.getLikes()));
        mdNewsTalkNum.setText(String.valueOf(content.getComments()));
    }

    /**
     * 文字长按复制
     */
    @Override
    public boolean onLongClick(View v) {
        // The whole content text is copied as plain text with a null label. The toast appears only
        // if the clipboard then reports a clip.
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context
                .CLIPBOARD_SERVICE);//得到剪贴板管理器
        clip.setPrimaryClip(ClipData.newPlainText(null, mdNewsContent.getText()));
        if (clip.hasPrimaryClip()) {
            ToastBox.toToastShort("内容已复制到粘贴板", getContext());
        }
        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // view can still run.
        return false;
    }
}

/*
 * Shows one collected post as a row: author avatar, name and collected time, a text body with an
 * expand toggle, and either one sized picture or a grid of thumbnails. The constructor passes
 * every size to onBegin, which inflates md_collect into this layout, binds the child views, stores
 * the sizes and builds three LayoutParams objects. setListener hooks up the clicks, and setData is
 * then called for each Content to redo visibility, sizes and images. The LayoutParams objects and
 * the grid's CellAdapter are created once and changed in place, so setData rewrites heights on
 * every call instead of relying on earlier values.
 */
package com.xa.aimeise.ui.collect;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.ColorBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.model.sql.Person;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.select.CellAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

public final class CollectView extends PercentLinearLayout {

    @Bind(R.id.mdCollectHead)
    public NetImageView mdCollectHead;
    @Bind(R.id.mdCollectName)
    public MTextView mdCollectName;
    @Bind(R.id.mdCollectContent)
    public MTextView mdCollectContent;
    @Bind(R.id.mdCollectCover)
    public MTextView mdCollectCover;
    @Bind(R.id.mdCollectPic)
    public NetImageView mdCollectPic;
    @Bind(R.id.mdCollectGrid)
    public GridView mdCollectGrid;
    @Bind(R.id.mdCollectTime)
    public MTextView mdCollectTime;
    @Bind(R.id.mdCollectDelete)
    public MTextView mdCollectDelete;
    @Bind(R.id.mdCollectSwitch)
    public CorTextView mdCollectSwitch;
    /**
     * padding arrives through the binder and has to be set before onBegin builds the CellAdapter,
     * which subtracts it from the grid height.
     */
    @BindDimen(R.dimen.base_grid_padding)
    public int padding;

    /**
     * textOpen and textClose are fixed pixel heights for a long text body when expanded or
     * collapsed, textSize is a pixel size, pic is the side of the square box the single picture
     * fits in, and gridHeight is the height of one grid row.
     */
    public int textOpen;
    public int textClose;
    public int textSize;
    public int pic;
    public int gridHeight;

    /**
     * params sizes the grid, picParam the single picture and textParam the text body, each one
     * instance reused by every setData call.
     */
    public LinearLayout.LayoutParams params, picParam, textParam;

    public CollectView(Context context, int textTopMargin, int textRightMargin, int picTopMargin, int picRightMargin,
                       int pic, int gridRightMargin, int gridWidth, int gridHeight, int textClose,
                       int textOpen, int textSize) {
        // A null AttributeSet means no XML attributes apply to this view.
        super(context, null);
        onBegin(context, textTopMargin, textRightMargin, picTopMargin, picRightMargin, pic, gridRightMargin,
                gridWidth, gridHeight, textClose, textOpen, textSize);
    }

    public void onBegin(Context context, int textTopMargin, int textRightMargin, int picTopMargin, int picRightMargin,
                        int pic, int gridRightMargin, int gridWidth, int gridHeight, int textClose,
                        int textOpen, int textSize) {

        // Inflating with this as the root attaches the layout's children here, and bind has to run
        // before the lines below because they read padding and mdCollectGrid.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_collect, this));

        this.pic = pic;
        this.gridHeight = gridHeight;
        this.textClose = textClose;
        this.textOpen = textOpen;
        this.textSize = textSize;

        // The grid width stays fixed while its height is replaced per item in setData, and its top
        // margin reuses picTopMargin, so grid and single picture sit at the same offset.
        params = new LayoutParams(gridWidth, gridHeight);
        params.rightMargin = gridRightMargin;
        params.topMargin = picTopMargin;

        picParam = new LayoutParams(pic, pic);
        picParam.rightMargin = picRightMargin;
        picParam.topMargin = picTopMargin;

        textParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.topMargin = textTopMargin;
        textParam.rightMargin = textRightMargin;

        // The adapter gets gridHeight minus padding, for example 120 - 10 = 110.
        mdCollectGrid.setAdapter(new CellAdapter(context, gridHeight - padding));
    }

    /**
     * One click listener serves the four tappable views, so it must tell them apart by the view it
     * receives, while grid item taps go to the second listener.
     */
    public void setListener(View.OnClickListener listener, AdapterView.OnItemClickListener onItemClickListener) {
        mdCollectCover.setOnClickListener(listener);
        mdCollectPic.setOnClickListener(listener);
        mdCollectDelete.setOnClickListener(listener);
        mdCollectSwitch.setOnClickListener(listener);

        mdCollectGrid.setOnItemClickListener(onItemClickListener);
    }

    public void setData(Content content) {

        // getImgs() must return a non-null list because size() is called on it at once. The count
        // then picks one of three layouts: none, one picture, or a grid.
        ArrayList<String> imgs = content.getImgs();
        int imgNumber = imgs.size();

        /* 数据 -> 图片布局 */
        Person person = Mdata.getInstance().person;
        // The current person must be set, since getDegree is called on it, and the degree decides
        // below whether a post with seven or more images can be collapsed.
        int degree = person.getDegree();
        switch (imgNumber) {
            case 0:
                mdCollectPic.setVisibility(GONE);
                mdCollectGrid.setVisibility(GONE);
                mdCollectSwitch.setVisibility(GONE);
                break;
            case 1:
                mdCollectGrid.setVisibility(GONE);
                mdCollectSwitch.setVisibility(GONE);

                mdCollectPic.setDefaultImageResId(R.drawable.md_selector_default);
                mdCollectPic.setErrorImageResId(R.drawable.md_selector_default);
                mdCollectPic.setMode(2);

                // rate acts as height divided by width and keeps the picture inside a pic-by-pic
                // box. With pic 300 and rate 1.5, height is 300 and width is (int)(300 / 1.5) =
                // 200. With rate 0.5, width is 300 and height is 150.
                float rate = content.getRate();
                if (rate > 1) {
                    picParam.height = pic;
                    picParam.width = (int) (pic / rate);
                } else if (rate < 1) {
                    picParam.width = pic;
                    picParam.height = (int) (pic * rate);
                } else {
                    picParam.width = pic;
                    picParam.height = pic;
                }
                mdCollectPic.setLayoutParams(picParam);
                mdCollectPic.setVisibility(VISIBLE);
                mdCollectPic.setImageUrl(imgs.get(0), 1);
                break;
            default:
                // With seven or more images, degrees 0 and 1 get a collapsible grid, while 2 and 3
                // always see every image in three rows. Any other degree matches no case, so the
                // adapter data, grid height and switch keep whatever the previous item left.
                if (imgNumber >= 7) {
                    switch (degree) {
                        case 0:
                        case 1:
                            // Collapsed shows the first 6 images in two rows, while open passes
                            // the full count and uses three rows. For example, 8 images opened
                            // give a grid height of gridHeight * 3.
                            if (content.open) {
                                ((CellAdapter) mdCollectGrid.getAdapter()).setData(imgs, imgNumber, content.open);
                                params.height = gridHeight * 3;
                            } else {
                                ((CellAdapter) mdCollectGrid.getAdapter()).setData(imgs, 6, content.open);
                                params.height = gridHeight * 2;
                            }
                            // The switch shows the total image count as its text, so the full
                            // number is visible even while only six images appear.
                            mdCollectSwitch.setCorTextColor(ColorBox.SWITCH);
                            mdCollectSwitch.setCorTextMode(true, true);
                            mdCollectSwitch.drawCorText();
                            mdCollectSwitch.setText(String.valueOf(imgNumber));
                            mdCollectSwitch.setVisibility(VISIBLE);
                            break;
                        case 2:
                        case 3:
                            ((CellAdapter) mdCollectGrid.getAdapter()).setData(imgs, imgNumber, false);
                            params.height = gridHeight * 3;
                            mdCollectSwitch.setVisibility(GONE);
                            break;
                    }
                } else if (imgNumber >= 4) {
                    ((CellAdapter) mdCollectGrid.getAdapter()).setData(imgs, imgNumber, false);
                    params.height = gridHeight * 2;
                    mdCollectSwitch.setVisibility(GONE);
                } else {
                    ((CellAdapter) mdCollectGrid.getAdapter()).setData(imgs, imgNumber, false);
                    params.height = gridHeight;
                    mdCollectSwitch.setVisibility(GONE);
                }
                mdCollectGrid.setLayoutParams(params);
                mdCollectPic.setVisibility(GONE);
                // The hidden single picture has its drawable cleared so it stops holding the
                // previous item's image.
                mdCollectPic.setImageDrawable(null);
                mdCollectGrid.setVisibility(VISIBLE);
                break;
        }

        /* 数据 -> 头像、姓名、时间 */
        mdCollectHead.setDefaultImageResId(R.drawable.ic_launcher);
        mdCollectHead.setErrorImageResId(R.drawable.ic_launcher);
        mdCollectHead.setMode(2);
        // A blank head image falls back to a fixed default avatar address. A value that already
        // contains the avatar base path is used as is, and any other value is treated as a file
        // name appended to that base path.
        if (StringBox.isBlank(content.getHeadimg())) {
            mdCollectHead.setImageUrl("http://img6.photos.example/img/photo/avatar/default.jpg", 2);
        } else if (content.getHeadimg().contains("http://img6.photos.example/img/photo/avatar/")) {
            mdCollectHead.setImageUrl(content.getHeadimg(), 2);
        } else {
            mdCollectHead.setImageUrl("http://img6.photos.example/img/photo/avatar/" + content.getHeadimg(), 2);
        }
        if (StringBox.isBlank(content.getName())) {
            // A blank name falls back to the app_ch string resource.
            mdCollectName.setText(R.string.app_ch);
        } else {
            mdCollectName.setText(content.getName());
        }
        // The time is formatted by APP.formatMainTime and prefixed with a fixed collected-at
        // label.
        mdCollectTime.setText("收藏于 " + APP.getInstance().formatMainTime(content.getTime()));

        /* 数据 -> 文本 */
        if (StringBox.isBlank(content.getContent())) {
            mdCollectContent.setVisibility(GONE);
            mdCollectCover.setVisibility(GONE);
        } else {
            // Only text over 6 lines, as reported by content.getLine(), gets the cover toggle.
            // cover true means expanded to textOpen height with up to 10 lines, and false means
            // collapsed to textClose height with 6 lines.
            if (content.getLine() > 6) {
                if (content.cover) {
                    textParam.height = textOpen;
                    mdCollectCover.setText("收起");
                    mdCollectContent.setMaxLines(10);
                } else {
                    textParam.height = textClose;
                    mdCollectCover.setText("全文");
                    mdCollectContent.setMaxLines(6);
                }
                mdCollectContent.setLayoutParams(textParam);
                mdCollectCover.setVisibility(VISIBLE);
            } else {
                // Short text sizes itself and gets no toggle.
                textParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mdCollectContent.setLayoutParams(textParam);
                mdCollectContent.setMaxLines(10);
                mdCollectCover.setVisibility(GONE);
            }
            // COMPLEX_UNIT_PX makes textSize a raw pixel value rather than sp.
            mdCollectContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mdCollectContent.setText(content.getContent());
            mdCollectContent.setVisibility(VISIBLE);
        }
    }
}

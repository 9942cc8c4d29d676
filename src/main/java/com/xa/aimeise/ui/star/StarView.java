/*
 * A list row that shows one album entry: a date column with day and month, and a content box
 * holding either text alone or a picture with a count and text. The constructor inflates md_star
 * into the view, binds its children, and stores pixel sizes and margins that the param builders
 * read later. setData chooses the content styling from info.data, then the date column and the
 * content box margins from info.type. The LayoutParams objects are built lazily, cached in fields,
 * and reused on every rebind of the same view.
 */
package com.xa.aimeise.ui.star;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.R;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * 动态的控件
 */
public final class StarView extends PercentFrameLayout {
    @Bind(R.id.mdStarDay)
    public MTextView mdStarDay;//天
    @Bind(R.id.mdStarMonth)
    public MTextView mdStarMonth;//月
    @Bind(R.id.mdStarText)
    public MTextView mdStarText;//文字
    @Bind(R.id.mdStarTime)
    public PercentLinearLayout mdStarTime;//时间
    @Bind(R.id.mdStarPic)
    public NetImageView mdStarPic;//图片
    @Bind(R.id.mdStarCount)
    public MTextView mdStarCount;//图片数量
    @Bind(R.id.mdStarData)
    public PercentFrameLayout mdStarData;//内容

    @BindColor(R.color.wx_other)
    public int wx_other;


    /**
     * These are cached after their first build. top, mid, bot and sin position mdStarData for each
     * position type. time and text are reused for mdStarTime and mdStarText, with one margin
     * rewritten on every call.
     */
    public PercentFrameLayout.LayoutParams top;
    public PercentFrameLayout.LayoutParams mid;
    public PercentFrameLayout.LayoutParams bot;
    public PercentFrameLayout.LayoutParams sin;
    public PercentFrameLayout.LayoutParams time;
    public PercentFrameLayout.LayoutParams text;

    /**
     * Pixel text sizes for mdStarDay. size is used for a numeric day shown with a month, and
     * otherSize for a relative-day word shown without one.
     */
    public float size;
    public float otherSize;
    public int divider;
    public int margin;
    public int timeMargin;
    public int marginLeft;
    public int padding;
    public int textLeft;//图片带文字 图片边缘距离
    public int textTop;//图片带文字 内容空格

    /**
     * The margin values are only read when a cached param is first built. Changing these fields
     * after a param exists has no effect on it.
     */
    public StarView(Context context, float size, float otherSize, int divider, int margin, int timeMargin, int marginLeft, int padding, int textLeft, int textTop) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.md_star, this);
        // Binding must come after inflate, because the bound ids only exist once md_star is
        // attached to this view.
        ButterKnife.bind(this, v);
        // The row takes the full width, and its height wraps its content.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.size = size;
        this.otherSize = otherSize;
        this.divider = divider;
        this.margin = margin;
        this.marginLeft = marginLeft;
        this.timeMargin = timeMargin;
        this.padding = padding;
        this.textLeft = textLeft;
        this.textTop = textTop;

    }

    /**
     * true applies otherSize and hides the month, for a word such as today. false applies size and
     * shows the month beside a day number.
     */
    public void setTextSize(boolean isOther) {
        if (isOther) {
            mdStarDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherSize);
            mdStarMonth.setVisibility(View.GONE);
        } else {
            mdStarDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mdStarMonth.setVisibility(View.VISIBLE);
        }
    }

    //限制最多3行
    public void setLines() {
        // The check is posted so it runs after layout, when getLineCount and getLayout reflect the
        // text that is currently set.
        mdStarText.post(new Runnable() {
            @Override
            public void run() {
                if (mdStarText.getLineCount() > 3) {
                    // getLineEnd(2) is the end offset of the third line. Cutting three characters
                    // before it leaves room for "...". For example, an end offset of 60 keeps
                    // characters 0 to 56 and then appends "...".
                    int lineEndIndex = mdStarText.getLayout().getLineEnd(2);// offset从0开始
                    String text = mdStarText.getText().subSequence(0, lineEndIndex - 3) + "...";
                    mdStarText.setText(text);
                }
            }
        });
    }

    /**
     * This is the first row of a group. It has margin on the top and right, marginLeft on the
     * left, and divider below to space it from the next row.
     */
    public LayoutParams getTopParam() {
        if (top == null) {
            top = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            top.bottomMargin = divider;
            top.rightMargin = top.topMargin = margin;
            top.leftMargin = marginLeft;
            top.gravity = Gravity.NO_GRAVITY;

        }
        return top;
    }

    /**
     * This is a middle row. It has no top margin, so it sits directly under the previous row's
     * divider.
     */
    public LayoutParams getMidParam() {
        if (mid == null) {
            mid = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mid.leftMargin = marginLeft;
            mid.rightMargin = margin;
            mid.topMargin = 0;
            mid.bottomMargin = divider;
            mid.gravity = Gravity.NO_GRAVITY;
        }
        return mid;
    }

    /**
     * This is the last row of a group. It has no top margin and a full margin below, which closes
     * the group.
     */
    public LayoutParams getBotParam() {
        if (bot == null) {
            bot = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bot.rightMargin = bot.bottomMargin = margin;
            bot.leftMargin = marginLeft;
            bot.topMargin = 0;
            bot.gravity = Gravity.NO_GRAVITY;
        }
        return bot;
    }

    /**
     * This is a single-row group. It has margin above and below and is centered vertically beside
     * the date column.
     */
    public LayoutParams getSinParam() {
        if (sin == null) {
            sin = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            sin.rightMargin = sin.bottomMargin = sin.topMargin = margin;
            sin.gravity = Gravity.CENTER_VERTICAL;
            sin.leftMargin = marginLeft;
        }
        return sin;
    }

    /**
     * This reuses mdStarTime's params from the inflated layout and changes them in place. The top
     * and left margins are set once, while the bottom margin is set on every call: TYPE_SIN passes
     * timeMargin and TYPE_TOP passes 0.
     */
    public LayoutParams getTimeParam(int marginBot) {
        if (time == null) {
            time = (LayoutParams) mdStarTime.getLayoutParams();
            time.topMargin = timeMargin;
            time.leftMargin = margin;
        }
        time.bottomMargin = marginBot;
        return time;
    }

    /**
     * leftMargin is 0 for text alone, and textLeft for text placed beside a picture.
     */
    public LayoutParams getTextParam(int leftMargin) {
        if (text == null) {
            text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            text.topMargin = textTop;
            text.gravity = Gravity.TOP;
        }
        text.leftMargin = leftMargin;
        return text;
    }

    /**
     * The same view is rebound for different items, so each branch resets the visibility,
     * background and padding the other branch changes. data values other than DATA_TEXT and
     * DATA_PIC leave these views as they were.
     */
    public void setData(AlbumInfo info) {
        // Because setLines posts its check, it runs after the setText calls below, so it trims the
        // new content and not the previous item's text.
        setLines();
        // DATA_TEXT is text only on a wx_other background; DATA_PIC is a picture plus text.
        switch (info.data) {
            case AlbumInfo.DATA_TEXT:
                mdStarPic.setVisibility(GONE);
                mdStarCount.setVisibility(View.GONE);
                mdStarText.setLayoutParams(getTextParam(0));
                mdStarText.setText(info.content);
                mdStarData.setBackgroundColor(wx_other);
                mdStarData.setPadding(padding, padding, padding, padding);
                break;
            case AlbumInfo.DATA_PIC:
                mdStarPic.setDefaultImageResId(R.drawable.md_selector_default);
                mdStarPic.setErrorImageResId(R.drawable.md_selector_default);
                mdStarPic.setMode(2);
                // Only the first picture is displayed, so DATA_PIC items need a non-empty pics
                // list.
                mdStarPic.setImageUrl(info.pics.get(0), 1);
                // The count label appears only for more than one picture. For example, four
                // pictures show "共4张".
                if (info.pics.size() <= 1) {
                    mdStarCount.setVisibility(View.GONE);
                } else {
                    mdStarCount.setVisibility(View.VISIBLE);
                    mdStarCount.setText("共" + info.pics.size() + "张");
                }
                mdStarPic.setVisibility(VISIBLE);
                mdStarText.setLayoutParams(getTextParam(textLeft));
                mdStarText.setText(info.content);
                mdStarData.setBackgroundColor(Color.TRANSPARENT);
                mdStarData.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
        // type is the item's place in a group. Only TYPE_SIN and TYPE_TOP show the date column.
        switch (info.type) {
            case AlbumInfo.TYPE_SIN:
                // Relative words are used only when the entry is in APP's current month and year.
                // The day difference is then checked: today's day 15 with info.day 13 gives 2,
                // which shows 前天. A difference of 5, or a negative one, falls to the default and
                // shows the day number and the month.
                if (APP.getInstance().month == info.month && APP.getInstance().year == info.year) {
                    setTextSize(true);
                    switch (APP.getInstance().day - info.day) {
                        case 0:
                            mdStarDay.setText("今天");
                            break;
                        case 1:
                            mdStarDay.setText("昨天");
                            break;
                        case 2:
                            mdStarDay.setText("前天");
                            break;
                        default:
                            // This reverses the setTextSize(true) call above, because a number is
                            // shown together with its month.
                            setTextSize(false);
                            mdStarDay.setText(String.valueOf(info.day));
                            mdStarMonth.setText(info.month + "月");
                            break;
                    }
                } else {
                    setTextSize(false);
                    mdStarDay.setText(String.valueOf(info.day));
                    mdStarMonth.setText(info.month + "月");
                }
                mdStarTime.setLayoutParams(getTimeParam(timeMargin));
                mdStarData.setLayoutParams(getSinParam());
                mdStarTime.setVisibility(VISIBLE);
                break;
            case AlbumInfo.TYPE_TOP:
                // Same date rules as TYPE_SIN.
                if (APP.getInstance().month == info.month && APP.getInstance().year == info.year) {
                    setTextSize(true);
                    switch (APP.getInstance().day - info.day) {
                        case 0:
                            mdStarDay.setText("今天");
                            break;
                        case 1:
                            mdStarDay.setText("昨天");
                            break;
                        case 2:
                            mdStarDay.setText("前天");
                            break;
                        default:
                            setTextSize(false);
                            mdStarDay.setText(String.valueOf(info.day));
                            mdStarMonth.setText(info.month + "月");
                            break;
                    }
                } else {
                    setTextSize(false);
                    mdStarDay.setText(String.valueOf(info.day));
                    mdStarMonth.setText(info.month + "月");
                }
                mdStarTime.setLayoutParams(getTimeParam(0));
                mdStarData.setLayoutParams(getTopParam());
                mdStarTime.setVisibility(View.VISIBLE);
                break;
            // Middle and bottom rows hide the date column entirely, so only the first row of a
            // group shows the date.
            case AlbumInfo.TYPE_MID:
                mdStarTime.setVisibility(View.GONE);
                mdStarData.setLayoutParams(getMidParam());
                break;
            case AlbumInfo.TYPE_BOT:
                mdStarTime.setVisibility(View.GONE);
                mdStarData.setLayoutParams(getBotParam());
                break;
            default:
                break;
        }
    }

    /**
     * Only the content box reacts to clicks, not the date column.
     */
    public void setStarListener(OnClickListener onClickListener) {
        mdStarData.setOnClickListener(onClickListener);
    }
}

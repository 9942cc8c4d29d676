package com.xa.aimeise.ui.select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.activity.SelectorAC;
import com.xa.aimeise.model.data.Image;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cell for one Image. image.mode 0 shows the picture, check and cover. Mode 1 shows
 * mdSelectorCamera on the given background color.
 */
public final class SelectorView extends FrameLayout {
    @Bind(R.id.mdSelectorPic)
    public ImageView mdSelectorPic;
    @Bind(R.id.mdSelectorCover)
    public View mdSelectorCover;
    @Bind(R.id.mdSelectorCheck)
    public ImageView mdSelectorCheck;
    @Bind(R.id.mdSelectorCamera)
    public MTextView mdSelectorCamera;
    public int color,size;
    /**
     * size is used as both target width and height when the picture is loaded. It and color are
     * assigned before setData, which needs them.
     */
    public SelectorView(Context context, Image image, ArrayList<Image> images, int size,int mode,int color) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_selector, this));
        this.size = size;
        this.color = color;
        setData(image,images,mode);
    }


    /**
     * The cover is visible only while the image is selected.
     */
    public void setSelectorCheck(boolean isSelect) {
        if (isSelect) {
            mdSelectorCheck.setImageResource(R.drawable.ms_md_btn_selected);
            mdSelectorCover.setVisibility(VISIBLE);
        } else {
            mdSelectorCheck.setImageResource(R.drawable.ms_md_btn_unselected);
            mdSelectorCover.setVisibility(GONE);
        }
    }
    /**
     * Modes other than MODE_NORMAL and MODE_CAMERA leave the view unchanged. MODE_NORMAL clears the
     * background to transparent.
     */
    public void setSelectorMode(int mode) {
        switch (mode) {
            case Image.MODE_NORMAL:
                setBackgroundColor(Color.TRANSPARENT);
                mdSelectorPic.setVisibility(VISIBLE);
                mdSelectorCheck.setVisibility(VISIBLE);
                mdSelectorCover.setVisibility(VISIBLE);
                mdSelectorCamera.setVisibility(GONE);
                break;
            case Image.MODE_CAMERA:
                setBackgroundColor(color);
                mdSelectorPic.setVisibility(GONE);
                mdSelectorCheck.setVisibility(GONE);
                mdSelectorCover.setVisibility(GONE);
                mdSelectorCamera.setVisibility(VISIBLE);
                break;
        }
    }
    /**
     * A null image leaves the view unchanged. For MODE_NORMAL, selectedImages must be non-null
     * because contains is called on it.
     */
    public void setData(Image image,ArrayList<Image> selectedImages,int selectMode){
        if (image==null)
            return;
        switch (image.mode) {
            case Image.MODE_NORMAL:
                setSelectorMode(image.mode);
                // SelectorAC.MODE_ME hides the check and cover. setSelectorCheck below still sets the
                // cover from the selection.
                switch (selectMode) {
                    case SelectorAC.MODE_ME:
                        mdSelectorCheck.setVisibility(GONE);
                        mdSelectorCover.setVisibility(GONE);
                        break;
                }
                setSelectorCheck(selectedImages.contains(image));
                File file = new File(image.path);
                // A missing file clears the picture so no earlier image stays shown.
                if (file.exists()) {
                    Picasso.with(getContext()).load(file).resize(size,size).centerCrop().into(mdSelectorPic);
                } else {
                    mdSelectorPic.setImageDrawable(null);
                }
                break;
            // For MODE_CAMERA, selectedImages is not read and no picture is loaded.
            case Image.MODE_CAMERA:
                setSelectorMode(image.mode);
                switch (selectMode) {
                    case SelectorAC.MODE_ME:
                        mdSelectorCheck.setVisibility(GONE);
                        mdSelectorCover.setVisibility(GONE);
                        break;
                }
                break;
        }
    }
}

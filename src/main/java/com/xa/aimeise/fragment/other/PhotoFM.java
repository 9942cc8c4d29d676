/*
 * Shows one Look image as a zoomable page. onView binds the views, then onData chooses by mode
 * between a network load into fmPhotoPic and a local-file load into fmPhotoPic2, wrapping the
 * chosen view in a PhotoViewAttacher. The attacher is updated once the image is in place, through
 * NetImageEvent for network loads or the Picasso finish callback for files. A tap on the photo
 * posts OperaBox.LookShow on the default EventBus. onData reads the bound fields, so it depends on
 * onView having run first.
 */
package com.xa.aimeise.fragment.other;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.LookAC;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.fragment.BaseFM;
import com.xa.aimeise.model.data.Look;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.photo.PhotoViewAttacher;
import com.xa.aimeise.ui.picasso.Picasso;
import com.xa.aimeise.ui.picasso.PicassoDrawable;

import de.greenrobot.event.EventBus;

import java.io.File;

@SuppressLint("ValidFragment")
public final class PhotoFM extends BaseFM {
    @Bind(R.id.fmPhotoPic)
    public NetImageView fmPhotoPic;
    @Bind(R.id.fmPhotoLoad)
    public ProgressBar  fmPhotoLoad;
    @Bind(R.id.fmPhotoPic2)
    public ImageView    fmPhotoPic2;
    public Look data;
    public int mode, index;
    public PhotoViewAttacher attacher;
    /**
     * Created on first need in the cover branch and kept in the field, so a later onData call
     * reuses the same filter object.
     */
    public PorterDuffColorFilter filter;

    /**
     * The constructor only stores its arguments and the fm_photo layout id in resource, so no view
     * work happens before onView.
     */
    public PhotoFM(Look data, int mode, int index) {
        resource = R.layout.fm_photo;
        this.data = data;
        this.mode = mode;
        this.index = index;
    }

    @Override
    protected void onView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onData() {
        // The network modes pass data.path to setImageUrl on fmPhotoPic. MODE_SELECT and
        // MODE_PUBLISH treat data.path as a local file shown in fmPhotoPic2. Any other mode creates
        // no attacher.
        switch (mode) {
            case LookAC.MODE_COLLECT:
            case LookAC.MODE_STAR:
            case LookAC.MODE_MAIN:
                // Cover looks get black at alpha 250 of 255 drawn SRC_OVER on top of the photo,
                // which leaves it nearly hidden. Other looks clear any filter left from an earlier
                // bind.
                if (data.isCover) {
                    attacher = new PhotoViewAttacher(fmPhotoPic);
                    fmPhotoPic.setMode(2);
                    if (filter == null) {
                        filter = new PorterDuffColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, 250), PorterDuff.Mode.SRC_OVER);
                    }
                    fmPhotoPic.setColorFilter(filter);
                    fmPhotoPic.setImageUrl(data.path, 0);
                    // When NetImageView reports the load finished, NetImageEvent hides fmPhotoLoad
                    // and calls update on this attacher.
                    fmPhotoPic.setListener(new NetImageEvent(fmPhotoLoad, attacher));
                } else {
                    attacher = new PhotoViewAttacher(fmPhotoPic);
                    fmPhotoPic.setMode(2);
                    fmPhotoPic.clearColorFilter();
                    fmPhotoPic.setImageUrl(data.path, 0);
                    fmPhotoPic.setListener(new NetImageEvent(fmPhotoLoad, attacher));
                }
                break;
            case LookAC.MODE_SELECT:
            case LookAC.MODE_PUBLISH:
                // Local images skip the network view: the progress bar is hidden at once,
                // fmPhotoPic2 is shown, and the attacher wraps fmPhotoPic2 rather than fmPhotoPic.
                fmPhotoLoad.setVisibility(View.GONE);
                fmPhotoPic2.setVisibility(View.VISIBLE);
                attacher = new PhotoViewAttacher(fmPhotoPic2);

                File file = new File(data.path);
                if (file.exists()) {
                    // outlistener is assigned through the class, so it is a static field, and a
                    // later PhotoFM assigning it replaces this callback and its attacher.
                    Picasso.outlistener = new PicassoDrawable.PicassoListener() {
                        @Override
                        public void onFinish() {
                            attacher.update();
                        }
                    };
                    // The file is scaled to fit inside APP's width and height, keeping its aspect
                    // ratio, with no placeholder shown while it loads.
                    Picasso.with(getActivity())
                           .load(file)
                           .noPlaceholder()
                           .resize(APP.getInstance().width, APP.getInstance().height)
                           .centerInside()
                           .into(fmPhotoPic2);
                } else {
                    // A missing file shows the default drawable instead. update is called directly
                    // here because no load callback will arrive.
                    fmPhotoPic2.setImageResource(R.drawable.md_selector_default);
                    attacher.update();
                }
                break;
            case LookAC.MODE_HEAD:
            case LookAC.MODE_STAR_HEAD:
                attacher = new PhotoViewAttacher(fmPhotoPic);
                // Unlike MODE_MAIN, MODE_STAR and MODE_COLLECT, the progress bar is made visible
                // here, and any existing color filter is left unchanged.
                fmPhotoLoad.setVisibility(View.VISIBLE);
                fmPhotoPic.setMode(2);
                fmPhotoPic.setImageUrl(data.path, 0);
                fmPhotoPic.setListener(new NetImageEvent(fmPhotoLoad, attacher));
                break;
        }
        // On a first call, attacher is still null only when mode matched none of the cases, so
        // unknown modes get no tap handler.
        if (attacher != null) {
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    EventBus.getDefault().post(new OperaBox.LookShow());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BaseFM reuses the view when the pager attaches this page again, so the view fields
        // stay bound until the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Keeps the progress bar and attacher passed in at creation, so each listener acts on the
     * views of the onData call that made it.
     */
    public final class NetImageEvent implements NetImageView.NetImageListener {
        PhotoViewAttacher attacher;
        ProgressBar load;

        public NetImageEvent(ProgressBar load, PhotoViewAttacher attacher) {
            this.load = load;
            this.attacher = attacher;
        }

        @Override
        public void onFinish(int mode) {
            load.setVisibility(View.GONE);
            attacher.update();
        }
    }
}

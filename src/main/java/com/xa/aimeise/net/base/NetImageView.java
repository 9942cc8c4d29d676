package com.xa.aimeise.net.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.xa.aimeise.APP;
import com.xa.aimeise.box.StringBox;

/**
 * An ImageView that loads a URL through APP's ImageLoader. The default image shows while loading
 * and for a blank url, the error image when the load fails. A new setImageUrl cancels the earlier
 * load, so a recycled row never gets an old picture. Calls must come from the main thread.
 */
public class NetImageView extends ImageView {

    public int mode;
    public int defaultId;
    public int errorId;
    public int trueWidth;
    public int trueHeight;
    /**
     * True once the current load has ended, with or without a picture.
     */
    public boolean finished;
    public NetImageListener listener;
    public ImageLoader.ImageContainer container;
    public Load load;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 shows nothing.
     */
    public void setDefaultImageResId(int id) {
        defaultId = id;
    }

    /**
     * 0 shows nothing.
     */
    public void setErrorImageResId(int id) {
        errorId = id;
    }

    /**
     * Largest size the picture is decoded at; it replaces the size class of setImageUrl.
     */
    public void setTrueSize(int width, int height) {
        trueWidth = width;
        trueHeight = height;
    }

    /**
     * 1, 2 and 3 show the picture as it is; the mode is handed back in onFinish. 4 (颜色模式)
     * darkens it with a colour filter, which stays until clearColorFilter() even when the mode
     * changes again.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 4) setColorFilter(new PorterDuffColorFilter(0xAA000000, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * sizeClass is the size the picture is decoded at: 0 full screen, 1 half the screen width
     * (content pictures and grid cells), 2 a fifth of it (list avatars). A blank url shows the
     * default image and counts as a finished load.
     */
    public void setImageUrl(String url, int sizeClass) {
        if (container != null) {
            container.cancelRequest();
            container = null;
        }
        load = null;
        finished = false;
        if (StringBox.isBlank(url)) {
            showDefault();
            onFinish();
            return;
        }
        int width = trueWidth, height = trueHeight;
        if (width <= 0 || height <= 0) {
            APP app = APP.getInstance();
            switch (sizeClass) {
                case 1:
                    width = height = app.width / 2;
                    break;
                case 2:
                    width = height = app.width / 5;
                    break;
                default:
                    width = app.width;
                    height = app.height;
                    break;
            }
        }
        Load current = new Load();
        load = current;
        ImageLoader.ImageContainer c = APP.getInstance().getLoader().get(url, current, width, height);
        // A cached picture has already finished inside get().
        if (load == current && !finished) container = c;
    }

    /**
     * Told when a load ends, with or without a picture. A load that ended before the listener was
     * set is reported at once.
     */
    public void setListener(NetImageListener listener) {
        this.listener = listener;
        if (finished && listener != null) listener.onFinish(mode);
    }

    private void showDefault() {
        if (defaultId != 0) setImageResource(defaultId);
        else setImageDrawable(null);
    }

    private void onFinish() {
        finished = true;
        container = null;
        if (listener != null) listener.onFinish(mode);
    }

    /**
     * One load; answers only while it is still the current one.
     */
    public final class Load implements ImageLoader.ImageListener {

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            if (load != this) return;
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                setImageBitmap(bitmap);
                onFinish();
            } else if (isImmediate) {
                // Not cached: the picture follows later.
                showDefault();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (load != this) return;
            if (errorId != 0) setImageResource(errorId);
            else setImageDrawable(null);
            onFinish();
        }
    }

    public interface NetImageListener {
        void onFinish(int mode);
    }
}

package com.xa.aimeise.ui.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载: decodes files on two worker threads, sampled to the asked size, and sets them into
 * ImageViews on the main thread. Decoded bitmaps stay in a small memory cache. A later into() on
 * the same view replaces the earlier request. Every request is tagged with its view's context, so
 * pauseTag(context) holds back the loads of that screen until resumeTag(context). All calls must
 * come from the main thread.
 */
public final class Picasso {

    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    /**
     * Told after into() has set a bitmap. Static, so only the most recently assigned listener is
     * kept.
     */
    public static PicassoDrawable.PicassoListener outlistener;

    private static Picasso singleton;

    public Context context;
    public ExecutorService service = Executors.newFixedThreadPool(2);
    public Handler handler = new Handler(Looper.getMainLooper());
    public LruCache<String, Bitmap> cache;
    /**
     * The request each view waits for.
     */
    public WeakHashMap<ImageView, RequestCreator> targets = new WeakHashMap<>();
    public HashSet<Object> paused = new HashSet<>();
    public ArrayList<RequestCreator> waiting = new ArrayList<>();

    private Picasso(Context context) {
        this.context = context;
        cache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static Picasso with(Context context) {
        if (singleton == null) singleton = new Picasso(context.getApplicationContext());
        return singleton;
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, file);
    }

    public void pauseTag(Object tag) {
        paused.add(tag);
    }

    /**
     * Starts the loads held back for tag that no later request has replaced.
     */
    public void resumeTag(Object tag) {
        if (!paused.remove(tag)) return;
        Iterator<RequestCreator> it = waiting.iterator();
        while (it.hasNext()) {
            RequestCreator request = it.next();
            if (request.tag == tag) {
                it.remove();
                if (targets.get(request.target) == request) submit(request);
            }
        }
    }

    private void submit(final RequestCreator request) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = request.decode();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, bitmap);
                    }
                });
            }
        });
    }

    /**
     * A request that was replaced meanwhile is dropped. A file that cannot be decoded leaves the
     * placeholder.
     */
    private void deliver(RequestCreator request, Bitmap bitmap) {
        if (targets.get(request.target) != request) return;
        targets.remove(request.target);
        if (bitmap == null) return;
        cache.put(request.key, bitmap);
        PicassoDrawable.setBitmap(request.target, context, bitmap, LoadedFrom.DISK);
    }

    /**
     * One load of a file, configured by chaining and started by into().
     */
    public static final class RequestCreator {
        public Picasso picasso;
        public File file;
        public int placeholderResId;
        public boolean noPlaceholder;
        public int targetWidth;
        public int targetHeight;
        public boolean centerCrop;
        public boolean centerInside;
        public ImageView target;
        public Object tag;
        public String key;

        RequestCreator(Picasso picasso, File file) {
            this.picasso = picasso;
            this.file = file;
        }

        /**
         * Shown while loading.
         */
        public RequestCreator placeholder(int resId) {
            placeholderResId = resId;
            return this;
        }

        /**
         * Keeps whatever the view shows while loading; without it and without placeholder the
         * view is cleared.
         */
        public RequestCreator noPlaceholder() {
            noPlaceholder = true;
            return this;
        }

        public RequestCreator resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }

        /**
         * Fills the resize box exactly, cutting off what overhangs.
         */
        public RequestCreator centerCrop() {
            centerCrop = true;
            return this;
        }

        /**
         * Fits the whole picture into the resize box, keeping its aspect ratio.
         */
        public RequestCreator centerInside() {
            centerInside = true;
            return this;
        }

        public void into(ImageView target) {
            this.target = target;
            tag = target.getContext();
            key = file.getAbsolutePath() + '\n' + file.lastModified() + '\n' + targetWidth + 'x' + targetHeight
                    + (centerCrop ? "c" : "") + (centerInside ? "i" : "");
            Bitmap bitmap = picasso.cache.get(key);
            if (bitmap != null) {
                picasso.targets.remove(target);
                PicassoDrawable.setBitmap(target, picasso.context, bitmap, LoadedFrom.MEMORY);
                return;
            }
            if (!noPlaceholder) {
                if (placeholderResId != 0) target.setImageResource(placeholderResId);
                else target.setImageDrawable(null);
            }
            picasso.targets.put(target, this);
            if (picasso.paused.contains(tag)) picasso.waiting.add(this);
            else picasso.submit(this);
        }

        /**
         * Runs on a worker thread. Returns null when the file cannot be decoded.
         */
        Bitmap decode() {
            String path = file.getAbsolutePath();
            boolean sized = targetWidth > 0 && targetHeight > 0;
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (sized) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int widthRatio = options.outWidth / targetWidth;
                int heightRatio = options.outHeight / targetHeight;
                // Never below the asked size on the side that decides the scale.
                options.inSampleSize = Math.max(1, centerInside ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio));
                options.inJustDecodeBounds = false;
            }
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source == null || !sized) return source;
            int width = source.getWidth(), height = source.getHeight();
            float sx = (float) targetWidth / width, sy = (float) targetHeight / height;
            int x = 0, y = 0;
            Matrix matrix = new Matrix();
            if (centerCrop) {
                float scale = Math.max(sx, sy);
                int cropWidth = Math.min(width, Math.round(targetWidth / scale));
                int cropHeight = Math.min(height, Math.round(targetHeight / scale));
                x = (width - cropWidth) / 2;
                y = (height - cropHeight) / 2;
                width = cropWidth;
                height = cropHeight;
                matrix.setScale(scale, scale);
            } else if (centerInside) {
                float scale = Math.min(sx, sy);
                matrix.setScale(scale, scale);
            } else {
                matrix.setScale(sx, sy);
            }
            Bitmap result = Bitmap.createBitmap(source, x, y, width, height, matrix, true);
            if (result != source) source.recycle();
            return result;
        }
    }
}

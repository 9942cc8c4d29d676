package com.xa.aimeise.ui.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes an ImageView zoomable and pannable: the picture is fitted into the view (base matrix),
 * the user's zoom and pan sit on top (supp matrix). Drags and flings come from
 * VersionedGestureDetector; a double tap zooms 1 → 1.75 → 3 → 1 around the tap; a single tap on
 * the picture goes to the OnPhotoTapListener. While the picture is at an edge a drag is left to
 * the parent, so a ViewPager can still page. The view gets ScaleType.MATRIX.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;
    public static final int EDGE_NONE = -1, EDGE_LEFT = 0, EDGE_RIGHT = 1, EDGE_BOTH = 2;

    public ImageView imageView;
    public GestureDetector dragDetector;
    public android.view.GestureDetector tapDetector;
    public Matrix baseMatrix = new Matrix();
    public Matrix suppMatrix = new Matrix();
    public Matrix drawMatrix = new Matrix();
    public RectF displayRect = new RectF();
    public float[] values = new float[9];
    public int scrollEdge = EDGE_BOTH;
    /**
     * The view size the base matrix was made for.
     */
    public int viewWidth, viewHeight;
    public FlingRunnable flingRunnable;
    public OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        dragDetector = VersionedGestureDetector.newInstance(imageView.getContext(), this);
        tapDetector = new android.view.GestureDetector(imageView.getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        onTap(e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        setScale(scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE, e.getX(), e.getY());
                        return true;
                    }
                });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * 图片更新后: fits the current drawable into the view again and drops the zoom.
     */
    public void update() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        cancelFling();
        suppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    @Override
    public void onGlobalLayout() {
        if (imageView.getWidth() != viewWidth || imageView.getHeight() != viewHeight) {
            updateBaseMatrix();
            applyMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) return false;
        ViewParent parent = imageView.getParent();
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // The parent may take the touch back once a drag reaches an edge (see onDrag).
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            cancelFling();
        }
        tapDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        ViewParent parent = imageView.getParent();
        if (parent != null && !dragDetector.isScaling()) {
            if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f) || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * velocityX/Y point the way the content scrolls (the finger's velocity negated).
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        cancelFling();
        flingRunnable = new FlingRunnable();
        flingRunnable.fling((int) velocityX, (int) velocityY);
        imageView.post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    /**
     * The zoom on top of the fitted picture, 1 when not zoomed.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focusX, float focusY) {
        suppMatrix.setScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null) return;
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    private void updateBaseMatrix() {
        viewWidth = imageView.getWidth();
        viewHeight = imageView.getHeight();
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges at the view's
     * edges where it is larger, then sets base × supp into the view.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            if (rect.height() <= viewHeight) dy = (viewHeight - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < viewHeight) dy = viewHeight - rect.bottom;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left > 0) {
                dx = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Where the picture is drawn in the view, or null without a picture.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) return null;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Moves the picture on after a fling until the scroller stops or hits an edge.
     */
    public final class FlingRunnable implements Runnable {
        public OverScroller scroller = new OverScroller(imageView.getContext());
        public int currentX, currentY;

        public void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) return;
            int startX = Math.round(-rect.left), startY = Math.round(-rect.top);
            int minX = startX, maxX = startX, minY = startY, maxY = startY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            }
            currentX = startX;
            currentY = startY;
            if (minX != maxX || minY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        public void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) return;
            int newX = scroller.getCurrX(), newY = scroller.getCurrY();
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }

    /**
     * 点击图片: x and y are the tap's place on the picture, 0 to 1 from its left and top.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}

/*
 * Displays a Fresco drawee image that the user can pinch-zoom, pan and double-tap, by drawing the
 * view's content through one Matrix that the gesture callbacks change. Touch events go first to a
 * ScaleGestureDetector, and to a GestureDetector only while no pinch is in progress. Each listener
 * posts a scale or translation onto currentMatrix and calls invalidate, and onDraw then applies
 * the matrix. viewRect is refreshed on each layout and gives the bounds that panning is clamped to
 * and that canScrollHor compares against. Single taps and long presses are passed to optional
 * callbacks.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView implements InnerScrollableInterface {

    /**
     * Pinch scale is clamped to this range, but any scale below 1 snaps back to identity when the
     * finger lifts.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 20f;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private Matrix currentMatrix = new Matrix();
    /**
     * Scratch buffer that every getValue call overwrites; only the value just read from it is
     * meaningful.
     */
    protected final float[] matrixValues = new float[9];

    /**
     * View bounds in local coordinates, (0, 0, width, height), set in onLayout and empty until the
     * first layout.
     */
    private RectF viewRect = new RectF();
    private boolean doubleTapEnabled = true;
    private float doubleTapScale = 1.5f;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        GestureDetector.OnGestureListener gestureListener = getGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = getScaleGestureListener();
        scaleGestureDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // Pan, tap and long-press detection is skipped during a pinch, so one gesture does not
        // both zoom and scroll.
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // A pinch may go down to MIN_SCALE while the fingers are down, but on release the matrix
        // resets to identity, so a scale of 0.7 becomes 1.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (getScale() < 1.0f) {
                currentMatrix.reset();
                invalidate();
            }
        }
        // Always consumes the event so that this view keeps receiving the rest of the gesture
        // stream.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the zoom matrix from affecting any drawing outside
        // this view's content.
        int saveCount = canvas.save();
        canvas.concat(currentMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewRect.set(0, 0, getWidth(), getHeight());
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }

    private OnSingleTapListener onSingleTapListener;

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    private OnLongPressListener onLongPressListener;

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    private ScaleGestureDetector.OnScaleGestureListener getScaleGestureListener(){
        return new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // Clamps the step factor so the resulting scale lands exactly on the limit. At
                // scale 15, a factor of 1.5 would give 22.5, so the factor becomes 20/15 ≈ 1.333
                // and the result is 20.
                float targetScale = scale * getScale();
                if (targetScale > MAX_SCALE) {
                    scale = MAX_SCALE / getScale();
                }
                if (targetScale < MIN_SCALE) {
                    scale = MIN_SCALE / getScale();
                }
                postScale(scale, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        };
    }

    private GestureDetector.OnGestureListener getGestureListener() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean result = false;
                if (canScroll()) {
                    RectF rect = new RectF();
                    // Maps the view bounds through the matrix to find where the image sits now,
                    // then shrinks each distance so that no image edge is dragged inside the view.
                    // With width 1000 at scale 2 about the origin, rect spans 0..2000; dragging
                    // right with distanceX -100 would move its left edge to 100, so distanceX
                    // becomes 0 and nothing moves.
                    currentMatrix.mapRect(rect, viewRect);
                    if (rect.left - distanceX > viewRect.left) {
                        distanceX = rect.left - viewRect.left;
                    }
                    if (rect.right - distanceX < viewRect.right) {
                        distanceX = rect.right - viewRect.right;
                    }
                    if (rect.top - distanceY > viewRect.top) {
                        distanceY = rect.top - viewRect.top;
                    }
                    if (rect.bottom - distanceY < viewRect.bottom) {
                        distanceY = rect.bottom - viewRect.bottom;
                    }
                    if (distanceX != 0 || distanceY != 0) {
                        // GestureDetector reports distance as previous position minus current
                        // position, hence the sign flip.
                        postTranslate(-distanceX, -distanceY);
                        invalidate();
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapEnabled) {
                    // Acts as a toggle: any zoom above 1 resets to identity, otherwise the tap
                    // point becomes the focus of a 1.5x zoom.
                    if (getScale() > 1.0f) {
                        resetMatrix();
                    } else {
                        postScale(doubleTapScale, e.getX(), e.getY());
                    }
                    invalidate();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.run(ZoomableDraweeView.this);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongPressListener != null) {
                    onLongPressListener.run(ZoomableDraweeView.this);
                }
                super.onLongPress(e);
            }
        };
    }

    private float getScale() {
        return getScale(currentMatrix);
    }

    /**
     * Reads only MSCALE_X; postScale always scales both axes equally, so this value stands for the
     * whole zoom level.
     */
    private float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    private float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /**
     * Panning is always allowed above scale 1; at or below 1 it is refused when the mapped
     * rectangle lies within viewRect.
     */
    private boolean canScroll() {
        boolean result = true;
        if (!(getScale() > 1.0f)) {
            // scale <= 1.0f
            RectF rect = new RectF();
            currentMatrix.mapRect(rect);
            if (viewRect.contains(rect)) {
                result = false;
            }
        }
        return result;
    }

    private void postScale(float scale, float x, float y) {
        currentMatrix.postScale(scale, scale, x, y);
    }

    private void postTranslate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
    }

    private void resetMatrix() {
        currentMatrix.reset();
    }


    /**
     * Tells callers whether this view can still pan horizontally. A positive direction asks
     * whether the content extends past the left edge, any other value asks about the right edge.
     * At scale 1 or less it returns false.
     */
    @Override
    public boolean canScrollHor(int direction) {
        boolean result = true;
        RectF rect = new RectF();
        currentMatrix.mapRect(rect, viewRect);
        if (getScale() > 1.0f) {
            // scale > 1.0f
            if (direction > 0) {
                result = viewRect.left > rect.left;
            } else {
                result = viewRect.right < rect.right;
            }
        } else {
            // scale <= 1.0f
            result = false;
        }
        return result;
    }

    /**
     * Both callbacks receive this view itself as their argument.
     */
    public interface OnSingleTapListener {
        void run(View view);
    }

    public interface OnLongPressListener {
        void run(View view);
    }

}

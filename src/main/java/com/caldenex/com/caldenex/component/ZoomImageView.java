/*
 * Keeps one Matrix that maps the picture onto the view. fit() resets it to a centred fit whenever
 * a bitmap is set or the view size changes. Touches then scale it about the pinch focus or move it
 * by the finger's travel, and each change is applied with setImageMatrix.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view, which the user moves with one finger and zooms with two.
 * getSourceBitmap() is the picture as it was set.
 */
public class ZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap sourceBitmap;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw the picture through the matrix set here.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
        // Before layout the width is 0, so fitting waits for onSizeChanged.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change resets the matrix, dropping any zoom and pan.
        fit();
    }

    private void fit() {
        if (sourceBitmap != null && getWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning follows only single-finger moves, so it does not fight a pinch.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Stored on every event, so the next move is measured from this point.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event keeps the move and pinch events coming.
        return true;
    }
}

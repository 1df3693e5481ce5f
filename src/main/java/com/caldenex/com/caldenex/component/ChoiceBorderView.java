/*
 * Draws a movable, resizable square crop frame over the view: four translucent rectangles darken
 * everything outside it, and a white stroke marks its edge. The down event picks a mode: a corner
 * resizes, inside moves, and outside is not taken. Each move then calls place(), which applies the
 * change only if the frame stays wholly inside the view and at least two corner-widths wide, then
 * redraws and reports.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A square frame laid over a picture: dragged inside it moves, dragged at a corner it resizes.
 * Each change reports the frame's left, top and side in this view's pixels. It starts as a
 * centred square of 150 * (int) density pixels.
 */
public class ChoiceBorderView extends View {
    public interface onImageDetailsSizeChangged {
        void onBorderSizeChangged(int x, int y, int length);
    }

    private final Paint frame = new Paint();
    private final Paint dim = new Paint();
    /**
     * Touch tolerance around each corner, 24 dp in pixels. It also sets the stroke width, and
     * doubled it gives the smallest side.
     */
    private final int corner;
    private onImageDetailsSizeChangged listener;
    /**
     * -1 marks a frame not yet placed, so the first onSizeChanged centres it and later size
     * changes leave it where it is.
     */
    private int left = -1;
    private int top;
    private int side;
    /** While dragging: 0 moves the frame; otherwise the corner held, as signs (-1 left/top, +1 right/bottom). */
    private int cornerX;
    private int cornerY;
    private float lastX;
    private float lastY;

    public ChoiceBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corner = (int) (24 * getResources().getDisplayMetrics().density);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(corner / 8f);
        frame.setColor(0xffffffff);
        dim.setColor(0x80000000);
    }

    public void setonImageDetailsSizeChangged(onImageDetailsSizeChangged listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (left == -1) {
            side = Math.min((int) getResources().getDisplayMetrics().density * 150, Math.min(w, h));
            left = (w - side) / 2;
            top = (h - side) / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top band, bottom band, then left and right strips beside the frame, so no area is
        // darkened twice.
        canvas.drawRect(0, 0, getWidth(), top, dim);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), dim);
        canvas.drawRect(0, top, left, top + side, dim);
        canvas.drawRect(left + side, top, getWidth(), top + side, dim);
        canvas.drawRect(left, top, left + side, top + side, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner needs both edges within tolerance; a point near only one edge moves the
                // frame instead.
                cornerX = Math.abs(x - left) < corner ? -1 : Math.abs(x - left - side) < corner ? 1 : 0;
                cornerY = Math.abs(y - top) < corner ? -1 : Math.abs(y - top - side) < corner ? 1 : 0;
                if (cornerX == 0 || cornerY == 0) {
                    cornerX = cornerY = 0;
                    if (x < left || x > left + side || y < top || y > top + side) {
                        return false; // outside the frame: the picture below moves
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (cornerX == 0) {
                    place(left + (int) (x - lastX), top + (int) (y - lastY), side);
                } else {
                    // Averages the drag along the corner's outward directions: dragging the
                    // bottom-right corner by +10, +6 gives grow 8. For the top-left corner, -10,
                    // -6 also gives 8, and left and top move back by 8 so the opposite corner
                    // stays fixed.
                    int grow = (int) ((cornerX * (x - lastX) + cornerY * (y - lastY)) / 2);
                    place(cornerX < 0 ? left - grow : left, cornerY < 0 ? top - grow : top, side + grow);
                }
                break;
            default:
                break;
        }
        // Saved on every event, including down and a refused move, so each move is measured from
        // the last point. A move that place() refuses is dropped rather than clamped.
        lastX = x;
        lastY = y;
        return true;
    }

    private void place(int newLeft, int newTop, int newSide) {
        // The whole change is refused if any one limit fails.
        if (newSide < corner * 2 || newLeft < 0 || newTop < 0 || newLeft + newSide > getWidth() || newTop + newSide > getHeight()) {
            return;
        }
        left = newLeft;
        top = newTop;
        side = newSide;
        invalidate();
        if (listener != null) {
            listener.onBorderSizeChangged(left, top, side);
        }
    }
}

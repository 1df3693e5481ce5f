/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): the view of the board, only the
 * members this app calls. It shows the page shown by WhiteboardManager and, while enabled, adds
 * a stroke in the current paint size and colour for each touch.
 */
package com.tencent.boardsdk.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WhiteboardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enabled;
    private WhiteboardManager.Stroke stroke;

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Whether touches draw. */
    public void setWhiteboardEnable(boolean enable) {
        enabled = enable;
    }

    /** The board is drawn above the video here in any case (it is not a separate surface). */
    public void setZOrderMediaOverlay(boolean overlay) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WhiteboardManager.getInstance().views.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        WhiteboardManager.getInstance().views.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        WhiteboardManager board = WhiteboardManager.getInstance();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stroke = new WhiteboardManager.Stroke();
            stroke.color = board.getConfig().getPaintColor();
            stroke.size = board.getConfig().getPaintSize();
            stroke.path.moveTo(event.getX(), event.getY());
            board.current().strokes.add(stroke);
            board.current().undone.clear();
        } else if (stroke != null) {
            stroke.path.lineTo(event.getX(), event.getY());
        }
        board.changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        WhiteboardManager.Board page = WhiteboardManager.getInstance().current();
        if (page.background != null) {
            canvas.drawBitmap(page.background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (WhiteboardManager.Stroke s : page.strokes) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.size);
            canvas.drawPath(s.path, paint);
        }
    }
}

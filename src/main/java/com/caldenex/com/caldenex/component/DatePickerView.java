/*
 * Draws five rows of the data list around the selected index and follows a vertical drag as a
 * pixel offset. While the finger moves, only the offset changes. On release the drag is rounded to
 * whole rows, the index is wrapped or clamped, the offset resets, and the listener gets the newly
 * selected text.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the chosen entry in the middle, two neighbours above and below. Dragging
 * moves the wheel; when the finger lifts it settles on the nearest entry and tells the listener.
 * With setIsLoop(true) it runs round from the last entry to the first.
 */
public class DatePickerView extends View {
    private List<String> data = new ArrayList<>();
    private int selected;
    private boolean canScroll = true;
    /**
     * Looping is on unless setIsLoop(false) is called.
     */
    private boolean isLoop = true;
    private onSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY, offset;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        // A new list always starts at its first entry.
        selected = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Used as given, so callers pass an index within the data.
        selected = index;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Five rows fill the height; the floor of 1 keeps the release division defined before
        // layout.
        return Math.max(1, getHeight() / 5f);
    }

    /** The entry i rows from the chosen one, or null past the ends of a wheel that does not loop. */
    private String at(int i) {
        int n = data.size(), index = selected + i;
        if (isLoop) {
            // The double modulo wraps negatives: with 10 entries, selected 0 and i = -2, index -2
            // maps to 8.
            return data.get(((index % n) + n) % n);
        }
        return index < 0 || index >= n ? null : data.get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Also keeps at() from taking a modulo by zero.
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        paint.setTextSize(row * 0.5f);
        for (int i = -2; i <= 2; i++) {
            String text = at(i);
            if (text != null) {
                paint.setColor(i == 0 ? Color.parseColor("#2fc0bc") : Color.parseColor("#999999"));
                // Row i sits i row heights from the centre, shifted by the drag offset; the extra
                // 0.2 row lowers the baseline so the half-row-high text looks centred.
                canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + i * row + offset + row * 0.2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            // Not consuming the down event lets touches pass to the parent while scrolling is off
            // or the list is empty.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                break;
            // Any other action, including up and cancel, settles the wheel.
            default:
                // Dragging up moves to later entries: with 60-pixel rows, a 130-pixel upward drag
                // gives 2.17, which rounds to 2 rows.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                int index = selected + rows;
                selected = isLoop ? ((index % data.size()) + data.size()) % data.size()
                        : Math.max(0, Math.min(data.size() - 1, index));
                offset = 0;
                invalidate();
                if (listener != null) {
                    // Called on every release, even when the index did not change.
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}

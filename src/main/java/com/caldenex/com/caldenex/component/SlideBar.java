/*
 * Draws a vertical letter index and turns touches on it into letter picks. setLetters sizes the
 * view to one 20dp row per letter plus one extra row. onDraw centers each letter horizontally on
 * its row and darkens the background while a touch is active. Touches map y to a letter, report it
 * to the listener and show a centered toast with that letter until the finger lifts.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DensityUtils;
import com.caldenex.com.caldenex.Utils.ScreenUtils;
import com.caldenex.com.caldenex.Utils.ToastHelper;

public class SlideBar extends View {

    private Paint paint = new Paint();
    private OnTouchLetterChangeListenner listenner;
    /**
     * True from ACTION_DOWN until the gesture ends; onDraw paints the dark tint while it is set.
     */
    private boolean showBg = false;
    /**
     * The last letter toasted, so the toast is refreshed only when the letter changes.
     */
    private String preText_;
    private ToastHelper indexToast_;
    /**
     * Empty by default, so nothing is drawn or reported until setLetters is called.
     */
    public String[] letters = new String[0];

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;

        if (letters != null) {
            int len = letters.length;
            // The view needs layout params already, since they are read here. At density 2, 26
            // letters give 40 * 27 = 1080 px.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = caculateHeight(getContext(), len);
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (letters == null || letters.length == 0) return;

        int width = getWidth();
        int singleHeight = caculateSingleHeight(getContext());
        if (showBg) {
            canvas.drawColor(Color.parseColor("#55000000"));
        }

        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        // Text is half the view width, so a 60 px wide bar uses 30 px text.
        paint.setTextSize(width / 2f);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, with singleHeight 40 and textHeight 30: diff is 10, offset is (50 / 2) - 10
        // = 15, and the first baseline is at y = 55.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) - DensityUtils.dp2px(getContext(), 5);
        int diff = singleHeight - textHeight;
        int offset = (diff + singleHeight) / 2 - diff;
        for (int i = 0; i < letters.length; i++) {
            float posX = width / 2f - paint.measureText(letters[i]) / 2;
            float posY = (i + 1) * singleHeight + offset;
            canvas.drawText(letters[i], posX, posY, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();

        // Maps y to a letter in proportion to the full height, e.g. y 540 in a height of 1080 with
        // 26 letters gives 13. Without letters the index is -1 and the touch is ignored.
        int index = letters == null ? -1 : (int) (y / getHeight() * letters.length);

        // DOWN sets the tint, reports the letter, toasts it and redraws. MOVE reports and toasts
        // without redrawing. Any other action, such as UP or CANCEL, clears the tint, cancels the
        // toast, reports once more and redraws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;

                if (listenner != null && (index >= 0 && index < letters.length)) {
                    listenner.onTouchLetterChange(event, letters[index]);
                    toastIndex(index);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (listenner != null && (index >= 0 && index < letters.length)) {
                    listenner.onTouchLetterChange(event, letters[index]);
                    toastIndex(index);
                }
                break;

            default:
                showBg = false;
                if (indexToast_ != null) {
                    indexToast_.cancel();
                }
                if (listenner != null && (index > 0 && index < letters.length)) {
                    listenner.onTouchLetterChange(event, letters[index]);
                }

                invalidate();

                break;
        }

        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * The toast is built on first use and then reused. The slide_bar_toast root is cast to
     * TextView, so that layout's root must be a TextView.
     */
    private void toastIndex(int index) {
        String text = letters[index];
        if (!text.equals(preText_)) {
            preText_ = text;
            if (indexToast_ == null) {
                indexToast_ = new ToastHelper(getContext());
                indexToast_.setGravity(Gravity.CENTER, 0, 0);
                indexToast_.disableAnimation();

                // The toast is 100dp square, for example 300 px at density 3.
                int size = (int) (100 * ScreenUtils.getDensity(getContext()));
                indexToast_.setLayoutParams(size, size);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.slide_bar_toast, null);

                indexToast_.setView(v);
                indexToast_.setDuration(Toast.LENGTH_SHORT);
            }

            View v = indexToast_.getView();
            ((TextView) v).setText(text);
            indexToast_.show();
        }
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    private static int caculateSingleHeight(Context context) {
        return DensityUtils.dp2px(context, 20);
    }

    /**
     * Adds one row beyond the letter count, so 26 letters take 27 rows.
     */
    public static int caculateHeight(Context context, int letterLen) {
        return caculateSingleHeight(context) * (letterLen + 1);
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(MotionEvent event, String letter);
    }
}

/*
 * Shows a bottom-anchored, full-width dialog with two wheels for picking a time of day: hours 09
 * to 22 and minutes in steps of ten. The constructor builds the dialog once and binds Cancel and
 * Select. Each show() refills the wheel lists, resets both wheels to their first entries, attaches
 * the wheel listeners and then opens the dialog. The wheel listeners write the static curhour and
 * curminute and copy them into selectedCalender. Select formats that calendar's hour and minute as
 * "HH:mm" for the ResultHandler.
 */
package com.caldenex.com.caldenex.component;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomDatePicker {

    /**
     * Bitmask of SCROLL_TYPE values whose wheel may scroll. It starts as 0x01 + 0x02 = 0x03, so
     * both wheels can scroll.
     */
    private int scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
    /**
     * Set in the constructor; show, showSpecificTime and setIsLoop act only while it is true.
     */
    private boolean canAccess = false;

    private DatePickerView hour_pv, minute_pv;
    private TextView tv_select, tv_cancle;
    private TextView hour_text, minute_text;

    private Dialog datePickerDialog;
    private Context context;

    /**
     * These are static; each show() sets them back to the wheels' first entries (09 and 00) and a
     * wheel that moves updates its own. They must stay integer text, because parseInt reads them.
     */
    public static String curhour = "9";
    public static String curminute = "0";

    private ArrayList<String> hour, minute;

    private static final int MAX_MONTH = 12;
    private static final int MIN_HOUR = 9;
    private static final int MAX_HOUR = 22;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;

    private ResultHandler handler;
    /**
     * Only HOUR_OF_DAY and MINUTE are ever written; the other fields keep the moment of
     * construction. Select reads just these two.
     */
    private Calendar selectedCalender;

    public CustomDatePicker(Context context, ResultHandler resultHandler) {
        this.canAccess = true;
        this.context = context;
        this.handler = resultHandler;
        selectedCalender = Calendar.getInstance();

        initDialog();
        initView();
    }

    private void initDialog() {
        // The statics may still hold values left by an earlier picker, so the calendar starts from
        // them.
        selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(curhour));
        selectedCalender.set(Calendar.MINUTE, Integer.parseInt(curminute));
        // The null check means each instance builds its dialog only once.
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // Back and outside taps do not close the dialog; only Cancel or Select dismiss it.
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);


            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is made as wide as the default display, measured in pixels.
            lp.width = dm.widthPixels; //设置宽度
            window.setAttributes(lp);
        }

    }

    private void initView() {
        hour_pv = (DatePickerView) datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = (DatePickerView) datePickerDialog.findViewById(R.id.minute_pv);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);

        hour_text = (TextView) datePickerDialog.findViewById(R.id.hour_text);
        minute_text = (TextView) datePickerDialog.findViewById(R.id.minute_text);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler runs before the dialog closes. For hour 9 and minute 0 it receives
                // "09:00".
                handler.handle(formatTimeUnit(selectedCalender.get(Calendar.HOUR_OF_DAY)) + ":" + formatTimeUnit(selectedCalender.get(Calendar.MINUTE)));
                datePickerDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds both lists on every show: 14 hours (09 to 22) and 6 minutes (00 to 50), then hands
     * them to the wheels.
     */
    private void initTimer() {

        initArrayList();

        int i;

        // 添加小时(时间设定从9:00到22:50)
        for (i = MIN_HOUR; i <= MAX_HOUR; i++) {
            hour.add(formatTimeUnit(i));
        }

        // 添加分钟
        for (i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
            // Keeps only multiples of ten, so 0 to 59 yields 00, 10, 20, 30, 40 and 50.
            if (i % 10 == 0) {
                minute.add(formatTimeUnit(i));
            }
        }
        loadComponent();
    }

    /**
     * Pads single digits to two characters, so 5 becomes "05" and 12 stays "12".
     */
    private String formatTimeUnit(int unit) {
        if (unit < 10) {
            return "0" + String.valueOf(unit);
        } else {
            return String.valueOf(unit);
        }
    }

    /**
     * The lists are reused and cleared, so repeated shows do not add duplicate entries.
     */
    private void initArrayList() {
        if (hour == null) hour = new ArrayList<>();
        if (minute == null) minute = new ArrayList<>();

        hour.clear();
        minute.clear();
    }

    private void loadComponent() {
        hour_pv.setData(hour);
        minute_pv.setData(minute);
        hour_pv.setSelected(0);
        minute_pv.setSelected(0);
        // What Select returns starts from what the wheels now show.
        curhour = hour.get(0);
        curminute = minute.get(0);
        // "09" parses to 9, so the calendar matches the first entry on each wheel.
        selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(curhour));
        selectedCalender.set(Calendar.MINUTE, Integer.parseInt(curminute));
        executeScroll();
    }

    /**
     * Called on every show. Each listener stores its own wheel's text, then rewrites both calendar
     * fields so they match the current pair.
     */
    private void addListener() {
        hour_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                curhour = text;
                selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(curhour));
                selectedCalender.set(Calendar.MINUTE, Integer.parseInt(curminute));
            }
        });

        minute_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                curminute = text;
                selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(curhour));
                selectedCalender.set(Calendar.MINUTE, Integer.parseInt(curminute));
            }
        });

    }

    private void executeAnimator(View view) {
        // The view fades out and back in while growing to 1.3 times its size and returning, over
        // 200 ms.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);

        // 传递参数，开始动画
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(200).start();
    }

    private void executeScroll() {
        // A wheel scrolls only if it has more than one entry and its bit is set. For example, 0x03
        // & 0x01 == 0x01, so the hour wheel scrolls. This runs only from loadComponent, so a new
        // mask takes effect on the next show.
        hour_pv.setCanScroll(hour.size() > 1
                && (scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);
        minute_pv.setCanScroll(minute.size() > 1
                && (scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
    }

    public void show() {
        if (canAccess) {
            canAccess = true;

            // The lists and wheels are reset before the listeners are attached and the dialog is
            // shown.
            initTimer();
            addListener();

            datePickerDialog.show();
        } else {
            canAccess = false;
        }
    }

    private int disScrollUnit(SCROLL_TYPE... scroll_types) {
        // With no arguments, both bits are restored (0x03). Otherwise XOR toggles each given unit:
        // from 0x03, HOUR plus MINUTE gives 0x00, and a second call gives 0x03 again. Returns the
        // new mask.
        if (scroll_types == null || scroll_types.length == 0) {
            scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        } else {
            for (SCROLL_TYPE scroll_type : scroll_types) {
                scrollUnits ^= scroll_type.value;
            }
        }
        return scrollUnits;
    }


    public void showSpecificTime(boolean show) {
        if (canAccess) {
            // True restores both scroll bits and shows the wheels and labels. False toggles both
            // bits and hides them.
            if (show) {
                disScrollUnit();
                hour_pv.setVisibility(View.VISIBLE);
                hour_text.setVisibility(View.VISIBLE);
                minute_pv.setVisibility(View.VISIBLE);
                minute_text.setVisibility(View.VISIBLE);
            } else {
                disScrollUnit(SCROLL_TYPE.HOUR, SCROLL_TYPE.MINUTE);
                hour_pv.setVisibility(View.GONE);
                hour_text.setVisibility(View.GONE);
                minute_pv.setVisibility(View.GONE);
                minute_text.setVisibility(View.GONE);
            }
        }
    }

    public void setIsLoop(boolean isLoop) {
        if (canAccess) {
            hour_pv.setIsLoop(isLoop);
            minute_pv.setIsLoop(isLoop);
        }
    }

    public interface ResultHandler {
        /**
         * Receives the chosen time as "HH:mm".
         */
        void handle(String time);
    }

    /**
     * 选择类型
     */
    public enum SCROLL_TYPE {
        /**
         * Each value is a distinct bit, so both together form the mask 0x03.
         */
        HOUR(0x01),
        MINUTE(0x02);

        public int value;

        SCROLL_TYPE(int value) {
            this.value = value;
        }
    }

}

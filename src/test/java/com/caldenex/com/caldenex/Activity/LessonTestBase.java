/*
 * Sets up each lesson test with a fresh backend, a teacher and a student with nicknames, and one
 * order between them with id "O1". Helpers then store lessons of that order, read a row's text and
 * tap a calendar day. setUp must run first, because lesson uses the ids it fills in.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.CommentsTest.insert;
import static com.caldenex.com.caldenex.Activity.CommentsTest.row;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A student, a teacher and an order in progress between them, for the lesson tests. */
public abstract class LessonTestBase {
    String teacher, student;
    TeacherOrderDetail order;

    @Before
    public void setUp() throws Exception {
        // Nulling EventBus's static default instance makes the next getDefault() build a new bus,
        // so no subscriber or sticky event from an earlier test reaches this one.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TestSupport.freshBackend();
        // The teacher logs in with role "0" and the student with role "1"; their ids fill the
        // order and every lesson.
        teacher = TestSupport.login("13900000001", "0");
        student = TestSupport.login("13900000002", "1");
        TestSupport.call("user/save", "id", teacher, "nick", "王老师");
        TestSupport.call("user/save", "id", student, "nick", "小明");
        order = new Gson().fromJson(insert("orders", "orderid", "O1", "userid", student, "teacherid", teacher,
                "paystatus", "5", "nick", "王老师", "describes", "G01#S2", "kbcount", "2"), TeacherOrderDetail.class);
    }

    /** A lesson of the order, days from today at that time; answers its courseid. */
    String lesson(int days, String time, String isend, String... more) throws Exception {
        // Example: days = 2 on the 10th gives a courseday of the 12th. The weekday part of kbtime
        // is always 星期一, whatever the date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        String[] kv = {"orderid", "O1", "userid", student, "teacherid", teacher, "position", "1",
                "subject", "S2", "kbtime", day + "#星期一#" + time, "courseday", day, "coursetime", time, "isend", isend};
        // The extra key/value pairs are appended after the fixed ones, so more must hold an even
        // number of strings to keep the pairs aligned.
        String[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return insert("courses", all).get("courseid").getAsString();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first day of the calendar that can be chosen (that day, if given), on this month or the next. */
    static void pick(CalendarView calendar, String day) {
        // The update step moves the calendar on after each page, so a search that finds nothing
        // leaves it two months ahead.
        for (int page = 0; page < 2; page++, calendar.nextMonth()) {
            // Child 0 is skipped; only the children from index 1 are walked as week rows.
            for (int r = 1; r < calendar.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) calendar.getChildAt(r);
                for (int i = 0; i < week.getChildCount(); i++) {
                    TextView cell = (TextView) week.getChildAt(i);
                    // A cell counts as choosable when it has a click listener. With day null the
                    // first such cell wins; otherwise its text must equal day exactly, as in "15".
                    if (cell.hasOnClickListeners() && (day == null || day.equals(cell.getText().toString()))) {
                        week.getChildAt(i).performClick();
                        return;
                    }
                }
            }
        }
    }
}

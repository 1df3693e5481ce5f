/*
 * Runs the lessons of one order through the tabbed lesson screen: which tab each state lands in, a
 * reschedule asked by one side and accepted or refused by the other, ending a past lesson, and row
 * recycling. The order and lessons come from the inherited setup and lesson helper, rows are read
 * through CommentsTest.tabRows, and backend rows are checked with CommentsTest.row once the
 * screens settle.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.CommentsTest.as;
import static com.caldenex.com.caldenex.Activity.CommentsTest.insert;
import static com.caldenex.com.caldenex.Activity.CommentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LessonTabsTest extends LessonTestBase {
    /**
     * Builds a new tab screen for the inherited order each time, so a screen built after a change
     * loads its rows afresh.
     */
    private UserTabCourseAcivity tabs() {
        return Robolectric.buildActivity(UserTabCourseAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTabCourseAcivity.class).putExtra("data", order)).setup().get();
    }

    private static View[] rows(UserTabCourseAcivity a, String tab, int count) throws Exception {
        return CommentsTest.tabRows(a, tab, count);
    }

    @Test
    public void theOrdersLessonTabsShowEachLessonUnderItsState() throws Exception {
        // One lesson in each of four states; each tab should then list exactly one row, told apart
        // by the label of its action button.
        lesson(1, "10:00", "0");
        lesson(-1, "10:00", "1");
        lesson(2, "10:00", "2", "ischageing", "0", "chagedday", "2030-01-02#09:00");
        lesson(-2, "10:00", "-1");
        UserTabCourseAcivity a = tabs();
        assertEquals("调课", text(rows(a, "待上课", 1)[0], R.id.tv_buy_again));
        assertEquals("结束", text(rows(a, "已结束", 1)[0], R.id.tv_buy_again));
        assertEquals("查看调课", text(rows(a, "调课", 1)[0], R.id.tv_buy_again));
        assertEquals("投诉中", text(rows(a, "投诉", 1)[0], R.id.tv_buy_again));
    }

    @Test
    public void aRescheduleRequestWaitsForTheOtherSideWhoAcceptsAndTheLessonMoves() throws Exception {
        String id = lesson(1, "10:00", "0");
        UserTabCourseAcivity a = tabs();
        // The action of a pending lesson opens the reschedule screen; its started intent is built
        // into the real activity, and the same pattern carries the day picker's result back
        // through receiveResult.
        rows(a, "待上课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        UpdateCourseAcivity update = Robolectric.buildActivity(UpdateCourseAcivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.ed_day).performClick();
        Intent pick = shadowOf(update).getNextStartedActivity();
        Calendar2Activity calendar = Robolectric.buildActivity(Calendar2Activity.class, pick).setup().get();
        pick((CalendarView) calendar.findViewById(R.id.calendar), null);
        // The solar array is read as year, month and day, the same order the course day is
        // formatted from at the end.
        int[] picked = ((com.caldenex.com.caldenex.calendarview.bean.DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("date")).getSolar();
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        update.findViewById(R.id.ed_time).performClick();
        View hours = ShadowDialog.getLatestDialog().findViewById(R.id.hour_pv);
        // A row is taken as a fifth of the wheel height, at least 1 px so an unlaid-out wheel
        // still gets a drag; at 500 px that is 100, and the touch goes down at 600 and up at 100,
        // a drag of five rows upward.
        float row = Math.max(1, hours.getHeight() / 5f);
        long t = SystemClock.uptimeMillis();
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 6 * row, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals("14:00", ((EditText) update.findViewById(R.id.ed_time)).getText().toString());
        // Opened again, it returns what its wheels show, not the last pick.
        update.findViewById(R.id.ed_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals("09:00", ((EditText) update.findViewById(R.id.ed_time)).getText().toString());
        update.findViewById(R.id.go_to_detail).performClick();
        TestSupport.waitFor(update::isFinishing);
        // The toast is checked after the screen finishes, which happens once the request has been
        // sent.
        assertEquals("申请已经提交", ShadowToast.getTextOfLatestToast());

        UserTabCourseAcivity mine = tabs();
        // The asking side sees the request as pending in the reschedule tab until the other side
        // answers.
        assertEquals("调课中", text(rows(mine, "调课", 1)[0], R.id.tv_buy_again));
        // The teacher becomes the stored user before the next tab screen is built, so that screen
        // shows the request to the other side, who can accept it.
        as(teacher, "0");
        UserTabCourseAcivity theirs = tabs();
        rows(theirs, "调课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        TestSupport.waitFor(() -> "调课成功".equals(text(rows(theirs, "调课", 1)[0], R.id.tv_buy_again)));
        // After acceptance the backend lesson holds the picked day, zero-padded, and the time from
        // the second pick, not the dragged 14:00.
        assertEquals(String.format(Locale.CHINA, "%04d-%02d-%02d", picked[0], picked[1], picked[2]), row("courses", "courseid", id).get("courseday").getAsString());
        assertEquals("09:00", row("courses", "courseid", id).get("coursetime").getAsString());
    }

    @Test
    public void aRefusedRescheduleLeavesTheLessonAsItWas() throws Exception {
        String id = lesson(1, "10:00", "0");
        // The request is made by the teacher through the backend, so the stored user sees it as
        // the other side and can refuse it.
        TestSupport.call("course/changeDay", "username", teacher, "courseid", id, "chagedday", "2030-1-2#9:00", "type", "0");
        UserTabCourseAcivity a = tabs();
        rows(a, "调课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        // Refusing puts the lesson back under the pending tab with its usual action and leaves the
        // backend time at 10:00.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("调课", text(rows(a, "待上课", 1)[0], R.id.tv_buy_again));
        assertEquals("10:00", row("courses", "courseid", id).get("coursetime").getAsString());
    }

    @Test
    public void theStudentEndsOnlyALessonPastItsTime() throws Exception {
        lesson(1, "10:00", "0");
        String past = lesson(-1, "10:00", "0");
        UserTabCourseAcivity a = tabs();
        // The list puts the past lesson first, so row 1 is the lesson a day ahead and row 0 the
        // one a day back.
        View[] rows = rows(a, "待上课", 2);
        rows[1].findViewById(R.id.tv_op_2).performClick();
        assertEquals("目前不能结束该课程", ShadowToast.getTextOfLatestToast());
        rows[0].findViewById(R.id.tv_op_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // The lesson code is read from its label with the prefix removed and must be the past
        // lesson's id.
        assertEquals(past, text(rows(a, "已结束", 1)[0], R.id.course_no).replace("课程编号：", ""));
    }

    @Test
    public void aReusedRowDropsTheComplaintButtonOfTheLessonBefore() throws Exception {
        // A lesson that began three hours ago is inserted with kbtime, courseday and coursetime
        // all taken from the same instant, so it is under way but not ended.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, -3);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start.getTime());
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(start.getTime());
        insert("courses", "orderid", "O1", "userid", student, "teacherid", teacher, "position", "1",
                "kbtime", day + "#星期一#" + time, "courseday", day, "coursetime", time, "isend", "0");
        lesson(1, "10:00", "0");
        UserTabCourseAcivity a = tabs();
        rows(a, "待上课", 2);
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag("待上课").getView().findViewById(R.id.stock_list);
        // Row 0 is inflated without a recycled view and shows its third action, the complaint
        // button.
        View reused = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_op_3).getVisibility());
        // Passing row 0's view back as convertView for row 1 checks that the adapter hides that
        // action again rather than keeping it from the earlier lesson.
        assertEquals(View.GONE, list.getAdapter().getView(1, reused, list).findViewById(R.id.tv_op_3).getVisibility());
    }

}

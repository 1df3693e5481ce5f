/*
 * Checks that picking a day on the calendar lists that day's lessons, on the student's course
 * screen and on the teacher's home tab, that the start-class button opens the live classroom, and
 * that an order's schedule screen shows its lesson count and one line per lesson. Lessons come
 * from the inherited lesson helper and days are picked with the inherited pick on the
 * CalendarView, after which each test polls until the list or the empty label changes.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.CommentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.KBdetailinfo;
import com.caldenex.com.caldenex.Base.DateEvent;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseCalendarTest extends LessonTestBase {
    @Test
    public void aCalendarDayListsTheStudentsLessonsOfThatDay() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The lesson lands on the 1st of the month, or on the 2nd when today is the 1st, so the
        // picked day is never today; on the 15th the offset is 1 - 15 = -14 and day "1" is picked.
        lesson(today == 1 ? 1 : 1 - today, "10:00", "0");
        String day = today == 1 ? "2" : "1";
        MyCourseAcivity a = Robolectric.buildActivity(MyCourseAcivity.class).setup().get();
        // Waiting for the empty label first means today's load, which finds no lessons, has
        // finished before a day is picked, so the list checked below comes from the pick.
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_no_course).getVisibility() == View.VISIBLE);
        pick((CalendarView) a.findViewById(R.id.calendar), day);
        ListView list = (ListView) a.findViewById(R.id.ll_datelist);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王老师", text(row, R.id.tv_nick));
        assertEquals("星期一", text(row, R.id.tv_week));
        assertEquals("10:00", text(row, R.id.tv_tip5));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_course).getVisibility());
        // The picked day reaches only the screens open now, not one opened later.
        assertNull(EventBus.getDefault().getStickyEvent(DateEvent.class));
    }

    @Test
    public void aCalendarDayListsTheTeachersLessonsOfThatDayOnTheHomeTab() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        lesson(today == 1 ? 1 : 1 - today, "10:00", "0");
        String day = today == 1 ? "2" : "1";
        // Stores the teacher as logged in before MainActivity is built, so the screen opens for
        // the teacher, whose home fragment is then looked up by its teacher_home tag.
        CommentsTest.as(teacher, "0");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = a.getSupportFragmentManager().findFragmentByTag("teacher_home").getView();
        TestSupport.waitFor(() -> home.findViewById(R.id.tv_no_course).getVisibility() == View.VISIBLE);
        pick((CalendarView) home.findViewById(R.id.calendar), day);
        ListView list = (ListView) home.findViewById(R.id.ll_datelist);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("10:00", text(list.getAdapter().getView(0, null, list), R.id.tv_tip5));
        // The teacher's row names the student, where the student's own screen names the teacher.
        assertEquals("小明", text(list.getAdapter().getView(0, null, list), R.id.tv_nick));
    }

    @Test
    public void startClassOpensTheLiveClassroomForTodaysFirstLesson() throws Exception {
        // At 23:50 today the lesson is still ahead for almost the whole day, so it counts as
        // today's first lesson.
        String id = lesson(0, "23:50", "0");
        MyCourseAcivity a = Robolectric.buildActivity(MyCourseAcivity.class).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_gotostudy).getVisibility() == View.VISIBLE);
        // A day without lessons leaves the button for today's.
        pick((CalendarView) a.findViewById(R.id.calendar), Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? "2" : "1");
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_no_course).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_gotostudy).getVisibility());
        a.findViewById(R.id.tv_gotostudy).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent started = shadowOf(a).getNextStartedActivity();
        // The click must start LiveSDKActivity with the lesson as a serializable TbCourse under
        // data, whose course id matches the id lesson returned.
        assertEquals(LiveSDKActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, ((com.caldenex.com.caldenex.BeanInfo.TbCourse) started.getSerializableExtra("data")).getCourseid());
    }

    @Test
    public void anOrdersScheduleShowsItsLessonCountAndOneLinePerLesson() {
        KBdetailinfo info = new KBdetailinfo();
        // Count and detail lines are set independently; the screen shows the count in its label
        // and lists each detail line as its own item, so item 1 is the second line.
        info.setCount(2);
        info.setDetails(java.util.Arrays.asList("2030-01-07 星期一 10:00-12:00", "2030-01-14 星期一 10:00-12:00"));
        KbDetailActivity a = Robolectric.buildActivity(KbDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KbDetailActivity.class).putExtra("data", info).putExtra("flag", "true")).setup().get();
        assertEquals("共2次课", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.ll_datelist);
        assertEquals("2030-01-14 星期一 10:00-12:00", list.getAdapter().getItem(1));
    }
}

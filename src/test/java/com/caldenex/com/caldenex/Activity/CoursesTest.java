package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.CommentsTest.as;
import static com.caldenex.com.caldenex.Activity.CommentsTest.insert;
import static com.caldenex.com.caldenex.Activity.CommentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.KBdetailinfo;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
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
public class CoursesTest {
    private String teacher, student;
    private TeacherOrderDetail order;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TestSupport.freshBackend();
        teacher = TestSupport.login("13900000001", "0");
        student = TestSupport.login("13900000002", "1");
        order = new Gson().fromJson(insert("orders", "orderid", "O1", "userid", student, "teacherid", teacher,
                "paystatus", "5", "nick", "王老师", "describes", "G01#S2", "kbcount", "2"), TeacherOrderDetail.class);
    }

    /** A lesson of the order, days from today at that time; answers its courseid. */
    private String lesson(int days, String time, String isend, String... more) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        String[] kv = {"orderid", "O1", "userid", student, "teacherid", teacher, "position", "1", "nick", "王老师",
                "subject", "S2", "kbtime", day + "#星期一#" + time, "courseday", day, "coursetime", time, "isend", isend};
        String[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return insert("courses", all).get("courseid").getAsString();
    }

    private UserTabCourseAcivity tabs() {
        return Robolectric.buildActivity(UserTabCourseAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTabCourseAcivity.class).putExtra("data", order)).setup().get();
    }

    private static View[] rows(UserTabCourseAcivity a, String tab, int count) throws Exception {
        return CommentsTest.tabRows(a, tab, count);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first day of the calendar that can be chosen (that day, if given), on this month or the next. */
    private static void pick(CalendarView calendar, String day) {
        for (int page = 0; page < 2; page++, calendar.nextMonth()) {
            for (int r = 1; r < calendar.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) calendar.getChildAt(r);
                for (int i = 0; i < week.getChildCount(); i++) {
                    TextView cell = (TextView) week.getChildAt(i);
                    if (cell.hasOnClickListeners() && (day == null || day.equals(cell.getText().toString()))) {
                        week.getChildAt(i).performClick();
                        return;
                    }
                }
            }
        }
    }

    @Test
    public void aCalendarDayListsTheStudentsLessonsOfThatDay() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        lesson(today == 1 ? 1 : 1 - today, "10:00", "0");
        String day = today == 1 ? "2" : "1";
        MyCourseAcivity a = Robolectric.buildActivity(MyCourseAcivity.class).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_no_course).getVisibility() == View.VISIBLE);
        pick((CalendarView) a.findViewById(R.id.calendar), day);
        ListView list = (ListView) a.findViewById(R.id.ll_datelist);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王老师", text(row, R.id.tv_nick));
        assertEquals("星期一", text(row, R.id.tv_week));
        assertEquals("10:00", text(row, R.id.tv_tip5));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_course).getVisibility());
    }

    @Test
    public void startClassOpensTheLiveClassroomForTodaysFirstLesson() throws Exception {
        String id = lesson(0, "23:50", "0");
        MyCourseAcivity a = Robolectric.buildActivity(MyCourseAcivity.class).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_gotostudy).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_gotostudy).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveSDKActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, ((com.caldenex.com.caldenex.BeanInfo.TbCourse) started.getSerializableExtra("data")).getCourseid());
    }

    @Test
    public void theOrdersLessonTabsShowEachLessonUnderItsState() throws Exception {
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
        rows(a, "待上课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        UpdateCourseAcivity update = Robolectric.buildActivity(UpdateCourseAcivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.ed_day).performClick();
        Intent pick = shadowOf(update).getNextStartedActivity();
        Calendar2Activity calendar = Robolectric.buildActivity(Calendar2Activity.class, pick).setup().get();
        pick((CalendarView) calendar.findViewById(R.id.calendar), null);
        int[] picked = ((com.caldenex.com.caldenex.calendarview.bean.DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("date")).getSolar();
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        update.findViewById(R.id.ed_time).performClick();
        View hours = ShadowDialog.getLatestDialog().findViewById(R.id.hour_pv);
        float row = Math.max(1, hours.getHeight() / 5f);
        long t = SystemClock.uptimeMillis();
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 6 * row, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals("14:00", ((EditText) update.findViewById(R.id.ed_time)).getText().toString());
        update.findViewById(R.id.go_to_detail).performClick();
        TestSupport.waitFor(update::isFinishing);
        assertEquals("申请已经提交", ShadowToast.getTextOfLatestToast());

        UserTabCourseAcivity mine = tabs();
        assertEquals("调课中", text(rows(mine, "调课", 1)[0], R.id.tv_buy_again));
        as(teacher, "0");
        UserTabCourseAcivity theirs = tabs();
        rows(theirs, "调课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        TestSupport.waitFor(() -> "调课成功".equals(text(rows(theirs, "调课", 1)[0], R.id.tv_buy_again)));
        assertEquals(String.format(Locale.CHINA, "%04d-%02d-%02d", picked[0], picked[1], picked[2]), row("courses", "courseid", id).get("courseday").getAsString());
        assertEquals("14:00", row("courses", "courseid", id).get("coursetime").getAsString());
    }

    @Test
    public void aRefusedRescheduleLeavesTheLessonAsItWas() throws Exception {
        String id = lesson(1, "10:00", "0");
        TestSupport.call("course/changeDay", "username", teacher, "courseid", id, "chagedday", "2030-1-2#9:00", "type", "0");
        UserTabCourseAcivity a = tabs();
        rows(a, "调课", 1)[0].findViewById(R.id.tv_buy_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("调课", text(rows(a, "待上课", 1)[0], R.id.tv_buy_again));
        assertEquals("10:00", row("courses", "courseid", id).get("coursetime").getAsString());
    }

    @Test
    public void theStudentEndsOnlyALessonPastItsTime() throws Exception {
        lesson(1, "10:00", "0");
        String past = lesson(-1, "10:00", "0");
        UserTabCourseAcivity a = tabs();
        View[] rows = rows(a, "待上课", 2);
        rows[1].findViewById(R.id.tv_op_2).performClick();
        assertEquals("目前不能结束该课程", ShadowToast.getTextOfLatestToast());
        rows[0].findViewById(R.id.tv_op_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(past, text(rows(a, "已结束", 1)[0], R.id.course_no).replace("课程编号：", ""));
    }

    @Test
    public void aReusedRowDropsTheComplaintButtonOfTheLessonBefore() throws Exception {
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
        View reused = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_op_3).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, reused, list).findViewById(R.id.tv_op_3).getVisibility());
    }

    @Test
    public void anOrdersScheduleShowsItsLessonCountAndOneLinePerLesson() {
        KBdetailinfo info = new KBdetailinfo();
        info.setCount(2);
        info.setDetails(java.util.Arrays.asList("2030-01-07 星期一 10:00-12:00", "2030-01-14 星期一 10:00-12:00"));
        KbDetailActivity a = Robolectric.buildActivity(KbDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KbDetailActivity.class).putExtra("data", info).putExtra("flag", "true")).setup().get();
        assertEquals("共2次课", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.ll_datelist);
        assertEquals("2030-01-14 星期一 10:00-12:00", list.getAdapter().getItem(1));
    }
}

/*
 * Drives interactive lessons from the entry screen to the room screen. lesson stores a lesson on
 * the backend at an offset from now; entry opens the entry screen as teacher or student and waits
 * for its user signature; enter taps enter and builds the room screen from the intent it started.
 * Tests check joining, the timing rules, the mic, camera and whiteboard controls, leaving and the
 * end of a lesson, with toasts and dialogs as the signs of what happened. Screens that a test
 * destroys itself are not kept, so none is destroyed twice.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.LiveSdk.CreateRoomActivity;
import com.caldenex.com.caldenex.LiveSdk.LoginHelper;
import com.caldenex.com.caldenex.LiveSdk.Master.RoomHelperMaster;
import com.caldenex.com.caldenex.LiveSdk.witgets.FilePickerDialog;
import com.caldenex.com.caldenex.LiveSdk.witgets.WhiteboardDrawToolBarDialog;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

/** Interactive lessons: LiveSDKActivity → CreateRoomActivity against the backend and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveSDKActivityTest extends LiveRooms {
    /**
     * Native graphics and a 360dp-wide xhdpi screen give real text widths and view sizes, which
     * the page bar and video layout checks below measure.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTeacherEntersAndTheStudentJoinsTheSameRoom() throws Exception {
        TbCourse lesson = lesson(0);
        CreateRoomActivity teacherRoom = keep(enter(lesson, true)).get();
        TestSupport.waitFor(() -> ShadowToast.showedToast("加入房间成功"));
        // The page bar fits a 360dp screen, 删页 whole.
        TextView delete = teacherRoom.findViewById(R.id.btn_delete_page);
        // The button must be at least as wide as its measured text plus its left and right
        // padding, so the label is not cut.
        assertTrue(delete.getWidth() >= delete.getPaint().measureText("删页") + delete.getTotalPaddingLeft() + delete.getTotalPaddingRight());
        assertTrue(delete.getRight() <= ((View) delete.getParent()).getWidth());
        // Index 1 of the AV root view is the other party's video; while only the teacher is in the
        // room it stays invisible.
        View othersVideo = ((AVRootView) teacherRoom.findViewById(R.id.av_root_view)).getViewByIndex(1);
        assertEquals(View.INVISIBLE, othersVideo.getVisibility());
        FrameLayout.LayoutParams below = (FrameLayout.LayoutParams) othersVideo.getLayoutParams();
        assertTrue(below.topMargin > 0);
        // topMargin plus height equal to the parent's height means the view sits flush with the
        // parent's bottom edge.
        assertEquals(((View) othersVideo.getParent()).getHeight(), below.topMargin + below.height);

        as(student, XBConstants.ROLE_S);
        // Toasts from the teacher's entry are cleared, so the wait below sees only those shown
        // once the student joins.
        ShadowToast.reset();
        CreateRoomActivity studentRoom = keep(enter(lesson, false)).get();
        TestSupport.waitFor(() -> ShadowToast.showedToast("学生加入在线课堂") && ShadowToast.showedToast("加入房间成功"));
        assertEquals(View.VISIBLE, othersVideo.getVisibility());
        assertEquals(View.VISIBLE, ((AVRootView) studentRoom.findViewById(R.id.av_root_view)).getViewByIndex(1).getVisibility());
        // The student's own room request for this taken room fails as the student's entry, not as a teacher's creation.
        new RoomHelperMaster(studentRoom).stucreateClassroom((Integer) ReflectionHelpers.getField(studentRoom, "roomId"));
        // The wait ends on either the student's dialog, which holds tv_config, or the
        // creation-failure toast; the assertion then rules out the failure.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_config) != null || ShadowToast.showedToast("创建房间失败"));
        assertFalse(ShadowToast.showedToast("创建房间失败"));
    }

    @Test
    public void enteringMoreThanFiveMinutesEarlyOrAfterTheEndIsRefused() throws Exception {
        // 10 * 60 * 1000 ms puts the start ten minutes ahead, more than the five minutes allowed
        // before it.
        LiveSDKActivity early = entry(lesson(10 * 60 * 1000), true);
        early.findViewById(R.id.right_submit).performClick();
        assertEquals("上课前5分钟才能进入课堂", ShadowToast.getTextOfLatestToast());

        // (2 * 3600 + 120) * 1000 ms back puts the start 2 h 2 min ago, which the screen treats as
        // over; no room screen may be started.
        LiveSDKActivity late = entry(lesson(-(2 * 3600 + 120) * 1000L), false);
        late.findViewById(R.id.right_submit).performClick();
        assertEquals("课程已经结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(late).getNextStartedActivity());
    }

    @Test
    public void micAndCameraToggle() throws Exception {
        CreateRoomActivity room = keep(enter(lesson(0), true)).get();
        TestSupport.waitFor(() -> ShadowToast.showedToast("加入房间成功"));
        View ownVideo = ((AVRootView) room.findViewById(R.id.av_root_view)).getViewByIndex(0);
        assertEquals(View.VISIBLE, ownVideo.getVisibility());

        // Each tap flips the state and toasts the new one: the first mic and camera taps switch
        // them off, and the second camera tap switches it back on.
        room.findViewById(R.id.enable_mic).performClick();
        assertEquals("关闭麦克", ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.enable_camera).performClick();
        assertEquals("关闭摄像头", ShadowToast.getTextOfLatestToast());
        // The own video view (index 0) follows the camera and is hidden while the camera is off.
        assertEquals(View.INVISIBLE, ownVideo.getVisibility());
        room.findViewById(R.id.enable_camera).performClick();
        assertEquals("打开摄像头", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ownVideo.getVisibility());
    }

    @Test
    public void theWhiteboardToolDialogAndTheFilePickerOpen() throws Exception {
        CreateRoomActivity room = keep(enter(lesson(0), true)).get();
        // quit_btn is the tap that shows the whiteboard in this room.
        room.findViewById(R.id.quit_btn).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.whiteboardview).getVisibility());
        TextView page = room.findViewById(R.id.tv_classId);
        // The count is read by stripping the label prefix and parsing the rest, so the check holds
        // whatever page count the room started with.
        int before = Integer.parseInt(page.getText().toString().replace("当前白板页数：", ""));
        room.findViewById(R.id.btn_add_page).performClick();
        assertEquals("当前白板页数：" + (before + 1), page.getText().toString());

        room.findViewById(R.id.rb_pen).performClick();
        Dialog pen = ShadowDialog.getLatestDialog();
        assertTrue(pen instanceof WhiteboardDrawToolBarDialog && pen.isShowing());
        pen.findViewById(R.id.iv_pen_color_red).performClick();
        // Choosing a colour closes the dialog and sets that colour in the whiteboard manager's
        // config.
        assertTrue(!pen.isShowing());
        assertEquals(Color.RED, WhiteboardManager.getInstance().getConfig().getPaintColor());

        room.findViewById(R.id.rb_file).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof FilePickerDialog && picker.isShowing());
        picker.findViewById(R.id.tv_image_picker).performClick();
        // The image picker starts a GET_CONTENT request for any image type and waits for a result.
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void leavingClosesTheRoomOnceAndAStudentThenFindsNoTeacher() throws Exception {
        TbCourse lesson = lesson(0);
        // Not kept: the test destroys this room itself, and keeping it would destroy it again
        // after the test.
        ActivityController<CreateRoomActivity> teacherRoom = enter(lesson, true);
        TestSupport.waitFor(() -> ShadowToast.showedToast("加入房间成功"));
        teacherRoom.get().findViewById(R.id.exit_normal).performClick();
        assertTrue(teacherRoom.get().isFinishing());
        teacherRoom.pause().stop().destroy();
        // toasts counts every toast of the test, so exactly one exit success and no failure mean
        // that tapping exit and destroying the screen left the room once, not twice.
        TestSupport.waitFor(() -> toasts("退出房间成功") == 1);
        assertEquals(0, toasts("退出房间失败"));

        as(student, XBConstants.ROLE_S);
        keep(enter(lesson, false));
        // A student entering after the teacher left gets a dialog whose text starts with the
        // teacher-not-arrived message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_config);
        assertTrue(text.getText().toString().startsWith("老师还未到达互动课堂"));
    }

    @Test
    public void theEndOfTheLessonClosesTheRoomOnce() throws Exception {
        // A start 2 h 10 s ago, so the room finds the lesson ended as soon as it opens.
        TbCourse lesson = lesson(-(2 * 3600 + 10) * 1000L);
        // Built straight from an intent that passes the lesson as "course", skipping the entry
        // screen; the room must then finish by itself.
        ActivityController<CreateRoomActivity> room = Robolectric.buildActivity(CreateRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateRoomActivity.class).putExtra("course", lesson)).setup();
        TestSupport.waitFor(() -> room.get().isFinishing());
        assertEquals(1, toasts("课程结束"));
        room.pause().stop().destroy();
    }

    @Test
    public void loggingOutOfTheLiveSdkForgetsTheAccount() throws Exception {
        LiveSDKActivity entry = entry(lesson(0), true);
        // Logs in to the live SDK with the signature the entry screen fetched, then waits until
        // the SDK reports the teacher as its current account.
        entry.loginHelper.login(teacher, entry.usersign);
        TestSupport.waitFor(() -> teacher.equals(LoginHelper.getCurrentAccount()));
        entry.loginHelper.logout();
        TestSupport.waitFor(() -> true);
        assertFalse(LoginHelper.isLogin());
        assertNull(LoginHelper.getCurrentAccount());
    }

    @Test
    public void aUserWhoIsNotOnTheLessonIsRefusedItsRoom() throws Exception {
        TbCourse lesson = lesson(0);
        // A third user who is not on the lesson logs in and is stored as the current user before
        // the entry screen opens.
        as(TestSupport.login("13800000003", XBConstants.ROLE_S), XBConstants.ROLE_S);
        LiveSDKActivity entry = entry(lesson, false);
        entry.findViewById(R.id.right_submit).performClick();
        TestSupport.waitFor(() -> "您不是该课程的老师或学生".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    /** A lesson of the teacher and the student starting that many ms from now, stored on the backend. */
    private TbCourse lesson(long fromNow) throws Exception {
        Date start = new Date(System.currentTimeMillis() + fromNow);
        TbCourse c = new TbCourse();
        // The id embeds the offset, so lessons at different offsets in one test never share an id;
        // two lessons at the same offset would.
        c.setCourseid("lesson" + fromNow);
        c.setCourseday(DateUtil.getStringByFormat(start, "yyyy-MM-dd"));
        // Minutes only: lesson(0) starts at the current minute, up to 59 seconds before now.
        c.setCoursetime(DateUtil.getStringByFormat(start, "HH:mm"));
        TestSupport.call("test/live/lesson", "courseid", c.getCourseid(), "userid", student, "teacherid", teacher,
                "courseday", c.getCourseday(), "coursetime", c.getCoursetime());
        return c;
    }

    /** The entry screen as the teacher's home (flag "true") or the student's course list opens it, signed. */
    private LiveSDKActivity entry(TbCourse lesson, boolean teacher) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSDKActivity.class).putExtra("data", lesson);
        if (teacher) {
            // Without this extra the screen opens as the student's course list opens it.
            intent.putExtra("flag", "true");
        }
        LiveSDKActivity entry = keep(Robolectric.buildActivity(LiveSDKActivity.class, intent).setup()).get();
        // A tap on enter needs the signature, so callers get the screen only once it has arrived.
        TestSupport.waitFor(() -> entry.usersign != null);
        return entry;
    }

    /** Taps "enter" on the entry screen and opens the room screen it starts. */
    private ActivityController<CreateRoomActivity> enter(TbCourse lesson, boolean teacher) throws Exception {
        LiveSDKActivity entry = entry(lesson, teacher);
        entry.findViewById(R.id.right_submit).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can take it to build the
        // room.
        TestSupport.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CreateRoomActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
    }

    private static int toasts(String text) {
        int n = 0;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The text is read from the shadow's private field. Every toast the application showed
            // is counted, not only the latest.
            n += text.equals(ReflectionHelpers.getField(Shadow.extract(t), "text")) ? 1 : 0;
        }
        return n;
    }
}

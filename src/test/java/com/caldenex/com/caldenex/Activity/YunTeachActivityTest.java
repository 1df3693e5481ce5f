/*
 * Runs the cloud-class flow through three screens, with helpers from LiveRooms such as teacher,
 * student and keep. fill builds the class-opening screen for teacher with today's dates and a time
 * range. open submits it and returns the intent of the entry screen, and signed builds that screen
 * and waits for its usersign. enter taps the entry button and builds the room screen from the
 * intent it starts. Tests cover entering, the hand-raise queue between two rooms, refusing a
 * reversed time range, and starting only one room screen.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.YunTeachInfoModel;
import com.caldenex.com.caldenex.LiveSdk.YunTeachRoomActivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.tencent.ilivesdk.view.AVRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cloud tutoring: OpenYunTeachActivity → YunTeachActivity → YunTeachRoomActivity against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YunTeachActivityTest extends LiveRooms {
    @Test
    public void aCloudClassOpenedByATeacherIsEntered() throws Exception {
        // "00:00-23:59" covers the whole day, so the class is open whenever the test runs. The
        // entry intent carries flag "true" and a model with the same kbmap.
        Intent entry = open("00:00-23:59");
        assertEquals("true", entry.getStringExtra("flag"));
        assertEquals("00:00-23:59", ((YunTeachInfoModel) entry.getSerializableExtra("data")).getKbmap());
        YunTeachRoomActivity room = enter(entry);
        TestSupport.waitFor(() -> ShadowToast.showedToast("加入房间成功"));
        assertEquals("下一个", ((TextView) room.findViewById(R.id.addin)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.tips).getVisibility());
        // The view at index 1 sits at the bottom of its parent: topMargin plus height equals the
        // parent's height.
        View others = ((AVRootView) room.findViewById(R.id.av_root_view)).getViewByIndex(1);
        FrameLayout.LayoutParams below = (FrameLayout.LayoutParams) others.getLayoutParams();
        assertEquals(((View) others.getParent()).getHeight(), below.topMargin + below.height);
        // A student's raised hand from another phone; 下一个 calls him, and the room's text reaches the teacher too.
        room.onRecvTextMsg(0, student, "{\"key\":\"1\",\"sendUserId\":\"" + student + "\"}");
        room.findViewById(R.id.addin).performClick();
        TestSupport.waitFor(() -> "当前人数0人，下一个".equals(((TextView) room.findViewById(R.id.addin)).getText().toString()));
    }

    @Test
    public void aStudentRaisesAHandAndAppearsInTheTeachersQueue() throws Exception {
        Intent entry = open("00:00-23:59");
        TextView teacherQueue = enter(entry).findViewById(R.id.addin);
        TestSupport.waitFor(() -> ShadowToast.showedToast("加入房间成功"));

        // Switches the logged-in user to the student; new Intent(entry) copies the teacher's entry
        // intent, so both join the same class.
        as(student, XBConstants.ROLE_S);
        TextView hand = enter(new Intent(entry)).findViewById(R.id.addin);
        assertEquals("我要报名", hand.getText().toString());
        hand.performClick();
        // The button is disabled at once, so it cannot be raised twice; both labels then show a
        // count of 1.
        assertEquals(false, hand.isEnabled());
        TestSupport.waitFor(() -> "当前人数1人，下一个".equals(teacherQueue.getText().toString()));
        TestSupport.waitFor(() -> "排队中，当前人数1人".equals(hand.getText().toString()));
    }

    @Test
    public void aClassWithItsEndBeforeItsStartIsRefused() throws Exception {
        // The end, 19:00, comes before the start, 21:00, on the same day, so the class is refused
        // with a toast and nothing is started.
        OpenYunTeachActivity open = fill("21:00-19:00");
        open.findViewById(R.id.right_submit).performClick();
        TestSupport.waitFor(() -> "请填写正确的开课日期和时间".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void enteringWithoutTheTimeCheckWaitsForTheRoomAndOpensOneRoomScreen() throws Exception {
        // An empty flag replaces the "true" set by the opening screen, so entry skips the time
        // check.
        Intent entry = open("00:00-23:59").putExtra("flag", "");
        YunTeachActivity yun = signed(entry);
        yun.findViewById(R.id.right_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(yun).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(yun).getNextStartedActivity().getSerializableExtra("data"));
        // A condition that is already true makes the wait return after running what is queued. An
        // empty intent queue afterwards shows no second room screen was started.
        TestSupport.waitFor(() -> true); // runs what is queued
        assertNull(shadowOf(yun).getNextStartedActivity());
    }

    /** The teacher opens a class for today at those times; returns the intent of the entry screen it starts. */
    private Intent open(String times) throws Exception {
        OpenYunTeachActivity open = fill(times);
        open.findViewById(R.id.right_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent entry = shadowOf(open).getNextStartedActivity();
        assertEquals(YunTeachActivity.class.getName(), entry.getComponent().getClassName());
        return entry;
    }

    private OpenYunTeachActivity fill(String times) {
        TbTeacherInfo me = new TbTeacherInfo();
        // Integer.valueOf needs teacher to hold a numeric id; verify "2" is set on the teacher
        // record passed in.
        me.setId(Integer.valueOf(teacher));
        me.setVerify("2");
        OpenYunTeachActivity open = keep(Robolectric.buildActivity(OpenYunTeachActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenYunTeachActivity.class).putExtra("data", me)).setup()).get();
        // Start and end are both today, so only the time range decides whether the class is
        // accepted.
        String today = DateUtil.getCurrentDate("yyyy-MM-dd");
        ((EditText) open.findViewById(R.id.et_kbstart)).setText(today);
        ((EditText) open.findViewById(R.id.et_kbend)).setText(today);
        ((EditText) open.findViewById(R.id.et_kbmap)).setText(times);
        return open;
    }

    private YunTeachActivity signed(Intent entry) throws Exception {
        YunTeachActivity yun = keep(Robolectric.buildActivity(YunTeachActivity.class, entry).setup()).get();
        // Both enter and the no-time-check test tap the entry button only after usersign is set.
        TestSupport.waitFor(() -> yun.usersign != null);
        return yun;
    }

    /** Taps "进入课堂" on the entry screen and opens the room screen it starts. */
    private YunTeachRoomActivity enter(Intent entry) throws Exception {
        YunTeachActivity yun = signed(entry);
        yun.findViewById(R.id.right_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(yun).peekNextStartedActivity() != null);
        return keep(Robolectric.buildActivity(YunTeachRoomActivity.class, shadowOf(yun).getNextStartedActivity()).setup()).get();
    }
}

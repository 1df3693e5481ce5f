/*
 * Tests the main screen for a guest, a student and a teacher: which home shows, the teacher home's
 * banners and today's lessons, switching role, every entry of the mine tab, and logging out. The
 * teacher home is the fragment tagged "teacher_home" and is absent otherwise. Each test starts
 * from a fresh backend with no sticky events and sets up its users before launching, except where
 * logging in on the screen is itself tested.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.BannerPicInfo;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.Fragments.TeacherIndexFragemnt;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.component.ImageBanner;
import com.caldenex.com.caldenex.util.SharedUtil;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        // Removes the sticky events earlier tests posted, so the screen starts from its own loads.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment teacherHome(MainActivity a) {
        // Null while the student home shows; tests use this to tell which home the screen chose.
        return a.getSupportFragmentManager().findFragmentByTag("teacher_home");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a "mine" entry and answers the class of the screen it opened. */
    private static String open(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap only after this
        // Throws if the tap started nothing, so each open call also checks that a screen was
        // opened.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGuestSeesTheStudentHomeAndTheMineTabAsksToLogIn() {
        MainActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_student_home).getVisibility());
        assertNull(teacherHome(a));
        a.findViewById(R.id.tv_search_teacher).performClick();
        assertEquals(TeacherSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tab_mine).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_mine).getVisibility());
        assertEquals("点击登录", text(a.getWindow().getDecorView(), R.id.tv_nick));
        // For a guest even the coins entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), open(a, R.id.coins));
    }

    @Test
    public void aTeacherLoggingInGetsTheTeacherHomeWithBannersAndTodaysLessons() throws Exception {
        // Created on the backend with a password, so logIn below goes through the real login.
        String id = AccountTest.answer("test/addUser", "tel", "13700000001", "password", "abc123", "role", "0")
                .getAsJsonObject("data").get("id").getAsString();
        TestSupport.call("test/addBanner", "image", "/b1.png", "title", "一", "url", "http://127.0.0.1/1");
        TestSupport.call("test/addBanner", "image", "/b2.png", "title", "二", "url", "http://127.0.0.1/2");
        // One lesson today at 23:58, still to come for nearly all of the day, so the home lists it
        // and 开始上课 can open it.
        TestSupport.call("test/courses/insert", "table", "courses", "teacherid", id, "userid", "99", "nick", "小明",
                "subject", "S2", "kbtime", "x#星期一#23:58-23:59", "courseday", DateUtil.getCurrentDate("yyyy-MM-dd"),
                "coursetime", "23:58", "isend", "0");
        MainActivity a = launch();
        AccountTest.logIn("13700000001", "abc123");
        TestSupport.waitFor(() -> teacherHome(a) != null);
        View home = teacherHome(a).getView();
        ListView lessons = (ListView) home.findViewById(R.id.ll_datelist);
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroup);
        // Two banners give two indicator dots, and the lesson list must reach exactly one row.
        TestSupport.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 1 && dots.getChildCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.ll_student_home).getVisibility());
        // A shorter list while the banner shows its third image; the picture loading shows the placeholder.
        ImageBanner banner = (ImageBanner) home.findViewById(R.id.banner);
        BannerPicInfo pic = new BannerPicInfo();
        pic.setImage("http://127.0.0.1:9/b.png");
        banner.setBannerList(Arrays.asList(pic, pic, pic));
        banner.switcherImage(false);
        banner.switcherImage(false);
        banner.setBannerList(Collections.singletonList(pic));
        ImageView next = (ImageView) ((ViewSwitcher) home.findViewById(R.id.imageSwitcher)).getNextView();
        // Clearing the next view first means the drawable checked below comes from this switch
        // alone.
        next.setImageDrawable(null);
        banner.switcherImage(true);
        // With a single image left, the position after the switch is 0.
        assertEquals(0, banner.getCurrentPosition());
        assertEquals(R.drawable.banner_onlinelesson, shadowOf(next.getDrawable()).getCreatedFromResId());
        assertEquals("小明", text(lessons.getAdapter().getView(0, null, lessons), R.id.tv_nick));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_gotostudy).getVisibility());
        // 开始上课 opens today's first lesson that is not over, before it starts too.
        home.findViewById(R.id.tv_gotostudy).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap only after this
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("23:58", ((TbCourse) started.getSerializableExtra("data")).getCoursetime());
    }

    @Test
    public void switchingRoleOnTheMineTabSwapsTheHomeTab() throws Exception {
        String id = TestSupport.login("13700000002", XBConstants.ROLE_S);
        TestSupport.call("teacherInfo/update", "id", id, "name", "王老师");
        MainActivity a = launch();
        assertNull(teacherHome(a));
        a.findViewById(R.id.tab_mine).performClick();
        a.findViewById(R.id.fl_role).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes in the dialog confirms the switch; the role then changes both in local storage and
        // on the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        TestSupport.waitFor(() -> teacherHome(a) != null);
        assertEquals(XBConstants.ROLE_T, SharedUtil.getString(RuntimeEnvironment.getApplication(), XBConstants.ROLE_KEY));
        // The only user row is this one, so row 0 holds its role, and "0" is the teacher role.
        assertEquals("0", AccountTest.answer("test/courses/rows", "table", "users").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("role").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_teacher_service).getVisibility());
    }

    @Test
    public void eachMineEntryOpensItsScreen() throws Exception {
        TestSupport.login("13700000003", XBConstants.ROLE_S);
        MainActivity a = launch();
        // ids and screens are parallel arrays: entry i must open screens[i], so both must change
        // together.
        int[] ids = {R.id.setting, R.id.authe, R.id.coins, R.id.fl_order, R.id.my_course, R.id.my_commend, R.id.teahers,
                R.id.my_house, R.id.about_us, R.id.feed_back};
        Class<?>[] screens = {SettingMoreActivity.class, UserBaseinfoActivity.class, MyVouchorActiviity.class,
                MyOrderAcivity.class, MyCourseAcivity.class, UserCommentAcivity.class, MyTeacherAcivity.class,
                UserCollectActivity.class, AboutUsActivity.class, AdviseActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), open(a, ids[i]));
        }
        // A teacher logged in and a new screen launched give the teacher's mine entries, which use
        // their own ids.
        TestSupport.login("13700000004", XBConstants.ROLE_T);
        MainActivity t = launch();
        int[] teacherIds = {R.id.authe, R.id.fl_t_order, R.id.t_my_stu, R.id.t_my_commend, R.id.t_about_us, R.id.t_feed_back};
        Class<?>[] teacherScreens = {SubmitinfoActivity.class, TeacherOrderAcivity.class, MystudentAcivity.class,
                UserCommentAcivity.class, AboutUsActivity.class, AdviseActivity.class};
        for (int i = 0; i < teacherIds.length; i++) {
            assertEquals(teacherScreens[i].getName(), open(t, teacherIds[i]));
        }
        // Cleared so that the wait sees only a toast from this tap.
        ShadowToast.reset();
        t.findViewById(R.id.t_my_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For the teacher the house entry opens nothing and asks by toast for the settings to be
        // submitted first.
        TestSupport.waitFor(() -> "请提交相关设置".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutReturnsTheHeaderAndTheHomeTabToGuest() throws Exception {
        TestSupport.login("13700000005", XBConstants.ROLE_T);
        // The locally stored nickname is what the header shows while logged in.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), XBConstants.USER_NICK, "小红");
        MainActivity a = launch();
        assertEquals("小红", text(a.getWindow().getDecorView(), R.id.tv_nick));
        a.findViewById(R.id.tab_mine).performClick();
        a.findViewById(R.id.t_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the header and the home tab both go back to the guest view.
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(a.getWindow().getDecorView(), R.id.tv_nick));
        a.findViewById(R.id.tab_home).performClick();
        assertNull(teacherHome(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_student_home).getVisibility());
    }
}

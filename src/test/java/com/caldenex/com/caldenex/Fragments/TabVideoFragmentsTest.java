/*
 * Robolectric tests for the three video tabs: the description tab fed a TbVideoDetail, the
 * evaluation tab's fixed subject list, and the menu tab that fetches a course's lessons. Each test
 * hosts one fragment in a blank FragmentActivity through host(), then reads views by id from the
 * activity or from rows built by the list adapter. The menu tests first reset and seed the local
 * backend through TestSupport, store a login, and pump the main looper with waitFor until the
 * fetched answer reaches the list.
 */
package com.caldenex.com.caldenex.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Activity.LoginActivity;
import com.caldenex.com.caldenex.Base.TbVideoDetail;
import com.caldenex.com.caldenex.Base.TbVideoList;
import com.caldenex.com.caldenex.BeanInfo.KmInfo;
import com.caldenex.com.caldenex.PLVideo.PLVideoTextureActivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TabVideoFragmentsTest {
    /**
     * Controller of the most recently built host activity, kept so a test can drive its lifecycle
     * later; each host() call overwrites it, so after two calls only the second activity is
     * reachable here.
     */
    private ActivityController<FragmentActivity> host;

    /** Hosts the fragment as a caller would: in an activity's content. */
    private FragmentActivity host(Fragment fragment) {
        // setup() takes the activity through create, start and resume before the fragment is
        // added, so the fragment joins a running activity.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow commits synchronously, so the fragment's view is inflated and findable by the
        // time host() returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.get();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent, which fails the test at that point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(FragmentActivity a, int position) {
        ListView list = a.findViewById(R.id.stock_list);
        // Asks the adapter to build a fresh row for the position, with no view to reuse, so the
        // check does not depend on which rows the ListView itself has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theDescriptionTabShowsTheCourseItWasGivenAndSurvivesASavedState() {
        TbVideoList lesson = new TbVideoList();
        lesson.setTitle("认识分数");
        TbVideoDetail detail = new TbVideoDetail();
        detail.setCourse("小学数学：分数");
        detail.setTarget("学会分数的加减");
        detail.setCounts(12);
        detail.setDescription("十节课讲完分数");
        // One lesson is enough to give the detail a non-empty video list.
        detail.setVideoList(Collections.singletonList(lesson));
        FragmentActivity a = host(TabVideoDescFragment.newInstance(detail));
        assertEquals("小学数学：分数", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("学会分数的加减", text(a.getWindow().getDecorView(), R.id.tv_targetsub1));
        // setCounts(12) must come out as the number followed by a fixed suffix in tv_sub1.
        assertEquals("12人学过", text(a.getWindow().getDecorView(), R.id.tv_sub1));
        assertEquals("十节课讲完分数", text(a.getWindow().getDecorView(), R.id.tv_descsub1));

        Bundle saved = new Bundle();
        // Saving and then parceling the Bundle is the check here: writeToParcel throws if anything
        // the fragment left in its saved state cannot be written, and that throw is what would
        // fail the test, since no assert follows.
        host.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Returns the parcel to the pool; its contents are never read back.
        parcel.recycle();
    }

    @Test
    public void theEvaluationTabListsTheNineSubjectsWithTheirIcons() {
        FragmentActivity a = host(TabVideoEvaFragment.newInstance());
        ListAdapter adapter = ((ListView) a.findViewById(R.id.stock_list)).getAdapter();
        // The evaluation tab needs no backend: its nine entries are fixed.
        assertEquals(9, adapter.getCount());
        assertEquals("语文", text(row(a, 0), R.id.tv_menu));
        assertEquals("政治", text(row(a, 8), R.id.tv_menu));
        String[] icons = {"yw", "sx", "yy", "wl", "hx", "sw", "dl", "ls", "zz"};
        for (int i = 0; i < icons.length; i++) {
            int id = Integer.parseInt(((KmInfo) adapter.getItem(i)).getDrawableurl().substring("drawable://".length()));
            // The entry names must follow the icons array in order, from km_yw for position 0 to
            // km_zz for position 8.
            assertEquals("km_" + icons[i], a.getResources().getResourceEntryName(id));
            assertEquals("drawable", a.getResources().getResourceTypeName(id));
        }
    }

    /**
     * Creates a course through test/addVideo, reads data.id from its JSON answer, then adds each
     * title as a lesson in argument order with videopath "/videos/<title>.mp4"; returns the course
     * id.
     */
    private static String addVideo(String course, String... titles) throws Exception {
        String id = new JsonParser().parse(TestSupport.call("test/addVideo", "course", course))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        for (String title : titles) {
            TestSupport.call("test/addVideoLesson", "videoid", id, "title", title, "videopath", "/videos/" + title + ".mp4");
        }
        return id;
    }

    @Test
    public void theMenuTabListsTheCourseLessonsWithTheFirstTwoOpen() throws Exception {
        // The backend state persists across tests in the JVM, so it is emptied before seeding.
        TestSupport.freshBackend();
        TestSupport.login("13800000011", "1");
        // A second course with its own lesson is added first, so the tab must list only the
        // lessons of the id it was given: listing all lessons would give 4 rows, not 3.
        addVideo("英语", "字母");
        String id = addVideo("小学数学", "认识分数", "分数加法", "分数减法");
        final FragmentActivity a = host(TabVideoMenuFragment.newInstance(id));
        // The lessons arrive asynchronously on the main looper, so the test pumps it until the
        // adapter holds all three.
        TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.stock_list)).getAdapter().getCount() == 3);
        String[] titles = {"认识分数", "分数加法", "分数减法"};
        for (int i = 0; i < 3; i++) {
            View row = row(a, i);
            // Row labels come from position + 1, so position 0 shows "第1课时" and position 2 shows
            // "第3课时".
            assertEquals("第" + (i + 1) + "课时", text(row, R.id.tv_course));
            assertEquals(titles[i], text(row, R.id.tv_menu));
            // Positions 0 and 1 are open (lock hidden, time shown); position 2 is the first locked
            // one, with the visibilities reversed.
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_lock).getVisibility());
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_time).getVisibility());
        }
        // A lesson open to watch plays in the player; a locked one opens nothing.
        ListView list = a.findViewById(R.id.stock_list);
        // Clicks the open second lesson; the started intent must target the player and carry that
        // lesson's videopath as the "videoPath" extra.
        list.performItemClick(row(a, 1), 1, 1);
        Intent played = shadowOf(a).getNextStartedActivity();
        assertEquals(PLVideoTextureActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("/videos/分数加法.mp4", played.getStringExtra("videoPath"));
        list.performItemClick(row(a, 2), 2, 2);
        // getNextStartedActivity removes the intent it returns, so the one from the earlier click
        // is gone and null here means the locked row started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Paging away and back rebuilds the view and fetches again: each lesson is listed once.
        Fragment menu = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and re-attaching destroys and rebuilds the fragment's view while keeping the
        // fragment itself, which triggers a new fetch.
        a.getSupportFragmentManager().beginTransaction().detach(menu).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(menu).commitNow();
        final ListAdapter shown = ((ListView) a.findViewById(R.id.stock_list)).getAdapter();
        // Waits until the rebuilt list holds an adapter other than the one just read, showing the
        // second answer has been applied.
        TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.stock_list)).getAdapter() != shown);
        // Still 3, not 6: the refetched lessons replace the list rather than being added to it.
        assertEquals(3, ((ListView) a.findViewById(R.id.stock_list)).getAdapter().getCount());
    }

    @Test
    public void theMenuTabAsksToLogInAndShowsTheServersRefusal() throws Exception {
        TestSupport.freshBackend();
        // After the reset no login is stored in this test's application, so the tab opens
        // LoginActivity instead of fetching; course "99" was never created.
        FragmentActivity guest = host(TabVideoMenuFragment.newInstance("99"));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login("13800000012", "1");
        final FragmentActivity a = host(TabVideoMenuFragment.newInstance("99"));
        // Once logged in, the server refuses the unknown course and its error text must appear as
        // the latest toast.
        TestSupport.waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the list empty instead of stale or partial.
        assertEquals(0, ((ListView) a.findViewById(R.id.stock_list)).getAdapter().getCount());
    }
}

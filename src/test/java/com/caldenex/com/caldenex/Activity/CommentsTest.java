/*
 * Drives the rating and reply screens end to end under Robolectric against a backend that setUp
 * resets, then checks both what later screens show and the rows the backend holds. Each test
 * builds a fresh activity, fills its views, clicks submit and polls with TestSupport.waitFor until
 * the work that follows the click has settled. The static helpers insert, row, as and tabRows are
 * imported by the other lesson tests, so their behavior is shared across classes.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * User ids returned by TestSupport.login; they belong to the backend reset in the same setUp.
     */
    private String teacher, student;

    @Before
    public void setUp() throws Exception {
        // Runs first so that the two logins and the teacher row land in the newly reset backend
        // rather than in one left by an earlier test.
        TestSupport.freshBackend();
        // The teacher logs in with role "0" and the student with "1", the same role values that
        // as() stores later.
        teacher = TestSupport.login("13900000001", "0");
        student = TestSupport.login("13900000002", "1");
        // Gives the rating flow a teacher row whose rating and tags fields the first test reads
        // back.
        insert("teachers", "id", teacher, "nick", "王老师");
    }

    /** Puts a row in a table of the backend stand-in (a test-only route); answers the row. */
    static JsonObject insert(String table, String... kv) throws Exception {
        // The call arguments are the pair "table", table followed by kv as given;
        // insert("teachers", "id", "T", "nick", "N") sends table, teachers, id, T, nick, N.
        String[] args = new String[kv.length + 2];
        args[0] = "table";
        args[1] = table;
        System.arraycopy(kv, 0, args, 2, kv.length);
        // Only the data member of the reply is returned, so callers see the stored row as the
        // backend answers it.
        return new JsonParser().parse(TestSupport.call("test/courses/insert", args)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Fetches every row of the table and returns the first whose field, read as a string, equals
     * value, or null when none does; value must not be null because equals is called on it.
     */
    static JsonObject row(String table, String field, String value) throws Exception {
        for (com.google.gson.JsonElement e : new JsonParser().parse(TestSupport.call("test/courses/rows", "table", table)).getAsJsonObject().getAsJsonArray("data")) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores this user as the one logged in. */
    static void as(String id, String role) {
        // Tests call this before building the activity that should see the user, as the reply test
        // does before opening the comment list.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "username", id);
        SharedUtil.putString(RuntimeEnvironment.getApplication(), XBConstants.ROLE_KEY, role);
    }

    /**
     * Inserts order O1 between the student and the teacher and turns the row the backend returns
     * into the TeacherOrderDetail the rating screen takes; the reply test reuses orderid O1 when
     * it adds its comment.
     */
    private TeacherOrderDetail endedOrder() throws Exception {
        return new Gson().fromJson(insert("orders", "orderid", "O1", "userid", student, "teacherid", teacher,
                "paystatus", "6", "nick", "王老师", "describes", "G01#S2", "price", "300"), TeacherOrderDetail.class);
    }

    private RecommendTeacherActivity rateScreen(TeacherOrderDetail order) {
        // The order goes in as the data extra, and setup() runs the activity through create, start
        // and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendTeacherActivity.class).putExtra("data", order);
        return Robolectric.buildActivity(RecommendTeacherActivity.class, intent).setup().get();
    }

    private TeacherCommentAcivity commentsOf(String teacherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCommentAcivity.class).putExtra("data", teacherId);
        return Robolectric.buildActivity(TeacherCommentAcivity.class, intent).setup().get();
    }

    /**
     * Rows load after the activity is set up, so this polls until the adapter holds more than
     * position rows; getView with a null convertView then inflates a fresh row for that position.
     */
    private static View rowOf(android.app.Activity a, int position) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.stock_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void studentRatesTheTeacherOfAnEndedOrderAndTheCommentShowsOnTheTeacher() throws Exception {
        RecommendTeacherActivity rate = rateScreen(endedOrder());
        ((RatingBar) rate.findViewById(R.id.tb_ratingbar)).setRating(4);
        GridView tags = (GridView) rate.findViewById(R.id.gv_tags);
        // Clicks the tag at position 1; together with the rating of 4 this is expected to make the
        // teacher row read 80% and G1-1 below.
        tags.performItemClick(null, 1, 1);
        ((EditText) rate.findViewById(R.id.advice)).setText("讲得很清楚");
        rate.findViewById(R.id.bt_submit).performClick();
        // The screen finishes once the submit has been handled, so waiting for isFinishing makes
        // the toast check follow the save.
        TestSupport.waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        View row = rowOf(commentsOf(teacher), 0);
        assertEquals("讲得很清楚", ((TextView) row.findViewById(R.id.tv_feather_desc)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.tb_ratingbar)).getRating(), 0);
        // The reply control stays hidden here; the reply test logs in as the teacher before it
        // opens the list and can click it.
        assertEquals(View.GONE, row.findViewById(R.id.tv_reply).getVisibility());
        // Reads the teacher row straight from the backend to check that the single rating of 4 and
        // the tag at position 1 were folded into it.
        JsonObject t = row("teachers", "id", teacher);
        assertEquals("80%", t.get("rating").getAsString());
        assertEquals("G1-1", t.get("tags").getAsString());
    }

    /** The row views of a tab once it lists that many rows. */
    static View[] tabRows(android.support.v4.app.FragmentActivity a, String tab, int count) throws Exception {
        // The tab is found by its fragment tag, which is the tab title the callers pass.
        final ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.stock_list);
        // Waits for exactly count rows, so a tab listing more or fewer keeps the wait going; each
        // row is then inflated without a recycled view.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = list.getAdapter().getView(i, null, list);
        }
        return views;
    }

    @Test
    public void ratingWithoutStarsOrTextIsRefusedOnTheScreen() throws Exception {
        RecommendTeacherActivity rate = rateScreen(endedOrder());
        // The star check comes before the text check: an empty submit reports the missing stars,
        // and only once stars are set is the missing text reported.
        rate.findViewById(R.id.bt_submit).performClick();
        assertEquals("请为老师打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.tb_ratingbar)).setRating(5);
        rate.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Neither refused submit closes the screen.
        assertTrue(!rate.isFinishing());
    }

    @Test
    public void theTeacherRepliesAndTheReplyShowsUnderTheComment() throws Exception {
        endedOrder();
        // The comment is added through the backend call rather than the rating screen, with the
        // student as author on order O1.
        TestSupport.call("comment/add", "username", student, "orderid", "O1", "rating", "5", "content", "很好");
        // Storing the teacher as logged in before the list is built is what lets the reply control
        // of row 0 take the click.
        as(teacher, "0");
        ActivityController<TeacherCommentAcivity> list = Robolectric.buildActivity(TeacherCommentAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCommentAcivity.class).putExtra("data", teacher)).setup();
        rowOf(list.get(), 0).findViewById(R.id.tv_reply).performClick();
        // The click starts the reply screen with an intent Robolectric records; the reply activity
        // is built from that same intent so it carries whatever the list put in it.
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        ReplayCommendActivity reply = Robolectric.buildActivity(ReplayCommendActivity.class, started).setup().get();
        ((EditText) reply.findViewById(R.id.ed_replay)).setText("谢谢");
        reply.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(reply::isFinishing);

        // Cycling the list through pause and resume is what the test relies on to bring the new
        // reply in; the wait then polls until row 0 shows it.
        list.pause().resume();
        TestSupport.waitFor(() -> "谢谢".equals(((TextView) rowOf(list.get(), 0).findViewById(R.id.reply_content)).getText().toString()));
        // A reply also makes its container on the row visible.
        assertEquals(View.VISIBLE, rowOf(list.get(), 0).findViewById(R.id.reply).getVisibility());
    }
}

/*
 * Covers a student's rating list. An ended order starts under the unrated tab and is rated through
 * the rating screen its row opens; a newly opened list then shows it under the rated tab. tabRows
 * is given the row count each tab must reach. With nobody logged in, the screen closes its wait
 * dialog and opens the login screen.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.CommentsTest.as;
import static com.caldenex.com.caldenex.Activity.CommentsTest.insert;
import static com.caldenex.com.caldenex.Activity.CommentsTest.tabRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "我的评价": the orders rated and still to rate. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest {
    private String teacher, student;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        teacher = TestSupport.login("13900000001", "0");
        student = TestSupport.login("13900000002", "1");
        TestSupport.call("user/save", "id", teacher, "nick", "王老师");
    }

    /**
     * paystatus "6" lists the order as ended, which is when it can be rated.
     */
    private void endedOrder() throws Exception {
        insert("orders", "orderid", "O1", "userid", student, "teacherid", teacher,
                "paystatus", "6", "describes", "G01#S2", "price", "300");
    }

    private UserCommentAcivity myComments() {
        // The student's id goes in as the "data" extra, and the list shown is that user's.
        return Robolectric.buildActivity(UserCommentAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCommentAcivity.class).putExtra("data", student)).setup().get();
    }

    @Test
    public void anOrderToRateIsRatedFromMyCommentsAndThenListedAsRated() throws Exception {
        endedOrder();
        UserCommentAcivity mine = myComments();
        tabRows(mine, "已评价", 0);
        View due = tabRows(mine, "未评价", 1)[0];
        assertEquals("去评价", ((TextView) due.findViewById(R.id.tv_buy_again)).getText().toString());
        // The row's nick starts with the teacher's nickname followed by a space.
        assertTrue(((TextView) due.findViewById(R.id.tv_nick)).getText().toString().startsWith("王老师 "));
        due.findViewById(R.id.tv_buy_again).performClick();
        RecommendTeacherActivity rate = Robolectric.buildActivity(RecommendTeacherActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("王老师", ((TextView) rate.findViewById(R.id.tv_nick)).getText().toString());
        ((RatingBar) rate.findViewById(R.id.tb_ratingbar)).setRating(5);
        ((EditText) rate.findViewById(R.id.advice)).setText("很好");
        rate.findViewById(R.id.bt_submit).performClick();
        // The rating screen finishing is the sign that the rating was taken.
        TestSupport.waitFor(rate::isFinishing);

        // A new screen is opened instead of refreshing the old one, so its rows come from a new
        // load.
        UserCommentAcivity again = myComments();
        assertEquals("已评价", ((TextView) tabRows(again, "已评价", 1)[0].findViewById(R.id.tv_buy_again)).getText().toString());
        tabRows(again, "未评价", 0);
    }

    @Test
    public void myCommentsCloseTheirWaitDialogAndAskForLoginWhenNobodyIsLoggedIn() throws Exception {
        as("", "1");
        UserCommentAcivity mine = myComments();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}

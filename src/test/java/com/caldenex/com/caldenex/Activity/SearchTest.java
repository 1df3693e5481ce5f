/*
 * Drives the teacher search, detail, comments and favourites screens against a freshly reset
 * backend, and the list adapter on its own. Teachers are made through the backend's test calls
 * (teacher, threeTeachers). Each test then opens a real screen, taps filters, rows or popup
 * choices, and polls with waitFor until the adapter's nicknames match, because every request
 * answers asynchronously. list forces a 480×400 layout before each read, since the row click, the
 * row width and the scroll paging all need rows that really exist. The adapter tests bind rows and
 * count inserts directly, without any screen.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Adapter.TearchListAdapter;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A student finds, opens and keeps teachers through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
    }

    /** An approved teacher made through the stand-in's own calls, with its style and profile fields. */
    static String teacher(String tel, String nick, String style, String... fields) throws Exception {
        // role "0" makes the user a teacher here; the new id is read from data.id and reused as
        // the key for every later call.
        String id = new JsonParser().parse(TestSupport.call("test/addUser", "tel", tel, "password", "abc123", "role", "0", "nick", nick))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        // The arguments alternate key and value: id and name come first, name is set to the nick,
        // and the caller's fields must also come in pairs.
        List<String> kv = new ArrayList<>(Arrays.asList("id", id, "name", nick));
        kv.addAll(Arrays.asList(fields));
        TestSupport.call("teacherInfo/update", kv.toArray(new String[0]));
        TestSupport.call("teacherInfo/updateStyle", "id", id, "style", style);
        // Approval comes last; only approved teachers are expected to appear in the search list.
        TestSupport.call("test/approveTeacher", "id", id);
        return id;
    }

    /** 张 and 赵 teach 数学, 李 and 赵 are women, only 张 gives a discount, only 赵 goes to students; one teacher is not approved. */
    static String threeTeachers() throws Exception {
        String zhang = teacher("13700000001", "张老师", "S0", "subject", "S2", "grade", "G06", "city", "广州", "sex", "man",
                "teachage", "3", "price", "{G06S2=80}", "sale", "首课八折");
        teacher("13700000002", "李老师", "S1", "subject", "S3", "grade", "G10", "city", "北京", "sex", "female",
                "teachage", "8", "price", "{G10S3=150}");
        teacher("13700000003", "赵老师", "S0#S2", "subject", "S2#S3", "grade", "G00", "city", "广州", "sex", "female",
                "teachage", "1", "price", "{G00S2=60, G00S3=60}");
        // This fourth teacher has no style and is never approved; every full list in these tests
        // holds only three names, which shows it is left out.
        String id = new JsonParser().parse(TestSupport.call("test/addUser", "tel", "13700000004", "role", "0"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        TestSupport.call("teacherInfo/update", "id", id, "name", "未审核");
        return zhang;
    }

    static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.tearch_list);
        // Both specs are EXACTLY, so the list is 480 wide. The first row's width is asserted
        // against that value, and without a layout pass no row views or viewholders would exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        return list;
    }

    static List<String> nicks(Activity a) {
        List<String> nicks = new ArrayList<>();
        // Reads the adapter's data rather than the child views, so rows scrolled out of sight are
        // counted too.
        for (TeacherInfoModel t : ((TearchListAdapter) list(a).getAdapter()).getTbTeacherInfos()) {
            nicks.add(t.getNick());
        }
        return nicks;
    }

    static void waitList(Activity a, String... expected) throws Exception {
        // List equality checks order as well as content; with no expected names, it waits for an
        // empty list.
        TestSupport.waitFor(() -> nicks(a).equals(Arrays.asList(expected)));
    }

    /** Opens a filter's popup and taps a choice in it. */
    static void choose(Activity a, int filter, int... choices) {
        a.findViewById(filter).performClick();
        // The popup is looked up only after the click, because that click is what shows it.
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        for (int choice : choices) {
            popup.findViewById(choice).performClick();
        }
    }

    /** Taps a view bound by ButterKnife: its listeners take one tap until the main looper runs. */
    static void tap(Activity a, int view) throws Exception {
        // A waitFor whose condition is already true only lets the main looper run: before the
        // click so the bound listener accepts a tap, and after it so the work the click posted
        // gets done.
        TestSupport.waitFor(() -> true);
        a.findViewById(view).performClick();
        TestSupport.waitFor(() -> true);
    }

    static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    @Test
    public void theListShowsTheApprovedTeachersAndEachFilterNarrowsIt() throws Exception {
        threeTeachers();
        TeacherSearchActivity a = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        waitList(a, "张老师", "李老师", "赵老师");
        assertEquals(480, list(a).getChildAt(0).getWidth());
        assertEquals(View.GONE, a.findViewById(R.id.right_submit).getVisibility());
        // rb_garde2 under the subject filter keeps 张 and 赵, the two with S2 among their subjects.
        choose(a, R.id.lin_subject, R.id.rb_garde2);
        waitList(a, "张老师", "赵老师");
        // Narrowing by rb_garde7 leaves only 张, whose grade is G06, and the label reads 初一.
        choose(a, R.id.ll_grade, R.id.rb_garde7);
        waitList(a, "张老师");
        assertEquals("初一", text(a, R.id.tv_grade));
        choose(a, R.id.ll_grade, R.id.rb_no);
        waitList(a, "张老师", "赵老师");
        // rb_style3 keeps only 赵, the one teacher whose style string includes S2.
        choose(a, R.id.ll_style, R.id.rb_style3);
        waitList(a, "赵老师");
        assertEquals("学生上门", text(a, R.id.tv_style));
        assertEquals("排序", text(a, R.id.tv_sort));
        // The search popup's 特价 choice reaches the request and keeps the style: nobody matches.
        ShadowToast.reset();
        choose(a, R.id.lin_search, R.id.rb_serveice3, R.id.tv_sub);
        TestSupport.waitFor(() -> "没有找到符合条件的老师".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, nicks(a).size());
        // With the style cleared, the 特价 choice still holds, so only 张, the one teacher with a
        // sale, remains.
        choose(a, R.id.ll_style, R.id.rb_no);
        waitList(a, "张老师");
        assertEquals("不限", text(a, R.id.tv_style));
        // Only 赵, a woman teaching S2, is expected, and she has no sale, so the 特价 choice of the
        // last submit does not carry into this one.
        choose(a, R.id.lin_search, R.id.rb_sex2, R.id.tv_sub);
        waitList(a, "赵老师");
    }

    @Test
    public void pickingACitySetsTheAreaFilter() throws Exception {
        threeTeachers();
        TeacherSearchActivity a = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        waitList(a, "张老师", "李老师", "赵老师");
        a.findViewById(R.id.ll_aera).performClick();
        Intent city = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(GetCityActivity.class.getName(), city.getComponent().getClassName());
        // The same request intent is answered twice; 北京 keeps only 李, and 全国 then drops the area
        // filter again.
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        waitList(a, "李老师");
        assertEquals("北京", text(a, R.id.tv_aera));
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("city", "全国"));
        waitList(a, "张老师", "李老师", "赵老师");
    }

    @Test
    public void sortReordersTheListAndScrollingLoadsTheNextPageOfTheNewOrder() throws Exception {
        // Builds T0 to T11 with prices from 200 down to 189, so T0 is the dearest and T11 the
        // cheapest.
        for (int i = 0; i < 12; i++) {
            teacher("137000001" + (10 + i), "T" + i, "S0", "price", "{G00S1=" + (200 - i) + "}");
        }
        TeacherSearchActivity a = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        // The first page holds 10 rows; scrolling far past the end loads the remaining 2.
        TestSupport.waitFor(() -> nicks(a).size() == 10);
        list(a).scrollBy(0, 5000);
        TestSupport.waitFor(() -> nicks(a).size() == 12);
        choose(a, R.id.lin_sort, R.id.rb_sort5);
        // Picking a sort reloads from page one, so the count falls back to 10, with T11 at 189
        // first.
        TestSupport.waitFor(() -> nicks(a).size() == 10 && "T11".equals(nicks(a).get(0)));
        assertEquals("价格最低", text(a, R.id.tv_sort));
        // Scrolling up first makes the downward scroll a real move to the end, so the next page
        // loads in the new order, with T0 at 200 last.
        list(a).scrollBy(0, -5000);
        list(a).scrollBy(0, 5000);
        TestSupport.waitFor(() -> nicks(a).size() == 12);
        assertEquals("T0", nicks(a).get(11));
        // The search popup orders by price from high to low.
        choose(a, R.id.lin_sort, R.id.rb_sort1);
        TestSupport.waitFor(() -> "T0".equals(nicks(a).get(0)) && nicks(a).size() == 10);
        // rb_price2 in the search popup puts T11 first again, replacing the T0-first order the
        // sort had just set.
        choose(a, R.id.lin_search, R.id.rb_price2, R.id.tv_sub);
        TestSupport.waitFor(() -> "T11".equals(nicks(a).get(0)));
    }

    @Test
    public void theDetailShowsTheTeacherLeadsToChatAndOrderAndKeepsAFavouriteUntilRemoved() throws Exception {
        String zhang = threeTeachers();
        TestSupport.login("13600000009", "1");
        TeacherSearchActivity a = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        waitList(a, "张老师", "李老师", "赵老师");
        // The row exists only because list() laid the view out; row 0 is 张, the first in the list
        // order.
        list(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        TeacherDetailInfoAcitvity d = Robolectric.buildActivity(TeacherDetailInfoAcitvity.class, started).setup().get();
        assertEquals("张老师", text(d, R.id.tv_nick));
        // Both strings come from 张's fields: grade G06 with subject S2 gives the tag, and price
        // {G06S2=80} gives ￥80.
        assertEquals("初中数学|", text(d, R.id.tv_tag1));
        assertEquals("￥80元每课时起", text(d, R.id.tv_price));
        tap(d, R.id.tv_question);
        // Chat is started from the application context, not from the detail screen, and its peerId
        // is "PLPT" followed by the teacher's id.
        assertEquals("PLPT" + zhang, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("peerId"));
        tap(d, R.id.tv_buy);
        TestSupport.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the whole TeacherInfoModel as the serializable "data" extra.
        assertEquals("张老师", ((TeacherInfoModel) order.getSerializableExtra("data")).getNick());
        tap(d, R.id.lin_fav);
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        UserCollectActivity mine = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        waitList(mine, "张老师");
        // A fresh detail screen built from the same intent must read the favourite state from the
        // server and show the filled icon.
        TeacherDetailInfoAcitvity again = Robolectric.buildActivity(TeacherDetailInfoAcitvity.class, started).setup().get();
        TestSupport.waitFor(() -> shadowOf(again.findViewById(R.id.img_fav).getBackground()).getCreatedFromResId() == R.drawable.icon_teacher_shoucang_02);
        tap(again, R.id.lin_fav);
        TestSupport.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        UserCollectActivity none = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        waitList(none);
    }

    @Test
    public void theCommentsTabListsTheTeachersComments() throws Exception {
        String zhang = threeTeachers();
        String student = TestSupport.login("13600000009", "1");
        // Inserts a comment row straight into the comments table for 张, written by the logged-in
        // student.
        TestSupport.call("test/courses/insert", "table", "comments", "teacherid", zhang, "userid", student, "rating", "5",
                "tags", "G0", "content", "讲得很清楚", "timestamp", "1700000000", "replay", "");
        // The model carries only the id; the detail screen works from that id alone.
        TeacherInfoModel model = new TeacherInfoModel();
        model.setId(Integer.valueOf(zhang));
        TeacherDetailInfoAcitvity d = Robolectric.buildActivity(TeacherDetailInfoAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDetailInfoAcitvity.class).putExtra("data", model)).setup().get();
        tap(d, R.id.tv_showall_commend);
        Intent started = shadowOf(d).getNextStartedActivity();
        // The comments screen receives the teacher id as a string under "data", not the model.
        assertEquals(zhang, started.getStringExtra("data"));
        Activity comments = Robolectric.buildActivity(TeacherCommentAcivity.class, started).setup().get();
        // The list view and its adapter may not exist until loading finishes, hence the null
        // checks before counting.
        TestSupport.waitFor(() -> {
            ListView l = comments.findViewById(R.id.stock_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void theDetailsTabsSwitchAndItsRatingKeepsHalfStars() throws Exception {
        TeacherInfoModel m = new TeacherInfoModel();
        m.setId(1);
        m.setRating("90%");
        m.setContent("讲得很清楚");
        m.setTags("G0-3#G1-2");
        TeacherDetailInfoAcitvity d = Robolectric.buildActivity(TeacherDetailInfoAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDetailInfoAcitvity.class).putExtra("data", m)).setup().get();
        // A rating of 90% is worth 4.5 of 5 stars, and the half star is kept rather than rounded.
        assertEquals("4.5分", text(d, R.id.tv_rating));
        tap(d, R.id.tv_right);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_1to1).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rl_online).getVisibility());
    }

    @Test
    public void aRecycledRowShowsNothingOfTheTeacherBefore() {
        TeacherInfoModel full = new TeacherInfoModel();
        full.setNick("张老师");
        full.setPrice("{G06S2=80}");
        full.setTaglists("L0001#L0002");
        full.setRating("90%");
        TeacherInfoModel bare = new TeacherInfoModel();
        bare.setNick("李老师");
        TearchListAdapter adapter = new TearchListAdapter(RuntimeEnvironment.getApplication());
        adapter.addAll(Arrays.asList(full, bare));
        TearchListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // full's first tag L0001 is shown as 小升初.
        assertEquals("小升初", ((TextView) row.itemView.findViewById(R.id.tv_tag1)).getText().toString());
        // The same holder is rebound to a teacher with only a nick, so price, info2 and the tag
        // must all be cleared or hidden, not left from 张.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.info2)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_tag1).getVisibility());
    }

    @Test
    public void theFooterComesAfterEveryTeacherAndEachInsertIsCounted() {
        TearchListAdapter adapter = new TearchListAdapter(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous observer add to a counter from inside its method.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        // The footer is on before any data; 3 teachers plus 1 footer give 4 items and 4 counted
        // inserts, so the footer's own insert is reported too.
        adapter.enableFooter();
        adapter.addAll(Arrays.asList(new TeacherInfoModel(), new TeacherInfoModel()));
        adapter.addAll(Arrays.asList(new TeacherInfoModel()));
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, inserted[0]);
        assertEquals(0, adapter.getItemViewType(2));
        // Type 0 is a teacher row and type 1 the footer, which stays last after the second addAll.
        assertEquals(1, adapter.getItemViewType(3));
    }

    @Test
    public void favouritesRefusedToAGuestShowTheError() throws Exception {
        UserCollectActivity a = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        // With no login the favourites request is refused, and the screen reports it as 网络操作失败.
        TestSupport.waitFor(() -> "网络操作失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Runs orders through the real screens against a fresh backend. It holds a teacher whose online
 * price for G06/S2 is 100, and a student, logged in last, whom the screens act for until as
 * switches user. order creates an order on the backend with a lesson on every day of a range and
 * can mark it paid. confirmed moves an order to in progress, and orders opens an order list with
 * no sticky list left over. Checks read the stored paystatus and rows, covering Alipay and WeChat
 * payment, confirming, rejecting, cancelling, complaining, and the lesson, teacher and student
 * lists.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.AccountTest.answer;
import static com.caldenex.com.caldenex.Activity.AccountTest.clickFor;
import static com.caldenex.com.caldenex.Activity.AccountTest.type;
import static com.caldenex.com.caldenex.Activity.CommentsTest.as;
import static com.caldenex.com.caldenex.Activity.CommentsTest.insert;
import static com.caldenex.com.caldenex.Activity.CommentsTest.row;
import static com.caldenex.com.caldenex.Activity.CommentsTest.tabRows;
import static com.caldenex.com.caldenex.Activity.WalletTest.next;
import static com.caldenex.com.caldenex.Activity.WalletTest.payWithAlipay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caldenex.com.caldenex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Ordering, paying, the order lists, confirming, cancelling and complaining, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private String teacher, student;

    @Before
    public void setUp() throws Exception {
        // Nulling EventBus's static default instance gives each test a fresh bus, with no
        // subscriber or sticky event from an earlier test.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TestSupport.freshBackend();
        // Alipay payments fail until a test calls this with true.
        PayTask.payForTests(false);
        teacher = TestSupport.login("13900000011", XBConstants.ROLE_T);
        // "{G06S2=100}" prices grade G06 with subject S2 at 100, the cost of each lesson in these
        // orders.
        answer("teacherInfo/update", "id", teacher, "name", "王老师", "grade", "G06", "subject", "S2", "price", "{G06S2=100}");
        answer("teacherInfo/updateStyle", "id", teacher, "style", "S0");
        // The student logs in after the teacher and is the user the screens act for until a test
        // calls as.
        student = TestSupport.login("13900000012", XBConstants.ROLE_S);
    }

    /** An online order of the student with a lesson every day from kbstart to kbend at that time, paid or not. */
    private String order(boolean paid, String kbstart, String kbend, String time) throws Exception {
        StringBuilder kbmap = new StringBuilder();
        // Builds the map text in braces, one day=time entry per item of weekens, separated by ",
        // ", so every day from kbstart to kbend gets a lesson.
        for (String day : XBConstants.weekens) {
            kbmap.append(kbmap.length() == 0 ? "{" : ", ").append(day).append('=').append(time);
        }
        String orderid = answer("order/create", "username", student, "teacherid", teacher, "describes", "G06#S2", "style", "S0",
                "kbstart", kbstart, "kbend", kbend, "kbmap", kbmap.append('}').toString()).getAsJsonObject("data").get("orderid").getAsString();
        if (paid) {
            // Tells the backend the WeChat payment arrived, leaving the order paid but not yet
            // confirmed.
            TestSupport.call("test/wxPaid", "orderid", orderid);
        }
        return orderid;
    }

    /** A two-lesson order from tomorrow. */
    private String order(boolean paid) throws Exception {
        // From tomorrow to the day after, one lesson a day: two lessons, 200 at the teacher's
        // price.
        return order(paid, day(1), day(2), "18:00-20:00");
    }

    private static String day(int fromToday) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.getStringByFormat(c.getTime(), "yyyy-MM-dd");
    }

    /** The teacher has confirmed the paid order: it is in progress. */
    private String confirmed(String orderid) throws Exception {
        // Status "5" is the teacher's confirmation; it creates the lessons, numbered orderid +
        // "001", "002" and so on.
        answer("order/confirm", "username", teacher, "orderid", orderid, "status", "5");
        return orderid;
    }

    /** The student's lesson tabs of the order in progress, opened from the order list. */
    private UserTabCourseAcivity lessons() throws Exception {
        MyOrderAcivity mine = orders(MyOrderAcivity.class);
        // tv_op_2 on the in-progress row opens that order's lessons.
        tabRows(mine, "进行中", 1)[0].findViewById(R.id.tv_op_2).performClick();
        return next(mine, UserTabCourseAcivity.class);
    }

    private static String status(String orderid) throws Exception {
        // Reads paystatus from the stored order row; throws if the row is missing.
        return row("orders", "orderid", orderid).get("paystatus").getAsString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * An order screen that starts, as on the user's own phone, with no list another user's screen
     * left sticky: its rows come from its own first answer, so no late first answer can replace a
     * list loaded after a tap on them.
     */
    private static MyOrderAcivity orders(Class<? extends MyOrderAcivity> type) {
        EventBus.getDefault().removeAllStickyEvents();
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps a button of a list row and says yes in the dialog it opens. */
    private static void confirmIn(View row, int button) {
        row.findViewById(button).performClick();
        // Takes the latest alert dialog, so the tap must have opened one.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void aStudentOrdersAndPaysFailingUnpaidThenSucceedingOnceAlipayPays() throws Exception {
        TeacherInfoModel model = new Gson().fromJson(answer("teacherInfo/queryById", "id", teacher).get("data"), TeacherInfoModel.class);
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderCreateActivity.class).putExtra("type", "1").putExtra("data", model)).setup().get();
        type(create, R.id.ed_time, "18:00-20:00");
        type(create, R.id.ed_count, "3");
        // All seven weekday boxes are ticked, so the three lessons fall on consecutive days
        // whatever weekday the order starts on.
        for (int i = 0; i < 7; i++) {
            ((CheckBox) ((android.view.ViewGroup) create.findViewById(R.id.ll_weeks)).getChildAt(i)).setChecked(true);
        }
        create.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor(create::isFinishing);
        Intent payIntent = shadowOf(create).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        String orderid = text(pay, R.id.order_num);
        // 3 lessons at 100 each give ￥300.
        assertEquals("￥300", text(pay, R.id.tv_price));
        assertTrue(text(pay, R.id.order_start), text(pay, R.id.order_start).endsWith("共计3次"));
        assertEquals("初一数学", text(pay, R.id.order_subject));
        // With payForTests(false) the Alipay result is a failure, and the order stays at status
        // "1".
        assertEquals("支付失败", payWithAlipay(pay));
        assertEquals("1", status(orderid));

        PayTask.payForTests(true);
        // A new pay screen from the same intent pays the same order again, now successfully, and
        // the status becomes "3".
        pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("支付成功", payWithAlipay(pay));
        assertEquals("3", status(orderid));
        assertEquals(MyOrderAcivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // A successful payment stores an sms row for the teacher; the wait allows for it arriving
        // after the screen has moved on.
        TestSupport.waitFor(() -> row("sms", "userid", teacher) != null);
    }

    @Test
    public void aPaidOrderShowsInBothListsAndTheTeacherConfirmsItIntoLessons() throws Exception {
        String orderid = order(true);
        View mine = tabRows(orders(MyOrderAcivity.class), "进行中", 1)[0];
        // On these rows order_time holds the order number.
        assertEquals("订单编号：" + orderid, text(mine, R.id.order_time));
        assertEquals("支付成功待确认", text(mine, R.id.tv_buy_again));

        as(teacher, XBConstants.ROLE_T);
        MyOrderAcivity theirs = orders(TeacherOrderAcivity.class);
        View waiting = tabRows(theirs, "待确认", 1)[0];
        // On a row waiting for confirmation, order_kbtime holds the prompt to confirm instead of
        // the lesson time.
        assertEquals("请火速确认", text(waiting, R.id.order_kbtime));
        // tv_buy_again on a waiting row confirms the order; tv_op_2 on the same row rejects it.
        confirmIn(waiting, R.id.tv_buy_again);
        assertEquals("开课中", text(tabRows(theirs, "进行中", 1)[0], R.id.tv_buy_again));
        assertEquals("5", status(orderid));
        JsonObject lesson = row("courses", "orderid", orderid);
        // The first lesson's id is the order id plus "001"; its day is tomorrow and its time is
        // the start of "18:00-20:00".
        assertEquals(orderid + "001", lesson.get("courseid").getAsString());
        assertEquals(day(1), lesson.get("courseday").getAsString());
        assertEquals("18:00", lesson.get("coursetime").getAsString());
    }

    @Test
    public void theTeachersCancelRequestAndTheStudentsAgreementChangeBothSides() throws Exception {
        String orderid = confirmed(order(true));
        as(teacher, XBConstants.ROLE_T);
        MyOrderAcivity theirs = orders(TeacherOrderAcivity.class);
        ListView list = (ListView) theirs.getSupportFragmentManager().findFragmentByTag("进行中").getView().findViewById(R.id.stock_list);
        // An item tap on the in-progress row opens the order detail.
        list.performItemClick(tabRows(theirs, "进行中", 1)[0], 0, 0);
        OrderDetailActivity detail = next(theirs, OrderDetailActivity.class);
        assertEquals("申请取消", text(detail, R.id.tv_op));
        detail.findViewById(R.id.tv_op).performClick();
        OrderCancelActivity ask = next(detail, OrderCancelActivity.class);
        // An empty reason is refused with a prompt before anything is sent.
        clickFor(ask, R.id.tv_submit, "请输入取消原因");
        type(ask, R.id.ed_reason, "老师临时出差");
        clickFor(ask, R.id.tv_submit, "提交成功");
        // "-1" marks a cancel the teacher asked for; the teacher's own list then shows it as
        // pending.
        assertEquals("-1", status(orderid));
        TestSupport.waitFor(() -> "申请中".equals(text(tabRows(theirs, "进行中", 1)[0], R.id.tv_buy_again)));

        as(student, XBConstants.ROLE_S);
        MyOrderAcivity mine = orders(MyOrderAcivity.class);
        View asked = tabRows(mine, "进行中", 1)[0];
        assertEquals("老师发起了取消", text(asked, R.id.order_kbtime));
        asked.findViewById(R.id.tv_op_3).performClick();
        OrderCancelActivity answer = next(mine, OrderCancelActivity.class);
        assertEquals("老师临时出差", text(answer, R.id.ed_reason));
        // The student's agreement ends the order with "-4" and moves it to the ended tab. The
        // student then holds 200 coins, the price of its two lessons at 100 each.
        clickFor(answer, R.id.tv_agree, "提交成功");
        assertEquals("-4", status(orderid));
        assertEquals("申请取消成功", text(tabRows(mine, "已结束", 1)[0], R.id.order_kbtime));
        assertEquals("200", answer("coin/info", "username", student).getAsJsonObject("data").get("coins").getAsString());
    }

    @Test
    public void aRejectedOrderIsRefundedToTheStudent() throws Exception {
        String orderid = order(true);
        as(teacher, XBConstants.ROLE_T);
        MyOrderAcivity theirs = orders(TeacherOrderAcivity.class);
        // Confirming tv_op_2 rejects the order: status "-2", listed as ended, the 200 paid
        // returned as coins, and no lesson created.
        confirmIn(tabRows(theirs, "待确认", 1)[0], R.id.tv_op_2);
        assertEquals("已驳回", text(tabRows(theirs, "已结束", 1)[0], R.id.tv_buy_again));
        assertEquals("-2", status(orderid));
        assertEquals("200", answer("coin/info", "username", student).getAsJsonObject("data").get("coins").getAsString());
        assertEquals(null, row("courses", "orderid", orderid));
    }

    @Test
    public void theStudentRefusingTheTeachersCancelKeepsTheOrderGoing() throws Exception {
        String orderid = confirmed(order(true));
        // The cancel request is made directly on the backend, so only the student's side goes
        // through the screens.
        answer("order/cancel", "username", teacher, "orderid", orderid, "status", "-1", "reason", "出差");
        MyOrderAcivity mine = orders(MyOrderAcivity.class);
        // For a teacher's cancel request, tv_op_2 on the in-progress row is the refusal, confirmed
        // in a dialog first.
        tabRows(mine, "进行中", 1)[0].findViewById(R.id.tv_op_2).performClick();
        assertEquals("您确定要拒绝老师取消订单申请吗", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tv_title));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_yes).performClick();
        TestSupport.waitFor(() -> "进行中".equals(text(tabRows(mine, "进行中", 1)[0], R.id.tv_buy_again)));
        // Refusing puts the order back to "5".
        assertEquals("5", status(orderid));
    }

    /** Every row of a tab bound in turn into one view, as a scrolling list reuses it; returns that view. */
    private static View reused(MyOrderAcivity a, String tab, int count) throws Exception {
        // Row 0 is bound first, and each later row rebinds that same view. For count 3, rows 0, 1
        // and 2 go through one view, which ends up showing row 2 with any state earlier bindings
        // left that the adapter did not reset.
        View row = tabRows(a, tab, count)[0];
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.stock_list);
        for (int i = 1; i < count; i++) {
            row = list.getAdapter().getView(i, row, list);
        }
        return row;
    }

    @Test
    public void aRowReusedForAnOrderInProgressKeepsNoButtonOfTheCancelRequestsItShowedBefore() throws Exception {
        // Three confirmed orders: one with a student's cancel request ("-3"), one with a teacher's
        // ("-1"), and one plain.
        answer("order/cancel", "username", student, "orderid", confirmed(order(true)), "status", "-3", "reason", "生病");
        answer("order/cancel", "username", teacher, "orderid", confirmed(order(true)), "status", "-1", "reason", "出差");
        confirmed(order(true));
        View mine = reused(orders(MyOrderAcivity.class), "进行中", 3);
        assertEquals("进行中", text(mine, R.id.tv_buy_again));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_op_3).getVisibility());
        // performClick returns false when no click listener is set, so the reused row's button
        // must have lost the one an earlier binding gave it.
        assertFalse(mine.findViewById(R.id.tv_buy_again).performClick());

        as(teacher, XBConstants.ROLE_T);
        View theirs = reused(orders(TeacherOrderAcivity.class), "进行中", 3);
        assertEquals("开课中", text(theirs, R.id.tv_buy_again));
        assertFalse(theirs.findViewById(R.id.tv_buy_again).performClick());
    }

    @Test
    public void anOrderNamingOnlyItsGradeIsListedAndOpensItsDetail() throws Exception {
        // describes holds only the grade, with no "#subject" part, and the list and detail must
        // still show the order.
        insert("orders", "orderid", "O1", "userid", student, "teacherid", teacher, "paystatus", "6", "describes", "G06", "price", "300", "style", "S0");
        MyOrderAcivity mine = orders(MyOrderAcivity.class);
        View ended = tabRows(mine, "已结束", 1)[0];
        assertTrue(text(ended, R.id.tv_nick), text(ended, R.id.tv_nick).endsWith("初一"));
        ListView list = (ListView) mine.getSupportFragmentManager().findFragmentByTag("已结束").getView().findViewById(R.id.stock_list);
        list.performItemClick(ended, 0, 0);
        OrderDetailActivity detail = next(mine, OrderDetailActivity.class);
        assertEquals("初一", text(detail, R.id.tv_grade_show));
        // With no subject part the detail shows an empty subject.
        assertEquals("", text(detail, R.id.tv_subject_show));
    }

    @Test
    public void aPaidOrderCannotBePaidAgain() throws Exception {
        // The paid order's stored row is read into a TeacherOrderDetail to open the pay screen on
        // it.
        TeacherOrderDetail paid = new Gson().fromJson(row("orders", "orderid", order(true)), TeacherOrderDetail.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("data", paid)).setup().get();
        ((CheckBox) pay.findViewById(R.id.ck_alipay)).setChecked(true);
        payAsGuest(pay);
        // With the student back, paying the already paid order is refused by toast.
        clickFor(pay, R.id.text_submit, "订单已支付");
    }

    /** A guest's tap on pay asks them to log in and leaves no wait dialog; then the student is back. */
    private void payAsGuest(Activity pay) {
        // The stored user is cleared for one tap and then set back to the student.
        as("", XBConstants.ROLE_S);
        pay.findViewById(R.id.text_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        as(student, XBConstants.ROLE_S);
    }

    @Test
    public void aStudentsComplaintAboutALessonHeldThreeHoursAgoIsStored() throws Exception {
        java.util.Calendar start = java.util.Calendar.getInstance();
        // The start is three hours back. kbstart and kbend are that same day, so the order has one
        // lesson, running from then until 23:59.
        start.add(java.util.Calendar.HOUR_OF_DAY, -3);
        String day = DateUtil.getStringByFormat(start.getTime(), "yyyy-MM-dd");
        String orderid = confirmed(order(true, day, day, DateUtil.getStringByFormat(start.getTime(), "HH:mm") + "-23:59"));
        UserTabCourseAcivity lessons = lessons();
        // tv_op_3 on the waiting lesson row opens the complaint screen for that lesson.
        tabRows(lessons, "待上课", 1)[0].findViewById(R.id.tv_op_3).performClick();
        ComplainActivity complain = next(lessons, ComplainActivity.class);
        assertEquals("第1课时", text(complain, R.id.tv_point));
        type(complain, R.id.advice, "老师迟到半小时");
        clickFor(complain, R.id.bt_submit, "提交成功");
        JsonObject stored = row("complaints", "orderid", orderid);
        assertEquals("老师迟到半小时", stored.get("content").getAsString());
        // The complaint is stored against the order and its first lesson, orderid + "001".
        assertEquals(orderid + "001", stored.get("courseid").getAsString());
    }

    @Test
    public void aLessonOpensItsDetail() throws Exception {
        String orderid = confirmed(order(true));
        UserTabCourseAcivity lessons = lessons();
        ListView list = (ListView) lessons.getSupportFragmentManager().findFragmentByTag("待上课").getView().findViewById(R.id.stock_list);
        // Row 1 is the second lesson, so the detail shows orderid + "002".
        list.performItemClick(tabRows(lessons, "待上课", 2)[1], 1, 1);
        CourseDetailActivity detail = next(lessons, CourseDetailActivity.class);
        assertEquals(orderid, text(detail, R.id.tv_show));
        assertEquals(orderid + "002", text(detail, R.id.tv_show_course));
        assertEquals("在线课", text(detail, R.id.tv_teach_style));
        assertEquals("数学", text(detail, R.id.tv_subjcet_des));
        assertEquals("18:00", text(detail, R.id.tv_time_des));
    }

    @Test
    public void myTeachersAndMyStudentsListThePair() throws Exception {
        confirmed(order(true));
        MyTeacherAcivity teachers = Robolectric.buildActivity(MyTeacherAcivity.class).setup().get();
        View t = tabRowsOf(teachers);
        // The teacher's row shows the teacher's login number as nick and the G06/S2 price of 100
        // as the starting price.
        assertEquals("13900000011", text(t, R.id.tv_nick));
        assertEquals("￥100元起", text(t, R.id.tv_price));

        as(teacher, XBConstants.ROLE_T);
        MystudentAcivity students = Robolectric.buildActivity(MystudentAcivity.class).setup().get();
        // The student's row begins with the student's login number.
        assertTrue(text(tabRowsOf(students), R.id.tv_nick).startsWith("13900000012"));
    }

    /** The only row of a screen's list. */
    private static View tabRowsOf(Activity a) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.stock_list);
        // Waits until the list has exactly one row, then binds that row into a new view.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aWeChatPaymentAsksForTheAmountToTheFenAndIsCheckedWithTheServer() throws Exception {
        // A package entry with the SDK version and pay-entry metadata makes WeChat appear
        // installed with payment support.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new android.os.Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // A price of 2.10 over a single day gives a one-lesson order of 2.10, an amount with a
        // fractional part.
        answer("teacherInfo/update", "id", teacher, "price", "{G06S2=2.10}");
        JsonObject made = row("orders", "orderid", order(false, day(1), day(1), "18:00-20:00"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("data", new Gson().fromJson(made, TeacherOrderDetail.class))).setup().get();
        ((CheckBox) pay.findViewById(R.id.ck_wx)).setChecked(true);
        // The first tap, as a guest, goes to login; the second, as the student, starts the
        // payment.
        payAsGuest(pay);
        pay.findViewById(R.id.text_submit).performClick();
        PayReq asked = new PayReq();
        // Polls started activities until one carries a pay request whose prepayId is set, read
        // from its extras by PayReq.fromBundle.
        TestSupport.waitFor(() -> {
            Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (toWeChat != null) {
                asked.fromBundle(toWeChat.getExtras());
            }
            return asked.prepayId != null;
        });
        assertEquals("YOUR_WX_APP_ID", asked.appId);

        // The order is marked paid on the backend before the success response arrives, so a check
        // with the server finds it paid.
        TestSupport.call("test/wxPaid", "orderid", made.get("orderid").getAsString());
        PayResp paid = new PayResp();
        // errCode 0 is the success code of a WeChat pay response.
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Waits for the dialog that holds tv_tip, which shows the payment result.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
    }
}

/*
 * Walks the coin wallet: balance, top-up, coin history and withdrawal, each through its real
 * screen, against a backend reset before each test. Balances are set up with topUp, which creates
 * a charge order and marks it paid, so no screen is needed for that part. Screen-to-screen steps
 * follow started intents through next. Whether an Alipay payment succeeds is controlled by
 * PayTask.payForTests, and setUp turns it off. openWallet must run before history or a withdrawal,
 * because both read the wallet field it sets.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.AccountTest.answer;
import static com.caldenex.com.caldenex.Activity.AccountTest.clickFor;
import static com.caldenex.com.caldenex.Activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The coin wallet: balance, top-up, history and withdrawal, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set only by openWallet; history and extractWith read it and fail if it was never opened.
     */
    private MyVouchorActiviity wallet;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        // Every test starts with Alipay payments failing; a test that needs success switches this
        // on itself.
        PayTask.payForTests(false);
    }

    /** The activity that a just started, built and shown. */
    static <T extends Activity> T next(Activity a, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Pays on a pay screen with Alipay and waits for its result dialog; returns its text. */
    static String payWithAlipay(Activity pay) throws Exception {
        ((android.widget.CheckBox) pay.findViewById(R.id.ck_alipay)).setChecked(true);
        // Submitting starts the payment, whose result dialog appears asynchronously, so the test
        // polls for the dialog and its tv_tip view.
        pay.findViewById(R.id.text_submit).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString();
        // Moves the main looper clock 2.5 s ahead so the pay screen's delayed close runs; the
        // finishing check just after depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(pay.isFinishing());
        return tip;
    }

    /** Opens the wallet and waits until it shows the balance. */
    private String openWallet() throws Exception {
        wallet = Robolectric.buildActivity(MyVouchorActiviity.class).setup().get();
        // The balance arrives asynchronously, so an empty tv_coins means it is not loaded yet.
        TestSupport.waitFor(() -> text(wallet, R.id.tv_coins).length() > 0);
        return text(wallet, R.id.tv_coins);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The history as the coin detail screen lists it: "label amount" per row, newest first. */
    private String history() throws Exception {
        // Opens the detail screen from the wallet and waits for at least one row. Each row becomes
        // "tv_kb tv_show", and rows are joined with "; ", giving for example "解冻 + 50; 充值 + 120".
        wallet.findViewById(R.id.tv_detail).performClick();
        CoinDetailActivity detail = next(wallet, CoinDetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.stock_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate every row, including rows a real screen
            // would not lay out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.append(rows.length() > 0 ? "; " : "").append(((TextView) row.findViewById(R.id.tv_kb)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tv_show)).getText());
        }
        return rows.toString();
    }

    /** Tops up coins the way the wallet does, paid by a test's own WeChat notice. */
    static void topUp(String userid, String price) throws Exception {
        // Passes the id as both username and userid, reads the orderid of the new charge, and then
        // reports it paid through test/wxPaid, so the balance rises by price.
        String orderid = answer("coin/createCharge", "username", userid, "userid", userid, "price", price)
                .getAsJsonObject("data").get("orderid").getAsString();
        TestSupport.call("test/wxPaid", "orderid", orderid);
    }

    @Test
    public void theWalletShowsTheBalance() throws Exception {
        String id = TestSupport.login("13800000101", XBConstants.ROLE_S);
        topUp(id, "120");
        // This row is written straight to the coindetails table: it shows in the history but
        // leaves the balance and the withdrawable amount at 120.
        CommentsTest.insert("coindetails", "userid", id, "type", "4", "price", "50", "createtime", "2024-01-02 10:00:00");
        assertEquals("120", openWallet());
        assertEquals("可提现120元", text(wallet, R.id.tv_able));
        assertEquals("解冻 + 50; 充值 + 120", history());
    }

    @Test
    public void aTopUpFailsUnpaidThenSucceedsOnceAlipayPays() throws Exception {
        String id = TestSupport.login("13800000102", XBConstants.ROLE_S);
        assertEquals("0", openWallet());
        wallet.findViewById(R.id.tv_charge).performClick();
        CoinChargeActivity charge = next(wallet, CoinChargeActivity.class);
        type(charge, R.id.ed_price_charge, "200");
        charge.findViewById(R.id.right_submit).performClick();
        // The charge screen closes after a valid amount, and its started intent is the pay screen
        // for that amount.
        TestSupport.waitFor(() -> charge.isFinishing());
        Intent payIntent = shadowOf(charge).getNextStartedActivity();
        PayChargeActivity pay = Robolectric.buildActivity(PayChargeActivity.class, payIntent).setup().get();
        assertEquals("￥200", text(pay, R.id.tv_price));
        assertEquals("支付失败", payWithAlipay(pay));
        // The failed payment leaves the backend balance at "0", read through coin/info rather than
        // the screen.
        assertEquals("0", answer("coin/info", "username", id).getAsJsonObject("data").get("coins").getAsString());

        PayTask.payForTests(true);
        // The same pay intent is reused for a second attempt. The history then has a single 200
        // row, so the failed attempt recorded nothing.
        assertEquals("支付成功", payWithAlipay(Robolectric.buildActivity(PayChargeActivity.class, payIntent).setup().get()));
        assertEquals("200", openWallet());
        assertEquals("充值 + 200", history());
    }

    @Test
    public void theTopUpScreenTakesDigitsOnlyAndRefusesAnEmptyAmountOrOneNotAMultipleOf100() throws Exception {
        CoinChargeActivity charge = Robolectric.buildActivity(CoinChargeActivity.class).setup().get();
        clickFor(charge, R.id.right_submit, "请输入价格");
        EditText field = charge.findViewById(R.id.ed_price_charge);
        // Keys 1, period, 5 and 0 leave "150": the field drops the period. 150 is not a multiple
        // of 100, so it is refused, and no screen is started.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0}) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("150", field.getText().toString());
        clickFor(charge, R.id.right_submit, "请输入100的整数倍价格");
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    /** A user with that many coins, on the withdrawal screen opened from the wallet. */
    private CoinExtractActivity extractWith(String tel, String coins) throws Exception {
        topUp(TestSupport.login(tel, XBConstants.ROLE_S), coins);
        openWallet();
        wallet.findViewById(R.id.tv_extract).performClick();
        return next(wallet, CoinExtractActivity.class);
    }

    /** Asks for a withdrawal to Alipay and waits for the toast. */
    private static void withdraw(CoinExtractActivity extract, String price, String toast) throws Exception {
        type(extract, R.id.ed_price, price);
        extract.findViewById(R.id.ck_alipay).performClick();
        type(extract, R.id.accont, "zhang@example.com");
        type(extract, R.id.username, "张三");
        clickFor(extract, R.id.text_submit, toast);
    }

    @Test
    public void aWithdrawalAfterAWeChatAuthorisationLowersTheBalance() throws Exception {
        CoinExtractActivity extract = extractWith("13800000104", "100");
        assertEquals("当前余额为100元,可提现余额为100元", text(extract, R.id.tv_tip1));

        // An authorisation answer with errCode 0 goes straight to WXEntryActivity.onResp.
        // Resetting the toasts first means the wait below can only match the toast this answer
        // produces, which shows the code itself.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = 0;
        auth.code = "wx-auth-code-1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShadowToast.reset();
        entry.onResp(auth);
        TestSupport.waitFor(() -> "wx-auth-code-1".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entry.isFinishing());

        // 30 of 100 is taken, leaving 70, and the history lists the withdrawal above the top-up.
        withdraw(extract, "30", "提现成功,请注意查收");
        assertTrue(extract.isFinishing());
        assertEquals("70", openWallet());
        assertEquals("提现 - 30; 充值 + 100", history());
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() throws Exception {
        // 60 exceeds the 50 held, so it is refused and the balance stays 50.
        withdraw(extractWith("13800000105", "50"), "60", "提现金额超过可提现余额");
        assertEquals("50", openWallet());
        // Opened without the wallet's figures, the screen asks for the user logged in.
        withdraw(Robolectric.buildActivity(CoinExtractActivity.class).setup().get(), "60", "提现金额超过可提现余额");
    }

    @Test
    public void aShareAnswerReachingTheWeChatEntryIsLeftToUMeng() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(new SendMessageToWX.Resp());
        assertTrue(entry.isFinishing());
    }
}

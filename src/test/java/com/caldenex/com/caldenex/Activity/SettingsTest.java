/*
 * Drives the settings-area screens through Robolectric against a backend that
 * TestSupport.freshBackend resets before every test. The screens covered are feedback, the version
 * check, the notification style, logout, the about page, the agreement page and a banner web page.
 * Input and clicks go through the shared helpers type and clickFor from AccountTest, where
 * clickFor also waits for an expected toast. Results are checked in three places: toasts and
 * started intents, values kept in SharedUtil, and rows read back from the backend through answer.
 */
package com.caldenex.com.caldenex.Activity;

import static com.caldenex.com.caldenex.Activity.AccountTest.answer;
import static com.caldenex.com.caldenex.Activity.AccountTest.clickFor;
import static com.caldenex.com.caldenex.Activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback and the about screen, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test needs an empty backend: the feedback test counts exactly one stored row, and the
     * version test expects no newer release until it posts one.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
    }

    /**
     * Casts without checking, so a missing id or a view that is not a TextView fails with an
     * exception rather than an assertion message.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneIsRefused() throws Exception {
        // A guest is sent to log in, with no wait dialog left over the form.
        AdviseActivity guest = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        type(guest, R.id.advice, "希望多些物理老师");
        guest.findViewById(R.id.bt_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // Passes both when no dialog was ever shown and when one was shown and then closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Keep the returned id: the stored feedback row must carry it as userid.
        String id = TestSupport.login("13800000020", XBConstants.ROLE_S);
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        // Three spaces count as empty and get the same refusal toast as a blank field.
        type(advise, R.id.advice, "   ");
        clickFor(advise, R.id.bt_submit, "请输入建议或意见");
        type(advise, R.id.advice, "希望多些物理老师");
        clickFor(advise, R.id.bt_submit, "保存成功");
        // The closed wait dialog's dots stop moving.
        ViewGroup dots = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.myviewGroup);
        // pressed[round] records which of the four dots has the dots_pressed background in each
        // round. If the dots still moved, the index 400 ms later would differ, for example 1 then
        // 2; a stopped animation gives the same index both times.
        int[] pressed = new int[2];
        for (int round = 0; round < 2; round++) {
            // Real time passes first, then the main looper runs anything posted meanwhile, so any
            // pending animation step has a chance to change a dot.
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.dots_pressed) pressed[round] = i;
            }
        }
        assertEquals(pressed[0], pressed[1]);
        // Exactly one row proves that neither the guest attempt nor the blank entry reached the
        // backend.
        JsonArray stored = answer("test/feedbacks").getAsJsonArray("data");
        assertEquals(1, stored.size());
        JsonObject row = stored.get(0).getAsJsonObject();
        assertEquals(id, row.get("userid").getAsString());
        assertEquals("希望多些物理老师", row.get("content").getAsString());
        assertTrue(advise.isFinishing());
    }

    /**
     * The first check runs against the release the fresh backend starts with. Posting version 2
     * through test/release then makes the same button report the installed version 1 against 2.
     */
    @Test
    public void theVersionCheckSaysWhetherTheStandInHasANewerRelease() throws Exception {
        SettingMoreActivity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        clickFor(settings, R.id.check, "当前是最新版本");
        TestSupport.call("test/release", "version", "2", "apk_name", "OtO2.0");
        clickFor(settings, R.id.check, "当前版本是1, 最新版本是2");
    }

    @Test
    public void theNotificationChoiceIsKeptForTheNextStart() throws Exception {
        SettingMoreActivity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        assertEquals("铃声和震动", text(settings, R.id.notify_style));
        settings.findViewById(R.id.notify).performClick();
        // ll_but3, the third button of the popup, picks "仅震动" and updates the label at once.
        ProfileTest.latestPopup().getContentView().findViewById(R.id.ll_but3).performClick();
        assertEquals("仅震动", text(settings, R.id.notify_style));
        // A second, separate instance shows the same choice, so the choice is kept outside the
        // activity rather than in its fields.
        SettingMoreActivity again = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        assertEquals("仅震动", text(again, R.id.notify_style));
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        TestSupport.login("13800000021", XBConstants.ROLE_S);
        SettingMoreActivity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logout clears the saved username to an empty string, not merely the screen state.
        assertEquals("", SharedUtil.getString(RuntimeEnvironment.getApplication(), "username"));
    }

    @Test
    public void theAboutScreenShowsTheVersionAndOpensTheAgreement() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.ll_agreement).performClick();
        // The agreement intent is built into a real TextViewActivity, so the test checks the page
        // the tap actually leads to.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        TextViewActivity page = Robolectric.buildActivity(TextViewActivity.class, agreement).setup().get();
        assertEquals("用户协议", text(page, R.id.title));
        assertTrue(text(page, R.id.content).contains("协议生效"));
    }

    @Test
    public void aBannerLinkOpensItsPageUnderItsTitle() {
        // Builds the intent the way a banner tap would, with a title extra and a url extra under
        // the current server.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("title", "暑期班").putExtra("url", XBConstants.CURRENT_SERVER + "banner/1.html");
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, banner).setup().get();
        assertEquals("暑期班", text(web, R.id.title));
        // The web view loads the url extra unchanged, and the activity stays open instead of
        // finishing.
        assertEquals(XBConstants.CURRENT_SERVER + "banner/1.html", shadowOf(web.webView_).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }
}

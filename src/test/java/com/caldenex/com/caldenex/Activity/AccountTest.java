/*
 * Drives the account screens under Robolectric against the backend reached through TestSupport.
 * The helpers type into views, tap and wait for the expected toast. They also read verification
 * codes and stored users straight from backend paths. Each test checks both what the server now
 * holds and what the app cached in SharedPreferences, such as the role key and username. The
 * backend role "0" is cached as XBConstants.ROLE_T and "1" as XBConstants.ROLE_S.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.LoginEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password, change the phone, choose a role: through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The application context, through which the tests read the preferences that the screens
     * wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        // Clears sticky events so a LoginEvent left by an earlier test cannot satisfy the
        // sticky-event check in a later one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast. */
    static void clickFor(Activity a, int id, final String toast) throws Exception {
        // Resetting first keeps an identical toast from an earlier step from counting as this
        // click's answer.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        try {
            TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * kv alternates keys and values, for example ("tel", "13800000001"). The answer is parsed as a
     * JSON object whose fields, such as "data", the tests read directly.
     */
    static JsonObject answer(String path, String... kv) throws Exception {
        return new JsonParser().parse(TestSupport.call(path, kv)).getAsJsonObject();
    }

    /** Asks the screen for a code, then types the code the stand-in "sent" to the phone. */
    static void typeCode(Activity a, String tel) throws Exception {
        type(a, R.id.et_phone_num, tel);
        clickFor(a, R.id.tv_get_validcode, "验证码已发送到手机");
        // The code is read back from the backend's test/smsCode "data" field for this phone
        // number.
        type(a, R.id.et_verifi_code, answer("test/smsCode", "tel", tel).get("data").getAsString());
    }

    static LoginActivity logIn(String tel, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_num, tel);
        // On the login screen the password goes into the et_verifi_code field.
        type(login, R.id.et_verifi_code, password);
        login.findViewById(R.id.bt_login).performClick();
        // A successful login closes the login screen. Waiting for that is how a login is known to
        // have gone through.
        TestSupport.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void aNewUserRegistersWithTheSentCodeAndTheLoginScreenCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_register).performClick();
        // The intent is kept so the registration result can be handed back to this login screen at
        // the end.
        Intent started = shadowOf(login).getNextStartedActivity();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        typeCode(reg, "13800000001");
        type(reg, R.id.et_pas_code, "abc123");
        type(reg, R.id.et_pas_code_agin, "abc123");
        reg.findViewById(R.id.checkbox).performClick();
        clickFor(reg, R.id.bt_register, "注册成功!");
        assertTrue(reg.isFinishing());
        // Logs in directly against the backend to read the stored user, whose "role" field is the
        // backend's role code.
        JsonObject user = answer("user/login", "tel", "13800000001", "password", "abc123").getAsJsonObject("data");
        assertEquals("0", user.get("role").getAsString());
        assertEquals(XBConstants.ROLE_T, SharedUtil.getString(app, XBConstants.ROLE_KEY));
        assertEquals(user.get("usernm").getAsString(), SharedUtil.getString(app, "username"));
        // Returns RESULT_OK for the original registration intent; the login screen must then
        // finish by itself.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRefusesAWrongCodeAndATakenPhone() throws Exception {
        // Registers this phone number on the backend directly, so the screen's attempt later finds
        // it taken.
        TestSupport.call("test/addUser", "tel", "13800000002", "password", "abc123", "role", "1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone_num, "13800000003");
        // "123456" was never requested, so the first submit must fail on the code, although this
        // number is free.
        type(reg, R.id.et_verifi_code, "123456");
        type(reg, R.id.et_pas_code, "abc123");
        type(reg, R.id.et_pas_code_agin, "abc123");
        clickFor(reg, R.id.bt_register, "验证码错误");
        // Fetches a real code for the taken number, so the code now passes and only the duplicate
        // phone number remains to fail.
        typeCode(reg, "13800000002");
        clickFor(reg, R.id.bt_register, "该手机号已注册");
    }

    @Test
    public void aStudentLogsInAndHisProfileIsCached() throws Exception {
        // The nick stored here must reach the cached USER_NICK once login finishes.
        TestSupport.call("test/addUser", "tel", "13800000004", "password", "abc123", "role", "1", "nick", "小明");
        logIn("13800000004", "abc123");
        assertEquals(XBConstants.ROLE_S, SharedUtil.getString(app, XBConstants.ROLE_KEY));
        assertEquals("小明", SharedUtil.getString(app, XBConstants.USER_NICK));
        // Login must post a sticky LoginEvent.
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
    }

    @Test
    public void loginShowsWhatIsMissingOrWrong() throws Exception {
        TestSupport.call("test/addUser", "tel", "13800000005", "password", "abc123", "role", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in order: the phone number first, then its length, then the password, and
        // only then the server's answer.
        clickFor(login, R.id.bt_login, "请输入手机号");
        // Nine digits, two short of eleven.
        type(login, R.id.et_phone_num, "138000000");
        clickFor(login, R.id.bt_login, "手机号码少2位");
        type(login, R.id.et_phone_num, "13800000005");
        clickFor(login, R.id.bt_login, "请输入密码");
        // A registered number with a wrong password gets the server's refusal.
        type(login, R.id.et_verifi_code, "wrong1");
        clickFor(login, R.id.bt_login, "密码错误");
        // The same password with a number that was never registered gets a different refusal.
        type(login, R.id.et_phone_num, "13800000009");
        clickFor(login, R.id.bt_login, "该手机号未注册");
    }

    @Test
    public void aResetPasswordIsTheOneToLogInWith() throws Exception {
        TestSupport.call("test/addUser", "tel", "13800000006", "password", "abc123", "role", "0");
        ResetpsdActivity reset = Robolectric.buildActivity(ResetpsdActivity.class).setup().get();
        // A code for the existing number plus the new password, then the reset button, which is
        // shared with the register layout as bt_register.
        typeCode(reset, "13800000006");
        type(reset, R.id.et_pas_code, "new456");
        clickFor(reset, R.id.bt_register, "重置成功!");
        assertTrue(reset.isFinishing());
        // Logging in with the new password proves that the reset reached the server, and role "0"
        // is cached as ROLE_T again.
        logIn("13800000006", "new456");
        assertEquals(XBConstants.ROLE_T, SharedUtil.getString(app, XBConstants.ROLE_KEY));
    }

    @Test
    public void aChangedPhoneIsTheOneToLogInWith() throws Exception {
        // Creates and logs in a student account; the screen then changes its phone number.
        TestSupport.login("13800000007", XBConstants.ROLE_S);
        ResettelActivity reset = Robolectric.buildActivity(ResettelActivity.class).setup().get();
        typeCode(reset, "13900000007");
        clickFor(reset, R.id.bt_register, "重置成功!");
        // The account must now log in under the new number with its existing password.
        logIn("13900000007", "abc123");
    }

    @Test
    public void aUserWithoutARoleChoosesOneAfterLogin() throws Exception {
        // An empty role makes login open the role chooser instead of just closing.
        TestSupport.call("test/addUser", "tel", "13800000008", "password", "abc123", "role", "");
        LoginActivity login = logIn("13800000008", "abc123");
        Intent chooser = shadowOf(login).getNextStartedActivity();
        // The chooser receives the cached username as its "data" extra.
        assertEquals(SharedUtil.getString(app, "username"), chooser.getStringExtra("data"));
        RoleActivityActivity role = Robolectric.buildActivity(RoleActivityActivity.class, chooser).setup().get();
        // Tapping tv_tip without changing the choice stores role "0", which is then cached as
        // ROLE_T.
        clickFor(role, R.id.tv_tip, "选择成功!");
        assertEquals("0", answer("user/login", "tel", "13800000008", "password", "abc123")
                .getAsJsonObject("data").get("role").getAsString());
        assertEquals(XBConstants.ROLE_T, SharedUtil.getString(app, XBConstants.ROLE_KEY));
    }
}

/*
 * Base for the live room tests. Each test gets a fresh backend, camera, audio, phone-state and
 * storage permissions, and a student and a teacher logged in, the teacher last. Screens a test
 * passes through keep are closed in reverse order after it, and as switches the stored current
 * user.
 */
package com.caldenex.com.caldenex.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the live room tests share: a teacher and a student, and the screens opened, closed after each test. */
abstract class LiveRooms {
    /**
     * Holds controllers in the order keep received them; closeScreens walks the list from the end.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    String student;
    String teacher;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        // Granted as on a phone where the user allowed them before, so the room asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        student = TestSupport.login("13800000002", XBConstants.ROLE_S);
        teacher = TestSupport.login("13800000001", XBConstants.ROLE_T);
    }

    /** Closes the screens (a room screen leaves its room), so that no screen hears the next test's rooms. */
    @After
    public void closeScreens() {
        // Newest first, so a room screen is torn down before the entry screen that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    <A extends android.app.Activity> ActivityController<A> keep(ActivityController<A> screen) {
        // Returns its argument, so a call can wrap buildActivity(...).setup() inline and go on
        // using the controller.
        opened.add(screen);
        return screen;
    }

    /** Stores the user as logged in, as LoginActivity does. */
    static void as(String id, String role) {
        // Both values are read by the screens opened afterwards, so a test calls this before
        // opening a screen for another user.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "username", id);
        SharedUtil.putString(RuntimeEnvironment.getApplication(), XBConstants.ROLE_KEY, role);
    }
}

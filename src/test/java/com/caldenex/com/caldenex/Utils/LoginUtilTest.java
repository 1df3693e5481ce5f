/*
 * Checks LoginUtil when no user is stored: both doActionAfterLogin and needLogin open
 * LoginActivity instead of running the action, and an action runs once a "username" is stored and
 * CALLBACK.postExec is called.
 */
package com.caldenex.com.caldenex.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caldenex.com.caldenex.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    @Test
    public void anActionThatNeedsLoginOpensTheLoginScreenAndWaitsForIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the lambdas can set the flag.
        final boolean[] ran = {false};
        LoginUtil.doActionAfterLogin(screen, () -> ran[0] = true);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        LoginUtil.needLogin(screen, () -> ran[0] = true);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        com.caldenex.com.caldenex.util.SharedUtil.putString(screen, "username", "7");
        // Storing a user id and calling postExec plays the part of a finished login; both actions
        // set the same flag, so this shows that one runs, not which.
        LoginUtil.CALLBACK.postExec();
        assertTrue(ran[0]);
    }
}

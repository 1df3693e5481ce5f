/*
 * Robolectric tests for the video player, run both as PLVideoTextureActivity and as the embeddable
 * PLVideoFragment, against a three-second clip kept under src/test/data. Each test waits for the
 * media controls to appear and then advances the main looper's clock with play(). It then checks
 * the time label, the seek bar and the play/pause icon. The seek bar runs in thousandths of the
 * duration: 667 of 1000 on a three-second clip is 2.0 s, which the label shows as "00:02".
 */
package com.caldenex.com.caldenex.PLVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PLVideoTextureActivityTest {
    /**
     * Resolved against the working directory, so the tests must run from the project root for the
     * clip to be found.
     */
    private static final String LESSON = new File("src/test/data/lesson.mp4").getAbsolutePath();

    /** Starts the player as callers do, through jumpToPlayerActivity. */
    private static ActivityController<PLVideoTextureActivity> open(String path) {
        // The caller activity exists only to capture the intent that jumpToPlayerActivity starts.
        // That intent is then passed to buildActivity, so the player gets exactly the extras
        // callers give it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PLvideoStartUtils.jumpToPlayerActivity(caller, path);
        return Robolectric.buildActivity(PLVideoTextureActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a) {
        // The resource id the pause button's drawable was created from, compared below with the
        // platform's ic_media_play and ic_media_pause icons.
        return shadowOf(((ImageButton) a.findViewById(R.id.pause)).getDrawable()).getCreatedFromResId();
    }

    private static void play(long ms) {
        // Moves the paused main looper's clock forward by ms, running every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Then runs whatever those tasks posted for the current moment, so a UI update posted by
        // the last tick is applied before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSmallVideoPlaysPausesSeeksAndCompletes() throws Exception {
        ActivityController<PLVideoTextureActivity> player = open(LESSON);
        final PLVideoTextureActivity a = player.get();
        // The controls become visible only once the clip is ready, so waiting on them waits for
        // loading.
        TestSupport.waitFor(() -> a.findViewById(R.id.midiacont).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.LoadingView).getVisibility());
        // Elapsed time over total before playing: 0 s of 3 s.
        assertEquals("00:00/00:03", text(a, R.id.time));

        a.findViewById(R.id.pause).performClick();
        // A click on the button starts playback, and the button then offers to pause.
        assertEquals(Resources.getSystem().getIdentifier("ic_media_pause", "drawable", "android"), icon(a));
        play(1100);
        assertEquals("00:01/00:03", text(a, R.id.time));
        int progress = ((SeekBar) a.findViewById(R.id.mediaprogress)).getProgress();
        // With progress in thousandths, 1.0 s of 3 s gives about 333 and 1.1 s about 367; the open
        // window accepts any tick time between them.
        assertTrue(String.valueOf(progress), progress > 330 && progress < 370);

        a.findViewById(R.id.pause).performClick();
        assertEquals(Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android"), icon(a));
        // Five seconds pass while paused: the label must not move and no completion toast may
        // appear.
        play(5000);
        assertEquals("00:01/00:03", text(a, R.id.time));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        SeekBar bar = a.findViewById(R.id.mediaprogress);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // Playback is resumed so that ticks are arriving during the drag that follows.
        a.findViewById(R.id.pause).performClick();
        // While the finger holds the bar, the ticks leave the thumb where it is.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(667);
        // The user change to 667 updates the label at once: 667/1000 × 3 s ≈ 2.0 s, so "00:02".
        seek.onProgressChanged(bar, 667, true);
        assertEquals("00:02/00:03", text(a, R.id.time));
        play(1000);
        // Between start and stop of tracking, playback ticks must not move the thumb back to the
        // playing position.
        assertEquals(667, bar.getProgress());
        // Release seeks to the dragged position, 2 s; one more second then reaches the end.
        seek.onStopTrackingTouch(bar);
        play(1000);
        assertEquals("播放完成!", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, bar.getProgress());
        // At completion the label shows only the total, without the elapsed part.
        assertEquals("00:03", text(a, R.id.time));
        assertEquals(Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android"), icon(a));
        // Played again, then left: the button offers to play.
        a.findViewById(R.id.pause).performClick();
        // Starting playback again and then pausing the activity must put the play icon back on the
        // button.
        player.pause();
        assertEquals(Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android"), icon(a));
    }

    @Test
    public void aPathItCannotOpenShowsLoadFailed() throws Exception {
        open("/no/such/lesson.mp4");
        // A path that cannot be opened ends with a load-failure toast instead of the controls.
        TestSupport.waitFor(() -> "视频加载失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFragmentPlaysWithoutHeaderAndBackClosesItsHost() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PLVideoFragment.newInstance(LESSON)).commitNow();
        TestSupport.waitFor(() -> host.findViewById(R.id.midiacont).getVisibility() == View.VISIBLE);
        // Inside a fragment the player hides its header bar.
        assertEquals(View.GONE, host.findViewById(R.id.header_rl).getVisibility());
        host.findViewById(R.id.pause).performClick();
        // A drag holds the thumb against the ticks here too.
        SeekBar bar = host.findViewById(R.id.mediaprogress);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(667);
        play(1000);
        // In the fragment, too, the thumb holds at the dragged 667 while a second passes.
        assertEquals(667, bar.getProgress());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // From 2 s, three seconds of clock is enough to reach completion and its toast.
        play(3000);
        assertEquals("播放完成!", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.icon1).performClick();
        // The back icon finishes the activity hosting the fragment, not only the fragment.
        assertTrue(host.isFinishing());
    }
}

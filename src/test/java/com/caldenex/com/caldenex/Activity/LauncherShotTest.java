/*
 * Starts the backend, opens MainActivity on a fixed 360x640 dp xhdpi screen and checks that the
 * home container is visible, then draws the whole window into a bitmap with native graphics and
 * writes it out as a PNG.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldenex.backend.Backend;
import com.caldenex.com.caldenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: the launcher under Robolectric, its first screen saved as target/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherShotTest {
    @Test
    public void theLauncherStartsOnTheHomeTab() throws Exception {
        Backend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_home).getVisibility());
        View v = a.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; createBitmap rejects a zero width
        // or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target directory.
        try (FileOutputStream o = new FileOutputStream("target/launcher.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}

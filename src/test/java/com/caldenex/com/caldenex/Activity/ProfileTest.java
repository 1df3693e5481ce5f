/*
 * Drives the avatar and profile screens under Robolectric with native graphics, so real bitmaps
 * are drawn, saved to a file, cropped, uploaded and decoded again. Each test starts from a freshly
 * reset backend with no sticky EventBus events. shootAndCrop reads the announced avatar path back
 * from a sticky HeadImgEvent, and one left over from an earlier test would be returned in its
 * place. The first test checks the uploaded image itself; the profile test feeds the same helper's
 * path into the form and expects it among the saved fields.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.caldenex.com.caldenex.AlbumProduct.BitmapUtils;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.HeadImgEvent;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

/** The student's profile and avatar, through the real screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The photo, sex and grade menus open as PopupWindows, so the latest popup the application
     * recorded is the one the preceding click just opened.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Shoots a photo on the avatar screen and crops it; answers the server path that was announced. */
    static String shootAndCrop(UploadHeaderActivity upload) throws Exception {
        // FileProvider keeps the first test's cache folder in a static map; each test has its own.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is read by reflection, so the access check is lifted first; get(null) works only
        // because the field is static.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Despite its id, btn_cancel is what opens the photo-source popup, and ll_takepic in it
        // starts the camera for a result.
        upload.findViewById(R.id.btn_cancel).performClick();
        latestPopup().getContentView().findViewById(R.id.ll_takepic).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs, so a 400×300 solid red bitmap is written to the photoUri the screen
        // prepared. The result then carries no data, so the screen has to find the shot at that
        // Uri.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapUtils.saveBitmapTofile(photo, upload.photoUri);
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        upload.findViewById(R.id.btn_crop).performClick();
        // finish() follows the sticky post, so the path's delivery to the screens waiting for it is queued by then.
        TestSupport.waitFor(upload::isFinishing);
        return EventBus.getDefault().getStickyEvent(HeadImgEvent.class).getPath();
    }

    @Test
    public void aShotPhotoIsCroppedToTheFrameAndUploaded() throws Exception {
        TestSupport.login("13800000010", XBConstants.ROLE_S);
        UploadHeaderActivity upload = Robolectric.buildActivity(UploadHeaderActivity.class).setup().get();
        String path = shootAndCrop(upload);
        // The served image is 150×150 although the shot was 400×300, so the crop frame, not the
        // photo, sets the uploaded size.
        try (InputStream in = new URL(XBConstants.IMAGE_SERVER + path).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(150, served.getWidth());
            assertEquals(150, served.getHeight());
        }
        TestSupport.waitFor(upload::isFinishing);
    }

    @Test
    public void withoutALoginTheProfileOpensTheLoginAndLeavesNoWaitDialog() throws Exception {
        // No login is set here, so the screen goes straight to LoginActivity; the dialog it showed
        // must already be closed on that path.
        UserBaseinfoActivity form = Robolectric.buildActivity(UserBaseinfoActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStudentEditsHisProfileAndAvatarAndSeesThemSaved() throws Exception {
        String id = TestSupport.login("13800000011", XBConstants.ROLE_S);
        UserBaseinfoActivity form = Robolectric.buildActivity(UserBaseinfoActivity.class).setup().get();
        // The profile loads first (its wait dialog closes then); a later answer would overwrite what is typed.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AccountTest.type(form, R.id.tv_name, "王小明");
        AccountTest.type(form, R.id.tv_nick, "小明");
        form.findViewById(R.id.lin_sex).performClick();
        // ll_but1 in the sex popup is expected to be saved as "man" and shown on reload as 男同学.
        latestPopup().getContentView().findViewById(R.id.ll_but1).performClick();
        form.findViewById(R.id.lin_grade).performClick();
        // rb_garde7 is expected to be saved as G06 and shown on reload as 初一.
        latestPopup().getContentView().findViewById(R.id.rb_garde7).performClick();
        form.findViewById(R.id.lin_getcity).performClick();
        Intent city = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("city", "南京"));
        AccountTest.type(form, R.id.ed_address, "鼓楼区1号");
        form.findViewById(R.id.lin_header).performClick();
        // lin_header starts the avatar screen without a result, so the path comes back only
        // through the sticky HeadImgEvent that shootAndCrop leaves behind.
        Intent avatar = shadowOf(form).getNextStartedActivity();
        String path = shootAndCrop(Robolectric.buildActivity(UploadHeaderActivity.class, avatar).setup().get());
        AccountTest.clickFor(form, R.id.right_submit, "修改成功");
        JsonObject saved = AccountTest.answer("user/info", "userid", id).getAsJsonObject("data");
        // All seven saved fields are joined into one string, so a mismatch shows every field at
        // once, the cropped avatar path last.
        assertEquals("王小明 小明 man G06 南京 鼓楼区1号 " + path, saved.get("name").getAsString() + " " + saved.get("nick").getAsString()
                + " " + saved.get("sex").getAsString() + " " + saved.get("grade").getAsString() + " " + saved.get("area").getAsString()
                + " " + saved.get("address").getAsString() + " " + saved.get("headerimg").getAsString());
        // A new screen reloads the profile from the server; the grade label fills in
        // asynchronously, and once it shows, sex and address are read from the same answer.
        UserBaseinfoActivity again = Robolectric.buildActivity(UserBaseinfoActivity.class).setup().get();
        TestSupport.waitFor(() -> "初一".equals(SettingsTest.text(again, R.id.tv_grade)));
        assertEquals("男同学", SettingsTest.text(again, R.id.tv_sex));
        assertEquals("鼓楼区1号", SettingsTest.text(again, R.id.ed_address));
    }
}

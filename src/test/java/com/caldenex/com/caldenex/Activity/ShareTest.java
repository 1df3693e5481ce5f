/*
 * Calls UmentShareUtil.showShareWindow from an AboutUsActivity, both with and without a WeChat
 * package installed in Robolectric's package manager. With WeChat present, a four-item AlertDialog
 * opens, and picking an entry ends in a success toast. Without it, only a toast naming WeChat pay
 * appears and no dialog opens.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.caldenex.com.caldenex.Utils.UmentShareUtil;
import com.tencent.mm.opensdk.constants.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app link from the "mine" tab's entry, with and without WeChat on the device. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit makes a new instance for each test method, so each test shares with share() a freshly
     * built screen.
     */
    private final AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

    private void share() {
        UmentShareUtil.showShareWindow(screen, "https://www.edu-app.example/app/down/", "星光课堂", "", "星光课堂");
    }

    @Test
    public void theShareBoardOpensAndAShareReportsItsResult() {
        // Fakes an installed WeChat: the package name, one signature, and meta-data whose open-SDK
        // version equals Build.PAY_SUPPORTED_SDK_INT, so the SDK's install and version check
        // passes.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        share();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The board has four entries, and index 2 reads "QQ", which is the one clicked next.
        assertEquals(4, board.getListView().getAdapter().getCount());
        assertEquals("QQ", board.getListView().getAdapter().getItem(2));
        shadowOf(board).clickOnItem(2);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatNoBoardOpens() {
        share();
        assertEquals("微信支付无法使用，请安装最新版本微信", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

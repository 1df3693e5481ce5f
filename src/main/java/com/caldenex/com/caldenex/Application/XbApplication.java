/*
 * Sets up process-wide state once, when the app starts, and reports every activity's creation and
 * destruction to ExitUtil. onCreate stores the application context for static access and publishes
 * the version code into Constant.APP_VERSION. It then initialises image loading and sharing, and
 * copies the saved sound and vibration preferences (both default to on) into the notification
 * helper. The profile callback is hooked up only when a login is already saved at start-up.
 */
package com.caldenex.com.caldenex.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.caldenex.com.caldenex.ImProduct.NotificationInitSampleHelper;
import com.caldenex.com.caldenex.ImProduct.UserProfileSampleHelper;
import com.caldenex.com.caldenex.Utils.AppUtil;
import com.caldenex.com.caldenex.Utils.ExitUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.UmentShareUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.ritrofit.Constant;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;

public class XbApplication extends Application {
    /**
     * Null until onCreate runs, so code that runs before the application is created gets null from
     * getContext().
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Constant.APP_VERSION = String.valueOf(AppUtil.getVersionCode(this));
        ImageUtil.instance(this);
        UmentShareUtil.initShare();
        NotificationInitSampleHelper.setNeedSound(SharedUtil.getBoolean(this, "mNeedSound", true));
        NotificationInitSampleHelper.setNeedVibrator(SharedUtil.getBoolean(this, "mNeedVibrator", true));
        // A user who logs in later is not handled here, because this check runs only once per
        // process start.
        if (LoginUtil.isLogin(this)) {
            UserProfileSampleHelper.initProfileCallback();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ExitUtil.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ExitUtil.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

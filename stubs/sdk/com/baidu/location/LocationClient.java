/*
 * Stand-in for the Baidu location SDK (not the real SDK; there is no device to locate). start()
 * reads the fix from the system property "caldenex.location" in the form
 * "province|city|district|address|longitude|latitude" (e.g. "广东省|广州市|天河区|广东省广州市天河区|113.33|23.14")
 * and hands it to every registered listener on the main thread, then again every scan span until
 * stop(). Without the setting the fix has no address, as when the real SDK cannot locate.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here, while the real client uses it to reach the SDK's location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(fix);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            String[] s = System.getProperty("caldenex.location", "|||||").split("\\|", -1);
            BDLocation location = new BDLocation(s[0], s[1], s[2], s[3],
                    s[4].isEmpty() ? Double.MIN_VALUE : Double.parseDouble(s[4]), s[5].isEmpty() ? Double.MIN_VALUE : Double.parseDouble(s[5]));
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };
}

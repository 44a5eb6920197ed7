// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which is not
// on Maven Central and needs the device's GPS and Baidu's servers. This plain device stand-in has
// no fix of its own: a started client reports, on the main thread, the fix given through
// setDeviceLocation, or null (no fix) when none was given.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation deviceLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Sets the fix this device reports; null means no fix.
     */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        postReport();
    }

    public void stop() {
        started = false;
    }

    /**
     * Asks a started client for one more report. Returns 0 when the request was taken, 1 when
     * the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        postReport();
        return 0;
    }

    private void postReport() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener may stop the client after a report; a stopped client reports no more.
                if (!started) {
                    return;
                }
                BDLocation location = deviceLocation;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}

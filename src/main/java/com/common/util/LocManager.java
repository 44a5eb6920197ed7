/*
 * Keeps one lazily created location client, set up for GPS with full address data, and turns each
 * requested fix into an app-wide broadcast. Callers call refresh() on the shared instance and then
 * listen for the success or failure action. On success they read the fix from the static mLocInfo
 * field, which the listener writes before it broadcasts.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.yy.common.util.YYApplication;

public class LocManager {
    /**
     * Holds the last successful fix and is shared by all callers. A failed fix leaves the earlier
     * value in place, and the field stays null until the first success.
     */
    public static BDLocation            mLocInfo;
    private static  LocManager          mLocation     = null;
    private         LocationClient      mLocClient    = null;

    private LocManager(Context context) {
        mLocClient = new LocationClient( context );
        BDLocationListener mListener = new LocListenner();
        mLocClient.registerLocationListener( mListener );
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                        //打开gps
        option.setCoorType("gcj02");                    //设置坐标类型
         option.setAddrType("all");//设置地址信息
        mLocClient.setLocOption(option);
    }

    public static synchronized LocManager getInstance() {
        if ( mLocation == null ) {
            mLocation = new LocManager( YYApplication.getAppContext() );
        }
        return mLocation;
    }

    public void refresh() {
        // The listener stops the client after every callback, so the client must be started again
        // here before each request.
        mLocClient.start();
        mLocClient.requestLocation();
    }

    public class  LocListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation( BDLocation location ) {
            Intent intent = new Intent();
            if ( location != null ) {
                mLocInfo = location;
                intent.setAction( "com.yy.loc.success" );
            }
            else {
                intent.setAction( "com.yy.loc.fail" );
            }
            mLocClient.stop();
            YYApplication.getAppContext().sendBroadcast(intent);
        }
        public void onReceivePoi( BDLocation poiLocation ) {}
    }
}

/*
 * Runs on the IntentService worker thread for each start intent. It makes a synchronous GET of the
 * advert banner request, with check info added. On success it does a blocking load of the returned
 * imagePath with disk caching on. Both calls block, so the work is done before onHandleIntent
 * returns, and nothing is returned or broadcast.
 */
package com.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.common.util.URLApi;
import com.loopj.android.http.SyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;

/**
 * Fetches the current splash advert and downloads its image into the image disk cache, where
 * SplashActivity's YYImageDownloader finds it on the next start without waiting for the network.
 */
public class LoadAdverImageService extends IntentService {

    private static final String kResponse_imagePath = "imagePath";

    public LoadAdverImageService() {
        super("LoadAdverImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RequestInfo request = URLApi.getMObdatorIndexListAdvertBanner();
        URLApi.addCheckInfo(request);
        // A synchronous client is used because an asynchronous one would return at once, and the
        // service could stop before the response arrives.
        new SyncHttpClient().get(this, request.getUrl(), request, new ApiHandler(null) {
            @Override
            public void onSuccess(YYResponse response) {
                String imagePath = response.data.stringForKey(kResponse_imagePath);
                // Without an image path nothing is loaded, and whatever the disk cache already
                // holds stays as it was.
                if (!TextUtils.isEmpty(imagePath)) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
                    ImageLoader.getInstance().loadImageSync(imagePath, options);
                    YYLog.i("advert image cached: " + imagePath);
                }
            }
        });
    }
}

/*
 * An OkHttp callback that reads the config body on the thread that delivers the answer. It then
 * posts the parsing and the ad setup to the main looper, so DataCtrl's fields and AdManager change
 * only on the main thread.
 */
package com.talvelor.screen;

import android.os.Handler;
import android.os.Looper;

import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.data.DataCtrl;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * On the main looper, reads the config answer into the helper's DataCtrl, adds the new ads to
 * AdManager and starts loading them. A failure leaves the config as it was.
 */
class ConfigCallback implements Callback
{
    private final LockScreenHelper helper;

    ConfigCallback(LockScreenHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        LockScreenHelper.log("lock screen config failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        final String body;
        try
        {
            // A non-2xx answer posts nothing, and the finally block still closes the response.
            if (!response.isSuccessful())
                return;
            // The body is copied into a string here because the response is closed before the
            // posted task runs.
            body = response.body().string();
        }
        finally
        {
            response.close();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                DataCtrl dataCtrl = helper.dataCtrl;
                try
                {
                    dataCtrl.setConfig(body);
                }
                catch (JSONException e)
                {
                    LockScreenHelper.log("lock screen config unreadable: " + e);
                    // Returning here skips initAd and loadAd, so the ads already set up stay as
                    // they were.
                    return;
                }
                // initAd gets the list that setConfig has just built; loading then uses the
                // context the DataCtrl was made with.
                AdManager.initAd(dataCtrl.adConfig);
                AdManager.loadAd(dataCtrl.context);
            }
        });
    }
}

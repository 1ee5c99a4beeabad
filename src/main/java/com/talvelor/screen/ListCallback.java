/*
 * An OkHttp callback for the lock-app list. Unlike the config answer, it is parsed inside
 * onResponse itself, with no post to the main looper.
 */
package com.talvelor.screen;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the list answer, the packages of other lock-screen apps, into the helper's DataCtrl.
 */
class ListCallback implements Callback
{
    private final LockScreenHelper helper;

    ListCallback(LockScreenHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        LockScreenHelper.log("lock app list failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        try
        {
            // A non-2xx answer leaves the current package list in place. So does a parse failure,
            // because the list is swapped only after every entry has been read.
            if (response.isSuccessful())
                helper.dataCtrl.setLockAppPackages(response.body().string());
        }
        catch (JSONException e)
        {
            LockScreenHelper.log("lock app list unreadable: " + e);
        }
        finally
        {
            response.close();
        }
    }
}

/*
 * Single shared helper that decides whether to open the lock-screen activity and keeps its state.
 * The constructor loads DataCtrl, initialises ads and posts two JSON requests whose responses go
 * to ConfigCallback and ListCallback. shouldShowLockScreen needs the lock enabled, the device
 * charging, delaySeconds elapsed since first start, the preference switch on, the host not
 * resumed, and no listed installed app exposing a visible lock provider. The lock_showing flag is
 * written through this package's own content provider, the same kind of provider hasLockProvider
 * queries. release() saves the step count and drops the instance.
 */
package com.talvelor.screen;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;

import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.data.DataCtrl;
import com.talvelor.screen.data.LockScreenProvider;
import com.talvelor.screen.view.LockScreenActivity;

import net.qiujuer.genius.blur.StackBlur;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LockScreenHelper
{
    /**
     * getInstance has no locking and keeps the Context passed on the first call.
     */
    private static LockScreenHelper instance;
    private Context context;
    DataCtrl dataCtrl;
    private OkHttpClient httpClient = null;
    private Uri lockScreenUri;
    private boolean lockShowing = false;
    /**
     * While true, shouldShowLockScreen returns false.
     */
    private boolean resumed = false;
    private Bitmap blurredWallpaper;

    private final MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    private LockScreenHelper(Context context)
    {
        this.context = context;
        lockScreenUri = Uri.parse("content://" + context.getPackageName());
        dataCtrl = new DataCtrl(context);
        AdManager.initAd(dataCtrl.adConfig);
        setLockShowing(false);

        String url = "https://ads.example/lockscreen/config";
        postJson(url, new ConfigCallback(this));

        url = "https://ads.example/lockscreen/list";
        postJson(url, new ListCallback(this));
    }

    private void postJson(String url, Callback callback)
    {
        // Without a network the request is skipped and the callback is never called.
        if (isNetworkAvailable()) {
            // The lockscreen.config.server setting replaces the scheme and host (a local server).
            String server = System.getProperty("lockscreen.config.server");
            if (server != null)
                url = server + url.replaceFirst("^[a-z]+://[^/]+", "");
            if (httpClient == null)
                httpClient = new OkHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("packageName", context.getPackageName());
                jsonObject.put("platform", "android");
            } catch (Exception e) {

            }

            RequestBody body = RequestBody.create(mediaTypeJson, jsonObject.toString());
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // enqueue sends asynchronously, so the callbacks run on OkHttp's threads, not the
            // caller's.
            httpClient.newCall(request).enqueue(callback);
        }
    }

    private boolean isPackageInstalled(String packageName)
    {
        boolean installed = false;
        try
        {
            // getPackageInfo throws when the package is absent, leaving installed false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        }
        catch (Exception e)
        {
        }
        return installed;
    }

    /**
     * Reads column 1 of the first row from the package's provider; true only when it is above 0.
     * Any failure, including a missing provider or a null cursor, gives false.
     */
    private boolean hasLockProvider(String packageName)
    {
        Cursor cur = null;
        try
        {
            Uri uri = Uri.parse("content://" + packageName);
            cur = context.getContentResolver().query(uri, LockScreenProvider.projection,
                    null, null, null);
            if (cur.moveToFirst())
            {
                int visible = cur.getInt(1);
                return visible > 0;
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    public static LockScreenHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LockScreenHelper(context);
        }
        return instance;
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
        {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public static void log(String message)
    {
        System.out.println("======================:" + message);
    }

    private boolean hasOtherLockApp()
    {
        // Adding this app's own package means its own provider is checked too, so a visible flag
        // there also blocks showing; the contains check avoids duplicate entries.
        if (!dataCtrl.lockAppPackages.contains(context.getPackageName()))
        {
            dataCtrl.lockAppPackages.add(context.getPackageName());
        }
        for (int index = 0; index < dataCtrl.lockAppPackages.size(); index++)
        {
            String packageName = dataCtrl.lockAppPackages.get(index);
            if (isPackageInstalled(packageName))
            {
                if (hasLockProvider(packageName))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public Bitmap getBlurredWallpaper()
    {
        // Built once and cached until recycleBlurredWallpaper; the cast requires the wallpaper
        // drawable to be a BitmapDrawable, and the blur radius is 40.
        if (blurredWallpaper == null)
        {
            WallpaperManager wallpaperManager = WallpaperManager
                    .getInstance(context);
            BitmapDrawable wallpaperDrawable = (BitmapDrawable) wallpaperManager
                    .getDrawable();
            blurredWallpaper = wallpaperDrawable.getBitmap();
            blurredWallpaper = StackBlur.blurNatively(blurredWallpaper, 40,
                    false);
        }
        return blurredWallpaper;
    }

    public void setLockShowing(boolean show)
    {
        lockShowing = show;

        ContentValues values = new ContentValues();
        if (show)
        {
            values.put("lock_showing", 1);
        }
        else
        {
            values.put("lock_showing", 0);
        }
        try
        {
            // Updates row 1 of this package's provider URI; any failure is ignored, while the
            // field is already updated.
            context.getContentResolver().update(
                    Uri.parse(lockScreenUri + "/1"), values, null, null);
        }
        catch (Exception e)
        {
        }
    }

    public DataCtrl getDataCtrl()
    {
        return dataCtrl;
    }

    public void recycleBlurredWallpaper()
    {
        if (blurredWallpaper != null)
        {
            blurredWallpaper.recycle();
            blurredWallpaper = null;
        }
    }

    public void release()
    {
        // Runs while context and dataCtrl are still set; after the nulling, the next getInstance
        // builds a new helper and sends the requests again.
        recycleBlurredWallpaper();

        setLockShowing(false);

        PreferenceHelper.setJudgeSteps(context, dataCtrl.stepCount);

        AdManager.destroy();

        dataCtrl = null;
        context = null;
        instance = null;
    }

    public boolean shouldShowLockScreen()
    {
        if (dataCtrl.lockEnabled && isCharging())
        {
            // An unset first start time defaults to now, so a nonzero delay is not met; a delay of
            // 3600 seconds needs 3,600,000 ms since first start.
            long startTime = PreferenceHelper.getFirstStartTime(context);
            long currentTime = System.currentTimeMillis();
            long delta = dataCtrl.delaySeconds * 1000;
            if (currentTime - startTime >= delta)
            {
                if (PreferenceHelper.canShowLockScreen(context) && !resumed)
                {
                    if (!hasOtherLockApp())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isCharging()
    {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last battery broadcast without registering anything;
        // charging and full both count.
        Intent batteryStatus = context.registerReceiver(null, intentFilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public boolean reachedJudgeSteps()
    {
        // Counts each call; with judgeSteps 3 the first two calls return false and the third true.
        // showLockScreen resets the count to 0.
        dataCtrl.stepCount++;
        return dataCtrl.stepCount >= dataCtrl.judgeSteps;
    }

    public void showLockScreen()
    {
        setLockShowing(true);

        dataCtrl.stepCount = 0;

        Intent intent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void markResumed()
    {
        resumed = true;
    }

    public void markPaused()
    {
        resumed = false;
    }

    public String getConfig()
    {
        return dataCtrl.getConfig();
    }
}

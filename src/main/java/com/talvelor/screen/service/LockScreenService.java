package com.talvelor.screen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.talvelor.screen.LockScreenHelper;

/**
 * Runs while the app lives and, on each screen-off, shows the lock screen when the helper allows
 * it and the judge steps are reached.
 */
public class LockScreenService extends Service
{
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Looked up on each broadcast rather than held by the service.
            LockScreenHelper helper = LockScreenHelper.getInstance(LockScreenService.this);
            // reachedJudgeSteps is called only when shouldShowLockScreen passes.
            if (helper.shouldShowLockScreen() && helper.reachedJudgeSteps())
            {
                helper.showLockScreen();
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        // ACTION_SCREEN_OFF reaches only receivers registered at run time, so the service must be
        // running to see it.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy()
    {
        // Unregistered first so no screen-off arrives during release.
        unregisterReceiver(screenOffReceiver);
        // Saves the step counter and frees the ads.
        LockScreenHelper.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Not bindable; the service only runs when started.
        return null;
    }
}

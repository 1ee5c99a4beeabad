/*
 * Static entry points that forward host pause/resume and configuration lookup to the shared
 * LockScreenHelper; the first call builds that helper, which also sends its network requests.
 * startService launches LockScreenService, records the first start time only if none is stored,
 * and clears the lock-showing flag.
 */
package com.talvelor.screen;

import android.content.Context;
import android.content.Intent;

import com.talvelor.screen.service.LockScreenService;

public class LockScreen
{
    public static void onPause(Context context)
    {
        LockScreenHelper.getInstance(context).markPaused();
    }

    public static void onResume(Context context)
    {
        LockScreenHelper.getInstance(context).markResumed();
    }

    public static String getLockScreenCfg(Context context)
    {
        return LockScreenHelper.getInstance(context).getConfig();
    }

    public static void startService(Context context)
    {
        context.startService(new Intent(context, LockScreenService.class));
        PreferenceHelper.setFirstStartTime(context);
        LockScreenHelper.getInstance(context).setLockShowing(false);
    }
}

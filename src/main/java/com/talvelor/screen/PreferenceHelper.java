/*
 * Static accessors over two preference files: "lock_screen" holds the show switch, default true,
 * and the saved step count, default 0; "game_cfg" holds the first start time. Writes use commit(),
 * which is synchronous and returns only after the write.
 */
package com.talvelor.screen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceHelper
{
    public static boolean canShowLockScreen(Context context)
    {
        return context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE)
                .getBoolean("show_lock_screen", true);
    }

    public static long getFirstStartTime(Context context)
    {
        return context.getSharedPreferences("game_cfg", Context.MODE_PRIVATE)
                .getLong("first_start_time", System.currentTimeMillis());
    }

    public static int getJudgeSteps(Context context)
    {
        return context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE)
                .getInt("show_lock_screen_steps",
                        0);
    }

    public static void setFirstStartTime(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("game_cfg",
                Context.MODE_PRIVATE);
        Map<String, ?> sps = sp.getAll();
        // Writes only when the key is absent, so the first recorded time is kept across later
        // service starts.
        if (!sps.containsKey("first_start_time"))
        {
            sp.edit()
                    .putLong("first_start_time", System.currentTimeMillis())
                    .commit();
        }
    }

    public static void setJudgeSteps(Context context, int steps)
    {
        context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE).edit()
                .putInt("show_lock_screen_steps",
                        steps).commit();
    }

    public static void setShowLockScreen(Context context, boolean show)
    {
        context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE)
                .edit().putBoolean("show_lock_screen", show)
                .commit();
    }
}

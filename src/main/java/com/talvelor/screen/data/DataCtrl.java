/*
 * Holds state shared by the lock-screen classes. The two network callbacks replace its settings
 * and lists, and other code reads the public fields directly.
 */
package com.talvelor.screen.data;

import android.content.Context;

import com.talvelor.screen.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock-screen configuration as the config server last answered it (off until it answers),
 * the lock-app packages from the list answer, and the step counter saved by release().
 */
public class DataCtrl
{
    public final Context context;
    public boolean lockEnabled = false;
    public long delaySeconds = 0;
    public int judgeSteps = 0;
    public int stepCount;
    public ArrayList<AdInfo> adConfig = new ArrayList<AdInfo>();
    public List<String> lockAppPackages = new ArrayList<String>();
    private String config = "";

    public DataCtrl(Context context)
    {
        this.context = context;
        // The step count resumes from the value stored in preferences rather than from zero.
        stepCount = PreferenceHelper.getJudgeSteps(context);
    }

    /**
     * Reads the config answer: {"enabled":true,"delay":seconds,"judgeSteps":n,
     * "ads":[{"name":"AdMob_1","unitId":"...","priority":2,"weight":3},...]}.
     */
    public void setConfig(String json) throws JSONException
    {
        JSONObject object = new JSONObject(json);
        ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
        // A missing or non-array "ads" gives an empty list. An entry without name or unitId throws
        // and aborts the whole update.
        JSONArray array = object.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject ad = array.getJSONObject(i);
            // A missing priority reads as 0 and a missing weight as 1, so an ad without a weight
            // does not get weight 0.
            ads.add(new AdInfo(ad.getString("name"), ad.getString("unitId"),
                    ad.optInt("priority"), ad.optInt("weight", 1)));
        }
        // Every field is assigned after the loop, so a throw while reading the ads leaves all of
        // them unchanged. A missing delay, judgeSteps or enabled reads as 0, 0 and false.
        delaySeconds = object.optLong("delay");
        judgeSteps = object.optInt("judgeSteps");
        // A new list is assigned rather than the old one cleared, so code still holding the
        // previous list does not see it change.
        adConfig = ads;
        config = json;
        lockEnabled = object.optBoolean("enabled");
    }

    /** Reads the list answer: ["com.some.locker",...]. */
    public void setLockAppPackages(String json) throws JSONException
    {
        JSONArray array = new JSONArray(json);
        List<String> packages = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++)
        {
            packages.add(array.getString(i));
        }
        // The same swap is used here: a throw in the loop keeps the previous packages.
        lockAppPackages = packages;
    }

    public String getConfig()
    {
        return config;
    }
}

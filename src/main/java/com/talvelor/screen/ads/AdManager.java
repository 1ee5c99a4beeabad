/*
 * Holds one ad view per configured ad source and picks which loaded one to show. initAd builds
 * views from AdInfo records into a static map keyed by name, and setAdListener and loadAd then
 * pass the call to every view. getReadyAdView chooses among views reporting ready, preferring the
 * highest priority and breaking ties with a weighted random draw. destroy tears every view down
 * and empties the map, so a later initAd builds a fresh set; all state is static and shared by
 * every caller.
 */
package com.talvelor.screen.ads;

import android.content.Context;

import com.talvelor.screen.data.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager {
	/**
	 * Maps an AdInfo name to its view; a name appears at most once because initAd skips names
	 * already present.
	 */
	private static Map adViews = new HashMap();
	
	/**
	 * Returns null when no view is ready and the only ready view when there is one; otherwise the
	 * highest-priority views compete by weight.
	 */
	public static NativeAdViewBase getReadyAdView() {
	        NativeAdViewBase nativeAdViewBase = null;
	        List readyAdList = new ArrayList();

	        Iterator iterator = adViews.values().iterator();
	        while (iterator.hasNext()) {
	            NativeAdViewBase adView = (NativeAdViewBase) iterator.next();
	            if (adView.isReady())
	                readyAdList.add(adView);
	        }

	        if (readyAdList.size() < 1) {
	            nativeAdViewBase = null;
	        } else if (readyAdList.size() == 1) {
	            nativeAdViewBase = (NativeAdViewBase) readyAdList.get(0);
	        } else {
	            // After the descending sort, the loop keeps the leading run that shares the first
	            // view's priority: with priorities 5, 5, 2 it collects both 5s, since 2 is below
	            // topPriority once that is 5.
	            Collections.sort(readyAdList, new PriorityComparator());
	            List topPriorityAds = new ArrayList();

	            int topPriority = 0;
	            for (int i = 0; i < readyAdList.size(); i++) {
	                if (((NativeAdViewBase) readyAdList.get(i)).getInfo().getPriority() >= topPriority) {
	                    topPriority = ((NativeAdViewBase) readyAdList.get(i)).getInfo().getPriority();
	                    topPriorityAds.add(readyAdList.get(i));
	                }
	            }


 	            if (topPriorityAds.size() == 1) {
	                nativeAdViewBase = (NativeAdViewBase) topPriorityAds.get(0);
	            } else {
	                // choose randomly, weighted by each ad's weight
	                int[] weights = new int[topPriorityAds.size()];
	                int weightSum = 0;
	                for (int i = 0; i < topPriorityAds.size(); i++) {
	                    weights[i] = ((NativeAdViewBase) topPriorityAds.get(i)).getInfo().getWeight();
	                    weightSum += weights[i];
	                }

	                // Draws a value in [0, weightSum). With weights 3 and 1 the sum is 4;
	                // draws 0 to 2 pick the first view and draw 3 the second.
	                int draw = (int) (weightSum * Math.random());
	                int runningWeight = 0;
	                boolean picked = false;
	                for (int i = 0; i < weights.length; i++) {
	                    runningWeight += weights[i];
	                    if (draw < runningWeight) {
	                        nativeAdViewBase = (NativeAdViewBase) topPriorityAds.get(i);
	                        picked = true;
	                        break;
	                    }
	                }

	                // Reached when no running total exceeds the draw, for instance when every
	                // weight is 0 so weightSum and draw are both 0; the first top-priority view is
	                // then used.
	                if (!picked) {
	                    nativeAdViewBase = (NativeAdViewBase) topPriorityAds.get(0);
	                }
	            }
	        }
	        return nativeAdViewBase;
	    }
	
	
	 /**
	  * A null or empty list changes nothing. Views for names already in the map are kept, so a
	  * repeat call only adds new sources, and names matching no known network get no view.
	  */
	 public static void initAd(ArrayList currentAdInfoList)
	    {
	    	
	        if (currentAdInfoList == null || currentAdInfoList.size() <= 0)
	        {
	        	
	            return;
	        }
	        
	      
	        for (int i = 0; i < currentAdInfoList.size(); i++) {
	        	
	        	AdInfo adInfo = (AdInfo) currentAdInfoList.get(i);
	        	
	        	String key = adInfo.getName();
	        	
	        	
	        	if(!adViews.containsKey(key))
	        	{
	        		NativeAdViewBase adView = getAdViewBase(adInfo);
	        		
	        		if(adView != null)
	        		{
	        			adViews.put(key, adView);
	        		}
	        	}
	        	
	        }

	    }
	 
	 /**
	  * Matches a case-insensitive name prefix, so a name like "AdMob_lock" gets an Admob view; any
	  * other name returns null.
	  */
	 private static NativeAdViewBase getAdViewBase(AdInfo adInfo)
	 {
		  NativeAdViewBase baseAdView = null;
		  
		  String key = adInfo.getName();
		  if (key.toLowerCase().startsWith("admob")) {
			  
			  baseAdView = new NativeAdViewAdmob(adInfo);
		  }
		  
		  else if (key.toLowerCase().startsWith("mopub")) {
			  baseAdView = new NativeAdViewMopub(adInfo);
		   }
		  
		  else if (key.toLowerCase().startsWith("facebook")) {
			  baseAdView = new NativeAdViewFacebook(adInfo);
		   }
		  
		  return baseAdView;
	 }
	 
	
	    /**
	     * Each of the three view types skips a new request while its previous one is still
	     * pending.
	     */
	    public static void loadAd(Context context)
	    {
	    	Iterator iterator = adViews.values().iterator();
	        while (iterator.hasNext())
	        {
	            NativeAdViewBase nativeAdViewBase = (NativeAdViewBase) iterator.next();
	            nativeAdViewBase.loadAd(context);
	        }
	    }
	
	    /**
	     * Set the listener before loadAd so the Admob and MoPub results reach it.
	     */
	    public static void setAdListener(NativeAdListener listener)
	    {
	    	Iterator iterator = adViews.values().iterator();
	        while (iterator.hasNext())
	        {
	            NativeAdViewBase nativeAdViewBase = (NativeAdViewBase) iterator.next();
	            nativeAdViewBase.setListener(listener);
	        }
	    }
	    
	    /**
	     * Destroys every view before clearing the map, so initAd afterwards rebuilds the views and
	     * their network objects.
	     */
	    public static void destroy()
	    {
	        Iterator iterator = adViews.values().iterator();
	        while (iterator.hasNext())
	        {
	            NativeAdViewBase nativeAdViewBase = (NativeAdViewBase) iterator.next();
	            nativeAdViewBase.destroy();
	        }
	        
	        adViews.clear();
	    }
	    
}

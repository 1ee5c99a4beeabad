package com.example.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of every ad wrapper. The wrappers of both generations use it under their own member names:
 * getMaxRetries()/maxRetryCount(), getRetryDelay()/retryDelay(), onLoadFailed()/increaseRetryCount(),
 * onLoadSucceeded()/resetRetryCount(), show(...)/showMenuAt, showNativeAt, showBannerAt.
 * A caller outside the package first calls init(activity, root, handler, name), then the calls of
 * the wrapper's kind; the other public methods do nothing unless a wrapper overrides them.
 */
public class AdViewBase {

	/**
	 * What a wrapper tells its caller about its videos and interstitials; each call gets the
	 * wrapper's name. The old wrappers use the first four, the new ones onVideoFailed,
	 * onRewardVideoFailed and the next four, Unity the last six.
	 */
	public interface AdCallback {
		void onVideoReady(String name);
		void onVideoFailed(String name);
		void onRewardVideoReady(String name);
		void onRewardVideoFailed(String name);
		void onVideoLoaded(String name);
		void onVideoClosed(String name);
		void onRewardVideoLoaded(String name);
		void onRewardVideoClosed(String name);
		void onInterstitialReady(String name);
		void onInterstitialFinished(String name);
		void onInterstitialFailed(String name);
		void onRewardedReady(String name);
		void onRewardedFinished(String name);
		void onRewardedFailed(String name);
	}

	/** Failed loads retried by the listeners before they stop. */
	private static final int MAX_RETRIES = 3;
	/** Milliseconds before a failed load is retried. */
	private static final long RETRY_DELAY = 5000;

	public Activity activity;
	public RelativeLayout rootLayout;
	public String adName;
	protected String adId;
	public int retryCount = 0;
	protected int failCount = 0;
	public AdCallback scriptVideoCallback;
	public AdCallback adCallback;

	private Handler handler;

	/**
	 * Sets up every wrapper; both adName and adId start as the wrapper's class name.
	 */
	public void init(Activity act, RelativeLayout root, Handler h, String name) {
		activity = act;
		rootLayout = root;
		handler = h;
		adName = name;
		adId = name;
	}

	/**
	 * Without a handler from init, tasks fall back to the main looper, so view work stays on the
	 * UI thread.
	 */
	private Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	protected void post(Runnable task) {
		handler().post(task);
	}

	protected void postDelayed(Runnable task, long delay) {
		handler().postDelayed(task, delay);
	}

	public void runDelayed(Runnable task, long delay) {
		postDelayed(task, delay);
	}

	public int getMaxRetries() {
		return MAX_RETRIES;
	}

	public int maxRetryCount() {
		return MAX_RETRIES;
	}

	public long getRetryDelay() {
		return RETRY_DELAY;
	}

	public long retryDelay() {
		return RETRY_DELAY;
	}

	/** Counts a failed load; retryCount is then the number of retries already made, one less. */
	public void onLoadFailed() {
		// Worked example with MAX_RETRIES 3: failures one to four leave retryCount 0 to 3 and a
		// listener checking retryCount <= 3 retries; the fifth leaves 4 and loading stops.
		retryCount = failCount;
		failCount++;
	}

	public void increaseRetryCount() {
		retryCount++;
	}

	public void onLoadSucceeded() {
		failCount = 0;
		retryCount = 0;
	}

	public void resetRetryCount() {
		onLoadSucceeded();
	}

	/** Lays a menu container over the root layout, place pixels from its top ("top") or bottom, and shows it. */
	public void show(RelativeLayout c, int place, String where) {
		showMenuAt(c, place, where);
	}

	/** Lays a native banner container at the top or bottom of the root layout, scaled, and shows it. */
	public void show(RelativeLayout c, String where, float scale) {
		showNativeAt(c, where, scale);
	}

	public void showMenuAt(RelativeLayout c, int place, String where) {
		// New params each time, so no rule or margin from an earlier show lingers.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if ("top".equals(where)) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.topMargin = place;
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = place;
		}
		lay(c, lp);
	}

	public void showNativeAt(RelativeLayout c, String where, float scale) {
		c.setScaleX(scale);
		c.setScaleY(scale);
		showBannerAt(c, where);
	}

	/** "top" lays the container at the top of the root layout, anything else at the bottom. */
	public void showBannerAt(RelativeLayout c, String where) {
		// Existing params are reused, so both vertical rules are set each time; a value of 0
		// removes the rule of the other side.
		RelativeLayout.LayoutParams lp = c.getLayoutParams() instanceof RelativeLayout.LayoutParams
				? (RelativeLayout.LayoutParams) c.getLayoutParams() : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, "top".equals(where) ? RelativeLayout.TRUE : 0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, "top".equals(where) ? 0 : RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lay(c, lp);
	}

	private void lay(RelativeLayout c, RelativeLayout.LayoutParams lp) {
		c.setLayoutParams(lp);
		c.setVisibility(View.VISIBLE);
		// Keeps the ad above the game view laid out in the same root.
		c.bringToFront();
	}

	public String getStatus() {
		// A wrapper that does not override this is never picked by FyAdControler, which shows only
		// those answering "true".
		return "false";
	}

	public void init(String id) {
	}

	public void init(String id, String where) {
	}

	public void refresh() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the activity, which ends the loops that run only while one is attached. */
	public void onDestroy() {
		activity = null;
	}

	public void onTimer() {
	}

	public void onReward(int callbackId) {
	}

	public void setRewardAdUnitId(String adUnitId) {
	}

	public void showVideo(int callbackId) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void onShow(String placementId, String where, int ticks) {
	}

	public void onShow(String placementId, float place, String where, int shows) {
	}
}

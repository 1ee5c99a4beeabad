// Stand-in helper shared by the ad SDK stand-ins in stubs/: the failure switch, main-looper delivery and placeholder ads.
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class AdNetworks {
	/** Set only by a test's own call: every ad request made while it is set fails with its network's error. */
	public static volatile boolean failRequests;
	/** How long a full-screen placeholder ad stays up before it ends as watched. */
	public static final long SHOW_MILLIS = 3000;

	private AdNetworks() {
	}

	public static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** Answers an ad request on the main looper: filled, or failed while failRequests is set. */
	public static void request(Runnable filled, Runnable failed) {
		post(failRequests ? failed : filled);
	}

	/** A solid placeholder ad of one colour with a short word on it. */
	public static TextView placeholder(Context context, String word, int color) {
		TextView view = new TextView(context);
		view.setText(word);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(18);
		view.setBackgroundColor(color);
		view.setMinimumHeight(40);
		return view;
	}

	/**
	 * Shows an ad over the whole activity. A tap on it is a click: onClick runs, then onEnd(false).
	 * Untouched, it ends after SHOW_MILLIS with onEnd(true), i.e. watched to the end.
	 */
	public static void showFullScreen(Context context, View ad, Runnable onClick, Consumer<Boolean> onEnd) {
		boolean[] over = {false};
		Consumer<Boolean> end = watched -> {
			if (over[0]) {
				return;
			}
			over[0] = true;
			if (ad.getParent() != null) {
				((ViewGroup) ad.getParent()).removeView(ad);
			}
			if (!watched && onClick != null) {
				onClick.run();
			}
			onEnd.accept(watched);
		};
		if (ad.getParent() != null) {
			((ViewGroup) ad.getParent()).removeView(ad);
		}
		ad.setOnClickListener(v -> end.accept(false));
		((Activity) context).addContentView(ad, new ViewGroup.LayoutParams(-1, -1));
		new Handler(Looper.getMainLooper()).postDelayed(() -> end.accept(true), SHOW_MILLIS);
	}
}

// Stand-in for the engine com.rabbit.gbd's application (a plain stand-in): an Activity with the game view and a frame loop.
package com.rabbit.gbd.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rabbit.gbd.CCAudio;
import com.rabbit.gbd.CCCanvas;
import com.rabbit.gbd.CCGraphics;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCTimer;

public class CCAndroidApplication extends Activity {
	private static final long FRAME_MS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RelativeLayout layout;
	private CCUserRenderer renderer;
	private View gameView;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			float seconds = CCTimer.tick();
			renderer.onDrawFrame();
			Gbd.canvas.endFrame(seconds);
			gameView.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public void initialize(Activity activity, CCUserRenderer renderer, int width, int height, int textSlots,
			int unused) {
		this.renderer = renderer;
		Gbd.app = this;
		Gbd.audio = new CCAudio();
		Gbd.canvas = new CCCanvas(activity.getAssets(), width, height);
		gameView = new GameView(activity);
		Gbd.graphics = new CCGraphics(gameView, width, height);
		layout = new RelativeLayout(activity);
		layout.addView(gameView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(layout);
		renderer.onCreate();
		startFrames();
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public void onExit() {
		stopFrames();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (renderer != null) {
			stopFrames();
			renderer.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (renderer != null) {
			renderer.onResume();
			startFrames();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (renderer != null) {
			stopFrames();
			renderer.onDestory();
		}
	}

	private void startFrames() {
		handler.removeCallbacks(frame);
		running = true;
		CCTimer.onResume();
		handler.postDelayed(frame, FRAME_MS);
	}

	private void stopFrames() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/** The game view: draws the last completed frame of Gbd.canvas. */
	private static class GameView extends View {
		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas c) {
			if (Gbd.canvas != null)
				Gbd.canvas.draw(c, getWidth(), getHeight());
		}
	}
}

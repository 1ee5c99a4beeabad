/*
 * Owns one instance of each scene and forwards frame, key and touch callbacks to whichever is
 * current, doing nothing while none is set. switchScene maps a numeric mode to a scene, calling
 * its start or restart method before making it current. init must be called once: it loads saved
 * data and sound, registers the canvas completion listener and opens the logo scene, mode 2.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCRate;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject {
	private CCObject currentScene;
	private CCLogo logoScene;
	private CCHelp helpScene;
	private CCMenu menuScene;
	private CCLevel levelScene;
	private CCRun_Stage stageScene;
	private CCRun_Classic classicScene;
	private CCRun_Mine mineScene;
	private CCWorld worldScene;
	private SceneActionListener completionListener;

	public CCMain() {
		currentScene = null;
		logoScene = new CCLogo();
		helpScene = new CCHelp();
		menuScene = new CCMenu();
		levelScene = new CCLevel();
		stageScene = new CCRun_Stage();
		mineScene = new CCRun_Mine(); 
		classicScene = new CCRun_Classic();
		worldScene = new CCWorld();
        completionListener = new SceneActionListener(this);
		CCNodeObj.MakeNodeObj();

	}

	/**
	 * Loads the 53 sprite actions 0 to 52 from image/sprite.act between the begin and end calls.
	 * The logo scene calls it once resources are ready.
	 */
	public static void LoadAct() {
		int i;
		Gbd.canvas.loadACTBegin("image/sprite.act");
		for (i = 0; i <= 52; i++)
			Gbd.canvas.initACT(i);
		Gbd.canvas.loadACTEnd();

	}

	public void init() {
		CCSave.LoadData();
		CCMedia.InitSound();
		CCMedia.setMediaState();
        Gbd.canvas.setCompletionListener(completionListener);
		switchScene(2);

		FyAdControler.showBannerBottom();
		CCRate.Init();

		// Set last, after the logo scene, ads and rating are set up.
		CCGlobal.resourcesReady = true;
	}

	@Override
	public void onUpdate(float delta) {
		if (currentScene != null)
			currentScene.onUpdate(delta);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent aEvent) {
		return (currentScene != null) ? currentScene.onKeyDown(keyCode, aEvent) : false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent aEvent) {
		return (currentScene != null) ? currentScene.onKeyUp(keyCode, aEvent) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent aEvent) {
		// Touch is passed on but never reported as handled.
		if (currentScene != null)
			currentScene.onTouchEvent(aEvent);

		return false;
	}

	public final void setScene(CCObject aScreen) {
		currentScene = aScreen;
	}

	public final void updateScene() {
		// Unlike onUpdate, which passes on the caller's delta, this takes the frame time from
		// CCTimer.
		float delta = CCTimer.getDeltaTime();
		if (currentScene != null) {
			currentScene.onUpdate(delta);
		}
	}

	public final void switchScene(int aScene) {
		switch (aScene) {
		case 2:
			logoScene.start();
			setScene(logoScene);
			break;
		case 11:
			helpScene.start();
			setScene(helpScene);
			break;
		case 3:
			menuScene.startMenu();
			setScene(menuScene);
			break;
		case 10:
			levelScene.start();
			setScene(levelScene);
			break;
		case 4:
			// Stage (4) and mine (6) modes change scene only if startScene returns true; otherwise
			// the current scene stays active.
			if(stageScene.startScene())
				setScene(stageScene);
			break;
		case 5:
			stageScene.restartScene();
			setScene(stageScene);
			break;
		case 6:
			if(mineScene.startScene())
				setScene(mineScene);
			break;
		case 7:
			mineScene.restartScene();
			setScene(mineScene);
			break;
		case 8:
			classicScene.startScene();
			setScene(classicScene);
			break;
		case 9:
			classicScene.restartScene();
			setScene(classicScene);
			break;
		// Mode 12 saves data and exits the app without changing the scene.
		case 12:
			CCSave.UpdataData();
			Gbd.app.onExit();
			break;
		case 13:
			worldScene.reset();
			setScene(worldScene);
			break;
		}
	}

}

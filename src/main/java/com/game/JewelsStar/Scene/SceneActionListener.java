/*
 * Fade-completion callbacks that record which fade finished in CCGlobal, keeping the two flags
 * opposite; after a fade-out they also close texture slots 0 and 1.
 */
package com.game.JewelsStar.Scene;

import com.game.JewelsStar.Data.CCGlobal;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

class SceneActionListener implements OnActionCompleted {
	final CCMain scene;

	SceneActionListener(CCMain scene) {
		this.scene = scene;
	}

	@Override
	public void fadeInCompleted() {
		CCGlobal.fadeInDone = true;
		CCGlobal.fadeOutDone = false;
	}

	@Override
	public void fadeOutCompleted() {
		CCGlobal.fadeOutDone = true;
		CCGlobal.fadeInDone = false;
		Gbd.canvas.closeText(0);
		Gbd.canvas.closeText(1);
	}
}

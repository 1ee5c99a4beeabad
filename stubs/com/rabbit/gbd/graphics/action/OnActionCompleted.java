// Stand-in for the engine com.rabbit.gbd's action completion callback.
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted {
	void fadeInCompleted();

	void fadeOutCompleted();
}

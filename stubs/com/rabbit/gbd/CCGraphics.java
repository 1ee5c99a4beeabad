// Stand-in for the engine com.rabbit.gbd's graphics: maps view pixels to the logical screen.
package com.rabbit.gbd;

import android.view.View;

public class CCGraphics {
	private final View view;
	private final int width, height;

	public CCGraphics(View view, int width, int height) {
		this.view = view;
		this.width = width;
		this.height = height;
	}

	public float convertToScreenX(float viewX) {
		return view.getWidth() > 0 ? viewX * width / view.getWidth() : viewX;
	}

	public float convertToScreenY(float viewY) {
		return view.getHeight() > 0 ? viewY * height / view.getHeight() : viewY;
	}
}

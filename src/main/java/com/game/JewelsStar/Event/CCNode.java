package com.game.JewelsStar.Event;

import com.rabbit.gbd.Gbd;

/**
 * Pooled sprite node. Positions and velocities are 16.16 fixed point (velocities per second);
 * colorMask is the draw layer. While dirtyFlags holds 0x1000 or 0x2000 the animation owns frameId.
 */
public class CCNode {
	public boolean active;
	public int posX, posY, velX, velY, accY;
	public float scaleX, scaleY, rotation, colorA;
	public int colorMask;
	public int frameId = -1;
	public int frameIndex;
	public int animIndex;
	public int dirtyFlags;
	public int[][] frameIds;
	private int[][] animData;
	private int animPos;	// 16.16 frames played in the current animation
	private CCNodeFun callback;

	public void activate(int x, int y, int z) {
		active = true;
		// Whole pixels become 16.16 fixed point; z is not stored.
		posX = x << 16;
		posY = y << 16;
		velX = velY = accY = 0;
		scaleX = scaleY = colorA = 1;
		rotation = 0;
		// Both animation bits are set, so the animation drives frameId from the first frame.
		dirtyFlags = 0x3000;
		animIndex = frameIndex = animPos = 0;
		frameId = -1;
	}

	public void deactivate() {
		active = false;
		// Drops the callback so a reused node never runs the last owner's update.
		callback = null;
	}

	public void setCallback(CCNodeFun fun) {
		callback = fun;
	}

	public void setFrameIds(int[][] ids) {
		frameIds = ids;
	}

	public void setAnimData(int[][] data) {
		animData = data;
	}

	public void setAnim(int anim, int flags) {
		animIndex = anim;
		frameIndex = animPos = 0;
		// Flags are ORed in, so an animation bit set earlier stays set.
		dirtyFlags |= flags;
	}

	public boolean isAnimEnd() {
		// Column 7 of a row is the frame count at which the animation ends.
		return animData == null || animPos >> 16 >= animData[animIndex][7];
	}

	/** One frame: animation, movement, the callback, then the draw. */
	void exec(float delta) {
		if (animData != null && !isAnimEnd())
			animPos += (int) (animData[animIndex][6] * delta * 60);
		// Holds the last frame once animPos runs past the frame list.
		frameIndex = Math.min(animPos >> 16, frameIds[animIndex].length - 1);
		if ((dirtyFlags & 0x3000) != 0)
			frameId = frameIds[animIndex][frameIndex];
		// Velocity is per second: velX of 0x640000 (100 px/s) over 0.5 s moves 50 px.
		posX += (int) (velX * delta);
		posY += (int) (velY * delta);
		// Velocity changes after the move, so acceleration shows from the next frame.
		velY += (int) (accY * delta);
		if (callback != null)
			callback.update(delta);
		// Checked after the callback, so a node deactivated in its own update is not drawn.
		if (active && frameId != -1)
			Gbd.canvas.writeSprite(frameId, posX >> 16, posY >> 16, colorMask, 1f, 1f, 1f, colorA, scaleX, scaleY,
					rotation, false, false);
	}
}

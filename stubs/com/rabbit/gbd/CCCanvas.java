// Stand-in for the engine com.rabbit.gbd's canvas (a plain stand-in, not a renderer): sprite.act rectangles, 2 backgrounds, a fade.
package com.rabbit.gbd;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CCCanvas {
	private static final int SPRITES = 1024;

	private final AssetManager assets;
	private final int width, height;
	private final int[] sw = new int[SPRITES], sh = new int[SPRITES], sax = new int[SPRITES], say = new int[SPRITES];
	private final int[] color = new int[SPRITES];
	private final String[] word = new String[SPRITES];
	private List<float[]> queue = new ArrayList<>();
	private List<float[]> frame = new ArrayList<>();
	private final Bitmap[] text = new Bitmap[2];
	private final String[] textName = new String[2];
	private final int[] textX = new int[2];
	private CCActionType fade;
	private float fadeTime, fadeLength, fadeAlpha;
	private OnActionCompleted listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CCCanvas(AssetManager assets, int width, int height) {
		this.assets = assets;
		this.width = width;
		this.height = height;
	}

	public void writeSprite(int id, float x, float y, int layer) {
		writeSprite(id, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	public void writeSprite(int id, float x, float y, int layer, float r, float g, float b, float a, float scaleX,
			float scaleY, float rotationDeg, boolean flipX, boolean flipY) {
		if (id < 0 || id >= SPRITES)
			return;
		queue.add(new float[] { id, x, y, layer, r, g, b, a, scaleX, scaleY, rotationDeg });
	}

	public void loadText(String file, int slot, int z) {
		textName[slot] = file;
		textX[slot] = 0;
		text[slot] = null;
		try (InputStream in = assets.open(file)) {
			text[slot] = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			System.err.println("CCCanvas: no texture " + file);
		}
	}

	public void closeText(int slot) {
		text[slot] = null;
		textName[slot] = null;
	}

	public void setTextXVal(int slot, int x) {
		textX[slot] = x;
	}

	/** Reads the whole sprite file: "FIRST[-LAST] WIDTH HEIGHT ANCHORX ANCHORY RRGGBB|AARRGGBB [WORD]". */
	public void loadACTBegin(String file) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(file), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\\s+", 7);
				String[] ids = f[0].split("-");
				int first = Integer.parseInt(ids[0]), last = Integer.parseInt(ids[ids.length - 1]);
				for (int id = first; id <= last; id++) {
					sw[id] = Integer.parseInt(f[1]);
					sh[id] = Integer.parseInt(f[2]);
					sax[id] = Integer.parseInt(f[3]);
					say[id] = Integer.parseInt(f[4]);
					int rgb = (int) Long.parseLong(f[5], 16);
					color[id] = f[5].length() > 6 ? rgb : 0xff000000 | rgb;
					word[id] = f.length > 6 ? f[6] : null;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("CCCanvas: cannot read " + file, e);
		}
	}

	public void initACT(int set) {
	}

	public void loadACTEnd() {
	}

	public void startAction(CCActionType type, int unused, float seconds) {
		fade = type;
		fadeLength = seconds;
		fadeTime = 0;
		fadeAlpha = type == CCActionType.FadeInFromBlack ? 1 : 0;
	}

	public void setCompletionListener(OnActionCompleted l) {
		listener = l;
	}

	/** True when the touch box around (px,py) overlaps sprite spriteId's rectangle drawn at (sx,sy). */
	public boolean collideRectonSprite(int px, int py, int l, int t, int r, int b, int spriteId, int sx, int sy) {
		int left = sx - sax[spriteId], top = sy - say[spriteId];
		return px + r >= left && px - l <= left + sw[spriteId] && py + b >= top && py - t <= top + sh[spriteId];
	}

	/** Called by the frame loop after each frame: the queue becomes the shown frame; the fade runs on. */
	public void endFrame(float seconds) {
		frame = queue;
		queue = new ArrayList<>();
		if (fade == null)
			return;
		CCActionType done = fade;
		fadeTime += seconds;
		float p = fadeLength > 0 ? Math.min(1, fadeTime / fadeLength) : 1;
		fadeAlpha = done == CCActionType.FadeInFromBlack ? 1 - p : p;
		if (p < 1)
			return;
		fade = null;
		if (listener != null) {
			if (done == CCActionType.FadeInFromBlack)
				listener.fadeInCompleted();
			else
				listener.fadeOutCompleted();
		}
	}

	public boolean isSpriteDrawn(int id) {
		return findSprite(id) != null;
	}

	/** {x, y, layer} of the first draw of sprite id in the last completed frame, or null. */
	public float[] findSprite(int id) {
		for (float[] s : frame)
			if ((int) s[0] == id)
				return new float[] { s[1], s[2], s[3] };
		return null;
	}

	public String getTextName(int slot) {
		return textName[slot];
	}

	/** Draws the last completed frame into a view of viewW x viewH pixels. */
	public void draw(Canvas c, int viewW, int viewH) {
		c.save();
		c.scale(viewW / (float) width, viewH / (float) height);
		c.drawColor(Color.BLACK);
		for (int i = 0; i < 2; i++)
			if (text[i] != null)
				c.drawBitmap(text[i], null, new RectF(textX[i], 0, textX[i] + width, height), null);
		for (int layer = 0; layer <= 7; layer++)
			for (float[] s : frame)
				if ((int) s[3] == layer)
					drawSprite(c, s);
		if (fadeAlpha > 0) {
			paint.setColor(Color.BLACK);
			paint.setAlpha((int) (255 * fadeAlpha));
			c.drawRect(0, 0, width, height, paint);
		}
		c.restore();
	}

	private void drawSprite(Canvas c, float[] s) {
		int id = (int) s[0], col = color[id];
		float alpha = Math.max(0, Math.min(1, s[7])) * Color.alpha(col) / 255f;
		c.save();
		c.translate(s[1], s[2]);
		c.rotate(s[10]);
		c.scale(s[8], s[9]);
		c.translate(-sax[id], -say[id]);
		paint.setColor(Color.rgb(tint(Color.red(col), s[4]), tint(Color.green(col), s[5]), tint(Color.blue(col), s[6])));
		paint.setAlpha((int) (255 * alpha));
		c.drawRect(0, 0, sw[id], sh[id], paint);
		if (word[id] != null) {
			boolean dark = Color.red(col) * 299 + Color.green(col) * 587 + Color.blue(col) * 114 < 140000;
			paint.setColor(dark ? Color.WHITE : Color.BLACK);
			paint.setAlpha((int) (255 * alpha));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(Math.min(sh[id] * 0.6f, 1.6f * sw[id] / word[id].length()));
			c.drawText(word[id], sw[id] / 2f, sh[id] / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		}
		c.restore();
	}

	private static int tint(int channel, float f) {
		return (int) (channel * Math.max(0, Math.min(1, f)));
	}
}

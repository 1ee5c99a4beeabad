// Stand-in for the Genius-Android blur library's StackBlur (not served on Maven Central): a plain Java blur of the given radius.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {

    /**
     * Blurs with two passes of a running box average per axis (close to a stack blur's tent);
     * works on a copy unless reuse is true and the bitmap is mutable.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean reuse) {
        Bitmap bitmap = reuse && original.isMutable() ? original
                : original.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int r = Math.max(1, radius / 2);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) blurLine(pixels, y * w, 1, w, r);
            for (int x = 0; x < w; x++) blurLine(pixels, x, w, h, r);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each of n pixels (start, start+step, ...) over the 2r+1 around it, edges repeated. */
    private static void blurLine(int[] pixels, int start, int step, int n, int r) {
        int[] line = new int[n];
        for (int i = 0; i < n; i++) line[i] = pixels[start + i * step];
        int div = 2 * r + 1;
        long[] sum = new long[4];
        for (int i = -r; i <= r; i++) add(sum, line[clamp(i, n)], 1);
        for (int i = 0; i < n; i++) {
            pixels[start + i * step] = (int) (sum[0] / div) << 24 | (int) (sum[1] / div) << 16
                    | (int) (sum[2] / div) << 8 | (int) (sum[3] / div);
            add(sum, line[clamp(i - r, n)], -1);
            add(sum, line[clamp(i + r + 1, n)], 1);
        }
    }

    private static void add(long[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * (c >> 16 & 0xff);
        sum[2] += sign * (c >> 8 & 0xff);
        sum[3] += sign * (c & 0xff);
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : i >= n ? n - 1 : i;
    }
}

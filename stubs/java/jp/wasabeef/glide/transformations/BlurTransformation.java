/*
 * The blur here runs in plain Java, whereas glide-transformations blurs with RenderScript or a
 * stack blur.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Stands for glide-transformations' BlurTransformation(radius, sampling): a Glide bitmap
 * transformation that shrinks the bitmap by sampling, then box-blurs it by radius (three passes
 * each way, close to a Gaussian blur).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling value below 1 becomes 1 here, while the library divides by the value as
        // given, so 0 throws an ArithmeticException there.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != source) {
            small.recycle();
        }
        for (int pass = 0; pass < 3; pass++) {
            blur(pixels, tmp, w, h, 1, w); // rows
            blur(tmp, pixels, h, w, w, 1); // columns
        }
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Box blur along lines of len pixels `step` apart; lines start `lineStep` apart. */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int n = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, bl = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + clamp(k, len) * step];
                a += p >>> 24; r += (p >> 16) & 255; g += (p >> 8) & 255; bl += p & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (bl / n);
                int old = in[base + clamp(i - radius, len) * step];
                int add = in[base + clamp(i + radius + 1, len) * step];
                a += (add >>> 24) - (old >>> 24);
                r += ((add >> 16) & 255) - ((old >> 16) & 255);
                g += ((add >> 8) & 255) - ((old >> 8) & 255);
                bl += (add & 255) - (old & 255);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}

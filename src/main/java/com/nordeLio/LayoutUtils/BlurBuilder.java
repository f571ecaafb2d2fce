package com.nordeLio.LayoutUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred copies of a view or a bitmap, for dialog and mask backgrounds. The image is scaled down
 * before blurring, which softens it further and keeps the work small; the result stays small and
 * is stretched by the drawable that shows it.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float DEFAULT_RADIUS = 7.5f;

    /**
     * Draws the laid-out view into a bitmap and blurs it. The view must have a size.
     */
    public static Bitmap blur(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return blur(view.getContext(), bitmap, DEFAULT_RADIUS);
    }

    /**
     * A blurred, scaled-down copy of the image; radius is in pixels of the scaled copy.
     */
    public static Bitmap blur(Context context, Bitmap image, float radius) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, r, true);
        boxBlur(pass, pixels, width, height, r, false);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** One pass of a box blur along rows (horizontal) or columns, each channel averaged. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, green = 0, blue = 0;
                int from = Math.max(0, i - r), to = Math.min(length - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                }
                int n = to - from + 1;
                out[horizontal ? line * width + i : i * width + line] =
                        (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n);
            }
        }
    }
}

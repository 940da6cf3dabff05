/*
 * Most effects copy the pixels into a row-major int array with pixels(), rewrite each ARGB value
 * and build the result with make(). Neighbourhood effects go through convolve, and hue or
 * saturation effects through hsv. Channel results pass through clamp. Per-pixel effects keep each
 * pixel's alpha. Round corners and watermark draw with a Canvas instead of rewriting pixels, and
 * reflection fills its own double-height buffer.
 */
package imageeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

/**
 * Pixel effects used by MainActivity. Every method returns a new ARGB_8888 bitmap and leaves
 * the source as it is.
 */
public class ImageFilters {

    public ImageFilters() {
    }

    // Pixels below mid grey turn black, the rest white.
    public Bitmap applyBlackFilter(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // grey() weights green most. Pure green gives grey 149 and turns white; pure blue
            // gives 29 and turns black.
            int v = grey(c) < 128 ? 0 : 255;
            px[i] = Color.argb(Color.alpha(c), v, v, v);
        }
        return make(src, px);
    }

    // type 1, 2, 3 raises red, green or blue by percent.
    public Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
        // percent 50 gives factor 1.5, so red 200 becomes 300 and is clamped to 255. A type other
        // than 1, 2 or 3 returns an unchanged copy.
        float f = 1 + percent / 100f;
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            if (type == 1) r = clamp(r * f);
            else if (type == 2) g = clamp(g * f);
            else if (type == 3) b = clamp(b * f);
            px[i] = Color.argb(Color.alpha(c), r, g, b);
        }
        return make(src, px);
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // The same value is added to every channel, so a negative value darkens. For example,
            // 250 + 20 is clamped to 255.
            px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + value),
                    clamp(Color.green(c) + value), clamp(Color.blue(c) + value));
        }
        return make(src, px);
    }

    // Each channel is scaled by its value / 255: (255, 0, 0) keeps only red.
    public Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Red 200 with red factor 128 gives 200*128/255 = 100.4, which rounds to 100.
            px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * red / 255),
                    clamp(Color.green(c) * green / 255), clamp(Color.blue(c) * blue / 255));
        }
        return make(src, px);
    }

    // Each channel is cut down to a multiple of bitOffset.
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            // With bitOffset 64, 200 becomes 192 and 63 becomes 0.
            px[i] = Color.argb(Color.alpha(c), r - r % bitOffset, g - g % bitOffset, b - b % bitOffset);
        }
        return make(src, px);
    }

    // Spreads the channels away from mid grey by ((100 + value) / 100)^2.
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // value 50 gives f = 2.25, so channel 160 becomes 32*2.25 + 128 = 200. value -100 gives f
        // = 0, which makes every channel 128.
        double f = Math.pow((100 + value) / 100, 2);
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Color.argb(Color.alpha(c), clamp((Color.red(c) - 128) * f + 128),
                    clamp((Color.green(c) - 128) * f + 128), clamp((Color.blue(c) - 128) * f + 128));
        }
        return make(src, px);
    }

    public Bitmap applyEmbossEffect(Bitmap src) {
        // The kernel weights sum to 0, so flat areas become grey 128 and only edges show.
        return convolve(src, new double[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 1, 128);
    }

    public Bitmap applyEngraveEffect(Bitmap src) {
        // The weights sum to 0, so flat areas become 95.
        return convolve(src, new double[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    // Random grey noise of up to +-64 on every pixel.
    public Bitmap applyFleaEffect(Bitmap src) {
        // A new Random is made on each call, so the noise differs every time.
        Random rnd = new Random();
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // The same n goes to all three channels, which keeps the noise colourless.
            int n = rnd.nextInt(129) - 64;
            px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + n),
                    clamp(Color.green(c) + n), clamp(Color.blue(c) + n));
        }
        return make(src, px);
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        // The weights sum to 16, so dividing by 16 leaves flat areas unchanged.
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    // Channel = 255 * (channel / 255)^(1 / gamma); values above 1 lighten.
    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // With gamma 2, channel 64 becomes 255*(64/255)^0.5, about 128.
            px[i] = Color.argb(Color.alpha(c), gamma(Color.red(c), red),
                    gamma(Color.green(c), green), gamma(Color.blue(c), blue));
        }
        return make(src, px);
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int v = grey(c);
            px[i] = Color.argb(Color.alpha(c), v, v, v);
        }
        return make(src, px);
    }

    // Hue is multiplied by level (mod 360): red stays, green turns blue, blue turns green at 2.
    public Bitmap applyHueFilter(Bitmap src, int level) {
        // level is used as the hue multiplier, with no shift and saturation unchanged.
        return hsv(src, level, 0, 1);
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            // XOR flips only the low 24 bits, the RGB channels: 0xFF102030 becomes 0xFFEFDFCF, and
            // alpha stays.
            px[i] = px[i] ^ 0x00FFFFFF;
        }
        return make(src, px);
    }

    // Sharpens.
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 1, so flat areas keep their colour and differences from the
        // neighbours are amplified.
        return convolve(src, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    // Twice as tall: the picture on top, its upside-down mirror below.
    public Bitmap applyReflection(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h * 2];
        // getPixels fills only the top half of the double-height buffer.
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            // Row h-1-y is copied into row h+y. With h = 3, rows 2, 1, 0 become rows 3, 4, 5.
            System.arraycopy(px, (h - 1 - y) * w, px, (h + y) * w, w);
        }
        Bitmap out = Bitmap.createBitmap(w, h * 2, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h * 2);
        return out;
    }

    // Corners outside a rounded rectangle of radius round become transparent.
    public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        // createBitmap starts fully transparent, so whatever the rounded rectangle does not cover
        // stays clear.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP shader paints each source pixel at its own position inside the shape.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), round, round, paint);
        return out;
    }

    // Saturation is multiplied by (1 + level), at most 1.
    public Bitmap applySaturationFilter(Bitmap src, int level) {
        // level 1 doubles saturation: 0.3 becomes 0.6, and 0.7 stops at 1.
        return hsv(src, 1, 0, 1 + level);
    }

    // Grey picture lifted by depth, then each channel scaled by its factor.
    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // The lift is added before scaling: grey 100 with depth 20 and red 1.2 gives red 144.
            int v = grey(c) + depth;
            px[i] = Color.argb(Color.alpha(c), clamp(v * red), clamp(v * green), clamp(v * blue));
        }
        return make(src, px);
    }

    // 3x3 average with the centre weighted by value.
    public Bitmap applySmoothEffect(Bitmap src, double value) {
        // The divisor value + 8 equals the kernel sum, so flat areas keep their colour. value 1
        // gives a plain mean of 9 pixels.
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    // Each channel multiplied by the shading colour's channel / 255.
    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        // Each shading channel, 0 to 255, becomes a colour-filter factor of channel/255.
        return applyColorFilterEffect(src, Color.red(shadingColor), Color.green(shadingColor), Color.blue(shadingColor));
    }

    // Hue turned by degree degrees.
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        // degree is added as the hue shift: hue 350 turned by 20 gives 370, which wraps to 10.
        return hsv(src, 1, degree, 1);
    }

    // Draws text at (x, y) (baseline) in color with alpha and text size.
    public Bitmap applyWaterMarkEffect(Bitmap src, String text, int x, int y, int color, int alpha, int size, boolean underline) {
        // The copy is mutable because a Canvas can only draw into a mutable bitmap.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        new Canvas(out).drawText(text, x, y, paint);
        return out;
    }

    // 3x3 kernel (row by row) over every pixel, edges repeated; result / factor + offset.
    private Bitmap convolve(Bitmap src, double[] k, double factor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src), px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    // j%3-1 and j/3-1 run from -1 to 1, so j = 0 is top-left and j = 4 is the
                    // centre. Clamping to the edges repeats border pixels.
                    int xx = Math.min(w - 1, Math.max(0, x + j % 3 - 1));
                    int yy = Math.min(h - 1, Math.max(0, y + j / 3 - 1));
                    int c = in[yy * w + xx];
                    r += Color.red(c) * k[j];
                    g += Color.green(c) * k[j];
                    b += Color.blue(c) * k[j];
                }
                // Alpha comes from the centre pixel only.
                px[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r / factor + offset),
                        clamp(g / factor + offset), clamp(b / factor + offset));
            }
        }
        return make(src, px);
    }

    private Bitmap hsv(Bitmap src, float hueMul, float hueAdd, float satMul) {
        int[] px = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < px.length; i++) {
            Color.colorToHSV(px[i], hsv);
            // The % 360 wraps the hue: 200 times 2 is 400, which becomes 40.
            hsv[0] = (hsv[0] * hueMul + hueAdd) % 360;
            hsv[1] = Math.min(1f, hsv[1] * satMul);
            // Passing the pixel's alpha to HSVToColor keeps transparency.
            px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
        }
        return make(src, px);
    }

    private int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so pixel (x, y) is at index y*w + x.
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    private Bitmap make(Bitmap src, int[] px) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private int grey(int c) {
        // The cast truncates: a weighted sum of 127.9 gives 127.
        return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
    }

    private int gamma(int v, double g) {
        return clamp(255 * Math.pow(v / 255.0, 1 / g));
    }

    private int clamp(double v) {
        // The value is rounded first, then pinned: -3.4 becomes 0 and 254.6 becomes 255.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}

/*
 * Runs every `ImageFilters` effect on a fresh 6x6 picture and checks chosen output pixels against
 * expected colours. Each table row holds a name, the effect as a function, and a checker that gets
 * the source and the output. The loop rebuilds the picture for each row and snapshots its pixels
 * first. It then asserts that the effect returns a new bitmap and leaves the source unchanged, and
 * only then runs the checker. The shared `name` field tells `at` which row it is checking, for the
 * failure messages.
 */
package imageeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Every effect on a 6x6 picture of four 3x3 squares: red, green (top), blue, grey (bottom). */
@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * One instance is used for every row, so no effect may rely on state left by another.
     */
    private final ImageFilters fx = new ImageFilters();
    /**
     * Set by the loop before each row and read by `at` and the checkers, so failure messages name
     * the effect.
     */
    private String name;

    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        // Top-left is red (200, 40, 40), top-right green (40, 200, 40), bottom-left blue (40, 40,
        // 200) and bottom-right grey (100, 100, 100). (0, 0) is in the red square, (4, 0) green,
        // (0, 4) blue and (4, 4) grey.
        for (int y = 0; y < 6; y++)
            for (int x = 0; x < 6; x++)
                b.setPixel(x, y, y < 3 ? (x < 3 ? Color.rgb(200, 40, 40) : Color.rgb(40, 200, 40))
                        : (x < 3 ? Color.rgb(40, 40, 200) : Color.rgb(100, 100, 100)));
        return b;
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** Pixel (x, y) of b is opaque (r, g, bl), each channel within 2. */
    private void at(Bitmap b, int x, int y, int r, int g, int bl) {
        int c = b.getPixel(x, y);
        String msg = name + " (" + x + "," + y + ") = " + Integer.toHexString(c);
        assertEquals(msg, 255, Color.alpha(c));
        // Each channel may differ by 2. For example, greyscale's expected 87 accepts 0.299·200 +
        // 0.587·40 + 0.114·40 ≈ 87.8.
        assertTrue(msg, Math.abs(Color.red(c) - r) <= 2 && Math.abs(Color.green(c) - g) <= 2
                && Math.abs(Color.blue(c) - bl) <= 2);
    }

    private Object[] row(String n, Function<Bitmap, Bitmap> f, BiConsumer<Bitmap, Bitmap> check) {
        return new Object[]{n, f, check};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyEffectChangesItsPixelsAndKeepsTheSource() {
        // Worked examples of the expected values. Boost red 40 gives 40·1.4 = 56 and clamps
        // 200·1.4 to 255. Brightness 80 turns 40 into 120 and clamps 280 to 255. Depth 64 rounds
        // 200 down to 192 and 40 to 0. Gamma 1.8 expects 255·(200/255)^(1/1.8) ≈ 223. Invert gives
        // 255 − 200 = 55 and 255 − 40 = 215.
        Object[][] table = {
            row("black", fx::applyBlackFilter, (s, o) -> { at(o, 0, 0, 0, 0, 0); at(o, 4, 0, 255, 255, 255); }),
            row("boost red", s -> fx.applyBoostEffect(s, 1, 40), (s, o) -> { at(o, 0, 0, 255, 40, 40); at(o, 4, 0, 56, 200, 40); }),
            row("boost green", s -> fx.applyBoostEffect(s, 2, 30), (s, o) -> { at(o, 4, 0, 40, 255, 40); at(o, 0, 0, 200, 52, 40); }),
            row("boost blue", s -> fx.applyBoostEffect(s, 3, 67), (s, o) -> { at(o, 0, 4, 40, 40, 255); at(o, 0, 0, 200, 40, 67); }),
            row("brightness", s -> fx.applyBrightnessEffect(s, 80), (s, o) -> { at(o, 0, 0, 255, 120, 120); at(o, 4, 4, 180, 180, 180); }),
            row("color red", s -> fx.applyColorFilterEffect(s, 255, 0, 0), (s, o) -> { at(o, 0, 0, 200, 0, 0); at(o, 4, 0, 40, 0, 0); }),
            row("color green", s -> fx.applyColorFilterEffect(s, 0, 255, 0), (s, o) -> at(o, 4, 0, 0, 200, 0)),
            row("depth 64", s -> fx.applyDecreaseColorDepthEffect(s, 64), (s, o) -> { at(o, 0, 0, 192, 0, 0); at(o, 4, 4, 64, 64, 64); }),
            row("depth 32", s -> fx.applyDecreaseColorDepthEffect(s, 32), (s, o) -> at(o, 0, 0, 192, 32, 32)),
            row("contrast", s -> fx.applyContrastEffect(s, 70), (s, o) -> { at(o, 0, 0, 255, 0, 0); at(o, 4, 4, 47, 47, 47); }),
            row("emboss", fx::applyEmbossEffect, (s, o) -> { at(o, 1, 1, 128, 128, 128); at(o, 2, 1, 0, 255, 128); }),
            row("engrave", fx::applyEngraveEffect, (s, o) -> at(o, 1, 1, 95, 95, 95)),
            row("flea", fx::applyFleaEffect, (s, o) -> {
                // Flea output varies, so only two things are checked: at least one pixel changes,
                // and every output pixel stays opaque.
                int changed = 0;
                int[] a = pixels(s), b = pixels(o);
                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) changed++;
                    assertEquals(255, Color.alpha(b[i]));
                }
                assertTrue(name, changed > 0);
            }),
            row("gaussian blur", fx::applyGaussianBlurEffect, (s, o) -> { at(o, 0, 0, 200, 40, 40); at(o, 2, 1, 160, 80, 40); }),
            row("gamma", s -> fx.applyGammaEffect(s, 1.8, 1.8, 1.8), (s, o) -> { at(o, 0, 0, 223, 91, 91); at(o, 4, 4, 152, 152, 152); }),
            row("greyscale", fx::applyGreyscaleEffect, (s, o) -> { at(o, 0, 0, 87, 87, 87); at(o, 4, 0, 133, 133, 133); }),
            row("hue", s -> fx.applyHueFilter(s, 2), (s, o) -> { at(o, 0, 0, 200, 40, 40); at(o, 4, 0, 40, 40, 200); at(o, 0, 4, 40, 200, 40); }),
            row("invert", fx::applyInvertEffect, (s, o) -> { at(o, 0, 0, 55, 215, 215); at(o, 4, 4, 155, 155, 155); }),
            row("mean removal", fx::applyMeanRemovalEffect, (s, o) -> { at(o, 0, 0, 200, 40, 40); at(o, 2, 1, 255, 0, 40); }),
            row("reflection", fx::applyReflection, (s, o) -> {
                // The output is 12 rows high. The bottom half mirrors the top half, so row 11
                // repeats row 0 and row 6 shows the blue bottom-left square.
                assertEquals(12, o.getHeight());
                at(o, 0, 0, 200, 40, 40); at(o, 0, 11, 200, 40, 40); at(o, 4, 11, 40, 200, 40); at(o, 0, 6, 40, 40, 200);
            }),
            row("round corner", s -> fx.applyRoundCornerEffect(Bitmap.createScaledBitmap(s, 100, 100, false), 45),
                    (s, o) -> { assertEquals(name, 0, Color.alpha(o.getPixel(0, 0))); at(o, 30, 70, 40, 40, 200); }),
            row("saturation", s -> fx.applySaturationFilter(s, 1), (s, o) -> { at(o, 0, 0, 200, 0, 0); at(o, 4, 4, 100, 100, 100); }),
            row("sepia", s -> fx.applySepiaToningEffect(s, 10, 1.5, 0.6, 0.12), (s, o) -> at(o, 0, 0, 146, 58, 12)),
            row("smooth", s -> fx.applySmoothEffect(s, 100), (s, o) -> { at(o, 0, 0, 200, 40, 40); at(o, 2, 1, 196, 44, 40); }),
            row("shading cyan", s -> fx.applyShadingFilter(s, Color.CYAN), (s, o) -> at(o, 0, 0, 0, 40, 40)),
            row("shading yellow", s -> fx.applyShadingFilter(s, Color.YELLOW), (s, o) -> at(o, 0, 4, 40, 40, 0)),
            row("tint", s -> fx.applyTintEffect(s, 100), (s, o) -> { at(o, 0, 0, 93, 200, 40); at(o, 4, 0, 40, 93, 200); }),
            row("watermark", s -> fx.applyWaterMarkEffect(s, "WW", 0, 5, 0xFF00FF00, 80, 24, true), (s, o) -> {
                // The watermark's position is not checked. It passes if at least one pixel gained
                // more than 30 in green over the source.
                int greener = 0;
                int[] a = pixels(s), b = pixels(o);
                for (int i = 0; i < a.length; i++) if (Color.green(b[i]) > Color.green(a[i]) + 30) greener++;
                assertTrue(name, greener > 0);
            }),
        };
        for (Object[] r : table) {
            name = (String) r[0];
            // A new picture for each row, so no effect sees another row's output.
            Bitmap src = picture();
            int[] before = pixels(src);
            Bitmap out = ((Function<Bitmap, Bitmap>) r[1]).apply(src);
            assertNotSame(name, src, out);
            // The snapshot taken before the effect must equal the source afterwards: every effect
            // writes to a new bitmap.
            assertArrayEquals(name + " changed its source", before, pixels(src));
            ((BiConsumer<Bitmap, Bitmap>) r[2]).accept(src, out);
        }
    }
}

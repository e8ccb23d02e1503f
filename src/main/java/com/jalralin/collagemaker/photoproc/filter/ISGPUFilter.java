package com.jalralin.collagemaker.photoproc.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import java.util.Random;

/**
 * Filter of a photo: the position of the chosen filter in the filter list and its FilterParams.
 * GPU rendering is not rebuilt here; apply renders the params on the CPU.
 */
public class ISGPUFilter {
    private byte filterType = 0;
    private FilterParams filterParams = new FilterParams();

    public byte getFilterType() {
        return filterType;
    }

    public void setFilterType(byte filterType) {
        this.filterType = filterType;
    }

    public FilterParams getFilterParams() {
        return filterParams;
    }

    public void setFilterParams(FilterParams filterParams) {
        this.filterParams = filterParams;
    }

    /**
     * Returns a new filtered bitmap and leaves the source untouched. When the params change
     * nothing, the source itself is returned.
     */
    public Bitmap apply(Bitmap src) {
        FilterParams p = filterParams;
        if (src == null || src.isRecycled() || p == null || p.isEmpty() || p.getAlpha() <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        float[][] px = colorAndTone(in, p);
        if (p.getSharpen() > 0) {
            for (float[] ch : px) {
                sharpen(ch, w, h, p.getSharpen());
            }
        }
        int[] out = new int[in.length];
        Random random = new Random(w * 31L + h);
        float cx = w / 2.0f, cy = h / 2.0f;
        float half = dist(cx, cy), diag = dist(w, h);
        // The light glow is a warm screen blend falling off from the top-left corner.
        float[] glow = {1.0f, 0.63f, 0.31f};
        for (int y = 0, i = 0; y < h; y++) {
            for (int x = 0; x < w; x++, i++) {
                float t = Math.max(0, (dist(x - cx, y - cy) / half - 0.3f) / 0.7f);
                float shade = 1 - p.getVignette() * 0.8f * t * t * (3 - 2 * t);
                float light = 1 - dist(x, y) / diag;
                light = p.getLightAlpha() * light * light;
                float noise = p.getGrain() == 0 ? 0 : (random.nextFloat() * 2 - 1) * p.getGrain() * 1000;
                int c = in[i];
                int rgb = 0;
                for (int k = 0; k < 3; k++) {
                    float v = px[k][i] * shade;
                    v += (255 - v) * light * glow[k] + noise;
                    float o = (c >> (16 - 8 * k)) & 0xff;
                    rgb = (rgb << 8) | clamp(o + (v - o) * p.getAlpha());
                }
                out[i] = (c & 0xff000000) | rgb;
            }
        }
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dst.setPixels(out, 0, w, 0, 0, w, h);
        return dst;
    }

    /**
     * Hue, saturation, warmth, contrast and fade as one colour matrix, then lightness, highlights,
     * shadows and the two tints from each pixel's luminance. Returns the R, G, B planes.
     */
    private static float[][] colorAndTone(int[] in, FilterParams p) {
        ColorMatrix cm = new ColorMatrix();
        // Hue rotation keeping luminance; the -10..10 range turns the hue by up to 60 degrees.
        double a = Math.toRadians(p.getHue() * 6);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        cm.set(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0});
        ColorMatrix step = new ColorMatrix();
        step.setSaturation(p.getSaturation());
        cm.postConcat(step);
        step.setScale(1 + 0.2f * p.getWarmth(), 1 + 0.03f * p.getWarmth(), 1 - 0.2f * p.getWarmth(), 1);
        cm.postConcat(step);
        float c = p.getContrast(), f = p.getFade() * 0.25f;
        cm.postConcat(linear(c, 128 * (1 - c)));
        // Fade lifts black towards a quarter grey and keeps white.
        cm.postConcat(linear(1 - f, 255 * f));
        float[] m = cm.getArray();

        // Tone offset per luminance level: lightness peaks at mid grey, highlights at 2/3 and
        // shadows at 1/3; black and white stay put.
        float[] tone = new float[256];
        for (int l = 0; l < 256; l++) {
            float x = l / 255.0f;
            tone[l] = 255 * (p.getLightness() * 0.3f * 4 * x * (1 - x)
                    + (p.getHighlights() - 1) * 0.3f * 6.75f * x * x * (1 - x)
                    + (p.getShadows() - 1) * 0.3f * 6.75f * x * (1 - x) * (1 - x));
        }
        int hc = p.getHighlightsTintColor(), sc = p.getShadowsTintColor();
        float hi = hc == 0 ? 0 : p.getHighlightsTintIntensity() * 0.5f;
        float sh = sc == 0 ? 0 : p.getShadowsTintIntensity() * 0.5f;

        float[][] px = new float[3][in.length];
        float[] v = new float[3];
        for (int i = 0; i < in.length; i++) {
            int col = in[i];
            float r = (col >> 16) & 0xff, g = (col >> 8) & 0xff, b = col & 0xff;
            for (int k = 0; k < 3; k++) {
                v[k] = m[5 * k] * r + m[5 * k + 1] * g + m[5 * k + 2] * b + m[5 * k + 4];
            }
            int l = clamp(0.299f * v[0] + 0.587f * v[1] + 0.114f * v[2]);
            float lum = l / 255.0f;
            float kh = hi * lum * lum, ks = sh * (1 - lum) * (1 - lum);
            for (int k = 0; k < 3; k++) {
                float t = v[k] + tone[l];
                t += (((hc >> (16 - 8 * k)) & 0xff) - t) * kh;
                t += (((sc >> (16 - 8 * k)) & 0xff) - t) * ks;
                px[k][i] = t;
            }
        }
        return px;
    }

    private static ColorMatrix linear(float scale, float offset) {
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Unsharp mask: adds amount times the difference to the 4-neighbour mean. */
    private static void sharpen(float[] ch, int w, int h, float amount) {
        float[] s = ch.clone();
        for (int y = 0, i = 0; y < h; y++) {
            for (int x = 0; x < w; x++, i++) {
                float n = s[y > 0 ? i - w : i] + s[y < h - 1 ? i + w : i]
                        + s[x > 0 ? i - 1 : i] + s[x < w - 1 ? i + 1 : i];
                ch[i] = s[i] + amount * 2 * (s[i] - n / 4);
            }
        }
    }

    private static float dist(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}

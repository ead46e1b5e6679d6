// Stand-in for the image-edit library's PhotoProcessing, written for this app.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0};

    /**
     * Filters run as plain Java pixel math here, unlike the library's PhotoProcessing, which calls
     * into native code.
     */
    public static Bitmap processImage(Bitmap src, int index) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        p = filter(p, w, h, index);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] filter(int[] p, int w, int h, int index) {
        switch (index) {
            case 1: return color(blur(p, w, h, 2), tone(1f, 0.9f, 22, 22, 22)); // soften
            case 2: return color(p, tone(0.9f, 0.65f, -10, -10, -5)); // dark
            case 3: return color(p, tone(0.7f, 1.2f, -10, -25, -40)); // classic
            case 4: return color(p, tone(1.8f, 1.1f, -12, -12, -12)); // vivid
            case 5: return color(p, SEPIA);
            case 6: return color(p, tone(0f, 1.3f, -38, -38, -38)); // black and white
            case 7: return color(p, tone(1.2f, 1.4f, -60, -40, -30)); // film
            case 8: return color(p, tone(0.35f, 0.85f, 45, 30, 5)); // memory
            case 9: return color(p, tone(0.8f, 0.75f, 70, 60, 65)); // yoghurt
            case 10: return color(p, tone(0.5f, 0.7f, 40, 40, 45)); // fading
            case 11: return glow(p, blur(p, w, h, 6));
            case 12: return mosaic(p, w, h);
            default: return p;
        }
    }

    // 3x4 rgb matrix: saturation s, then gain g and per-channel offsets
    private static float[] tone(float s, float g, float... off) {
        float[] lum = {0.213f, 0.715f, 0.072f};
        float[] m = new float[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                m[i * 4 + j] = g * ((1 - s) * lum[j] + (i == j ? s : 0));
            }
            m[i * 4 + 3] = off[i];
        }
        return m;
    }

    private static int[] color(int[] p, float[] m) {
        for (int i = 0; i < p.length; i++) {
            int c = p[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            p[i] = c & 0xff000000 | row(m, 0, r, g, b) << 16 | row(m, 4, r, g, b) << 8 | row(m, 8, r, g, b);
        }
        return p;
    }

    private static int row(float[] m, int o, int r, int g, int b) {
        return Math.max(0, Math.min(255, Math.round(m[o] * r + m[o + 1] * g + m[o + 2] * b + m[o + 3])));
    }

    private static int[] blur(int[] p, int w, int h, int r) {
        return pass(pass(p, w, h, r, 1, w), h, w, r, w, 1);
    }

    // box blur along lines of n pixels (step apart), the lines lying stride apart
    private static int[] pass(int[] s, int n, int lines, int r, int step, int stride) {
        int[] d = new int[s.length];
        for (int l = 0; l < lines; l++) {
            int o = l * stride;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, s[o + Math.max(0, Math.min(n - 1, i)) * step], 1);
            }
            for (int i = 0; i < n; i++) {
                d[o + i * step] = pack(sum, 2 * r + 1);
                add(sum, s[o + Math.max(0, i - r) * step], -1);
                add(sum, s[o + Math.min(n - 1, i + r + 1) * step], 1);
            }
        }
        return d;
    }

    // screen blend of the picture with its blurred copy
    private static int[] glow(int[] p, int[] b) {
        for (int i = 0; i < p.length; i++) {
            int c = p[i] & 0xff000000;
            for (int k = 0; k < 24; k += 8) {
                c |= 255 - (255 - (p[i] >> k & 255)) * (255 - (b[i] >> k & 255)) / 255 << k;
            }
            p[i] = c;
        }
        return p;
    }

    // tiles of the average colour, with half-bright joints
    private static int[] mosaic(int[] p, int w, int h) {
        int n = Math.max(4, Math.min(w, h) / 32);
        for (int by = 0; by < h; by += n) {
            for (int bx = 0; bx < w; bx += n) {
                int ex = Math.min(bx + n, w), ey = Math.min(by + n, h);
                int[] sum = new int[4];
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        add(sum, p[y * w + x], 1);
                    }
                }
                int c = pack(sum, (ex - bx) * (ey - by));
                int joint = c & 0xff000000 | (c & 0xfefefe) >> 1;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        p[y * w + x] = x == bx || y == by ? joint : c;
                    }
                }
            }
        }
        return p;
    }

    private static void add(int[] sum, int c, int k) {
        sum[0] += k * (c >>> 24);
        sum[1] += k * (c >> 16 & 255);
        sum[2] += k * (c >> 8 & 255);
        sum[3] += k * (c & 255);
    }

    private static int pack(int[] sum, int n) {
        return sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
    }
}

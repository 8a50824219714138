/*
 * Stands in for androidx.renderscript.ScriptIntrinsicBlur (RenderScript support mode, not served
 * here). Only what util/BlurUtil.kt calls: create, setRadius, setInput and forEach. forEach runs a
 * separable Gaussian blur over the four 8-bit channels of the input, with edge pixels repeated past
 * the border and sigma = 0.4 * radius + 0.6, as the RenderScript intrinsic does.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        this.input = ain;
    }

    public void forEach(Allocation aout) {
        int width = input.getType().width;
        int height = input.getType().height;
        float[] kernel = kernel(radius);
        int r = kernel.length / 2;
        int[] rows = new int[width * height];
        // Horizontal pass into rows, then vertical pass into the output.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int p = input.pixels[y * width + Math.min(width - 1, Math.max(0, x + k))];
                    float w = kernel[k + r];
                    a += w * (p >>> 24);
                    red += w * ((p >> 16) & 0xFF);
                    g += w * ((p >> 8) & 0xFF);
                    b += w * (p & 0xFF);
                }
                rows[y * width + x] = argb(a, red, g, b);
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int p = rows[Math.min(height - 1, Math.max(0, y + k)) * width + x];
                    float w = kernel[k + r];
                    a += w * (p >>> 24);
                    red += w * ((p >> 16) & 0xFF);
                    g += w * ((p >> 8) & 0xFF);
                    b += w * (p & 0xFF);
                }
                aout.pixels[y * width + x] = argb(a, red, g, b);
            }
        }
    }

    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    private static int argb(float a, float r, float g, float b) {
        return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}

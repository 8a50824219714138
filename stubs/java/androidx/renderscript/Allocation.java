/*
 * Stands in for androidx.renderscript.Allocation (RenderScript support mode, not served here). Only
 * what util/BlurUtil.kt calls: createFromBitmap, createTyped, getType and copyTo(Bitmap). The
 * allocation keeps the bitmap's pixels as ARGB ints in memory.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public static final int USAGE_SHARED = 0x0080;

    public enum MipmapControl {
        MIPMAP_FULL
    }

    private final Type type;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        Allocation allocation = new Allocation(new Type(b.getWidth(), b.getHeight()));
        b.getPixels(allocation.pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap b) {
        b.setPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
    }
}

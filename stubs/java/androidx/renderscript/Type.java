/*
 * Stands in for androidx.renderscript.Type (RenderScript support mode, not served here): the 2D size
 * of an Allocation, passed from Allocation.getType to Allocation.createTyped in util/BlurUtil.kt.
 */
package androidx.renderscript;

public class Type {

    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

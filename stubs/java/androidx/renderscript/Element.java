/*
 * Stands in for androidx.renderscript.Element (RenderScript support mode, not served here). Only
 * U8_4, the element of a 4-channel 8-bit (ARGB_8888) allocation that util/BlurUtil.kt passes to
 * ScriptIntrinsicBlur.create.
 */
package androidx.renderscript;

public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}

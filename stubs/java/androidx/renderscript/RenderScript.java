/*
 * Stands in for androidx.renderscript.RenderScript (RenderScript support mode, shipped with the SDK
 * build tools, not served here). Only what util/BlurUtil.kt calls: create and destroy. The work is
 * done on the JVM by Allocation and ScriptIntrinsicBlur, so the context holds no native resources.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context ctx) {
        return new RenderScript();
    }

    public void destroy() {
    }
}

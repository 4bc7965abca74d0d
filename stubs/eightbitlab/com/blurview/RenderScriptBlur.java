/*
 * Stand-in for BlurView's RenderScriptBlur (not served): only made and handed to BlurView.setupWith.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}

/*
 * Stand-in for BlurView (not served): the members the app calls. It blurs nothing; it lays a
 * plain translucent white over what is behind it, so the content under it stays dimmed.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCCFFFFFF);
    }

    public BlurView setupWith(ViewGroup rootView, RenderScriptBlur algorithm) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }
}

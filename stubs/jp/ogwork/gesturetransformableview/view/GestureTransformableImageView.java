/*
 * Stand-in for jp.ogwork's GestureTransformableImageView (not served by this build's repository):
 * the members the app calls. The picture is shown whole and centred in the view; dragging moves it.
 * The gesture flags of the constructor are kept but pinch and rotate gestures are not done here.
 */
package jp.ogwork.gesturetransformableview.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class GestureTransformableImageView extends ImageView {

    private final int gestureFlag;
    private float lastX;
    private float lastY;

    public GestureTransformableImageView(Context context, int gestureFlag) {
        super(context);
        this.gestureFlag = gestureFlag;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}

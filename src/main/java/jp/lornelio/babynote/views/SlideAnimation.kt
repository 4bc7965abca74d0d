/*
 * Animates a view's height up to maxHeight (SHOW) or down to zero (HIDE), starting from the given
 * height. Each run's duration scales with the distance left.
 */
package jp.lornelio.babynote.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class SlideAnimation(val view: View, val height: Int, val maxHeight: Int, val type: Int) : Animation() {

    companion object {
        val SHOW = 2
        val HIDE = 3
    }

    init {
        if (type == SHOW) {
            // For height 100 and maxHeight 400: 500*300/400 = 375 ms.
            duration = Math.round(500 * (maxHeight - height).toFloat() / maxHeight).toLong()
        } else if (type == HIDE) {
            duration = Math.round(500 * height.toFloat() / maxHeight).toLong()
        }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        var i = 0
        if (type == SHOW) {
            i = Math.round(height + (maxHeight - height) * interpolatedTime)
        } else if (type == HIDE) {
            i = Math.round(height * (1 - interpolatedTime))
        }
        // Any other type sets the height to 0 on every frame.
        view.layoutParams.height = i
        view.requestLayout()
    }
}

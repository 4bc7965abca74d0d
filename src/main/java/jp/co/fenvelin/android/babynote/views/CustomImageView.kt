/*
 * Clips drawing to the view bounds with the top two corners rounded by the radius_textfield
 * dimension and square bottom corners, then lets ImageView draw inside that clip.
 */
package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import jp.co.fenvelin.android.babynote.R

/**
 * マージンを超えて画像が表示されないようにするImageView
 */
class CustomImageView(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun onDraw(canvas: Canvas) {

        if (canvas != null) {
            //ルートのmarginを超えて表示されないようにする
            val rad = context.resources.getDimensionPixelSize(R.dimen.radius_textfield).toFloat()
            // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners are rounded.
            val radii = floatArrayOf(rad, rad, rad, rad, 0f, 0f, 0f, 0f )
            val path = Path()
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
            canvas.clipPath(path)
        }

        super.onDraw(canvas)
    }

}

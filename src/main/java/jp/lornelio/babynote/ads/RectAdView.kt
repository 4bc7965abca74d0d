/*
 * An ImageView for rectangle ads that pads its left and right sides and sizes its height from its
 * width at a fixed 320:250 ratio.
 */
package jp.lornelio.babynote.ads

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import jp.co.fenvelin.android.babynote.R

/**
 * RectAdView
 */
@SuppressLint("AppCompatCustomView")
class RectAdView(context: Context?) : ImageView(context) {
    init {
        val r = context!!.resources.getDimensionPixelSize(R.dimen.carousel_padding)
        setPadding(r, 0, r, 0)
        setAdjustViewBounds(true)
    }

    // 通常の広告サイズは320x250

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // 指定された幅
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // 独自に高さを決める
        val height = (widthSize * 250 / 320.0).toInt()
        // For example, a 1080px width gives 1080*250/320.0 = 843.75, which is truncated to 843.
        setMeasuredDimension(widthSize, height)

        // 親に伝える
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // Passes the computed size on with the original modes, so ImageView's own measuring works
        // within it and makes the final setMeasuredDimension call.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, wSpecMode)
                , MeasureSpec.makeMeasureSpec(height, hSpecMode))
    }
}

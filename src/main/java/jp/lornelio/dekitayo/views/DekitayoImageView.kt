/*
 * Passing the width's measure spec again as the height spec makes the measured height follow the
 * width, whatever the layout gives for height.
 */
package jp.lornelio.dekitayo.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * できたよの写真: 幅に合わせた正方形で表示する
 */
class DekitayoImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

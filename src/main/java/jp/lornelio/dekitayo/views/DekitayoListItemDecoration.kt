/*
 * Spaces grid cells evenly by giving every cell the same inset on all four sides.
 */
package jp.lornelio.dekitayo.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * グリッドの各セルの周りに margin の半分ずつ余白を付け、セル同士の間を margin にする
 */
class DekitayoListItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer halving: an odd margin such as 9 gives 4 per side, so cells sit 8 apart and the
        // grid's outer edges get 4.
        val half = margin / 2
        outRect.set(half, half, half, half)
    }
}

/*
 * Keeps the last full canvas size across configuration changes.
 */
package jp.co.fenvelin.android.babynote.viewmodels

import androidx.lifecycle.ViewModel

class SummaryViewModel : ViewModel() {

    private var canvasWidth: Int = 0
    private var canvasHeight: Int = 0

    fun setCanvasSize(width: Int, height: Int) {
        // A zero in either dimension leaves the stored size unchanged.
        if (width != 0 && height != 0) {
            canvasWidth = width
            canvasHeight = height
        }
    }

    /**
     * Returns [width, height], which is [0, 0] until a full size is set.
     */
    fun getCanvasSize() = listOf(canvasWidth, canvasHeight)

}

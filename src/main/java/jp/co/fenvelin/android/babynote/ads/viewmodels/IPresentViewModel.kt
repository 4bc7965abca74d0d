/*
 * The contract a present-list screen reads: observable items, a count of new ones, and a tap
 * handler.
 */
package jp.co.fenvelin.android.babynote.ads.viewmodels

import jp.co.fenvelin.android.babynote.models.PresentItem
import kotlinx.coroutines.flow.StateFlow

/**
 * プレゼント一覧と新着の数、タップの受け口
 */
interface IPresentViewModel {
    val presentItems: StateFlow<List<PresentItem>>

    fun countNewPresent(): Int

    fun onPresentClicked(presentId: String)
}

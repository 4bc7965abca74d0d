/*
 * Fetches present items and records, by id, that one was tapped.
 */
package jp.co.fenvelin.android.babynote.repositories.present

import jp.co.fenvelin.android.babynote.models.PresentItem

/**
 * プレゼント一覧の取得と、タップ済みの記録
 */
interface IPresentRepository {
    suspend fun getPresentItems(): List<PresentItem>

    suspend fun updateClickedState(presentId: String)
}

package jp.co.fenvelin.android.babynote.fragments.osusumes

import org.json.JSONArray

/**
 * おすすめプレゼントの一覧 (更新日と広告の配列)
 */
data class OsusumePresentInfo(val lastUpdate: String, val ad: JSONArray)

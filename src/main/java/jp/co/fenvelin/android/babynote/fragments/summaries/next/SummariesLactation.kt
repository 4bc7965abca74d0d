package jp.co.fenvelin.android.babynote.fragments.summaries.next

/**
 * Minute fields pack hours and minutes together: 1 h 25 min is stored as 85.
 */
class SummariesLactation(
    val recDate: Long,
    val dataType: Long,
    var value: Long, // 吸った合計 ミリ秒
    var leftCount: Long, // 左の回数
    var rightCount: Long, // 右の回数
    var leftMinute: Long, // 左の合計時間 (60 * 時) + 分
    var rightMinute: Long, // 右の合計時間 (60 * 時) + 分
    var milkCount: Long, // 粉ミルクの回数
    var breastMilkCount: Long, // 搾乳母乳の回数
    var milkMinute: Long, // 粉ミルクの量
    var breastMilkMinute: Long // 搾乳母乳の量
) {
    /**
     * Nothing here keeps these lists in step with the counts.
     */
    val milkValues: MutableList<Long> = arrayListOf() // 粉ミルク
    val breastMilkValues: MutableList<Long> = arrayListOf() // 搾乳母乳
}

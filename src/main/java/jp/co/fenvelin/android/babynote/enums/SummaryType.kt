package jp.co.fenvelin.android.babynote.enums

/**
 * まとめ画面の種類。ordinal が SummaryPagerAdapter.type の値 (0=日, 1=jyunyu, 2=onennne, 3=omutu, 4=note, 5=all)
 */
enum class SummaryType {
    Day,
    Jyunyu,
    Onennne,
    Omutu,
    Note,
    All,
    Celebration
}

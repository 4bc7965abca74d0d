/*
 * Holds one integer counter per record kind, each starting at zero, as a plain mutable container
 * with no logic of its own.
 */
package jp.co.fenvelin.android.babynote.models

//
// 記録集計モデル
//
class Total {
    /**
     * Every counter is an independent public var; nothing here keeps them consistent or bounded.
     */
    var milk: Int = 0
    var jyunyu: Int = 0
    var breastMilk: Int = 0
    var oshikko: Int = 0
    var unchi: Int = 0
    var sakunyuu: Int = 0
    var rinyuusyoku: Int = 0
    var oyatsu: Int = 0
    var hanamizu: Int = 0
    var seki: Int = 0
    var taion: Int = 0
    var haku: Int = 0
    var hatsunetsu: Int = 0
    var hosshin: Int = 0
    var naku: Int = 0
    var kega: Int = 0
    var byouin: Int = 0
    var onenne: Int = 0
    var ryouhou: Int = 0
    var mokuyoku: Int = 0
    var odekake: Int = 0
    var kusuri: Int = 0
    var nomimono: Int = 0
    var free: Int = 0
}

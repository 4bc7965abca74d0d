package jp.co.fenvelin.android.babynote.ads

// 初回のプレゼント案内は L のプレゼント画面と同じもの
typealias FirstPresentFragment = jp.lornelio.babynote.ads.PresentFragment

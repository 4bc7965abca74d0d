/*
 * Defines a fixed set of event constants, each returning one constant name string through the
 * IEvent contract's getEventName. Every constant stores its string in a private val and returns it
 * unchanged, so the result never depends on call order or shared state. The strings follow a
 * verb-prefix pattern such as add_, tap_, update_ or view_ followed by a label, mostly in
 * Japanese. Callers pick a constant and ask it for its name; nothing here emits or sends anything.
 */
package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * The Kotlin constant name and the returned string are independent: renaming a constant leaves the
 * emitted name alone, while editing a string changes it for every caller.
 */
enum class NormalEvents : IEvent {
    /**
     * AddFirstBabyInfo and AddBabyInfo differ only in their label, so the two stay distinguishable
     * wherever these names are collected.
     */
    AddFirstBabyInfo {
        private val eventName = "add_初回赤ちゃん情報"
        override fun getEventName(): String {
            return eventName
        }
    },
    AddBabyInfo {
        private val eventName = "add_赤ちゃん情報"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * CompleteInAppReview is the only constant with the complete_ prefix; every other one uses
     * add_, delete_, tap_, update_ or view_.
     */
    CompleteInAppReview {
        private val eventName = "complete_InAppReview"
        override fun getEventName(): String {
            return eventName
        }
    },

    DeleteBabyInfo {
        private val eventName = "delete_赤ちゃん情報"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * Every tap_ constant from here on returns its string unchanged on every call, e.g.
     * TapFirstUser yields tap_はじめて使う方.
     */
    TapFirstUser {
        private val eventName = "tap_はじめて使う方"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapFamilyUser {
        private val eventName = "tap_ご家族の方"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapCSV {
        private val eventName = "tap_CSVデータ_送信"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapLater {
        private val eventName = "tap_あとで"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapLaterReview {
        private val eventName = "tap_あとでレビューする"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapGetCodeAndPassword {
        private val eventName = "tap_コードとパスワードを取得"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapDataSyncConfirm {
        private val eventName = "tap_データの同期_確認する"
        override fun getEventName(): String {
            return eventName
        }
    },
    /**
     * Home day navigation comes as a pair, TapHomePreviousDay and TapHomeNextDay, whose strings
     * share the tap_ホーム_ stem and differ only in the final label.
     */
    TapHomePreviousDay {
        private val eventName = "tap_ホーム_前日"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapHomeNextDay {
        private val eventName = "tap_ホーム_翌日"
        override fun getEventName(): String {
            return eventName
        }
    },
    /**
     * The four summary constants cover previous and next for both week and day, all sharing the
     * tap_まとめ_ stem; TapSummaryNexDay below is the next-day entry.
     */
    TapSummaryPreviousWeek {
        private val eventName = "tap_まとめ_前週"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapSummaryPreviousDay {
        private val eventName = "tap_まとめ_前日"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapSummaryNextWeek {
        private val eventName = "tap_まとめ_翌週"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapSummaryNexDay {
        private val eventName = "tap_まとめ_翌日"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapFAQ {
        private val eventName = "tap_よくある質問"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapReview {
        private val eventName = "tap_レビューする"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapNotifyFamilyRecord {
        private val eventName = "tap_家族が記録したときに通知する"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * The three tap_検温セル_ constants share a stem and each add one label segment; the word
     * Coronavirus in their constant names does not appear in the strings.
     */
    TapCoronavirusRecordInduction {
        private val eventName = "tap_検温セル_記録導線"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapCoronavirusGuide {
        private val eventName = "tap_検温セル_説明"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapCoronavirusGuideRemove {
        private val eventName = "tap_検温セル_説明_表示を消す"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapCoronavirus {
        private val eventName = "tap_検温表示"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapShowNoMore {
        private val eventName = "tap_今後表示しない"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapApproval {
        private val eventName = "tap_承認"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * The three invitation-code constants keep distinct full strings, so
     * TapCancelInvitationCodeDialog is reported apart from confirming or sending.
     */
    TapConfirmInvitationCode {
        private val eventName = "tap_招待コードを確認"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapSendInvitationCode {
        private val eventName = "tap_招待コードを送る"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapCancelInvitationCodeDialog {
        private val eventName = "tap_招待コード発行確認ダイアログでキャンセル"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapBornButton {
        private val eventName = "tap_生まれたよ"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapRestoreUser {
        private val eventName = "tap_復元コードをお持ちの方"
        override fun getEventName(): String {
            return eventName
        }
    },
    TapWriteRequest {
        private val eventName = "tap_要望を書く"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * The update_ prefix mirrors AddBabyInfo and DeleteBabyInfo, giving the baby-info label add,
     * update and delete variants.
     */
    UpdateBabyInfo {
        private val eventName = "update_赤ちゃん情報"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * Only these two constants use the view_ prefix.
     */
    ViewBackupBanner {
        private val eventName = "view_バックアップバナー"
        override fun getEventName(): String {
            return eventName
        }
    },

    ViewButtonSortBanner {
        private val eventName = "view_ボタン並び替えバナー"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapVaccineOsusume {
        private val eventName = "tap_ワクチンおすすめ"
        override fun getEventName(): String {
            return eventName
        }
    },

    TapHomeTabDoubleTap {
        private val eventName = "tap_ホームタブ_ダブルタップ"
        override fun getEventName(): String {
            return eventName
        }
    },

    /**
     * Each constant supplies its own getEventName body; a new constant follows the same private
     * val and override pattern.
     */
    TapFirstFamilyStart {
        private val eventName = "tap_家族初回_はじめる"
        override fun getEventName(): String {
            return eventName
        }
    },

}

/*
 * Gathers current app settings, stored preferences and database counts and reports each one as an
 * analytics user property through GoogleAnalytics4.getInstance().setUserProperty. Each setter
 * reads one source, maps it to a constant of a nested enum implementing IUserProperty, and passes
 * that constant on, so the enum supplies both key and value text. setUserPropertyAll runs all the
 * setters in one pass, and the public setters can also be called on their own. Numeric and
 * free-text properties use one-constant enums whose mutable value is set just before sending, so
 * it stays on the enum singleton until the next call overwrites it.
 */
package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

import android.content.Context

import java.time.Duration
import java.time.LocalDate

import jp.co.fenvelin.android.babynote.core.AnalyticsPref
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Setting

object UserProperties {

    /**
     * Reads the backup flag and the user key before anything is sent. The owner id goes out only
     * when the data is backed up and a key exists, so a user without a backup gets no owner_id. In
     * family mode the key comes from getMamaUserIdForFamily instead of getUserKey. Start mode and
     * days from first open are private, so this is the only path that sends them.
     */
    fun setUserPropertyAll(context: Context ) {
        val prefIsBackedUp = Setting.isBackedUp()
        val prefUserKey = if (Setting.isFamily()) FirebasePref.getMamaUserIdForFamily(context) else FirebasePref.getUserKey(context)
        setShareMode(context)
        setNotification(context)
        setStartMode(context)
        setDaysFromFirstOpen(context)
        setAge(context)
        setNumberOfChildren(context)
        setLactationNotification()
        setMilkNotification()
        setFamilyNotification(context)
        setAutoStopSetting()
        setScreenSleepSetting()
        setTemperatureCheckSetting()
        setRelationshipChildren(AnalyticsPref.getRelationship(context))
        if (prefIsBackedUp && prefUserKey != null) {
            setOwnerId(prefUserKey)
        }
        setAppliedCampaignStatus(context)
    }

    /**
     * Branch order decides the result: when isFamily() is true the device reports ShareGuest even
     * if the family setting is also on. Host needs the family setting plus getFamilyExists
     * returning exactly true, so a null answer falls through to NoShare.
     */
    fun setShareMode(context: Context) {
        val value = when {
            Setting.isFamily() -> Share.ShareGuest
            Setting.isFamilySetting() && FirebasePref.getFamilyExists(context) == true -> Share.ShareHost
            else -> Share.NoShare
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    fun setNotification(context: Context) {
        val isOK = GoogleAnalytics4.canNotify(context)
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) Notification.OK else Notification.NG)
    }

    /**
     * Sends nothing while the stored ordinal is -1. Any other value must be 0 to 3, because
     * fromOrdinal uses first() and throws NoSuchElementException when no constant matches.
     */
    @Suppress("SameParameterValue")
    private fun setStartMode(context: Context) {
        val ordinal = AnalyticsPref.getStartMode(context)
        // -1 means no start mode has been stored
        if (ordinal == -1) return
        val startMode = StartMode.fromOrdinal(ordinal)
        GoogleAnalytics4.getInstance().setUserProperty(startMode)
    }

    /**
     * Counts days between the two midnights, so time of day is ignored. With first open on the 1st
     * and today the 4th, the gap is 72 hours, which toDays turns into 3. A missing date sends
     * nothing, and so does a date in the future.
     */
    @Suppress("SameParameterValue")
    private fun setDaysFromFirstOpen(context: Context) {
        val firstOpenDate = AnalyticsPref.getFirstOpenDate(context) ?: return
        val to = LocalDate.now()
        val daysBetween = Duration.between(firstOpenDate.atStartOfDay(), to.atStartOfDay()).toDays()
        if (daysBetween < 0) return // 異常ケース
        GoogleAnalytics4.getInstance().setUserProperty(DaysFromFirstOpen.Value.apply { value = daysBetween.toInt() })
    }

    /**
     * Skipped until a baby has been set up. Only the selected baby's birthday is used, turned into
     * age text by Baby.getAfterBirthYearMonths.
     */
    fun setAge(context: Context) {
        if (!Setting.isBabyInit()) return
        val babyTbl = AppDatabase(context).selectBabyTblById(Setting.selectedBabyId())
        val age = Baby.getAfterBirthYearMonths(babyTbl.birthday, null, false)
        GoogleAnalytics4.getInstance().setUserProperty(Age.Value.apply { value = age })
    }

    /**
     * Counts every row of the baby table, not just the selected baby, so two registered children
     * send 2.
     */
    fun setNumberOfChildren(context: Context) {
        if (!Setting.isBabyInit()) return
        val allCount = AppDatabase(context).selectBabyTblAll().size
        GoogleAnalytics4.getInstance().setUserProperty(NumberOfChildren.Value.apply { value = allCount })
    }

    fun setLactationNotification() {
        val isOK = Setting.isJunyuAlarm()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) LactationNotification.ON else LactationNotification.OFF)
    }

    fun setMilkNotification() {
        val isOK = Setting.isMilkAlarm()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) MilkNotification.ON else MilkNotification.OFF)
    }

    /**
     * Reports ON only when the Firebase notify flag and the family setting are both true; if
     * either is off it sends OFF.
     */
    fun setFamilyNotification(context: Context) {
        val isOK = FirebasePref.isNotify(context) && Setting.isFamilySetting()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) FamilyNotification.ON else FamilyNotification.OFF)
    }

    fun setAutoStopSetting() {
        val isOK = Setting.isStopTimerEnabled()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) AutoStopSetting.ON else AutoStopSetting.OFF)
    }

    fun setScreenSleepSetting() {
        val isOK = Setting.isSleep()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) ScreenSleepSetting.ON else ScreenSleepSetting.OFF)
    }

    fun setTemperatureCheckSetting() {
        val isOK = Setting.getTemperatureCheckSetting()
        GoogleAnalytics4.getInstance().setUserProperty(if (isOK) TemperatureCheckSetting.ON else TemperatureCheckSetting.OFF)
    }

    /**
     * Any id other than -1 must be one of 1 to 11, or fromId throws NoSuchElementException.
     */
    fun setRelationshipChildren(relationId: Int) {
        // -1 means no relationship has been stored
        if (relationId == -1) return
        val relation = Relationship.fromId(relationId)
        GoogleAnalytics4.getInstance().setUserProperty(relation)
    }

    private fun setOwnerId(ownerId: String) {
        GoogleAnalytics4.getInstance().setUserProperty(OwnerId.Value.apply { value = ownerId })
    }

    /**
     * Reads the flag under is_applied_campaign with false as the default, so a preference that was
     * never written reports NOT_APPLIED.
     */
    fun setAppliedCampaignStatus(context: Context) {
        val campaignPref = CampaignPref(context)
        val value = when {
            campaignPref.getBoolean("is_applied_campaign", false) -> AppliedCampaignStatus.APPLIED
            else -> AppliedCampaignStatus.NOT_APPLIED
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    /**
     * Each reported property is a key/value pair: keyName names the user property and valueName is
     * the text recorded for it.
     */
    interface IUserProperty {
        val keyName: String
        val valueName: String
    }

    /**
     * keyName has a constructor default, so every constant of one enum shares the same key and
     * only valueName differs. The other enums below follow the same pattern.
     */
    enum class Share(override val keyName: String = "share_mode", override val valueName: String) : IUserProperty {
        /** 共有なし */
        NoShare(valueName = "\u5171\u6709\u3057\u3066\u3044\u306a\u3044"),

        /** 共有元 */
        ShareHost(valueName = "\u5171\u6709\u5143"),

        /** 共有先 */
        ShareGuest(valueName = "\u5171\u6709\u5148"),
    }

    enum class Notification(override val keyName: String = "notification", override val valueName: String) : IUserProperty {
        OK(valueName = "\u901a\u77e5\u8a31\u53ef"), NG(valueName = "\u901a\u77e5\u975e\u8a31\u53ef")
    }

    /**
     * The stored start-mode ordinal is matched against declaration order (NewSanzen 0, NewSango 1,
     * Family 2, Restore 3), so reordering these constants changes which mode a saved number maps
     * to.
     */
    enum class StartMode(override val keyName: String = "start_mode", override val valueName: String) : IUserProperty {
        NewSanzen(valueName = "\u306f\u3058\u3081\u3066\u306e\u65b9_\u7523\u524d"), NewSango(valueName = "\u306f\u3058\u3081\u3066\u306e\u65b9_\u7523\u5f8c"), Family(valueName = "\u3054\u5bb6\u65cf\u306e\u65b9"), Restore(valueName = "\u5fa9\u5143\u30b3\u30fc\u30c9\u3092\u304a\u6301\u3061\u306e\u65b9");

        companion object {
            fun fromOrdinal(ordinal: Int) = StartMode.values().first { it.ordinal == ordinal }
        }
    }

    /**
     * The single Value constant holds a mutable count. valueName is a getter, so it reads value
     * when asked: a count of 3 is sent as "3".
     */
    enum class DaysFromFirstOpen(override val keyName: String = "days_from_first_open", var value: Int = 0) : IUserProperty {
        Value {
            override val valueName get() = value.toString()
        },
    }

    enum class Age(override val keyName: String = "age", var value: String = "") : IUserProperty {
        Value {
            override val valueName get() = value
        },
    }

    enum class NumberOfChildren(override val keyName: String = "number_of_children", var value: Int = 0) : IUserProperty {
        Value {
            override val valueName get() = value.toString()
        },
    }

    /**
     * valueName is the constant's own name, so this and the following ON/OFF enums send the
     * literal text ON or OFF.
     */
    enum class LactationNotification(override val keyName: String = "lactation_notification") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class MilkNotification(override val keyName: String = "milk_notification") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class FamilyNotification(override val keyName: String = "family_notification") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class AutoSaveSetting(override val keyName: String = "auto_save_setting") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class AutoStopSetting(override val keyName: String = "auto_stop_setting") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class ScreenSleepSetting(override val keyName: String = "screen_sleep_setting") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    enum class TemperatureCheckSetting(override val keyName: String = "show_temperature_setting") : IUserProperty {
        ON, OFF;

        override val valueName = name
    }

    /**
     * Only the numeric id is sent as the value, so FATHER records "2". label is kept beside it but
     * is not used by valueName.
     */
    @Suppress("unused")
    enum class Relationship(override val keyName: String = "relationship_children", val id: Int, val label: String) : IUserProperty {
        MOTHER(id = 1, label = "\u30de\u30de"),
        FATHER(id = 2, label = "\u30d1\u30d1"),
        MATERNAL_GRANDMOTHER(id = 3, label = "\u304a\u3070\u3042\u3061\u3083\u3093\uff08\u6bcd\u65b9\uff09"),
        MATERNAL_GRANDFATHER(id = 4, label = "\u304a\u3058\u3044\u3061\u3083\u3093\uff08\u6bcd\u65b9\uff09"),
        PATERNAL_GRANDMOTHER(id = 5, label = "\u304a\u3070\u3042\u3061\u3083\u3093\uff08\u7236\u65b9\uff09"),
        PATERNAL_GRANDFATHER(id = 6, label = "\u304a\u3058\u3044\u3061\u3083\u3093\uff08\u7236\u65b9\uff09"),
        MATERNAL_AUNT(id = 7, label = "\u304a\u3070\u3055\u3093\uff08\u6bcd\u65b9\uff09"),
        MATERNAL_UNCLE(id = 8, label = "\u304a\u3058\u3055\u3093\uff08\u6bcd\u65b9\uff09"),
        PATERNAL_AUNT(id = 9, label = "\u304a\u3070\u3055\u3093\uff08\u7236\u65b9\uff09"),
        PATERNAL_UNCLE(id = 10, label = "\u304a\u3058\u3055\u3093\uff08\u7236\u65b9\uff09"),
        OTHER(id = 11, label = "\u305d\u306e\u4ed6");

        override val valueName = id.toString()

        companion object {
            fun fromId(id: Int) = values().first { it.id == id }
        }
    }

    /**
     * Set from the user key chosen in setUserPropertyAll, using the same one-constant pattern as
     * the count properties.
     */
    enum class OwnerId(override val keyName: String = "owner_id", var value: String = "") : IUserProperty {
        Value {
            override val valueName get() = value
        },
    }

    enum class AppliedCampaignStatus(override val keyName: String = "applied_campaign_status", override val valueName: String) : IUserProperty {
        NOT_APPLIED(valueName = "\u672a\u5fdc\u52df"),
        APPLIED(valueName = "\u5fdc\u52df\u6e08\u307f"),
    }
}

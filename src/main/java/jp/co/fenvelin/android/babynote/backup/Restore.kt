/*
 * Restores a user's backup from Firestore into local settings, preferences and the local database,
 * then reports the outcome through a Listener. run reads the Users document, restoreUser copies
 * its settings, and getFamily, getChildren and getRecords then run in turn, each one started from
 * the previous success callback. getRecords clears the local baby tables, fetches each non-deleted
 * child and its Records, and a background thread polls the shared finishCount and error fields
 * until every child is accounted for. onComplete receives an exception on failure, a Warning when
 * some child lacked a name or birthday, or null otherwise.
 */
package jp.co.fenvelin.android.babynote.backup

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import jp.co.fenvelin.android.babynote.core.AnalyticsPref
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNConst
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.babynote.utils.deleteFlg

/**
 * context is used for preferences and the local database; listener receives the result of a run.
 */
class Restore(private val context: Context, private val listener: Listener) {

    @Suppress("SENSELESS_COMPARISON")
    fun run(mamaUserKey: String) {
        // If the snapshot or the exception is null, the callback returns early and the listener is
        // not called for that run.
        FirebaseFirestoreUtil.getDocumentByDocumentId("Users", mamaUserKey, object : FirebaseFirestoreUtil.DocumentSnapshotListener {
            override fun onSuccess(documentSnapshot: DocumentSnapshot?) {
                if (documentSnapshot == null) return

                // Settings are saved synchronously before the family query starts, so they are in
                // place even if a later step fails.
                restoreUser(documentSnapshot)

                // May be null; it is passed down to getRecords to decide which restored baby
                // becomes the selected one.
                val selectedChild = documentSnapshot.getString("selectedChild")
                getFamily(mamaUserKey, selectedChild)
            }

            override fun onFailure(e: FirebaseFirestoreException?) {
                if (e == null) return
                e.printStackTrace()
                listener.onComplete(e)
            }

            override fun onFailure(e: Exception?) {
                if (e == null) return
                e.printStackTrace()
                listener.onComplete(e)
            }

        })
    }

    @Suppress("SENSELESS_COMPARISON", "DEPRECATION")
    private fun restoreUser(user: DocumentSnapshot){

        // Missing alarm values become the string "null", because toString on a null value returns
        // "null".
        val setting = user["setting"] as Map<String, Any>
        val milkAlarm = setting["milkAlarm"].toString()
        val lactationAlarm = setting["lactationAlarm"].toString()
        val isApplied = user.getBoolean("isAppliedCampaign") ?: false
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK, milkAlarm)
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU, lactationAlarm)
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK_TERM, setting["milkAlarmTerm"].toString())
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM, setting["lactationAlarmTerm"].toString())

        // isNotify must be present in the document; if it is absent, the !! throws.
        val isNotify =  user.getBoolean("isNotify")!!
        FirebasePref.setNotify(context, isNotify)
        user.getLong("relationshipWithChildren")?.let {
            val relationship = it.toInt()
            AnalyticsPref.setRelationship(context, relationship)
        }

        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_MODE, AppConsts.SETTING_MODE_MAMA)
        if (isApplied){
            CampaignPref(context).putBoolean("is_applied_campaign", true)
        }

        val ga4 = GoogleAnalytics4.getInstance()
        // String.toBoolean is true only for "true" ignoring case, so a stored "null" or any other
        // text reports OFF.
        ga4.setUserProperty(if (milkAlarm.toBoolean())  UserProperties.MilkNotification.ON else UserProperties.MilkNotification.OFF)
        ga4.setUserProperty(if (lactationAlarm.toBoolean())  UserProperties.LactationNotification.ON else UserProperties.LactationNotification.OFF)
        ga4.setUserProperty(if (isNotify)  UserProperties.FamilyNotification.ON else UserProperties.FamilyNotification.OFF)

        // The relationship is read a second time here so that the analytics property matches the
        // saved preference.
        user.getLong("relationshipWithChildren")?.let {
            ga4.setUserProperty(UserProperties.Relationship.fromId(it.toInt()))
        }
    }

    private fun getFamily(mamaUserKey: String, selectedChild: String?){
        FirebaseFirestoreUtil.getDocumentByOneField("Families", "mamaUserKey", mamaUserKey, object : FirebaseFirestoreUtil.QuerySnapshotListener {
            override fun onSuccess(querySnapshot: QuerySnapshot?) {
                // Any non-null snapshot is counted, even an empty one, which stores a family count
                // of 0.
                querySnapshot?.let { saveNumberOfFamily(it) }
                // The family-init flag is set only when at least one Families document matched
                // this user.
                if (querySnapshot != null && querySnapshot.size() > 0){
                    LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true")
                    UserProperties.setShareMode(context)
                }
                // Children are fetched whatever the family result was.
                getChildren(mamaUserKey, selectedChild)
            }
            override fun onFailure(e: Exception?) {
                listener.onComplete(e)
            }

            override fun onFailure(e: FirebaseFirestoreException?) {
                listener.onComplete(e)
            }
        })
    }

    private fun saveNumberOfFamily(querySnapshot: QuerySnapshot){
        // A missing status gives null and is not counted; for example, three documents with two
        // approved store 2.
        val status = querySnapshot.count { it.getLong("status")?.equals(KNConst.APPROVED) == true }
        FirebasePref.setNumberOfFamily(context, status)
        UserProperties.setShareMode(context)
    }


    private fun getChildren(mamaUserKey: String, selectedChild: String?){
        FirebaseFirestoreUtil.getCollectionByDocumentId("Users", mamaUserKey, "Children", object : FirebaseFirestoreUtil.QuerySnapshotListener {
            override fun onSuccess(querySnapshot: QuerySnapshot?) {
                val childIds = ArrayList<String>()
                if (querySnapshot != null) {
                    for (snapshot in querySnapshot) {
                        // Children carrying the delete flag are left out, so they are neither
                        // restored nor counted.
                        val flg = snapshot.deleteFlg()
                        Logger.d("### getChildren deleteFlg:[${flg}] ###")

                        if (!flg) {
                            val childId = snapshot.id
                            childIds.add(childId)
                        }
                    }
                }
                // A null snapshot gives an empty list, and getRecords still runs, which still
                // clears local data.
                getRecords(mamaUserKey, childIds, selectedChild)
            }

            override fun onFailure(e: FirebaseFirestoreException?) {
                if (e == null) return
                e.printStackTrace()
                listener.onComplete(e)
            }

            override fun onFailure(e: Exception?) {
                if (e == null) return
                e.printStackTrace()
                listener.onComplete(e)
            }

        })

    }



    @Volatile
    var finishCount = 0
    /**
     * Set by any failed fetch; the polling thread stops at the next check after it sees this flag.
     */
    @Volatile
    var error = false
    /**
     * Set when any child document lacks a name or birthday; it is passed to the listener on
     * success.
     */
    private var warning: Warning? = null
    /**
     * Bound to the main looper so that the listener is always called on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Suppress("SENSELESS_COMPARISON", "DEPRECATION")
    private fun getRecords(mamaUserKey: String, childIds: List<String>, selectedChild: String?) {

        val db = AppDatabase(context)

        // Every local baby and its data are deleted before anything is downloaded.
        val selectBabyTbls = db.selectBabyTblAll()
        for (baby in selectBabyTbls) {
            db.deleteAll(baby.babyId)
            db.deleteBabyTbl(baby)
        }

        // One writable handle is shared by all inserts in the callbacks below and is closed only
        // in the success post.
        val writableDatabase = db.writableDatabase

        for (i in childIds.indices) {
            FirebaseFirestoreUtil.getDocumentByDocumentId("Children", childIds[i], object : FirebaseFirestoreUtil.DocumentSnapshotListener {

                override fun onSuccess(documentSnapshot: DocumentSnapshot?) {
                    if (documentSnapshot!!.getString("name") == null || documentSnapshot.getDate("birthday") == null) {
                        warning = Warning()
                    }
                    val baby = Backup.getChild(documentSnapshot)
                    // The id is the child's index in childIds, not the order of callbacks; for
                    // example, the second non-deleted child always gets id 1.
                    baby.babyId = i.toLong()
                    db.insertBabyTblForFamily(writableDatabase, baby)


                    // With no selectedChild, every inserted child overwrites the setting, so the
                    // child whose callback runs last ends up selected.
                    if (selectedChild == null) {
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, baby.babyId.toString())
                    } else {
                        if (childIds[i] == selectedChild) {
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, baby.babyId.toString())
                        }
                    }

                    FirebaseFirestoreUtil.getCollectionByDocumentId("Children", childIds[i], "Records", object : FirebaseFirestoreUtil.QuerySnapshotListener {
                        override fun onSuccess(querySnapshot: QuerySnapshot?) {
                            if (querySnapshot != null) {
                                for (snapshot in querySnapshot) {
                                    // Records that come back null or are marked deleted are
                                    // skipped; their details and other rows are inserted along
                                    // with them.
                                    val record = Backup.getRecord(db.getRecordId_debug(writableDatabase), mamaUserKey, baby.babyId, snapshot)
                                    if (record != null && !record.isDelete){
                                        db.insertRecordTbl_debug(writableDatabase, record)
                                        for (detail in record.details) {
                                            db.insertDetailTbl_debug(writableDatabase, detail)
                                        }

                                        if (record.other != null) {
                                            db.insertOtherTbl_debug(writableDatabase, record.other)
                                        }
                                    }
                                }
                            }
                            // A child counts as finished only after all of its records have been
                            // written.
                            finishCount++
                        }

                        override fun onFailure(e: FirebaseFirestoreException?) {
                            if (e != null) {
                                e.printStackTrace()
                            }
                            // A records failure sets error without counting; the poller leaves on
                            // error, so the count is no longer needed.
                            error = true
                        }

                        override fun onFailure(e: Exception?) {
                            if (e != null) {
                                e.printStackTrace()
                            }
                            error = true
                        }
                    })
                }

                override fun onFailure(e: FirebaseFirestoreException?) {
                    if (e != null) {
                        e.printStackTrace()
                    }
                    // Failures while fetching the child itself both count the child and flag the
                    // error.
                    error = true
                    finishCount++
                }

                override fun onFailure(e: Exception?) {
                    if (e != null) {
                        e.printStackTrace()
                    }
                    error = true
                    finishCount++
                }
            })
        }

        Thread {
            // Polls every 500 ms; with three children it loops until finishCount reaches 3, and
            // with no children it skips the loop and completes at once.
            while (childIds.size != finishCount) {
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Any failure is reported as a plain Exception, not the original cause.
                if (error) {
                    handler.post {
                        listener.onComplete(Exception())
                    }
                    return@Thread
                }
            }

            // The database is closed on the main thread before the listener gets the warning, or
            // null.
            handler.post {
                writableDatabase.close()
                listener.onComplete(warning)
            }
        }.start()

    }


    /**
     * e is null on full success, a Warning when the restore completed with incomplete child data,
     * or the failure otherwise.
     */
    interface Listener {
        fun onComplete(e: Exception?)
    }

    /**
     * Carries no message; it only tells the caller that some restored child had no name or
     * birthday.
     */
    inner class Warning : Exception()
}

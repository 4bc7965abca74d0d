/*
 * Queries each server-linked baby's Records collection in parallel. The listeners share recDates
 * and a countdown of pending queries, so the update and onComplete run once, after the last query
 * answers.
 */
package jp.co.fenvelin.android.babynote.backup

import android.app.Activity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.networks.FirebasePref

/**
 * 手動同期: サーバーにあってこの端末にない記録を、赤ちゃんごとに取り込む。
 * 終わると (読めなかった赤ちゃんがあっても) onComplete を呼ぶ。
 */
class ManualSync {
    fun done(activity: Activity, onComplete: () -> Unit) {
        val userKey = FirebasePref.getUserKey(activity)
        val dao = AppDatabase(activity)
        // A baby without a serverId has no document path and is skipped.
        val babies = dao.selectBabyTblAll().filter { !it.serverId.isNullOrEmpty() }
        // With no user key or no linked baby, onComplete runs at once, before this method returns.
        if (userKey == null || babies.isEmpty()) {
            onComplete()
            return
        }
        val recDates = ArrayList<Long>()
        // Completion listeners without an executor run on the main thread, so this counter and
        // recDates need no lock.
        var remaining = babies.size
        for (baby in babies) {
            FirebasePref.initFirebaseFirestore().collection("Children").document(baby.serverId!!)
                .collection("Records").get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        for (document in task.result!!) {
                            // Records whose server id already exists locally are skipped, so
                            // running this again inserts no duplicates.
                            if (dao.selectRecordTblFromServerId(document.id) != DataSync.ID_NOT_FOUND) continue
                            val record = Backup.getRecord(dao.recordId, userKey, baby.babyId, document) ?: continue
                            if (record.isDelete) continue
                            dao.insertRecordTbl(record)
                            record.details.forEach { dao.insertDetailTbl(it) }
                            record.other?.let { dao.insertOtherTbl(it) }
                            recDates.add(record.recDate)
                        }
                    }
                    // The countdown also drops on a failed query, so one unreadable baby does not
                    // hold back completion.
                    remaining--
                    if (remaining == 0) {
                        if (recDates.isNotEmpty()) RecordManager.sendUpdate(activity, recDates)
                        onComplete()
                    }
                }
        }
    }
}

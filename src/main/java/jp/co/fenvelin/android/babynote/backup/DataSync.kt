/*
 * Keeps the local baby and record tables in step with Firestore for a shared family setup by
 * holding snapshot listeners on the root user's children and on each child's records. After
 * createInstance builds the singleton, watchAfterPrepare must be called with an activity. It
 * resolves the root user key, through a Families lookup if no key is stored, then starts the
 * children listener and, after a family-version check, one records listener per local baby that
 * has a server id. Record snapshots are queued on one shared background executor and written into
 * the local database by sync, between main-thread posts that show and hide a progress bar.
 * Children changes insert or delete baby rows, update sleep state and can restart the record
 * listeners, and finishWatching removes all listeners.
 */
package jp.co.fenvelin.android.babynote.backup

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.co.fenvelin.android.babynote.managers.RecordButtonSortManager
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.networks.RecordLog
import jp.lornelio.dekitayo.managers.DekitayoReloadManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil
import jp.co.fenvelin.android.babynote.utils.deleteFlg
import jp.co.fenvelin.android.babynote.utils.getMamaUserKey
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Sleeping

/**
 * Holds all listener registrations and sync state; its lateinit fields are set only when the init
 * block runs under the family setting, which isInit records.
 */
class DataSync(val context: Context) {
    companion object {
        const val ID_NOT_FOUND: Long = -1
        const val SERVERID_NULL_ERROR = "baby.serverId==null"
        const val GET_FAMILIES_SIZE_ERROR = "Families size is 0"
        /**
         * Replaced by createInstance only while absent or not initialized, so an initialized
         * instance keeps the context it was first built with.
         */
        private var instance: DataSync? = null
        @JvmStatic
        fun getInstance(): DataSync? {
            // Null until createInstance has been called.
            return instance
        }

        @JvmStatic
        fun createInstance(context: Context) {
            val sSyncHistory = getInstance()
            // An instance built while the family setting was off has isInit false, so calling this
            // again after the setting is turned on replaces it with a working one.
            if (sSyncHistory == null || !sSyncHistory.isInit) {
                instance = DataSync(context)
            }
        }
    }

    private lateinit var dao: AppDatabase // ローカルデータベース アクセス用
    private lateinit var db: FirebaseFirestore // クラウドデータベース アクセス用
    private var listenerChild: ListenerRegistration? = null // 子供ドキュメントリスナー
    /**
     * Keyed by baby serverId; endRecords keeps the keys but sets their values to null, which
     * watchChildrenRecordDocument treats as free to register again.
     */
    private var listenerRecords: MutableMap<String?, ListenerRegistration?> = HashMap() // 記録ドキュメントリスナー
    /**
     * Keyed by Children document id; endChildren clears it because watchChildrenDocument skips any
     * id already present as a key.
     */
    private var listenerChildren: MutableMap<String?, ListenerRegistration?> = HashMap() // 子供情報ドキュメントリスナー
    private lateinit var userKey: String // 自身のユーザーキー
    private var mamaUserKey: String? = null // ルートとなるユーザーのユーザーキー
    /**
     * True when the family-version response equals OK; it is read only when a slow sync is logged.
     */
    private var familyVersionCheckResult: Boolean = false
    /**
     * Written on the main thread when a record batch starts and read in updateView to time that
     * batch.
     */
    private var dialogStartTime: Long = 0 // ダイアログが開始された時間
    private var activity: Activity? = null
    private var progressBar: ProgressBar? = null
    private var progressBarLayout: FrameLayout? = null

    /**
     * Loaded once in init; sync writes the new time to preferences only, so every query this
     * instance builds uses the loaded value, and 0 means no updateAt filter is added.
     */
    private var lastDataGetDateTime: Long = 0 // 前回データ取得時間

    /**
     * Created on first use in watchRecordsSub and reused across listener restarts.
     */
    private var recordsExecutor: ExecutorService? = null

    private var isInit = false

    // mamaUserKeyを設定 ファミリーの場合は保存済みの値、それ以外は自身のuserKey
    private fun setUserKeys() {
        userKey = FirebasePref.getUserKey(context)
        mamaUserKey = if (!Setting.isFamily()) {
            userKey
        } else {
            // For a family member the stored key can be null, in which case watchAfterPrepare
            // looks it up in Families.
            FirebasePref.getMamaUserIdForFamily(context)
        }
        val ms = "### mamaUserKey:[$mamaUserKey] ###"
        Logger.d(ms)
    }

    fun watchAfterPrepare(activity: Activity) {
        this.activity = activity
        // Both views are looked up in this activity's layout and may be null; later uses go
        // through safe calls.
        progressBar = activity.findViewById(R.id.horizontal_progress_bar)
        progressBarLayout = activity.findViewById(R.id.progress_bar_layout)
        // A null key leads to the Families lookup, which calls watch itself once it finds the key.
        if (mamaUserKey != null) {
            watch()
        } else {
            watchAfterGetMamaUserKey()
        }
    }

    // mamaUserKey取得
    private fun watchAfterGetMamaUserKey() {
        FirebaseFirestoreUtil.getDocumentByOneField(
            "Families",
            "familyUserKey",
            userKey,
            object : FirebaseFirestoreUtil.QuerySnapshotListener {
                override fun onSuccess(v: QuerySnapshot?) {
                    // Exactly one Families document must match; none, several or a null snapshot
                    // is logged and watching never starts.
                    if (v == null || v.size() != 1) {
                        val e = RuntimeException(GET_FAMILIES_SIZE_ERROR)
                        Logger.e(e, "", userKey, null)
                    } else {
                        mamaUserKey = v.getMamaUserKey()
                        if (Setting.isFamily()) {
                            // Only a family member stores the key, so the next setUserKeys reads
                            // it instead of querying again.
                            FirebasePref.setMamaUserIdForFamily(context, mamaUserKey)
                        }
                        watch()
                    }
                }

                override fun onFailure(e: FirebaseFirestoreException?) = logFamiliesFailure(e, e?.code?.value())
                override fun onFailure(e: Exception?) = logFamiliesFailure(e, null)
            })
    }

    // A failed Families lookup is logged as the other listeners log theirs; watching does not start.
    private fun logFamiliesFailure(e: Exception?, code: Int?) {
        e ?: return
        Logger.e(e, "FireStoreSyncErr at:Families, Code:" + code + ", ErrMsg:" + e.message, userKey, null)
    }

    private fun watch() {
        // A family member watches at once; the root user first confirms that a Families document
        // names it; with neither setting nothing is watched.
        if (Setting.isFamily()) {
            startWatching()
        } else if (Setting.isFamilySetting()) {
            startWatchingAfterFamilyDocumentConfirm()
        }
    }

    private fun startWatching() {
        watchChildren()
        watchRecords()
    }

    private fun startWatchingAfterFamilyDocumentConfirm() {
        FirebaseFirestoreUtil.getDocumentByOneField(
            "Families",
            "mamaUserKey",
            userKey,
            object : FirebaseFirestoreUtil.QuerySnapshotListener {
                override fun onSuccess(v: QuerySnapshot?) {
                    // A null snapshot makes this comparison false, so it starts watching just like
                    // a non-empty result.
                    if (v?.size() == 0) {
                        val e = RuntimeException(GET_FAMILIES_SIZE_ERROR)
                        Logger.e(e, "", userKey, null)
                    } else {
                        startWatching()
                    }
                }

                override fun onFailure(e: FirebaseFirestoreException?) = logFamiliesFailure(e, e?.code?.value())
                override fun onFailure(e: Exception?) = logFamiliesFailure(e, null)
            })
    }

    // データ取得（記録）
    private fun watchRecords() {
        if (!Setting.isFamilySetting()) {
            return
        }
        // The callback drops a null response; any other response still starts the listeners, and
        // the OK check is kept only for logging.
        KNInitTask.getFamilyVersion(userKey) { response: String? ->
            response ?: return@getFamilyVersion
            familyVersionCheckResult = response == "OK"
            watchRecordsSub()
        }
    }

    // データ取得（記録）
    @Synchronized
    private fun watchRecordsSub() {
        // Removing the old registrations first nulls every map entry, so each baby below gets a
        // fresh listener instead of being skipped.
        endRecords()
        val uiHandler = Handler(Looper.getMainLooper())
        // One single-thread executor is shared by every baby's listener, so their
        // snapshots are synced one at a time, in submission order.
        val singleThreadExecutor = recordsExecutor
            ?: Executors.newSingleThreadExecutor().also { recordsExecutor = it }
        // Only babies already in the local table get listeners; a baby inserted later is picked up
        // when onSuccessFromUserChildren calls watchRecords again.
        val babies = dao.selectBabyTblAll()
        for (baby in babies) {
            watchChildrenRecordDocument(baby, uiHandler, singleThreadExecutor)
        }
    }

    private fun getCollectionReference(baby: BabyTbl) : Query? {
        // A baby without a server id has no Records path; it is logged and gets no listener.
        if (baby.serverId.isNullOrEmpty()) {
            val e = RuntimeException(SERVERID_NULL_ERROR)
            Logger.e(e, "", userKey, null)
            return null
        }
        var query = FirebaseFirestoreUtil.getCollectionReferenceByDocumentId(
            "Children",
            baby.serverId!!,
            "Records"
        ) as Query
        // The filter uses at-or-after, so documents updated exactly at the saved time are
        // delivered again; sync skips ADDED changes for records it already stores.
        if (lastDataGetDateTime != 0L) {
            query = query.whereGreaterThanOrEqualTo(
                "updateAt",
                Timestamp(Date(lastDataGetDateTime))
            )
        }
        return query
    }

    // データ取得（記録）
    private fun watchChildrenRecordDocument(
        baby: BabyTbl,
        uiHandler: Handler,
        executorService: ExecutorService?
    ) {
        listenerRecords[baby.serverId]
        // A live registration under this server id means the baby is already watched.
        if (listenerRecords[baby.serverId] != null) {
            return
        }
        var collectionReference= getCollectionReference(baby) ?: return
        listenerRecords[baby.serverId] = collectionReference
            .addSnapshotListener { queryDocumentSnapshots: QuerySnapshot?, error: FirebaseFirestoreException? ->
                handleErrors(error)
                // Errors are only logged; the snapshot, which may be null on error, is still
                // handed on, so the bar is shown and hidden either way.
                handleSnapshotFromChildrenRecord(uiHandler, executorService, queryDocumentSnapshots)
            }
    }

    private fun handleErrors(error: FirebaseFirestoreException?) {
        if (error == null) {
            return
        }
        val ms =
            "FireStoreSyncErr at:Users-Children-Records, Code:" + error.code.value() + ", ErrMsg:" + error.message
        Logger.e(error, ms, userKey, null)
    }

    private fun handleSnapshotFromChildrenRecord(
        handler: Handler, executorService: ExecutorService?, queryDocumentSnapshots: QuerySnapshot?
    ) {
        // Each batch runs on the shared single-thread executor, so batches from different babies
        // never overlap in sync; the !! needs the non-null executor that watchRecordsSub passes.
        executorService!!.submit {
            // Posted to the main thread, so it may run after sync has already started; it is
            // skipped while the activity is finishing.
            handler.post {
                if (activity != null && activity!!.isFinishing) return@post
                progressBarLayout?.visibility = FrameLayout.VISIBLE
                dialogStartTime = System.currentTimeMillis()
            }
            if (queryDocumentSnapshots != null) {
                sync(queryDocumentSnapshots)
            }
            // Posted only after sync returns on this thread, so the bar is hidden after the
            // database writes; it is posted even for a null snapshot.
            handler.post {
                updateView(queryDocumentSnapshots)
            }
        }
    }

    // データ同期
    @Synchronized
    private fun sync(queryDocumentSnapshots: QuerySnapshot) {
        // Uses its own database helper built on the activity rather than the dao field.
        val dao = AppDatabase(activity)
        val recDates = ArrayList<Long>()
        var i = 0
        // Progress is set to the index before each change, so with 5 changes it goes from 0 to 4
        // against a max of 5.
        progressBar?.max = queryDocumentSnapshots.documentChanges.size
        for (dc in queryDocumentSnapshots.documentChanges) {
            progressBar?.progress = i
            i++
            val recordId = dao.selectRecordTblFromServerId(dc.document.id)
            // A record document's parent is its Records collection, whose parent is the Children
            // document that carries the baby's server id.
            val baby = dao.selectBabyTblFromServerId(dc.document.reference.parent.parent!!.id)
            when (dc.type) {
                DocumentChange.Type.ADDED -> {
                    // An ADDED change for a record already stored locally is ignored, which covers
                    // the full first snapshot a restarted listener delivers.
                    if (recordId == ID_NOT_FOUND) {
                        val idFromPrefKey = dao.recordId
                        // A null result or a record flagged as deleted is skipped, so a deleted
                        // record is not inserted.
                        val r = Backup.getRecord(
                            idFromPrefKey,
                            userKey,
                            baby,
                            dc.document
                        ) ?: continue
                        if (r.isDelete) continue
                        dao.insertRecordTbl(r)
                        for (d in r.details) {
                            dao.insertDetailTbl(d)
                        }
                        if (r.other != null) {
                            dao.insertOtherTbl(r.other)
                        }
                        recDates.add(r.recDate)
                        // 睡眠記録は起きた日付も更新対象にする
                        if (r.dataType == 7) {
                            val okitaDate = Sleeping.getOkitaDate(r.recDate, r.recTime, r.value)
                            if (okitaDate != null) {
                                recDates.add(okitaDate)
                            }
                        }
                    }
                }
                // The existing local id is kept, so the row and its other entry are overwritten in
                // place, while details are replaced by deleting and then inserting them.
                DocumentChange.Type.MODIFIED -> {
                    if (recordId == ID_NOT_FOUND) continue
                    val r = Backup.getRecord(recordId, userKey, baby, dc.document)
                    // The old row is read before the update so its date can be refreshed as well.
                    val oldTbl = dao.selectRecordTblById(recordId)
                    if (r.isDelete) {
                        dao.deleteRecordTbl(r)
                        dao.deleteDetailTbl(r.recordId)
                        if (r.other != null) {
                            dao.deleteOtherTbl(r.other)
                        }
                    } else {
                        dao.updateRecord(r)
                        dao.deleteDetailTbl(r.recordId)
                        for (d in r.details) {
                            dao.insertDetailTbl(d)
                        }
                        if (r.other != null) {
                            dao.updateOtherTbl(r.other)
                        }
                    }
                    // Both new and old dates are queued: a sleep record moved from day A to day B
                    // queues B, B's okita date if any, A and A's okita date, so both days redraw;
                    // duplicates are not removed.
                    recDates.add(r.recDate)
                    if (r.dataType == 7) {
                        val okitaDate = Sleeping.getOkitaDate(r.recDate, r.recTime, r.value)
                        if (okitaDate != null) {
                            recDates.add(okitaDate)
                        }
                    }
                    recDates.add(oldTbl.recDate)
                    if (oldTbl.dataType == 7) {
                        val okitaDate = Sleeping.getOkitaDate(oldTbl.recDate, oldTbl.recTime, oldTbl.value)
                        if (okitaDate != null) {
                            recDates.add(okitaDate)
                        }
                    }
                }
                // A removal queues only the record date, not an okita date.
                DocumentChange.Type.REMOVED -> {
                    if (recordId == ID_NOT_FOUND) continue
                    val r = Backup.getRecord(recordId, userKey, baby, dc.document)
                    dao.deleteRecordTbl(r)
                    dao.deleteDetailTbl(r.recordId)
                    if (r.other != null) {
                        dao.deleteOtherTbl(r.other)
                    }
                    recDates.add(r.recDate)
                }
            }
        }
        if (recDates.size != 0) {
            RecordManager.sendUpdate(activity!!, recDates)
        }
        // The sync time is stored even when no change was applied.
        FirebasePref.setLastDataGetDateTime(context)
    }

    private fun updateView(queryDocumentSnapshots: QuerySnapshot?) {
        // Whole seconds by integer division: 3999 ms gives 3 and is not logged, 4000 ms gives 4
        // and is.
        val elapsedTime =
            (System.currentTimeMillis() - dialogStartTime) / 1000 // elapsedTime in seconds
        val useService = elapsedTime > 3
        // For a finishing activity only the analytics event is sent; the bar is not hidden and no
        // error is logged.
        if (activity!!.isFinishing) {
            if (useService) {
                PRAnalytics.getInstance().log(
                    "ex_不具合調査",
                    "同期ダイアログ_表示_3秒以上_バックグラウンド",
                    elapsedTime.toString()
                )
            }
        } else {
            progressBarLayout?.visibility = FrameLayout.GONE
            if (useService) {
                PRAnalytics.getInstance().log(
                    "ex_不具合調査",
                    "同期ダイアログ_表示_3秒以上_フォアグラウンド",
                    elapsedTime.toString()
                )

                // Diagnostic text for a slow sync: user key, last fetch time, change count,
                // elapsed seconds and the family-version result.
                val ms = ("id:" + userKey
                        + "_" + "lastDataGatDateTime:" + lastDataGetDateTime
                        + "_" + "documentChangesSize:" + queryDocumentSnapshots?.documentChanges?.size
                        + "_" + "elapsedTime:" + elapsedTime
                        + "_" + "familyVersionCheckResult:" + familyVersionCheckResult)
                val e =
                    RuntimeException("同期ダイアログ表示で3秒以上経過")
                Logger.e(e, ms, userKey, null)
            }
        }
    }

    fun endRecords() {
        // Like endChildren, this does nothing unless the family setting is on.
        if (!Setting.isFamilySetting()) {
            return
        }
        for (serverId in listenerRecords.keys) {
            val registration = listenerRecords[serverId]
            registration?.remove()
            // Setting a value for an existing key is not a structural change, so the key iteration
            // continues; the null marks the baby as free to register again.
            listenerRecords[serverId] = null
        }
    }

    @Synchronized
    private fun watchChildren() {
        if (!Setting.isFamilySetting()) {
            return
        }
        // Old listeners are removed first so that a restart does not leave two children listeners
        // active.
        endChildren()

        // データ取得（子供）
        watchUserChildrenDocument()
    }

    fun endChildren() {
        if (!Setting.isFamilySetting()) {
            return
        }
        if (listenerChild != null) {
            // The registration is removed but the field keeps its reference until the next watch
            // replaces it.
            listenerChild!!.remove()
        }
        for (serverId in listenerChildren.keys) {
            val registration = listenerChildren[serverId]
            registration?.remove()
        }
        listenerChildren.clear()
    }

    // データ取得（子供）
    private fun watchUserChildrenDocument() {
        // mamaUserKey must be non-null here or the !! throws.
        listenerChild = FirebaseFirestoreUtil.getCollectionRegistrationByDocumentId(
            "Users",
            mamaUserKey!!,
            "Children",
            object : FirebaseFirestoreUtil.QuerySnapshotListener {
                override fun onSuccess(v: QuerySnapshot?) {
                    v?.let {
                        onSuccessFromUserChildren(v)
                    }
                }

                override fun onFailure(e: FirebaseFirestoreException?) {
                    e?.let {
                        val ms =
                            "FireStoreSyncErr at:Users-Children, " +
                                    "Code:" + e.code.value() +
                                    ", ErrMsg:" + e.message
                        // Failures on this listener go to RecordLog, while the other listeners use
                        // Logger.
                        RecordLog.send(userKey, ms, e)
                    }
                }

                override fun onFailure(e: Exception?) {
                    e?.let {
                        val ms =
                            "FireStoreSyncErr at:Users-Children, " +
                                    "Code:null" +
                                    ", ErrMsg:" + e.message
                        RecordLog.send(userKey, ms, e)
                    }
                }
            })
    }

    // データ同期
    private fun onSuccessFromUserChildren(value: QuerySnapshot) {
        for (dc in value.documentChanges) {
            val x = dc.document
            val baby = Backup.getChild(x)
            // The lookup happens before any insert, so for a baby inserted in this loop babyId
            // stays ID_NOT_FOUND when it is passed to applyNetaOkita below.
            val babyId = dao.selectBabyTblFromServerId(dc.document.id)
            val deleteFlg = x.deleteFlg()

            // A new child that is not deleted is inserted, and the record listeners restart so it
            // gets one; a new deleted child, or a known child that is not deleted, changes nothing
            // here.
            if (babyId == ID_NOT_FOUND) {
                if (!deleteFlg) {
                    dao.insertBabyTbl(baby)
                    watchRecords()
                }
            } else {
                if (deleteFlg) {
                    applyBabyDeletion(baby, babyId)
                }
            }
            // Screens are told to reload once per change, whichever branch ran.
            if (activity != null) {
                BabyManager.sendUpdate(activity!!)
                DekitayoReloadManager.sendUpdate(activity!!)
            }
            applyNetaOkita(dc, babyId)
            // Only a family member also watches each child's own document, and that is where
            // updates to known children are applied.
            if (Setting.isFamily()) {
                watchChildrenDocument(dc)
            }
        }
    }

    private fun applyBabyDeletion(
        baby: BabyTbl,
        babyId: Long
    ) {
        // The local id replaces the one built from the document, so the delete and deleteAll act
        // on the stored row and its data.
        baby.babyId = babyId
        dao.deleteBabyTbl(baby)
        dao.deleteAll(baby.babyId)
        // 選択中の子供が削除された場合は最小IDの子供を選択する
        if (Setting.selectedBabyId().toLong() == babyId) {
            val minimumBabyId = dao.selectBabyTblToGetMinimumId()
            LibDatabase.getInstance()
                .updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, java.lang.String.valueOf(minimumBabyId))
        }
    }

    private fun applyNetaOkita(
        documentChange: DocumentChange,
        babyId: Long
    ) {
        val recDates = ArrayList<Long>()
        // The stored sleep start is read before it is overwritten, so the dates of both the old
        // and the new sleep start are refreshed.
        val newBaby = dao.selectBabyTblNeteru(babyId)
        if (newBaby != null) {
            val sleepingStart = Calendar.getInstance()
            sleepingStart.timeInMillis = newBaby.sleepingStart
            recDates.add(Calendars.recDate(sleepingStart))
        }
        // A sleeping_start timestamp on the document sets the neta state with its memo; without
        // one, updateBabyTblOkita is applied instead.
        val sleepingStartTimestamp = documentChange.document.getTimestamp("sleeping_start")
        if (sleepingStartTimestamp != null) {
            val sleepingStart = Calendar.getInstance()
            sleepingStart.timeInMillis = sleepingStartTimestamp.toDate().time
            recDates.add(Calendars.recDate(sleepingStart))
            dao.updateBabyTblNeta(
                babyId,
                sleepingStartTimestamp.toDate().time,
                documentChange.document.getString("sleeping_memo")
            )
        }
        if (sleepingStartTimestamp == null) {
            // A cached document with no sleep start while Onennne reports neteru is logged as a
            // non-fatal, with its pending-writes flag, before the local state is replaced.
            if (documentChange.document.metadata.isFromCache && Onennne.isNeteru(context)) {
                val keysAndValues = CustomKeysAndValues.Builder()
                    .putBoolean(
                        "hasPendingWrites",
                        documentChange.document.metadata.hasPendingWrites()
                    )
                    .build()
                val e = RuntimeException()
                Logger.e(e, "local neta will overwrite by cache", userKey, keysAndValues)
            }
            dao.updateBabyTblOkita(babyId)
        }
        if (recDates.size != 0 && activity != null) {
            RecordManager.sendUpdate(activity!!, recDates)
        }
        if (activity != null) {
            RecordButtonSortManager.sendUpdate(activity!!)
        }
    }

    private fun watchChildrenDocument(documentChange: DocumentChange) {
        // One listener per child document; ids stay in the map until endChildren clears it.
        if (listenerChildren.containsKey(documentChange.document.id)) {
            return
        }
        listenerChildren[documentChange.document.id] = FirebaseFirestoreUtil.getDocumentRegistrationByDocumentId(
            "Children",
            documentChange.document.id,
            object : FirebaseFirestoreUtil.DocumentSnapshotListener {
                override fun onSuccess(v: DocumentSnapshot?) {
                    if (v == null) {
                        return
                    }
                    applyChildrenInfo(v)
                }

                override fun onFailure(e: FirebaseFirestoreException?) {
                    e?.let {
                        val ms =
                            "FireStoreSyncErr at:Children, " +
                                    "Code:" + e.code.value() +
                                    ", ErrMsg:" + e.message
                        Logger.e(e, ms, userKey, null)
                    }
                }

                override fun onFailure(e: Exception?) {
                    e?.let {
                        val ms =
                            "FireStoreSyncErr at:Children, " +
                                    "Code:null" +
                                    ", ErrMsg:" + e.message
                        Logger.e(e, ms, userKey, null)
                    }
                }
            })
    }

    /**
     * Applies a child document's fields to its existing local row; unknown children are inserted,
     * and deleted ones removed, only by the Users-Children listener.
     */
    fun applyChildrenInfo(v: DocumentSnapshot) {
        val baby = Backup.getChild(v)
        val babyId = dao.selectBabyTblFromServerId(baby.serverId)
        // The document must carry a boolean deleteFlg field, since a missing one makes the !!
        // throw.
        if (babyId != ID_NOT_FOUND && !v.getBoolean("deleteFlg")!!) {
            baby.babyId = babyId
            dao.updateBabyTbl(baby)
        }
        if (activity != null) {
            BabyManager.sendUpdate(activity!!)
            DekitayoReloadManager.sendUpdate(activity!!)
        }
    }

    fun finishWatching() {
        // Both calls do nothing unless the family setting is on.
        endChildren()
        endRecords()
    }

    // ファミリー設定時のみ初期化する
    init {
        // Kotlin runs property initializers and init blocks in textual order, so placing this
        // block last keeps the field defaults above from overwriting its assignments; with the
        // setting off, the lateinit fields stay unset and isInit stays false.
        if (Setting.isFamilySetting()) {
            dao = AppDatabase(context)
            db = FirebasePref.initFirebaseFirestore()
            setUserKeys()
            // Fresh maps replace the ones created by the field initializers.
            listenerRecords = HashMap()
            listenerChildren = HashMap()
            lastDataGetDateTime = FirebasePref.getLastDataGetDateTime(context)
            isInit = true
        }
    }
}

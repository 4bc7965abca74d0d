/*
 * Shows and edits one baby's name and birthday, either as a new record when the BABY_ID argument
 * equals ADD or as an existing row loaded by that id. init fills the fields from the database or
 * today's date and locks editing in family mode. Saving runs in an IO coroutine that waits for the
 * Backup callback through suspendCoroutine, then switches to the main thread to keep or roll back
 * the local change, restore the buttons, notify BabyManager and pop the back stack. The add path
 * writes locally before the backup; the update path writes only after it succeeds.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.fragments.CommonFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BabyDetailFragment : CommonFragment() {

    companion object {
        val BABY_ID = "BABY_ID"
        /**
         * Sentinel id meaning "create a new baby"; init and clickNavRight compare the stored
         * argument against it to choose the add or update path.
         */
        val ADD = -1L

        /**
         * The id travels in the arguments Bundle, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(babyId: Long): BabyDetailFragment {
            val fragment = BabyDetailFragment()

            val args = Bundle()
            args.putLong(BABY_ID, babyId)
            fragment.arguments = args

            return fragment
        }
    }

    @BindView(R.id.name) lateinit var name: TextField
    @BindView(R.id.birthday) lateinit var birthday: DatePickerButton
    @BindView(R.id.nav_right) lateinit var navRight: TextView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar

    override fun layoutId(): Int {
        return R.layout.re_fragment_baby_detail
    }

    override fun init() {
        PRAnalytics.getInstance().log("赤ちゃんの詳細")
        // A new baby starts with the current time as its default birthday.
        if (arguments!!.get(BABY_ID) == ADD) {
            val calendar = Calendar.getInstance()
            birthday!!.value = calendar.timeInMillis
        } else {
            val dao = AppDatabase(activity)
            val baby = dao.selectBabyTblById(arguments!!.getLong(BABY_ID))
            name!!.setText(baby.babyName)
            birthday!!.value = baby.birthday
        }
        // Family mode hides the save button and disables both fields; clickNavRight checks the
        // same flag again before saving.
        if (Setting.isFamily()) {
            navRight!!.visibility = View.GONE
            name.isEnabled = false
            birthday.isEnabled = false
        } else {
            navRight!!.visibility = View.VISIBLE
        }
        // The spinner stays hidden until a save starts.
        progressBar.visibility = View.GONE
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(name!!.windowToken, 0)
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        if (Setting.isFamily()) return
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(name!!.windowToken, 0)
        // INVISIBLE keeps the button's layout space while the spinner shows, so a second tap
        // cannot start another save.
        navRight.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        if (arguments!!.get(BABY_ID) == ADD) {
            // 追加の処理
            GlobalScope.launch (Dispatchers.IO) {
                val dao = AppDatabase(activity)
                val baby = BabyTbl()
                baby.babyName = name!!.text.toString()
                baby.birthday = birthday!!.value
                // The row is inserted first so its generated id can be set on the object handed to
                // the backup.
                val id = dao.insertBabyTbl(baby)
                baby.babyId = id
                // Suspends this coroutine until the listener's onComplete resumes it with the
                // error flag.
                val isError = suspendCoroutine<Boolean> { cont ->
                    Backup.insertBaby(activity, baby, object : Backup.BackupListener {
                        override fun onComplete(isError: Boolean) {
                            cont.resume(isError)
                        }
                    })
                }
                withContext(Dispatchers.Main) {
                    if (isError) {
                        // On backup failure the just-inserted row is deleted, so the local
                        // database keeps only babies that were backed up.
                        dao.deleteBabyTbl(baby)
                        activity?.let { Toast.makeText(it, R.string.setting_baby_update_ng, Toast.LENGTH_SHORT).show() }
                        PRAnalytics.getInstance().log("赤ちゃんの追加に失敗")
                    }
                    // On success and on failure alike, the buttons are restored, an update is sent
                    // and the screen closes.
                    navRight.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    // The fragment may be detached by now; if activity is null, nothing is
                    // broadcast and the back stack is not popped.
                    val activity = activity
                    if (activity != null) {
                        BabyManager.sendUpdate(activity)
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
        } else {
            // 更新の処理
            GlobalScope.launch (Dispatchers.IO) {
                val dao = AppDatabase(activity)
                // The stored row is reloaded and edited in memory only; the database is changed
                // below only if the backup succeeds.
                val baby = dao.selectBabyTblById(arguments!!.getLong(BABY_ID))
                baby.babyName = name!!.text.toString()
                baby.birthday = birthday!!.value
                val isError = suspendCoroutine<Boolean> { cont ->
                    Backup.updateBaby(activity, baby, object : Backup.BackupListener {
                        override fun onComplete(isError: Boolean) {
                            cont.resume(isError)
                        }
                    })
                }
                withContext(Dispatchers.Main) {
                    // On failure the local row stays as it was, matching the backup.
                    if (!isError) {
                        dao.updateBabyTbl(baby)
                    } else {
                        activity?.let { Toast.makeText(it, R.string.setting_baby_update_ng, Toast.LENGTH_SHORT).show() }
                        PRAnalytics.getInstance().log("赤ちゃんの更新に失敗")
                    }
                    navRight.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    val activity = activity
                    if (activity != null) {
                        BabyManager.sendUpdate(activity)
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
        }
    }
}

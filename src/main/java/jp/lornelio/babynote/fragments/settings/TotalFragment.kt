/*
 * Shows a list of totals read from the app database and keeps the list current while the fragment
 * is attached. init sets the header title and fills the list through refresh. onAttach registers a
 * refresh callback with a RecordManager, which is created once per fragment instance, and onDetach
 * unregisters it. Each refresh opens a new database handle and builds a new adapter, and it does
 * nothing when no activity is attached.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.Context
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.adapters.TotalAdapter
import jp.lornelio.babynote.extentions.getTotal
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.lornelio.dekitayo.fragments.CommonFragment

class TotalFragment : CommonFragment() {

    @BindView(R.id.list) lateinit var list: ListView
    @BindView(R.id.nav_center) lateinit var navCenter: TextView

    var recordManager: RecordManager? = null

    override fun init() {
        navCenter.setText(R.string.setting_button_total)
        this.refresh()
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_total
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // The manager is kept across detach and reattach, so only the first attach creates
            // one. Every attach registers the callback again, and onDetach removes it with
            // unregistUpdate.
            if (this.recordManager == null) {
                this.recordManager = RecordManager(it)
            }
            this.recordManager!!.registUpdate {
                refresh()
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        this.recordManager?.unregistUpdate()
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        activity?.let {
            // Returns to the previous screen by popping the top back stack entry.
            it.supportFragmentManager.popBackStack()
        }
    }

    //リストを更新する
    fun refresh() {
        // Without an attached activity there is no context for the database or the adapter, so the
        // list is left as it is.
        activity?.let {activity ->
            val db = AppDatabase(activity)
            val items = db.getTotal()
            val adapter = TotalAdapter(activity, items)
            list.adapter = adapter
        }
    }

    companion object {
        fun newInstance(): TotalFragment {
            return TotalFragment()
        }
    }
}

/*
 * Lists the babies from the database in a ListView, and the right nav button switches edit mode on
 * and off. In normal mode, tapping a row opens BabyDetailFragment for that baby, and the extra row
 * after the last baby opens it in ADD mode. In edit mode, a non-family user can delete any baby
 * except the selected one after a confirmation dialog. setAdapter rebuilds the whole list from the
 * database. It is called from init, from the edit toggle, after a delete, and on every BabyManager
 * update between onAttach and onDetach.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.adapters.BabyAdapter
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.fragments.CommonFragment

class BabyListFragment : CommonFragment() {
    override fun layoutId(): Int { return R.layout.re_fragment_baby_list }

    companion object {
        fun newInstance(): BabyListFragment =
            BabyListFragment()
    }

    @BindView(R.id.nav_center) lateinit var navCenter: TextView
    @BindView(R.id.nav_right) lateinit var navRight: TextView
    @BindView(R.id.list) lateinit var list: ListView

    /**
     * Created in onAttach from the host activity; its update callback is registered right after it
     * is created and unregistered in onDetach.
     */
    lateinit var babyManager: BabyManager

    /**
     * Passed into each new BabyAdapter, so adapter.isEdit in the click listener has the same
     * value; only clickNavRight flips it.
     */
    var isEdit: Boolean = false

    override fun init() {
        navCenter.text = getString(R.string.list_title)

        list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val adapter = list.adapter as? BabyAdapter?
                adapter?.let {
                    if (adapter.isEdit) {
                        // In edit mode, tapping a baby other than the selected one asks to delete it
                        if (!Setting.isFamily()) {
                            val babyId = (adapter.items[position] as BabyTbl).babyId
                            if (babyId != Setting.selectedBabyId()) {
                                showConfirm(R.string.list_dialog_title_delete, R.string.list_dialog_message_delete, babyId)
                            }
                        }
                    } else {
                        // The row after the last baby opens the detail screen for adding a new one
                        val mode = if (adapter.items.size == position) {
                            // A position equal to items.size is the row after the last baby, e.g.
                            // with 2 babies, position 2 gives ADD.
                            BabyDetailFragment.ADD
                        } else {
                            (adapter.items[position] as BabyTbl).babyId
                        }
                        val activity = activity
                        activity?.let {
                            // The detail screen is added on top of this one in tab5_canvas and put
                            // on the back stack, so going back returns to this list.
                            it.supportFragmentManager.beginTransaction()
                                .add(R.id.tab5_canvas, BabyDetailFragment.newInstance(mode), null)
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                }
            }
        }

        setAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            babyManager = BabyManager(it)
        }

        // Every update from BabyManager rebuilds the list from the database.
        babyManager.registUpdate {
            setAdapter()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the callback so setAdapter is no longer called once the fragment is detached.
        babyManager.unregistUpdate()
    }



    fun setAdapter() {
        // Family mode hides the edit toggle; otherwise the label shows the complete text while
        // editing and the normal text otherwise.
        if (Setting.isFamily()) {
            navRight.visibility = View.GONE
        } else {
            navRight.text = if (isEdit) {
                getString(R.string.list_right_complete)
            } else {
                getString(R.string.list_right)
            }
        }

        // A fresh adapter is built on every call, so the rows, the edit flag and the labels always
        // match the current database and isEdit.
        val adapter = BabyAdapter(activity!!, isEdit, AppDatabase(activity!!).selectBabyTblAll())
        adapter.listener = (object : BabyAdapter.Listener {
            override fun onChange(babyId: Int) {
                // Changing the selected baby from a row is handled by BabyManager.selectBaby.
                BabyManager.selectBaby(activity, babyId)
            }
        })

        list.adapter = adapter
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        isEdit = !isEdit
        setAdapter()
    }

    fun showConfirm(title: Int, message: Int, babyId: Long) {
        val builder = AlertDialog.Builder(activity!!)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.btn_ok, object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val appDb = AppDatabase(activity)
                // The row is read before it is deleted so that Backup.deleteBaby still receives
                // it; deleteAll then removes the baby's other data by id.
                val tbl = appDb.selectBabyTblById(babyId)
                appDb.deleteBabyTbl(tbl)
                appDb.deleteAll(babyId)

                Backup.deleteBaby(activity, tbl)

                Toast.makeText(activity, R.string.list_toast_deleted, Toast.LENGTH_SHORT).show()

                // Rebuilds the list so the deleted baby disappears.
                setAdapter()
            }

        })
        builder.setNegativeButton(R.string.btn_cancel, null)

        builder.create()
        builder.show()

    }
}

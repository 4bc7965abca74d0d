/*
 * Lets the user reorder the record buttons by dragging rows up or down, and flip a button's hidden
 * flag by swiping its row left. Every edit changes only the adapter's items list. The right nav
 * button writes that list through RecordButtonUtil.set and then broadcasts the change with
 * RecordButtonSortManager.sendUpdate. The left nav button pops the back stack without saving.
 */
package jp.co.fenvelin.android.babynote.fragments.settings

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.RecordButtonSortAdapter
import jp.co.fenvelin.android.babynote.managers.RecordButtonSortManager
import jp.co.fenvelin.android.babynote.utils.RecordButtonUtil
import jp.lornelio.dekitayo.fragments.CommonFragment

class RecordButtonSortFragment: CommonFragment() {
    override fun layoutId(): Int = R.layout.re_fragment_record_button_sort

    companion object {
        fun newInstance(): RecordButtonSortFragment =
            RecordButtonSortFragment()
    }

    @BindView(R.id.list) lateinit var list: RecyclerView

    override fun init() {
        val activity = activity

        // With no activity nothing is set up, the list keeps no adapter, and clickNavRight's cast
        // then yields null, so saving does nothing.
        activity?.let {
            list.layoutManager = LinearLayoutManager(it)
            list.adapter = RecordButtonSortAdapter(it)

            // The drag directions UP and DOWN enable reordering; LEFT is the only swipe direction.
            val itemTouchCallBack = object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    source: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val adapter = recyclerView.adapter as? RecordButtonSortAdapter?
                    adapter?.let {
                        val from = source.adapterPosition
                        val to = target.adapterPosition
                        // Removing and then inserting moves one item, e.g. from 1 to 3 turns
                        // [A,B,C,D,E] into [A,C,D,B,E], which is the same move that
                        // notifyItemMoved reports.
                        val item = adapter.items.removeAt(from)
                        adapter.items.add(to, item)
                        adapter.notifyItemMoved(from, to)
                    }
                    // Returning true tells ItemTouchHelper that the row has moved to the target's
                    // position.
                    return true
                }

                // Swiping a row toggles whether its button is hidden
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val adapter = list.adapter as? RecordButtonSortAdapter?
                    adapter?.let {
                        val item = adapter.items[viewHolder.adapterPosition]
                        item.isHidden = (!item.isHidden)
                    }
                    // Refreshes every row so the swiped row is drawn again with its toggled state.
                    list.adapter!!.notifyDataSetChanged()
                }
            }

            val itemTouchHelper = ItemTouchHelper(itemTouchCallBack)
            itemTouchHelper.attachToRecyclerView(list)
            list.addItemDecoration(itemTouchHelper)
        }
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        // Leaving this way discards the edits, because they exist only in the adapter.
        activity?.let {
            it.supportFragmentManager.popBackStack()
        }
    }

    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        val adapter = list.adapter as? RecordButtonSortAdapter?
        adapter?.let {
            activity?.let {
                // Saves the order and the hidden flags first, then notifies listeners; this is the
                // only place the edits are persisted.
                RecordButtonUtil.set(it, adapter.items)
                RecordButtonSortManager.sendUpdate(it)
            }
        }
    }

}

/*
 * Shows the data from selectSummariesNote in a sticky-header list view, and rebuilds the adapter
 * on init and on each RecordManager update. The manager is built from the activity on the first
 * attach. Its callback is registered on every attach and removed on detach.
 */
package jp.lornelio.babynote.fragments.summaries.next

import android.content.Context
import butterknife.BindView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.lornelio.babynote.adapters.NoteAdapter
import jp.lornelio.babynote.extentions.selectSummariesNote
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.lornelio.dekitayo.fragments.CommonFragment
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class NoteFragment: CommonFragment() {

    @BindView(R.id.note_list) lateinit var list: StickyListHeadersListView
    var recordManager: RecordManager? = null

    override fun layoutId() = R.layout.next_fragment_note
    override fun init() = refresh()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }

        // The !! throws when activity was null on the first attach, because the manager is only
        // ever built from it.
        recordManager!!.registUpdate {
            refresh()
        }
    }

    override fun onDetach() {
        super.onDetach()
        recordManager?.unregistUpdate()
    }

    fun refresh(){
        // Each refresh opens a new AppDatabase and replaces the whole adapter. The activity!!
        // throws if this is called while detached.
        val db = AppDatabase(activity)

        db.selectSummariesNote(activity!!).let {note->
            list.adapter = NoteAdapter(note.dataList)
        }
    }

    companion object{
        fun newInstance() : NoteFragment {
            return NoteFragment()
        }
    }
}

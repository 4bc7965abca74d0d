/*
 * Shows the summary notes as a list, reloading it from AppDatabase whenever RecordManager reports
 * an update. onAttach registers the update callback, onViewCreated does the first load, and
 * onDetach unregisters the callback.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries.next

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.adapters.NoteAdapter
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.databinding.NextFragmentNoteBinding
import jp.co.fenvelin.android.babynote.extentions.selectSummariesNote
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.managers.RecordManager

class NoteFragment: GA4Fragment() {
	companion object{
		fun newInstance(): NoteFragment {
			return NoteFragment().apply {
				this.arguments = Bundle()
			}
		}
	}
	private lateinit var binding:NextFragmentNoteBinding
	var recordManager: RecordManager? = null

	override fun screenName():String{
		return "まとめ_メモ"
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A RecordManager assigned from outside is kept; with no activity, none is created and the
		// ?. call below registers nothing.
		if(recordManager==null){
			activity?.let{
				recordManager = RecordManager(it)
			}

		}
		recordManager?.registUpdate {
			refresh()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = NextFragmentNoteBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	private fun init(){
		refresh()
	}

	override fun onDetach() {
		super.onDetach()
		// Matches the registration in onAttach, so updates stop calling refresh after detaching.
		recordManager?.unregistUpdate()
	}

	fun refresh() {
		activity?.let{
			val db = AppDatabase(it)
			val noteList = db.selectSummariesNote(it)
			// Turns off saving of the list's own view state, so the adapter set below is not
			// overridden by earlier saved state.
			binding.noteList.isSaveEnabled = false
			// Null entries in dataList are dropped before they reach the adapter.
			binding.noteList.adapter = NoteAdapter(noteList.dataList.filterNotNull())
		}
	}
}

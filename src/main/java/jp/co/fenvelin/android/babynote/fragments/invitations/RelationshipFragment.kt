/*
 * Shows the relationship choices as a plain list under a themed header. Tapping a row saves that
 * choice through the activity-scoped RelationshipViewModel and pops this fragment off the back
 * stack. The left header button pops it without saving anything. The list rows and the saved value
 * both come from viewModel.relationships, so a row position maps directly to its entry.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.extentions.collectThemeColor
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.viewmodels.RelationshipViewModel

/**
 * First run, family path: the family member picks their relationship to the baby. Choosing one
 * closes this screen, and the pairing-code screen (RequestFragment) underneath shows.
 */
class RelationshipFragment : GA4Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.re_fragment_relationship, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so any fragment of the same activity that asks this way gets the
        // same instance.
        val viewModel = ViewModelProvider(requireActivity()).get(RelationshipViewModel::class.java)

        val navLeft = view.findViewById<TextView>(R.id.nav_left)!!
        view.findViewById<TextView>(R.id.nav_center)!!.setText(R.string.relationship_title)
        collectThemeColor(listOf(view.findViewById<View>(R.id.header)!!), listOf(navLeft))
        // 閉じるボタン
        navLeft.setOnClickListener { parentFragmentManager.popBackStack() }

        val list = view.findViewById<ListView>(R.id.list)!!
        // Rows show each label in the order of viewModel.relationships, and the click handler
        // below relies on that same order to turn a position back into an entry.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, viewModel.relationships.map { it.label })
        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.saveRelationship(viewModel.relationships[position])
            // Saving happens before the pop; closing through the header button leaves the stored
            // relationship as it was.
            parentFragmentManager.popBackStack()
        }
    }

    override fun screenName(): String {
        // Returned to GA4Fragment as this screen's name.
        return "続柄選択"
    }

    companion object {
        fun newInstance(): RelationshipFragment {
            return RelationshipFragment()
        }
    }
}

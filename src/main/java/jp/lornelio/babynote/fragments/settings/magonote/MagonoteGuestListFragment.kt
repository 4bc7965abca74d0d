package jp.lornelio.babynote.fragments.settings.magonote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.networks.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * まごノートで共有しているゲストの一覧 (ニックネーム)。
 */
class MagonoteGuestListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        list.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        list.isClickable = true
        val userKey = Firebase.getUserKey(requireContext())
        if (userKey != null) {
            GlobalScope.launch(Dispatchers.Main) {
                val guests = MagonoteGuestFirestore.guests(userKey)
                if (isAdded) {
                    list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, guests.map { it.magoNickname ?: "" })
                }
            }
        }
        return list
    }

    companion object {
        fun newInstance() = MagonoteGuestListFragment()
    }
}

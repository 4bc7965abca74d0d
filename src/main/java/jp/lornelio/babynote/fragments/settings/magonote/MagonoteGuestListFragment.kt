/*
 * Shows the guest list in a RecyclerView and sets up its header. The adapter reads the list from
 * the shared view model, and the progress bar follows the view model's loading flag. A row pick
 * arrives as an index through moveMagonoteGuestRegister and opens either the invite flow or that
 * guest's detail, stacked over this screen. Guests are fetched by user key. When no key is stored,
 * a user is created first, its key is saved, and then the fetch runs. If the creation fails, a
 * network error dialog is shown instead.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.databinding.ReViewHeaderMamabBinding
import jp.lornelio.babynote.networks.Firebase

/**
 * まごノートで共有しているゲストの一覧。最後の行から家族を招待する (続柄の選択)、ゲストの行はその詳細を開く。
 */
class MagonoteGuestListFragment : Fragment() {
    private val viewModel: MagonoteGuestViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.re_fragment_magonote_guest_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = ReViewHeaderMamabBinding.bind(view.findViewById<View>(R.id.header)!!)
        header.navCenter.setText(R.string.setting_button_magonote)
        header.navLeft.setOnClickListener { parentFragmentManager.popBackStack() }
        val adapter = MagonoteGuestListAdapter(requireContext(), viewModel)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        val progressBar = view.findViewById<View>(R.id.progress_bar)!!

        // The adapter takes its rows from the view model, so a change only needs a full redraw
        // here.
        viewModel.magonoteGuestList.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        viewModel.loading.observe(viewLifecycleOwner) { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // If the list is not loaded yet, the event is dropped.
        viewModel.moveMagonoteGuestRegister.observe(viewLifecycleOwner) { index ->
            val guest = viewModel.magonoteGuestList.value?.get(index) ?: return@observe
            // 名前のない最後の行は招待、ほかはゲストの詳細
            val next = if (guest.magoNickname.isNullOrEmpty()) MagonoteRelationshipFragment.newInstance() else MagonoteGuestDetail.newInstance(guest)
            // add() with this fragment's container id keeps this list underneath. addToBackStack
            // makes Back return to it.
            parentFragmentManager.beginTransaction()
                .add(id, next)
                .addToBackStack(null)
                .commit()
        }

        // ゲストはユーザーの下にある: まだユーザーがなければサーバーでつくる
        val userKey = Firebase.getUserKey(requireContext())
        // A stored key lets the fetch start at once.
        if (userKey != null) {
            viewModel.fetchMagonoteGuest(userKey)
        } else {
            KNInitTask.createUser(requireContext()) { failed, key ->
                if (!isAdded) return@createUser
                if (failed) {
                    AlertDialog.Builder(requireContext()).setMessage(R.string.network_error).setPositiveButton(R.string.btn_ok, null).show()
                } else {
                    // The key is stored before the fetch, so the next visit takes the first
                    // branch.
                    Firebase.setUserKey(requireContext(), key)
                    viewModel.fetchMagonoteGuest(key)
                }
            }
        }
    }

    companion object {
        fun newInstance() = MagonoteGuestListFragment()
    }
}

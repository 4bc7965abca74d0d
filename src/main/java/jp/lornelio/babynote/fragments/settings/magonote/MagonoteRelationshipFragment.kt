/*
 * Shows the family list screen and lets the user invite family members, using one view model for
 * the layout binding, the list adapter and the invitation flow. When the view model emits a code
 * of the form "short,url", the fragment builds an invitation message and opens a share chooser. If
 * the code is blank or no app can receive the share, an error dialog appears instead. A loading
 * flag shows or hides the progress bar, and the header's left button leaves the screen.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMagonoteGuestRelationshipBinding

/**
 * 家族リスト・招待
 */
class MagonoteRelationshipFragment : Fragment() {
    lateinit var binding: ReFragmentMagonoteGuestRelationshipBinding
    private val viewModel: MagonoteGuestViewModel by viewModels()

    companion object {
        fun newInstance(): MagonoteRelationshipFragment {
            return MagonoteRelationshipFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReFragmentMagonoteGuestRelationshipBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update themselves while this fragment is alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.navCenter.setText(R.string.setting_button_magonote)
        binding.header.navLeft.setOnClickListener {
            clickNavLeft()
        }

        subscribeUI()
        createAdapter()
    }

    private fun subscribeUI() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, even if
        // the fragment stays on the back stack.
        viewModel.moveMagonoteGuestCode.observe(viewLifecycleOwner, Observer {
            // If the fragment is detached, context is null and the emitted value is ignored.
            context?.let { context ->
                if (!it.isNullOrBlank()) {
                    val slicedData = it.split(",")
                    val short = slicedData[0]
                    val url = slicedData[1]
                    val message = context.getString(R.string.magonote_invitation_message, short, url)
                    val intent = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, message)
                        .setType("text/plain")
                    // Checks that at least one app can handle the plain-text share, because
                    // startActivity throws when no activity matches.
                    if (context.packageManager.queryIntentActivities(
                            intent,
                            0
                        ).size > 0
                    ) {
                        PRAnalytics.getInstance().log("家族を招待する")
                        context.startActivity(intent)
                    } else {
                        createDialog(context)
                    }
                } else {
                    createDialog(context)
                }
            }
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    // 招待コードを発行できなかったときのダイアログ
    private fun createDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage("招待コードを発行できませんでした。電波状態の良いところで再度実施してください。")
            .setPositiveButton("OK") { _, _ -> }
            .create()
            .show()
    }

    private fun createAdapter() {
        // The adapter gets the same view model so the list and the fragment share state.
        val adapter = MagonoteRelationshipAdapter(viewModel)
        binding.recyclerView.adapter = adapter
    }

    fun clickNavLeft() {
        // Pops the activity's back stack, which returns to the previous screen.
        requireActivity().supportFragmentManager.popBackStack()
    }
}

/*
 * Shows the details of one MagonoteGuest, passed in through the fragment arguments, using data
 * binding. newInstance stores the guest under the GUEST key. onCreateView inflates the binding and
 * gives it the view model and the guest read back from the arguments. onViewCreated then sets the
 * header title and makes the back button pop the back stack, so it relies on onCreateView having
 * set binding first.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMagonoteGuestDetailBinding

class MagonoteGuestDetail : Fragment() {
    lateinit var binding: ReFragmentMagonoteGuestDetailBinding

    /**
     * viewModels() scopes this view model to this fragment, so it survives configuration changes
     * of this screen.
     */
    private val viewModel: MagonoteGuestViewModel by viewModels()

    companion object {
        val GUEST: String = "GUEST"

        fun newInstance(guest: MagonoteGuest): MagonoteGuestDetail {
            val fragment = MagonoteGuestDetail()
            val args = Bundle()
            args.putSerializable(GUEST, guest)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ReFragmentMagonoteGuestDetailBinding.inflate(inflater, container, false).apply {
            // A lifecycle owner lets the binding observe lifecycle-aware data used in the layout.
            lifecycleOwner = this@MagonoteGuestDetail
        }
        binding.viewModel = this.viewModel
        val args = this.arguments
        // The fragment must be created through newInstance. A missing argument gives null, and
        // casting null to the non-null MagonoteGuest throws.
        binding.guest = args?.getSerializable(GUEST) as MagonoteGuest
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.binding.header.navCenter.setText(R.string.setting_magonote_detail)
        // navLeft is nullable in the header binding, so the listener is attached only when that
        // view exists.
        this.binding.header.navLeft?.setOnClickListener {
            this.clickNavLeft()
        }
    }

    fun clickNavLeft() {
        requireActivity().supportFragmentManager.popBackStack()
    }


}

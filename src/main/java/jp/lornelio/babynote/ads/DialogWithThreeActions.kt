/*
 * Shows a screen with an image button, a text button and a dismiss button, and reports which was
 * pressed back to the fragment that built it. Builder registers fragment-result listeners on that
 * host fragment and packs the image id and title into the arguments. Each click pops the
 * activity's back stack and, for the first two buttons, posts an empty result under a matching
 * key. The result reaches the host's listener only when both fragments share one FragmentManager.
 */
package jp.lornelio.babynote.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import jp.co.fenvelin.android.babynote.databinding.DialogWithThreeActionsBinding

class DialogWithThreeActions : Fragment() {

    companion object {

        private const val BUNDLE_IMAGE_RESOURCE_ID = "BUNDLE_IMAGE_RESOURCE_ID"
        private const val BUNDLE_NEUTRAL_ACTION_TITLE = "BUNDLE_NEUTRAL_ACTION_TITLE"

        private const val REQUEST_KEY_POSITIVE_ACTION = "REQUEST_KEY_POSITIVE_ACTION"
        private const val REQUEST_KEY_NEUTRAL_ACTION = "REQUEST_KEY_NEUTRAL_ACTION"
    }

    private var _binding: DialogWithThreeActionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!

    class Builder(private val fragment: Fragment) {

        private val bundle = Bundle()

        fun setPositiveAction(
            @DrawableRes imageResourceId: Int,
            listener: (() -> Unit)? = null
        ): Builder {
            // A later call with the same key replaces this listener. With a null listener the
            // result is still consumed, just ignored.
            fragment.setFragmentResultListener(REQUEST_KEY_POSITIVE_ACTION) { _, _ ->
                listener?.invoke()
            }
            bundle.putInt(BUNDLE_IMAGE_RESOURCE_ID, imageResourceId)
            return this
        }

        fun setNeutralAction(title: String, listener: (() -> Unit)? = null): Builder {
            fragment.setFragmentResultListener(REQUEST_KEY_NEUTRAL_ACTION) { _, _ ->
                listener?.invoke()
            }
            bundle.putString(BUNDLE_NEUTRAL_ACTION_TITLE, title)
            return this
        }

        fun build(): DialogWithThreeActions {
            return DialogWithThreeActions().apply {
                // If a setter was never called, its key is absent: getInt then yields 0 and
                // getString yields null.
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogWithThreeActionsBinding.inflate(inflater, container, false)
        arguments?.apply {
            binding.positive.setImageResource(getInt(BUNDLE_IMAGE_RESOURCE_ID))
            binding.neutral.text = getString(BUNDLE_NEUTRAL_ACTION_TITLE)
        }

        binding.positive.setOnClickListener {
            // The result is posted after the pop is queued, so the listener fires once the host is
            // at least started again.
            requireActivity().supportFragmentManager.popBackStack()
            setFragmentResult(REQUEST_KEY_POSITIVE_ACTION, bundleOf())
        }
        binding.neutral.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
            setFragmentResult(REQUEST_KEY_NEUTRAL_ACTION, bundleOf())
        }
        // Dismissing posts no result, so neither listener runs.
        binding.negative.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept alive.
        _binding = null
    }
}

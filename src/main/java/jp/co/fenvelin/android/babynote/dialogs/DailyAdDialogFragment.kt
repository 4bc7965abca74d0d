/*
 * Shows the daily in-house ad as a dialog that fills the window over a transparent background. The
 * image is decoded from the file path in the view model's imageUri. Tapping the image passes the
 * ad's destination to the host SplashActivity and closes the dialog, while the close button only
 * closes it.
 */
package jp.co.fenvelin.android.babynote.dialogs

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.databinding.ReDialogImageBinding
import jp.co.fenvelin.android.babynote.viewmodels.DailyAdViewModel

/**
 * 1日1回の自社広告。広告は SplashActivity の DailyAdViewModel が選ぶ。画像をタップすると広告のページを開く。
 */
class DailyAdDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is scoped to the activity, so the dialog sees the ad and image the
        // activity already loaded instead of loading its own.
        val viewModel = ViewModelProvider(requireActivity()).get(DailyAdViewModel::class.java)
        val binding = ReDialogImageBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        dialog.setContentView(binding.root)
        dialog.window?.run {
            // A transparent background plus a match-parent layout removes the default dialog
            // frame, so only the bound layout is visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        // 保存済みの広告画像 (ファイル)
        viewModel.imageUri.observe(this) { binding.image.setImageBitmap(it?.path?.let { path -> BitmapFactory.decodeFile(path) }) }
        // If the host is not a SplashActivity, the tap only dismisses. A missing inHouseAd passes
        // null to showAd.
        binding.image.setOnClickListener {
            (activity as? SplashActivity)?.showAd(viewModel.inHouseAd?.destinationUrl)
            dismiss()
        }
        binding.close.setOnClickListener { dismiss() }
        return dialog
    }
}

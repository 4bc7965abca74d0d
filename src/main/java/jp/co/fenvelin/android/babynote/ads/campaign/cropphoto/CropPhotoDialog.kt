/*
 * The photo Uri and output path travel as fragment arguments. A PhotoFragment child set to square
 * cropping does the selection, and its listener hands back the bitmap. The bitmap is written as
 * JPEG to the output path, and the frame dialog is then opened on that file.
 */
package jp.co.fenvelin.android.babynote.ads.campaign.cropphoto

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.databinding.DialogCropPhotoBinding
import jp.co.fenvelin.android.babynote.fragments.commons.PhotoFragment
import java.io.File
import java.io.FileOutputStream

/**
 * フォトフレーム用に写真の切り取り領域を選ぶ画面。PhotoFragment の正方形の枠で切り取った画像を
 * 指定のファイルに保存し、フレームを合成する PhotoFrameDialog を開く。
 */
class CropPhotoDialog : DialogFragment() {
    private lateinit var binding: DialogCropPhotoBinding

    companion object {
        private const val BUNDLE_KEY_PHOTO_URI = "PHOTO_URI"
        private const val BUNDLE_KEY_CROP_PHOTO_PATH = "CROP_PHOTO_PATH"

        /**
         * @param photoUri 切り取る写真のUri
         * @param cropPhotoPath 切り取った画像の保存先
         */
        fun newInstance(photoUri: Uri, cropPhotoPath: String): CropPhotoDialog = CropPhotoDialog().apply {
            // The Uri is stored as its string form and parsed back with Uri.parse in onCreateView.
            arguments = bundleOf(
                    BUNDLE_KEY_PHOTO_URI to photoUri.toString(),
                    BUNDLE_KEY_CROP_PHOTO_PATH to cropPhotoPath
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCropPhotoBinding.inflate(inflater, container, false)
        val photoFragment = PhotoFragment.newInstance(Uri.parse(requireArguments().getString(BUNDLE_KEY_PHOTO_URI)), true)
        // PhotoFragment pops this screen off the back stack after OK or cancel.
        photoFragment.setListener { bitmap, _ -> onCropped(bitmap) }
        // replace, rather than add, keeps exactly one PhotoFragment in the container each time the
        // view is created.
        childFragmentManager.beginTransaction()
                .replace(R.id.trimming_photo_dialog_root, photoFragment)
                .commit()
        return binding.root
    }

    //切り取った画像を保存して、フレーム合成のダイアログを開く
    private fun onCropped(bitmap: Bitmap) {
        // The !! throws if the path argument is missing; newInstance always sets it.
        val cropPhotoFile = File(requireArguments().getString(BUNDLE_KEY_CROP_PHOTO_PATH)!!)
        // FileOutputStream truncates any existing file, and use closes the stream even if compress
        // throws. A quality of 100 is the top JPEG quality.
        FileOutputStream(cropPhotoFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // Shown on the parent manager, so the frame dialog is a sibling of this dialog rather than
        // its child.
        PhotoFrameDialog.newInstanceAfterCrop(Uri.fromFile(cropPhotoFile)).show(parentFragmentManager, null)
    }
}

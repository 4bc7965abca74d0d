/*
 * Lets the user take or pick a photo and hands it to CropPhotoDialog for cropping. When opened
 * again with the cropped image's Uri, it places that image on a 1240-pixel square, saves the
 * result to the cache and enables sharing. Which mode runs depends only on whether the arguments
 * hold a Uri: without one, the share controls are hidden. On the camera path, a cache file is
 * exposed through FileProvider, and its Uri is kept in saved state so that it survives recreation
 * while the camera runs. Each picker result opens CropPhotoDialog and dismisses this dialog.
 * shareUri is set only by createPhotoFrame and is read by the share button.
 */
package jp.co.fenvelin.android.babynote.ads.campaign.cropphoto

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.fenvelin.android.babynote.databinding.DialogPhotoFrameBinding
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic

class PhotoFrameDialog : DialogFragment() {
    private lateinit var binding: DialogPhotoFrameBinding

    /**
     * Each type maps to one fixed name under cache/images, so every use overwrites the previous
     * file. The camera output and the crop output stay separate files.
     */
    enum class SavePathType(val fileName: String) {
        TAKE_PICTURE("take_picture.jpg"),
        CROP_PHOTO("crop_photo.jpg"),
        CREATE_PHOTO_FRAME("photo_frame.jpg")
    }

    companion object {
        private const val BUNDLE_KEY_CROPPED_PHOTO_URI = "CROPPED_PHOTO_URI"
        private const val SAVED_STATE_KEY_URI_FOR_TAKE_PICTURE = "URI_FOR_TAKE_PICTURE"

        /**
         * Opened with ACTION_VIEW by the banner button.
         */
        private const val BANNER_BUTTON_URI = "https://campaign.example/"

        /**
         * @return フォトフレーム作成ダイアログ（クロップ前）
         */
        @JvmStatic
        fun newInstanceBeforeCrop(): PhotoFrameDialog = PhotoFrameDialog().apply {
            // An empty bundle leaves no cropped Uri, which selects the before-crop mode in
            // onCreateDialog.
            arguments = bundleOf()
        }

        /**
         * @param croppedPhotoUri クロップした画像のUri
         * @return フォトフレーム作成ダイアログ（クロップ後）
         */
        fun newInstanceAfterCrop(croppedPhotoUri: Uri): PhotoFrameDialog = PhotoFrameDialog().apply {
            // The Uri is stored as a string and parsed again in createPhotoFrame.
            arguments = bundleOf(
                    BUNDLE_KEY_CROPPED_PHOTO_URI to croppedPhotoUri.toString()
            )
        }
    }

    private var uriForTakePicture: Uri? = null //端末カメラで撮影を選択したときに設定
    /**
     * Stays null until a composed image is saved, and in that case sharing sends only text.
     */
    private var shareUri: Uri? = null //シェアするときの写真

    /**
     * The restore is needed because the takePicture callback reads uriForTakePicture. If it came
     * back null after recreation, the crop step would silently not open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //カメラ撮影時のURIを復元する
        uriForTakePicture = savedInstanceState?.getParcelable(SAVED_STATE_KEY_URI_FOR_TAKE_PICTURE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SAVED_STATE_KEY_URI_FOR_TAKE_PICTURE, uriForTakePicture)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is discarded and a custom Dialog is used instead.
        super.onCreateDialog(savedInstanceState)
        binding = DialogPhotoFrameBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        // Taps outside the dialog do not close it, so only the close button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        //ダイアログ背景透明
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)//広さ
        }

        // Null in the before-crop mode, and this choice alone decides the branch below.
        val croppedPhotoUriString: String? = arguments?.getString(BUNDLE_KEY_CROPPED_PHOTO_URI)

        //クロップした画像とフレームを合成
        if (croppedPhotoUriString == null) {
            //シェアボタンを非表示にする
            binding.shareBtn.visibility = View.GONE
            binding.shareDescription.visibility = View.GONE
        } else {
            // Decoding, scaling and the JPEG write all run synchronously here, every time the
            // dialog is created, including after recreation.
            val bitmap: Bitmap? = createPhotoFrame(croppedPhotoUriString, requireActivity())
            binding.photoFrameImage.setImageBitmap(bitmap)

            //シェアボタンを表示する
            binding.shareBtn.visibility = View.VISIBLE
            binding.shareDescription.visibility = View.VISIBLE
        }

        //写真フレームをクリックしたら
        binding.photoFrameImage.setOnClickListener { onClickPhotoFrame() }

        //シェアボタンをクリックしたら
        binding.shareBtn.setOnClickListener { onClickShareButton() }

        //バナーボタンをクリックしたら
        binding.bannerBtn.setOnClickListener { onClickBannerButton() }

        //閉じるボタンをクリックしたら
        binding.close.setOnClickListener { onClickClose() }

        return dialog
    }


    /**
     * クロップした画像をフレームの上に出力する
     *
     * @return フレーム合成した画像のBitmap
     */
    private fun createPhotoFrame(croppedPhotoUriString: String, activity: FragmentActivity): Bitmap {
        val uri = Uri.parse(croppedPhotoUriString)

        //クロップした画像をビットマップにする
        val croppedBitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)

        //フレーム用のビットマップを作成
        val frameWidth = 1240
        val frameHeight = 1240
        val frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_4444)

        //クロップした画像をリサイズする
        val resizeCroppedBitmap =
                Bitmap.createScaledBitmap(croppedBitmap, 660, 660, false)

        //クロップした画像をフレームに出力
        val canvas = Canvas(frameBitmap)
        // The crop is forced to 660x660 without filtering, so a non-square crop is stretched. At
        // (288, 180) it covers x 288–948 and y 180–840, which leaves 292 px to the right and 400
        // px below.
        canvas.drawBitmap(resizeCroppedBitmap, 288f, 180f, null)

        //フレーム画像を端末に保存する
        val shareFile = getSavePhotoPath(SavePathType.CREATE_PHOTO_FRAME)!!
        // The fixed file name means each composition overwrites the last. If getSavePhotoPath
        // returns null, the `!!` above throws. Write errors are printed, and shareUri is then
        // cleared so that no file is shared.
        try {
            FileOutputStream(shareFile).use { output ->
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            shareUri = null
            // The bitmap is still returned, so the image shows even though the save failed.
            return frameBitmap
        }

        //シェアを別アプリにするときのURIを取得
        shareUri = getUriForAnotherActivity(shareFile)

        // By this point shareUri points at the saved file through FileProvider.
        return frameBitmap
    }

    /**
     * 端末内のキャッシュフォルダにファイルを保存する
     *
     * @param pathType 保存するファイルの種類
     * @return ファイル，保存できない場合はnullを返す
     */
    private fun getSavePhotoPath(pathType: SavePathType): File? {
        //キャッシュフォルダのpathを取得
        val cachePath = requireContext().cacheDir

        //キャッシュフォルダが書き込み可能か確認
        if (!cachePath.canWrite()) {
            // Returns null if the cache is not writable. The photo-frame branch and both picker
            // callbacks check for null, but createPhotoFrame does not.
            return null
        }

        //キャッシュフォルダにアプリ用フォルダをつける
        var test = File(cachePath.path + "/images")

        //ない場合は作成する
        if (!test.exists()) {
            // The result of mkdirs is ignored, and the canWrite check below covers a failed
            // create.
            test.mkdirs()
        }

        //保存先フォルダ書き込み確認
        if (!test.canWrite()) {
            return null
        }

        //保存ファイル名を指定
        test = File(test.path, pathType.fileName)

        return test
    }

    /**
     * 別アプリにファイルを渡すために必要なURIを生成する
     *
     * 事前にmanifestの設定が必要（FileProvider.getUriForFile使用時）
     *
     * @return ファイル保存用に必要なURI
     */
    private fun getUriForAnotherActivity(shareFile: File): Uri {
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        val uriForFile: Uri = FileProvider.getUriForFile(
                requireActivity(),
                "jp.co.fenvelin.android.babynote.fileprovider",
                shareFile
        )

        return uriForFile
    }


    //写真フレームをクリックしたときの処理
    private fun onClickPhotoFrame() {
        //◇◇◇ 画像の取得方法を選択するダイアログを表示する
        //選択ダイアログに表示するリスト
        val dialogList = arrayOf("写真を撮る", "既存の画像から選択")
        //ダイアログをつくっていく
        AlertDialog.Builder(requireActivity())
                .setItems(dialogList) { dialog, which ->
                    when (which) {
                        // Index 0 is the first list entry, the camera choice.
                        0 -> {
                            //=== 選択されたのが「撮影する」

                            //カメラアプリを起動して写真を撮る
                            //ファイルに書き込み＞帰ってきてからクロップ

                            val takePictureFile = getSavePhotoPath(SavePathType.TAKE_PICTURE)
                            // If no cache file is available, this choice does nothing.
                            if (takePictureFile != null) {
                                //カメラに書き込み先URIを渡す
                                uriForTakePicture = getUriForAnotherActivity(takePictureFile)
                                // The camera app writes the photo into the file behind this Uri,
                                // and the result is only a success flag.
                                takePicture.launch(uriForTakePicture)
                            }
                        }
                        1 -> {
                            //=== 選択されたのが「画像を選択」

                            //ギャラリー画像からクロップする領域を選択する

                            //GetContentでギャラリーを開いて写真を選択する
                            getContent.launch("image/*")
                        }
                    }
                }
                .create()
                .show()
    }


    //「既存の画像から選択」を選択したとき
    private val getContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            //画像の切り取り領域を選択するフラグメントを開始する

            val cropPhotoFilePath = getSavePhotoPath(SavePathType.CROP_PHOTO)
            // If no crop file can be made, the picked image is dropped and this dialog stays open.
            if (cropPhotoFilePath != null) {
                val dialog = CropPhotoDialog.newInstance(uri, cropPhotoFilePath.toString())
                // The gallery path replaces whatever fills the content container, while the camera
                // path below adds on top of it. Both paths put the transaction on the back stack
                // before this dialog is dismissed.
                parentFragmentManager.beginTransaction()
                        .replace(android.R.id.content, dialog)
                        .addToBackStack(null)
                        .commit()

                //このフラグメントは削除
                this@PhotoFrameDialog.dismiss()
            }
        }
    }

    //端末カメラで撮影する場合
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
        //成功かどうかの判定のみ
        if (isSuccess) {
            //撮影で保存したファイルURIと画像をクロップするファイルURIを指定する

            val cropPhotoFile = getSavePhotoPath(SavePathType.CROP_PHOTO)
            if (cropPhotoFile != null) {
                // The field is copied to a local so it can be null-checked and smart-cast.
                val takenUri = uriForTakePicture
                // This is null only if the Uri was lost between launching the camera and getting
                // the result.
                if (takenUri != null) {
                    val dialog = CropPhotoDialog.newInstance(takenUri, cropPhotoFile.toString())
                    parentFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, dialog)
                            .addToBackStack(null)
                            .commit()

                    //このフラグメントは削除
                    this@PhotoFrameDialog.dismiss()
                }
            }
        }
    }


    /**
     * シェアボタンの処理
     */
    private fun onClickShareButton() {
        val activity = requireActivity()

        //シェアするのに必要な値を用意
        val builder = ShareCompat.IntentBuilder.from(activity)
        builder.setChooserTitle("【#アイクレオ1週間体験】をつけてInstagramに投稿♪")
        builder.setText("#アイクレオ1週間体験")
        // The MIME type is declared as image/jpg whether or not a stream is attached.
        builder.setType("image/jpg")
        shareUri?.also {
            builder.setStream(it)
        }

        // The title, text and stream are given to the chooser, and the chooser hands them to the
        // app the user picks.
        builder.startChooser()
    }


    /**
     * バナーボタンをクリックしたときの処理
     */
    private fun onClickBannerButton() {
        // Set the Intent
        val intent = Intent(Intent.ACTION_VIEW)
        // Opens the fixed campaign URI in whichever app handles ACTION_VIEW.
        intent.data = Uri.parse(BANNER_BUTTON_URI)

        //指定したURIを開く
        context?.startActivity(intent)
    }


    /**
     * 閉じるをクリックしたときの処理
     */
    private fun onClickClose() {
        dismiss()
    }

}

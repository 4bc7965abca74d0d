/*
 * Shows a frame image that the user taps to pick a picture with the system document picker, hands
 * the chosen URI to PhotoFragment, and stores the returned bitmap, after
 * Images.keirouCircleBitmap, in babyPhoto. When the view is created with no photo, a coroutine
 * awaits the guest list for the current user key and picks one of two frame drawables, recording
 * the choice in isNomalFrame, which later shapes how a picked photo is processed. When babyPhoto
 * is already set, the view shows it and a right-nav button opens KeirouShareDialogFragment, whose
 * listener writes babyPhoto to a cached JPEG and shares it through a FileProvider URI.
 */
package jp.lornelio.dekitayo.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File
import java.io.FileOutputStream

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.databinding.DFragmentKeirouFrameBinding
import jp.co.fenvelin.android.babynote.fragments.commons.PhotoFragment
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestFirestore
import jp.lornelio.babynote.networks.Firebase
import jp.lornelio.dekitayo.dialogs.KeirouShareDialogFragment
import jp.lornelio.dekitayo.utils.Images

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class KeirouFrameFragment : Fragment() {

    lateinit var binding: DFragmentKeirouFrameBinding
    lateinit var keirouframe: ImageView
    /**
     * Null until a photo is processed; as a fragment field it outlives the view, and the share
     * listener and getShareImageUri read it.
     */
    var babyPhoto: Bitmap? = null
    /**
     * Defaults to true, so a photo picked before the guest check finishes is processed as the
     * first frame variant.
     */
    var isNomalFrame = true
    /**
     * Kept so onDestroyView can cancel the guest lookup.
     */
    private var guestJob: Job? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DFragmentKeirouFrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keirouframe = binding.keirouFrame

        // A set photo skips the guest lookup and shows the share controls instead.
        if (babyPhoto == null) {
            guestJob = GlobalScope.launch(Dispatchers.Main) {
                binding.keirouProgressBar.visibility = View.VISIBLE
                val userKey = Firebase.getUserKey(context)
                // GlobalScope.async runs the lookup on the default dispatcher, and await suspends
                // the main-thread coroutine without blocking it.
                val guests = GlobalScope.async {
                    MagonoteGuestFirestore.guests(userKey)
                }
                // An empty guest list selects the normal frame and isNomalFrame = true, while any
                // guests select the other drawable and false; each branch logs its own analytics
                // event.
                if (guests.await().isEmpty()) {
                    PRAnalytics.getInstance().log("できたよ！敬老の日CP枠_まご共有なし_表示")
                    isNomalFrame = true
                    keirouframe.setImageResource(R.drawable.no_frame_nomal)
                } else {
                    PRAnalytics.getInstance().log("できたよ！敬老の日CP枠_まご共有あり_表示")
                    isNomalFrame = false
                    keirouframe.setImageResource(R.drawable.no_frame_magonote)
                }
                binding.keirouProgressBar.visibility = View.GONE
            }
        } else {
            keirouframe.setImageBitmap(babyPhoto)
            // The !! throws if the inflated layout has no nav_right view.
            val navRight = binding.root.findViewById<TextView>(R.id.nav_right)!!
            navRight.visibility = View.VISIBLE
            navRight.setOnClickListener {
                val dialog = KeirouShareDialogFragment.newInstance()
                // The listener is attached before show so the dialog can fetch the image and
                // report button taps.
                dialog.setListener(createDialogListener())
                dialog.show(requireActivity().supportFragmentManager, null)
                PRAnalytics.getInstance().log("できたよ！敬老の日CP投稿_まご共有なし_表示")
            }
            binding.retryDescription.visibility = View.VISIBLE
        }

        // Tapping the frame opens the picker in both branches, so a photo can be replaced.
        keirouframe.setOnClickListener {
            // ジャンルがopenableのドキュメントのみが表示されるようにします。
            // つまり、コンテンツにアクセスできる（つまりローカルにキャッシュされている）ドキュメントのみが返されます。
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // ユーザーが選択できるのはファイルのみです
                addCategory(Intent.CATEGORY_OPENABLE)

                // ユーザーが選択できるファイルの種類を設定します（この場合は画像のみ）
                type = "image/*"
                // Requests a grant that onActivityResult then persists with
                // takePersistableUriPermission.
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }

            // 30001 must match the request code checked in onActivityResult.
            startActivityForResult(intent, 30001)
        }
        binding.root.findViewById<ImageView>(R.id.nav_left)!!.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the outer coroutine at its await, so it does not touch views after they
        // are destroyed.
        guestJob?.cancel()
        guestJob = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            // Keeps only the read bit; for example, flags holding read and persistable grants pass
            // just read.
            val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (activity != null) {
                // A result with no URI is ignored.
                data.data?.also { uri ->
                    // Perform operations on the document using its URI.
                    requireActivity().contentResolver.takePersistableUriPermission(uri, takeFlags)
                    val fragment: PhotoFragment =
                        PhotoFragment.newInstance(uri, true)
                    fragment.setListener(object : PhotoFragment.Listener {
                        // photoDate is unused; the processed bitmap replaces both babyPhoto and
                        // the frame image.
                        override fun onComplete(bitmap: Bitmap, photoDate: Long) {
                            babyPhoto = Images.keirouCircleBitmap(bitmap, requireActivity(), isNomalFrame)
                            keirouframe.setImageBitmap(babyPhoto)
                        }

                    })
                    // The back stack entry lets the back button return here, and
                    // commitAllowingStateLoss lets the commit go ahead even after the activity
                    // state is saved.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    fun createDialogListener(): KeirouShareDialogFragment.Listener {
        return object : KeirouShareDialogFragment.Listener {
            override fun sendCompleteImage(): Bitmap? {
                // May return null if no photo has been processed.
                return babyPhoto
            }

            override fun onClickDialogShareButton() {
                // Shares the hashtag text with the JPEG written by getShareImageUri.
                ShareCompat.IntentBuilder.from(requireActivity())
                    .setText("#授乳ノート_2021 #敬老の日")
                    .setType("image/jpeg")
                    .setStream(getShareImageUri())
                    .startChooser()
            }

            override fun onClickDialogNegativeButton() {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    fun getShareImageUri(): Uri {
        // Uses an images folder under the cache directory when the cache is writable, creating it
        // if needed, otherwise the directory falls back to the literal below.
        val file: File? = if (requireContext().cacheDir.canWrite()) {
            File(requireContext().cacheDir.path + "/images")
        } else null

        val directory: String
        if (file != null) {
            if (!file.exists()) {
                // ディレクトリが存在しない場合は作成してみる
                file.mkdirs()
            }
            directory = if (file.canWrite()) {
                file.path
            } else {
                ""
            }
        } else {
            directory = ""
        }

        // The fixed name means each share overwrites the previous file.
        val saveFile = File(directory, "keirou_share.jpg")
        try {
            val fileOutputStream = FileOutputStream(saveFile)
            // 画像の保存
            babyPhoto?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val authority = "com.example.android.fileprovider"
        // getUriForFile needs this authority to match a provider declared in the manifest whose
        // paths cover the file; otherwise it throws IllegalArgumentException.
        return FileProvider.getUriForFile(requireActivity(), authority, saveFile)
    }

    companion object {
        /**
         * Takes no arguments, so a new fragment always starts with no photo and runs the guest
         * lookup.
         */
        fun newInstance(): KeirouFrameFragment {
            return KeirouFrameFragment()
        }
    }
}

/*
 * Full-screen dialog that shows a finished image supplied by a Listener. It has a share button and
 * a close button, and both clicks are passed back to that Listener. The caller creates it with
 * newInstance and calls setListener before showing it. The image is fetched from the listener
 * once, when the dialog is built.
 */
package jp.lornelio.dekitayo.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import jp.co.fenvelin.android.babynote.R

class KeirouShareDialogFragment : DialogFragment() {

    interface Listener {

        fun sendCompleteImage(): Bitmap?
        fun onClickDialogShareButton()
        fun onClickDialogNegativeButton()

    }

    companion object {

        @JvmStatic
        fun newInstance(): KeirouShareDialogFragment {
            val fragment = KeirouShareDialogFragment()

            val arg = Bundle()
            // The arguments bundle is empty, because everything the dialog needs comes from the
            // listener.
            fragment.arguments = arg

            return fragment
        }
    }

    /**
     * Must be set through setListener before the dialog is created. onCreateDialog and both
     * buttons use it. A dialog that the system recreates has none, so it closes in onCreate.
     */
    lateinit var mListener: Listener

    fun setListener(listener: Listener) {

        mListener = listener

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::mListener.isInitialized) {
            // Turning off showsDialog stops DialogFragment from calling onCreateDialog, which
            // would read the unset mListener and throw UninitializedPropertyAccessException.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        //ダイアログのデザインをinflateします
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.re_dialog_keirou_share_dialog)

        val wnd = dialog.window

        if (wnd != null) {
            //ダイアログ画面をカスタマイズ
            wnd.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The transparent background and the MATCH_PARENT size let the layout fill the screen
            // with its own styling.
            wnd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // シェアする画像

        // ダイアログに表示している画像をリスナー経由でもらってきます

        val imageView = dialog.findViewById<View>(R.id.dialog_fragment_img) as ImageView
        // A null bitmap from the listener leaves the image view empty.
        imageView.setImageBitmap(mListener.sendCompleteImage())


        val shareButton = dialog.findViewById<View>(R.id.share_btn) as Button
        shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Pressing share leaves the dialog open, and closing it is up to the listener.
                mListener.onClickDialogShareButton()
            }
        })

        val cancelButton = dialog.findViewById<View>(R.id.close) as ImageView
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mListener.onClickDialogNegativeButton()
                // The listener is notified first, then the dialog closes.
                dismiss()
            }
        })


        return dialog
    }


}

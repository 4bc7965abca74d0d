/*
 * Shows one event record, found by the id passed in the fragment arguments, so it can be edited,
 * given a photo, saved to the server or deleted. init fills the views, and whether the record's
 * appUserEventId is null decides between create mode and update mode. The chosen time is kept as a
 * Long in milliseconds in date.tag; refreshDate and createRequest both read it. A picked photo
 * waits in selectedImage until save sends it. save and delete run as main-thread coroutines that
 * await the API call, update the local record, call DekitayoUpdateManager.sendUpdate and pop the
 * back stack.
 */
package jp.lornelio.dekitayo.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.OnClick

import java.text.SimpleDateFormat
import java.util.Date

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.ads.ImageLoader
import jp.lornelio.babynote.networks.Firebase
import jp.co.fenvelin.android.babynote.fragments.commons.PhotoFragment
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Commons
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.babynote.utils.PraiseImages
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.ads.CampaignDialog
import jp.lornelio.dekitayo.apis.AppUserEventApi
import jp.lornelio.dekitayo.dialogs.DatePickerDialog
import jp.lornelio.dekitayo.managers.DekitayoUpdateManager
import jp.lornelio.dekitayo.models.AppUserEvents
import jp.lornelio.dekitayo.utils.DekitayoPref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class DekitayoDetailFragment : CommonFragment() {

    companion object {

        /**
         * The constant is both the argument key and its value; the private setter stops other code
         * from changing it after arguments have been written with it.
         */
        var APPEVENTID = "APPEVENTID"
            private set

        /**
         * Every method looks the record up again through requireArguments().getInt(APPEVENTID), so
         * the fragment has to be built here; without arguments, requireArguments throws.
         */
        fun newInstance(appEventId: Int): DekitayoDetailFragment {
            val fragment = DekitayoDetailFragment()
            val args = Bundle()
            args.putInt(APPEVENTID, appEventId)
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.nav_center) lateinit var navCenter: TextView
    @BindView(R.id.nav_right) lateinit var navRight: TextView
    @BindView(R.id.date) lateinit var date: TextView
    @BindView(R.id.photo) lateinit var photo: ImageView
    @BindView(R.id.title) lateinit var title: EditText
    @BindView(R.id.note) lateinit var note: EditText
    @BindView(R.id.delete) lateinit var delete: View
    @BindView(R.id.tools) lateinit var tools: View
    @BindView(R.id.progress) lateinit var progress: FrameLayout
    @BindView(R.id.banner) lateinit var banner: ImageView

    /**
     * Set only by the PhotoFragment callback. When it is non-null, createRequest sends a new
     * photo, save caches the bitmap, and a new record may show the campaign dialog.
     */
    var selectedImage: Bitmap? = null

    override fun layoutId(): Int {
        return R.layout.d_fragment_dekitayo_detail
    }

    override fun init() {
        AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let {
            title.setText(it.title)

            // A non-null server id means the record already exists. recordDate is multiplied by
            // 1000, so a value of 1_600_000_000 becomes 1_600_000_000_000 ms in date.tag.
            if (it.appUserEventId != null) {
                PRAnalytics.getInstance().log("できたよ！_記録_%s_%s".format(it.title, "Update"))
                tools.visibility = View.VISIBLE
                date.tag = it.recordDate!! * 1000

                it.note?.let {
                    note.setText(it)
                }

                // The placeholder is used both when there is no photo URL and when
                // ImageLoader.load returns null. The "?w=500" suffix is the same one that save and
                // savePhoto use for this photo.
                if (it.photo == null || ImageLoader.load(photo, it.photo + "?w=500", R.mipmap.d_bg_noimage) == null) {
                    photo.setImageResource(R.mipmap.d_bg_noimage)
                }
                // The banner is loaded only in update mode and only when bannerInfo is present.
                // button must be non-null here.
                AppUserEvents.getInstance().bannerInfo?.let { bannerInfo ->
                    ImageLoader.load(banner, bannerInfo.button!!, R.mipmap.d_sum_dekita)
                }

            } else {
                // Create mode hides the tools, including delete, and starts at
                // Calendars.getToday(). That value must be a Long because refreshDate casts
                // date.tag to Long.
                PRAnalytics.getInstance().log("できたよ！_記録_%s_%s".format(it.title, "Create"))
                tools.visibility = View.GONE
                date.tag = Calendars.getToday()
            }
            // Runs in both modes, so the date text always reflects date.tag.
            refreshDate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 10003: photo picked in selectPhoto()
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK && data != null) {
            // Only the read-grant bit is kept from the returned flags. Taking a persistable
            // permission keeps access to the picked URI after this result, which matches the
            // persistable flag set in selectPhoto.
            val takeFlags: Int = data.flags and
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION)

            activity?.let {

                data.data?.let {

                    requireActivity().contentResolver.takePersistableUriPermission(it, takeFlags)

                    // PhotoFragment replaces the whole content area and goes on the back stack.
                    // Its listener returns the bitmap and the photo's date.
                    val fragment = PhotoFragment.newInstance(data.data, false)
                    fragment.setListener(object : PhotoFragment.Listener {
                        override fun onComplete(bitmap: Bitmap, photoDate: Long) {
                            selectedImage = bitmap
                            // A photoDate of 0 is treated as no date, so the date already chosen
                            // is kept.
                            if (photoDate != 0L) {
                                date.tag = photoDate
                                refreshDate()
                            }
                            // The bitmap is shown 100 ms later through a Handler on the current
                            // thread's looper, then layout and redraw are forced.
                            Handler().postDelayed({
                                photo.setImageBitmap(bitmap)

                                photo.requestLayout()
                                photo.invalidate()
                            }, 100)
                        }
                    })
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state has already been saved.
                    requireActivity().supportFragmentManager.beginTransaction()
                            .replace(android.R.id.content, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * savePhoto runs only when the Permissions helper reports true for this result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Permissions.onRequestPermissionsResult(requestCode, grantResults, {
            if (it) savePhoto()
        })
    }

    @OnClick(R.id.nav_left) fun clickNavLeft() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Disabling the button blocks repeat taps while saving. save turns it back on after success,
     * after a failed response and when the record is missing.
     */
    @OnClick(R.id.nav_right) fun clickNavRight() {
        activity?.let {
            if (!navRight.isEnabled) return
            navRight.isEnabled = false
            Navigations.hideKeyboard(it)
            save(it)
        }
    }

    /**
     * The menu appears only for a saved record that has a photo: item 0 picks a new photo, and
     * item 1 asks for permission and then saves the current photo. Every other case goes straight
     * to selectPhoto. Nothing happens if the record is not found.
     */
    @OnClick(R.id.photo) fun clickPhoto() {
        activity?.let {
            Navigations.hideKeyboard(it)

            AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let { appEvent ->
                if (appEvent.appUserEventId != null) {
                    if (appEvent.photo != null) {
                        val dialog = AlertDialog.Builder(requireActivity())
                                .setItems(R.array.d_dekitayo_detail_photo, { _, which ->
                                    when (which) {
                                        0 -> selectPhoto()
                                        1 -> Permissions.requestPermission(this, {
                                            savePhoto()
                                        })
                                    }
                                })
                                .setNegativeButton(R.string.btn_close, { _, _ ->
                                })
                                .create()
                        dialog.show()
                    } else {
                        selectPhoto()
                    }
                } else {
                    selectPhoto()
                }
            }
        }
    }

    /**
     * Opens the system picker for openable images. onActivityResult handles the result under
     * request code 10003.
     */
    internal fun selectPhoto() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(
                (Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
        intent.type = "image/*"
        startActivityForResult(intent, 10003)
    }

    /**
     * The tapped view is passed to the picker, and refreshDate re-renders once the callback runs.
     */
    @OnClick(R.id.date) fun clickDate(view : View) {
        activity?.let {
            Navigations.hideKeyboard(it)
            DatePickerDialog.showDatePicker(view, {
                refreshDate()
            })
        }
    }

    /**
     * Deletion runs only after the user confirms with the positive button.
     */
    @OnClick(R.id.delete) fun clickDelete() {
        activity?.let {
            val dialog = AlertDialog.Builder(it)
                    .setMessage(R.string.d_dekitayo_detail_delete)
                    .setPositiveButton(R.string.btn_ok, { _, _ ->
                        delete(requireActivity())
                    })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
            dialog.show()
        }

    }

    /**
     * The campaign dialog is added over the content rather than replacing it, with false. save
     * opens the same dialog with true after a new record with a photo is saved.
     */
    @OnClick(R.id.banner) fun clickBanner() {
        activity?.let {
            it.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, CampaignDialog.newInsrance(requireArguments().getInt(APPEVENTID), false))
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Loads the selected baby's row and computes the age parts and elapsed days from its birthday
     * up to date.tag. It then builds two HTML lines: the date with no zero padding, and a small
     * grey line with "%s / 生後%s日". SimpleDateFormat is built without a Locale, so it uses the
     * default one. imageGetter resolves any img tag in the result.
     */
    internal fun refreshDate() {
        activity?.let {
            val date = date.tag as Long

            val baby = AppDatabase(it).selectBabyTblById(Setting.selectedBabyId())

            val passYmd = Baby.getAfterBirthYMD(baby.birthday, date)
            val passD = Baby.getElapsedDays(baby.birthday, date)

            var mmdd = SimpleDateFormat("yyyy年M月d日").format(Date(date))

            val htmlText = "%s<br><small><font color=\"#808080\">%s / 生後%s日</font></small>"
            mmdd = String.format(htmlText, mmdd, passYmd, passD)
            this.date.text = Commons.fromHtml(mmdd, imageGetter)
        }
    }

    /**
     * Runs on Dispatchers.Main, so await suspends without blocking the UI and the views can be
     * touched directly. A record with a server id is sent by PUT; one without is sent by POST.
     * isUpdated comes from that same id.
     */
    private fun save(activity: FragmentActivity) = GlobalScope.launch(Dispatchers.Main) {
        progress.visibility = View.VISIBLE

        AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let { result ->
            createRequest()!!.let { request ->
                var response = result.appUserEventId?.let {
                    AppUserEventApi.put(it, request).await()
                }
                if (result.appUserEventId == null) {
                    response = AppUserEventApi.post(request).await()
                }
                val isUpdated = result.appUserEventId != null

                // A non-null response means success. The local record is refreshed from it before
                // the photo URL is read again for the image cache key.
                response?.let {
                    val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
                    AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))!!.setAppUserEvent(baby, it)

                    // cache images
                    selectedImage?.let { bitmap ->
                        val url: String = AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))!!.photo + "?w=500"
                        ImageLoader.save(activity, url, bitmap)
                    }
                    // Notifies listeners, shows the toast and leaves the screen before the push
                    // and the campaign dialog, which both use the captured activity.
                    DekitayoUpdateManager.sendUpdate(activity)
                    Toast.makeText(activity, R.string.d_dekitayo_detail_save_ok, Toast.LENGTH_SHORT).show()
                    navRight.isEnabled = true
                    activity.supportFragmentManager.popBackStack()

                    // Push
                    if (!isUpdated) {
                        // Sent only for new records, using the local id and the title followed by
                        // "を登録しました！".
                        KNInitTask.sendPushForDekitayo(Firebase.getUserKey(activity), result.id.toString(), result.title + "を登録しました！")
                    }

                    // Campaign Dialog
                    if (!isUpdated &&
                            selectedImage != null &&
                            AppUserEvents.getInstance().bannerInfo != null &&
                            DekitayoPref.getBoolean(activity, DekitayoPref.IS_CAMPAIGN_DIALOG_AGAIN, true)) {

                        activity.supportFragmentManager.beginTransaction()
                                .add(android.R.id.content, CampaignDialog.newInsrance(requireArguments().getInt(APPEVENTID), true))
                                .addToBackStack(null)
                                .commit()
                    }

                } ?: run {
                    // A null response only reports the error and unlocks the button; the record
                    // stays unchanged.
                    Toast.makeText(activity, R.string.d_dekitayo_detail_save_error, Toast.LENGTH_SHORT).show()
                    progress.visibility = View.GONE
                    navRight.isEnabled = true
                }
            }
        } ?: run {
            // The record was not found, so the progress and the button are simply restored.
            progress.visibility = View.GONE
            navRight.isEnabled = true
        }
    }

    /**
     * Delete needs a server id. A record in create mode only hides the progress.
     */
    private fun delete(activity: FragmentActivity) = GlobalScope.launch(Dispatchers.Main) {
        progress.visibility = View.VISIBLE
        AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let { result ->
            if (result.appUserEventId == null) {
                progress.visibility = View.GONE
                return@launch
            }

            createRequest()!!.let { request ->
                val response = AppUserEventApi.delete(result.appUserEventId!!, request).await()
                // Only status 200 counts as success; any other value falls through to the error
                // toast below.
                val isOk = response == 200

                if (isOk) {
                    // Looks up by the local id and clears the server-side data from the local
                    // record.
                    AppUserEvents.getInstance().getById(result.id!!)!!.removeAppUserEvent()
                    DekitayoUpdateManager.sendUpdate(activity)
                    Toast.makeText(activity, R.string.d_dekitayo_detail_delete_ok, Toast.LENGTH_SHORT).show()
                    activity.supportFragmentManager.popBackStack()
                    return@launch
                }
            }

            Toast.makeText(activity, R.string.d_dekitayo_detail_delete_error, Toast.LENGTH_SHORT).show()
            progress.visibility = View.GONE
        } ?: run {
            progress.visibility = View.GONE
        }
    }

    /**
     * Returns null only when the record is missing; save and delete have already checked that. It
     * sends the baby's serverId, the local id, the date in milliseconds, the field texts and
     * selectedImage, which is null if no new photo was picked.
     */
    private fun createRequest(): JSONObject? {
        AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let {
            val selectBabyTbl = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
            val date = date.tag as Long
            return AppUserEventApi.createRequest(
                    selectBabyTbl.serverId,
                    it.id!!,
                    date,
                    title.text.toString(),
                    note.text.toString(),
                    selectedImage
            )
        }
        return null
    }

    /**
     * Runs after the permission is granted. It returns quietly when the record has no photo;
     * otherwise it gets the bitmap for the sized URL and passes it to PraiseImages.save.
     */
    internal fun savePhoto() {
        activity?.let {
            AppUserEvents.getInstance().getById(requireArguments().getInt(APPEVENTID))?.let {
                if (it.photo == null) return

                val bitmap = ImageLoader.save(requireActivity(), it.photo!! + "?w=500")
                PraiseImages.save(activity!!, bitmap)

                Toast.makeText(activity!!, R.string.d_dekitayo_detail_save_ok, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only the source "flag" yields a drawable, given square bounds of the font_normal pixel size.
     * Any other source, or a detached fragment, yields null.
     */
    val imageGetter = object : Html.ImageGetter {
        override fun getDrawable(source: String): Drawable? {
            if (activity == null) return null

            var d : Drawable? = null

            when (source) {
                "flag" -> {
                    d = requireActivity().resources.getDrawable(R.mipmap.tlicon_free, null)
                    val iconSize = requireActivity().resources.getDimensionPixelSize(R.dimen.font_normal)
                    d!!.setBounds(0, 0, iconSize, requireActivity().resources.getDimensionPixelSize(R.dimen.font_normal))
                }
            }

            return d
        }
    }
}

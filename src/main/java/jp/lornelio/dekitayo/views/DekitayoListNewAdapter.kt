/*
 * Fills a RecyclerView with AppUserEvent rows, adding a banner row at position 0 whenever the
 * AppUserEvents singleton holds bannerInfo. Counting, binding and tapping all read that singleton
 * at call time and use the same position-to-index rule: subtract one from the position when a
 * banner is present. A tap goes to checkItem in share mode, which toggles the item's isShare flag
 * and check icon in place. Otherwise it goes to clickItem, which calls the clickBanner or
 * clickCell callback. onBindViewHolder shows one of two view sets, chosen by the singleton's type.
 */
package jp.lornelio.dekitayo.views

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Date

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.lornelio.babynote.ads.ImageLoader
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Commons
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.managers.DekitayoGetManager
import jp.lornelio.dekitayo.models.AppUserEvent
import jp.lornelio.dekitayo.models.AppUserEvents

class DekitayoListNewAdapter(val activity: Activity
) : androidx.recyclerview.widget.RecyclerView.Adapter<jp.lornelio.dekitayo.views.DekitayoListNewAdapter.ViewHolder>() {

    /**
     * Backing list that callers fill; nothing shown here calls notify methods after it changes, so
     * callers must do that.
     */
    val items = mutableListOf<AppUserEvent>()

    /**
     * Receives the tapped event outside share mode; while null, taps on event rows do nothing.
     */
    var clickCell: ((appUserEvent: AppUserEvent) -> Unit)? = null
    /**
     * Called for a tap on the banner row; while null, banner taps do nothing.
     */
    var clickBanner: (() -> Unit)? = null

    private fun clickItem(viewHolder: ViewHolder) {
        val position = viewHolder.adapterPosition
        if (AppUserEvents.getInstance().bannerInfo != null && position == 0) {
            val callback = clickBanner ?: return
            callback()
        } else {
            val callback = clickCell ?: return
            // With a banner, position 3 maps to items[2]; without one, it maps to items[3].
            val item = if (AppUserEvents.getInstance().bannerInfo == null) {
                items[position]
            } else {
                items[position - 1]
            }

            callback(item)
        }
    }

    /**
     * Share-mode tap handler. It flips the tapped item's isShare and repaints only this holder's
     * check icon, without rebinding. The banner row is ignored.
     */
    private fun checkItem(viewHolder: ViewHolder) {
        val position = viewHolder.adapterPosition
        if (AppUserEvents.getInstance().bannerInfo != null && position == 0) {
            return
        }

        /*
         isShare : 1 => ONになる
         isShare : 0 => OFFになる
            */

        val index = if (AppUserEvents.getInstance().bannerInfo == null) position else position - 1
        // Items that already carry a code cannot be toggled; onBindViewHolder also hides their
        // check icon.
        if (items[index].code != null) {
            return
        }

        if (AppUserEvents.getInstance().bannerInfo == null) {
            // A value of 0 becomes 1, and any other value, including null, becomes 0.
            items[position].isShare =
                if (items[position].isShare == 0) {
                    1
                } else {
                    0
                }
            // An isShare of 0 shows check_dekitayo; any other value shows check_dekitayo_on.
            viewHolder.itemView.findViewById<ImageView>(R.id.check)!!
                .setImageResource(if (items[position].isShare == 0) R.mipmap.check_dekitayo else R.mipmap.check_dekitayo_on)
        } else {
            items[position - 1].isShare =
                if (items[position - 1].isShare == 0) {
                    1
                } else {
                    0
                }
            viewHolder.itemView.findViewById<ImageView>(R.id.check)!!
                .setImageResource(if (items[position - 1].isShare == 0) R.mipmap.check_dekitayo else R.mipmap.check_dekitayo_on)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): jp.lornelio.dekitayo.views.DekitayoListNewAdapter.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.d_item_dekitayo, null)
        val viewHolder = ViewHolder(view)
        // The listener is attached once per holder and reads isShareMode at tap time, so a mode
        // switch takes effect without recreating holders.
        viewHolder.itemView.setOnClickListener {
            if (AppUserEvents.getInstance().isShareMode == DekitayoGetManager.MODE_SHARE) {
                checkItem(viewHolder)
            } else {
                clickItem(viewHolder)
            }
        }
        return viewHolder
    }

    /**
     * The banner takes one extra slot, so 5 items plus a banner gives a count of 6.
     */
    override fun getItemCount(): Int {
        if (AppUserEvents.getInstance().bannerInfo != null) {
            return items.size + 1
        }
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Holders are recycled, so every view is hidden first and the branches below reveal only
        // the views this row needs.
        viewHolder.photo.visibility = View.GONE
        viewHolder.label.visibility = View.GONE
        viewHolder.date.visibility = View.GONE
        viewHolder.photo2.visibility = View.GONE
        viewHolder.label2.visibility = View.GONE
        viewHolder.date2.visibility = View.GONE
        viewHolder.banner.visibility = View.GONE
        if (AppUserEvents.getInstance().bannerInfo != null && position == 0) {
            viewHolder.banner.visibility = View.VISIBLE
            ImageLoader.load(viewHolder.banner, AppUserEvents.getInstance().bannerInfo!!.imageUrl!!, R.mipmap.d_sum_dekita)
        }  else {
            // MODE_TO_GRID uses photo, label and date; any other type uses photo2, label2 and
            // date2.
            if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                viewHolder.photo.visibility = View.VISIBLE
                viewHolder.label.visibility = View.VISIBLE
                viewHolder.date.visibility = View.VISIBLE
            } else {
                viewHolder.photo2.visibility = View.VISIBLE
                viewHolder.label2.visibility = View.VISIBLE
                viewHolder.date2.visibility = View.VISIBLE
            }

            val item: AppUserEvent
            if (AppUserEvents.getInstance().bannerInfo == null) {
                item = items[position]
            } else {
                item = items[position - 1]
            }

            if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                viewHolder.label.text = item.title
            } else {
                viewHolder.label2.text = item.title
            }
            // Rows with an appUserEventId get a date, a photo and a check state. Rows without one
            // get the no-image picture, an empty date and a hidden check.
            item.appUserEventId?.let {
                val appUserEventId = it.toInt()
                // The age is worked out against the birthday of the currently selected baby, which
                // is read from the database on every bind.
                val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
                // recordDate is in seconds and is multiplied by 1000 to get milliseconds for both
                // the age and the date.
                val currentAge = Baby.getAfterBirthYMD(baby.birthday, item.recordDate!! * 1000L)
                val sdf = SimpleDateFormat("yyyy年M月d日")
                val dateText = sdf.format(Date(item.recordDate!!.toLong() * 1000L))
                if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                    // The date is followed by the age in small grey full-width parentheses,
                    // rendered from HTML.
                    viewHolder.date.text = Commons.fromHtml(dateText + "<small><font color=\"#808080\">（" + currentAge + "）</font></small>")
                } else {
                    viewHolder.date2.text = Commons.fromHtml(dateText + "<small><font color=\"#808080\">（" + currentAge + "）</font></small>")
                }

                item.photo?.let {
                    if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                        // The photo URL is requested with the query w=500 appended.
                        ImageLoader.load(viewHolder.photo, "$it?w=500", R.mipmap.d_sum_dekita)
                    } else {
                        ImageLoader.load(viewHolder.photo2, "$it?w=500", R.mipmap.d_sum_dekita)
                    }

                } ?: run {
                    // With no photo URL, the default image is set directly.
                    if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                        viewHolder.photo.setImageResource(R.mipmap.d_sum_dekita)
                    } else {
                        viewHolder.photo2.setImageResource(R.mipmap.d_sum_dekita)
                    }
                }

                // In share mode the check icon appears unless the item has a code. A null isShare
                // leaves whatever icon image the recycled view last had.
                if (AppUserEvents.getInstance().isShareMode == DekitayoGetManager.MODE_SHARE) {
                    viewHolder.itemView.findViewById<ImageView>(R.id.check)!!.visibility = View.VISIBLE
                    item.code?.run {
                        viewHolder.itemView.findViewById<ImageView>(R.id.check)!!.visibility = View.GONE
                    } ?: run {
                        item.isShare?.run {
                            viewHolder.itemView.findViewById<ImageView>(R.id.check)!!
                                .setImageResource(if (this == 0) R.mipmap.check_dekitayo else R.mipmap.check_dekitayo_on)
                        }

                    }
                } else {
                    viewHolder.itemView.findViewById<ImageView>(R.id.check)!!.visibility = View.GONE
                }
            } ?: run {
                if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                    viewHolder.photo.setImageResource(R.mipmap.d_sum_dekita_noimage)
                    viewHolder.date.text = ""
                } else {
                    viewHolder.photo2.setImageResource(R.mipmap.d_sum_dekita_noimage)
                    viewHolder.date2.text = ""
                }
                viewHolder.itemView.findViewById<ImageView>(R.id.check)!!.visibility = View.GONE
            }
        }

    }

    /**
     * Looks up all eight child views once per holder; each !! throws during construction if the
     * inflated layout lacks that id.
     */
    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val photo: DekitayoImageView = itemView.findViewById(R.id.photo)!!
        val label: TextView = itemView.findViewById(R.id.label)!!
        val date: TextView = itemView.findViewById(R.id.date)!!
        val photo2: DekitayoImageView = itemView.findViewById(R.id.photo2)!!
        val label2: TextView = itemView.findViewById(R.id.label2)!!
        val date2: TextView = itemView.findViewById(R.id.date2)!!
        val check: ImageView = itemView.findViewById(R.id.check)!!
        val banner: ImageView = itemView.findViewById(R.id.banner)!!
    }
}

/*
 * Feeds a list view with one day's timeline records plus one trailing banner row, so the row count
 * is one more than the size of items. getView reuses a recycled cell or inflates one through
 * createCell, which stores a ViewHolder in the view's tag. Each bind resets the visibilities and
 * backgrounds it touches, because a recycled cell keeps whatever the previous row set. Record rows
 * pick an icon and a label by dataType and unpack integer-encoded values, while the last row shows
 * an image chosen by the "img" key of timelineBanner. The host sets items, timelineBanner and
 * onClickTimeGroupListener, and date drives the current-hour highlight and the day-crossing
 * durations.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.TimelineData
import jp.lornelio.babynote.ads.Banner
import jp.co.fenvelin.android.babynote.utils.Calendars
import org.json.JSONObject

/**
 * activity supplies the inflater and string resources; date is a millisecond time that is checked
 * against today and used as the end day for type 31 durations.
 */
class TimelineAdapter(val activity: Activity, val date: Long) : BaseAdapter() {

  /**
   * Called with the tapped row's position when a row's hour label is clicked; rows whose timeGroup
   * is -1 get no click handler.
   */
  var onClickTimeGroupListener: ((Int) -> Unit)? = null

  /**
   * Assigning a new list does not refresh the list view by itself, so the host must notify the
   * list after setting it.
   */
  var items: List<TimelineData> = ArrayList()
  /**
   * Banner description for the trailing row; when it is non-null it needs an "img" string, because
   * JSONObject.getString throws JSONException when the key is absent.
   */
  var timelineBanner: JSONObject? = null

  var scrollPos = 0

  /**
   * Every row reports id 0, so ids cannot tell rows apart.
   */
  override fun getItemId(pos: Int): Long {
    return 0
  }

  /**
   * The extra position equal to items.size is the banner row and yields Unit instead of a record.
   */
  override fun getItem(pos: Int): Any? {
    if (pos != items.size)
      return items[pos]
    else
      return Unit
  }

  /**
   * One more than items for the trailing banner row, so an empty list still gives one row.
   */
  override fun getCount(): Int {
    return items.size + 1
  }

  override fun getView(pos: Int, view: View?, parent: ViewGroup?): View {
    var cell = view ?: createCell()
    // A reused view whose tag is not a ViewHolder is returned without binding.
    var viewHolder = cell.getTag() as? ViewHolder ?: return cell

    // Every record view is hidden so that a recycled record cell shows only the ad image.
    if (pos == items.size) {
      var viewHolder = (viewHolder as ViewHolder);

      viewHolder.timeGroup.visibility = View.GONE
      viewHolder.time.visibility = View.GONE
      viewHolder.dataType.visibility = View.GONE
      viewHolder.text.visibility = View.GONE
      viewHolder.memo.visibility = View.GONE
      viewHolder.count.visibility = View.GONE
      viewHolder.count_label.visibility = View.GONE
      viewHolder.mark.visibility = View.GONE

      if (timelineBanner == null) {
        viewHolder.ad.visibility = View.GONE
      } else {
        viewHolder.ad.visibility = View.VISIBLE

        // The img value is looked up in Banner.timeline_banner, and an unknown key falls back to
        // timeline_001.
        val banner = Banner.timeline_banner[timelineBanner!!.getString("img")]

        if (banner == null)
          viewHolder.ad.setImageResource(R.mipmap.timeline_001)
        else
          viewHolder.ad.setImageResource(banner)
      }

      return cell
    } else {
      var viewHolder = (viewHolder as ViewHolder)

      // Reset the ad and the hour background first, because a recycled cell may still carry the
      // banner or the current-hour highlight from an earlier row.
      viewHolder.ad.visibility = View.GONE
      viewHolder.timeGroup.setBackgroundResource(R.drawable.re_item_timeline)

      var data = items[pos]
      // -1 marks a record without an hour label; INVISIBLE keeps the label's space so times still
      // line up, and the old click handler is cleared.
      if (data.timeGroup == -1) {
        viewHolder.timeGroup.visibility = View.INVISIBLE
        viewHolder.timeGroup.setOnClickListener(null)
      } else {
        viewHolder.timeGroup.visibility = View.VISIBLE
        viewHolder.timeGroup.text = "${data.timeGroup}"

        // The listener is read at click time, so setting it later still takes effect; pos is
        // captured on each bind.
        viewHolder.timeGroup.setOnClickListener {
          if (onClickTimeGroupListener != null)
            onClickTimeGroupListener!!(pos)
        }

        // Highlights the label only when the adapter's date is today and the label's hour equals
        // the current hour of day, for example 14 at 14:05.
        if (Calendars.isToday(date)) {
          var curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
          if (curHour == data.timeGroup) {
            viewHolder.timeGroup.setBackgroundResource(R.drawable.re_item_timeline_now)
          }
        }
      }
      // time is packed as hour*100+minute: 1435 gives 14 and 35, which shows as 14:35.
      viewHolder.time.text = String.format("%02d:%02d", (data.time - data.time % 100) / 100, data.time % 100)
      viewHolder.count.visibility = View.VISIBLE
      viewHolder.count_label.visibility = View.VISIBLE

      // A null or empty note hides both the memo and its mark.
      if (data.note == null || data.note == "") {
        viewHolder.memo.text = ""
        viewHolder.memo.visibility = View.GONE
        viewHolder.mark.visibility = View.GONE
      } else {
        viewHolder.memo.text = data.note
        viewHolder.memo.visibility = View.VISIBLE
        viewHolder.mark.visibility = View.VISIBLE
      }

      viewHolder.count.text = String.format("%s", data.count)
      viewHolder.count_label.text = getString(R.string.timeline_label_count)

      // Restores views that the banner row, type 11, type 31 or the fallback branch may have
      // hidden in this recycled cell.
      viewHolder.time.visibility = View.VISIBLE
      viewHolder.dataType.visibility = View.VISIBLE
      viewHolder.text.visibility = View.VISIBLE
      viewHolder.count.visibility = View.VISIBLE
      viewHolder.count_label.visibility = View.VISIBLE


      // Each dataType chooses an icon and a label; most text comes from a resource format string
      // filled with values unpacked from value and term.
      when (data.dataType) {
        // Type 6 picks its icon and label by value 1, 2 or 3.
        6 -> if (data.value == 1) {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_oshikko)
          viewHolder.text.setText(R.string.timeline_label_nyou)
        } else if (data.value == 2) {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_unchi)
          viewHolder.text.setText(R.string.timeline_label_unchi)
        } else if (data.value == 3) {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_ryouhou)
          viewHolder.text.setText(R.string.timeline_label_ryouhou)
        }
        // value is cut down to whole multiples of 60 and divided by 60 before formatting: 185
        // gives 3.
        2 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_left)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_left), (data.value - data.value % 60) / 60)
        }
        3 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_right)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_right), (data.value - data.value % 60) / 60)
        }
        8 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_left)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_left_to_right), (data.value - data.value % 60) / 60)
        }
        9 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_right)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_right_left), (data.value - data.value % 60) / 60)
        }
        // value is split into its hundreds and the remainder: 3712 passes 37 and 12 to the format
        // string.
        14 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_taion)
          var time = data.value
          var min = time % 100
          var hour = (time - min) / 100
          viewHolder.text.text = String.format(getString(R.string.timeline_label_temperature), hour, min)
        }
        25 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_hatsunetsu)
          var time = data.value
          var min = time % 100
          var hour = (time - min) / 100
          viewHolder.text.text = String.format(getString(R.string.timeline_label_fever), hour, min)
        }
        // term is reduced to whole sixtieths and value goes in as ml: term 600 with value 120
        // gives 10分/120ml.
        4 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_honyuubin)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_milk), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value))
        }
        12 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_honyuubin)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_breast_milk), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value))
        }
        20 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_nomimono)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_drink), String.format("%dml", data.value))
        }
        // value fills the gram slot and term the cup count: 80 and 2 give 80ｇ/2杯分.
        10 -> {
          var text = String.format("%dｇ/%d杯分", data.value, data.term)
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_rinyuusyoku)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_food), text)
        }
        5 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_sakunyuu)
          viewHolder.text.text = String.format(getString(R.string.timeline_label_sakunyu), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value))
        }
        // The free text comes straight from other, and the count views are hidden.
        11 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_free)
          viewHolder.text.text = data.other
          viewHolder.count.visibility = View.GONE
          viewHolder.count_label.visibility = View.GONE
        }
        // This and the following fixed types only set an icon and a label resource.
        13 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_mokuyoku)
          viewHolder.text.setText(R.string.home_type_bath)
        }
        21 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_naku)
          viewHolder.text.setText(R.string.icon_naku)
        }
        15 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_odekake)
          viewHolder.text.setText(R.string.home_type_outing)
        }
        19 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_oyatsu)
          viewHolder.text.setText(R.string.icon_oyatsu)
        }
        22 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_byouin)
          viewHolder.text.setText(R.string.icon_byouin)
        }
        23 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_kusuri)
          viewHolder.text.setText(R.string.icon_kusuri)
        }
        24 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_hanamizu)
          viewHolder.text.setText(R.string.icon_hanamizu)
        }
        26 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_seki)
          viewHolder.text.setText(R.string.icon_seki)
        }
        27 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_haku)
          viewHolder.text.setText(R.string.icon_haku)
        }
        28 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_hosshin)
          viewHolder.text.setText(R.string.icon_hosshin)
        }
        29 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_kega)
          viewHolder.text.setText(R.string.icon_kega)
        }
        30 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_onenne_neta)

          var boH = (data.time - data.time % 100) / 100
          var boM = data.time % 100
          var (sH, sM) = if (data.value < 10000) {
            Pair((data.value - data.value % 100) / 100, data.value % 100)
          } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = data.value * 10000L
            Pair(cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE])
          }

          if (boM > sM) {
            sM += 60
            --sH
          }
          if (boH > sH) {
            sH += 24
          }

          val h = sH - boH
          val m = sM - boM


          var disp = StringBuilder()
          if (h != 0) {
            disp.append(h)
            disp.append("時間")
          }
          disp.append(m).append("分")
          viewHolder.text.setText(R.string.icon_onenne_neta)
        }
        // Shows how long the span lasted, from a start held in value up to this row's time.
        31 -> {
          viewHolder.dataType.setImageResource(R.mipmap.tlicon_onenne_okita)

          var boH = (data.time - data.time % 100) / 100
          var boM = data.time % 100
          // A value below 10000 is read as hour*100+minute; a larger value is multiplied by 10000
          // to get milliseconds and converted to the local hour and minute.
          var (sH, sM) = if (data.value < 10000) {
            Pair((data.value - data.value % 100) / 100, data.value % 100)
          } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = data.value * 10000L
            Pair(cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE])
          }

          // Borrows an hour when the start minute is larger: a start of 2350 and a row at 0710
          // turn boM into 70 and boH into 6.
          if (sM > boM) {
            boM += 60
            --boH
          }
          // For a packed start, a start hour above the end hour means midnight passed, so 24 is
          // added: boH 6 becomes 30 against sH 23, giving 7 hours and 20 minutes.
          if (data.value < 10000) {
            if (sH > boH) {
              boH += 24
            }
          } else {
            // 日をまたいだ日数分の時間を加算
            val coNM = Calendar.getInstance()
            coNM.timeInMillis = date
            val coSM = Calendar.getInstance()
            coSM.timeInMillis = data.value * 10000L
            // For a timestamp start, each day that Calendars.getDiffDay reports between date and
            // the start adds 24 hours; a result of zero or less adds nothing.
            val dd = Calendars.getDiffDay(coNM, coSM)
            if (dd > 0) {
              boH += dd * 24
            }
          }

          val h = boH - sH
          val m = boM - sM

          // The hour part is left out when it is zero, so a 45 minute span shows only 45分.
          var disp = StringBuilder()
          if (h != 0) {
            disp.append(h)
            disp.append("時間")
          }
          disp.append(m).append("分")

          viewHolder.text.text = String.format(getString(R.string.timeline_label_onennne_okita), disp.toString())

          // The duration replaces the count, so the count views are hidden for this type.
          viewHolder.count.visibility = View.GONE
          viewHolder.count_label.visibility = View.GONE
        }
        else -> {
          viewHolder.time.visibility = View.GONE
          viewHolder.dataType.visibility = View.GONE
          viewHolder.text.visibility = View.GONE
          viewHolder.memo.visibility = View.GONE
          viewHolder.count.visibility = View.GONE
          viewHolder.count_label.visibility = View.GONE
          viewHolder.mark.visibility = View.GONE
        }
      }

      return cell
    }

  }

  /**
   * Resolves a string resource through the activity's resources.
   */
  private fun getString(id: Int): String {
    return activity.resources.getString(id)
  }

  /**
   * Inflates a row without a parent and stores its ViewHolder in the tag, which getView needs in
   * order to bind the cell.
   */
  private fun createCell(): View {
    var view = LayoutInflater.from(activity).inflate(R.layout.re_item_timeline, null)
    var viewHolder = ViewHolder(
      view.findViewById(R.id.time_group),
      view.findViewById(R.id.label),
      view.findViewById(R.id.time),
      view.findViewById(R.id.text),
      view.findViewById(R.id.memo),
      view.findViewById(R.id.count),
      view.findViewById(R.id.count_label),
      view.findViewById(R.id.memo_mark),
      view.findViewById(R.id.ad)
    )
    view.tag = viewHolder
    return view
  }

  /**
   * Caches the row's child views so binding avoids repeated findViewById calls; ad is shown only
   * on the banner row.
   */
  class ViewHolder(
    val timeGroup: TextView,
    val dataType: ImageView,
    val time: TextView,
    val text: TextView,
    val memo: TextView,
    val count: TextView,
    val count_label: TextView,
    val mark: View,
    val ad: ImageView
  )

}

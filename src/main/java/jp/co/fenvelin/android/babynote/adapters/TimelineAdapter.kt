/*
 * Renders one day's baby-care timeline in a ListView, followed by one extra row for an in-house
 * banner. The caller fills items and may set timelineBanner and onClickTimeGroupListener. getCount
 * reports items.size + 1, and getView treats the position equal to items.size as the banner row;
 * every other position shows one record. For a record, getView turns packed integers into text:
 * HHMM clock times, seconds into minutes, and hundredths into temperatures, chosen by dataType.
 * Cells are inflated once and recycled through a ViewHolder kept in the view tag, so each branch
 * must set the visibility of every view it relies on, or a recycled cell keeps the previous row's
 * state.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.ads.Banner
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.AdEvents
import jp.co.fenvelin.android.babynote.entities.TimelineData
import jp.co.fenvelin.android.babynote.utils.Calendars
import org.json.JSONObject

/**
 * activity is used for inflating cells and reading resources; date is an epoch-millisecond value
 * that decides whether the current hour is highlighted and anchors day differences for type 31.
 */
class TimelineAdapter(val activity: Activity, val date: Long) : BaseAdapter() {
    /**
     * Records are rendered in list order with no sorting or filtering, and the banner row always
     * comes after the last record.
     */
    var items: MutableList<TimelineData>
    /**
     * Receives the position of the row whose hour label was tapped; while null, taps on the hour
     * label do nothing.
     */
    var onClickTimeGroupListener: ((Int) -> Unit)?

    //社内部広告 JSONObject形式
    var timelineBanner: JSONObject? = null

    var scrollPos: Int = 0

    init {
        items = ArrayList()
        onClickTimeGroupListener = null
    }

    private fun getString(strId: Int): String {
        return activity.resources.getString(strId)
    }

    // 末尾の1行はバナー表示用
    override fun getItem(pos: Int): Any {
        // The banner position has no backing record, so Unit is returned instead of calling
        // items.get, which would be out of bounds because getCount is items.size + 1.
        if (pos == items.size) {
            return Unit
        }
        return items.get(pos)
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(pos: Int): Long {
        return 0
    }

    /**
     * The extra row is the banner, so an empty items list still yields one row.
     */
    override fun getCount(): Int {
        return items.size + 1
    }

    /**
     * Inflating with a null parent means the layout_ attributes on the layout's root are not
     * applied when the cell is created.
     */
    private fun createCell(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.re_item_timeline, null)
        // Each view is looked up once per inflated cell; the casts throw if an id refers to a
        // different view type, and memo_mark must exist because of the !!.
        val holder = ViewHolder(
            view.findViewById<View>(R.id.time_group) as TextView,
            view.findViewById<View>(R.id.label) as ImageView,
            view.findViewById<View>(R.id.time) as TextView,
            view.findViewById<View>(R.id.text) as TextView,
            view.findViewById<View>(R.id.memo) as TextView,
            view.findViewById<View>(R.id.count) as TextView,
            view.findViewById<View>(R.id.count_label) as TextView,
            view.findViewById<View>(R.id.memo_mark)!!,
            view.findViewById<View>(R.id.ad) as ImageView
        )
        // Storing the holder in the tag lets recycled cells skip the findViewById lookups.
        view.tag = holder
        return view
    }

    /**
     * Suppresses the lint check that compares format arguments with the string resources passed to
     * String.format below.
     */
    @SuppressLint("StringFormatMatches")
    override fun getView(pos: Int, reuseView: View?, parent: ViewGroup?): View {
        var view = reuseView
        // A null reuseView means the list has no recycled cell to offer, so a fresh cell is built.
        if (view == null) {
            view = createCell()
        }

        val holder = view.tag
        // If the tag is not a ViewHolder, the view is returned without being bound.
        if (holder is ViewHolder) {
            // Banner row: all record views are hidden, because a recycled record cell may still be
            // showing them.
            if (pos == items.size) {
                holder.timeGroup.visibility = View.GONE
                holder.time.visibility = View.GONE
                holder.dataType.visibility = View.GONE
                holder.text.visibility = View.GONE
                holder.memo.visibility = View.GONE
                holder.count.visibility = View.GONE
                holder.count_label.visibility = View.GONE
                holder.mark.visibility = View.GONE

                // With no banner set, the ad image is hidden as well, so the last row shows
                // nothing.
                if (timelineBanner == null) {
                    holder.ad.visibility = View.GONE
                } else {
                    // getString on org.json's JSONObject throws when the key is missing, so the
                    // banner object needs both "url" and "img" entries.
                    PRAnalytics.getInstance()
                        .log(String.format("ホームバナー_表示_url_%s", timelineBanner?.getString("url")))
                    // The "img" value is looked up in Banner.timeline_banner, and unknown keys
                    // fall back to timeline_001; the resource entry name of the chosen drawable is
                    // what gets sent to AdEvents.
                    val bannerResId = Banner.timeline_banner[timelineBanner!!.getString("img")] ?: R.mipmap.timeline_001
                    val image = activity.getResources().getResourceEntryName(bannerResId)
                    AdEvents.HomeBannerView.sendLog(image)

                    holder.ad.visibility = View.VISIBLE
                    // The lookup is repeated with the same fallback, so the image shown matches
                    // the one that was logged.
                    if (Banner.timeline_banner[timelineBanner!!.getString("img")] == null) {
                        holder.ad.setImageResource(R.mipmap.timeline_001)
                    } else {
                        holder.ad.setImageResource(Banner.timeline_banner[timelineBanner!!.getString("img")]!!)
                    }
                }
            } else {
                // The ad and the hour-label background are reset here because this cell may last
                // have shown the banner or the highlighted current hour.
                holder.ad.setVisibility(View.GONE);
                holder.timeGroup.setBackgroundResource(R.drawable.re_item_timeline);

                val data = items.get(pos);
                // A timeGroup of -1 means this row shows no hour label; INVISIBLE keeps its space
                // so rows stay aligned, and the listener is cleared so a recycled label does not
                // fire.
                if (data.timeGroup == -1) {
                    holder.timeGroup.setVisibility(View.INVISIBLE);
                    holder.timeGroup.setOnClickListener(null);
                } else {
                    holder.timeGroup.setVisibility(View.VISIBLE);
                    holder.timeGroup.setText(data.timeGroup.toString());
                    // The click handler captures this row's pos and checks the listener when the
                    // click happens, not when the row is bound.
                    holder.timeGroup.setOnClickListener(View.OnClickListener {
                        if (onClickTimeGroupListener != null) {
                            onClickTimeGroupListener!!(pos);
                        }
                    });

                    // The hour label is highlighted only when the adapter's date is today and the
                    // current hour equals timeGroup; for example, at 14:35 only rows with
                    // timeGroup 14 get the "now" background.
                    if (Calendars.isToday(this.date) && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == data.timeGroup) {
                        holder.timeGroup.setBackgroundResource(R.drawable.re_item_timeline_now);
                    }
                }

                // time packs the clock time as HHMM: for 1435, minute is 1435 % 100 = 35, hour is
                // (1435 - 35) / 100 = 14, and the text is "14:35".
                val timeInt = data.time;
                val hour = (timeInt - timeInt % 100) / 100;
                val minute = timeInt % 100;
                val time = String.format("%02d:%02d", hour, minute);
                holder.time.setText(time);

                holder.count.visibility = View.VISIBLE
                holder.count_label.visibility = View.VISIBLE


                // Both a null note and an empty note hide the memo text and its mark.
                if (data.note != null && data.note != "") {
                    holder.memo.setText(data.note);
                    holder.memo.setVisibility(View.VISIBLE);
                    holder.mark.setVisibility(View.VISIBLE);
                } else {
                    holder.memo.setText("");
                    holder.memo.setVisibility(View.GONE);
                    holder.mark.setVisibility(View.GONE);
                }
                // %s formats count whatever its type.
                holder.count.setText(String.format("%s", data.count));
                holder.count_label.setText(activity.getResources().getString(R.string.timeline_label_count));

                // Restores views that the unknown-type branch or types 11 and 31 may have hidden
                // in a recycled cell.
                holder.time.visibility = View.VISIBLE
                holder.dataType.setVisibility(View.VISIBLE);
                holder.text.visibility = View.VISIBLE
                holder.count.visibility = View.VISIBLE
                holder.count_label.visibility = View.VISIBLE

                // Each dataType code chooses an icon and a label text; codes not listed fall to
                // the else branch, which leaves only the hour label visible.
                when (data.dataType) {
                    2 // 授乳
                    -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_left);
                        // value is in seconds and is shown as whole minutes rounded down: 185
                        // gives (185 - 5) / 60 = 3.
                        holder.text.text = String.format(getString(R.string.timeline_label_left), (data.value - data.value % 60) / 60);
                    }
                    3 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_right);
                        holder.text.text = String.format(getString(R.string.timeline_label_right), (data.value - data.value % 60) / 60);
                    }
                    4 // ほ乳びんミルク
                    -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_honyuubin);
                        // term is seconds, shown as whole minutes, and value is millilitres: term
                        // 600 with value 120 gives "10分/120ml".
                        holder.text.text = String.format(getString(R.string.timeline_label_milk), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value));
                    }
                    5 // 搾乳
                    -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_sakunyuu);
                        holder.text.text = String.format(getString(R.string.timeline_label_sakunyu), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value));
                    }
                    6 // おしっこ・うんち
                    -> {
                        // value picks one of three icon and label pairs; any other value sets
                        // neither.
                        when (data.value) {
                            1 -> {
                                holder.dataType.setImageResource(R.mipmap.tlicon_oshikko);
                                holder.text.setText(R.string.timeline_label_nyou);
                            }
                            2 -> {
                                holder.dataType.setImageResource(R.mipmap.tlicon_unchi);
                                holder.text.setText(R.string.timeline_label_unchi);
                            }
                            3 -> {
                                holder.dataType.setImageResource(R.mipmap.tlicon_ryouhou);
                                holder.text.setText(R.string.timeline_label_ryouhou);

                            }
                        }
                    }
                    8 // 授乳(左右)
                    -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_left);
                        holder.text.text = String.format(getString(R.string.timeline_label_left_to_right), (data.value - data.value % 60) / 60);
                    }
                    9 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_jyunyu_right);
                        holder.text.text = String.format(getString(R.string.timeline_label_right_left), (data.value - data.value % 60) / 60);
                    }
                    10 // 離乳食
                    -> {
                        // value is shown in grams and term as the count of servings.
                        val value = String.format("%dｇ/%d杯分", data.value, data.term)
                        holder.dataType.setImageResource(R.mipmap.tlicon_rinyuusyoku);
                        holder.text.text = String.format(getString(R.string.timeline_label_food), value);
                    }
                    11 // フリー入力
                    -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_free);
                        // The free text comes from other, and this type has no count, so count and
                        // its label are hidden.
                        holder.text.text = data.other;

                        holder.count.visibility = View.GONE
                        holder.count_label.visibility = View.GONE
                    }
                    12 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_honyuubin);
                        holder.text.text = String.format(getString(R.string.timeline_label_breast_milk), String.format("%d分/%dml", (data.term - data.term % 60) / 60, data.value));
                    }
                    13 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_mokuyoku);
                        holder.text.setText(R.string.home_type_bath);
                    }
                    14 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_taion);
                        // The temperature is stored in hundredths: 3675 gives 3675 % 100 = 75 and
                        // (3675 - 75) / 100 = 36, both passed to the format string.
                        val tekion = data.value;
                        val tekionShousuu = tekion % 100;
                        val tekionZennsuu = (tekion - tekionShousuu) / 100;
                        holder.text.text = String.format(getString(R.string.timeline_label_temperature), tekionZennsuu, tekionShousuu);
                    }
                    15 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_odekake);
                        holder.text.setText(R.string.home_type_outing);
                    }
                    19 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_oyatsu);
                        holder.text.setText(R.string.icon_oyatsu);
                    }
                    20 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_nomimono);
                        holder.text.text = String.format(getString(R.string.timeline_label_drink), String.format("%dml", data.value));
                    }
                    21 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_naku);
                        holder.text.setText(R.string.icon_naku);
                    }
                    22 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_byouin);
                        holder.text.setText(R.string.icon_byouin);
                    }
                    23 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_kusuri);
                        holder.text.setText(R.string.icon_kusuri);
                    }
                    24 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_hanamizu);
                        holder.text.setText(R.string.icon_hanamizu);
                    }
                    25 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_hatsunetsu);
                        val tekion = data.value;
                        val tekionShousuu = tekion % 100;
                        val tekionZennsuu = (tekion - tekionShousuu) / 100;
                        holder.text.text = String.format(getString(R.string.timeline_label_fever), tekionZennsuu, tekionShousuu);
                    }
                    26 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_seki);
                        holder.text.setText(R.string.icon_seki);
                    }
                    27 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_haku);
                        holder.text.setText(R.string.icon_haku);
                    }
                    28 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_hosshin);
                        holder.text.setText(R.string.icon_hosshin);
                    }
                    29 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_kega);
                        holder.text.setText(R.string.icon_kega);
                    }
                    30 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_onenne_neta);
                        var okiHour = 0;
                        var okiMinuite = 0;
                        // A value below 10000 is read as an HHMM clock time; larger values are an
                        // epoch time divided by 10000, so multiplying by 10000L restores
                        // milliseconds for Calendar.
                        if (data.value < 10000) {
                            okiHour = (data.value - data.value % 100) / 100;
                            okiMinuite = data.value % 100;
                        } else {
                            val oki = data.value * 10000L;
                            val oki2 = Calendar.getInstance();
                            oki2.setTimeInMillis(oki);
                            okiHour = oki2.get(Calendar.HOUR_OF_DAY);
                            okiMinuite = oki2.get(Calendar.MINUTE);
                        }

                        val netaTimeInt = data.time;
                        var netaHour = (netaTimeInt - netaTimeInt % 100) / 100;
                        var netaMinuite = netaTimeInt % 100;
                        //分の繰り下がり
                        if (netaMinuite > okiMinuite) {
                            okiMinuite += 60;
                            okiHour -= 1;
                        }
                        //日付をまたいだ場合
                        if (netaHour > okiHour) {
                            okiHour += 24;
                        }
                        val hour = okiHour - netaHour;
                        val minute = okiMinuite - netaMinuite;
                        val builder = StringBuilder();
                        if (hour != 0) {
                            builder.append(hour).append("時間");
                        }
                        builder.append(minute).append("分");

                        holder.text.setText(R.string.icon_onenne_neta);

                    }
                    31 -> {
                        holder.dataType.setImageResource(R.mipmap.tlicon_onenne_okita)
                        var netaHour = 0;
                        var netaMinuite = 0;
                        var okiHour = 0;
                        var okiMinuite = 0;
                        val netaTimeInt = data.time;
                        netaHour = (netaTimeInt - netaTimeInt % 100) / 100;
                        netaMinuite = netaTimeInt % 100;
                        // value uses the same dual encoding as type 30: HHMM below 10000,
                        // otherwise epoch milliseconds divided by 10000.
                        if (data.value < 10000) {
                            okiHour = (data.value - data.value % 100) / 100;
                            okiMinuite = data.value % 100;
                        } else {
                            val oki = data.value * 10000L;
                            val oki2 = Calendar.getInstance();
                            oki2.setTimeInMillis(oki);
                            okiHour = oki2.get(Calendar.HOUR_OF_DAY);
                            okiMinuite = oki2.get(Calendar.MINUTE);
                        }

                        //分の繰り下がり
                        if (okiMinuite > netaMinuite) {
                            netaMinuite += 60;
                            netaHour -= 1;
                        }
                        //日付をまたいだ場合
                        if (data.value < 10000) {
                            if (okiHour > netaHour) {
                                netaHour += 24;
                            }
                        } else {
                            // For timestamp values, the day difference between the adapter's date
                            // and the decoded timestamp is computed by Calendars.getDiffDay, and
                            // 24 hours are added per day only when that difference is positive.
                            val today = Calendar.getInstance();
                            today.setTimeInMillis(this.date);
                            val target = Calendar.getInstance();
                            target.setTimeInMillis(data.value * 10000L);
                            val dayDiff = Calendars.getDiffDay(today, target);
                            if (dayDiff > 0) {
                                netaHour += (dayDiff * 24);
                            }
                        }

                        // The hour part is omitted when it is zero, while minutes are always
                        // appended.
                        val hour = netaHour - okiHour;
                        val minute = netaMinuite - okiMinuite;
                        val builder = StringBuilder();
                        if (hour != 0) {
                            builder.append(hour).append("時間");
                        }
                        builder.append(minute).append("分");

                        holder.text.text =
                            String.format(getString(R.string.timeline_label_onennne_okita), builder.toString());
                        // This type shows a duration instead of a count, so count and its label
                        // are hidden.
                        holder.count.visibility = View.GONE
                        holder.count_label.visibility = View.GONE
                    }
                    else -> {
                        // For an unknown type every record view is hidden, so only the hour label
                        // from above can remain visible.
                        holder.time.visibility = View.GONE;
                        holder.dataType.visibility = View.GONE;
                        holder.text.visibility = View.GONE;
                        holder.memo.visibility = View.GONE;
                        holder.count.visibility = View.GONE;
                        holder.count_label.visibility = View.GONE;
                        holder.mark.visibility = View.GONE;
                    }
                }
            }
        }

        // view is non-null here, since a null reuseView was replaced by createCell.
        return view!!
    }

    /**
     * Holds the views of one inflated cell so getView can rebind it without lookups; mark is the
     * memo indicator and ad is the banner image.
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

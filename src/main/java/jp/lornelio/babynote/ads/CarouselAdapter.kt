/*
 * Adapts a JSON array of image ads to ViewPager pages. The constructor copies each object's "img"
 * and "url" into Items; each page is a RectAdView showing the image, and a tap sends the click URL
 * to the hosting SplashActivity.
 */
package jp.lornelio.babynote.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import jp.co.fenvelin.android.babynote.activity.SplashActivity

import org.json.JSONArray

class CarouselAdapter(val activity: Activity, json: JSONArray) : PagerAdapter(){
    val items = mutableListOf<Item>()

    class Item{
        var imageUrl: String? = null
        var clickUrl: String? = null
    }

    init {
        // An empty array gives the range 0..-1, so no items; an object lacking "url" or "img"
        // makes getString throw JSONException out of the constructor.
        for (i in 0..json.length() - 1) {
            val item = Item()
            item.clickUrl = json.getJSONObject(i).getString("url")
            item.imageUrl = json.getJSONObject(i).getString("img")
            items.add(item)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so identity of view and key is
        // the test.
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = RectAdView(activity)

        val src = items[position].imageUrl!!
        // The cast throws ClassCastException unless RectAdView is an ImageView.
        ImageLoader.load(view as ImageView, src, null)

        view.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                (activity as? SplashActivity)?.showAd(items[position].clickUrl)
            }
        })

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

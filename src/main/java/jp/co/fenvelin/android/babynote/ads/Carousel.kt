/*
 * Holds a lazily created singleton that can attach a CarouselAdapter to a ViewPager on the main
 * thread. setAdapter does nothing unless isLoaded is true, json holds an array and the activity is
 * non-null.
 */
package jp.co.fenvelin.android.babynote.ads

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray

import jp.lornelio.babynote.ads.CarouselAdapter

class Carousel{
    var isLoaded = false

    companion object {
        private var instance: Carousel? = null
        fun getInstance(): Carousel {
            if (instance == null) {
                instance = Carousel()
            }
            return instance!!
        }
    }

    private var json: JSONArray? = null

    /**
     * Returns the launched Job; the view pager is only touched on Dispatchers.Main.
     */
    fun setAdapter(activity: FragmentActivity?, viewPager: ViewPager): Job = GlobalScope.launch(Dispatchers.Main) {
        if ( isLoaded && json != null ) {
            if (json != null) {
                activity?.let {
                    viewPager.adapter = CarouselAdapter(it, json!!)
                }
            }
        }
    }
}

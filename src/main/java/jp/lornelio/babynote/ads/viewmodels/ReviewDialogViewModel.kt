/*
 * Holds the state of a star-rating review dialog: page names the screen to go to next, and star
 * holds the chosen rating, 0 until a star is tapped. Click handlers write both values with
 * postValue. The star images and the visibility of the request and review views are derived from
 * star through the functions below.
 */
package jp.lornelio.babynote.ads.viewmodels

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.core.Pages

class ReviewDialogViewModel(application: Application) : AndroidViewModel(application) {

    val page = MutableLiveData<Pages>()
    val star = MutableLiveData<Int>()

    var starOn: Drawable
    var starOff: Drawable

    init {
        page.value = Pages.Self
        star.value = 0
        // !! makes construction throw if either drawable cannot be loaded.
        starOn = ResourcesCompat.getDrawable(application.resources, R.drawable.star_review_on, null)!!
        starOff = ResourcesCompat.getDrawable(application.resources, R.drawable.star_review, null)!!
    }

    /**
     * Star n is lit when the rating is at least n. For example, star=3 lights images 7, 8 and 9
     * and leaves 10 and 11 off.
     */
    fun starImage7(star: Int): Drawable = if (star > 0) starOn else starOff
    fun starImage8(star: Int): Drawable = if (star > 1) starOn else starOff
    fun starImage9(star: Int): Drawable = if (star > 2) starOn else starOff
    fun starImage10(star: Int): Drawable = if (star > 3) starOn else starOff
    fun starImage11(star: Int): Drawable = if (star > 4) starOn else starOff

    /**
     * imageView7 through imageView11 map to ratings 1 to 5. Any other view id leaves star
     * unchanged.
     */
    fun clickStar(view: View) {
        when (view.id) {
            R.id.imageView10 -> {
                star.postValue(4)
            }
            R.id.imageView11 -> {
                star.postValue(5)
            }
            R.id.imageView7 -> {
                star.postValue(1)
            }
            R.id.imageView8 -> {
                star.postValue(2)
            }
            R.id.imageView9 -> {
                star.postValue(3)
            }
        }
    }

    fun clickRequest(view: View) {
        this.page.postValue(Pages.Request)
    }

    fun clickReview(view: View) {
        this.page.postValue(Pages.Store)
    }

    fun clickAfter(view: View) {
        this.page.postValue(Pages.Back)
    }

    fun clickStop(view: View) {
        this.page.postValue(Pages.Stop)
    }

    /**
     * A rating of 1–4 shows only the request view, and 5 shows only the review view. At 0 both
     * stay INVISIBLE, which keeps their layout space.
     */
    fun isShowRequest(star: Int): Int = if (star in 1..4) View.VISIBLE else View.INVISIBLE
    fun isShowReview(star: Int): Int = if (star == 5) View.VISIBLE else View.INVISIBLE
}

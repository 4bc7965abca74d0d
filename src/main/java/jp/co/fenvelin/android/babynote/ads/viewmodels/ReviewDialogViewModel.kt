/*
 * Backs a review dialog with a star rating from 0 to 5 and a page value that tells an observer
 * where to go next. Star clicks set the rating by view id. The starImage and isShow functions turn
 * a rating into drawables and visibilities, and the other click handlers post the next page.
 */
package jp.co.fenvelin.android.babynote.ads.viewmodels

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.enums.Pages

class ReviewDialogViewModel(application: Application): AndroidViewModel(application) {

    val page = MutableLiveData<Pages>().apply {
        value = Pages.Self
    }

    /**
     * Starts at 0, so every star shows off and both buttons stay invisible.
     */
    val star = MutableLiveData<Int>().apply {
        value = 0
    }

    var starOn = ResourcesCompat.getDrawable(application.resources, R.drawable.star_review_on, null)!!
    var starOff = ResourcesCompat.getDrawable(application.resources, R.drawable.star_review, null)!!

    /**
     * Each star lights once the rating passes its position: rating 3 lights imageView7 to
     * imageView9 and leaves 10 and 11 off.
     */
    fun starImage7(star: Int): Drawable = if(star > 0){ starOn }else{ starOff }
    fun starImage8(star: Int): Drawable = if(star > 1){ starOn }else{ starOff }
    fun starImage9(star: Int): Drawable = if(star > 2){ starOn }else{ starOff }
    fun starImage10(star: Int): Drawable = if(star > 3){ starOn }else{ starOff }
    fun starImage11(star: Int): Drawable = if(star > 4){ starOn }else{ starOff }

    fun clickStar(view: View){
        when(view.id){
            R.id.imageView10 -> star.postValue(4)
            R.id.imageView11 -> star.postValue(5)
            R.id.imageView7 -> star.postValue(1)
            R.id.imageView8 -> star.postValue(2)
            R.id.imageView9 -> star.postValue(3)
        }
    }
    fun clickRequest(view: View){
        page.postValue(Pages.Request)
    }
    fun clickReview(view: View){
        page.postValue(Pages.Store)
    }
    fun clickAfter(view: View){
        page.postValue(Pages.Back)
    }
    fun clickStop(view: View){
        page.postValue(Pages.Stop)
    }
    /**
     * Ratings 1 to 4 show the request button, and only 5 shows the review button.
     */
    fun isShowRequest(star: Int): Int = if(star > 0 && star < 5){ View.VISIBLE }else{ View.INVISIBLE }
    fun isShowReview(star: Int): Int = if(star == 5){ View.VISIBLE }else{ View.INVISIBLE }
}

/*
 * Exercises ReviewDialog's star rating on a bare FragmentActivity. Views are reached through the
 * data-binding object bound to the fragment's root view. Visibility and star drawables come from
 * the view model, so after each tap the test idles the looper and then calls
 * executePendingBindings before it reads them. The second test makes startActivity fail for
 * intents that no activity can handle, to check that the dialog still goes away.
 */
package jp.co.fenvelin.android.babynote.ads

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import jp.co.fenvelin.android.babynote.databinding.ReDialogReviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewDialogTest {
    // 星4つまでは要望、5つでレビュー (data binding の mapper を通して inflate する)
    @Test
    fun starsChooseTheRequestFormOrTheStore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ReviewDialog.newInstance()).commitNow()
        val dialog = activity.supportFragmentManager.fragments.last()
        val binding = DataBindingUtil.getBinding<ReDialogReviewBinding>(dialog.requireView())!!
        fun shown() = listOf(binding.textView36.visibility, binding.textView37.visibility)
        fun tap(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            binding.executePendingBindings()
        }
        // Before any star is tapped, both texts are INVISIBLE rather than GONE.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), shown())

        tap(binding.imageView9)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), shown())
        // The first star takes the view model's starOn drawable and the next star keeps starOff.
        // Both are compared with equals against the view model's own instances.
        assertEquals(binding.viewModel!!.starOn, binding.imageView9.drawable)
        assertEquals(binding.viewModel!!.starOff, binding.imageView10.drawable)

        // Tapping the third star swaps the texts, showing textView37 and hiding textView36.
        tap(binding.imageView11)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), shown())
    }

    // ストアを開けるアプリのない端末では、レビューをタップしてもダイアログが閉じるだけ
    @Test
    fun reviewWithoutAStoreAppOnlyClosesTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no store app.
        shadowOf(activity.application).checkActivities(true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ReviewDialog.newInstance()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<ReDialogReviewBinding>(activity.supportFragmentManager.fragments.last().requireView())!!
        binding.imageView11.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        binding.textView37.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Even though opening the store fails, the ReviewDialog is removed.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ReviewDialog })
    }
}

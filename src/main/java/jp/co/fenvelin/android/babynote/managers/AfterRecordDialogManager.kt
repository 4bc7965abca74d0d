package jp.co.fenvelin.android.babynote.managers

import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.utils.InAppReview
import jp.lornelio.babynote.ads.PraiseDialog

/**
 * Asked by each record screen after a save whether a follow-up dialog is due. The callers pass the
 * record kind they saved (SleepingNetaFragment names it minute = 30).
 * 授乳の回数が節目ならほめ画像、そうでなければアプリ内レビューの条件を満たす時にレビューを出す。
 * どちらも条件はそれぞれのクラスが持つ。
 */
class AfterRecordDialogManager(val fragment: Fragment, val minute: Int) {
    fun showSomethingDialogIfNeed() {
        val activity = fragment.activity ?: return
        val count = PraiseDialog.getCount(activity)
        if (count != null) {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PraiseDialog.newInsrance(count))
                .addToBackStack(null)
                .commit()
            return
        }
        val inAppReview = InAppReview(activity)
        if (inAppReview.isShow()) {
            inAppReview.show()
        }
    }
}

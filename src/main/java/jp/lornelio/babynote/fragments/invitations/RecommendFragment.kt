/*
 * Screen inviting the user to connect with family. Leaving it by any route other than OK, such as
 * cancel or Back, makes onDetach stack a PresentFragment on top. clickOk clears isCancel before
 * popping, so it opens FamilyDialog instead.
 */
package jp.lornelio.babynote.fragments.invitations

import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.ads.PresentFragment
import jp.lornelio.babynote.dialogs.FamilyDialog
import jp.lornelio.dekitayo.fragments.CommonFragment

class RecommendFragment : CommonFragment() {
  @BindView(R.id.nav_center)
  lateinit var navCenter: TextView

  override fun layoutId(): Int {
    return R.layout.re_recommend_fragment
  }

  /**
   * Stays true unless OK is pressed; onDetach reads it to decide whether to show PresentFragment.
   */
  var isCancel = true

  override fun init() {
    PRAnalytics.getInstance().log("家族とつなごう画面表示")
    navCenter.setText(R.string.recommend_title)
  }

  override fun onDetach() {
    super.onDetach()
    if (isCancel) {
      // Once detached, activity may be null; then nothing is added. Nor while it finishes or is recreated.
      val activity = activity ?: return
      if (activity.isFinishing || activity.isChangingConfigurations) return
      activity.supportFragmentManager.beginTransaction()
          .add(android.R.id.content, PresentFragment.newInstance())
          .addToBackStack(null)
          .commit()
    }
  }

  @OnClick(R.id.ok) fun clickOk() {
    PRAnalytics.getInstance().log("家族とつなごう_招待コードを確認")
    val manager = fragmentManager ?: return
    // Must be cleared before popBackStack, so the detach that the pop causes does not also add
    // PresentFragment.
    isCancel = false
    manager.popBackStack()
    // The pop and this add go through the same manager, and the add is committed after the pop is
    // requested.
    manager.beginTransaction().add(android.R.id.content, FamilyDialog.newInstance())
        .addToBackStack(null)
        .commit()
  }

  @OnClick(R.id.cancel) fun clickCancel() {
    PRAnalytics.getInstance().log("家族とつなごう_あとで")
    val manager = fragmentManager ?: return
    // isCancel stays true here, so the detach after popping adds PresentFragment.
    manager.popBackStack()
  }

  companion object {

    fun newInstance(): RecommendFragment {
      return RecommendFragment()
    }
  }
}

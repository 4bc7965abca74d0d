/*
 * Mode-selection screen. init logs an analytics event and turns the terms and privacy phrases in
 * the notice text into links that open MamabFragment pages. If newInstance was given a pairing
 * token, init also opens RequestFragment with that token at once. Each button adds StartFragment,
 * RestoreFragment or RequestFragment (with an empty token) over android.R.id.content and puts it
 * on the back stack, so Back returns here. The arguments bundle carries the token from newInstance
 * to init.
 */
package jp.lornelio.babynote.fragments.invitations

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.fragments.MamabFragment
import jp.lornelio.babynote.utils.ClickSpan
import jp.lornelio.dekitayo.fragments.CommonFragment

class InvitationFragment : CommonFragment() {
  @BindView(R.id.start)
  lateinit var start: View
  @BindView(R.id.restore)
  lateinit var restore: View
  @BindView(R.id.family)
  lateinit var family: View
  @BindView(R.id.notice)
  lateinit var notice: TextView

  override fun layoutId(): Int {
    return R.layout.re_fragment_invitation
  }

  override fun init() {

    PRAnalytics.getInstance().log("モードの選択")

    // 利用規約ClickSpanの設定
    ClickSpan.clickify(notice, "利用規約", true, object : ClickSpan.OnClickListener {
      override fun onClick() {
        // Added over the whole content area under the ad tag and put on the back stack, so Back
        // closes the page; activity!! assumes the fragment is attached when the link is clicked.
        activity!!.supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            MamabFragment.newInstance("https://babyapp.example/terms"),
            SplashActivity.TAG_AD
        )
            .addToBackStack(null)
            .commit()
      }
    })

    // プライバシーポリシーClickSpanの設定
    ClickSpan.clickify(notice, "プライバシーポリシー", true, object : ClickSpan.OnClickListener {
      override fun onClick() {
        activity!!.supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            MamabFragment.newInstance("https://babyapp.example/privacy"),
            SplashActivity.TAG_AD
        )
            .addToBackStack(null)
            .commit()
      }
    })

    // newInstance always sets arguments, so this !! relies on the fragment being created through
    // it.
    val bundle = arguments!!
    val paringToken = bundle.getString(PAIRING_TOKEN)
    // With a token, the request screen opens on top as soon as this screen starts. The token is
    // taken out once used, so a recreated view does not open it again.
    if (paringToken != null) {
      bundle.remove(PAIRING_TOKEN)
      activity!!.supportFragmentManager.beginTransaction().add(
          android.R.id.content,
          RequestFragment.newInstance(paringToken)
      )
          .addToBackStack(null)
          .commit()
    }
  }

  @OnClick(R.id.start) fun clickStart() {
    // Uses add rather than replace, so this screen stays underneath and reappears when the new one
    // is popped.
    activity!!.supportFragmentManager.beginTransaction().add(android.R.id.content, StartFragment.newInstance())
        .addToBackStack(null)
        .commit()
  }

  @OnClick(R.id.restore) fun clickRestore() {
    PRAnalytics.getInstance().log("復元してはじめる")
    activity!!.supportFragmentManager.beginTransaction().add(
        android.R.id.content,
        RestoreFragment.newInstance()
    )
        .addToBackStack(null)
        .commit()
  }

  @OnClick(R.id.family) fun clickFamily() {
    PRAnalytics.getInstance().log("ママとつなぐ")
    // An empty token opens the request screen without a pairing token, unlike the path in init.
    activity!!.supportFragmentManager.beginTransaction().add(
        android.R.id.content,
        RequestFragment.newInstance("")
    )
        .addToBackStack(null)
        .commit()
  }

  companion object {

    /**
     * Argument key for the pairing token; init removes this key once the token has been used.
     */
    val PAIRING_TOKEN = "PAIRING_TOKEN"

    fun newInstance(paringToken: String?): InvitationFragment {
      val fragment = InvitationFragment()

      val bundle = Bundle()
      // A null token is not stored, so getString in init returns null and the request screen is
      // skipped.
      if (paringToken != null) {
        bundle.putString(PAIRING_TOKEN, paringToken)
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}

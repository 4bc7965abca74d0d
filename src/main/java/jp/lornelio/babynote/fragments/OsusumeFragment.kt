/*
 * Shows a two-tab recommendation screen. init sets the nav bar title, hides the left nav button
 * and selects the first tab. Each tab handler records the selected index in tab, disables its own
 * button and swaps the selected background between the two. It then replaces the contents of
 * osusume_frame through the activity's fragment manager, with PresentFragment for the first tab
 * and ColumnWebFragment for the second.
 */
package jp.lornelio.babynote.fragments

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.fragments.osusumes.PresentFragment
import jp.co.fenvelin.android.babynote.fragments.column.ColumnWebFragment
import jp.lornelio.dekitayo.fragments.CommonFragment

class OsusumeFragment : CommonFragment() {
  @BindView(R.id.nav_center)
  lateinit var navCenter: TextView
  @BindView(R.id.nav_left)
  lateinit var navLeft: View
  @BindView(R.id.tab1)
  lateinit var tab1: View
  @BindView(R.id.tab2)
  lateinit var tab2: View

  /**
   * Index of the selected tab: 0 for the first, 1 for the second, set only by the click handlers.
   */
  var tab = 0

  override fun layoutId(): Int {
    return R.layout.re_fragment_recommend
  }

  override fun init() {

    // Setup NavBar
    navCenter.setText("おすすめ")
    navLeft.visibility = View.GONE

    clickTab1()
  }

  @OnClick(R.id.tab1) fun clickTab1() {
    // Returns with no change when the fragment is not attached to an activity.
    val activity = activity ?: return
    tab = 0
    // Disabling the selected tab keeps a second click on it from replacing the frame again.
    tab1.isEnabled = false
    tab1.setBackgroundResource(R.drawable.re_shape_osusume_tab_selected)
    tab2.isEnabled = true
    tab2.setBackgroundResource(R.drawable.re_shape_osusume_tab)

    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.osusume_frame, PresentFragment.newInstance(), "")
        .commit()
  }

  @OnClick(R.id.tab2) fun clickTab2() {
    val activity = activity ?: return
    tab = 1
    tab1.isEnabled = true
    tab1.setBackgroundResource(R.drawable.re_shape_osusume_tab)
    tab2.isEnabled = false
    tab2.setBackgroundResource(R.drawable.re_shape_osusume_tab_selected)

    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.osusume_frame, ColumnWebFragment.newInstance(), "OSUSUME_TAB")
        .commit()
  }

  companion object {
    fun newInstance(): OsusumeFragment {
      return OsusumeFragment()
    }
  }
}

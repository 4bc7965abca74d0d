/*
 * Shows a grid of recommended present items, or a no-campaign message instead, depending on the
 * purchase flag. Both view models are shared with the host activity. init builds one observer that
 * switches visibility and rebuilds the adapter. It runs when the purchase flag changes and again
 * when the item list arrives, and the list fetch is launched in the view's lifecycle scope.
 */
package jp.lornelio.babynote.fragments.osusumes

import android.view.View
import android.widget.GridView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import butterknife.BindView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.adapters.OsusumeAdapter
import jp.co.fenvelin.android.babynote.fragments.column.ColumnWebFragment
import jp.co.fenvelin.android.babynote.models.PresentItem
import jp.co.fenvelin.android.babynote.viewmodels.OsusumeViewModel
import jp.lornelio.babynote.viewmodels.ActivityViewModel
import jp.lornelio.dekitayo.fragments.CommonFragment
import kotlinx.coroutines.launch

class PresentFragment : CommonFragment() {
    @BindView(R.id.grid)
    lateinit var grid: GridView
    @BindView(R.id.noCampaign)
    lateinit var noCanpaign: TextView

    private val viewModel: ActivityViewModel by activityViewModels()
    private val osusumeViewModel: OsusumeViewModel by activityViewModels()

    override fun init() {
        // True shows the no-campaign message and hides the grid; false shows the grid and fills it
        // from the latest fetched list.
        val show = Observer<Boolean> {
            if (it) {
                noCanpaign.visibility = View.VISIBLE
                grid.visibility = View.GONE
            } else {
                noCanpaign.visibility = View.GONE
                grid.visibility = View.VISIBLE
                val items = osusumeViewModel.osusumePresentInfoLivedata.value?.ad

                // Before the list has arrived the grid is visible but left unfilled; the list
                // observer runs this observer again once data comes.
                items?: return@Observer

                val adapter = OsusumeAdapter(activity, items)
                adapter.setListener(object : OsusumeAdapter.OnItemClickListener {
                    override fun onClick(item: PresentItem) {
                        // Appends the item id to the stored comma-separated setting, for example
                        // "3" plus id 7 becomes "3,7"; clicking the same item again appends its id
                        // again.
                        val osusume =
                            LibDatabase.getInstance().selectSetting(AppConsts.SETTING_OSUSUME_PRESENT_CLICKED).toString() +
                                    "," + item.id
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_OSUSUME_PRESENT_CLICKED, osusume)
                        // Redraws the grid after the stored clicked list changes.
                        adapter.notifyDataSetChanged()

                        // The web page is added on top of the grid's frame and put on the back
                        // stack, so pressing back removes it and shows the grid again.
                        activity?.let {
                            it.supportFragmentManager
                                .beginTransaction()
                                .add(R.id.osusume_frame, ColumnWebFragment.newInstance(item.url), "OSUSUME_TAB")
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                })
                grid.adapter = adapter
            }
        }
        // Tied to the view lifecycle, so the observer stops when the fragment's view is destroyed
        // and is added again on the next init.
        viewModel.isPurchase.observe(viewLifecycleOwner, show)
        // 一覧が届いたら表示し直す
        osusumeViewModel.osusumePresentInfoLivedata.observe(viewLifecycleOwner) { viewModel.isPurchase.value?.let(show::onChanged) }
        // The fetch coroutine is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { osusumeViewModel.fetchOsusumePresent() }
    }

    override fun layoutId(): Int = R.layout.re_fragment_osusume_present

    companion object {
        fun newInstance(): PresentFragment {
            return PresentFragment()
        }
    }
}

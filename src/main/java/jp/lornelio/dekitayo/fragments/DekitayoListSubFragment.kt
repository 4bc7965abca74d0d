/*
 * Shows one page of event items in a RecyclerView that switches between a two-column grid and a
 * one-column list, with pull-to-refresh. onAttach registers a callback with DekitayoGetManager,
 * and the codes it delivers drive the spinner, the layout mode, whether pull-to-refresh is
 * allowed, and reloading the adapter from AppUserEvents for the page number stored under POS. The
 * layout mode and banner come from the shared AppUserEvents singleton, so the span lookup and the
 * decoration follow whatever type it holds. The callbacks cast grid.adapter and use gridMargin,
 * both set in init, so they need init to have run with an activity.
 */
package jp.lornelio.dekitayo.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.dekitayo.managers.DekitayoGetManager
import jp.lornelio.dekitayo.managers.DekitayoReloadManager
import jp.lornelio.dekitayo.models.AppUserEvents
import jp.lornelio.dekitayo.views.DekitayoListItemDecoration
import jp.lornelio.dekitayo.views.DekitayoListNewAdapter

class DekitayoListSubFragment : CommonFragment() {

    @BindView(R.id.grid)
    lateinit var grid: RecyclerView

    @BindView(R.id.refresh)
    lateinit var refresh: SwipeRefreshLayout

    var dekitayoManager: DekitayoGetManager? = null
    lateinit var gridLayoutManager: GridLayoutManager

    lateinit var gridMargin: DekitayoListItemDecoration

    override fun layoutId(): Int = R.layout.d_fragment_dekitayo_list_sub

    override fun init() {
        // The spinner stays on until a manager callback hides it or setAdapter finishes.
        refresh.isRefreshing = true

        val act = activity
        if (act != null) {
            gridLayoutManager = GridLayoutManager(act, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Returns how many of the 2 spans position i fills: in list mode every row fills
                // both. With a banner set, i = 0 gives 2 and i = 3 gives 1.
                override fun getSpanSize(i: Int): Int {
                    if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_LIST) {
                        return 2
                    }
                    // In grid mode only the banner at the top takes the full row
                    return if (AppUserEvents.getInstance().bannerInfo == null || i != 0) {
                        1
                    } else 2

                }
            }
            val margin = act.resources.getDimensionPixelSize(R.dimen.d_grid_margin)
            gridMargin = DekitayoListItemDecoration(margin)

            grid.setHasFixedSize(false)
            grid.layoutManager = gridLayoutManager

            // The margin decoration is only attached when the grid mode is already active; a later
            // MODE_TO_GRID callback attaches it then.
            if (AppUserEvents.getInstance().type == DekitayoGetManager.MODE_TO_GRID) {
                grid.addItemDecoration(gridMargin)
            }


            val adapter = DekitayoListNewAdapter(act)
            // Items with an appUserEventId open the detail over the whole activity content, and
            // the others open inside tab2_canvas. Both go on the back stack, so Back removes the
            // detail. The id must be non-null or !! throws.
            adapter.clickCell = { tab1Item ->
                if (tab1Item.appUserEventId != null) {
                    requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, DekitayoDetailFragment.newInstance(tab1Item.id!!))
                            .addToBackStack(null)
                            .commit()
                } else {
                    requireActivity().supportFragmentManager.beginTransaction().add(R.id.tab2_canvas, DekitayoDetailFragment.newInstance(tab1Item.id!!))
                            .addToBackStack(null)
                            .commit()
                }
            }

            // Opens the banner's clickUrl with ACTION_VIEW, so bannerInfo must be set whenever a
            // banner is clicked.
            adapter.clickBanner = {
                val info = AppUserEvents.getInstance().bannerInfo
                val uri = Uri.parse(info!!.clickUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                requireActivity().startActivity(intent)
            }

            grid.adapter = adapter

        }
        refresh.setColorSchemeResources(R.color.d_color_accent)

        // Pulling only sends an update through DekitayoReloadManager; this listener neither
        // touches the adapter nor stops the spinner.
        refresh.setOnRefreshListener {
            val activity = activity
            if (activity != null) {
                DekitayoReloadManager.sendUpdate(requireActivity())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val act = activity
        if (act != null) {

            // The manager is created once and kept, so a later attach reuses it.
            if (dekitayoManager == null) {
                dekitayoManager = DekitayoGetManager(requireActivity())
            }

            dekitayoManager!!.registUpdate {
                if (it == DekitayoGetManager.MODE_PROGRESS_SHOW) {
                    refresh.isRefreshing = true
                } else if (it == DekitayoGetManager.MODE_PROGRESS_HIDE) {
                    refresh.isRefreshing = false
                } else if (it == DekitayoGetManager.MODE_TO_LIST) {
                    // count is the last decoration index, and removing index 0 count + 1 times
                    // clears them all. For example, 1 decoration gives count 0 and one removal.
                    val count = grid.itemDecorationCount - 1
                    if (count >= 0) {
                        for (i in 0..count) {
                            grid.removeItemDecorationAt(0)
                        }
                    }
                    AppUserEvents.getInstance().type = DekitayoGetManager.MODE_TO_LIST
                    val adapter = grid.adapter as DekitayoListNewAdapter
                    adapter.notifyDataSetChanged()
                } else if (it == DekitayoGetManager.MODE_TO_GRID) {
                    grid.addItemDecoration(gridMargin)
                    AppUserEvents.getInstance().type = DekitayoGetManager.MODE_TO_GRID
                    val adapter = grid.adapter as DekitayoListNewAdapter
                    adapter.notifyDataSetChanged()
                } else if (it == DekitayoGetManager.MODE_NOT_SHARE) {
                    refresh.isEnabled = true
                    setAdapter()
                } else if (it == DekitayoGetManager.MODE_SHARE) {
                    refresh.isEnabled = false
                    setAdapter()
                } else {
                    if (AppUserEvents.getInstance().isShareMode == DekitayoGetManager.MODE_NOT_SHARE) {
                        refresh.isEnabled = true
                    } else {
                        refresh.isEnabled = false
                    }
                    setAdapter()
                }
            }

        }
    }

    /**
     * Unregistering stops the callback from touching this fragment's views after detach.
     */
    override fun onDetach() {
        if (dekitayoManager != null)
            dekitayoManager!!.unregistUpdate()
        super.onDetach()
    }

    /**
     * Replaces all adapter items with the page picked by the POS argument. requireArguments throws
     * if the fragment was not built through newInstance.
     */
    private fun setAdapter() {
        val adapter = grid.adapter as DekitayoListNewAdapter
        adapter.items.clear()
        val items = AppUserEvents.getInstance().get(requireArguments().getInt(POS))
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()

        refresh.isRefreshing = false
    }

    companion object {

        val POS = "POS"

        /**
         * The page position goes into the arguments Bundle, which setAdapter reads back under POS.
         */
        fun newInstance(pos: Int): DekitayoListSubFragment {
            val f = DekitayoListSubFragment()
            val bundle = Bundle()
            bundle.putInt(POS, pos)
            f.arguments = bundle
            return f
        }
    }

}

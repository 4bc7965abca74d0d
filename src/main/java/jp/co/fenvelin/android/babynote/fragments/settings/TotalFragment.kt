/*
 * Shows a settings screen listing all-time record totals. The list is filled from the database's
 * getTotal result and rebuilt whenever the RecordManager created in onAttach reports an update.
 * That callback is registered on attach and removed on detach. The header, theme colors, first
 * fill and back button are set up once the view exists, so refresh depends on the binding inflated
 * in onCreateView.
 */
package jp.co.fenvelin.android.babynote.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.TotalAdapter
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.databinding.ReFragmentTotalBinding
import jp.co.fenvelin.android.babynote.extentions.collectThemeColor
import jp.co.fenvelin.android.babynote.extentions.getTotal
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.managers.RecordManager

class TotalFragment : GA4Fragment() {
    // Data Binding
    private lateinit var binding: ReFragmentTotalBinding

    // Manager
    var recordManager: RecordManager? = null

    ///////////////////////////////////////////////////////////////////////////
    // Instance method
    ///////////////////////////////////////////////////////////////////////////

    // 生成
    companion object {
        /**
         * Creates the fragment with an empty argument bundle, since the screen reads no arguments.
         */
        fun newInstance(): TotalFragment {
            val fragment = TotalFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    // アタッチ
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nothing is set up without a host activity. An already assigned manager is reused, but
        // the callback is registered on every attach, and because it calls refresh, it expects the
        // binding to be inflated by then.
        activity?.let {
            // Manager
            if (recordManager == null) {
                recordManager = RecordManager(it)
            }

            // Update
            recordManager?.registUpdate {
                refresh()
            }
        }
    }

    // 生成
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentTotalBinding.inflate(layoutInflater)
        return binding.root
    }

    // ビュー生成後
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // テーマカラー収集
        collectThemeColor(listOf(binding.header.root), listOf(binding.header.navLeft))

        // ヘッダ
        binding.header.navCenter.setText(R.string.setting_button_total)

        // 初期化
        refresh()

        // 戻るボタンを押した
        binding.header.navLeft.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    // デタッチ
    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, so refresh is no longer called after the
        // fragment leaves its activity.
        recordManager?.unregistUpdate()
    }

    // 再描画
    fun refresh() {
        activity?.let {
            // Each refresh opens a new AppDatabase and installs a fresh TotalAdapter instead of
            // updating the old one, so the whole list is rebuilt.
            val db = AppDatabase(it)
            val data = db.getTotal()
            binding.list.adapter = TotalAdapter(it, data)
        }
    }

    // スクリーン名
    override fun screenName(): String {
        return "これまでのお世話記録"
    }
}

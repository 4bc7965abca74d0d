/*
 * Shows the view model's guest list in a RecyclerView, with one data-bound row per entry. The row
 * count comes from the view model's magonoteGuestList. Each row is given its position and the
 * shared view model instead of a guest object.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.babynote.databinding.ItemMagonoteGuestBinding

class MagonoteGuestListAdapter(private val context: Context,
                               private val viewModel: MagonoteGuestViewModel)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return viewModel.magonoteGuestList.value?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemMagonoteGuestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bindView(position)
    }

    private inner class ItemViewHolder(val binding: ItemMagonoteGuestBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindView(position: Int) {
            binding.index = position
            binding.viewModel = viewModel
            // Applies the new bindings at once, so a recycled row does not briefly show the values
            // from its previous position.
            binding.executePendingBindings()
        }
    }

}

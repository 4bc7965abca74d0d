/*
 * Shows one row per relationship label from the shared view model. Each row gets its own position
 * and the view model, so the layout can act on that index. The item count is read from
 * relationshipList, which is fixed when the view model is created.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.fenvelin.android.babynote.databinding.ItemMagonoteRelationshipBinding

class MagonoteRelationshipAdapter(
    private val viewModel: MagonoteGuestViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private inner class ItemViewHolder(val binding: ItemMagonoteRelationshipBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(position:Int){
            // Only the index is bound here; the label and the click behavior come from the view
            // model through the layout.
            binding.index = position
            binding.viewModel = viewModel
            // Applies the bindings immediately, so a recycled row does not briefly show its
            // previous index.
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return viewModel.relationshipList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val binding = ItemMagonoteRelationshipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bindView(position)
    }
}

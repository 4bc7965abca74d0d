/*
 * Exposes present items as a state flow that is loaded once from the repository when the view
 * model is created. A click marks one item as not new in the local list, then saves that to the
 * repository. Counts read the current value, so they see nothing until the load finishes.
 */
package jp.co.fenvelin.android.babynote.ads.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.babynote.models.PresentItem
import jp.co.fenvelin.android.babynote.repositories.present.IPresentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PresentViewModel @Inject constructor(private val presentRepository: IPresentRepository) : ViewModel(), IPresentViewModel {

    override val presentItems = MutableStateFlow<List<PresentItem>>(emptyList())

    init {
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            presentItems.update {
                presentRepository.getPresentItems()
            }
        }
    }

    override fun countNewPresent(): Int {
        // Counts the items still flagged new: three items with two new gives 2. Before the fetch
        // completes the list is empty, so this returns 0.
        return presentItems.value.filter { it.isNew }.count()
    }

    override fun onPresentClicked(presentId: String) {
        viewModelScope.launch {
            presentItems.update {
                presentItems.value.map { item ->
                    when (item.id) {
                        presentId -> item.copy(isNew = false)
                        else -> item
                    }
                }
            }

            presentRepository.updateClickedState(presentId)
        }
    }
}

/*
 * Splits all known tags into selected and remaining lists for one transaction, then moves tags
 * between them as the user picks or removes them. initiateTags must run first, because it loads
 * the tags from TagDao and fills both lists that the update methods search. Each move posts the
 * moved tag on a LiveData for observers, and saveToTransaction hands the selected list to the
 * listener.
 */
package com.lorlemex.core.txn.mercury.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.data.mm.dao.TagDao
import com.lorlemex.data.mm.dto.TagDto

open class TxnTagsViewModel(
    private val dataListener: OnTxnChangedListener
) : ViewModel() {
    var selectedTags: ArrayList<TagDto> = ArrayList()
    var remainingTags: ArrayList<TagDto> = ArrayList()
    /**
     * Both LiveData start with an empty TagDto, so observers receive a value before any change
     * happens.
     */
    private val selectedId = MutableLiveData<TagDto>().apply { value = TagDto() }
    private val removeTag = MutableLiveData<TagDto>().apply { value = TagDto() }
    var tags: List<TagDto> = ArrayList()

    val selectedTags_2: List<TagDto>
        get() = selectedTags

    open fun initiateTags() {
        tags = TagDao.getInstance().allDtos

        if (dataListener.transaction != null) {
            val list = dataListener.transaction.tagIds?.toList()
            // A transaction with null or empty tag ids puts every tag in the remaining list.
            if (list.isNullOrEmpty()) {
                remainingTags.addAll(tags)
            } else {
                selectedTags.addAll(tags.filter { list.contains(it.id) })
                remainingTags.addAll(tags.filter { !list.contains(it.id) })
            }
        }
    }

    val unselectedTags: List<TagDto>
        get() = remainingTags

    val unSelectedID: MutableLiveData<TagDto>?
        get() = removeTag

    fun getSelectedId(): MutableLiveData<TagDto>? {
        return selectedId
    }

    private fun setUnSelectedID(id: TagDto) {
        removeTag.value = id
    }

    private fun setSelectedId(id: TagDto) {
        selectedId.value = id
    }

    fun updateSelectedTags(id: Long?) {
        val dto = tags.firstOrNull { it.id == id }
        // A tag that is already selected is neither added again nor posted again.
        if (selectedTags.contains(dto).not()) {
            selectedTags.add(dto as TagDto)
            remainingTags.remove(dto)
            setSelectedId(dto)
        }
    }

    fun updateDeselectedTags(id: Long?) {
        val dto = tags.firstOrNull { it.id == id }
        // A tag that is already in the remaining list is not moved or posted, which mirrors the
        // selection guard above.
        if (remainingTags.contains(dto).not()) {
            selectedTags.remove(dto)
            remainingTags.add(dto as TagDto)
            setUnSelectedID(dto)
        }
    }

    fun saveToTransaction() {
        dataListener.setTags(selectedTags)
    }
}

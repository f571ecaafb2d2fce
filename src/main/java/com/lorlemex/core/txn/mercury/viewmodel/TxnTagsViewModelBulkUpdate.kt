/*
 * Initializes tags for several transactions at once: a tag counts as selected if any transaction
 * in the listener's list carries it, so transactions tagged {1} and {2} select both tags.
 */
package com.lorlemex.core.txn.mercury.viewmodel

import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.data.mm.dao.TagDao

class TxnTagsViewModelBulkUpdate(
    private val dataListener: OnTxnChangedListener
) : TxnTagsViewModel(dataListener) {
    override fun initiateTags() {
        tags = TagDao.getInstance().allDtos
        val list = mutableSetOf<Long>()
        dataListener.listOfTxnDtos?.forEach {
            it.tagIds?.toList()?.let { list.addAll(it) }
        }
        selectedTags.addAll(tags.filter { list.contains(it.id)})
        remainingTags.addAll(tags.filter { list.contains(it.id).not()})
    }
}

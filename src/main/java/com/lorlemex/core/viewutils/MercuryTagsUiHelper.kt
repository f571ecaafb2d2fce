/*
 * Fills a tag container with one inflated TextView per tag id. When there are no tags to show, it
 * shows a hint through the layout listener instead.
 */
package com.lorlemex.core.viewutils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lorlemex.core.txn.mercury.ui.views.OverflowLinearLayout
import com.lorlemex.data.mm.dao.TagDao

class MercuryTagsUiHelper {
    fun populateTagsContainer(
        context: Context,
        tagsContainer: OverflowLinearLayout?,
        hintView: TextView,
        layoutListener: OverflowLinearLayout.OverflowLinearLayoutListener?,
        tagItemLayoutId: Int,
        tagIds: List<Long>?,
        tagMap: Map<Long, String>
    ) {
        tagsContainer?.overflowLinearLayoutListener = layoutListener
        // The container is cleared before any check, so old tags disappear even when the hint is
        // shown instead.
        tagsContainer?.clear()

        if (tagIds == null || tagsContainer == null) {
            // With a null listener, no hint is shown either.
            layoutListener?.showHintTagsView(hintView)
        } else {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            if (tagIds.isNotEmpty()) {
                hintView.visibility = View.GONE
                val tagDao = TagDao.getInstance()
                for (id in tagIds) {
                    // Inflated with no parent, so the item layout's root layout params are not
                    // applied.
                    val tagItem = inflater.inflate(tagItemLayoutId, null) as TextView
                    val tag = tagDao.getDto(id)
                    var tagName: String? = tag.name
                    // fall back to the supplied name when the stored tag has none
                    if (TextUtils.isEmpty(tagName)) {
                        // For ids [3, 7], where tag 7's stored name is empty and tagMap maps 7 to
                        // "Travel", the second item reads "Travel"; duplicate ids give duplicate
                        // items.
                        tagName = tagMap[id]
                    }
                    tagItem.text = tagName
                    tagsContainer.addView(tagItem)
                }
            } else {
                layoutListener?.showHintTagsView(hintView)
            }
        }
    }
}

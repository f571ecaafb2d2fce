/*
 * Story data: a mutable account list plus an optional increase flag and count, unset by default.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel
import com.lorlemex.stories.domain.beans.AccountInfo

data class AccountInfoModel(
    var isIncreased: Boolean? = null,
    var accountList: MutableList<AccountInfo> = mutableListOf(),
    var count: Long? = null
) : StoryModel()

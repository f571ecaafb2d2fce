/*
 * Turns a NetworthContributors response into an AccountInfoModel that lists each contributing
 * account with its amount formatted without cents, its institution and name, and whether it grew
 * net worth. convertData returns null for any other input type. The model's count is the number of
 * contributors, and its title is taken from the card config and rendered as HTML.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.NetworthContributors
import com.lorlemex.stories.domain.beans.AccountInfo
import com.lorlemex.stories.domain.model.AccountInfoModel
import com.lorlemex.util.TextUtil
import com.nordeLio.Util.CurrencyFormatUtils
import javax.inject.Inject

class Top3ListItemConvertor @Inject constructor(val context: Context) : IConvertor {


    override fun convertData(data: Any?, storiesConfig: StoryCardConfig): AccountInfoModel? {
       return when (data) {
            is NetworthContributors -> {
                geNetWorthAccountInfo(data, storiesConfig)
            }
            else -> {
                null
            }
        }
    }

    private fun geNetWorthAccountInfo(networthContributors: NetworthContributors, storyConfig: StoryCardConfig): AccountInfoModel {

        val accountInfoModel = AccountInfoModel()
        // The model-level flag is set to true whatever the contributors show.
        accountInfoModel.isIncreased = true
        accountInfoModel.count = networthContributors.contributors.size.toLong()
        val accountContributors = networthContributors.contributors

        for (accountContributor in accountContributors) {

            val accountInfo = AccountInfo()
            accountInfo.accountAmt = CurrencyFormatUtils.formatCurrencyNoCents(accountContributor.amount)

            // A contributor with no account is still added, carrying only its amount and default
            // values for the other fields.
            accountContributor.account?.let {
                accountInfo.accountInfo = it.fiName
                accountInfo.accountName = it.name
                accountInfo.isIncreased = accountContributor.isIncreased
                accountInfo.accountName = it.name
                // For a LIABILITY account a rise lowers net worth, so isGrown is the inverse of
                // isIncreased; for example, a liability with isIncreased true gets isGrown false.
                // All other types keep the two flags equal.
                if(it.type == "LIABILITY")
                    accountInfo.isGrown = !accountInfo.isIncreased
                else
                    accountInfo.isGrown = accountInfo.isIncreased
                accountInfo.accountState = 0
                accountInfo.networthType = it.type
            }
            accountInfoModel.accountList.add(accountInfo)
        }
        // The title template is used as-is, with no format arguments, and only when the config
        // supplies one.
        storyConfig.title?.value?.let {
            accountInfoModel.title = TextUtil.getText(it, "html")
        }
        return accountInfoModel
    }

}

/*
 * Checks the convertor that ConvertorSelector returns for the "snap_top_3_list" key. Gson parses a
 * contributors payload, the convertor turns it into an AccountInfoModel, and the test compares
 * that model field by field. It also checks two null results: from the convertor when it is given
 * input of another type, and from the selector when it is given a key it does not know.
 */
package com.lorlemex.stories

import android.app.Application
import com.google.gson.Gson
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector
import com.lorlemex.stories.data.v4os.model.NetworthContributors
import com.lorlemex.stories.domain.model.AccountInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** M, read weekly stories: the net-worth snap shows each contributor, where a rising debt counts against net worth. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class NetWorthStoryTest {

    @Test
    fun contributorsBecomeTheTopThreeSnapAndUnknownSnapsHaveNoConvertor() {
        val json = """{"currency":"USD","contributors":[
            {"account":{"accountName":"Checking","type":"ASSET","fiName":"First Bank"},"isIncreased":true,"amount":1200.0},
            {"account":{"accountName":"Car loan","type":"LIABILITY","fiName":"Auto Credit"},"isIncreased":true,"amount":300.0},
            {"account":null,"isIncreased":false,"amount":5.0}]}"""
        // The third contributor has a null account but still produces an entry, which the
        // convertor is expected to render with a blank name and institution.
        val contributors = Gson().fromJson(json, NetworthContributors::class.java)
        val selector = ConvertorSelector(RuntimeEnvironment.getApplication())

        val snap = selector.getRequiredConvertorFromModel("snap_top_3_list")!!.convertData(contributors, StoryCardConfig()) as AccountInfoModel
        assertEquals(3L, snap.count)
        assertEquals(listOf("Checking", "Car loan", ""), snap.accountList.map { it.accountName })
        assertEquals(listOf("First Bank", "Auto Credit", ""), snap.accountList.map { it.accountInfo })
        // The car loan has isIncreased true but is expected not grown, so isGrown depends on the
        // account type as well as on isIncreased.
        assertEquals(listOf(true, false, false), snap.accountList.map { it.isGrown })
        // The amount 1200.0 is expected with a currency sign, a thousands separator and no
        // decimals.
        assertEquals("$1,200", snap.accountList[0].accountAmt)

        assertNull(selector.getRequiredConvertorFromModel("snap_top_3_list")!!.convertData("not contributors", StoryCardConfig()))
        assertNull(selector.getRequiredConvertorFromModel("unknown_snap"))
    }
}

package com.lorlemex.core.overview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.AccountsFragment
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dao.FiLoginDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * C, list accounts and balances: the overview's accounts card shows each kind's total; opening the cash row lists its
 * accounts with their balances, largest first.
 */
@RunWith(MintTestRunner::class)
class AccountsCardTest {

    @After
    fun putBack() {
        FeatureByPass.clear()
        ApplicationConfigModel.clear()
        AbstractDao.clearDaos()
    }

    @Test
    fun theCashRowListsItsAccountsWithTheirBalances() {
        val app = RuntimeEnvironment.getApplication()
        AbstractDao.clearDaos()
        FiLoginDao.getInstance().replaceDtos(JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true)
        AccountDao.getInstance().replaceDtos(JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
            + " accountType:1, balance:120.5, accountStatus:1}, {accountId:2, fiLoginId:10, accountName:'Savings',"
            + " accountType:1, balance:900, accountStatus:1}]}"), true)
        TxnDao.getInstance().replaceDtos(JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market', amount:-30,"
            + " datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false,"
            + " manualTransactionType:'', tags:[]}]}"), true)
        FeatureByPass.enable(100001)
        val model = ApplicationConfigModel()
        model.setConfigForTest(Gson().fromJson("""{"subscribedIntents":[{}],"features":[{"id":"AccountsPlugin","isUserEnabled":true,
            "properties":{"mobilePosition":{"value":"1"}}}]}""", ApplicationConfig::class.java))
        ApplicationConfigModel.setInstanceForTest(model)
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        MintSharedPreferences.setUserId(42L)
        LocalGraphQL.serve(null)
        ProvidersService.getInstance(app).clearCache() // no earlier test's providers
        LocalRest.serve(mapOf("/providers" to "{providers:[{id:'P1', name:'First Bank', domainIds:[{domain:'PFM', id:'pfm_10'}],"
            + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount'}, {id:'A2', name:'Savings', type:'BankAccount'}]}]}"))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(PhoneOverviewActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val card = screen.get().supportFragmentManager.findFragmentByTag(app.getString(R.string.mint_tab_overview))!!
            .childFragmentManager.fragments.first { it is AccountsFragment }.requireView()
        val cash = card.findViewById<ViewGroup>(R.id.cash_card)!!
        repeat(50) { // the card draws once its data is read
            if (cash.findViewById<TextView>(R.id.account_value)!!.text.toString() == "$0") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        }
        assertEquals("$1,021", cash.findViewById<TextView>(R.id.account_value)!!.text.toString())

        cash.findViewById<View>(R.id.account_container)!!.performClick()
        val list = cash.findViewById<RecyclerView>(R.id.accounts_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, list.measuredHeight)
        val rows = (0 until list.childCount - 1).map { list.getChildAt(it) } // the footer follows the accounts
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(listOf("Savings $900", "Checking $121"), rows.map {
            it.findViewById<TextView>(R.id.list_item_title)!!.text.toString() + " " + it.findViewById<TextView>(R.id.list_item_value)!!.text })

        screen.pause().stop().destroy()
    }
}

package com.lorlemex.transactions.rules

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.intuit.datalayer.network.LocalRest
import com.intuit.shared.MintPFMEndpointConfigManager
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.R
import com.lorlemex.transactions.databinding.CreteEditRuleBottomsheetBinding
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.App
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** D, manage transaction rules: from a transaction linked to a rule, the rule sheet's delete, once confirmed, deletes the rule on the server and unlinks the stored transaction; a delete that cannot reach the server leaves it linked. */
@RunWith(MintTestRunner::class)
class TransactionRulesTest {

    private fun deleteRuleOfTransaction(): TransactionRulesActivity {
        val app = RuntimeEnvironment.getApplication()
        // as TransactionRulesActivityHelper.startCreateRuleUpdateRuleFlow opens it from the transaction's details
        val intent = Intent("com.lorlemex.transactions.rules").setPackage(app.packageName)
            .putExtra("txnId", 5L).putExtra("openRulesDialogFromTxnDetail", true)
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(TransactionRulesActivity::class.java.name, resolved)
        val screen = Robolectric.buildActivity(TransactionRulesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<CreateOrUpdateRuleBottomSheetFragment>().single()
        DataBindingUtil.getBinding<CreteEditRuleBottomsheetBinding>(sheet.requireView())!!.secondaryCta.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.primaryAction)!!.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) return screen
            Thread.sleep(50)
        }
        return screen
    }

    private fun storedTransactionIsLinked(): Boolean {
        AbstractDao.clearDaos()
        TxnDao.getInstance().loadRefs()
        return TxnDao.getInstance().getDto(5L).isLinkedToRule
    }

    @Test
    fun confirmedDeleteRemovesTheRuleAndUnlinksTheTransaction() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        CategoryDao.getInstance().replaceDtos(JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true)
        TxnDao.getInstance().replaceDtos(JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market'," +
            " mintDescription:'CORNER MKT 042', amount:-30, categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02'," +
            " originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]," +
            " isLinkedToRule:true, transactionDescriptionRuleId:'7'}]}"), true)

        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { throw java.io.IOException("no connection") }
        val refused = deleteRuleOfTransaction()
        assertEquals(listOf("DELETE /v1/transaction-rules/7"), LocalRest.sent.map { "${it.method} ${it.path}" })
        assertTrue(refused.isFinishing)
        assertTrue(storedTransactionIsLinked())

        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 200 to "" }
        val screen = deleteRuleOfTransaction()
        assertEquals("""{"type":"TransactionDescriptionRule"}""", LocalRest.sent.single().body)
        assertTrue(screen.isFinishing)
        assertFalse(storedTransactionIsLinked())
    }
}

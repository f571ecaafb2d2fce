/*
 * Small test screen where a tester types a filter and opens OffersTabActivity on the credit cards
 * vertical with that filter. It forwards the registered flag it was started with.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical

internal class OffersTabTestingActivity : AppCompatActivity() {

    fun startActivity(context: AppCompatActivity, isRegisteredForCs: Boolean = false) {
        val bundle = Bundle()
        // The flag is stored as a boxed Boolean with putSerializable, and onCreate reads it back
        // with getBoolean under the same key.
        bundle.putSerializable(OffersTabActivity.CS_REGISTERED, isRegisteredForCs)

        val intent = Intent()
        intent.putExtras(bundle)

        intent.setClass(context, this::class.java)

        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offers_tab_testing)
        val isRegisteredForCs = intent?.extras?.getBoolean(OffersTabActivity.CS_REGISTERED) ?: false
        val filterInputEditText = findViewById<EditText>(R.id.filter_input_edit_text)
        findViewById<Button>(R.id.filter_test_action).setOnClickListener {
            // The text is read at click time, so an empty field passes an empty string as the
            // filter.
            val filterText = filterInputEditText.text.toString()
            // A throwaway instance is created only to call startActivity, which targets the
            // OffersTabActivity class.
            OffersTabActivity().startActivity(
                this,
                isRegisteredForCs,
                MarketplaceVertical.CREDIT_CARDS,
                filterText
            )
        }
    }
}

/*
 * Shows the tax import layout and, on first creation only, puts a TaxImportFragment carrying the
 * launching intent's extras into the fragment container.
 */
package com.lorlemex.taxImport.views.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorlemex.taxImport.R
import com.lorlemex.taxImport.views.fragments.TaxImportFragment

/**
 * Hosts the Tax Import flow.  This activity only passes the intent information into
 * the first fragment.
 */
class TaxImportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_import)
        // Skipped on recreation, because the fragment manager restores the existing fragment
        // itself and a second copy would otherwise be stacked in the container.
        if (savedInstanceState == null && findViewById<View>(R.id.fragment_container) != null) {
            val initialFragment = TaxImportFragment()
            initialFragment.setArguments(intent?.extras)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, initialFragment)
                    .commit()
        }
    }

}

/*
 * Shows a merchant picker limited to places and returns the chosen merchant to the activity that
 * launched it. onCreate reads a location and a merchant name from the launching intent, registers
 * this activity as the picker's listener, and fills the picker. The picker then calls back:
 * merchantSelected finishes with RESULT_OK and the merchant in the "merchant" extra, and
 * nothingSelected finishes with RESULT_CANCELED.
 */
package com.lorlemex.core.txn.manual;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.comp.MerchantPicker;
import com.lorlemex.core.comp.MerchantPickerListener;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.SimpleMerchantInfo;

public class MintGooglePlacesSearchActivity extends MintBaseActivity implements MerchantPickerListener {

    /**
     * Declares no members of its own, so it behaves exactly like the enclosing activity under a
     * separate class name.
     */
    public static class XLarge extends MintGooglePlacesSearchActivity {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mint_merchant_chooser_title);
        setContentView(R.layout.mint_merchant_dialog);

        // When the intent carries no "location" extra, the last known location from MintUtils is
        // used instead.
        Location location = getIntent().getParcelableExtra("location");
        if (location == null) {
            location = MintUtils.getLastKnownLocation(this);
        }

        String txnName = getIntent().getStringExtra("merchant");
        MerchantPicker picker = (MerchantPicker) findViewById(R.id.merchant_picker);
        picker.setMerchantPickerListener(this);
        picker.setOnlyPlaces(true);
        picker.setLocation(location);
        // The "merchant" string extra seeds the picker; the other two arguments are passed as
        // null.
        picker.populateUI(txnName, null, null);
    }

    @Override
    public void merchantSelected(SimpleMerchantInfo merchant) {
        // A null merchant is ignored and the activity stays open, so only a real selection ends it
        // with a result.
        if (merchant != null) {
            Intent intent = new Intent();
            intent.putExtra("merchant", merchant);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // Clearing the menu leaves this screen's action bar with no items.
        menu.clear();
    }

    @Override
    public boolean isManualTxn() {
        return false;
    }

    @Override
    public void nothingSelected() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public String getTrackingName() {
        return "google_places_chooser";
    }
}

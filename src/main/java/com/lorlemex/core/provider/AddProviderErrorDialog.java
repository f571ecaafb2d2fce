/*
 * Success-dialog variant that shows an error message in a visible error view inside its own
 * layout. It has no title and always uses a fixed suggestion; the button handling is inherited
 * unchanged.
 */
package com.lorlemex.core.provider;

import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.nordeLio.base.NordeLioBaseActivity;

public class AddProviderErrorDialog extends AddAccountSuccessDialog {

    public AddProviderErrorDialog(NordeLioBaseActivity activity, int subTitle, String errorMessage) {
        super(activity, subTitle, true);
        TextView view = (TextView) findViewById(R.id.mint_provider_add_error);
        view.setVisibility(View.VISIBLE);
        view.setText(errorMessage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mint_provider_add_error;
    }

    @Override
    protected String getTitle(NordeLioBaseActivity activity) {
        return null;
    }

    @Override
    protected String getSuggestion(NordeLioBaseActivity activity, boolean duplicate) {
        // The duplicate flag is ignored here, so the true value passed up by the constructor does
        // not change the suggestion.
        return "Add another one?";
    }
}

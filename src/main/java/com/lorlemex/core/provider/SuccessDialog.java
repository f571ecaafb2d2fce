/*
 * Full-screen dialog shown after a provider is added, with a subtitle, a title and an optional
 * error line. On success the title is picked at random from a string array; on a failed duplicate
 * the title is made transparent and the call to action text changes. Either button sets result 1
 * and finishes the host activity. Yes also records an analytics event and restarts the provider
 * search, passing on the original source extra.
 */
package com.lorlemex.core.provider;

import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.data.util.Mixpanel;
import com.nordeLio.Dialog.FullScreenProcessingDialog;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.HashMap;

public class SuccessDialog extends FullScreenProcessingDialog implements View.OnClickListener {

    NordeLioBaseActivity activity;

    public SuccessDialog(NordeLioBaseActivity activity, int res, int errorRes) {
        // -1 as the failed-flag default means a normal success.
        this(activity, res, errorRes, false);
    }

    public SuccessDialog(NordeLioBaseActivity activity, int res, boolean failed) {
        // -1 error resource means no error line is shown.
        this(activity, res, -1, failed);
    }

    public SuccessDialog(NordeLioBaseActivity activity, int res, int errorRes, boolean failed) {
        super(activity);
        this.activity = activity;
        String[] successTitles = activity.getResources().getStringArray(R.array.mint_provider_success);

        // A res of -1 selects the default success subtitle.
        setText(R.id.mint_provider_add_subtitle, activity.getString(res == -1 ? R.string.mint_provider_success_add : res));
        if (failed) {
            transparentView(R.id.mint_provider_add_title);
            setText(R.id.mint_provider_add_cta, activity.getString(R.string.mint_provider_success_another_duplicate));
        } else {
            // Random index: Math.random() is in [0,1), so with 4 titles a value of 0.9 gives 3.6,
            // truncated to index 3.
            setText(R.id.mint_provider_add_title, successTitles[(int) (successTitles.length * Math.random())]);
        }

        if (errorRes == -1) {
            transparentView(R.id.mint_provider_add_error);
        } else {
            showView(R.id.mint_provider_add_error);
            setText(R.id.mint_provider_add_error, activity.getString(errorRes));
        }

        findViewById(R.id.mint_provider_add_yes).setOnClickListener(this);
        findViewById(R.id.mint_provider_add_no).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mint_provider_add_success;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    protected String getSuccessText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the host activity with result 1 before the yes branch runs.
        activity.setResult(1);
        activity.finish();
        hide();
        if (v.getId() == R.id.mint_provider_add_yes) {
            HashMap<String, Object> pList = new HashMap<String, Object>();
            pList.put("source", "add another");
            Mixpanel.createPropsAndTrack(pList, "add account/start");
            // The source extra is forwarded, or null when the intent has no extras.
            SearchProviderActivity.restart(activity, activity.getIntent().getExtras() != null ? activity.getIntent().getExtras().getString("source") : null);
        }
    }
}

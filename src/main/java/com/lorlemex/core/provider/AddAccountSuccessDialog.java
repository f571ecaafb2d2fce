/*
 * Dialog shown after an account is added successfully. The title is a random entry from a string
 * array, the subtitle is a resource or a default, and the suggestion text depends on the duplicate
 * flag. The positive and negative buttons share one listener, which tells them apart by the
 * clicked view's id. The "yes" path closes the add-flow activity and launches the IDX
 * add-connection widget. Any other view sets a result carrying an extra, logs Segment page events
 * and finishes the activity.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorlemex.core.R;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.idx.presentation.view.IDXAddProviderActivity;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Segment;
import com.nordeLio.Dialog.SuccessDialog;
import com.nordeLio.base.NordeLioBaseActivity;

public class AddAccountSuccessDialog extends SuccessDialog {

    /**
     * Page name for Segment tracking, set by callers; while it is null, the logging falls back to
     * other page names or skips the event.
     */
    private String segmentTrackingPage;

    public AddAccountSuccessDialog(NordeLioBaseActivity activity, int subTitleText, int suggestion) {
        super(activity, subTitleText, suggestion);
    }

    public AddAccountSuccessDialog(NordeLioBaseActivity activity, int subTitleText, boolean duplicate) {
        super(activity, subTitleText, duplicate);
    }
    protected String getTitle(NordeLioBaseActivity activity) {
        String[] messages = activity.getResources().getStringArray(R.array.mint_provider_success);
        // Math.random() lies in [0, 1), so the index always falls inside the array: with 4
        // messages, 0.9 × 4 = 3.6 truncates to 3.
        return messages[(int)(Math.random() * messages.length)];
    }

    protected String getSubTitle(NordeLioBaseActivity activity, int subTitleText) {
        // -1 is the marker that selects the default "success add" subtitle.
        return activity.getString(subTitleText == -1 ? R.string.mint_provider_success_add : subTitleText);
    }

    protected String getSuggestion(NordeLioBaseActivity activity, boolean duplicate) {
        return duplicate ? activity.getString(R.string.mint_provider_success_another_duplicate) : "Add another one?";
    }

    protected View.OnClickListener getPositiveOnClickListener() {
        return getOnClickListener();
    }

    @Override
    protected View.OnClickListener getNegativeOnClickListener() {
        return getOnClickListener();
    }

    @NonNull
    protected View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the yes button's id takes this branch; a click on any other view is handled
                // as "no".
                if (v.getId() == R.id.mint_provider_add_yes) {
                    MixpanelEvent event = new MixpanelEvent("add account/start");
                    event.addProp("source", "add another");
                    // Both branches return RESULT_FIRST_USER; only the "no" branch attaches data.
                    activity.setResult(Activity.RESULT_FIRST_USER);
                    // Only these two activity types are finished before the widget launches; any
                    // other host activity stays open underneath.
                    if (activity instanceof AddProviderActivity) {
                        activity.finish();
                    }
                    if (activity instanceof IDXAddProviderActivity) {
                        activity.finish();
                    }
                    IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(activity, "add another", null);
                }
                else {
                    Intent data = new Intent();
                    // Puts "fdpAddAnotherNo" under the key "add another" so the caller can tell
                    // that the user declined.
                    data.putExtra("add another", "fdpAddAnotherNo");
                    activity.setResult(Activity.RESULT_FIRST_USER, data);
                    logSegmentEventsOnNegativeBtnClick(activity);
                    activity.finish();
                }
            }
        };
    }

    private void logSegmentEventsOnNegativeBtnClick(Activity activity){
        Intent intent = activity.getIntent();
        if(intent != null){
            String parentPage = intent.getStringExtra("parent");

            // With a tracking page set, the event goes to the parent page, or to "overview" when
            // there is no parent. Without a tracking page, "fi_search" is sent only when a parent
            // exists. A missing intent or a missing parent with no page sends nothing.
            if(getSegmentTrackingPage() != null){
                if(parentPage != null){
                    Segment.Companion.getInstance().sendPageEvent(activity, parentPage, getSegmentTrackingPage());
                }
                else{
                    Segment.Companion.getInstance().sendPageEvent(activity, "overview", getSegmentTrackingPage());
                }
            }
            else{
                if(parentPage != null){
                    Segment.Companion.getInstance().sendPageEvent(activity, parentPage, "fi_search");
                }
            }

        }
    }
    protected void setSegmentTrackingPage(String segmentTrackingPage){
        this.segmentTrackingPage = segmentTrackingPage;
    }

    protected String getSegmentTrackingPage(){
        return this.segmentTrackingPage;
    }

}

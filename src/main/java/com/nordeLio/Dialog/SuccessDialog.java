/*
 * Full-screen result dialog for a finished provider add. The subclass supplies the title,
 * subtitle, suggestion text, an optional extra body layout and the two button listeners, and the
 * constructor fills the layout from them. An error message resource, when given, is shown in its
 * own view; -1 means none.
 */
package com.nordeLio.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.shared.R;
import com.nordeLio.base.NordeLioBaseActivity;

public abstract class SuccessDialog extends FullScreenProcessingDialog
{
    /**
     * An overload, not an override: the inherited no-argument getTitle still returns null.
     */
    protected abstract String getTitle(NordeLioBaseActivity activity);

    protected abstract String getSubTitle(NordeLioBaseActivity activity, int type);

    protected abstract String getSuggestion(NordeLioBaseActivity activity, boolean showOffer);

    protected abstract View.OnClickListener getPositiveOnClickListener();

    protected abstract View.OnClickListener getNegativeOnClickListener();

    @Override
    protected int getLayoutId()
    {
        return R.layout.mint_provider_add_success;
    }

    public SuccessDialog(NordeLioBaseActivity activity, int subTitleType, int errorMessageResId)
    {
        this(activity, subTitleType, errorMessageResId, false);
    }

    public SuccessDialog(NordeLioBaseActivity activity, int subTitleType, boolean emailCallout)
    {
        // -1 stands for no error message, which hides the error view below.
        this(activity, subTitleType, -1, emailCallout);
    }

    public SuccessDialog(NordeLioBaseActivity activity, int subTitleType, int errorMessageResId, boolean emailCallout)
    {
        super(activity);
        // These abstract getters run before the subclass constructor body, so they must not rely
        // on its fields.
        String subtitle = getSubTitle(activity, subTitleType);

        setText(R.id.mint_provider_add_subtitle, subtitle);
        if (emailCallout)
        {
            // With emailCallout set, the title is hidden and getSuggestion receives true as
            // showOffer.
            hideView(R.id.mint_provider_add_title);
        }
        else
        {
            setText(R.id.mint_provider_add_title, getTitle(activity));
        }

        int bodyId = getBodyLayoutId();
        // The default getBodyLayoutId returns -1, so no extra body is added unless a subclass
        // supplies one.
        if (bodyId != -1)
        {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(bodyId, null);
            ViewGroup bodyLayout = (ViewGroup)findViewById(R.id.success_dialog_body_layout);
            // The body is inserted as the fourth child, so success_dialog_body_layout needs at
            // least three children already, or addView throws.
            bodyLayout.addView(v, 3);
        }

        String suggestion = getSuggestion(activity, emailCallout);
        setText(R.id.mint_provider_add_cta, suggestion);

        if (errorMessageResId == -1)
        {
            hideView(R.id.mint_provider_add_error);
        }
        else
        {
            showView(R.id.mint_provider_add_error);
            // The error text goes through setText, so it is parsed as HTML like the other strings.
            setText(R.id.mint_provider_add_error, activity.getString(errorMessageResId));
        }

        // OK, Done button logic
        View add = findViewById(R.id.mint_provider_add_yes);
        InstrumentationCallbacks.setOnClickListenerCalled(add, getPositiveOnClickListener());
        View dismiss = findViewById(R.id.mint_provider_add_no);
        InstrumentationCallbacks.setOnClickListenerCalled(dismiss, getNegativeOnClickListener());
    }

    protected int getBodyLayoutId()
    {
        return -1;
    }
}

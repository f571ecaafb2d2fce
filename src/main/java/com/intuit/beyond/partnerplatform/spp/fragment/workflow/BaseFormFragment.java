package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.BaseFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter;
import com.intuit.beyond.partnerplatform.spp.widget.header.SPPHeader;

/**
 * Base for workflow form screens. The subclass supplies the view model from getFormViewModel(),
 * and the title, header and footer are filled from it only when it is non-null.
 */
public abstract class BaseFormFragment extends Fragment {

    private OnCtaClickedListener workflowCtaEventListener;
    private OnEditApplicationPIIListener saveApplicationPIIEventListener;
    protected SPPHeader sppHeader;
    protected SPPFooter sppFooter;
    /**
     * Argument key under which each newInstance() stores the serialized Form. onCreate reads the
     * Form back with this same key.
     */
    protected static String FORM_ARG_KEY = "FORM_ARG";

    /**
     * Interface definition for a callback when any call-to-action button is clicked
     */
    public interface OnCtaClickedListener {
        /**
         * Called when the user clicks a 'cancel' or close button
         */
        void triggerDismiss();

        /**
         * Called when the user is redirected to a URL
         */
        void triggerRedirect(String url);

        /**
         * Called when the prequal application should be posted
         */
        void triggerPrequalPostApplication();

        /**
         * Called when the user should be sent to a previous form questions screen
         */
        void triggerPreviousForm(String formId);

        /**
         * Called when the user should be sent to a next form questions screen
         */
        void triggerNextForm(String formId);

        void triggerJumpstart();
    }

    /**
     * Interface definition for a callback when the save button
     * on the edit application PII form is clicked
     */
    public interface OnEditApplicationPIIListener {
        /**
         * Called when the user saves their PII
         */
        void triggerSaveAndDismiss();
    }

    /**
     * May return null when the host context did not implement OnCtaClickedListener.
     */
    public OnCtaClickedListener getWorkflowCtaEventListener() {
        return workflowCtaEventListener;
    }

    /**
     * May return null. It is only set when the host does not implement OnCtaClickedListener (see
     * onAttach).
     */
    public OnEditApplicationPIIListener getSaveApplicationPIIEventListener() {
        return saveApplicationPIIEventListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // if the attached context can be assigned to a OnCtaClickedListener,
        // do so
        try {
            // The cast order matters. A host implementing both interfaces only fills the CTA
            // listener, and the PII listener then stays null. A host implementing neither leaves
            // both null and only logs.
            workflowCtaEventListener = (OnCtaClickedListener) context;
        } catch (ClassCastException e) {
            // if the attached context can be assigned to a OnEditApplicationPIIListener,
            // do so
            try {
                saveApplicationPIIEventListener = (OnEditApplicationPIIListener) context;
            } catch (ClassCastException e2) {
                // otherwise, log an error
                Log.e("BaseFormFragment",
                        context.toString() + " must implement either "
                                + "OnCtaClickedListener or OnEditApplicationPIIListener");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A detached fragment skips all setup. sppHeader and sppFooter then stay null.
        if (getActivity() == null){
            return;
        }

        sppHeader = (SPPHeader) view.findViewById(R.id.header);
        sppFooter = (SPPFooter) view.findViewById(R.id.footer);

        // The view model is null when the Form argument could not be read. In that case the title,
        // header and footer keep their layout defaults.
        if (getFormViewModel() != null) {
            initPageTitle();
            initHeader();
            initFooter();
        }

    }

    /**
     * Called on creation of view to set ActionBar title
     */
    private void initPageTitle() {
        // Any failure is swallowed and the title is left unchanged. This covers a host that is not
        // an AppCompatActivity (ClassCastException) and a missing action bar.
        try {
            // initialize AppCompatActivity and ActionBar objects
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            // ActionBar should only be modified if the assumptions below hold true
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                String formName = getFormViewModel().getFormName();
                if ((formName != null) && (actionBar != null)) {
                    // set ActionBar title
                    actionBar.setTitle(formName);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Called on creation of view to set header layout
     */
    private void initHeader() {
        // Needs a view with id header in the subclass layout. Otherwise sppHeader is null here.
        sppHeader.setHeader((getFormViewModel().getHeader()));
    }

    /**
     * Called on creation of view to set footer layout
     */
    private void initFooter() {
        // GONE rather than INVISIBLE, so a hidden footer takes no layout space.
        if (getFormViewModel().shouldShowFooter()) {
            sppFooter.setFooter(getFormViewModel().getFooter());
        } else {
            sppFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Must already be built by the time onViewCreated runs, so subclasses create it in onCreate.
     * Returning null disables the title, header and footer setup.
     */
    protected abstract BaseFormViewModel getFormViewModel();
}

/*
 * Shows a category picker for the transaction supplied by the host listener and writes the chosen
 * category back to it. onCreateView takes the starting category and filter either from the saved
 * bundle or from the live transaction. categorySelected reports the choice and closes the dialog,
 * and each dismissal passes through onDismiss, which may offer a one-time survey. The survey path
 * checks a stored flag and the account's age, then asks a user properties service asynchronously
 * for the user's experiment value and shows the matching survey.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.CategoryPicker;
import com.lorlemex.core.comp.CategoryPickerListener;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.shared.cache.UserProperties;
import com.lorlemex.shared.cache.UserPropertiesService;
import com.lorlemex.shared.cache.UserProperty;
import com.nordeLio.ApplicationContext;
import com.nordeLio.MintLatencyTracker;
import com.qualtrics.digital.Qualtrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CategoryDialog extends TxnDetailBaseDialog implements CategoryPickerListener {

    View rootView;
    CategoryPicker picker;

    /**
     * Category to preselect; on a fresh start it is the transaction's category, replaced by the
     * bulk update category when one is set.
     */
    long  categoryId;
    /**
     * Restored from the bundle or copied from the transaction; decides whether the manual-only
     * filter rules apply.
     */
    boolean isManual = false;



    /**
     * Used as the setup hook: instead of recording a target, it hands the host fragment, this
     * dialog's layout and the category title string to the base init.
     */
    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.init(fragment, R.layout.mint_category_dialog, R.string.mint_category_label);
    }

    /**
     * Saves the live transaction's values, not the picker's current choice; the picker saves its
     * own selection state separately. A manual type of 1 is stored as the is_cash_manual flag that
     * onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);

        TxnDto txn = getOnTxnChangedListener().getTransaction();
        b.putLong("cat_id", txn.getCategoryId());
        b.putBoolean("is_manual", txn.isManual());
        b.putBoolean("is_cash_manual", txn.getManualTxnType() == 1);
        getPicker().onSaveInstanceState(b);
    }

    public CategoryPicker getPicker() {
        return picker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        boolean isCashManual = false;
        // The family stays PERSONAL on a fresh start; only a restored bundle can change it.
        CategoryDto.CategoryFamily categoryFamily = CategoryDto.CategoryFamily.PERSONAL;

        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("cat_id");
            isManual = savedInstanceState.getBoolean("is_manual");
            isCashManual = savedInstanceState.getBoolean("is_cash_manual");
            categoryFamily = CategoryDto.CategoryFamily.valueOf(
                    savedInstanceState.getInt("family"));
        }
        else {
            TxnDto txn = getOnTxnChangedListener().getTransaction();
            // With no transaction there is nothing to edit: the dialog closes and the view is
            // returned without the picker being set up.
            if (txn == null) {
                dismiss();
                return rootView;
            }
            categoryId = txn.getCategoryId();
            // If the current flow is a bulk update and the user has set a bulk update
            // category, then we need to use that category id instead.
            if (getOnTxnChangedListener().isBulkUpdateFlow() &&
                    getOnTxnChangedListener().getBulkUpdateCategoryId() != null) {
                categoryId = getOnTxnChangedListener().getBulkUpdateCategoryId();
            }
            isManual = txn.isManual();
            isCashManual = txn.getManualTxnType() == 1;
        }

        // The filter must be built after isManual has been assigned above, because
        // getCategoryFilter reads that field.
        CategoryFilter categoryFilter = getCategoryFilter(isCashManual, categoryFamily);

        picker = rootView.findViewById(R.id.category_picker);
        picker.setCategoryFilter(categoryFilter);
        picker.setCategoryPickerListener(this);
        // After recreation the picker restores its own saved selection, so categoryId is pushed
        // into it only on a fresh start.
        if (savedInstanceState != null) {
            picker.onRestoreInstanceState(savedInstanceState);
        }
        else {
            picker.setSelectedCategoryId(categoryId);
        }
        picker.setParentFragment(this);

        return rootView;
    }

    /**
     * Starts from an empty filter. For manual transactions it keeps only categories allowed for
     * new transactions, and when isCashManual is also true it adds the cash-safe rule and drops
     * completely excluded categories. Hidden categories are never filtered out, and only
     * categoryFamily is allowed. For example, a non-manual transaction gets just the hidden and
     * family settings, whatever isCashManual is.
     */
    public CategoryFilter getCategoryFilter(Boolean isCashManual, CategoryDto.CategoryFamily categoryFamily) {
        CategoryFilter categoryFilter = new CategoryFilter();
        if (isManual) {
            categoryFilter.setAllowedForNewTransaction(true);
            categoryFilter.setCashSafe(isCashManual);
            categoryFilter.setDisallowExcludedCompletely(isCashManual);
        }
        categoryFilter.setDisallowHidden(false);
        categoryFilter.setAllowCategoryFamily(categoryFamily);
        return categoryFilter;
    }

    /**
     * Any configuration change, such as a rotation, closes the dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dismiss();
    }

    /**
     * Starts a latency interaction, passes the chosen name, id and family to the listener, and
     * closes; the dismissal then runs onDismiss and the survey check.
     */
    @Override
    public void categorySelected(CategoryDto categoryDto) {
        MintLatencyTracker.startInteraction("Update category");
        getOnTxnChangedListener().setCategory(categoryDto.getCategoryName(), categoryDto.getId(),
                categoryDto.getCategoryFamily());

        // The recategorize analytics event is sent only for category ids 21 and 40; a category
        // named X gives the detail value confirm|X.
        if (categoryDto.getId() == 21 || categoryDto.getId() == 40) {
            Map<String, String> map = new HashMap<>();
            map.put("task_status", "completed");
            map.put("scope_area", "transactions");
            map.put("screen", "transaction_detail");
            map.put("ui_object", "button");
            map.put("ui_object_detail", String.format("confirm|%s", categoryDto.getCategoryName()));
            map.put("ui_action", "engaged");
            map.put("action", "engaged");
            map.put("object", "content");
            map.put("task_name", "transaction_recategorize");
            map.put("task_status", "completed");
            map.put("screen_object_state", categoryDto.getCategoryName());
            SegmentInOnePlace.INSTANCE.trackEvent(getContext(), map);
        }

        dismiss();
    }

    /**
     * Runs on every dismissal, whether it follows a selection, a cancel or a configuration change,
     * so the survey check follows each of them.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showCategorySurvey();
    }

    /**
     * Offers the survey only when the activity is still alive, the surveyCategory preference is
     * not 1 and the account is at least 7 days old; the experiment lookup then runs
     * asynchronously, and its callback decides which survey, if any, is shown.
     */
    private void showCategorySurvey() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                String saw_category_survey = MintUserPreference.Companion.getInstance(activity)
                        .getString("surveyCategory");
                // Check to see if this user has already seen this survey
                if (!"1".equalsIgnoreCase(saw_category_survey) &&
                        isInitialIntervalPassed(7)) {

                    // Logic for when UPS responds
                    ServiceCaller<UserProperties> userPropertiesCaller = new ServiceCaller<UserProperties>() {
                        // Scans the returned properties for the experiment name; the first match
                        // with a non-null value ends the search, and only the values 0 and 1 pick
                        // a survey, so any other value leaves surveyUrl null.
                        @Override
                        public void success(UserProperties up) {
                            String surveyUrl = null;
                            for (UserProperty userProperty : up.getProperties()) {
                                // Look for the users property in UPS
                                if (TextUtils.equals(userProperty.getName(), "categorization.experiment.3.user.enabled")) {
                                    // Grab the users value
                                    String value = userProperty.getValue();
                                    if (value != null) {
                                        // Pick the Qualtrics survey for the user's experiment group
                                        switch (value) {
                                            case "0":
                                                surveyUrl = "https://surveys.example/form/survey-a";
                                                break;
                                            case "1":
                                                surveyUrl = "https://surveys.example/form/survey-b";
                                                break;
                                        }
                                        // This break leaves the loop even when the switch matched
                                        // no case, so later entries with the same name are not
                                        // checked.
                                        break;
                                    }
                                }
                            }
                            // surveyUrl stays null if the user isn't in an experimental pool
                            if (surveyUrl != null && App.getInstance() != null) {
                                // Remember that the survey was shown
                                UserPreferences userPreferences = UserPreferences.getInstance(activity);
                                // Two flags are written before the survey is shown: this one in
                                // UserPreferences, and the surveyCategory value 1 that the earlier
                                // check reads, so the survey is not offered again.
                                userPreferences.put("saw_category_survey_experiment_3", true);
                                ApplicationContext applicationContext = (ApplicationContext) App.getInstance().getApplicationContext();
                                //update preference flag to prevent showing categorization survey again
                                MintUserPreference.Companion.getInstance(App.getInstance())
                                        .save("qualtrics.survey.category", "surveyCategory", "1");
                                Qualtrics.instance().displayTarget(activity, surveyUrl);
                            }
                        }

                        // On a failed lookup the error message is reported as an event and no
                        // survey is shown.
                        @Override
                        public void failure(Exception ex) {
                            // Report the failed user properties request
                            String message = ex.getMessage();
                            Reporter.getInstance(App.getInstance()).reportEvent(new Event("failureUserPropertyExperiment3").addProp("message", message));
                        }
                    };

                    // Talking to UPS
                    UserPropertiesService.Companion.getInstance(activity).get(true, userPropertiesCaller);
                }
        }
    }

    /**
     * Returns true only when the stored userCreationDate parses and at least intervalDays days, as
     * counted by diffInDays, separate it from now. A missing or empty date, a finished or
     * destroyed activity, or an application context of another type gives false, and a parse error
     * is reported and also gives false. With intervalDays 7, a difference of 6 returns false and 7
     * returns true.
     */
    private boolean isInitialIntervalPassed(final int intervalDays) {
        boolean isPassed = false;
        try {
            String userCreationDate = UserPreferences.getInstance(getContext()).getString("userCreationDate");
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getApplicationContext() instanceof ApplicationContext) {
                ApplicationContext context = (ApplicationContext) getActivity().getApplicationContext();

                if(userCreationDate != null && !userCreationDate.isEmpty()) {
                    // Parsed in Locale.US with the device's default time zone, since no zone is
                    // set on the format.
                    Date convertedUserCreationDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(userCreationDate);
                    long difference = context.diffInDays(convertedUserCreationDate.getTime(), System.currentTimeMillis());

                    if (difference >= intervalDays) {
                        isPassed = true;
                    }
                }
            }
        } catch (ParseException e) {
            Reporter.getInstance(App.getInstance()).reportEvent(new Event("initialIntervalParseError").addProp("message", e.getMessage()));
        }
        return isPassed;
    }

    @Override
    public String getTrackingName() {
        return "category";
    }
}

/*
 * Shows a first-time offer screen whose texts and layout depend on a cached experiment assignment
 * for "NoFeeGuaranteeTest". If an assignment is cached, doOnCreate applies the matching variant,
 * registers a bills observer, starts a bills fetch and gives both buttons one click handler. The
 * handler reports the choice, opens a survey for a result, and the result closes the activity.
 * Bills take this path: the service's get callback, then keepOnlyCreditCardBills, then the
 * billsViewModel field, then initBillsListIfReady, then initBillsList, which fills the adapter.
 * The observer re-runs the fetch whenever the service publishes new data, and onDestroy
 * unregisters it.
 */
package com.intuit.bpFlow.bills;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.bpFlow.wasabi.service.WasabiEventService;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.wasabi.model.Assignment;
import com.nordeLio.infra.reports.ClientLog;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import java.util.ArrayList;
import java.util.List;

public class FTUProtectorBillsActivity extends AbstractActivity{

    private TextView titleHeaderFtu;
    private TextView titleTextFtu;

    private  TextView shieldText1;
    private  TextView shieldText2;
    private  TextView shieldText3;

    private View billsRecycleView;
    private  TextView yesButton;
    private  TextView skip;

    private View texts;
    private View buttonsView;
    private View divider;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FTUBillsRecyclerViewAdapter mAdapter;

    /**
     * Latest fetched bills, already filtered to credit cards. It stays null until the first
     * successful fetch.
     */
    BillsViewModel billsViewModel;
    private Observer<BillsViewModel> billsObserver;

    /**
     * Used by openSurvey to start the survey for a result, and finishing that survey triggers
     * onActivityResult.
     */
    private SurveyMonkey surveyMonkeyFTU = new SurveyMonkey();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result closes the screen. The only activity started for a result here is
        // the survey.
        finish();
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // Reads only the cached assignment. When it is null, the whole setup block below is
        // skipped, so the buttons get no listeners and no bills are requested.
        Assignment wasabiFTUAssignment=WasabiAssignmentService
                .getInstance(getApplicationContext())
                .getCachedData("NoFeeGuaranteeTest");

        // The views are looked up before the variant methods run, because those methods write
        // straight into these fields.
        setContentView(R.layout.mint_ftu_protector);
        titleHeaderFtu = (TextView) findViewById(R.id.no_fee_guarantee_title_header_id);
        titleTextFtu=(TextView) findViewById(R.id.no_fee_guarantee_title_id);

        shieldText1=(TextView) findViewById(R.id.shieldText1);
        shieldText2=(TextView) findViewById(R.id.shieldText2);
        shieldText3=(TextView) findViewById(R.id.shieldText3);

        billsRecycleView=findViewById(R.id.ftu_bills_list);

        yesButton=(TextView) findViewById(R.id.yes_i_want);
        skip=(TextView) findViewById(R.id.skip);

        divider = findViewById(R.id.divider);
        texts = findViewById(R.id.textsLayout);
        buttonsView = findViewById(R.id.yes_and_may_later);

        if (wasabiFTUAssignment != null) {


            // Control, "NotInTest" and any unlisted value leave the layout exactly as inflated
            // from XML.
            switch (wasabiFTUAssignment.getAssignment()) {

                case "NeverGetLateFee_VarA":
                    inflateLayoutVariantA();
                    break;

                case "GuardYourCreditScore_VarB":
                    inflateLayoutVariantB();
                    break;

                case "NeverGetLateFeeBills_VarC":
                    inflateLayoutVariantC();
                    break;

                case "NoGuarantee_Control_VarD":
                    break;

                case "NotInTest":
                    break;

                case "NoGuarantee_ControlBills_VarE":
                    inflateLayoutVariantE();
                    break;

            }

            // The observer is registered before the first fetch, so later service updates also
            // rebuild the list.
            initObservers();
            initBillsListLayout(true);

            registerForContextMenu(getBillsList());

            // Both buttons share one listener type, and onClick tells them apart by view id.
            yesButton.setOnClickListener(startServery( wasabiFTUAssignment));

            skip.setOnClickListener(startServery( wasabiFTUAssignment));
        }

    }


    /**
     * Variant A uses the A/C strings, hides the bill list, pads the text block and removes the
     * divider.
     */
    private void inflateLayoutVariantA(){

        titleHeaderFtu.setText(R.string.no_fee_guarantee_title_var_a_c);
        titleTextFtu.setText(R.string.no_fee_guarantee_var_a_c);

        shieldText1.setText(R.string.ftu_shield1_var_a_c);
        shieldText2.setText(R.string.ftu_shield2_var_a_c);
        shieldText3.setText(R.string.ftu_shield3_var_a_c);

        // INVISIBLE hides the list but keeps its space in the layout, unlike GONE.
        billsRecycleView.setVisibility(View.INVISIBLE);

        yesButton.setText(R.string.yes_protect_my_fees);

        skip.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);

        // The padding dimension is converted to whole pixels for setPadding.
        int padding=getResources().getDimensionPixelOffset(R.dimen.padding);

        yesButton.setPadding(0,0,0,padding);
        skip.setPadding(0,padding,0,0);

        texts.setPadding(padding, padding, padding, padding);

        findViewById(R.id.loading_progress_bar).setVisibility(View.INVISIBLE);

        divider.setVisibility(View.GONE);

    }

    /**
     * Variant B uses the B/E strings and hides the bill list. Unlike A, it leaves the text block
     * unpadded.
     */
    private void inflateLayoutVariantB(){

        titleHeaderFtu.setText(R.string.no_fee_guarantee_title_var_b_e);
        titleTextFtu.setText(R.string.no_fee_guarantee_var_b_e);

        shieldText1.setText(R.string.ftu_shield1_var_b_e);
        shieldText2.setText(R.string.ftu_shield2_var_b_e);
        shieldText3.setText(R.string.ftu_shield3_var_b_e);

        billsRecycleView.setVisibility(View.INVISIBLE);

        yesButton.setText(R.string.yes_guard_my_credit_score);
        // This 10 px padding is replaced a few lines below by the dimension-based padding.
        yesButton.setPadding(0,0,0,10);

        skip.setVisibility(View.VISIBLE);

        divider.setVisibility(View.GONE);


        int padding=getResources().getDimensionPixelOffset(R.dimen.padding);

        yesButton.setPadding(0,0,0,padding);
        skip.setPadding(0,padding,0,0);

        findViewById(R.id.loading_progress_bar).setVisibility(View.INVISIBLE);
        divider.setVisibility(View.GONE);


    }

    /**
     * Variant C shows the same texts as A but keeps the bill list visible and the divider in
     * place. It also pads the top of the button row.
     */
    private void inflateLayoutVariantC(){

        getResources().getDimensionPixelOffset(R.dimen.mint_action_bar_button_size);

        titleHeaderFtu.setText(R.string.no_fee_guarantee_title_var_a_c);
        titleTextFtu.setText(R.string.no_fee_guarantee_var_a_c);

        shieldText1.setText(R.string.ftu_shield1_var_a_c);
        shieldText2.setText(R.string.ftu_shield2_var_a_c);
        shieldText3.setText(R.string.ftu_shield3_var_a_c);

        yesButton.setText(R.string.yes_protect_my_fees);

        skip.setVisibility(View.VISIBLE);

        int padding=getResources().getDimensionPixelOffset(R.dimen.padding);

        yesButton.setPadding(0,0,0,padding);
        skip.setPadding(0,padding,0,0);

        texts.setPadding(padding, padding, padding, padding);

     findViewById(R.id.loading_progress_bar).setVisibility(View.INVISIBLE);

     buttonsView.setPadding(0,padding,0,0);

    }
    /**
     * Variant E uses the B/E strings with the bill list visible, which mirrors C.
     */
    private void inflateLayoutVariantE(){

        int buttonHeight=getResources().getDimensionPixelOffset(R.dimen.mint_action_bar_button_size);

        titleHeaderFtu.setText(R.string.no_fee_guarantee_title_var_b_e);
        titleTextFtu.setText(R.string.no_fee_guarantee_var_b_e);

        shieldText1.setText(R.string.ftu_shield1_var_b_e);
        shieldText2.setText(R.string.ftu_shield2_var_b_e);
        shieldText3.setText(R.string.ftu_shield3_var_b_e);

        yesButton.setText(R.string.yes_guard_my_credit_score);
        // This button-height padding is overwritten below by the plain padding value.
        yesButton.setPadding(0,0,0,buttonHeight);

        skip.setVisibility(View.VISIBLE);

        int padding=getResources().getDimensionPixelOffset(R.dimen.padding);
        yesButton.setPadding(0,0,0,padding);
        skip.setPadding(0,padding,0,0);

        findViewById(R.id.loading_progress_bar).setVisibility(View.INVISIBLE);
        buttonsView.setPadding(0,padding,0,0);

    }

    /**
     * onclick listener for 'Yes' and 'Skip' buttons
     */
    private View.OnClickListener startServery(final Assignment wasabiAssignment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int SurveyID;
                String SurveyAccessToken;
                String reportMsg;
                String wasabiFeature = "NoFeeGuaranteeTest";
                // Tags the reported action with the variant name, so each event shows which screen
                // the user saw.
                String wasabiAction = wasabiAssignment.getAssignment();

                // Only the yes button counts as positive. Any other view, in practice the skip
                // button, uses the negative survey.
                if (view.getId() == R.id.yes_i_want ) {
                    SurveyAccessToken = "SURVEY_HASH_POSITIVE";
                    SurveyID = 843;
                    reportMsg = "positive : user wants fee protector";
                } else{
                    SurveyAccessToken = "SURVEY_HASH_NEGATIVE";
                    SurveyID = 844;
                    reportMsg = "negative: user skip  fee protector";

                }

                // The choice is reported before the survey opens, so it is recorded even if the
                // user leaves the survey early.
                WasabiEventService
                        .getInstance(getApplicationContext())
                        .reportAction(wasabiAction,
                                reportMsg,
                                wasabiFeature);
                showWaitDialog();
                openSurvey(SurveyID, SurveyAccessToken);

                // The wait dialog is hidden after a fixed 1500 ms, whether or not the survey has
                // appeared yet. The Handler posts to the looper of the thread running onClick.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        hideWaitDialog();
                    }
                }, 1500);
            }
        };
    }


    private void openSurvey(int surveyID,String surveyAccessToken) {
        surveyMonkeyFTU.startSMFeedbackActivityForResult(this, surveyID,surveyAccessToken);
    }

    /**
     * Shows bills only when some exist. With no model or an empty list, it just hides the progress
     * bar.
     */
    private void initBillsList() {
        List<BillViewModel> list = null;

        if (billsViewModel != null) {
            list = billsViewModel.getBillsList();
        }

        // The null check comes first, so list is read only when a model was fetched.
        if ((billsViewModel == null) || list.isEmpty()) {
            // update animation stops
            findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);
        } else {
            List<Object> lst = getListItems(list);
            // The adapter is created once. Later calls replace its list and redraw.
            initAdapter();
            mAdapter.setItemList(lst);
            mAdapter.notifyDataSetChanged();
        }
    }

   /**
    * Unlike the boolean overload, this one does not fetch. It hides the progress bar and builds
    * the list from the stored model.
    */
   private void initBillsListLayout() {
       findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);

       initBillsList();
   }

    /**
     * Fetches bills asynchronously, and the list is built only when the success callback runs.
     */
    private void initBillsListLayout(final boolean fromOnCreate) {
        BillsViewModelService.getInstance(this).get(new ServiceCaller<BillsViewModel>() {

            @Override
            public void success(BillsViewModel data) {
                // Filters to credit-card bills before storing, so the adapter never sees other
                // bill kinds.
                billsViewModel=keepOnlyCreditCardBills(data);

                 initBillsListIfReady(fromOnCreate);
            }

            @Override
            public void failure(Exception e) {
                onFailure(e);
            }
        });
    }

    private void onFailure(Exception e){

        // The callback can arrive after the activity is destroyed, and then no views are touched.
        if (isDestroyed()) {
            return;
        }

        findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);
        showErrorMessage();
        Reporter
                .getInstance(FTUProtectorBillsActivity.this)
                .reportEvent(new Event("error/get bills").addProp("message", e == null ? null : e.getMessage()));

        ClientLog.e(LOG_TAG, e);
    }
    /* keep only credit card bills
     */
  BillsViewModel keepOnlyCreditCardBills(BillsViewModel billModelVM){
      // Builds a fresh model holding only bills whose model type reads "CREDIT_CARD". For example,
      // an input of three bills with one credit card gives a result of one.
      BillsViewModel rv = new BillsViewModel();

      for (BillViewModel  bill:
              billModelVM) {
          if ("CREDIT_CARD".equals(bill.getBill().getModel().toString())){
              rv.add(bill);
          }
      }

      return rv;
  }


    private void initObservers() {

        billsObserver = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel data) {
                // Each service update re-fetches, passing false, and then hides the progress bar.
                initBillsListLayout(false);
                hideUpdatingAnimation();
            }
        };
        BillsViewModelService.getInstance(this).register(billsObserver);

}

    @Override
    protected void onDestroy() {
        // Unregisters so the service no longer calls back into this destroyed activity. Clearing
        // the field makes a second call do nothing.
        if (billsObserver != null) {
            BillsViewModelService.getInstance(this).unregister(billsObserver);
            billsObserver = null;
        }
        super.onDestroy();
    }

    private void hideUpdatingAnimation() {
        findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);
    }

    /**
     * This is the same view as billsRecycleView, cast to RecyclerView.
     */
    private RecyclerView getBillsList() {
        return (RecyclerView) findViewById(R.id.ftu_bills_list);
    }

    /**
     * Only the first call sets up the layout manager and adapter, and later calls reuse them.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mRecyclerView = (RecyclerView) findViewById(R.id.ftu_bills_list);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new FTUBillsRecyclerViewAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Copies the bills into a List<Object>, the item type the adapter expects. A null input gives
     * an empty list.
     */
    List<Object> getListItems(List<BillViewModel> billViewModelList) {
        List<Object> rv = new ArrayList<>();

        List<Object> credits = new ArrayList<>();
        if (billViewModelList != null) {
            credits.addAll(billViewModelList);
        }
        rv.addAll(credits);



        return rv;
    }

    /**
     * Skips UI work after destruction, and builds the list only once a model has been stored.
     */
    private void initBillsListIfReady( boolean fromOnCreate) {
        if (isDestroyed()) {
            return;
        }

        if (billsViewModel != null) {
            initBillsListLayout();
        }
    }

    /**
     * Tag used by ClientLog when a fetch fails.
     */
    private static final String LOG_TAG = "FTUProtectorBillsActivity";
}

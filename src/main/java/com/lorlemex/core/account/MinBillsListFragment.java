/*
 * Renders a bills card as two stacks of thin bill cards: a green stack of paid or autopay bills on
 * the left, an orange and red stack of due and overdue bills on the right, plus a total, a
 * tooltip, and a "next bill" line when nothing is owed. getData fetches a BillsViewModel from
 * BillsViewModelService and keeps its overview model. drawFragment compares that model with the
 * last rendered one, rebuilds the stacks through setupLayoutsAndCounts, then starts animations.
 * The animations are ValueAnimators grouped in AnimatorSets: a jumping pile, HSV color tweens, and
 * a copy of a card that flies from the due stack to the paid stack on an overlay. Every view
 * looked up in onCreateView must exist before any drawing or animation method runs.
 */
package com.lorlemex.core.account;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.bills.OverviewCardViewModel;
import com.intuit.service.Log;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.overview.PhoneOverviewFragment;
import com.lorlemex.core.provider.ToolTipView;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class MinBillsListFragment extends ModularNullStateBaseCardFragment implements View.OnClickListener
{
    /**
     * Turns on the per-card Log.d tracing in animateJumpingPile. Nothing else reads it.
     */
    private static boolean DEBUG = false;

    /**
     * Left stack. It holds one green card per unpaid autopay bill, or one per bill paid through
     * the app. animatePaid also inserts new paid cards at index 0.
     */
    private ViewGroup autoPaidOrPaidContainer;
    /**
     * Right stack. It holds one card per due or overdue bill. The first getOverdueCount() children
     * are the overdue ones and are painted red.
     */
    private ViewGroup linesForDueAndOverDueContainer;
    private View textMessageWhooHooAllPaidContainer;
    private View totalAmountDueContainer;
    private View nextBillContainer;
    private TextView nextBillDate;
    private TextView nextBillText;
    private View hoorayMessageAutoPayBillsPaidContainer;
    private View smoothSailingContainer;
    private View bottomActionView;
    private TextView totalAmountText;
    private TextView leftStackBottomTitleText;
    private TextView rightStackBottomTitleText;
    private View twoStacksContainerLayout;
    private View leftStackBottomTitlesContainer;
    private View rightStackBottomTitlesContainer;
    private TextView overDueRedText;
    /**
     * Root card view. Its tag is this fragment, and it starts GONE until shouldDrawFragment
     * decides whether to show it.
     */
    private MintCardView rootView;
    /**
     * Bills tooltip. It is hidden at creation and only shown by updateBillsToolTip when the shared
     * preference allows it.
     */
    ToolTipView toolTip;

    // view for main content container to animate over
    private ViewGroup mainContentContainer;
    /**
     * Parent of mainContentContainer, cast to FrameLayout. The moving card copy in animatePaid is
     * added here and positioned with margins, so it can pass over both stacks.
     */
    FrameLayout overlay;


    /**
     * Duration in milliseconds of the top-card tilt done in tilt().
     */
    private int titleAnimationDuration = 300;
    /**
     * Registered with BillsViewModelService in onActivityCreated and unregistered in onDestroy.
     * Keeping the reference is what makes unregistering possible.
     */
    private Observer<BillsViewModel> observer;
    /**
     * Rotation in degrees applied to the top card of the right stack. A negative value turns it
     * counter-clockwise around its top-left corner.
     */
    float topCardTilt = -4f;
    /**
     * Whole result from the last successful fetch. getNextBill iterates it, and updateBillsToolTip
     * counts its bills list.
     */
    BillsViewModel billsViewModel;
    /**
     * Overview model taken from billsViewModel. getData only replaces it with a non-null model
     * that differs from the current one.
     */
    OverviewCardViewModel viewModel;
    /**
     * Set when the fetch fails, so shouldDrawFragment still shows the card and drawFragment can
     * show the error layout.
     */
    boolean errorState;
    /**
     * Ensures the zero-state animation plays at most once per fragment instance.
     */
    boolean seen;

    // view model we use for rendering, to track changes
    OverviewCardViewModel renderedViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title becomes the current month's full name followed by the bills label, computed once
        // at view creation.
        String monthText = MintFormatUtils.formatDateFullMonth(new Date());
        rootView = (MintCardView) inflater.inflate(R.layout.mint_min_bills_list_fragment, container, false);
        rootView.setTag(this);
        rootView.setContentDescription(getString(R.string.bills));
        rootView.findViewById(R.id.title).setOnClickListener(this);
        TextView monthTitleText = ((TextView) rootView.findViewById(R.id.title));
        monthTitleText.setText(monthText + " " + getString(R.string.bills));

        mainContentContainer = (ViewGroup) rootView.findViewById(R.id.mainContentContainer);
        // The overlay is taken from the view tree rather than looked up by id. That requires
        // mainContentContainer's parent to be a FrameLayout, or this cast fails.
        overlay = (FrameLayout) mainContentContainer.getParent();
        overlay.setOnClickListener(this);

        autoPaidOrPaidContainer = (ViewGroup) rootView.findViewById(R.id.green_lines_in_left_stack_container);
        linesForDueAndOverDueContainer = (ViewGroup) rootView.findViewById(R.id.red_orange_lines_in_right_stack_container);
        textMessageWhooHooAllPaidContainer = rootView.findViewById(R.id.fullyPaidMessageContainer);
        totalAmountDueContainer = rootView.findViewById(R.id.totalAmountTextContainer);
        nextBillContainer = rootView.findViewById(R.id.next_bill_due_text);
        hoorayMessageAutoPayBillsPaidContainer = rootView.findViewById(R.id.hoorayMessageAutoPayBillsPaidContainer);
        smoothSailingContainer = rootView.findViewById(R.id.smooth_sailing_container);

        bottomActionView = rootView.findViewById(R.id.bottomActionView);
        bottomActionView.setOnClickListener(this);
        totalAmountText = (TextView) rootView.findViewById(R.id.totalAmountText);
        leftStackBottomTitleText = (TextView) rootView.findViewById(R.id.left_stack_bottom_titles_text);
        rightStackBottomTitleText = (TextView) rootView.findViewById(R.id.right_stack_bottom_titles_text);
        twoStacksContainerLayout = rootView.findViewById(R.id.two_stacks_container_layout);
        leftStackBottomTitlesContainer = rootView.findViewById(R.id.left_stack_bottom_titles_container);
        rightStackBottomTitlesContainer = rootView.findViewById(R.id.right_stack_bottom_titles_container);
        overDueRedText = (TextView) rootView.findViewById(R.id.overDueText);
        nextBillDate = (TextView) rootView.findViewById(R.id.next_bill_date);
        nextBillText = (TextView) rootView.findViewById(R.id.next_bill_amount);
        // Stack and total views start hidden. setupLayoutsAndCounts reveals whichever ones the
        // model's state needs.
        totalAmountDueContainer.setVisibility(View.GONE);
        twoStacksContainerLayout.setVisibility(View.GONE);
        rightStackBottomTitlesContainer.setVisibility(View.GONE);
        leftStackBottomTitlesContainer.setVisibility(View.GONE);
        totalAmountText.setOnClickListener(this);

        toolTip = (ToolTipView) rootView.findViewById(R.id.toolTipView);
        toolTip.setVisibility(View.GONE);

        // Base setup runs after all views are found. The null-state resources are assigned right
        // after it and read later by drawNullFragment.
        super.onCreateView();

        nullStateTitle = R.string.mint_modular_null_state_title_bill;
        nullStateHeadline = R.string.mint_modular_null_state_headline_bill;
        nullStateIcon = R.drawable.bills_null;

        rootView.setOnClickListener(this);
        // Hidden until shouldDrawFragment passes its result to setCardVisible.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registering here rather than in onCreateView ties the subscription to an attached
        // activity. Any previous observer is removed first, so this fragment never holds two
        // registrations.
        super.onActivityCreated(savedInstanceState);

        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel data) {
                // Every service update re-queries and redraws through the base class's
                // backgroundQueryAndUpdate.
                backgroundQueryAndUpdate(false);
            }
        };
        BillsViewModelService.getInstance(getActivity()).register(observer);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onActivityCreated, so the service stops calling into a
        // destroyed fragment.
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
        super.onDestroy();
    }
    
    @Override
    public void getData() {
        // Nothing is fetched unless the delegate supports 100002; shouldDrawFragment applies the
        // same check. errorState is cleared before the call, so a stale failure does not linger
        // while the request runs.
        if (App.getDelegate().supports(100002)) {
            errorState = false;
            BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
                @Override
                public void success(BillsViewModel result) {
                    errorState = false;
                    OverviewCardViewModel model = result.getOverviewCardViewModel();
                    // Both models are replaced only when the new overview model is non-null and
                    // not equal to the current one. An identical or null result keeps the previous
                    // pair, so drawFragment sees no change.
                    if (model != viewModel && model != null && !model.equals(viewModel)) {
                        viewModel = result.getOverviewCardViewModel();
                        billsViewModel = result;
                    }

                }

                @Override
                public void failure(Exception exception) {
                    // The existing models are kept on failure. drawFragment shows the error layout
                    // only while viewModel is still null.
                    errorState = true;
                }
            });
        }

    }    

    /**
     * Relies on billsViewModel being set, which holds whenever drawFragment reaches it, because
     * getData assigns both models together.
     */
    private void updateBillsToolTip() {
        if (MintSharedPreferences.showBillsToolTip()) {
            toolTip.setVisibility(View.VISIBLE);

            String toolTipHeadline;
            String toolTipSubtext;
            int numLinkedBills = billsViewModel.getBillsList().size();
            if (numLinkedBills > 0) {
                // The headline is formatted with the bill count and a singular or plural label.
                // One linked bill uses R.string.bill; two or more use R.string.bills.
                toolTipHeadline = String.format(getString(R.string.mint_bills_fragment_headline_has_linked_bills), Integer.toString(numLinkedBills), (numLinkedBills > 1) ? getString(R.string.bills) : getString(R.string.bill));
                toolTipSubtext = getString(R.string.mint_bills_fragment_subtext_has_linked_bills);
            }
            else {
                toolTipHeadline = getString(R.string.mint_bills_fragment_headline_empty);
                toolTipSubtext = getString(R.string.mint_bills_fragment_subtext_empty);
            }

            toolTip.setToolTipHeadline(toolTipHeadline);
            toolTip.setToolTipSubText(toolTipSubtext);

            // The tooltip is marked as shown only when the user closes it. Opening the bills
            // screen in onClick marks it as well.
            toolTip.setTipToolCallBack(new ToolTipView.ToolTipCallBack() {
                public void onToolTipClosed(ToolTipView v) {
                    MintSharedPreferences.setBillsTooltipShown();
                }
            });
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Draws when the feature check passes and there is either data or a recorded failure.
        // While the first fetch is pending, neither holds and the card stays hidden.
        boolean shouldDraw = App.getDelegate().supports(100002) && (billsViewModel != null || errorState);
        setCardVisible(shouldDraw);
        return shouldDraw;
    }

    @Override
    protected String getMixpanelCardName()
    {
        // The card name is the title's current text, that is, the month and bills label set in
        // onCreateView.
        TextView title = (TextView)rootView.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Override
    public void drawFragment() {
        // When the delegate supports 51, the base class may draw a null-state card over
        // original_bills_layout. If it does, normal drawing stops.
        if (App.getDelegate().supports(51)) {
            originalLayout = findViewById(R.id.original_bills_layout);
            if (super.drawNullFragment(originalLayout)) {
                return;
            }
        }

        if (viewModel != null) {
            hideErrorState();

            // A redraw happens when the model changed since the last render. A default-state model
            // is always redrawn, even when unchanged.
            if (!viewModel.equals(renderedViewModel) || viewModel.isDefaultState()) {
                // figure out how many bills were newly paid, if any (at most 1)
                int recentPaidCount = 0;
                if (renderedViewModel != null) {
                  // Newly paid bills are clamped to 0 or 1. Going from 3 paid to 5 gives min(1, 2)
                  // = 1; going from 3 to 2 gives max(0, -1) = 0. On the first render
                  // renderedViewModel is null, so the count stays 0.
                  recentPaidCount = Math.min(1, Math.max(0, viewModel.getPaidCountTotalAutoAndNonAuto() - renderedViewModel.getPaidCountTotalAutoAndNonAuto()));
                }

                // Recorded before layout, so later methods that read renderedViewModel, such as
                // drawDueBillsInRed, see the model being drawn.
                renderedViewModel = viewModel;
                // Clearing old height and Lines view so they don't carry over and override the height from other view to this view
                LinearLayout.LayoutParams greenLines = (LinearLayout.LayoutParams) autoPaidOrPaidContainer.getLayoutParams();
                greenLines.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                autoPaidOrPaidContainer.setLayoutParams(greenLines);

                LinearLayout.LayoutParams dueLinesToGetHeight = (LinearLayout.LayoutParams) linesForDueAndOverDueContainer.getLayoutParams();
                dueLinesToGetHeight.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                linesForDueAndOverDueContainer.setLayoutParams(dueLinesToGetHeight);

                // Non-default models animate. Default models skip animation here, because the
                // zero-state animation is started from trackImpression instead, and they only get
                // the tooltip and content description.
                setupLayoutsAndCounts();
                if (!viewModel.isDefaultState()) {
                  runAnimation(recentPaidCount);
                } else {
                  updateBillsToolTip();    
                  updateContentDescription();
                }
            }
        }
        else {
            showErrorState();
        }
    }

    private void runAnimation(final int recentPaidCount) {
        // The 500 ms delay lets the rebuilt stacks lay out before any animation measures them.
        // Inside run(), the viewModel and renderedViewModel fields are read again at that time.
        overlay.postDelayed(new Runnable() {
            public void run() {
                // if default state, show our fancy new animation
                if (viewModel.isDefaultState()) {
                    showZeroStateAnimation();
                }
                // a bill was just paid: move a card over to the paid stack
                else if (recentPaidCount > 0) {
                    // After a card has flown to the paid stack, setupLayoutsAndCounts rebuilds
                    // both stacks from the model. That replaces the temporary card animatePaid
                    // inserted.
                    animatePaid(new Runnable() {
                        public void run() {
                            setupLayoutsAndCounts();
                        }
                    }, true, true);
                }
                // nothing unpaid and no errors: just jump the paid pile
                else if (renderedViewModel.getUnpaidCount() == 0 && renderedViewModel.getErrorCount() == 0) {
                    // Only when no bills are unpaid and none have errors does the paid pile jump
                    // on its own.
                    animateJumpingPile(autoPaidOrPaidContainer).start();
                }
            }
        }, 500);
    }

    /**
     * Clears the left stack and inflates exactly numbeOfPaidBills cards, gray in the default state
     * and green otherwise. Zero leaves the stack empty.
     */
    private void drawOnPaidBillsGreenStack(int numbeOfPaidBills) {
        autoPaidOrPaidContainer.removeAllViews();
        for (int stackIndex = 0; stackIndex < numbeOfPaidBills; stackIndex++) {
            View newBillInGreen = getLayoutInflater(null).inflate(R.layout.bill_card, autoPaidOrPaidContainer, false);
            if (viewModel.isDefaultState()) {
                newBillInGreen.setBackgroundColor(getResources().getColor(R.color.mint_gray3));
            }
            else {
                newBillInGreen.setBackgroundColor(getResources().getColor(R.color.mint_green));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newBillInGreen.getLayoutParams();
            // Bottom gravity keeps cards of any stack height resting on a common baseline.
            layoutParams.gravity = Gravity.BOTTOM;
            newBillInGreen.setLayoutParams(layoutParams);
            autoPaidOrPaidContainer.addView(newBillInGreen);
        }
    }

    /**
     * Hides the stacks, bottom action and total so that only the error layout is visible.
     */
    private void showErrorState() {
        findViewById(R.id.error_state).setVisibility(View.VISIBLE);
        findViewById(R.id.two_stacks_container_layout).setVisibility(View.GONE);
        bottomActionView.setVisibility(View.GONE);
        findViewById(R.id.totalAmountTextContainer).setVisibility(View.GONE);
    }

    /**
     * Only re-shows the stacks container. setupLayoutsAndCounts decides what inside it is visible.
     */
    private void hideErrorState() {
        findViewById(R.id.error_state).setVisibility(View.GONE);
        findViewById(R.id.two_stacks_container_layout).setVisibility(View.VISIBLE);

    }

    @Override
    protected String getNullStateIconContentDescription()
    {
        return getString(R.string.bills);
    }

    /**
     * Builds a single spoken summary from the bills label, the amount-due label, the due sum this
     * month, the count paid through the app, and the unpaid count, in that order.
     */
    private void updateContentDescription(){
        String billTitle = getString(R.string.bills);
        String amountDue = getString(R.string.amount_due);
        StringBuilder contentDescription = new StringBuilder(billTitle + ", " + amountDue + ", ");
        contentDescription.append(viewModel.getDueAmountThisMonthSum() + ", ");
        contentDescription.append(viewModel.getPaidCountThisMonthViaApp() + "paid, ");
        contentDescription.append(viewModel.getUnpaidCount() + "due");
        mainContentContainer.setContentDescription(contentDescription.toString());
    }

    private void setupLayoutsAndCounts() {
        // Can be reached from posted runnables and animation callbacks after the fragment is
        // detached. Resources and inflation would then be unavailable.
        if (getActivity() == null) {
            // Fragment detached - leave now
            return;
        }
        int autoPayCount = viewModel.getOnAutoPayCountThisMonth();
        int autoPayPaidCount = viewModel.getOnAutoPayAndPaidCountThisMonth();
        int dueCount = viewModel.getDueThisMonth();
        viewModel.getOverDueThisMonth();
        int errorCount = viewModel.getOverdueCount();

        // Three layouts are chosen. Default state shows the placeholder view. No due bills, no
        // overdue bills and every autopay bill paid shows the smooth-sailing view. Anything else
        // shows both stacks.
        if (viewModel.isDefaultState()){
            setDeafultViewWhenNoBills();
            removeSmoothSailingStateForAllPaidBills();
        }
        else if (dueCount == 0 && errorCount == 0 && autoPayCount == autoPayPaidCount){
            setSmoothSailingStateForAllPaidBills();
            
        }
        else{
            removeSmoothSailingStateForAllPaidBills();
            configureLeftStack();
            configureRightStack();
        }
    }

    /**
     * With 5 autopay bills of which 2 are paid, the title reads "3 AUTOPAY" and 3 green cards are
     * drawn. Once all autopay bills are paid, the stack is hidden and the hooray message shows.
     * Without autopay bills, the stack counts bills paid through the app.
     */
    private void configureLeftStack() {
        leftStackBottomTitleText.setVisibility(View.VISIBLE);
        int autoPayCount = viewModel.getOnAutoPayCountThisMonth();
        int autoPayPaidCount = viewModel.getOnAutoPayAndPaidCountThisMonth();
        twoStacksContainerLayout.setVisibility(View.VISIBLE);
        leftStackBottomTitlesContainer.setVisibility(View.VISIBLE);
        if (autoPayCount > 0) {
            if (autoPayCount == autoPayPaidCount) {
                hoorayMessageAutoPayBillsPaidContainer.setVisibility(View.VISIBLE);
                leftStackBottomTitleText.setText("0 AUTOPAY");
                autoPaidOrPaidContainer.setVisibility(View.GONE);
            }
            else {
                // -- draw auto pay bills that have not been paid yet
                int numberOfDraw = autoPayCount - autoPayPaidCount;
                leftStackBottomTitleText.setText(numberOfDraw + " AUTOPAY");

                drawOnPaidBillsGreenStack(numberOfDraw);

                autoPaidOrPaidContainer.setVisibility(View.VISIBLE);
                hoorayMessageAutoPayBillsPaidContainer.setVisibility(View.GONE);
            }
        }
        else { // no auto bills   
            hoorayMessageAutoPayBillsPaidContainer.setVisibility(View.GONE);
            if (viewModel.getPaidCountThisMonthViaApp() == 0) {
                leftStackBottomTitleText.setText(viewModel.getPaidCountThisMonthViaApp() + " PAID");
                autoPaidOrPaidContainer.setVisibility(View.GONE);
            }
            else {
                // -- draw bills paid via the app this month
                leftStackBottomTitleText.setText(viewModel.getPaidCountThisMonthViaApp() + " PAID");
                drawOnPaidBillsGreenStack(viewModel.getPaidCountThisMonthViaApp());
                autoPaidOrPaidContainer.setVisibility(View.VISIBLE);
            }
        }
        bottomActionView.setVisibility(View.GONE);
    }

    /**
     * The total shows the due-plus-overdue sum when any bill is due or overdue. Otherwise the
     * all-paid message replaces the stack and the total falls back to this month's autopay due
     * sum.
     */
    private void configureRightStack() {
        rightStackBottomTitleText.setVisibility(View.VISIBLE);

        int dueCount = viewModel.getDueThisMonth();
        int overDueCount = viewModel.getOverdueCount();
        setBottomTextForDueAndOverDueLines();

        if ((dueCount + overDueCount) > 0) {
            textMessageWhooHooAllPaidContainer.setVisibility(View.GONE);
            linesForDueAndOverDueContainer.setVisibility(View.VISIBLE);
            overDueRedText.setVisibility(View.VISIBLE);
            setDueAndOverDueLines();

            // configure total amount due
            configureTotalAmountDue((viewModel.getDueAmountThisMonthAndOverDueSum()));
        }
        else { // 0 dueCount and 0 overDueCount

            textMessageWhooHooAllPaidContainer.setVisibility(View.VISIBLE);
            overDueRedText.setVisibility(View.GONE);
            linesForDueAndOverDueContainer.setVisibility(View.GONE);

            configureTotalAmountDue(viewModel.getDueAutoPayAmountThisMonthSum());

        }
    }

    /**
     * Hides both stacks, their titles and the total, and shows only the smooth-sailing message and
     * the next-bill line. nextBillContainer becomes clickable and opens the bills screen through
     * onClick.
     */
    private void setSmoothSailingStateForAllPaidBills() {
        smoothSailingContainer.setVisibility(View.VISIBLE);
        nextBillContainer.setVisibility(View.VISIBLE);
        nextBillContainer.setOnClickListener(this);
        getNextBill();
        totalAmountDueContainer.setVisibility(View.GONE);
        linesForDueAndOverDueContainer.setVisibility(View.GONE);
        textMessageWhooHooAllPaidContainer.setVisibility(View.GONE);
        twoStacksContainerLayout.setVisibility(View.GONE);
        rightStackBottomTitlesContainer.setVisibility(View.GONE);
        leftStackBottomTitlesContainer.setVisibility(View.GONE);
        overDueRedText.setVisibility(View.GONE);

        autoPaidOrPaidContainer.setVisibility(View.GONE);
        hoorayMessageAutoPayBillsPaidContainer.setVisibility(View.GONE);
        bottomActionView.setVisibility(View.GONE);
        leftStackBottomTitleText.setVisibility(View.GONE);
    }

    /**
     * Walks billsViewModel in its own order and shows the first bill that is due in a later month
     * and unpaid. Each dated bill that fails the test hides both texts first. Null bills and bills
     * without a due date are skipped. If nothing matches, the texts keep whatever state they had.
     */
    private void getNextBill() {
        for (BillViewModel bill : billsViewModel ) {
            if (bill != null && bill.getDueDate() != null) {
                if (isBillInFutureAndNotPaid(bill)) {
                    Double amountAsDouble = bill.getDueAmount();
                    if(null != amountAsDouble) {
                        int dollarAmount = BillRenderUtils.round(amountAsDouble);
                        // The amount is rounded to whole dollars and formatted with a "$" prefix.
                        // A null amount hides the amount text but still shows the date line.
                        String formattedAmount = BillRenderUtils.formatAmountAsInteger(dollarAmount, "$");
                        nextBillText.setVisibility(View.VISIBLE);
                        nextBillText.setText(formattedAmount);
                    }
                    else {
                        nextBillText.setVisibility(View.GONE);
                    }

                    // A pattern such as "MMM d" gives the abbreviated month and the day, for
                    // example "Apr 5", in the default locale.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM d");
                    String dueDate = formatter.format(bill.getDueDate());
                    nextBillDate.setVisibility(View.VISIBLE);
                    nextBillDate.setText("Next bill due on " + dueDate + " (" + bill.getName() + ")");
                    return;
                }
                else {
                    nextBillDate.setVisibility(View.GONE);
                    nextBillText.setVisibility(View.GONE);
                }
            }
        }
    }

    /* Method to check if the dueDate falls in a later month and the bill is not paid */
    private boolean isBillInFutureAndNotPaid(BillViewModel bill) {
        // Only year and month are compared; the day is ignored. With today on March 10, a bill due
        // April 1 qualifies, while one due March 25 does not, even though it is later.
        Calendar todayDate = Calendar.getInstance();
        todayDate.setTime(new Date());

        Calendar billDate = Calendar.getInstance();
        billDate.setTime(bill.getDueDate());

        int billYear = billDate.get(Calendar.YEAR);
        int todayYear = todayDate.get(Calendar.YEAR);
        // A later year always qualifies whatever the month, so a bill due next January counts when
        // today is in December.
        return ((billYear > todayYear ||
            (billYear == todayYear && billDate.get(Calendar.MONTH) > todayDate.get(Calendar.MONTH))) &&
            !bill.isPaid());
    }

    /**
     * Undoes the smooth-sailing view's main pieces and brings the total back. The stacks are
     * re-shown by the configure methods that follow.
     */
    private void removeSmoothSailingStateForAllPaidBills() {
        smoothSailingContainer.setVisibility(View.GONE);
        nextBillContainer.setVisibility(View.GONE);
        totalAmountDueContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Also makes the stacks container and right title visible, so it can run before
     * setDueAndOverDueLines without depending on prior visibility.
     */
    private void setBottomTextForDueAndOverDueLines() {
        String dueTextForRightStack = generateBottomTextInRightStack(viewModel.getOverdueCount(), viewModel.getDueThisMonth());
        rightStackBottomTitleText.setText(dueTextForRightStack);
        twoStacksContainerLayout.setVisibility(View.VISIBLE);
        rightStackBottomTitlesContainer.setVisibility(View.VISIBLE);


    }

    /**
     * Order matters. The orange cards are created first, then the overdue ones are recolored red,
     * and only then is the top card tilted.
     */
    private void setDueAndOverDueLines() {
        setBottomTextForDueAndOverDueLines();
        String titleText = generateDueTitleText(viewModel.getOverdueCount());
        overDueRedText.setText(titleText);

        textMessageWhooHooAllPaidContainer.setVisibility(View.GONE);
        twoStacksContainerLayout.setVisibility(View.VISIBLE);
        linesForDueAndOverDueContainer.setVisibility(View.VISIBLE);
        rightStackBottomTitlesContainer.setVisibility(View.VISIBLE);

        drawDueBillsInOrange();
        drawDueBillsInRed();
        tiltDueAndOverDueLines();
    }

    /**
     * Draws one card per due or overdue bill; 2 overdue plus 3 due gives 5 cards. Each card gets a
     * small horizontal offset from shift(index), so the pile looks uneven.
     */
    private void drawDueBillsInOrange() {
        linesForDueAndOverDueContainer.removeAllViews();
        int numberOfErrors = viewModel.getOverdueCount();
        int numberOfDue = viewModel.getDueThisMonth();
        for (int index = 0; index < numberOfErrors + numberOfDue; index++) {
            View newBillInOrange = getLayoutInflater(null).inflate(R.layout.bill_card, autoPaidOrPaidContainer, false);
            if (viewModel.isDefaultState()) {
                newBillInOrange.setBackgroundColor(getResources().getColor(R.color.mint_gray3));
            }
            else {
                newBillInOrange.setBackgroundColor(getResources().getColor(R.color.mint_orange));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newBillInOrange.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            newBillInOrange.setTranslationX(shift(index));
            newBillInOrange.setLayoutParams(layoutParams);
            linesForDueAndOverDueContainer.addView(newBillInOrange);
        }
    }

    private void configureTotalAmountDue(String amountTheTextWillBeFixedTo) {
        totalAmountText.setText(amountTheTextWillBeFixedTo);
    }

    private void drawDueBillsInRed() {
        // turn the overdue bills red, but only if this is NOT from defaults
        if (!viewModel.isDefaultState()) {
            // The first min(overdue count, child count) cards turn red, so overdue bills sit at
            // the top of the pile above the due ones. The min guards against a count larger than
            // the number of drawn cards.
            for (int index = 0; index < Math.min(renderedViewModel.getOverdueCount(), linesForDueAndOverDueContainer.getChildCount()); index++) {
                linesForDueAndOverDueContainer.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.watermelon));
            }
        }
    }

    /**
     * Default state shows the total and the gray right stack without the overdue title or the
     * all-paid message.
     */
    private void setDeafultViewWhenNoBills() {
        totalAmountDueContainer.setVisibility(View.VISIBLE);
        textMessageWhooHooAllPaidContainer.setVisibility(View.GONE);
        linesForDueAndOverDueContainer.setVisibility(View.VISIBLE);
        overDueRedText.setVisibility(View.GONE);
    }

    private void tiltDueAndOverDueLines() {
        // nothing to tilt when there are no lines
        if(linesForDueAndOverDueContainer.getChildCount() > 0)
        tilt(linesForDueAndOverDueContainer.getChildAt(0));
    }

    /**
     * Two overdue bills give "2 Overdue". Zero gives an empty string, which leaves the red title
     * blank.
     */
    private String generateDueTitleText(int numberOfErrors) {
        StringBuilder dueTitleText = new StringBuilder("");

        if (numberOfErrors > 0) {
            dueTitleText.append(numberOfErrors).append(" ").append("Overdue");
        }

        return dueTitleText.toString();
    }

    // given account state, generate the text that appears below the right stack
    private String generateBottomTextInRightStack(int numberOfErrors, int numberOfDue) {
        StringBuilder rightStackBottomTextToShow = new StringBuilder("");

        if (numberOfErrors == 0 && numberOfDue == 0) {
            // no bills
            rightStackBottomTextToShow.append("0 DUE");
            return rightStackBottomTextToShow.toString();
        }

        if (numberOfErrors > 0) {
            rightStackBottomTextToShow.append(numberOfErrors).append(" ").append("OVERDUE");
        }

        if (numberOfErrors > 0 && numberOfDue > 0) {
            rightStackBottomTextToShow.append(" ").append("+").append(" ");
        }

        if (numberOfDue > 0) {
            rightStackBottomTextToShow.append(numberOfDue).append(" ").append("DUE");
        }
        return rightStackBottomTextToShow.toString();
    }

    @Override
    public void onClick(View v) {
        // A click on the null-state card is handled by the base class and ends here.
        if (super.onNullCardClicked()) {
            return;
        }

        // Outside debug builds, any click opens the bills screen. In debug builds, only the bottom
        // action, the overlay and the next-bill line do that; other views replay an animation. The
        // "source" entry of the inherited mixpanelProps map is passed through as the creation
        // source.
        if (v == bottomActionView || v == overlay || !App.getDelegate().isDebugBuild() || v == nextBillContainer) {
            startActivity(BillsActivity.getCreationIntent(getActivity(), (String)mixpanelProps.get("source")));
            MintSharedPreferences.setBillsTooltipShown();
        } else {
            // in debug build, make so card animates if tapped
            if (viewModel.isDefaultState()) {
                zeroStateAnimation();
            } else if (v == totalAmountText) {
                animatePaid(new Runnable() {
                    public void run() {
                    }
                }, true, true);
            } else {
                animateJumpingPile(autoPaidOrPaidContainer).start();
            }
        }
    }

    private void tilt(View view) {
        // Pivot at the top-left corner, so the card rotates around that corner instead of its
        // center. The view is made visible in case it was hidden before tilting.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setVisibility(View.VISIBLE);
        view.animate().rotation(topCardTilt).setDuration(titleAnimationDuration).start();
    }

    /**
     * Even indexes stay in place. Odd indexes alternate between +16 and -16 pixels: index 1 gives
     * 16, index 3 gives -16 because 3 % 4 == 3, index 5 gives 16 again.
     */
    private int shift(int index) {
        int amountToShift = 16;
        int shiftRight = index % 2;
        if (index % 4 == 3) {
            amountToShift = -amountToShift;
        }
        return shiftRight * amountToShift;
    }

    /*
     * Moves the top unpaid card in an overlay copy over to the paid stack.
     * Most of the animation is set up in a runnable posted to the paid stack, so that
     * the newly added paid card has been laid out and its final position can be measured.
     */
    private void animatePaid(final Runnable completeRunnable, final boolean jumpingPileAnimation, final boolean animateColors) {
        final Activity context = getActivity();
        if (null == context) {
            return;
        }

        // find item in my card to attempt to copy
        final View paidCard;
        // The top card of the due stack is the one that flies. With an empty due stack, there is
        // nothing to move and the method returns without calling completeRunnable.
        if (linesForDueAndOverDueContainer.getChildCount() > 0) {
            paidCard = linesForDueAndOverDueContainer.getChildAt(0);
        } else {
            paidCard = null;
        }
        if (null == paidCard) {
            return;
        }

        mainContentContainer.getMeasuredHeight();
        mainContentContainer.getMeasuredWidth();

        // Start position of the card relative to mainContentContainer. It is used directly as the
        // copy's left and top margins inside the overlay.
        final Pair<Integer, Integer> initialOffset = computeCardPosition(mainContentContainer, paidCard);

        final int startTop = initialOffset.first;
        final int startLeft = initialOffset.second;

        int measuredWidth = paidCard.getMeasuredWidth();
        final int measuredHeight = paidCard.getMeasuredHeight();

        // add an animatable copy of the card bill to the overlay
        LayoutInflater layoutinflater = context.getLayoutInflater();
        final BillCustomView animatedPaidCard = (BillCustomView)layoutinflater.inflate(R.layout.bill_card_moving, overlay, false);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animatedPaidCard.getLayoutParams();
        params.width = measuredWidth;
        params.height = measuredHeight;
        params.leftMargin = startLeft;
        params.topMargin = startTop;
        animatedPaidCard.setLayoutParams(params);
        // The copy stays GONE until the top animator starts, so it never appears over the original
        // before the set runs.
        animatedPaidCard.setVisibility(View.GONE);

        // add the new copy (the animatable card) to the overlay
        overlay.addView(animatedPaidCard);

        // now prep the Green STack view
        final View newPaidCard = layoutinflater.inflate(R.layout.bill_card, autoPaidOrPaidContainer, false);
        newPaidCard.setVisibility(View.INVISIBLE);

        if (viewModel.isDefaultState()) {
           newPaidCard.setBackgroundColor(getResources().getColor(R.color.gray3));
        }

        // add it on top of the paid stack
        autoPaidOrPaidContainer.addView(newPaidCard, 0);

        // wait for the new card to be laid out before measuring it
        autoPaidOrPaidContainer.post(new Runnable() {
            public void run() {
                // Measured inside a posted runnable, after the layout pass that placed
                // newPaidCard. Measured earlier, its top and left would still be unset.
                Pair<Integer, Integer> staticGreenCardPosition = computeCardPosition(mainContentContainer, newPaidCard);

                final int endTop = staticGreenCardPosition.first;
                final int endLeft = staticGreenCardPosition.second;

                newPaidCard.setVisibility(View.INVISIBLE);

                long msDuration = 1000;

                ValueAnimator leftAnimator = ValueAnimator.ofInt(startLeft, endLeft);
                leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) animatedPaidCard.getLayoutParams();
                        animation.getAnimatedFraction();
                        newParams.leftMargin = (Integer) (animation.getAnimatedValue());
                        animatedPaidCard.setLayoutParams(newParams);
                        // With the pivot at the left edge, a half-turn would swing the card to the
                        // left of its start. Shifting it right by its full width as the fraction
                        // reaches 1 brings it back over its target span.
                        animatedPaidCard.setRotation(-180f * animation.getAnimatedFraction());

                        float movedBy = animatedPaidCard.getWidth() * animation.getAnimatedFraction();
                        animatedPaidCard.setTranslationX(movedBy);
                    }
                });
                leftAnimator.setDuration(msDuration);
                animatedPaidCard.setPivotX(0);
                ValueAnimator topAnimator = ValueAnimator.ofInt(startTop, endTop);
                topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) animatedPaidCard.getLayoutParams();
                        newParams.topMargin = (Integer) (animation.getAnimatedValue());
                        animatedPaidCard.setLayoutParams(newParams);
                    }
                });
                topAnimator.setDuration(msDuration);

                // Height goes from the card's height up to twenty times that and back over the
                // same second. A 3 px card peaks at 60 px, so the copy visibly swells mid-flight.
                final ValueAnimator heightAnimator = ValueAnimator.ofInt(measuredHeight, measuredHeight * 20, measuredHeight);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) animatedPaidCard.getLayoutParams();
                        newParams.height = (Integer) (animation.getAnimatedValue());
                        animatedPaidCard.setLayoutParams(newParams);
                    }
                });
                heightAnimator.setDuration(msDuration);

                // animate green color tween for new card
                final Animator colorAnimator = animatedPaidCard.animateCustomViewColor(R.color.gray3, R.color.mint_green, 200);

                topAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animation) {
                    }

                    // Cleanup happens when the top animator ends. The original leaves the due
                    // stack, the copy leaves the overlay, and the inserted paid card becomes
                    // visible before completeRunnable runs.
                    public void onAnimationEnd(Animator animation) {
                        linesForDueAndOverDueContainer.removeView(paidCard);
                        overlay.removeView(animatedPaidCard);
                        newPaidCard.setVisibility(View.VISIBLE);
                        if (null != completeRunnable) {
                            completeRunnable.run();
                        }
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    // The copy and the original swap visibility at the same moment, so the card
                    // appears to lift out of the due stack.
                    public void onAnimationStart(Animator animation) {
                        animatedPaidCard.setVisibility(View.VISIBLE);
                        paidCard.setVisibility(View.INVISIBLE);
                    }
                });

                AnimatorSet cardAnimation = new AnimatorSet();

                // Top, left and height animators run together for 1000 ms. Extra animators are
                // ordered around topAnimator because its end listener performs the cleanup.
                AnimatorSet.Builder animationBuilder = cardAnimation.play(topAnimator).with(leftAnimator).with(heightAnimator);

                if (animateColors == true) {
                    animationBuilder.with(colorAnimator);
                    // add in the color animation

                    //  first animate the whole pile gray
                    //  play it before the left translate starts
                    Animator grayStackAnimation = animateGrayStack(linesForDueAndOverDueContainer);
                    // The whole due stack fades to gray before the card moves. restoreUnpaidColor
                    // recolors it afterward, red for overdue positions and orange for the rest.
                    cardAnimation.play(grayStackAnimation).before(topAnimator);

                    //  after the card has moved, animate all gray back to normal
                    Animator restoreTieredColor = restoreUnpaidColor();
                    cardAnimation.play(restoreTieredColor).after(topAnimator);
                }

                // jump the paid pile after the card has moved
                if (jumpingPileAnimation == true) {
                    Animator jumpingPile = animateJumpingPile(autoPaidOrPaidContainer);
                    // The pile jump starts 150 ms after the move ends, once the new paid card has
                    // become visible.
                    jumpingPile.setStartDelay(150);
                    cardAnimation.play(jumpingPile).after(topAnimator);
                }

                cardAnimation.start();
            }
        });
    }

    private void showZeroStateAnimation() {
        // Plays only once per instance, only inside PhoneOverviewFragment, and only while both
        // this fragment and the parent's children are visible.
        if (!seen
                && getParentFragment() instanceof PhoneOverviewFragment
                && isVisible() && ((PhoneOverviewFragment) getParentFragment()).areChildrenVisible()) {
            seen = true;
            zeroStateAnimation();
        }
    }

    @Override
    public void trackImpression() {
        // Impressions are what start the zero-state animation; drawFragment does not animate the
        // default state.
        if (viewModel != null && viewModel.isDefaultState()) {
            showZeroStateAnimation();
        }
    }

    /**
     * Both piles jump together. When they finish, a card moves to the paid pile with no completion
     * callback, no second jump and no color changes.
     */
    private void zeroStateAnimation() {
        AnimatorSet stackJumpAnimation = new AnimatorSet();
        // 1. First jump both piles together
        stackJumpAnimation.play(animateJumpingPile(autoPaidOrPaidContainer)).with(animateJumpingPile(linesForDueAndOverDueContainer));
        stackJumpAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 2. After the piles are finished, animate the card moving to paid pile
                animatePaid(null, false, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        stackJumpAnimation.start();

    }

    /**
     * Every child goes from orange to gray, including cards currently painted red. The per-child
     * animators run together.
     */
    private Animator animateGrayStack(ViewGroup viewGroup) {
        AnimatorSet animatorGrayStack = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>(viewGroup.getChildCount());

        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            animatorList.add(animateColor(R.color.mint_orange, R.color.mint_gray3, child));
        }
        animatorGrayStack.playTogether(animatorList);
        return animatorGrayStack;
    }

    /**
     * With no children the returned set is empty. Starting it, after topAnimator in animatePaid,
     * changes nothing.
     */
    private Animator restoreUnpaidColor() {
        int numberOfBillsRightSide = linesForDueAndOverDueContainer.getChildCount();
        List<Animator> animatorList = new ArrayList<Animator>(numberOfBillsRightSide);
        AnimatorSet animatorSet = new AnimatorSet();
        // then turn back to each tiered bill color
        if (numberOfBillsRightSide > 0) {
            for (int index = 0; index < numberOfBillsRightSide; index++) {
                View child = linesForDueAndOverDueContainer.getChildAt(index);
                // Positions below the overdue count return to red; the rest return to orange. The
                // index rule matches drawDueBillsInRed.
                animatorList.add(animateColor(R.color.mint_gray3, index < viewModel.getOverdueCount() ? R.color.watermelon : R.color.mint_orange, child));
            }
            animatorSet.playTogether(animatorList);
        }
        return animatorSet;
    }

    /**
     * Hue, saturation and value are each blended linearly by the animated fraction over 300 ms.
     * The background is set from the blended HSV on every frame.
     */
    private Animator animateColor(int from, int to, View view) {
        final float[] originalHSV = new float[3];
        final float[] destinationHSV = new float[3];
        Color.colorToHSV(getResources().getColor(from), originalHSV);
        Color.colorToHSV(getResources().getColor(to), destinationHSV);
        ValueAnimator anim1 = ValueAnimator.ofFloat(0, 1);
        anim1.setDuration(300);
        final float[] hsv = new float[3];
        final View viewToAnimate = view;
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hsv[0] = originalHSV[0] + (destinationHSV[0] - originalHSV[0]) * animation.getAnimatedFraction();
                hsv[1] = originalHSV[1] + (destinationHSV[1] - originalHSV[1]) * animation.getAnimatedFraction();
                hsv[2] = originalHSV[2] + (destinationHSV[2] - originalHSV[2]) * animation.getAnimatedFraction();
                viewToAnimate.setBackgroundColor(Color.HSVToColor(hsv));
            }
        });
        return anim1;
    }

    // get the top and left of a given card within the overlay frame
    // take care to use input "container" only for containment testing, not the tree walk
    private Pair<Integer, Integer> computeCardPosition(View overlay, View card) {
        int top = 0;
        int left = 0;
        View testView = card;
        do {
            top += testView.getTop();
            left += testView.getLeft();
            testView = (View) testView.getParent();
        } while (testView != overlay && testView != null);
        return new Pair<Integer, Integer>(top, left);
    }

    /**
     * Each card rises and falls in sequence, by an amount scaled by log10 of its position from the
     * bottom relative to the top card. With three cards the scale is 1, 0.63 and 0.42, giving
     * rises of 40, 25 and 17 px and durations of 500, 315 and 210 ms.
     */
    private Animator animateJumpingPile(ViewGroup viewGroup) {
        // animation scales
        double animationTotal = 500d;
        double maxJump = 40d;

        int childCount = viewGroup.getChildCount();

        AnimatorSet cardsAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>(childCount);

        double topDecayAmount = 0;
        double lastDecayAmount = 0;
        for (int index = 0; index < childCount; index++) {
            View child = viewGroup.getChildAt(index);
            float initialTranslationX = child.getTranslationX();
            float initialTranslationY = child.getTranslationY();
            float initialRotation = child.getRotation();

            int leftReverse = (index % 2 == 0) ? 1 : -1; // even left or right odd value left
            int childIndexFromBottom = (childCount - index);

            // A single card would get log10(1) = 0 and then divide zero by zero. Using log10(8)
            // for it makes its scale exactly 1.
            double decayAmount = (childCount == 1 ? Math.log10(8) : Math.log10(childIndexFromBottom));

            if (index == 0) {
                // need top card amount to compute decay relative to top card
                topDecayAmount = decayAmount;
            }
            // share of the top card's decay; this number will be between 0 and 1
            double decayVal = decayAmount / topDecayAmount;

            // The bottom card of a multi-card pile gets log10(1) = 0. It takes two-thirds of the
            // previous card's scale instead, so it still moves slightly.
            if (decayVal == 0) {
                // use a really small number for the last card if it has 0 decay
                decayVal = (lastDecayAmount / 1.5);
            }

            // take the decay proportional of each value relative to max defined.
            double animationDurationMs = decayVal * animationTotal;
            double translateYReverse = -decayVal * maxJump;
            // The sideways shift is ceil(10 × scale) pixels, with the direction alternating by
            // index. Scales 1, 0.63 and 0.42 give 10, -7 and 5.
            double translationX = Math.ceil(10 * decayVal) * leftReverse;
            double rotationX = 2 * decayVal * leftReverse;

            // to keep the shake from going too straight on for too long, add a delay that is
            // some precent of the shake time to delay until shaking starts.
            long animationDelayMs = (long) (0.16666 * animationDurationMs * decayVal);

            if (DEBUG) {
                Log.d("animate", "percOfDecay " + decayVal);
                Log.d("animate", "translationY to " + translateYReverse);
                Log.d("animate", "translationX to " + translationX);
                Log.d("animate", "rotation to " + rotationX);
                Log.d("animate", "duration " + animationDurationMs + ",delay " + animationDelayMs);
            }
            final View mChild = child;

            final double finalTranslateYReverse = translateYReverse;
            final double finalTranslationX = translationX;
            final double finalRotationX = rotationX;
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The listener is shared by the up and down animators, so the fall replays the
                    // same path in reverse from the card's starting translation and rotation.
                    float fraction = (Float) animation.getAnimatedValue();
                    mChild.setTranslationY(initialTranslationY + (float) (finalTranslateYReverse * fraction));
                    mChild.setTranslationX(initialTranslationX + (float) (finalTranslationX * fraction));
                    mChild.setRotation(initialRotation + (float) (finalRotationX * fraction));
                }
            };

            ValueAnimator upAnimator = ValueAnimator.ofFloat(0, 1);
            upAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            upAnimator.addUpdateListener(animatorUpdateListener);
            upAnimator.setDuration((long) animationDurationMs).setStartDelay(animationDelayMs);

            ValueAnimator downAnimator = ValueAnimator.ofFloat(1, 0);
            downAnimator.setInterpolator(new AccelerateInterpolator());
            downAnimator.addUpdateListener(animatorUpdateListener);
            downAnimator.setDuration((long) animationDurationMs).setStartDelay(animationDelayMs);

            AnimatorSet cardAnimator = new AnimatorSet();
            cardAnimator.playSequentially(upAnimator, downAnimator);
            animatorList.add(cardAnimator);
            lastDecayAmount = decayVal;
        }

        cardsAnimator.playTogether(animatorList);
        return cardsAnimator;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observable updates are passed to the base class unchanged.
        super.update(observable, data);
    }
}

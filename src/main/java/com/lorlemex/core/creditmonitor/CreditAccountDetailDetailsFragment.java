/*
 * Fills the account details card. onCreateView inflates the details layout and keeps the view and
 * activity context. drawFragment looks up fifteen value TextViews plus one label and sets each
 * from the AccountDetail loaded by the base class. Every value except the monthly payment amount
 * is formatted through a context-taking getter, and the label over the monthly payment depends on
 * the account type.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;

public class CreditAccountDetailDetailsFragment extends CreditAccountDetailBaseFragment {

    private View rootView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; this fragment returns its own layout, inflated with
        // attachToRoot false so the framework attaches it to the container.
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        rootView = inflater.inflate(R.layout.mint_credit_account_detail_details_fragment, container, false);
        return rootView;
    }


    /**
     * Works on rootView and accountDetail, so it needs onCreateView to have run and the base
     * class's loaded account to be non-null, which shouldDrawFragment checks.
     */
    @Override
    public void drawFragment() {
        // Views are looked up on each draw rather than cached, so drawing works on whatever
        // rootView onCreateView last inflated.
        TextView tvLastReported = (TextView) rootView.findViewById(R.id.tvCsLastReported);
        TextView tvCreditorName = (TextView) rootView.findViewById(R.id.tvCsCreditorName);
        TextView tvAccountType = (TextView) rootView.findViewById(R.id.tvCsAccountType);
        TextView tvStatus = (TextView) rootView.findViewById(R.id.tvCsAccountStatus);
        TextView tvOpenDate = (TextView) rootView.findViewById(R.id.tvCsOpenDate);
        TextView tvCreditLimit = (TextView) rootView.findViewById(R.id.tvCsLimit);
        TextView tvPaymentFrequency = (TextView) rootView.findViewById(R.id.tvCsTerm);
        TextView tvMonthlyPaymentAmount = (TextView) rootView.findViewById(R.id.tvCsMonthlyPaymentAmount);
        TextView tvResponsibility = (TextView) rootView.findViewById(R.id.tvCsResponsibility);
        TextView tvBalance = (TextView) rootView.findViewById(R.id.tvCsBalance);
        TextView tvHighestBalance = (TextView) rootView.findViewById(R.id.tvCsHighestBalance);
        TextView tvPaymentStatus = (TextView) rootView.findViewById(R.id.tvCsPaymentStatus);
        TextView tvWorstPaymentStatus = (TextView) rootView.findViewById(R.id.tvCsWorstPaymentStatus);
        TextView tvDateLastPayment = (TextView) rootView.findViewById(R.id.tvCsDateLastPayment);
        TextView tvTimesDaysLate = (TextView) rootView.findViewById(R.id.tvCsTimesDaysLate);


        tvLastReported.setText(accountDetail.getLastReported(context));
        tvCreditorName.setText(accountDetail.getCreditorName(context));
        tvAccountType.setText(accountDetail.getAccountType(context));
        tvStatus.setText(accountDetail.getStatus(context));
        tvOpenDate.setText(accountDetail.getDateOpened(context));
        tvCreditLimit.setText(accountDetail.getCreditLimit(context));
        tvPaymentFrequency.setText(accountDetail.getPaymentFrequency(context));
        tvMonthlyPaymentAmount.setText(accountDetail.getMonthlyPaymentAmount());
        tvResponsibility.setText(accountDetail.getResponsibility(context));
        tvBalance.setText(accountDetail.getBalance(context));
        tvHighestBalance.setText(accountDetail.getHighestBalance(context));
        tvPaymentStatus.setText(accountDetail.getPaymentStatus(context));
        tvWorstPaymentStatus.setText(accountDetail.getWorstPaymentStatus(context));
        tvDateLastPayment.setText(accountDetail.getDateOfLastPayment(context));
        tvTimesDaysLate.setText(accountDetail.getHistoryDerogatoryCounters(context));

        TextView tvMonthlyPaymentAmountTitle = (TextView) rootView.findViewById(R.id.tvCsMonthlyPaymentAmountLabel);
        // Exact, case-sensitive match on the account type text: "CREDIT" selects "Minimum Monthly
        // Payment", and anything else, including "Credit", selects "Monthly Payment".
        String monthlyPaymentAmountTitle = accountDetail.getAccountType(context).equals("CREDIT") ? "Minimum Monthly Payment" : "Monthly Payment";
        tvMonthlyPaymentAmountTitle.setText(monthlyPaymentAmountTitle);
    }


}

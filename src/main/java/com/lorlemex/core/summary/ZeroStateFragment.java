/*
 * Base for the empty-week cards shown when the summary has no transactions. onCreateView fills the
 * zero-state layout from four resource ids that each subclass supplies (title, image, text and
 * button) and wires the button to the subclass's onClick. Both subclasses track the tap and call
 * launchFiListDialog with the source "summary".
 */
package com.lorlemex.core.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.reports.SegmentInOnePlace;

public abstract class ZeroStateFragment extends BaseCardFragment implements View.OnClickListener {

    public static String MIXPANEL_SOURCE = "summary";

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not applied from
        // a container.
        rootView = inflater.inflate(R.layout.mint_zero_state, null);

        TextView title = (TextView) rootView.findViewById(R.id.card_title);
        title.setText(getTitleText());
        ImageView image = (ImageView) rootView.findViewById(R.id.zero_state_image);
        image.setBackgroundResource(getImage());
        TextView text = (TextView) rootView.findViewById(R.id.zero_state_text);
        text.setText(getText());
        TextView button = (TextView) rootView.findViewById(R.id.zero_state_button);
        button.setText(getButtonText());
        button.setOnClickListener(this);
        // The content description reuses the body text, so accessibility services announce the
        // card's message.
        rootView.setContentDescription(getString(getText()));
        return rootView;
    }

    public abstract int getText();

    public abstract int getImage();

    public abstract int getButtonText();

    public abstract int getTitleText();

    @Override
    public abstract void onClick(View v);

    @Override
    public boolean shouldDrawFragment() {
        return true;
    }

    @Override
    public void trackCardTapped(String action){
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(
                getContext(),
                "overview",
                "overview",
                "card",
                String.format("goto|%s", action),
                "weekly_summary_drawer",
                null,
                null);
    }

    /**
     * Placeholder for the spending-over-time slot. A button tap is tracked as "add-fi".
     */
    public static class SpendingOverTimeZS extends ZeroStateFragment {

        @Override
        public int getText() {
            return R.string.mint_zero_state_summary_trend;
        }

        @Override
        public int getImage() {
            return R.drawable.mint_summary_spending_zs;
        }

        @Override
        public int getButtonText() {
            return R.string.mint_zero_state_summary_trend_button;
        }

        @Override
        protected String getMixpanelCardName() {
            return "empty spending over time";
        }

        @Override
        public void onClick(View v) {
            trackCardTapped("add-fi");
            MintUtils.launchFiListDialog(getActivity(), false, MIXPANEL_SOURCE);
        }

        @Override
        public int getTitleText() {
            return R.string.mint_zero_state_trend_title;
        }
    }

    /**
     * Placeholder for the top-spending-categories slot. A button tap is tracked as "add_fi".
     */
    public static class TopSpendingCatZS extends ZeroStateFragment {

        @Override
        public int getText() {
            return R.string.mint_zero_state_top_spending_cat;
        }

        @Override
        public int getImage() {
            return R.drawable.mint_summary_top_cat_zs;
        }

        @Override
        public int getButtonText() {
            return R.string.mint_zero_state_top_spending_cat_button;
        }

        @Override
        protected String getMixpanelCardName() {
            return "empty top spending categories";
        }

        @Override
        public void onClick(View v) {
            trackCardTapped("add_fi");
            MintUtils.launchFiListDialog(getActivity(), false, MIXPANEL_SOURCE);
        }

        @Override
        public int getTitleText() {
            return R.string.mint_zero_state_top_spending_cat_title;
        }
    }
}

/*
 * Shows unread high-spending alerts (type 8 in AlertDao) as one detailed HighSpendingCard. When
 * more alerts remain, it adds a tappable text row summarizing how many are left. getData fixes how
 * many detailed cards to build, and drawFragment rebuilds the container's children from scratch
 * each time. Only the summary row responds to taps, opening the alerts list. A shared-preferences
 * flag can keep the card visible even with no unread alerts.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.List;

public class MinHighSpendingUpdatesFragment extends BaseCardFragment implements View.OnClickListener {
    private List<AlertDto> alerts;
    private LinearLayout highSpendingParent;
    /**
     * Both limits are recalculated in getData, so these initial values only matter before the
     * first load.
     */
    private int bigCardCount = 1;
    private int maxCount = 3;
    private View moreAlertsView;
    public LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mint_min_high_spending_updates, null);
        highSpendingParent = (LinearLayout) root.findViewById(R.id.high_spending_parent);
        this.inflater = inflater;
        this.hiddenByDefault = true;
        return root;
    }

    @Override
    public void getData() {
        //get all unread spending alerts from db
        alerts = AlertDao.getInstance().getUnreadAlertsByType(8);
        int size = alerts.size();
        // Capped at 1, so at most one detailed card is built, and with no alerts both values
        // become 0.
        maxCount = Math.min(size, 1);
        bigCardCount = Math.min(size, 1);

    }

    @Override
    protected boolean shouldDrawFragment() {
        boolean shouldBeVisible = !isEmpty(alerts);

        // When the preference is set the card stays visible even with an empty list, and
        // drawFragment then builds only the summary row.
        if (MintSharedPreferences.isHighSpendingCardShown()) {
            shouldBeVisible = true;
        } 
        setCardVisible(shouldBeVisible);

        return shouldBeVisible;
    }

    @Override
    public void drawFragment() {
        // Clearing first prevents duplicate cards when the card is drawn again. Resetting
        // moreAlertsView keeps onClick from matching a row that is no longer shown.
        highSpendingParent.removeAllViews();
        moreAlertsView = null;

        // Put the first High Spending alerts in their own cards
        for (int i = 0; i < bigCardCount; i++) {
            AlertDto dto = alerts.get(i);
            HighSpendingCard card = (HighSpendingCard) inflater.inflate(R.layout.mint_min_high_spending_updates_card, highSpendingParent, false);
            card.configure(dto);
            highSpendingParent.addView(card);
        }

        // Put up a simple text card with remaining unviewed alerts
        int remainingCount = alerts.size() - bigCardCount;
        if (remainingCount > 0 || MintSharedPreferences.isHighSpendingCardShown()) {
            moreAlertsView = inflater.inflate(R.layout.mint_min_updates_simple_text_fragment, highSpendingParent, false);
            moreAlertsView = inflater.inflate(R.layout.mint_min_updates_high_spending_text_fragment, highSpendingParent, false);

            TextView text = (TextView) moreAlertsView.findViewById(R.id.message_text1);
            // The count is passed twice: once to pick the plural form and once to fill the
            // message.
            text.setText(getResources().getQuantityString(R.plurals.numberOfHighSpendingAlerts, remainingCount, remainingCount));
            InstrumentationCallbacks.setOnClickListenerCalled(moreAlertsView, this);
            highSpendingParent.addView(moreAlertsView);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on anything else, including the detailed cards, are ignored here.
        if (v == moreAlertsView) {
            Intent i = new Intent();
            FeedUtils.trackAlertList(getSourceFromArgs(), FeedUtils.getTotalNewAlerts(), AlertDao
                    .getInstance().size());
            i.setClassName(getActivity(), MintConstants.ACTIVITY_ALERTS_LIST);
            startActivity(i);
        }
    }

    @Override
    protected String getMixpanelCardName() {
        return "high spending";
    }   
}

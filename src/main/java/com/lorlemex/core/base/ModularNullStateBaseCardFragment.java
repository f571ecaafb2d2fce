/*
 * Base card fragment that can swap its regular layout for a null-state card. A subclass must call
 * the no-argument onCreateView() itself, since it is not the framework's view-creation callback.
 * When the delegate supports feature 100001, that call fetches the shared null-card view model and
 * reads whether to show the card. The fragment then observes the model from onActivityCreated
 * until onDestroy, and update refreshes the flag. drawNullFragment uses that flag and the
 * subclass's zero-data flags to pick a layout, and records the choice for impression analytics.
 * Without the view model, every decision method does nothing and returns false.
 */
package com.lorlemex.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlemex.core.R;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.util.App;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class ModularNullStateBaseCardFragment extends BaseCardFragment implements Observer {
    protected View originalLayout;
    protected ViewStub nullLayoutStub;
    protected View modularNullState;
    /**
     * Zero-data flags are not changed in this class. Any of them being true forces the null card
     * in drawNullFragment.
     */
    protected boolean txnsZeroDataState = false;
    protected boolean budgetsZeroDataState = false;
    protected boolean cashFlowZeroState = false;
    /**
     * Resource ids for the null card's title, headline and icon. They are applied only when the
     * stub is inflated for the first time.
     */
    protected int nullStateTitle;
    protected int nullStateHeadline;
    protected int nullStateIcon;
    /**
     * Stays null until drawNullFragment runs with a view model present.
     */
    private String nullProp;

    protected ModularNullCardViewModel modularNullCardViewModel;
    protected boolean shouldShowModularNullCard;


    public void onCreateView() {
        // The view model is fetched only when feature 100001 is supported. Otherwise it stays null
        // and the card logic is disabled.
        if (App.getDelegate().supports(100001)) {
            modularNullCardViewModel = ModularNullCardViewModel.Companion.getInstance();
            shouldShowModularNullCard = modularNullCardViewModel.shouldDisplayNullCard();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (modularNullCardViewModel != null) {
            // This sees the view model only if onCreateView() ran before this point.
            modularNullCardViewModel.addObserver(this); // Observe for modular null card visibility changes
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (modularNullCardViewModel != null) {
            // Removing the observer stops updates from reaching a destroyed fragment.
            modularNullCardViewModel.deleteObserver(this);
        }
    }

    /**
     * @return true if either zero data state card, modular null card is drawn
     */
    public boolean drawNullFragment(View originalLayout) {
        // Example: with the modular flag false and txnsZeroDataState true, the null card is drawn
        // and true is returned. With every flag false, the traditional layout is shown and false
        // is returned.
        if (modularNullCardViewModel != null) {
            nullLayoutStub = getNullStateStub();
            modularNullState = getNullStateInflated();
            if (shouldShowModularNullCard || txnsZeroDataState || budgetsZeroDataState || cashFlowZeroState) {
                //should display either zero data state card, modular null card
                drawNullStateCard(originalLayout, modularNullState, nullLayoutStub);
                nullProp = "modular null state";
                return true;
            } else {
                showTraditionalCardLayout(originalLayout, modularNullState);
                nullProp = "traditional null";
                return false;
            }
        }
        return false;
    }

    /**
     * A non-null result means the stub was already inflated earlier.
     */
    protected View getNullStateInflated() {
        return findViewById(R.id.null_state_inflated);
    }

    protected ViewStub getNullStateStub() {
        return (ViewStub) findViewById(R.id.null_state_stub);
    }

    @Override
    public Map<String, Object> getMixpanelImpressionProps() {
        // The "null state" property appears only after drawNullFragment has made a choice.
        Map<String, Object> props = super.getMixpanelImpressionProps();
        if (nullProp != null) {
            props.put("null state", nullProp);
        }
        return props;
    }

    protected void drawNullStateCard(View originalLayout, View modularNullState, ViewStub nullLayoutStub) {
        // On the first draw, the stub is inflated and filled from the resource id fields. Later
        // draws only toggle visibility, so changing those fields afterwards has no effect.
        boolean inflated = modularNullState != null;
        if (!inflated) {
            nullLayoutStub.inflate();
            TextView title;
            TextView headline;
            ImageView icon;
            title = (TextView) findViewById(R.id.title);
            headline = (TextView) findViewById(R.id.headline);
            icon = (ImageView) findViewById(R.id.icon);

            title.setText(nullStateTitle);
            headline.setText(nullStateHeadline);
            icon.setImageDrawable(getResources().getDrawable(nullStateIcon));
            icon.setContentDescription(getNullStateIconContentDescription());
            originalLayout.setVisibility(View.GONE);
        } else {
            modularNullState.setVisibility(View.VISIBLE);
            originalLayout.setVisibility(View.GONE);
        }
    }

    protected String getNullStateIconContentDescription() {
        // Empty by default. Subclasses override it to describe the icon for accessibility.
        return "";
    }

    protected void showTraditionalCardLayout(View originalLayout, View modularNullState) {
        boolean inflated = modularNullState != null;
        // The null view exists only if it was inflated before. Either way, the regular layout is
        // shown.
        if (inflated) {
            //Hide null state
            modularNullState.setVisibility(View.GONE);
        }
        //Show traditional layout
        originalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * handle null state click
     *
     * @return true if the add connection flow was launched
     */
    public boolean onNullCardClicked() {
        if (modularNullCardViewModel != null) {
            // The budgets flag is not checked here. A budgets-only zero state draws the null card,
            // but clicking it launches nothing and returns false.
            if (shouldShowModularNullCard || txnsZeroDataState || cashFlowZeroState) {
                IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "overview", null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (modularNullCardViewModel != null) {
            // Only the flag is refreshed and nothing is redrawn. The card changes only on the next
            // drawNullFragment call.
            shouldShowModularNullCard = modularNullCardViewModel.shouldDisplayNullCard();
        }
    }
}

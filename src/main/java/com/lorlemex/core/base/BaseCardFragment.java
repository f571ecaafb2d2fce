package com.lorlemex.core.base;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.util.CardUtils;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCardFragment extends MintBaseFragment {

    protected boolean hiddenByDefault = false;
    protected Map<String, Object> mixpanelProps = new HashMap<>();


    @Override
    public void onResume() {
        // Conversation cards are never hidden here, even when hiddenByDefault is set. Hiding runs
        // before the parent's onResume.
        if(hiddenByDefault && !(this instanceof CardUtils.ConversationCard))
            setCardVisible(false);

        super.onResume();
    }

    @Override
    public String getMixpanelLocationType()
    {
        return "Card";
    }

    /**
     * Walks up from this fragment's view to the direct child of the parent's fragment_parent
     * container, which is the card root. Returns null when the parent is not a MintBaseFragment or
     * the walk leaves the view tree.
     */
    protected View findCardRootView()
    {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MintBaseFragment)
        {
            MintBaseFragment parent = (MintBaseFragment) parentFragment;
            // ugh.. kind of hard coded here.
            ViewGroup list = (ViewGroup) parent.findViewById(R.id.fragment_parent);
            View view = getView();// This is me.
            while (view != null)
            {
                ViewParent lv = view.getParent();// This is my immediate parent.

                // If the container lookup gave null, this matches the first ancestor with no
                // parent, and that ancestor is returned.
                if (lv == list) // Got the root view
                {
                    return view;
                }
                if (lv instanceof View)
                {
                    view = (View) lv;
                    continue;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Feels somewhat hacky, but allows us to turn on and off the ability to show the card based on if there's any data.
     * @param visible whether the card should be shown
     */
    public void setCardVisible(boolean visible) {
        View v = findCardRootView();
        if (v != null)
        {
            if (visible && v.getVisibility() != View.VISIBLE)
            {
                // Becoming visible resets drawnSinceResume, so the card counts as not drawn yet.
                drawnSinceResume = false;
            }
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks whether the fragments that hosts this card is visible to user.
     * @return true if visible. False otherwise.
     */
    public boolean isCardVisible() {
        View v = findCardRootView();
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    protected abstract String getMixpanelCardName();

    /**
     * This method returns the property map that is unique per card instance, and with all property values set.
     *
     * If the property value is not dynamic or can't be computated, use getMixpanelImpressionProps() or getMixpanelTapProps(), no need to override this method. This method is more for user triggered events like scroll down, click on individual item on the card, etc.
     *
     * If the property values are not ready, then return null.
     * @return null or the property map
     */
    public Map<String, Object> getMixpanelProps(long uniqueID) {
        String source = getSourceFromArgs();
        // With no source in the arguments there are no props. Callers get null and skip tracking.
        if(source == null) {
            return null;
        }

        // One map is shared per fragment and cleared on every call, so a result held from an
        // earlier call changes too.
        mixpanelProps.clear();

        // source is required
        mixpanelProps.put("source", source);

        // card name is required
        mixpanelProps.put("card name", getMixpanelCardName());

        // Zero means no unique id, as used for taps.
        if(uniqueID != 0)
        {
            mixpanelProps.put("Unique ID", Long.toString(uniqueID));
        }

        return mixpanelProps;
    }

    protected long getMixpanelUniqueId()
    {
        // The default id 1 goes into both created and impression props.
        return 1;// default, needs to over-ride.
    }

    public Map<String, Object> getMixpanelCardCreatedProps()
    {
        return getMixpanelProps(getMixpanelUniqueId()); // default is to call MPP
    }

    public Map<String, Object> getMixpanelImpressionProps()
    {
        return getMixpanelProps(getMixpanelUniqueId()); // default is to call MPP
    }

    public Map<String, Object> getMixpanelTapProps() {
        return getMixpanelProps(0); // no unique id for taps
    }

    @Override
    public void trackLocation()
    {
        // Cards are tracked through trackImpression() instead.
    }

    @Override
    public void trackImpression() {
        // Impressions are logged only while the card root is visible.
        if (isCardVisible()) {
            Mixpanel.createPropsAndTrack(getMixpanelImpressionProps(), "cardViewed");
        }
    }

    public void trackCardTapped(String tapTarget) {
        Map<String, Object> props = getMixpanelTapProps();
        if(props != null) {
            if(!TextUtils.isEmpty(tapTarget)) {
                // tap_target is written into the shared map and stays there until the next
                // getMixpanelProps clears it.
                props.put("tap_target", tapTarget);
            }
            Mixpanel.createPropsAndTrack(props, "cardClicked");
        }
    }

    public void setAnimator(final View addAccountCard) {
        // Fades out over 500 ms, then sets GONE so the card stops taking space.
        addAccountCard.animate()
                .alpha(0.0f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator editTxnSave) {

                    }

                    @Override
                    public void onAnimationEnd(Animator editTxnSave) {
                        addAccountCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator editTxnSave) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator editTxnSave) {

                    }
                });
    }

    /**
     * layoutResource must hold the icon, title and subtitle ids at 0, 1 and 2. Both sections share
     * one listener, which has to tell them apart by view.
     */
    public void populateUIWithAddAccountCard(View.OnClickListener accountCardClickListener, View addAccountCard, int[] layoutResource) {

        // Skipped when the fragment is not added, since getString needs its context.
        if (isAdded()) {
            addAccountCard.setVisibility(View.VISIBLE);
            ImageView simpleAddIcon = addAccountCard.findViewById(R.id.simple_add_icon);
            simpleAddIcon.setImageResource(layoutResource[0]);
            TextView simpleAddTitle = addAccountCard.findViewById(R.id.simple_add_title);
            simpleAddTitle.setText(getString(layoutResource[1]));
            TextView simpleAddSubtitle = addAccountCard.findViewById(R.id.simple_add_subtitle);
            simpleAddSubtitle.setText(getString(layoutResource[2]));
            InstrumentationCallbacks.setOnClickListenerCalled(addAccountCard.findViewById(R.id.positive_section), accountCardClickListener);
            InstrumentationCallbacks.setOnClickListenerCalled(addAccountCard.findViewById(R.id.negative_section), accountCardClickListener);
        }
    }

    protected boolean isReadyToSync(Map<String, Integer> lastUpdatedTimeMap) {
        // Ready only when both the DAYS and HOURS entries are zero.
        return MintFormatUtils.getMapValueByKey(lastUpdatedTimeMap, "DAYS") == 0
                && MintFormatUtils.getMapValueByKey(lastUpdatedTimeMap, "HOURS") == 0;
    }

    @Override
    protected abstract boolean shouldDrawFragment();
}

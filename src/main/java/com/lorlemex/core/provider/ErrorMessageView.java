/*
 * Builds a header message block for a provider screen by inflating a fixed layout and exposing
 * setters for its headline, sub text, last-refresh text, icon and up to two action buttons. The
 * attribute-set constructor reads the showPointer and isCollapsible attributes once, and
 * isCollapsible then decides whether the sub-text and refresh setters also show or hide the
 * toggle. The details section changes state in two ways. The toggle's click listener animates the
 * change and notifies the expand listener. collapseDetails and expandDetails jump straight to the
 * end state without notifying anyone.
 */
package com.lorlemex.core.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;
import com.nordeLio.LayoutUtils.CollapseAnimation;
import com.nordeLio.LayoutUtils.ExpandAnimation;

import java.util.List;

/**
 * Header message for a provider.
 * Consists of a headline, a description, a refresh info string, and up to two buttons.
 * The details can optionally be collapsed and expanded with a toggle.
 */

public class ErrorMessageView extends LinearLayout {
    @SuppressWarnings("WeakerAccess")
    public enum Type {ERROR, WARNING}

    ImageView icon;
    TextView errorHeadline;
    TextView errorSubText;
    TextView errorLastRefresh;
    Button primaryAction;
    Button secondaryAction;
    View actionBar;
    ImageView toggle;
    View errorDetails;
    /**
     * Read from the isCollapsible XML attribute in the attribute-set constructor; when false, the
     * toggle stays hidden and the text setters never touch it.
     */
    boolean isCollapsible;
    /**
     * Starts as EXPANDED, matching the details section as inflated; only the toggle listener and
     * the collapse/expand methods change it.
     */
    State state = State.EXPANDED;
    /**
     * Optional; when null, toggle taps change the state without telling anyone.
     */
    OnExpandListener expandListener;

    /**
     * Used by layout inflation: it inflates the layout into this view with attachToRoot true, so
     * this LinearLayout is the parent, caches the child views, and then applies the styled
     * attributes.
     */
    public ErrorMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mint_provider_error_message, this, true);
        actionBar = findViewById(R.id.errorMessageActionBar);
        errorHeadline = findViewById(R.id.error_headline);
        errorDetails = findViewById(R.id.error_details);
        errorSubText = findViewById(R.id.error_subtext);
        errorLastRefresh = findViewById(R.id.last_refresh);
        toggle = findViewById(R.id.error_detail_toggle);

        // The instrumentation helper is skipped in the layout editor, so the toggle has no click
        // behaviour in previews.
        if (!isInEditMode()) {
            InstrumentationCallbacks.setOnClickListenerCalled(toggle, new OnClickListener() {
                public void onClick(View v) {
                // Flips between the two states, swapping the arrow icon and animating the details
                // view; the state field is updated before the listener is called, so onChange
                // receives the new value.
                switch (state) {
                    case EXPANDED: {
                        // to COLLAPSED
                        state = State.COLLAPSED;
                        toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
                        errorDetails.startAnimation(new CollapseAnimation(errorDetails));
                        break;
                    }
                    case COLLAPSED: {
                        //to EXPANDED
                        state = State.EXPANDED;
                        toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_24dp));
                        errorDetails.startAnimation(new ExpandAnimation(errorDetails));
                        break;
                    }
                }
                if (expandListener != null) {
                    expandListener.onChange(state == State.EXPANDED);
                }
                }
            });
        }

        primaryAction = findViewById(R.id.primaryAction);
        secondaryAction = findViewById(R.id.secondaryAction);

        // Both attributes default to false when absent, and the TypedArray is recycled right after
        // reading, as the platform requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ErrorMessageView);
        boolean showPointer = a.getBoolean(R.styleable.ErrorMessageView_showPointer, false);
        isCollapsible = a.getBoolean(R.styleable.ErrorMessageView_isCollapsible, false);
        a.recycle();

        // Pointer and toggle visibility are applied only at runtime; in edit mode they keep
        // whatever the layout declares.
        if (!isInEditMode()) {
            findViewById(R.id.pointer).setVisibility(showPointer ? VISIBLE : GONE);
            findViewById(R.id.error_detail_toggle).setVisibility(isCollapsible ? VISIBLE : GONE);
        }

        icon = findViewById(R.id.error_icon);
    }

    /**
     * Does not inflate the layout, so the child view fields are assigned only by the two-argument
     * constructor.
     */
    public ErrorMessageView(Context context) {
        super(context);
    }

    public void setErrorHeadline(String text) {
        errorHeadline.setText(text);
    }

    /**
     * Empty or null text hides the sub text, and on a collapsible view the toggle takes the same
     * visibility, so whichever of this and setLastRefreshText runs last decides whether the toggle
     * shows.
     */
    public void setSubText(String text) {
        if (TextUtils.isEmpty(text)) {
            errorSubText.setVisibility(View.GONE);
            if (isCollapsible) {
                toggle.setVisibility(View.GONE);
            }
        } else {
            errorSubText.setVisibility(VISIBLE);
            errorSubText.setText(text);
            if (isCollapsible) {
                toggle.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Follows the same rules as setSubText for the refresh line, including the toggle rule.
     */
    public void setLastRefreshText(String text) {
        if (TextUtils.isEmpty(text)) {
            errorLastRefresh.setVisibility(GONE);
            if (isCollapsible) {
                toggle.setVisibility(View.GONE);
            }
        }
        else {
            errorLastRefresh.setVisibility(View.VISIBLE);
            errorLastRefresh.setText(text);
            if (isCollapsible) {
                toggle.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Jumps straight to the collapsed state with no animation and no call to the expand listener;
     * height 0 plus GONE keeps the details out of the layout, and requestLayout applies the
     * changed params.
     */
    public void collapseDetails() {
        errorDetails.setVisibility(View.GONE);
        state = State.COLLAPSED;
        toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
        ViewGroup.LayoutParams params = errorDetails.getLayoutParams();
        params.height = 0;
        errorDetails.requestLayout();
    }

    /**
     * Reverses collapseDetails: WRAP_CONTENT lets the details size to their content again, and the
     * listener is not notified.
     */
    public void expandDetails() {
        errorDetails.setVisibility(VISIBLE);
        state = State.EXPANDED;
        toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_24dp));
        ViewGroup.LayoutParams params = errorDetails.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        errorDetails.requestLayout();
    }

    @Deprecated
    public void setActions(String[] actions) {
        // Both buttons are hidden first so actions from a previous call never linger.
        primaryAction.setVisibility(GONE);
        secondaryAction.setVisibility(GONE);

        // A null array is reported as an event and leaves the action bar's visibility as it was.
        if (actions == null) {
            Reporter.getInstance(getContext()).reportEvent(new Event("error_actions_is_null"));
            return;
        }

        // One or more labels show the bar and the primary button with the first label; an empty
        // array hides the whole bar.
        if (actions.length >= 1) {
            actionBar.setVisibility(VISIBLE);
            primaryAction.setVisibility(VISIBLE);
            primaryAction.setText(actions[0]);
        } else {
            actionBar.setVisibility(GONE);
        }

        // The secondary button appears only when there are exactly two labels.
        if (actions.length == 2) {
            secondaryAction.setVisibility(VISIBLE);
            secondaryAction.setText(actions[1]);
        }
    }

    /**
     * Follows the same layout rules as the array version, but each button also carries its
     * StringViewModel as its tag, so a listener passed to setOnClickListener can tell which action
     * was tapped by reading the view's tag.
     */
    public void setActions(List<StringViewModel> actions) {
        primaryAction.setVisibility(GONE);
        secondaryAction.setVisibility(GONE);

        if (actions == null) {
            Reporter.getInstance(getContext()).reportEvent(new Event("error_actions_is_null"));
            return;
        }

        if (actions.size() >= 1) {
            actionBar.setVisibility(VISIBLE);
            primaryAction.setVisibility(VISIBLE);
            primaryAction.setText(actions.get(0).getLabel());
            primaryAction.setTag(actions.get(0));
        } else {
            actionBar.setVisibility(GONE);
        }

        if (actions.size() == 2) {
            secondaryAction.setVisibility(VISIBLE);
            secondaryAction.setText(actions.get(1).getLabel());
            secondaryAction.setTag(actions.get(1));
        }
    }

    /**
     * Routes the listener to both action buttons instead of to this view, so taps elsewhere on the
     * message do not reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        InstrumentationCallbacks.setOnClickListenerCalled(primaryAction, listener);
        InstrumentationCallbacks.setOnClickListenerCalled(secondaryAction, listener);
    }

    /**
     * WARNING picks the warning icon, while ERROR and any other value fall through to the error
     * icon; the headline colour is set to gray1 in every case.
     */
    public void setType(Type type) {
        int iconRes;
        switch (type) {
            case WARNING:
                iconRes = R.drawable.mint_ic_warning;
                break;
            case ERROR:
            default:
                iconRes = R.drawable.mint_ic_error;
                break;
        }

        ImageView errorIcon = findViewById(R.id.error_icon);
        errorIcon.setImageDrawable(getResources().getDrawable(iconRes));
        TextView errorHeadline = findViewById(R.id.error_headline);
        errorHeadline.setTextColor(getResources().getColor(R.color.gray1));
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon.setImageDrawable(getResources().getDrawable(icon));
    }

    public ImageView getIcon() {
        return this.icon;
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one.
     */
    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public interface OnExpandListener {
        void onChange(boolean isExpanded);
    }

    /**
     * Package-private toggle state; EXPANDED means the details are visible.
     */
    enum State {COLLAPSED, EXPANDED}
}

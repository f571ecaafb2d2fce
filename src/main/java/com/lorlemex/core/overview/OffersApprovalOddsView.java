/*
 * A compound LinearLayout inflates an approval-odds row, and showData chooses one of three
 * displays for an offer. An unregistered user or a null offer gets a tappable prompt that opens
 * credit-score registration. A user with a credit score gets a rating label and signal icon plus
 * an info dialog, and anyone else gets the estimated-savings part only. The rating string sets
 * both the label color and the icon through case-insensitive lookups, and each dialog goes through
 * one shared builder. showData depends on the child views that the constructor looks up.
 */
package com.lorlemex.core.overview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OffersApprovalOddsView extends LinearLayout {

    /**
     * The event name and the two property keys that trackInfoButtonClick sends when the
     * approval-odds info button is tapped.
     */
    private final String INFO_BUTTON_CLICK_EVENT_NAME = "ao_detailedinfoclick";
    private final String APPROVAL_ODDS_TEXT = "ao_value";
    private final String APPROVAL_ODDS_DIALOG_TEXT = "ao_dialogText";

    private LinearLayout approvalOddsLayout;
    private LinearLayout approvalOddsViewContainer;
    private TextView tvCardGetCreditScore;
    private TextView tvApprovalOdds;
    private ImageButton approvalOddsInfoButton;
    private ImageButton estimatedSavingsButton;
    private ImageView ivApprovalOddsSignalIcon;
    private LinearLayout estimatedSavingsContainer;
    private View verticalDivider;

    public OffersApprovalOddsView(Context context) {
        this(context, null);
    }

    public OffersApprovalOddsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each instance inflates its layout once, attached to
     * itself, and then looks up every child. Each later use of these fields needs the inflated
     * layout to contain these ids.
     */
    public OffersApprovalOddsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.offers_approval_odds, this, true);
        approvalOddsLayout = (LinearLayout) findViewById(R.id.approvalOddsLayout);
        tvCardGetCreditScore = (TextView) findViewById(R.id.tvCardGetCreditScore);
        tvApprovalOdds = (TextView) findViewById(R.id.tvApprovalOddsText);
        ivApprovalOddsSignalIcon = (ImageView) findViewById(R.id.ivApprovalOddsSignalStrength);
        approvalOddsInfoButton = (ImageButton) findViewById(R.id.ibApprovalOddsInfo);
        estimatedSavingsButton = (ImageButton) findViewById(R.id.ibGreatForInfo);
        verticalDivider = findViewById(R.id.vertical_divider);
        estimatedSavingsContainer = (LinearLayout) findViewById(R.id.estimatedSavingsContainer);
        approvalOddsViewContainer = (LinearLayout) findViewById(R.id.approvalOddsViewContainer);
    }

    /**
     * The unregistered-or-null check has to come first, because the later branches dereference
     * offer without checking it. The last branch changes nothing on the outer container, so it
     * keeps whatever visibility it had before.
     */
    public void showData(final Context context, boolean hasCreditScore, boolean userNotRegistered, final BUPOffer offer) {
        String approvalOdds;

        //If user not registered show the get credit score text
        if (userNotRegistered || offer == null) {
            approvalOddsViewContainer.setVisibility(VISIBLE);
            approvalOddsLayout.setVisibility(GONE);
            tvCardGetCreditScore.setVisibility(VISIBLE);

            tvCardGetCreditScore.setText(getFreeCreditScoreText(context));
            tvCardGetCreditScore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(
                            context, MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION);
                    context.startActivity(intent);
                }
            });
        } else if (hasCreditScore && (offer.getPersonalization() == null || hasApprovalOdds(offer.getPersonalization().getApprovalOdds()))) {
            //If user has credit score and approval odds (or pending personalization) display them
            approvalOddsLayout.setVisibility(VISIBLE);
            // This branch runs when the user has a credit score and either there is no
            // personalization or its odds are one of the five known ratings. For example, "Good"
            // lands here, while "Unknown" falls through to the savings-only branch.
            verticalDivider.setVisibility(VISIBLE);
            approvalOddsViewContainer.setVisibility(VISIBLE);
            // When personalization is present here, hasApprovalOdds has already ruled out null or
            // empty odds, so the pending fallback in practice covers only a missing
            // personalization.
            if (offer.getPersonalization() != null && !StringUtils.isEmpty(offer.getPersonalization().getApprovalOdds())) {
                approvalOdds = offer.getPersonalization().getApprovalOdds();
            } else {
                approvalOdds = context.getString(R.string.offers_pending);
            }
            // The pending text goes through the same color and icon lookups. Unless its text
            // matches a rating name, it gets the gray2 color and the poor icon.
            ivApprovalOddsSignalIcon.setImageResource(getApprovalOddsSignalIcon(approvalOdds));
            tvApprovalOdds.setText(approvalOdds);
            tvApprovalOdds.setTextColor(ContextCompat.getColor(context, getApprovalOddsColor(approvalOdds)));

            approvalOddsInfoButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int approvalOddsDialogMessage;
                    String approvalOddsValue;

                    // The click handler reads the personalization again when tapped instead of
                    // reusing the local approvalOdds. Because it uses isNotBlank, whitespace-only
                    // odds pick the no-odds message and report the literal text "null".
                    if (offer.getPersonalization() != null && StringUtils.isNotBlank(offer.getPersonalization().getApprovalOdds())) {
                        approvalOddsValue = offer.getPersonalization().getApprovalOdds();
                        approvalOddsDialogMessage = R.string.offers_approval_odds_message;
                    } else {
                        approvalOddsValue = "null";
                        approvalOddsDialogMessage = R.string.offers_no_approval_odds_message;
                    }

                    // The event is sent with the resolved message text before the dialog opens, so
                    // the event is sent whether or not the dialog is later shown.
                    trackInfoButtonClick(context, approvalOddsValue, context.getString(approvalOddsDialogMessage));

                    showApprovalOddsDialog(context, approvalOddsDialogMessage);
                }
            });
        } else {
            //Only display Estimate savings
            approvalOddsLayout.setVisibility(GONE);
            verticalDivider.setVisibility(GONE);
            // With the approval block gone, the savings container's left padding is set to zero
            // while the other three sides keep their values.
            estimatedSavingsContainer.setPadding(0, estimatedSavingsContainer.getPaddingTop(), estimatedSavingsContainer.getPaddingRight(), estimatedSavingsContainer.getPaddingBottom());
        }

        // Display Estimated savings
        if (offer != null && offer.getPersonalization() != null && offer.getPersonalization().getEstimatedSavings() != null) {
            // The savings block is shown only when estimated savings exist, and there is no else
            // to hide it. This also makes the outer container visible, including when the
            // savings-only branch ran.
            estimatedSavingsContainer.setVisibility(VISIBLE);
            approvalOddsViewContainer.setVisibility(VISIBLE);
        }

        // This listener is attached on every call, whichever branch ran and whether or not the
        // savings container is visible.
        estimatedSavingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEstimatedSavingsDialog(context);
            }
        });
    }

    /**
     * The check lowercases the input and matches it against five names. For example, "Very Good"
     * returns true, while "Very  Good" with two spaces or null returns false. The list is rebuilt
     * on every call.
     */
    public boolean hasApprovalOdds(String approvalOdds) {
        List<String> validApprovalOdds = new ArrayList<>();
        validApprovalOdds.addAll(Arrays.asList(
                "excellent",
                "very good",
                "good",
                "fair",
                "poor"));

        return approvalOdds != null && validApprovalOdds.contains(approvalOdds.toLowerCase());
    }

    /**
     * Builds the prompt text and underlines and colors the sub-phrase taken from
     * offers_free_credit_score. This requires that phrase to appear inside the full prompt string,
     * because its index becomes the span start.
     */
    private SpannableString getFreeCreditScoreText(Context context) {
        String freeCreditScoreTextUnspanned = context.getString(R.string.offers_free_credit_score);
        SpannableString freeCreditScoreText = new SpannableString(context.getString(
                R.string.offers_card_get_credit_score));
        int startIndex = freeCreditScoreText.toString().indexOf(freeCreditScoreTextUnspanned);
        // endIndex holds the phrase length, not an end position. For example, a 17-character
        // phrase found at index 9 gets spans from 9 to 26.
        int endIndex = freeCreditScoreTextUnspanned.length();

        // Creating the underline
        freeCreditScoreText.setSpan(new UnderlineSpan(),
                startIndex,
                startIndex + endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Creating the link color behavior
        freeCreditScoreText.setSpan(new
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.mint_m2t_blue)),
                startIndex,
                startIndex + endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return freeCreditScoreText;
    }

    /**
     * Colors are chosen case-insensitively, so "EXCELLENT" gives offers_excellent. "poor" and any
     * unmatched value fall to gray2, and the argument must not be null because toLowerCase is
     * called on it.
     */
    public int getApprovalOddsColor(String approvalOdds) {
        switch (approvalOdds.toLowerCase()) {
            case "excellent":
                return R.color.offers_excellent;
            case "very good":
                return R.color.offers_very_good;
            case "good":
                return R.color.offers_good;
            case "fair":
                return R.color.offers_fair;
            default:
                return R.color.gray2;
        }
    }

    /**
     * "very good" and "good" share one icon, and "poor" shares the poor icon with every unmatched
     * value. The argument must not be null.
     */
    public int getApprovalOddsSignalIcon(String approvalOdds) {
        switch (approvalOdds.toLowerCase()) {
            case "excellent":
                return R.drawable.ic_excellent_approval_odds;
            case "very good":
                return R.drawable.ic_good_approval_odds;
            case "good":
                return R.drawable.ic_good_approval_odds;
            case "fair":
                return R.drawable.ic_fair_approval_odds;
            case "poor":
            default:
                return R.drawable.ic_poor_approval_odds;
        }
    }

    /**
     * Builds an event with the fixed name and two properties, then sends it through the Reporter
     * instance obtained for this context.
     */
    private void trackInfoButtonClick(Context context, String eventNameValue, String approvalOddsDialogMessage) {
        Event event = new Event(INFO_BUTTON_CLICK_EVENT_NAME);
        event.addProp(APPROVAL_ODDS_TEXT, eventNameValue);
        event.addProp(APPROVAL_ODDS_DIALOG_TEXT, approvalOddsDialogMessage);
        Reporter.getInstance(context).reportEvent(event);
    }

    private void showApprovalOddsDialog(Context context, int message) {
        showDialog(context, R.string.offers_approval_odds_title, message);
    }

    private void showEstimatedSavingsDialog(Context context) {
        showDialog(context, R.string.estimated_savings_dialog_title, R.string.estimated_savings_dialog_message);
    }

    /**
     * The approval-odds and savings dialogs both use this builder: a fixed light alert theme, a
     * title and message given as string resource ids, and one close button that dismisses.
     */
    private void showDialog(Context context, int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert);

        builder.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}

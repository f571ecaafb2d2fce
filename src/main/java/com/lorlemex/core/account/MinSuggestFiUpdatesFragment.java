/*
 * Drives a conversation card that asks the user whether to add a detected financial institution.
 * getData takes the first stored suggestion, and drawFragment shows either the question or, after
 * a decline, an acknowledgement. While the question is shown, drawFragment registers the
 * MarkFiSuggested session runnable. onClick handles both answers: each deletes the suggestion,
 * reports the response to CardUtils and unregisters the runnable. A yes opens an add flow and
 * hides the card; a no blacklists the name, posts it to a Google Forms response and redraws in
 * place. onCreateView must run before drawFragment, because drawing reads rootView and the button
 * fields.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.SuggestedFiDao;
import com.lorlemex.data.mm.dto.SuggestedFiDto;
import com.lorlemex.data.service.DetectFiService;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.CardUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wantsToShow asks CardUtils whether this card should exist at all; shouldDrawFragment then draws
 * it only while the card is visible.
 */
public class MinSuggestFiUpdatesFragment extends BaseCardFragment implements View.OnClickListener, CardUtils.ConversationCard {

    private TextView noBtn;
    private TextView yesBtn;
    private SuggestedFiDto suggestedFiDto;
    private String fiNameToSuggest;
	/**
	 * Only the no button sets this; once it is true, drawFragment shows the acknowledgement and
	 * stops registering the runnable. Nothing in this class resets it.
	 */
	private boolean hasDeclinedOnce = false;

    /**
     * Key for the background form post, which is launched with action code 1.
     */
    private final static AsyncAction.Key actionKey = new AsyncAction.Key(MinSuggestFiUpdatesFragment.class, 0);
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conversation_card_updates_fragment, null);
        ImageView cardIconIV = (ImageView) rootView.findViewById(R.id.cc_icon);
        cardIconIV.setImageResource(R.drawable.mint_add_fi_icon);

        noBtn = (TextView) rootView.findViewById(R.id.no_button);
        yesBtn = (TextView) rootView.findViewById(R.id.yes_button);
        noBtn.setOnClickListener(this);
        yesBtn.setOnClickListener(this);

        hiddenByDefault = true;
        return rootView;
    }

    @Override
    public void getData() {
        List<SuggestedFiDto> suggestedFis = SuggestedFiDao.getInstance().getAllDtos();
        // Only the first suggestion is used. If the list is null or empty, suggestedFiDto becomes
        // null and fiNameToSuggest keeps its previous value, which is null on a first call.
        suggestedFiDto = (suggestedFis != null && suggestedFis.size() >= 1) ? suggestedFis.get(0) : null;
        if (suggestedFiDto != null) {
            fiNameToSuggest = suggestedFiDto.getFiName();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return isCardVisible();
    }

	@Override
	public void drawFragment() {
		View acknowledgementParent = rootView.findViewById(R.id.cc_ack_parent);
		TextView ackTV = (TextView)rootView.findViewById(R.id.cc_ack_text);

		View questionParent = rootView.findViewById(R.id.cc_text_parent);
		TextView quesTV = (TextView)rootView.findViewById(R.id.cc_text);
		if (hasDeclinedOnce) {
			questionParent.setVisibility(View.GONE);
			acknowledgementParent.setVisibility(View.VISIBLE);
			// Plain concatenation, so a null name appears as the text "null".
			ackTV.setText("Gotcha, we won't suggest that you add " + fiNameToSuggest + " to Mint.");
		} else {
			acknowledgementParent.setVisibility(View.GONE);
			questionParent.setVisibility(View.VISIBLE);
			quesTV.setGravity(Gravity.CENTER);
			yesBtn.setText(R.string.mint_min_suggested_fi_add);
			noBtn.setText(R.string.mint_min_suggested_fi_dont_add);
			String fiNameBold = "<b>" + fiNameToSuggest + "</b>";
			// Html.fromHtml turns the <b> and <br> tags into bold text and line breaks, so the
			// name appears bold on its own line.
			quesTV.setText(Html.fromHtml("We noticed you have an account with<br>"+ fiNameBold + ".<br><br>Would you like to add it to Mint?"));
		}
		// Every draw that shows the question registers the same singleton runnable. It records the
		// card as shown through CardUtils.suggestedFiCardShown, and is removed again once the user answers.
		if (!hasDeclinedOnce) {
			MarkFiSuggested.getInstance().addRunnable();
		}
	}
    
    @Override
	public boolean wantsToShow() {
		return CardUtils.shouldShowSuggestedFiCard();
	}

    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
		SuggestedFiDao dao = SuggestedFiDao.getInstance();
		if (clickedId == R.id.yes_button) {
			// The popular flag picks the path: a popular FI goes straight to the add activity with
			// its name, id and credential flag, and any other FI opens the FI list dialog seeded
			// with its name.
			if (suggestedFiDto.isPopular()) {
				trackButtonClick("Add Popular FI");
				Mixpanel.trackEvent("add account/start", "detect FI");
				// The popular path also blacklists the name in DetectFiService, the same call the
				// no path makes.
				DetectFiService.addToBlacklist(suggestedFiDto.getFiName());
				Intent intent = new Intent();
				intent.putExtra("fiName", suggestedFiDto.getFiName());
				intent.putExtra("fiId", suggestedFiDto.getId());
				intent.putExtra("provideCredentials", suggestedFiDto.isProvideCredentials());
				intent.putExtra("source", "detect FI");
				intent.setClassName(getActivity(), MintConstants.ACTIVITY_FI_ADD);
				startActivity(intent);
			} else {
				trackButtonClick("Add Non-Popular FI");
				MintUtils.launchFiListDialog(getActivity(), false, suggestedFiDto.getFiName(), "detect FI");
			}
			// The yes path hides the card; the no path leaves it visible so the acknowledgement
			// can show.
			setCardVisible(false);
			// The suggestion is removed from the DAO by id on both paths.
			dao.deleteId(suggestedFiDto.getId());
			CardUtils.suggestedFiCardResponded();
			MarkFiSuggested.getInstance().removeRunnable();
		} else if (clickedId == R.id.no_button) {
            trackButtonClick("Do Not Add FI");
			// This must be set before the drawFragment call below, so that the redraw shows the
			// acknowledgement and skips registering the runnable.
			hasDeclinedOnce = true;
            sendToGoogleDoc(fiNameToSuggest);
			// this is the case where user says they don't have that Fi
			DetectFiService.addToBlacklist(fiNameToSuggest);
			dao.deleteId(suggestedFiDto.getId());
			CardUtils.suggestedFiCardResponded();
			MarkFiSuggested.getInstance().removeRunnable();
			drawFragment();
		}
    }

    @Override
    protected String getMixpanelCardName() {
        return "suggested fi";
    }
    
    @Override
	public String getMixpanelLocation() {
		return "Suggested FI";
	}

    @Override
    protected long getMixpanelUniqueId() {
        // Falls back to 1 when no suggestion is loaded, so tracking always gets an id.
        return suggestedFiDto == null ? 1 : suggestedFiDto.getId();
    }

    // Posts the declined FI to a Google Forms spreadsheet
    private void sendToGoogleDoc(String fiName){
        // getUserId() must return non-null here, or toString throws before anything is posted.
        String userId = MintSharedPreferences.getUserId().toString();
        String appVersion = App.getDelegate().getFullVersion();
        String platform = "Android Phone";

        // Add parameters to a dictionary
        final Map<String, String> params = new HashMap<String, String>();
        // The form's field keys are used as given; each maps one value into the response.
        params.put("entry.1999914840", userId);
        params.put("entry.1361620002", fiName);
        params.put("entry.307516955", platform);
        params.put("entry.214263073", appVersion);

        final String url = "https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/formResponse";
        // The post runs through AsyncAction under actionKey with code 1, so onClick does not block
        // on the network.
        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
            public ResponseDto run() {
                SendToGoogleDocService service = new SendToGoogleDocService();
                return service.sendFeedbackToGoogleSpreadsheet(url, params);
            }
        });
    }


    /**
     * A lazily created singleton, so addRunnable and removeRunnable always hand CoreDelegate the
     * same object and a removal matches every earlier add.
     */
    public static class MarkFiSuggested implements Runnable {
        private static MarkFiSuggested instance = null;

        public static MarkFiSuggested getInstance() {
            if (instance == null) {
                instance = new MarkFiSuggested();
            }
            return instance;
        }

        public void addRunnable() {
            CoreDelegate.getInstance().addSessionRunnable(this);
        }

        public void removeRunnable() {
            CoreDelegate.getInstance().removeSessionRunnable(this);
        }

        @Override
        public void run() {
            CardUtils.suggestedFiCardShown();
        }
    }
}

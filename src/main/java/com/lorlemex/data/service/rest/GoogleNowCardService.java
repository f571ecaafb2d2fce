package com.lorlemex.data.service.rest;

import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.BudgetOverallDto;
import com.lorlemex.data.service.BudgetService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that send user spendable information to google now
 */
public class GoogleNowCardService extends RestService{

    private String nowUrl = "https://www.googleapis.com/now/v1/users/me/cards";
    private String authUrl = "https://accounts.google.com/o/oauth2/token";
    /**
     * The client and redirect of the sign-in page that GoogleAuthActivity opens; the code it gets
     * back is exchanged for tokens with the same two.
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    private static final String REDIRECT_URI = "https://developers.google.com/oauthplayground";
    /**
     * Static, so every instance sees the id from the last parsed response. updateUserCardData
     * depends on its own GET having set it.
     */
    private static String cardId;

    /**
     * Send spendable budget card to google now
     */
    public ResponseDto sendCard(){
        ResponseDto response;
        // Without a token no request is made, and OPERATION_FAILED is returned locally.
        if (!TextUtils.isEmpty(App.getDelegate().getGoogleToken())){
            try {
                // Sleep for 30 secs
                Log.w("MintNow", "Sleeping for 30 secs..");

                // 100*300 ms = 30,000 ms, the 30 seconds logged above. An interruption is only
                // logged, and the card is still sent.
                Thread.sleep(100*300);
            } catch (InterruptedException ex){
                Log.w("MintNow", "interrupted exception");
            }
            Log.i("MintNow", "sending card...");

            Map<String, Object> card = createBudgetCard(false, getCardData());
            response = makePostRequest(nowUrl, card);
        }else{
            // No access token
            response = new ResponseDto();
            response.setStatus(MintResponseStatus.OPERATION_FAILED);
            response.setMessage("No google access token found");
        }
        return response;
    }

    /**
     * Send a card built by the caller (the spending cards of MinGoogleNowFragment) to google now
     */
    public ResponseDto sendCard(Map<String, Object> card){
        return makePostRequest(nowUrl, card);
    }

    /**
     * Update user's transaction data availability to google
     * if there is no existing card, it will create a new card
     */
    public ResponseDto updateUserCardData(){
        ResponseDto response;
        if (!TextUtils.isEmpty(App.getDelegate().getGoogleToken())){
            try {
                // Sleep for 30 secs
                Log.w("MintNow", "Sleeping for 30 secs..");

                Thread.sleep(100*300);
            } catch (InterruptedException ex){
                Log.w("MintNow", "interrupted exception");
            }
            // check if there is card
            ResponseDto getCardsResponse = makeGetRequest(nowUrl, null);
            // Updates only when the GET succeeded and a card id is known. Otherwise a new card is
            // posted through sendCard, which sleeps another 30 seconds.
            if (getCardsResponse != null &&
                    getCardsResponse.getStatus() == MintResponseStatus.OPERATION_SUCCESS &&
                    !TextUtils.isEmpty(cardId)){
                // if there is any, update user's data status
                Log.i("MintNow", "updating card...");
                String updateCardUrl = nowUrl + "/" + cardId;
                Map<String, Object> updateMap = createBudgetCard(true, getCardData());
                response = makePutRequest(updateCardUrl, updateMap);
            }else{
                //if there is no existing card, create a new card
                response = sendCard();
            }
        }else{
            // No access token
            response = new ResponseDto();
            // Unlike sendCard, no message is set on this failure.
            response.setStatus(MintResponseStatus.OPERATION_FAILED);
        }
        return response;
    }

    /**
     * Has no token check. addHeaders simply omits Authorization when no token is present.
     */
    public ResponseDto deleteCardById(String cardId){
        String deleteUrl = nowUrl + "/" + cardId;
        return makeDeleteRequest(deleteUrl, null);
    }

    /**
     * Exchanges the authorization code of the Google sign-in page for tokens. The access token is
     * handed to the delegate, which the card calls send; the refresh token is the response's data.
     */
    public ResponseDto getGoogleRefreshToken(String authCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", authCode);
        params.put("client_id", CLIENT_ID);
        params.put("redirect_uri", REDIRECT_URI);
        params.put("grant_type", "authorization_code");
        return makePostRequest(authUrl, params);
    }

    @Override
    protected ResponseDto parseResponseByService(int taskId,
            JSONObject response) throws JSONException, InterruptedException {
        // the response holds a cardId, a list of cards or the tokens of a code exchange
        if (response != null){
            // A create response carries "cardId" at the top level. A list response carries
            // "cards", and only the first card is read. A token response carries "access_token".
            // Anything else, including a null response or an empty list, gives OPERATION_FAILED.
            if (response.has("cardId")){
                //new card created
                return parseCreateCardResponse(response);
            }else if (response.has("access_token")){
                // the code exchange of getGoogleRefreshToken
                return parseTokenResponse(response);
            }else if (response.has("cards")){
                JSONArray cards = response.getJSONArray("cards");
                if (cards.length() > 0){
                    JSONObject card = cards.getJSONObject(0);
                    if (card.has("cardId")){
                        return parseCreateCardResponse(card);
                    }
                }
            }
        }
        //if fail to parse
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    /**
     * The id goes both into the static field and into preferences. createBudgetCard reads the
     * preferences copy for updates.
     */
    private ResponseDto parseCreateCardResponse(JSONObject jsonObject) throws JSONException{
        // Store the returned cardId for future operations
        cardId = jsonObject.getString("cardId");
        Log.v("MintNow", "cardId is " + cardId);
        MintSharedPreferences.setNowBudgetCardId(cardId);
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        return responseDto;
    }

    private ResponseDto parseTokenResponse(JSONObject jsonObject) throws JSONException{
        App.getDelegate().setGoogleToken(jsonObject.getString("access_token"));
        ResponseDto responseDto = new ResponseDto();
        responseDto.setData(jsonObject.optString("refresh_token", null));
        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        return responseDto;
    }

    /**
     * Add required headers for API call
     */
    @Override
    protected boolean addHeaders(HttpURLConnection urlConnection){
        if (!TextUtils.isEmpty(App.getDelegate().getGoogleToken())){
            Log.d("MintNow", "google token is present");
            // The header value is the stored token exactly as held by the delegate, with nothing
            // prepended.
            urlConnection.setRequestProperty("Authorization", App.getDelegate().getGoogleToken());
        }
        urlConnection.setRequestProperty("Content-type", "application/json");
        return true;
    }

    private String getCardData(){
        BudgetOverallDto budgetDto = BudgetService.getOverallBudget();
        // percent used
        double percentageLeft = (budgetDto.getAmountBudgeted().doubleValue()
                - budgetDto.getAmountRemaining().doubleValue()) /
                budgetDto.getAmountBudgeted().doubleValue()*100.0;

        String cardData = "You've used up ";
        // a negative percentage is shown as 0
        String formattedPercentage = percentageLeft < 0.0 ? "0"
                : MintFormatUtils.formatCurrencyNoCentsNoDollarSign(percentageLeft);
        cardData += formattedPercentage;
        cardData += "% of your budget this month";
        return cardData;
    }

    private Map<String, Object> createBudgetCard(boolean isUpdate, String updateData){
        // Construct a JSON card object
        Map<String, Object> card = new HashMap<>();
        Map<String, Object> title = new HashMap<>();
        Map<String, Object> logo = new HashMap<>();
        Map<String, Object> tapAction = new HashMap<>();
        title.put("displayString", updateData);
        logo.put("url", "https://images.example/i/app_logos/icon.png");
        tapAction.put("urls", new String[] {"https://www.site.example", "android-app://com.lorlemex/mint/budgets"});
        card.put("title", title);
        card.put("logo", logo);
        card.put("tapAction", tapAction);

        // Set notify time
        Calendar calendar = Calendar.getInstance();
        // Only the hour is changed, so the current minutes and seconds carry over. Run at
        // 15:42:10, this starts at 07:42:10 and ends at 10:00:10 the same day, in the device's
        // default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        Map<String, Long> startTime = new HashMap<>();
        //card supporting epoch seconds
        startTime.put("seconds", calendar.getTimeInMillis()/1000);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        Map<String, Long> endTime = new HashMap<>();
        endTime.put("seconds", calendar.getTimeInMillis()/1000);
        Map<String, Map<String, Long>> time = new HashMap<>();

        time.put("startTime", startTime);
        time.put("endTime", endTime);

        Map<String, Object> timeRange = new HashMap<>();
        timeRange.put("timeRange", time);

        Map<String, Object> triggerCondition = new HashMap<>();
        List<Map<String, Object>> triggerConditions = new ArrayList<>();
        triggerConditions.add(timeRange);
        triggerCondition.put("inlineContexts", triggerConditions);

        Map<String, Object> justification = new HashMap<>();
        justification.put("displayString", "You're tracking your finances with Mint");

        Map<String, Object> content = new HashMap<>();
        content.put("genericCard", card);
        // The card is declared for en_US only.
        content.put("locales", new String[] {"en_US"});
        content.put("justification", justification);

        Map<String, Object> budgetCard = new HashMap<>();
        budgetCard.put("content", content);
        budgetCard.put("contexts", triggerCondition);

        // if this is to update an existing card
        if (isUpdate){
            budgetCard.put("cardId", MintSharedPreferences.getNowBudgetCardId());
        }
        return budgetCard;
    }
}

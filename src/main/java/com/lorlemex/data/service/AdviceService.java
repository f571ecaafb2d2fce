/*
 * Reports advice interactions to the server and fetches the outbound link for an advice offer.
 * Dismissal flags the AdviceDto locally and then posts its id. Tracking turns a list of advices,
 * an optional selected advice or offer, an event code and a screen placement into one request of
 * string parameters. The dismiss and tracking posts discard the server's answer, while
 * getAdviceLink returns it. Each request merges WebService.getLoginTokens with its own parameters
 * and goes to an endpoint under the delegate's base URL.
 */
package com.lorlemex.data.service;

import com.intuit.beyond.service.Offer;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.internal.StringUtil;

/**
 * The Class AdviceService.
 */
public class AdviceService {

        /**
         * Event codes for trackAdvice, compared by value; any other code leaves the event and
         * format parameters unset.
         */
        public static int kAdviceListViewedEventType = 1;
        public static int kAdviceDetailsViewedEventType = 2;
        public static int kAdviceClickEventType = 3;

        /**
         * Dismiss advice.
         * 
         * @param dto
         *                the dto
         */
        public static void dismissAdvice(AdviceDto dto) {
                // The local flag is set before the request and stays set whatever the server
                // answers, since the request's result is not read.
                dto.setIgnored(true);
                markAdviceDismissed(Long.toString(dto.getUserAdviceId()));
        }

        /**
         * Track advice.
         * 
         * @param dtos
         *                the dtos
         * @param eventType
         *                the event type
         * @param selectedDto
         *                the selected dto
         * @param screenName
         *                the screen name
         * @param placementIndex
         *                the placement index
         */
        public static void trackAdvice(List<AdviceDto> dtos, int eventType, AdviceDto selectedDto, String screenName,
                        int placementIndex) {
                // Same tracking with no offer, so the offer id and campaign come from selectedDto
                // when it is given.
                trackAdvice(dtos, eventType, selectedDto, null, screenName, placementIndex);
        }

        /**
         * Track advice.
         * 
         * @param dtos
         *                the dtos
         * @param eventType
         *                the event type
         * @param selectedDto
         *                the selected dto
         * @param selectedOffer
         *                the selected offer
         * @param screenName
         *                the screen name
         * @param placementIndex
         *                the placement index
         */
        public static void trackAdvice(List<AdviceDto> dtos, int eventType, AdviceDto selectedDto,
                        Offer selectedOffer, String screenName, int placementIndex) {
                Map<String, String> args = new HashMap<String, String>();
                List<String> userAdviceIds = new ArrayList<String>();
                // Null entries are skipped, so for ids 7 and 9 the parameter is "7,9". A null or
                // empty list sends no userAdviceIds at all, but a non-empty list of only nulls
                // still sends the key with nothing joined.
                if (dtos != null && dtos.size() > 0) {
                        for (AdviceDto dto : dtos) {
                                if (dto != null) {
                                        userAdviceIds.add(Long.toString(dto.getUserAdviceId()));
                                }
                        }
                        args.put("userAdviceIds", StringUtil.join(userAdviceIds, ","));
                }
                args.put("source", getSource(screenName, placementIndex));
                // An offer takes precedence over the selected advice for offerIds. The campaign is
                // sent only when the advice, not an offer, supplies the id.
                if (selectedOffer != null) {
                        args.put("offerIds", String.valueOf(selectedOffer.getId()));
                } else if (selectedDto != null) {
                        args.put("offerIds", String.valueOf(selectedDto.getOfferId()));
                        args.put("campaign", selectedDto.getCampaignName());
                }
                // A list view and a details view share the event "view" and differ only by format;
                // a click carries no format.
                if (eventType == kAdviceListViewedEventType) {
                        args.put("event", "view");
                        args.put("format", "list");
                } else if (eventType == kAdviceDetailsViewedEventType) {
                        args.put("event", "view");
                        args.put("format", "details");
                } else if (eventType == kAdviceClickEventType) {
                        args.put("event", "click");
                }
                markAdviceViewed(args);
        }

        /**
         * Gets the source.
         * 
         * @param screenName
         *                the screen name
         * @param placementIndex
         *                the placement index
         * @return the source
         */
        public static String getSource(String screenName, int placementIndex) {
                // For a tablet, screen "Overview" and index 2, this yields
                // "App_Android_AndroidTablet_Overview_2"; a null screen name is appended as the
                // text "null".
                StringBuilder source = new StringBuilder();
                source.append("App_");
                source.append("Android_");
                source.append(DataUtils.isTablet() ? "AndroidTablet" : "AndroidPhone").append("_");
                source.append(screenName).append("_");
                source.append((placementIndex));
                return source.toString();
        }

        /**
         * Mark advice dismissed.
         * 
         * @param userAdviceId
         *                the user advice id
         */
        public static void markAdviceDismissed(String userAdviceId) {
                Map<String, String> args = WebService.getLoginTokens();
                args.put("userAdviceId", userAdviceId);
                WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileDismissAdvice.xevent", args, false);
        }

        /**
         * Mark advice viewed.
         * 
         * @param args
         *                the args
         */
        private static void markAdviceViewed(Map<String, String> args) {
                Map<String, String> loginTokens = WebService.getLoginTokens();
                // Tracking parameters are added over the login tokens, so a key present in both
                // takes the tracking value.
                loginTokens.putAll(args);
                WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileAdviceTracking.xevent", loginTokens, false);
        }

        /**
         * Gets the advice link.
         * 
         * @param dto
         *                the dto
         * @return the advice link
         */
        public static ResponseDto getAdviceLink(AdviceDto dto) {
                String json = "";
                try {
                        // Builds a one-element JSON array holding a request object with a fixed
                        // service name, an id taken from the current time in milliseconds, and
                        // args carrying the device source, offer id and campaign. The array's text
                        // is sent as the single input parameter.
                        JSONObject argObj = new JSONObject();
                        if (DataUtils.isTablet()) {
                                argObj.put("source", "APAD");
                        } else {
                                argObj.put("source", "APHONE");
                        }
                        argObj.put("offerId", dto.getOfferId());
                        argObj.put("campaign", dto.getCampaignName());
                        JSONObject reqObj = new JSONObject();
                        reqObj.put("service", "MintLeavingService");
                        reqObj.put("id", String.valueOf(new Date().getTime()));
                        reqObj.put("args", argObj);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(reqObj);

                        json = jsonArray.toString();
                } catch (JSONException e) {
                }
                Map<String, String> args = WebService.getLoginTokens();
                args.put("input", json);
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", args, true);
        }

}

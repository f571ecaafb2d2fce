/*
 * Reads stored advice, marks advice dismissed and reports view or click events to the web service.
 * trackAdvice joins the advice ids, offer ids and campaign names into comma-separated strings. It
 * then adds request parameters chosen by the event type.
 */
package com.lorlemex.service;

import android.content.Context;

import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dto.AdviceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.internal.StringUtil;

public class MintAdviceService {
	
	/**
	 * Event type codes accepted by trackAdvice. Any other value sends only the id list, with no
	 * event parameter.
	 */
	public static int kAdviceListViewedEventType = 1;
	public static int kAdviceDetailsViewedEventType = 2;
	public static int kAdviceClickEventType = 3;

	public static List<AdviceDTO> getAdvices(Context context) {
		return AdviceDao.getAdvice(context);
	}
	
	public static void dismissAdvice(Context context, AdviceDTO advice) {
		// The flag is set on the caller's object before the server call, so it stays set even if
		// that call throws.
		advice.setIgnored(true);
		WebService.markAdviceDismissed(context, Long.toString(advice.getUserAdviceId()));
	}
	
	public static void trackAdvice(Context context, List<AdviceDTO> adviceDtos, int eventType) {
		Map<String, String> params = new HashMap<String, String>();
		String adviceIdsString = null;
		String offerIdsString = null;
		String campaignNameString = null;
		List<String> adviceIdList = new ArrayList<String>();
		List<String> offerIdList = new ArrayList<String>();
		List<String> campaignList = new ArrayList<String>();
		
		// With an empty list, userAdviceIds is left out and the joined strings stay null. Details
		// and click events then put null offerIds and campaign values.
		if (adviceDtos.size() > 0) {
			for (AdviceDTO advice : adviceDtos) {
				adviceIdList.add(Long.toString(advice.getUserAdviceId()));
				offerIdList.add(Long.toString(advice.getOfferId()));
				campaignList.add(advice.getCampaignName());
			}
			
			// For advice ids 5 and 9 this gives "5,9".
			adviceIdsString = StringUtil.join(adviceIdList, ",");
			offerIdsString = StringUtil.join(offerIdList, ",");
			campaignNameString = StringUtil.join(campaignList, ",");
			
			params.put("userAdviceIds", adviceIdsString);
		}
		
		if (eventType == kAdviceListViewedEventType) {
			params.put("event", "view");
			params.put("format", "list");
		} else if (eventType == kAdviceDetailsViewedEventType) {
			params.put("event", "view");
			params.put("format", "details");
			params.put("offerIds", offerIdsString);
			params.put("campaign", campaignNameString);
		} else if (eventType == kAdviceClickEventType) {
			params.put("event", "click");
			params.put("offerIds", offerIdsString);
			params.put("campaign", campaignNameString);
		}
		WebService.markAdviceViewed(context, params);
	}
}

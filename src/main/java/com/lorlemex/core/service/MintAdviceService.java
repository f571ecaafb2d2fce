/*
 * Static helpers for advice: reading stored advice, dismissing one, and reporting view or click
 * events to the web service. trackAdvice joins the advice ids, offer ids and campaign names into
 * comma-separated strings and chooses the request parameters by event type.
 */
package com.lorlemex.core.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlemex.core.dao.AdviceDao;
import com.lorlemex.core.dto.AdviceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.internal.StringUtil;

/**
 * Wrapper around all offer web service methods used for reporting
 */
public class MintAdviceService {

	/**
	 * Event codes for trackAdvice's eventType; any other value sends at most userAdviceIds.
	 */
	public static int kAdviceListViewedEventType = 1;
	public static int kAdviceDetailsViewedEventType = 2;
	public static int kAdviceClickEventType = 3;

	public static List<AdviceDTO> getAdvices(Context c) {
		return AdviceDao.getAdvice(c);
	}

	public static void dismissAdvice(AdviceDTO advice, Fragment f) {
		dismissAdvice(f.getActivity(), advice);
	}

	public static void dismissAdvice(Context c, AdviceDTO advice) {
		// The dto is marked ignored locally before the server is told.
		advice.setIgnored(true);
		WebService.markAdviceDismissed(c, Long.toString(advice.getUserAdviceId()));
	}

	public static void trackAdvice(Context c, List<AdviceDTO> adviceDtos, int eventType) {
		Map<String, String> params = new HashMap<String, String>();

		String offerIdsString = null;
		String campaignNameString = null;
		List<String> adviceIdList = new ArrayList<String>();
		List<String> offerIdList = new ArrayList<String>();
		List<String> campaignList = new ArrayList<String>();

		// With an empty list, no userAdviceIds entry is added, and the offer and campaign strings
		// stay null; for known event types they are still put as null.
		if (adviceDtos.size() > 0) {
			for (AdviceDTO a : adviceDtos) {
				adviceIdList.add(Long.toString(a.getUserAdviceId()));
				offerIdList.add(Long.toString(a.getOfferId()));
				campaignList.add(a.getCampaignName());
			}
			// Ids 5 and 9 give "5,9"; the three lists stay index-aligned, one entry per advice.
			String adviceIdsString = StringUtil.join(adviceIdList, ",");
			offerIdsString = StringUtil.join(offerIdList, ",");
			campaignNameString = StringUtil.join(campaignList, ",");

			params.put("userAdviceIds", adviceIdsString);
		}

		// 0ur request parameters will vary based on the event type we're
		// reporting
		if (eventType == kAdviceListViewedEventType) {
			params.put("event", "view");
			params.put("offerIds", offerIdsString);
			params.put("format", "list");
			params.put("campaign", campaignNameString);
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

		// Unknown event types still send the request.
		WebService.markAdviceViewed(c, params);
	}
}

/*
 * Mutable holder for one advice item: its identifiers, priority, viewed and ignored flags, display
 * text, creation time and three links. Each getter returns exactly the reference its setter
 * stored, with no defaults beyond Java's zero, false and null, and no checks on the values.
 */
package com.lorlemex.dto;

import java.net.URI;
import java.util.Date;

public class AdviceDTO {

	private long adviceVersionedId;
	private long userAdviceId;
	private long offerId;
	private long priority;
	/**
	 * Both flags start false and are set independently; nothing here prevents an item from being
	 * both viewed and ignored.
	 */
	private boolean isViewed;
	private boolean isIgnored;
	private String headline;
	private String body;
	private String callToAction;
	private String campaignName;
	/**
	 * The Date is kept by reference, so changing it after setCreationTime or after getCreationTime
	 * also changes the stored value.
	 */
	private Date creationTime;
	/**
	 * Links are held as parsed URIs, so turning a string into a URI is up to whoever calls the
	 * setter. The two offer links are independent of each other.
	 */
	private URI offerLink;
	private URI offerLink2;
	private URI largeImageUrl;

	public long getAdviceVersionedId() {
		return adviceVersionedId;
	}

	public void setAdviceVersionedId(long adviceVersionedId) {
		this.adviceVersionedId = adviceVersionedId;
	}

	public long getUserAdviceId() {
		return userAdviceId;
	}

	public void setUserAdviceId(long userAdviceId) {
		this.userAdviceId = userAdviceId;
	}

	public long getOfferId() {
		return offerId;
	}

	public void setOfferId(long offerId) {
		this.offerId = offerId;
	}

	public long getPriority() {
		return priority;
	}

	public void setPriority(long priority) {
		this.priority = priority;
	}

	public boolean isViewed() {
		return isViewed;
	}

	public void setViewed(boolean isViewed) {
		this.isViewed = isViewed;
	}

	public boolean isIgnored() {
		return isIgnored;
	}

	public void setIgnored(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public URI getOfferLink() {
		return offerLink;
	}

	public void setOfferLink(URI offerLink) {
		this.offerLink = offerLink;
	}

	public URI getOfferLink2() {
		return offerLink2;
	}

	public void setOfferLink2(URI offerLink2) {
		this.offerLink2 = offerLink2;
	}

	public URI getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(URI largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

}

/*
 * Holds one advice or offer item as a mutable record: its text, links, image URLs, viewed, ignored
 * and seen flags, and integer codes for type, display mode, placements and positions. Most setters
 * report whether they changed the field, but setId and setUserAdviceId write without reporting.
 * Natural ordering puts unviewed items first, then higher priority, then newer creation time. The
 * headline doubles as an encoded hotspot descriptor: the text before its first comma is split on
 * underscores and cached, and the hotspot getters read the screen, position, layout and headline
 * from that cached array.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.net.URI;
import java.util.Date;

public class AdviceDto extends AbstractDto implements Comparable<AdviceDto> {
    //Members that mirror DB fields
    private long userAdviceId;
    private long adviceVersionedId;
    private long offerId;
    private long priority;
    private boolean isViewed;
    private boolean isIgnored;
    private boolean isSeen;
    private String headline;
    private String body;
    private String callToAction;
    private String campaignName;
    private Date creationTime;
    private URI offerLink;
    private URI offerLink2;
    private URI largeImageUrl;
    private URI extraLargeImageUrl;
    private int adviceType;
    private int displayMode;
    private int placements;
    private int positions;
    private String advertiserDisclosure;

    //Non-DB fields
    private String[] hotspotParts;
    /**
     * Codes for adviceType; nothing in this class checks adviceType against them.
     */
    public static final int TYPE_ADVICE = 0;
    public static final int TYPE_UNKNOWN = 1;
    public static final int TYPE_WELCOME_MAT = 2;
    public static final int TYPE_HOTSPOT = 3;
    public static final int TYPE_NATIVEHS = 4;
    public static final int TYPE_TXN_LIST = 5;

    public AdviceDto() {}

    /**
     * Assigns every DB-mirroring field directly. hotspotParts starts null and is filled from the
     * headline the first time a hotspot getter runs.
     */
    public AdviceDto(
            long userAdviceId,
            long adviceVersionedId,
            long offerId,
            long priority,
            boolean isViewed,
            boolean isIgnored,
            boolean isSeen,
            String headline,
            String body,
            String callToAction,
            String campaignName,
            Date creationTime,
            URI offerLink,
            URI offerLink2,
            URI largeImageUrl,
            URI extraLargeImageUrl,
            int adviceType,
            int displayMode,
            int placements,
            int positions,
            String advertiserDisclosure)
    {
        this.userAdviceId = userAdviceId;
        this.adviceVersionedId = adviceVersionedId;
        this.offerId = offerId;
        this.priority = priority;
        this.isViewed = isViewed;
        this.isIgnored = isIgnored;
        this.isSeen = isSeen;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.campaignName = campaignName;
        this.creationTime = creationTime;
        this.offerLink = offerLink;
        this.offerLink2 = offerLink2;
        this.largeImageUrl = largeImageUrl;
        this.extraLargeImageUrl = extraLargeImageUrl;
        this.adviceType = adviceType;
        this.displayMode = displayMode;
        this.placements = placements;
        this.positions = positions;
        this.advertiserDisclosure = advertiserDisclosure;
    }

    //Public members that mirror DB fields
    @Override
    public long getId() {
        // The id exposed through AbstractDto is userAdviceId, so setId and setUserAdviceId write
        // the same field.
        return userAdviceId;
    }

    @Override
    public void setId(final long id) {
        this.userAdviceId = id;
    }

    public long getUserAdviceId() {
        return userAdviceId;
    }

    /**
     * Unlike the other setters, this one returns nothing and always assigns.
     */
    public void setUserAdviceId(final long userAdviceId) {
        this.userAdviceId = userAdviceId;
    }

    public long getAdviceVersionedId() {
        return adviceVersionedId;
    }

    /**
     * The primitive setters here compare with == and return true only when the value changes.
     */
    public boolean setAdviceVersionedId(final long adviceVersionedId) {
        if (this.adviceVersionedId == adviceVersionedId) {
            return false;
        }
        this.adviceVersionedId = adviceVersionedId;
        return true;
    }

    public long getOfferId() {
        return offerId;
    }

    public boolean setOfferId(final long offerId) {
        if (this.offerId == offerId) {
            return false;
        }
        this.offerId = offerId;
        return true;
    }

    public long getPriority() {
        return priority;
    }

    public boolean setPriority(final long priority) {
        if (this.priority == priority) {
            return false;
        }
        this.priority = priority;
        return true;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public boolean setViewed(boolean isViewed) {
        if (this.isViewed == isViewed) {
            return false;
        }
        this.isViewed = isViewed;
        return true;
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    public boolean setIgnored(boolean isIgnored) {
        if (this.isIgnored == isIgnored) {
            return false;
        }
        this.isIgnored = isIgnored;
        return true;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public boolean setSeen(boolean isSeen) {
        if (this.isSeen == isSeen) {
            return false;
        }
        this.isSeen = isSeen;
        return true;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Returns false for an equal headline; otherwise it stores the new value and clears the cached
     * hotspot parts.
     */
    public boolean setHeadline(final String headline) {
        if (equals(this.headline, headline)) {
            return false;
        }
        this.headline = headline;
        // Dropping the cache makes the next hotspot getter split the new headline; without this
        // the getters would keep returning parts of the old one.
        this.hotspotParts = null;
        return true;
    }

    public String getBody() {
        return body;
    }

    public boolean setBody(final String body) {
        if (equals(this.body, body)) {
            return false;
        }
        this.body = body;
        return true;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public boolean setCallToAction(final String callToAction) {
        if (equals(this.callToAction, callToAction)) {
            return false;
        }
        this.callToAction = callToAction;
        return true;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public boolean setCampaignName(final String campaignName) {
        if (equals(this.campaignName, campaignName)) {
            return false;
        }
        this.campaignName = campaignName;
        return true;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public boolean setCreationTime(final Date creationTime) {
        if (equals(this.creationTime, creationTime)) {
            return false;
        }
        this.creationTime = creationTime;
        return true;
    }

    public URI getOfferLink() {
        return offerLink;
    }

    public boolean setOfferLink(final URI offerLink) {
        if (equals(this.offerLink, offerLink)) {
            return false;
        }
        this.offerLink = offerLink;
        return true;
    }

    public URI getOfferLink2() {
        return offerLink2;
    }

    public boolean setOfferLink2(final URI offerLink2) {
        if (equals(this.offerLink2, offerLink2)) {
            return false;
        }
        this.offerLink2 = offerLink2;
        return true;
    }

    public URI getLargeImageUrl() {
        return largeImageUrl;
    }

    public boolean setLargeImageUrl(final URI largeImageUrl) {
        if (equals(this.largeImageUrl, largeImageUrl)) {
            return false;
        }
        this.largeImageUrl = largeImageUrl;
        return true;
    }

    public URI getExtraLargeImageUrl() {
        return extraLargeImageUrl;
    }

    public boolean setExtraLargeImageUrl(final URI extraLargeImageUrl) {
        if (equals(this.extraLargeImageUrl, extraLargeImageUrl)) {
            return false;
        }
        this.extraLargeImageUrl = extraLargeImageUrl;
        return true;
    }

    public int getAdviceType() {
        return adviceType;
    }

    public boolean setAdviceType(final int adviceType) {
        if (this.adviceType == adviceType) {
            return false;
        }
        this.adviceType = adviceType;
        return true;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean setDisplayMode(final int displayMode) {
        if (this.displayMode == displayMode) {
            return false;
        }
        this.displayMode = displayMode;
        return true;
    }

    /**
     * True only when displayMode is 1; any other mode returns false.
     */
    public boolean isForceWebView() {
        return 1 == displayMode;
    }

    /**
     * Viewed items sort after unviewed ones. With equal view state, higher priority comes first
     * (priority 5 before 2), then the newer creationTime. Both creation times must be non-null
     * when view state and priority tie.
     */
    @Override
    public int compareTo(final AdviceDto dto) {
        if (isViewed != dto.isViewed()) {
            return isViewed ? 1 : -1;
        } else if (priority != dto.getPriority()) {
            return priority > dto.getPriority() ? -1 : 1; //higher number means higher priority
        } else {
            return dto.getCreationTime().compareTo(creationTime); //more recently created have higher priority
        }
    }

    /**
     * Splits the headline on first use and returns the part count, or 0 when headline is null.
     * Example: headline "hs_home_2_1_Save more,extra" gives "hs_home_2_1_Save more", which splits
     * into 5 parts: hs, home, 2, 1 and "Save more".
     */
    private int getHotspotParts() {
        if (headline == null) {
            return 0;
        }
        if (hotspotParts == null) {
            // Only the text before the first comma is used; with no comma, the whole headline is
            // split.
            final String[] firstHalf = headline.split(",");
            hotspotParts = firstHalf[0].split("_");
        }
        return hotspotParts.length;
    }

    /**
     * Returns the second underscore part, "home" in the example, or null when there are fewer than
     * two parts.
     */
    public String getHotspotScreen() {
        return getHotspotParts() > 1 ? hotspotParts[1] : null;
    }

    /**
     * Parses the third part as an int, 2 in the example; returns -1 when that part is missing or
     * is not a number.
     */
    public int getHotspotPosition() {
        if (getHotspotParts() > 2) {
            try {
                return Integer.parseInt(hotspotParts[2]);
            } catch (final NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Parses the fourth part as an int. It returns 0 when there are fewer than four parts but -1
     * when the part is present and not a number, so callers can tell a missing value from a
     * malformed one.
     */
    public int getHotspotLayout() {
        if (getHotspotParts() > 3) {
            try {
                return Integer.parseInt(hotspotParts[3]);
            } catch (final NumberFormatException e) {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the last part. For a headline without underscores, that is the whole text before the
     * comma.
     */
    public String getHotspotHeadline() {
        return getHotspotParts() > 0 ? hotspotParts[hotspotParts.length - 1] : null;
    }

    public int getPlacements() {
        return placements;
    }

    public boolean setPlacements(final int placements) {
        if (this.placements == placements) {
            return false;
        }
        this.placements = placements;
        return true;
    }

    public int getPositions() {
        return positions;
    }

    public boolean setPositions(final int positions) {
        if (this.positions == positions) {
            return false;
        }
        this.positions = positions;
        return true;
    }

    public String getAdvertiserDisclosure() {
        return advertiserDisclosure;
    }

    /**
     * Returns false for the same reference, including both null, or for a non-null value equal to
     * the current one; otherwise it stores the value and returns true.
     */
    public boolean setAdvertiserDisclosure(final String advertiserDisclosure) {
        if (this.advertiserDisclosure == advertiserDisclosure ||
                (advertiserDisclosure != null && advertiserDisclosure.equals(this.advertiserDisclosure))) {
            return false;
        }
        this.advertiserDisclosure = advertiserDisclosure;
        return true;
    }
}

/*
 * Defines the advice table's column names, positional idx constants and SQL column definitions,
 * served from one lazily created instance. No column is marked encrypted: getEncryptedSet returns
 * null rather than an empty set, so callers must allow for null.
 */
package com.lorlemex.data.db;

import java.util.Set;

public class AdviceSchema extends Schema {
    public static final String name = "advice";

    public static final int idxUserId = 0;
    public static final int idxOfferId = 1;
    public static final int idxPriority = 2;
    public static final int idxIsIgnored = 3;
    public static final int idxIsViewed = 4;
    public static final int idxHeadline = 5;
    public static final int idxBody = 6;
    public static final int idxCallToAction = 7;
    public static final int idxCampaignName = 8;
    public static final int idxCreationTime = 9;
    public static final int idxOfferLink = 10;
    public static final int idxOfferLink2 = 11;
    public static final int idxLargeImageUrl = 12;
    public static final int idxExtraLargeImageUrl = 13;
    public static final int idxVersionedId = 14;
    public static final int idxIsSeen = 15;
    public static final int idxAdviceType = 16;
    public static final int idxDisplayMode = 17;
    public static final int idxPlacements = 18;
    public static final int idxPositions = 19;
    public static final int idxAdvertiserDisclosure = 20;

    /**
     * Some stored names differ from their idx constant names, such as advicePriority at
     * idxPriority and adviceVersionedId at idxVersionedId; positions are what match.
     */
    public static final String[] columns = {"id", "offerId", "advicePriority", "isIgnored", "isViewed", "headline",
            "body", "callToAction", "campaignName", "creationTime", "offerLink", "offerLink2", "largeImageURL",
            "extraLargeImageURL", "adviceVersionedId", "isSeen", "adviceType", "displayMode", "placements",
            "positions", "advertiserDisclosure"};

    /**
     * The key is declared by a trailing PRIMARY KEY('id') table constraint while id carries its
     * own ON CONFLICT REPLACE clause; names here are quoted with single quotes rather than
     * backticks.
     */
    public final static String[] creationCommands = { "'id' bigint NOT NULL ON CONFLICT REPLACE", "'offerId' bigint NOT NULL"
            , "'advicePriority' int NOT NULL", "'isIgnored' int", "'isViewed' int", "'headline' varchar NOT NULL"
            , "'body' varchar NOT NULL", "'callToAction' varchar NOT NULL", "'creationTime' datetime NOT NULL"
            , "'offerLink' varchar", "'offerLink2' varchar", "'largeImageURL' varchar NOT NULL", "'extraLargeImageURL' varchar NOT NULL"
            , "'campaignName' varchar", "'adviceVersionedId' bigint NOT NULL", "'isSeen' int",  "'adviceType' int", "'displayMode' int"
            , "'placements' int", "'positions' int", "'advertiserDisclosure' varchar" , "PRIMARY KEY('id')"};

    private static AdviceSchema instance;

    /**
     * The first call constructs the instance and later calls return it.
     */
    public static AdviceSchema getInstance() {
        if (instance == null) {
            instance = new AdviceSchema();
        }
        return instance;
    }

    public  String[] getColumnNames() {
        return columns;
    }

    public  String[] getCreationCommands() {
        return creationCommands;
    }

    /**
     * Null signals that no advice column is encrypted.
     */
    public Set<String> getEncryptedSet() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}

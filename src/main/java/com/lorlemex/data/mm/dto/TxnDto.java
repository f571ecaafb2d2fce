/*
 * Holds one transaction's editable fields. Each setter that returns boolean reports whether the
 * stored value actually changed, so callers can tell a real edit from a no-op. The id packs a
 * server id in its low 62 bits and a transaction type in its top two bits; the static buildId,
 * getServerId and getTxnType helpers read and write those parts. Several boolean states and a
 * two-bit manual transaction type share the single flags int through the private mask helpers.
 * compareTo orders transactions newest first, then breaks ties on split parent id, amount and
 * description.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Describes a transaction and enables caching/editing. 
 */
public class TxnDto extends AbstractDto implements Comparable<TxnDto> {

    // transaction types, max 4
    public static final int TXN_TYPE_BANK = 0;
    public static final int TXN_TYPE_INVEST = 1;
    public static final int TXN_TYPE_LOAN = 2;

    /**
     * These public manual-type codes are not the stored bits. getManualTxnType and
     * setManualTxnType translate them to and from the FLAG_MANUAL_TXN_TYPE_* patterns, so the two
     * sets must not be mixed.
     */
    public static final int MANUAL_TXN_TYPE_NONE = 0;
    public static final int MANUAL_TXN_TYPE_CASH = 1;
    public static final int MANUAL_TXN_TYPE_CHECK = 2;
    public static final int MANUAL_TXN_TYPE_CREDIT = 3;

    /**
     * The single-bit flags start at 0x10, above the bits 0x4 and 0x8 that hold the manual
     * transaction type, so setting one of them never disturbs the other.
     */
    private static final int FLAG_PENDING = 0x10;
    private static final int FLAG_DUPLICATE = 0x20;
    private static final int FLAG_CATEGORY = 0x40;
    private static final int FLAG_MERCHANT = 0x80;
    private static final int FLAG_SOFT_DELETED = 0x100;
    private static final int FLAG_SPLIT_PARENT = 0x200;
    private static final int FLAG_PERCENT = 0x400;
    private static final int FLAG_MY_MT_SPLIT = 0x1000;

    // all possible values are included
    private static final int MASK_MANUAL_TXN_TYPE = 0xc;
    /**
     * CREDIT sets both bits of the mask at once, so hasFlag(0x4) is also true for a credit entry;
     * read this field through getManualTxnType, not by testing single bits.
     */
    private static final int FLAG_MANUAL_TXN_TYPE_CASH = 0x4;
    private static final int FLAG_MANUAL_TXN_TYPE_CHECK = 0x8;
    private static final int FLAG_MANUAL_TXN_TYPE_CREDIT = 0xc;

    private BigDecimal amount;
    private Date datePosted;
    private String description;

    private long categoryId;
    private long inferredCategoryId;
    private String categoryName;
    private long accountId;

    private CategoryDto.CategoryFamily categoryFam;

    private int mtCheckNumber;
    private BigDecimal longitude;
    private BigDecimal latitude;

    private String origDescription;
    private Date originalDatePosted;
    private long[] tagIds;
    private String userNote;
    /**
     * Starts at zero rather than null, unlike amount, so a fresh transaction already has a usable
     * percentage.
     */
    private BigDecimal percentage = new BigDecimal(0);
    private int accuracy;
    private long splitParentId;

    private boolean isLinkedToRule;
    private Long transactionDescriptionRuleId;
    private boolean hasAttachment;
    private String attachmentUri;
    private String thumbnailUri;
    private String mintDescription;

    private String yodDesc;

    /**
     * Bits 62 and 63 carry the transaction type and the remaining bits carry the server id; see
     * buildId.
     */
    private long id; // productID | transactionType
    private int flags;
    private long parentCategoryId;


    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Rewrites only the top two bits of id and keeps the server id. Types above 3 lose their
     * higher bits, e.g. 5 is stored as 1.
     */
    public void setTxnType(int txnType) {
        id = buildId(id, txnType);
    }

    public long getServerId() {
        return getServerId(id);
    }

    public int getTxnType() {
        return getTxnType(id);
    }

    /**
     * Only INVEST and LOAN give false; BANK and the value 3, which the two id bits can also hold,
     * give true.
     */
    public boolean isBankCc() {
        int type = getTxnType();
        switch (type) {
            case TXN_TYPE_BANK:
                return true;
            case TXN_TYPE_INVEST:
            case TXN_TYPE_LOAN:
                return false;
        }
        return true;
    }

    /**
     * Names the type held in the id for the REST call; the value 3 has no name and yields an empty
     * string.
     */
    public String getTxnTypeStringForRestCall() {
        int type = getTxnType();
        switch (type) {
            case TxnDto.TXN_TYPE_BANK:
                return "CashAndCreditTransaction";
            case TxnDto.TXN_TYPE_INVEST:
                return "InvestmentTransaction";
            case TxnDto.TXN_TYPE_LOAN:
                return "LoanTransaction";
            default:
                return "";
        }
    }

    /**
     * Same mapping as the REST variant but with short names; the value 3 again yields an empty
     * string.
     */
    public String getTxnTypeString() {
        int type = getTxnType();
        switch (type) {
            case TXN_TYPE_BANK:
                return "BANKCC";
            case TXN_TYPE_INVEST:
                return "INVESTMENT";
            case TXN_TYPE_LOAN:
                return "LOAN";
            default:
                return "";
        }
    }

    /**
     * Accepts either a numeric code or a name, and falls back to BANK for null, empty or unknown
     * input, e.g. "7" and "BANKCC" both give BANK. The text "false" maps to INVEST. A string that
     * starts with a digit but is not a whole int, such as "1a", makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int parseTxnType(String typeString) {
        if (typeString == null || typeString.length() == 0)
            return TXN_TYPE_BANK;
        if (Character.isDigit(typeString.charAt(0))) {
            switch (Integer.parseInt(typeString)) {
                case 0:
                    return TXN_TYPE_BANK;
                case 1:
                    return TXN_TYPE_INVEST;
                case 2:
                    return TXN_TYPE_LOAN;
            }
        } else if ("false".equals(typeString) || "INVESTMENT".equals(typeString)) {
            return TXN_TYPE_INVEST;
        } else if ("LOAN".equals(typeString)) {
            return TXN_TYPE_LOAN;
        }
        return TXN_TYPE_BANK;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces all bits at once, the manual type included, and reports whether anything differed.
     */
    public boolean setFlags(int newFlags) {
        if (flags == newFlags)
            return false;
        flags = newFlags;
        return true;
    }

    /**
     * True only when every bit of mask is set, so a multi-bit mask needs all of its bits.
     */
    private boolean hasFlag(int mask) {
        return mask == (flags & mask);
    }

    /**
     * Returns false without writing when the state already matches; otherwise it clears the bits
     * and sets them again only for true.
     */
    private boolean setFlag(int mask, boolean state) {
        if (hasFlag(mask) == state)
            return false;
        flags &= ~mask;
        if (state)
            flags |= mask;
        return true;
    }

    private int getFlagBits(int mask) {
        return flags & mask;
    }

    /**
     * Compares the masked field with an exact pattern, so it can test for zero, which hasFlag
     * cannot.
     */
    private boolean isFlagSet(int mask, int bits) {
        return bits == (flags & mask);
    }

    /**
     * Bits of the new value outside mask are dropped, so they cannot leak into another flag.
     * Example: mask 0xc and bits 0x8 turn flags 0x14 into 0x18.
     */
    private boolean setFlagBits(int mask, int bits) {
        if (getFlagBits(mask) == bits)
            return false;
        flags &= ~mask;
        flags |= (bits & mask);
        return true;
    }

    public boolean isPending() {
        return hasFlag(FLAG_PENDING);
    }

    public boolean setPending(boolean state) {
        return setFlag(FLAG_PENDING, state);
    }

    public boolean isDuplicate() {
        return hasFlag(FLAG_DUPLICATE);
    }

    public boolean setDuplicate(boolean state) {
        return setFlag(FLAG_DUPLICATE, state);
    }

    public boolean isCategory() {
        return hasFlag(FLAG_CATEGORY);
    }

    public boolean setCategory(boolean state) {
        return setFlag(FLAG_CATEGORY, state);
    }

    public boolean isMerchant() {
        return hasFlag(FLAG_MERCHANT);
    }

    public boolean setMerchant(boolean state) {
        return setFlag(FLAG_MERCHANT, state);
    }

    public boolean isSoftDeleted() {
        return hasFlag(FLAG_SOFT_DELETED);
    }

    public boolean setSoftDeleted(boolean state) {
        return setFlag(FLAG_SOFT_DELETED, state);
    }

    public boolean isSplitParent() {
        return hasFlag(FLAG_SPLIT_PARENT);
    }

    public boolean setSplitParent(boolean state) {
        return setFlag(FLAG_SPLIT_PARENT, state);
    }

    public boolean isPercent() {
        return hasFlag(FLAG_PERCENT);
    }

    public boolean setIsPercent(boolean state) {
        return setFlag(FLAG_PERCENT, state);
    }

    public boolean isMtSplit() {
        return hasFlag(FLAG_MY_MT_SPLIT);
    }

    public boolean setMtSplit(boolean state) {
        return setFlag(FLAG_MY_MT_SPLIT, state);
    }

    /**
     * True for any of the three manual kinds, that is whenever either of the two mask bits is set.
     */
    public boolean isManual() {
        return !isFlagSet(MASK_MANUAL_TXN_TYPE, MANUAL_TXN_TYPE_NONE);
    }

    /**
     * Translates the stored pattern back to the public code: 0x4 gives CASH, 0x8 gives CHECK, 0xc
     * gives CREDIT, and no bits give NONE.
     */
    public int getManualTxnType() {
        int type = getFlagBits(MASK_MANUAL_TXN_TYPE);
        switch (type) {
            case FLAG_MANUAL_TXN_TYPE_CASH:
                return MANUAL_TXN_TYPE_CASH;
            case FLAG_MANUAL_TXN_TYPE_CHECK:
                return MANUAL_TXN_TYPE_CHECK;
            case FLAG_MANUAL_TXN_TYPE_CREDIT:
                return MANUAL_TXN_TYPE_CREDIT;
        }

        return MANUAL_TXN_TYPE_NONE;
    }

    /**
     * Codes outside 0 to 3 leave the flags alone and return false, the same result as an unchanged
     * value.
     */
    public boolean setManualTxnType(int type) {
        switch (type) {
            case MANUAL_TXN_TYPE_NONE:
                return setFlagBits(MASK_MANUAL_TXN_TYPE, 0);
            case MANUAL_TXN_TYPE_CASH:
                return setFlagBits(MASK_MANUAL_TXN_TYPE, FLAG_MANUAL_TXN_TYPE_CASH);
            case MANUAL_TXN_TYPE_CHECK:
                return setFlagBits(MASK_MANUAL_TXN_TYPE, FLAG_MANUAL_TXN_TYPE_CHECK);
            case MANUAL_TXN_TYPE_CREDIT:
                return setFlagBits(MASK_MANUAL_TXN_TYPE, FLAG_MANUAL_TXN_TYPE_CREDIT);
        }
        return false;
    }

    public long getAccountId() {
        return accountId;
    }

    public boolean setAccountId(long acctId) {
        if (acctId == accountId)
            return false;
        accountId = acctId;
        return true;
    }

    public String getDescription() {
        return description;
    }

    public boolean setDescription(String description) {
        // The inherited equals helper decides sameness. When it reports a match the field is not
        // rewritten, and false tells the caller that nothing changed; the other object setters
        // below follow the same pattern.
        if (equals(this.description, description))
            return false;
        this.description = description;
        return true;
    }

    public String getOrigDescription() {
        return origDescription;
    }

    public boolean setOrigDescription(String origDescription) {
        if (equals(this.origDescription, origDescription))
            return false;
        this.origDescription = origDescription;
        return true;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean setAmount(BigDecimal amount) {
        if (equals(this.amount, amount))
            return false;
        this.amount = amount;
        return true;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public boolean setPercentage(BigDecimal percentage) {
        if (equals(this.percentage, percentage))
            return false;
        this.percentage = percentage;
        return true;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean setCategoryId(long categoryId) {
        if (this.categoryId == categoryId)
            return false;
        this.categoryId = categoryId;
        return true;
    }

    public long getInferredCategoryId() {
        return inferredCategoryId;
    }

    public boolean setInferredCategoryId(long inferredCategoryId) {
        if (this.inferredCategoryId == inferredCategoryId)
            return false;
        this.inferredCategoryId = inferredCategoryId;
        return true;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean setCategoryName(String categoryName) {
        if (equals(this.categoryName, categoryName))
            return false;
        this.categoryName = categoryName;
        return true;
    }

    public CategoryDto.CategoryFamily getCategoryFamily() {
        return categoryFam;
    }

    public boolean setCategoryFamily(CategoryDto.CategoryFamily cat) {
        if (equals(categoryFam, cat))
            return false;
        categoryFam = cat;
        return true;
    }

    /**
     * False while the family is unset.
     */
    public boolean isBusinessCategory() {
        return categoryFam == CategoryDto.CategoryFamily.BUSINESS;
    }

    public boolean setDatePosted(Date datePosted) {
        if (equals(this.datePosted, datePosted))
            return false;

        this.datePosted = datePosted;
        return true;
    }

    public Date getDatePosted() {
        return datePosted;
    }


    public Date getOriginalDatePosted() {
        return originalDatePosted;
    }

    public boolean setOriginalDatePosted(Date originalDatePosted) {
        if (equals(this.originalDatePosted, originalDatePosted))
            return false;
        this.originalDatePosted = originalDatePosted;
        return true;
    }

    public String getUserNote() {
        return userNote;
    }

    public boolean setUserNote(String userNote) {
        if (equals(this.userNote, userNote))
            return false;
        this.userNote = userNote;
        return true;
    }

    public String getYodDesc() {
        return yodDesc;
    }

    public boolean setYodDesc(String yodDesc) {
        if (equals(this.yodDesc, yodDesc))
            return false;
        this.yodDesc = yodDesc;
        return true;
    }

    public long[] getTagIds() {
        return tagIds;
    }

    /**
     * A null or empty list clears the tags to null rather than an empty array, so getTagIds
     * returns null when there are no tags. Otherwise the ids are copied out of the TagDto objects
     * in list order and then sorted by setTagIds.
     */
    public boolean setTags(List<TagDto> tags) {
        int length = tags == null ? 0 : tags.size();

        if (length == 0)
            return setTagIds(null);

        long ids[] = new long[length];

        for (int i = 0; i < length; ++i) {
            ids[i] = tags.get(i).getId();
        }

        return setTagIds(ids);
    }

    /**
     * Sorts the caller's array in place before comparing, so the same ids in another order count
     * as no change: stored {1,3} followed by {3,1} returns false. The array itself is kept, not a
     * copy, so later changes made by the caller show through.
     */
    public boolean setTagIds(long[] tagIds) {
        if (tagIds != null)
            Arrays.sort(tagIds);

        // Arrays.equals treats two nulls as equal, and null against an array as different.
        if (Arrays.equals(this.tagIds, tagIds))
            return false;

        this.tagIds = tagIds;
        return true;
    }

    public int getMtCheckNumber() {
        return mtCheckNumber;
    }

    public boolean setMtCheckNumber(int number) {
        if (mtCheckNumber == number)
            return false;
        mtCheckNumber = number;
        return true;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    /**
     * Returns 0 when no latitude is set, which cannot be told apart from a real 0; hasLocation
     * tells the two cases apart.
     */
    public double getLatitudeDouble() {
        return latitude == null ? 0 : latitude.doubleValue();
    }

    public boolean setLatitude(BigDecimal latitude) {
        if (equals(this.latitude, latitude))
            return false;
        this.latitude = latitude;
        return true;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
     */
    public boolean setLatitude(double latitude) {
        return setLatitude(new BigDecimal(latitude));
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public double getLongitudeDouble() {
        return longitude == null ? 0 : longitude.doubleValue();
    }

    public boolean setLongitude(BigDecimal longitude) {
        if (equals(this.longitude, longitude))
            return false;
        this.longitude = longitude;
        return true;
    }

    /**
     * Uses the same exact binary conversion as setLatitude(double).
     */
    public boolean setLongitude(double longitude) {
        return setLongitude(new BigDecimal(longitude));
    }

    /**
     * Needs both coordinates; accuracy plays no part.
     */
    public boolean hasLocation() {
        return latitude != null && longitude != null;
    }

    public boolean setAccuracy(int accuracy) {
        if (this.accuracy == accuracy)
            return false;
        this.accuracy = accuracy;
        return true;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public long getSplitParentId() {
        return splitParentId;
    }

    public boolean setSplitParentId(long splitParId) {
        if (splitParentId == splitParId)
            return false;
        splitParentId = splitParId;
        return true;
    }

    public boolean getIsLinkedToRule() {
        return isLinkedToRule;
    }

    public boolean setIsLinkedToRule(boolean isLinkedToRule) {
        if (this.isLinkedToRule == isLinkedToRule)
            return false;
        this.isLinkedToRule = isLinkedToRule;
        return true;
    }

    public Long getTransactionDescriptionRuleId() {
        return transactionDescriptionRuleId;
    }

    public boolean setDescriptionRuleId(Long id) {
        if (equals(transactionDescriptionRuleId, id))
            return false;
        transactionDescriptionRuleId = id;
        return true;
    }

    /**
     * Whether the transaction has an attachment. Its URI may be empty: that marks an attachment kept
     * by the app's own service rather than a document on the financial data platform.
     */
    public boolean hasAttachment() {
        return hasAttachment;
    }

    public boolean setHasAttachment(boolean hasAttachment) {
        if (this.hasAttachment == hasAttachment)
            return false;
        this.hasAttachment = hasAttachment;
        return true;
    }

    public String getAttachmentUri() {
        return attachmentUri;
    }

    public boolean setAttachmentUri(String uri) {
        if (equals(attachmentUri, uri))
            return false;
        attachmentUri = uri;
        return true;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public boolean setThumbnailUri(String uri) {
        if (equals(thumbnailUri, uri))
            return false;
        thumbnailUri = uri;
        return true;
    }

    public String getMintDescription() {
        return mintDescription;
    }

    public boolean setMintDescription(String desc) {
        if (equals(mintDescription, desc))
            return false;
        mintDescription = desc;
        return true;
    }

    /**
     * Both amounts must be non-null, because amount.compareTo is called directly once the dates
     * and split parent ids tie.
     */
    @Override
    public int compareTo(TxnDto another) {

        // 1st date, descending (skipped when either date is missing)
        Date anotherDate = another.getDatePosted();

        // If either date is null the date step is skipped entirely, so a dateless transaction is
        // compared with any dated one by the later keys alone.
        if (datePosted != null && anotherDate != null) {
            int result = -datePosted.compareTo(another.getDatePosted());
            if (result != 0)
                return result;
        }


        // 2nd split parent id, descending
        int idm = Long.compare(another.getSplitParentId(), getSplitParentId());
        // Long.compare(other, this) gives descending order: this 7 against other 0 gives -1, so 7
        // sorts first.
        if (idm != 0)
            return idm;

        // 3rd amount, descending
        int am = -amount.compareTo(another.amount);
        // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 tie and the description decides.
        if (am != 0)
            return am;


        // 4th description, ascending, ignoring case
        if (description != null && another.getDescription() != null) {

            // This step is skipped when either description is null; the result is then 0, and the
            // two count as equal in order.
            int res = description.compareToIgnoreCase(another.getDescription());
            if (res != 0)
                return res;
        }

        return 0;
    }

    @Override
    public String toString() {
        return "ID:" + id + "_DESCR:" + getDescription() + " Note:" + getUserNote() + " Amount:" + getAmount() + " Date:" + getDatePosted() + "Object: " + super.toString();
    }

    /**
     * Split is offered only for transactions that are neither manual nor pending.
     */
    public boolean getShouldDisplaySplit() {
        if (isManual())
            return false;
        return !isPending();
    }


    /**
     * A split child, one with a non-zero splitParentId, never offers delete; any other transaction
     * offers it when pending or manual.
     */
    public boolean getShouldDisplayDelete() {
        if (getSplitParentId() != 0)
            return false;

        return isPending() || isManual();
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * Unlike the other setters, this one always writes and returns nothing, so callers cannot
     * detect a change.
     */
    public void setParentCategoryId(long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    // start id manipulation
    public static long buildId(long prodId, long txnType) {
        // Clears bits 62 and 63 of prodId and fills them with the low two bits of txnType.
        // Example: prodId 5 with txnType 2 gives 0x8000000000000005.
        return (prodId & ~(3L << 62)) | ((txnType << 62) & (3L << 62));
    }

    /**
     * Drops the type bits, e.g. 0x8000000000000005 gives 5.
     */
    public static long getServerId(long id) {
        return id & ~(3L << 62);
    }

    /**
     * The unsigned shift keeps the result in 0 to 3 even when bit 63 is set; a signed >> would
     * give -2 for type 2.
     */
    public static int getTxnType(long id) {
        return (int) ((id & (3L << 62)) >>> 62);
    }

}

/*
 * Models one section of a credit report as an object holding a band reference plus
 * section-specific figures, and moves those figures between three forms: a JSON object
 * (fillFromJson), name/value strings (setProperty) and rows written through a MintDB.Statement
 * (bindAndExecute). Callers get instances from createDto, which picks the nested subclass by
 * section id and stamps the report and section ids; nothing else assigns sectionId. Each private
 * setter returns whether its value actually changed, and fillFromJson, setProperty and copyFrom
 * return true if any field changed. Every property is written as its own row, keyed by report id
 * and section id and named by the same string used as its JSON key. The setDelta methods derive a
 * change against a previous report's section, and that change is never stored.
 */
package com.lorlemex.data.mm.dto;

import com.intuit.service.Log;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.mm.AbstractDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class handles only the band reference and the two key columns. Each nested subclass
 * adds its own figures and extends every public operation by calling super first.
 */
public abstract class CreditSectionDto extends AbstractDto {
    /**
     * Report this section belongs to. It doubles as the object's id through getId/setId and is
     * bound to column 0 of every row written.
     */
    private long reportId;
    /**
     * One of the SECTION_ constants. It is assigned only in createDto, so a subclass constructed
     * directly keeps 0, which equals SECTION_USAGE.
     */
    private int sectionId;
    /**
     * Number taken from the last path segment of the band reference. It stays 0 until filled.
     */
    private int bandId;

    /**
     * These ids are also indexes into sectionJsonNames, so a constant and its JSON name must stay
     * at the same position: SECTION_AGE = 2 selects "ageOfCreditHistory".
     */
    public static final int SECTION_USAGE = 0;
    public static final int SECTION_PAYMENTS = 1;
    public static final int SECTION_AGE = 2;
    public static final int SECTION_ACCOUNTS = 3;
    public static final int SECTION_INQUIRIES = 4;
    public static final int SECTION_DEROGATORY = 5;

    private static final String[] sectionJsonNames = new String[] {
        "creditUsage",
        "paymentHistory",
        "ageOfCreditHistory",
        "totalAccounts",
        "creditInquiries",
        "derogatoryRemarks"
    };
    /**
     * Derived from the name table, so adding a name changes getNumSections without a separate
     * count. With the six names above it is 6.
     */
    private static final int numSections = sectionJsonNames.length;

    @Override public long getId() {
        return this.reportId;
    }

    @Override public void setId(long reportId) {
        this.reportId = reportId;
    }

    public int getSectionId() {
        return this.sectionId;
    }

    public int getBandId() {
        return bandId;
    }

    /**
     * Uses the inherited equals helper to skip values that are already held, so the return value
     * reports only a real change.
     */
    private boolean setBandId(int bandId) {
        if(equals(this.bandId, bandId)) return false;

        this.bandId = bandId;
        return true;
    }

    /**
     * Takes the text after the last slash as the band number, so "x/y/7" gives 7. String.split
     * drops trailing empty pieces, so "x/7/" also gives 7. A last segment that is not an integer,
     * such as "x/abc", throws NumberFormatException.
     */
    private boolean setBandId(String resourceUrl) {
        String[] parts = resourceUrl.split("/");
        return setBandId(Integer.parseInt(parts[parts.length - 1]));
    }

    /**
     * Base step of every subclass fill. A missing "bandReference" key throws JSONException from
     * getString, and a non-numeric last segment throws NumberFormatException; both happen before
     * any subclass field is touched.
     */
    public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
        return setBandId(jSectionDto.getString("bandReference"));
    }

    /**
     * Writes the band row: columns 0 and 1 come from prepareStatement, column 2 is the property
     * name and column 3 the value. Subclasses call this first and then insert one row per figure,
     * so a Usage section produces four rows.
     */
    public void bindAndExecute(MintDB.Statement stmt) {
        prepareStatement(stmt);
        stmt.bindString(2, "bandReference");
        stmt.bindEncodedLong(3, this.bandId);
        stmt.executeInsert();
    }

    /**
     * Binds only the two key columns, so the caller must bind columns 2 and 3 before each
     * executeInsert. Every row calls this again, so no row relies on what the statement kept from
     * the previous insert.
     */
    public void prepareStatement(MintDB.Statement stmt) {
        stmt.bindLong(0, this.reportId);
        stmt.bindLong(1, this.sectionId);
    }

    /**
     * Copies just the band. Each subclass extends this and casts rhs to its own type.
     */
    public boolean copyFrom(CreditSectionDto rhs) {
        return setBandId(rhs.getBandId());
    }

    /**
     * @param property The property name.
     * @param value The property value as a string.
     * @return true if the property was changed, false if it was unchanged or unknown.
     *
     * Sets one of the object's properties by name.
     */
    public boolean setProperty(String property, String value) {
        // The name matches the one bindAndExecute writes, so a stored row can be applied back
        // here. The value is the bare band number, not the resource URL that fillFromJson splits.
        // Non-numeric text throws NumberFormatException.
        if("bandReference".equals(property)) return setBandId(Integer.parseInt(value));

        return false;
    }

    public static int getNumSections() { return numSections; }

    /**
     * There is no bounds check. The index must lie between 0 and getNumSections() - 1, otherwise
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    public static String getSectionJsonName(int index) { return sectionJsonNames[index]; }

    /**
     * Picks the subclass that matches sectionId, so 3 gives Accounts, and sets both key fields.
     * The returned object holds zero or null figures until it is filled or copied into.
     */
    public static CreditSectionDto createDto(long reportId, int sectionId) {
        CreditSectionDto out;

        switch(sectionId) {
        case SECTION_USAGE:
            out = new Usage();
            break;
        case SECTION_PAYMENTS:
            out = new Payments();
            break;
        case SECTION_AGE:
            out = new Age();
            break;
        case SECTION_ACCOUNTS:
            out = new Accounts();
            break;
        case SECTION_INQUIRIES:
            out = new Inquiries();
            break;
        case SECTION_DEROGATORY:
            out = new Derogatory();
            break;
        default:
            // Ids outside 0 to 5 are rejected here, so no object is returned without a matching
            // subclass.
            throw new IllegalArgumentException("Unknown credit section ID " + sectionId);
        }

        out.setId(reportId);
        // Assigned directly because the private field has no setter. Code in this class can reach
        // it on a subclass instance.
        out.sectionId = sectionId;
        return out;
    }

    public static class Usage extends CreditSectionDto {
        private int percentage;
        private int amount;
        private int limit;
        /**
         * Null until setDelta receives a previous Usage, so callers can tell "not compared" apart
         * from a change of zero.
         */
        private Integer percentageDelta;

        /**
         * Applies the band through super, then each figure. Every setter runs even after an
         * earlier one reported a change, because each result is tested in its own if. A missing
         * key throws JSONException and leaves the fields already read updated.
         */
        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setPercentage(jSectionDto.getInt("creditUtilizationPercentage"))) changed = true;
            if(setAmount(jSectionDto.getInt("creditUtilizationAmount"))) changed = true;
            if(setLimit(jSectionDto.getInt("creditLimit"))) changed = true;

            return changed;
        }

        /**
         * Checks this section's names first and falls back to the base for "bandReference". Any
         * other name returns false.
         */
        @Override public boolean setProperty(String property, String value) {
            if("creditUtilizationPercentage".equals(property)) return setPercentage(Integer.parseInt(value));
            if("creditUtilizationAmount".equals(property)) return setAmount(Integer.parseInt(value));
            if("creditLimit".equals(property)) return setLimit(Integer.parseInt(value));

            return super.setProperty(property, value);
        }

        /**
         * rhs must be a Usage. Another section type throws ClassCastException after the band has
         * already been copied.
         */
        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Usage newRhs = (Usage)rhs;
            if(setPercentage(newRhs.getPercentage())) changed = true;
            if(setAmount(newRhs.getAmount())) changed = true;
            if(setLimit(newRhs.getLimit())) changed = true;

            return changed;
        }

        /**
         * Row order is band, percentage, amount, limit. Each row rebinds the keys before its name
         * and value.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "creditUtilizationPercentage");
            stmt.bindEncodedLong(3, percentage);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "creditUtilizationAmount");
            stmt.bindEncodedLong(3, amount);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "creditLimit");
            stmt.bindEncodedLong(3, limit);
            stmt.executeInsert();
        }

        public int getPercentage() {
            return percentage;
        }

        private boolean setPercentage(int percentage) {
            if(this.percentage == percentage) return false;

            this.percentage = percentage;
            return true;
        }

        public int getAmount() {
            return amount;
        }

        private boolean setAmount(int amount) {
            if(this.amount == amount) return false;

            this.amount = amount;
            return true;
        }

        public int getLimit() {
            return limit;
        }

        private boolean setLimit(int limit) {
            if(this.limit == limit) return false;

            this.limit = limit;
            return true;
        }

        /**
         * Subtracts the previous percentage, so 30 now and 25 before gives 5. A null argument
         * leaves any earlier delta as it was. The delta is not copied or written, so it must be
         * computed again on each object.
         */
        public void setDelta(Usage prevUsage) {
            if(prevUsage != null) percentageDelta = getPercentage() - prevUsage.getPercentage();
        }

        public Integer getPercentageDelta() {
            return percentageDelta;
        }
    }

    public static class Payments extends CreditSectionDto {
        private int onTimePerct;
        private int total;
        private int late;
        /**
         * Null until setDelta receives a previous Payments. The int figures above start at 0.
         */
        private Integer onTimePerctDelta;

        /**
         * Same order as the other fills: band first, then on-time percentage, total and late
         * counts. A missing key throws JSONException after earlier fields were set.
         */
        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setOnTimePerct(jSectionDto.getInt("onTimePaymentsPercentage"))) changed = true;
            if(setTotal(jSectionDto.getInt("totalPayments"))) changed = true;
            if(setLate(jSectionDto.getInt("latePayments"))) changed = true;

            return changed;
        }

        @Override public boolean setProperty(String property, String value) {
            if("onTimePaymentsPercentage".equals(property)) return setOnTimePerct(Integer.parseInt(value));
            if("totalPayments".equals(property)) return setTotal(Integer.parseInt(value));
            if("latePayments".equals(property)) return setLate(Integer.parseInt(value));

            return super.setProperty(property, value);
        }

        /**
         * rhs must be a Payments, otherwise the cast throws after the band was copied.
         */
        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Payments newRhs = (Payments)rhs;
            if(setOnTimePerct(newRhs.getOnTimePerct())) changed = true;
            if(setTotal(newRhs.getTotal())) changed = true;
            if(setLate(newRhs.getLate())) changed = true;

            return changed;
        }

        /**
         * Writes four rows: band, on-time percentage, total and late.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "onTimePaymentsPercentage");
            stmt.bindEncodedLong(3, onTimePerct);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "totalPayments");
            stmt.bindEncodedLong(3, total);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "latePayments");
            stmt.bindEncodedLong(3, late);
            stmt.executeInsert();
        }

        public int getOnTimePerct() {
            return onTimePerct;
        }

        private boolean setOnTimePerct(int onTimePerct) {
            if(this.onTimePerct == onTimePerct) return false;

            this.onTimePerct = onTimePerct;
            return true;
        }

        public int getTotal() {
            return total;
        }

        private boolean setTotal(int total) {
            if(this.total == total) return false;

            this.total = total;
            return true;
        }

        public int getLate() {
            return late;
        }

        private boolean setLate(int late) {
            if(this.late == late) return false;

            this.late = late;
            return true;
        }

        /**
         * Difference of the on-time percentages, so 90 now after 95 gives -5. A null argument
         * leaves the delta unchanged.
         */
        public void setDelta(Payments prevPayments) {
            if(prevPayments != null) onTimePerctDelta = getOnTimePerct() - prevPayments.getOnTimePerct();
        }

        public Integer getOnTimePerctDelta() {
            return onTimePerctDelta;
        }
    }

    public static class Age extends CreditSectionDto {
        private int average;
        /**
         * Epoch milliseconds from parsing "newestCreditLine". It stays at its previous value, 0 on
         * a fresh object, when parsing fails.
         */
        private long newest;
        private long oldest;
        /**
         * Text taken from the JSON exactly as given. It may be null after copyFrom or setProperty;
         * Objects.equals in the setter handles null.
         */
        private String newestAge;
        private String oldestAge;
        /**
         * A plain int, so 0 means either no change or that no previous Age was supplied.
         */
        private int delta;

        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setAverage(jSectionDto.getInt("averageAgeOfCredit"))) changed = true;

            // A new formatter is created on each call, so no parse state is shared between calls.
            // It parses in the default time zone, giving that day's midnight in milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Both dates share one try. If the newest date fails to parse, the oldest is skipped
            // too, both keep their old values and only a warning is logged. The age strings below
            // still fill.
            try {
                if(setNewest(sdf.parse(jSectionDto.getString("newestCreditLine")).getTime())) changed = true;
                if(setOldest(sdf.parse(jSectionDto.getString("oldestCreditLine")).getTime())) changed = true;
            } catch(ParseException ignored) {
                Log.w("com.lorlemex.data", "Date parse exception in age of credit CreditSectionDto");
            }

            if(setNewestAge(jSectionDto.getString("newestCreditLineAge"))) changed = true;
            if(setOldestAge(jSectionDto.getString("oldestCreditLineAge"))) changed = true;

            return changed;
        }

        @Override public boolean setProperty(String property, String value) {
            if("averageAgeOfCredit".equals(property)) return setAverage(Integer.parseInt(value));
            // Here the value is the stored millisecond number, not a "yyyy-MM-dd" string, matching
            // what bindAndExecute writes for this name. Long.parseLong throws
            // NumberFormatException on formatted date text.
            if("newestCreditLine".equals(property)) return setNewest(Long.parseLong(value));
            if("oldestCreditLine".equals(property)) return setOldest(Long.parseLong(value));
            if("newestCreditLineAge".equals(property)) return setNewestAge(value);
            if("oldestCreditLineAge".equals(property)) return setOldestAge(value);

            return super.setProperty(property, value);
        }

        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Age newRhs = (Age)rhs;
            if(setAverage(newRhs.getAverage())) changed = true;
            if(setNewest(newRhs.getNewest())) changed = true;
            if(setOldest(newRhs.getOldest())) changed = true;
            if(setNewestAge(newRhs.getNewestAge())) changed = true;
            if(setOldestAge(newRhs.getOldestAge())) changed = true;

            return changed;
        }

        /**
         * Three numeric rows go through bindEncodedLong and the two age rows through bindString,
         * giving five rows after the band row.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "averageAgeOfCredit");
            stmt.bindEncodedLong(3, average);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "newestCreditLine");
            stmt.bindEncodedLong(3, newest);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "oldestCreditLine");
            stmt.bindEncodedLong(3, oldest);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "newestCreditLineAge");
            stmt.bindString(3, newestAge);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "oldestCreditLineAge");
            stmt.bindString(3, oldestAge);
            stmt.executeInsert();
        }

        public int getAverage() {
            return average;
        }

        private boolean setAverage(int average) {
            if(this.average == average) return false;

            this.average = average;
            return true;
        }

        public long getNewest() {
            return newest;
        }

        private boolean setNewest(long newest) {
            if(this.newest == newest) return false;

            this.newest = newest;
            return true;
        }

        public long getOldest() {
            return oldest;
        }

        private boolean setOldest(long oldest) {
            if(this.oldest == oldest) return false;

            this.oldest = oldest;
            return true;
        }

        public String getNewestAge() {
            return newestAge;
        }

        private boolean setNewestAge(String newestAge) {
            if(Objects.equals(this.newestAge, newestAge)) return false;

            this.newestAge = newestAge;
            return true;
        }

        public String getOldestAge() {
            return oldestAge;
        }

        private boolean setOldestAge(String oldestAge) {
            if(Objects.equals(this.oldestAge, oldestAge)) return false;

            this.oldestAge = oldestAge;
            return true;
        }

        public void setDelta(Age prevAge) {
            // Change in average age: 40 now and 34 before gives 6. A null argument keeps the
            // previous delta.
            if(prevAge != null) delta = getAverage() - prevAge.getAverage();
        }

        public int getDelta() {
            return delta;
        }
    }

    public static class Accounts extends CreditSectionDto {
        private int open;
        private int closed;
        private int total;
        /**
         * Set only by setDelta from the totals. It is not filled, copied or written.
         */
        private int delta;

        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setOpen(jSectionDto.getInt("openAccounts"))) changed = true;
            if(setClosed(jSectionDto.getInt("closedAccounts"))) changed = true;
            if(setTotal(jSectionDto.getInt("totalAccounts"))) changed = true;

            return changed;
        }

        @Override public boolean setProperty(String property, String value) {
            if("openAccounts".equals(property)) return setOpen(Integer.parseInt(value));
            if("closedAccounts".equals(property)) return setClosed(Integer.parseInt(value));
            if("totalAccounts".equals(property)) return setTotal(Integer.parseInt(value));

            return super.setProperty(property, value);
        }

        /**
         * rhs must be an Accounts, otherwise ClassCastException follows the band copy.
         */
        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Accounts newRhs = (Accounts)rhs;
            if(setOpen(newRhs.getOpen())) changed = true;
            if(setClosed(newRhs.getClosed())) changed = true;
            if(setTotal(newRhs.getTotal())) changed = true;

            return changed;
        }

        /**
         * Writes four rows: band, open, closed and total.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "openAccounts");
            stmt.bindEncodedLong(3, open);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "closedAccounts");
            stmt.bindEncodedLong(3, closed);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "totalAccounts");
            stmt.bindEncodedLong(3, total);
            stmt.executeInsert();
        }

        public int getOpen() {
            return open;
        }

        private boolean setOpen(int open) {
            if(this.open == open) return false;

            this.open = open;
            return true;
        }

        public int getClosed() {
            return closed;
        }

        private boolean setClosed(int closed) {
            if(this.closed == closed) return false;

            this.closed = closed;
            return true;
        }

        public int getTotal() {
            return total;
        }

        private boolean setTotal(int total) {
            if(this.total == total) return false;

            this.total = total;
            return true;
        }

        /**
         * Compares total accounts only, so a total of 12 against 10 gives 2 whatever happened to
         * the open and closed counts.
         */
        public void setDelta(Accounts prevAccounts) {
            if(prevAccounts != null) delta = getTotal() - prevAccounts.getTotal();
        }

        public int getDelta() {
            return delta;
        }
    }

    /**
     * Same shape as Age, with an inquiry count in place of the average and inquiry dates in place
     * of credit line dates.
     */
    public static class Inquiries extends CreditSectionDto {
        private int inquiries;
        private long newest;
        private long oldest;
        private String newestAge;
        private String oldestAge;
        private int delta;

        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setInquiries(jSectionDto.getInt("creditInquiries"))) changed = true;

            // Same date handling as Age: a failed parse skips the remaining date, logs a warning
            // and keeps the previous values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                if(setNewest(sdf.parse(jSectionDto.getString("newestInquiry")).getTime())) changed = true;
                if(setOldest(sdf.parse(jSectionDto.getString("oldestInquiry")).getTime())) changed = true;
            } catch(ParseException ignored) {
                Log.w("com.lorlemex.data", "Date parse exception in inquiries CreditSectionDto");
            }

            if(setNewestAge(jSectionDto.getString("newestInquiryAge"))) changed = true;
            if(setOldestAge(jSectionDto.getString("oldestInquiryAge"))) changed = true;

            return changed;
        }

        @Override public boolean setProperty(String property, String value) {
            if("creditInquiries".equals(property)) return setInquiries(Integer.parseInt(value));
            // Takes stored milliseconds, not the date text that fillFromJson parses. The same
            // applies to "oldestInquiry".
            if("newestInquiry".equals(property)) return setNewest(Long.parseLong(value));
            if("oldestInquiry".equals(property)) return setOldest(Long.parseLong(value));
            if("newestInquiryAge".equals(property)) return setNewestAge(value);
            if("oldestInquiryAge".equals(property)) return setOldestAge(value);

            return super.setProperty(property, value);
        }

        /**
         * rhs must be an Inquiries. All five fields are compared, so the result is true if any of
         * them, or the band, differed.
         */
        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Inquiries newRhs = (Inquiries)rhs;
            if(setInquiries(newRhs.getInquiries())) changed = true;
            if(setNewest(newRhs.getNewest())) changed = true;
            if(setOldest(newRhs.getOldest())) changed = true;
            if(setNewestAge(newRhs.getNewestAge())) changed = true;
            if(setOldestAge(newRhs.getOldestAge())) changed = true;

            return changed;
        }

        /**
         * Writes six rows in total: band, count, two millisecond dates and two age strings.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "creditInquiries");
            stmt.bindEncodedLong(3, inquiries);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "newestInquiry");
            stmt.bindEncodedLong(3, newest);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "oldestInquiry");
            stmt.bindEncodedLong(3, oldest);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "newestInquiryAge");
            stmt.bindString(3, newestAge);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "oldestInquiryAge");
            stmt.bindString(3, oldestAge);
            stmt.executeInsert();
        }

        public int getInquiries() {
            return inquiries;
        }

        private boolean setInquiries(int inquiries) {
            if(this.inquiries == inquiries) return false;

            this.inquiries = inquiries;
            return true;
        }

        public long getNewest() {
            return newest;
        }

        private boolean setNewest(long newest) {
            if(this.newest == newest) return false;

            this.newest = newest;
            return true;
        }

        public long getOldest() {
            return oldest;
        }

        private boolean setOldest(long oldest) {
            if(this.oldest == oldest) return false;

            this.oldest = oldest;
            return true;
        }

        public String getNewestAge() {
            return newestAge;
        }

        private boolean setNewestAge(String newestAge) {
            if(Objects.equals(this.newestAge, newestAge)) return false;

            this.newestAge = newestAge;
            return true;
        }

        public String getOldestAge() {
            return oldestAge;
        }

        private boolean setOldestAge(String oldestAge) {
            if(Objects.equals(this.oldestAge, oldestAge)) return false;

            this.oldestAge = oldestAge;
            return true;
        }

        /**
         * Difference in inquiry count, so 3 now after 5 gives -2. A null argument keeps the
         * earlier delta.
         */
        public void setDelta(Inquiries prevInquiries) {
            if(prevInquiries != null) delta = getInquiries() - prevInquiries.getInquiries();
        }

        public int getDelta() {
            return delta;
        }
    }

    public static class Derogatory extends CreditSectionDto {
        private int total;
        private int publicRecords;
        private int collections;
        /**
         * Set only by setDelta. It is not filled, copied or written.
         */
        private int delta;

        /**
         * The stored total comes straight from "totalDerogatoryRemarks" and is not computed from
         * public records or collections.
         */
        @Override public boolean fillFromJson(JSONObject jSectionDto) throws JSONException {
            boolean changed = super.fillFromJson(jSectionDto);
            if(setTotal(jSectionDto.getInt("totalDerogatoryRemarks"))) changed = true;
            if(setPublicRecords(jSectionDto.getInt("totalPublicRecords"))) changed = true;
            if(setCollections(jSectionDto.getInt("collectionAccounts"))) changed = true;

            return changed;
        }

        @Override public boolean setProperty(String property, String value) {
            if("totalDerogatoryRemarks".equals(property)) return setTotal(Integer.parseInt(value));
            if("totalPublicRecords".equals(property)) return setPublicRecords(Integer.parseInt(value));
            if("collectionAccounts".equals(property)) return setCollections(Integer.parseInt(value));

            return super.setProperty(property, value);
        }

        /**
         * rhs must be a Derogatory, otherwise the cast throws after the band was copied.
         */
        @Override public boolean copyFrom(CreditSectionDto rhs) {
            boolean changed = super.copyFrom(rhs);

            Derogatory newRhs = (Derogatory)rhs;
            if(setTotal(newRhs.getTotal())) changed = true;
            if(setPublicRecords(newRhs.getPublicRecords())) changed = true;
            if(setCollections(newRhs.getCollections())) changed = true;

            return changed;
        }

        /**
         * Writes four rows: band, total, public records and collections.
         */
        @Override public void bindAndExecute(MintDB.Statement stmt) {
            super.bindAndExecute(stmt);

            prepareStatement(stmt);
            stmt.bindString(2, "totalDerogatoryRemarks");
            stmt.bindEncodedLong(3, total);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "totalPublicRecords");
            stmt.bindEncodedLong(3, publicRecords);
            stmt.executeInsert();

            prepareStatement(stmt);
            stmt.bindString(2, "collectionAccounts");
            stmt.bindEncodedLong(3, collections);
            stmt.executeInsert();
        }

        public int getTotal() {
            return total;
        }

        private boolean setTotal(int total) {
            if(this.total == total) return false;

            this.total = total;
            return true;
        }

        public int getPublicRecords() {
            return publicRecords;
        }

        private boolean setPublicRecords(int publicRecords) {
            if(this.publicRecords == publicRecords) return false;

            this.publicRecords = publicRecords;
            return true;
        }

        public int getCollections() {
            return collections;
        }

        private boolean setCollections(int collections) {
            if(this.collections == collections) return false;

            this.collections = collections;
            return true;
        }

        /**
         * Based on total remarks only, so 1 now after 0 gives 1. A null argument keeps the old
         * value.
         */
        public void setDelta(Derogatory prevDerogatory) {
            if(prevDerogatory != null) delta = getTotal() - prevDerogatory.getTotal();
        }

        public int getDelta() {
            return delta;
        }
    }
}

/*
 * Holds one pie sector: its amount, category ids, title, transaction count, a free tag, and its
 * pie data (percent, colours, gradient id, and start and end angles in radians). The chart's draw
 * writes the angles, and getDividerAngle returns their midpoint for label placement.
 */
package com.lorlemex.core.comp;

public class Sector {

    public static final String BUNDLE_KEY = "sectors";
    double amount;
    //fields for budgeting
    long categoryId;
    long[] categoryIds;
    String title;
    boolean other = false;
    int transactionCount;
    /**
     * Marked transient, so Java serialization skips the tag.
     */
    transient Object tag;            // user defined object tag

    //fields for pie
    private float percent;
    boolean isGradient;
    private int gradientId;
    private int startColorCode;
    private int endColorCode;
    private double startAngle;
    private double endAngle;

    public Sector() {
    }

    /**
     * A gradient sector keeps ec as its gradient id and leaves both colours 0. A plain sector uses
     * ec as both its start and end colour.
     */
    public Sector (int percent, boolean isGradient, int ec) {
        this.percent = percent;
        this.isGradient = isGradient;
        if (isGradient) {
            this.gradientId = ec;
        }
        else {
            this.startColorCode = this.endColorCode = ec;
        }
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(
            long categoryId) {
        this.categoryId = categoryId;
    }

    public long[] getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(long[] categoryIds){
        this.categoryIds = categoryIds;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "Title:" + title + " Percent:" + percent + "  Amount:" + getAmount();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }

    /**
     * Degrees from the percent: 25% gives 90.
     */
    public double getAngle () {
        return (360*this.percent)/100.0;
    }

    public int getStartColorCode() {
        return startColorCode;
    }

    public void setStartColorCode(int color) {
        this.startColorCode = color;
    }

    public int getEndColorCode() {
        return endColorCode;
    }

    public void setEndColorCode(int color) {
        this.endColorCode = color;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getGradientId() {
        return gradientId;
    }

    public void setGradientId(int gradientId) {
        this.gradientId = gradientId;
    }

    public boolean isGradient() {
        return isGradient;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public void setStartAngle(double rads) {
        startAngle = rads;
    }

    public void setEndAngle(double rads) {
        endAngle = rads;
    }

    public double getEndAngle() {
        return endAngle;
    }

    public double getStartAngle() {
        return startAngle;
    }

    /**
     * Mid angle of the sector in radians; start 0.5 and end 2.1 give 1.3.
     */
    public double getDividerAngle() {
        return startAngle + ((endAngle - startAngle) / 2);
    }

    /**
     * Grows the array by one copy per call and keeps duplicate ids; a null or empty array starts
     * fresh with just this id.
     */
    public void addCategoryId(long categoryId) {
        long[] tempCategoryIds;
        if (categoryIds == null || categoryIds.length == 0) {
            categoryIds = new long[]{categoryId};
        } else {
            tempCategoryIds = new long[categoryIds.length + 1];
            System.arraycopy(categoryIds, 0, tempCategoryIds, 0, categoryIds.length);
            tempCategoryIds[categoryIds.length] = categoryId;
            categoryIds = tempCategoryIds;
        }
    }

    /**
     * Adds to the existing percent instead of replacing it.
     */
    public void addPercent(float pct) {
        this.percent += pct;
    }
}

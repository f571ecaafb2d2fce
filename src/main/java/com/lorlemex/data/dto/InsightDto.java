/*
 * Holds one insight's display and reference strings, plus a list position and a modification time,
 * on top of AbstractDto. Each string setter compares the old and new values with a two-argument
 * equals inherited from AbstractDto, stores the value only when it differs, and returns whether it
 * changed, so callers can tell whether anything was updated. compareTo orders insights by
 * position.
 */
package com.lorlemex.data.dto;

import androidx.annotation.NonNull;

import com.lorlemex.data.mm.AbstractDto;

public class InsightDto extends AbstractDto implements Comparable{
    /**
     * Boxed, and starts as null until setId is called; getId gives 0 until then.
     */
    private Long id = null;
    private String insightId = null;

    private String title = null;
    private String subtitle = null;

    private String icon = null;
    private String insightDefId = null;

    private String layoutRefId = null;
    private String insightType = null;
    private String context = null;
    private String metaData = null;
    private int position = 0;
    /**
     * Boxed and starting at 0, but setLastModified accepts null, so getLastModified can return
     * null.
     */
    private Long lastModified = 0L;

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id == null ? 0 : id;
    }

    /**
     * Returns false and leaves the field untouched when the new value equals the current one under
     * the inherited equals; otherwise stores it and returns true. Every other string setter here
     * follows the same pattern.
     */
    public boolean setInsightId(String insightId) {
        if (equals(this.insightId, insightId)) {
            return false;
        }

        this.insightId = insightId;

        return true;
    }

    public String getInsightId() {
        return insightId;
    }

    public boolean setTitle(String title) {
        if (equals(this.title, title)) {
            return false;
        }

        this.title = title;

        return true;
    }

    public String getTitle() {
        return title;
    }

    public boolean setSubtitle(String subtitle) {
        if (equals(this.subtitle, subtitle)) {
            return false;
        }

        this.subtitle = subtitle;

        return true;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean setIcon(String icon) {
        if (equals(this.icon, icon)) {
            return false;
        }

        this.icon = icon;

        return true;
    }

    public String getIcon() {
        return icon;
    }

    public boolean setInsightDefId(String insightDefId) {
        if (equals(this.insightDefId, insightDefId)) {
            return false;
        }

        this.insightDefId = insightDefId;

        return true;
    }

    public String getInsightDefId() {
        return insightDefId;
    }

    public boolean setLayoutRefId(String layoutRefId) {
        if (equals(this.layoutRefId, layoutRefId)) {
            return false;
        }

        this.layoutRefId = layoutRefId;

        return true;
    }

    public String getLayoutRefId() {
        return layoutRefId;
    }

    public boolean setInsightType(String insightType) {
        if (equals(this.insightType, insightType)) {
            return false;
        }

        this.insightType = insightType;

        return true;
    }

    public String getInsightType() {
        return insightType;
    }

    public boolean setContext(String context) {
        if (equals(this.context, context)) {
            return false;
        }

        this.context = context;

        return true;
    }

    public String getContext() {
        return context;
    }

    public boolean setMetaData(String metaData) {
        if (equals(this.metaData, metaData)) {
            return false;
        }

        this.metaData = metaData;

        return true;
    }

    public String getMetaData() {
        return metaData;
    }

    /**
     * Unlike the string setters, position and lastModified are stored unconditionally and report
     * no change flag.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getLastModified() {
        return lastModified;
    }

    /**
     * Takes a raw Object and casts it, so comparing with anything other than an InsightDto throws
     * ClassCastException. The result is the position difference: positions 2 and 5 give -3,
     * placing position 2 first.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        InsightDto other = (InsightDto) o;
        return this.position - other.position;
    }
}

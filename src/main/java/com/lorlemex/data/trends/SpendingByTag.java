package com.lorlemex.data.trends;

/**
 * The spending under one tag over the trend period. A transaction can carry several tags, so
 * each one is counted once per tag.
 */
public class SpendingByTag extends SpendingGroup {
    @Override
    public boolean canIntersect() {
        return true;
    }
}

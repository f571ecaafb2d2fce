/*
 * Pair of start and end quarters compared field by field; equals matches another Range with the
 * same two numbers and rejects other types.
 */
package com.lorlemex.core.comp;

class Range {
    int startQuarter;
    int endQuarter;

    Range(int start, int end) {
        this.startQuarter = start;
        this.endQuarter = end;
    }

    @Override
    public boolean equals(Object another) {
        if (!(another instanceof Range)) {
            return false;
        }
        Range conv = (Range) another;
        return (conv.startQuarter == this.startQuarter && conv.endQuarter == this.endQuarter);
    }

}

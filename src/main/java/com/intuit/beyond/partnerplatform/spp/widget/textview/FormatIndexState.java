package com.intuit.beyond.partnerplatform.spp.widget.textview;

/**
 * Where one format's range lies in the text being built: start inclusive, end exclusive. A text
 * replacement before the range changes the text's length, and updateIndexDelta moves the range by
 * the same amount.
 */
class FormatIndexState {
    private int start;
    private int end;

    FormatIndexState(int start, int end) {
        this.start = start;
        this.end = end;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    void setEnd(int end) {
        this.end = end;
    }

    /**
     * delta is how many characters the text lost (negative when it grew), so both ends move back
     * by it.
     */
    void updateIndexDelta(int delta) {
        start -= delta;
        end -= delta;
    }
}

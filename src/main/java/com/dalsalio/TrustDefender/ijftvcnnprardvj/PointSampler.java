package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * The sample lines of one kind of input, under its name: it keeps the last capacity lines, and writes
 * them into the collected data within a size budget.
 */
public class PointSampler {
    public final String name;
    private final int capacity;
    private final ArrayDeque<String> lines;

    public PointSampler(String name, int capacity) {
        this.name = name;
        this.capacity = capacity;
        this.lines = new ArrayDeque<>(capacity);
    }

    /** Keeps the line; when the sampler is full the oldest line goes. */
    public void add(String line) {
        if (lines.size() == capacity) {
            lines.removeFirst();
        }
        lines.addLast(line);
    }

    public void reset() {
        lines.clear();
    }

    /**
     * Puts the lines, one a line and oldest first, under the name as far as they fit in budget characters;
     * answers the characters written (nothing is put when no line fits).
     */
    public int writeTo(Map<String, String> data, int budget) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            int needed = text.length() == 0 ? line.length() : line.length() + 1;
            if (text.length() + needed > budget) {
                break;
            }
            if (text.length() != 0) {
                text.append('\n');
            }
            text.append(line);
        }
        if (text.length() == 0) {
            return 0;
        }
        data.put(name, text.toString());
        return text.length();
    }
}

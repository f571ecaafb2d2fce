/*
 * Holds, for one experiment, the treatment id of each traffic cell, and is built by Jackson or by
 * code through the builder. getAssignment is the lookup: the caller passes a cell number and gets
 * back a treatment id, or -1 when there is none, so callers must handle -1 as meaning no
 * treatment. The constructor stores the list as given rather than copying it, and toString leaves
 * the list out.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Maps each traffic cell (the hash bucket of an assignment id) to the treatment id that the cell
 * gets. Entry n of the list belongs to cell n.
 */
@JsonDeserialize(builder = TrafficManager.TrafficManagerBuilder.class)
public class TrafficManager implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final int experimentId;
    private final List<Integer> cellsToTreatmentList;

    private TrafficManager(int id, int experimentId, List<Integer> cellsToTreatmentList) {
        this.id = id;
        this.experimentId = experimentId;
        // A null list becomes an empty one, so getAssignment can call size() without a null check;
        // every cell then answers -1.
        this.cellsToTreatmentList = cellsToTreatmentList == null ? Collections.<Integer>emptyList() : cellsToTreatmentList;
    }

    public int getId() {
        return id;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public List<Integer> getCellsToTreatmentList() {
        return cellsToTreatmentList;
    }

    /**
     * The treatment id of the cell, or -1 when the cell is outside the list or holds no treatment.
     */
    public int getAssignment(int cell) {
        // Example: with the list [3, 5, null], cell 1 gives 5, cell 2 gives -1 because its entry
        // is null, and cells -1 and 3 give -1 from this range check, since 3 >= size 3.
        if (cell < 0 || cell >= cellsToTreatmentList.size()) {
            return -1;
        }
        Integer treatmentId = cellsToTreatmentList.get(cell);
        // Unboxing a null Integer straight into the int return would throw a NullPointerException,
        // which is why the entry is checked first.
        return treatmentId == null ? -1 : treatmentId;
    }

    public static TrafficManagerBuilder builder() {
        return new TrafficManagerBuilder();
    }

    /**
     * Matches JSON names directly to the setter names, and skips fields that the builder lacks.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class TrafficManagerBuilder {
        private int id;
        private int experimentId;
        private List<Integer> cellsToTreatmentList;

        TrafficManagerBuilder() {
        }

        public TrafficManagerBuilder id(int id) {
            this.id = id;
            return this;
        }

        public TrafficManagerBuilder experimentId(int experimentId) {
            this.experimentId = experimentId;
            return this;
        }

        public TrafficManagerBuilder cellsToTreatmentList(List<Integer> cellsToTreatmentList) {
            this.cellsToTreatmentList = cellsToTreatmentList;
            return this;
        }

        public TrafficManager build() {
            return new TrafficManager(id, experimentId, cellsToTreatmentList);
        }
    }

    @Override
    public String toString() {
        return "TrafficManager [id=" + id + ", experimentId=" + experimentId + "]";
    }
}

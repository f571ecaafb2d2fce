/*
 * Records which spectrum cells are carved out, in two forms: a long array, which JSON carries, and
 * a BitSet used for lookups. The builder's reservedCells method fills both from the same array
 * with BitSet.valueOf, so cell n is bit n mod 64 of element n / 64. For example, cells {5L} marks
 * cells 0 and 2. The BitSet is left out of JSON, so deserialization rebuilds it through that
 * builder method.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Objects;

/**
 * Holds the set of spectrum cells that are carved out for a spectrum.
 */
@JsonIgnoreProperties("reservedBits")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = SpectrumCarve.SpectrumCarveBuilder.class)
public class SpectrumCarve implements Serializable {

    private static final long serialVersionUID = 5424277932010656518L;

    private int id;
    /**
     * Packed bitmask; element i holds cells 64*i to 64*i+63, lowest bit first.
     */
    private long[] reservedCells;

    /**
     * Lookup form of reservedCells, left out of JSON both here and by the class-level ignore.
     */
    @JsonIgnore
    private BitSet reservedBits;

    /**
     * Only the array is null-checked; reservedBits may be null, for example when the builder's
     * reservedBits(null) ran after reservedCells.
     */
    private SpectrumCarve(int id, long[] reservedCells, BitSet reservedBits) {
        this.id = id;
        this.reservedCells = Objects.requireNonNull(reservedCells, "'reservedCells' cannot be null");
        this.reservedBits = reservedBits;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long[] getReservedCells() {
        return reservedCells;
    }

    /**
     * Replaces only the array; reservedBits keeps its old bits, so a caller changing cells here
     * must also call setReservedBits to keep lookups in step.
     */
    public void setReservedCells(long[] reservedCells) {
        this.reservedCells = Objects.requireNonNull(reservedCells);
    }

    public BitSet getReservedBits() {
        return reservedBits;
    }

    public void setReservedBits(BitSet reservedBits) {
        this.reservedBits = reservedBits;
    }

    /**
     * Check if a cell is included in the SpectrumCarve.
     *
     * @param cell The cell you want to check.
     * @return If cell has been carved out or not.
     */
    public boolean isCellIncludedInSpectrumCarve(int cell) {
        // Reads the BitSet, not the array. Cells past the last set bit return false, a negative
        // cell throws IndexOutOfBoundsException, and a null set throws NullPointerException.
        return reservedBits.get(cell);
    }

    /**
     * Creates builder to build {@link SpectrumCarve}.
     *
     * @return created builder
     */
    public static SpectrumCarveBuilder builder() {
        return new SpectrumCarveBuilder();
    }

    public SpectrumCarveBuilder toBuilder() {
        // Sets reservedBits after reservedCells, so the new builder keeps this object's BitSet
        // reference instead of the one freshly derived from the array.
        return new SpectrumCarveBuilder().id(this.id).reservedCells(this.reservedCells).reservedBits(this.reservedBits);
    }

    /**
     * Fluent builder for {@link SpectrumCarve}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class SpectrumCarveBuilder {

        private int id;
        private long[] reservedCells;
        private BitSet reservedBits;

        SpectrumCarveBuilder() {
        }

        public SpectrumCarveBuilder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * Rejects null with a NullPointerException and derives reservedBits from the array,
         * overwriting any BitSet set earlier; a later reservedBits call overrides it in turn.
         */
        public SpectrumCarveBuilder reservedCells(long[] cells) {
            if (null == cells) {
                throw new NullPointerException("reservedCells");
            }
            reservedCells = cells;
            reservedBits =BitSet.valueOf(cells);
            return this;
        }

        public SpectrumCarveBuilder reservedBits(BitSet reservedBits) {
            this.reservedBits = reservedBits;
            return this;
        }

        /**
         * If reservedCells was never called, the array is null and construction throws a
         * NullPointerException.
         */
        public SpectrumCarve build() {
            return new SpectrumCarve(this.id, this.reservedCells, this.reservedBits);
        }

        @Override
        public String toString() {
            return "SpectrumCarve.SpectrumCarveBuilder(id=" + this.id + ", reservedCells=" +
                    Arrays.toString(this.reservedCells) + ", reservedBits=" + this.reservedBits + ")";
        }
    }

    /**
     * Compares id, array contents and BitSet; BitSet.equals compares only set bits, so trailing
     * zero words in the array affect the array check but not the bit check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpectrumCarve)) return false;

        SpectrumCarve that = (SpectrumCarve) o;

        if (getId() != that.getId()) return false;
        if (!Arrays.equals(getReservedCells(), that.getReservedCells())) return false;
        return Objects.equals(getReservedBits(), that.getReservedBits());
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares: id and bits through Objects.hash, and
        // the array by content.
        return Objects.hash(getId(), getReservedBits()) * 31 + Arrays.hashCode(getReservedCells());
    }

    @Override
    public String toString() {
        return "SpectrumCarve [id=" + id + "]";
    }
}

/*
 * Carries an optional start and end date for a spending-totals query and writes them as a GraphQL
 * input object. Callers set values on the Builder and call build(), which checks nothing, so an
 * untouched builder yields a filter that writes no fields. Each date sits in an Input wrapper so
 * the marshaller can omit an unset date yet send an explicit null for one set to null. Equality
 * and the cached hash code cover both wrappers.
 */
package com.intuit.budgets.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Filters for spending totals
 */
public final class SpendSummaryFilter implements InputType {
  private final @Nullable Input<String> startDate;

  private final @Nullable Input<String> endDate;

  /**
   * Cached hash. The volatile flag is written after the value, so a reader that sees it true also
   * sees the stored hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SpendSummaryFilter(@Nullable Input<String> startDate, @Nullable Input<String> endDate) {
    this.startDate = startDate;
    this.endDate = endDate;
  }

  /**
   * start date
   */
  public @Nullable String startDate() {
    return this.startDate.value;
  }

  /**
   * end date
   */
  public @Nullable String endDate() {
    return this.endDate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each date is written only when its Input is defined, as a DATE custom scalar converted
        // by the writer's adapter for that type.
        if (SpendSummaryFilter.this.startDate.defined) {
          writer.writeCustom("startDate", CustomType.DATE, SpendSummaryFilter.this.startDate.value != null ? SpendSummaryFilter.this.startDate.value : null);
        }
        if (SpendSummaryFilter.this.endDate.defined) {
          writer.writeCustom("endDate", CustomType.DATE, SpendSummaryFilter.this.endDate.value != null ? SpendSummaryFilter.this.endDate.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // h goes from 1 to 1000003 and is XORed with the start date's hash, then multiplied again
      // before the end date's hash is XORed in. As a result, swapping the two dates generally
      // changes the result.
      h *= 1000003;
      h ^= startDate.hashCode();
      h *= 1000003;
      h ^= endDate.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpendSummaryFilter) {
      SpendSummaryFilter that = (SpendSummaryFilter) o;
      return this.startDate.equals(that.startDate)
       && this.endDate.equals(that.endDate);
    }
    return false;
  }

  public static final class Builder {
    private @Nullable Input<String> startDate = Input.absent();

    private @Nullable Input<String> endDate = Input.absent();

    Builder() {
    }

    /**
     * start date
     */
    public Builder startDate(@Nullable String startDate) {
      // fromNullable marks the date defined even for null, so startDate(null) sends an explicit
      // null. Use startDateInput(Input.absent()) to omit it again.
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    /**
     * end date
     */
    public Builder endDate(@Nullable String endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    /**
     * start date
     */
    public Builder startDateInput(@NotNull Input<String> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    /**
     * end date
     */
    public Builder endDateInput(@NotNull Input<String> endDate) {
      // A null wrapper is rejected at once, so the accessors and marshaller can always dereference
      // endDate.
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    public SpendSummaryFilter build() {
      return new SpendSummaryFilter(startDate, endDate);
    }
  }
}

/*
 * Carries the optional filter arguments for a budget request and serializes them as a GraphQL
 * input object. Each of the seven fields is wrapped in Input, which separates a field that was
 * never set from one set to null. The Builder starts every field absent, its setters mark fields
 * defined, and build() copies the current Inputs into an immutable BudgetFilter. marshaller() then
 * writes only the defined fields, converting enums to raw strings and delegating the nested source
 * to its own marshaller.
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

public final class BudgetFilter implements InputType {
  /**
   * The Builder never passes a null wrapper here: it starts each field as Input.absent(), and its
   * *Input setters reject null.
   */
  private final Input<String> startDate;

  private final Input<String> endDate;

  private final Input<BudgetCategoryType> categoryType;

  private final Input<Integer> offset;

  private final Input<Integer> limit;

  private final Input<BudgetInterval> budgetInterval;

  private final Input<BudgetSourceInput> source;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private; callers outside the package go through builder().
   */
  BudgetFilter(Input<String> startDate, Input<String> endDate, Input<BudgetCategoryType> categoryType, Input<Integer> offset, Input<Integer> limit, Input<BudgetInterval> budgetInterval, Input<BudgetSourceInput> source) {
    this.startDate = startDate;
    this.endDate = endDate;
    this.categoryType = categoryType;
    this.offset = offset;
    this.limit = limit;
    this.budgetInterval = budgetInterval;
    this.source = source;
  }

  /**
   * Returns the wrapped value, which is null both when the field was never set and when it was set
   * to null. These accessors cannot tell the two cases apart, but marshaller() treats them
   * differently.
   */
  public @Nullable String startDate() {
    return this.startDate.value;
  }

  public @Nullable String endDate() {
    return this.endDate.value;
  }

  public @Nullable BudgetCategoryType categoryType() {
    return this.categoryType.value;
  }

  public @Nullable Integer offset() {
    return this.offset.value;
  }

  public @Nullable Integer limit() {
    return this.limit.value;
  }

  public @Nullable BudgetInterval budgetInterval() {
    return this.budgetInterval.value;
  }

  public @Nullable BudgetSourceInput source() {
    return this.source.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipping undefined fields leaves them out of the output entirely, while a defined field
        // holding null is written as an explicit null. For example, builder().limit(null).build()
        // writes limit as null but omits offset.
        if (startDate.defined) {
          writer.writeCustom("startDate", CustomType.DATE, startDate.value);
        }
        if (endDate.defined) {
          writer.writeCustom("endDate", CustomType.DATE, endDate.value);
        }
        if (categoryType.defined) {
          // Enum inputs are written as their raw string, with a null guard because a defined Input
          // may still hold null.
          writer.writeString("categoryType", categoryType.value != null ? categoryType.value.rawValue() : null);
        }
        if (offset.defined) {
          writer.writeInt("offset", offset.value);
        }
        if (limit.defined) {
          writer.writeInt("limit", limit.value);
        }
        if (budgetInterval.defined) {
          writer.writeString("budgetInterval", budgetInterval.value != null ? budgetInterval.value.rawValue() : null);
        }
        if (source.defined) {
          // The nested input object supplies its own marshaller, so BudgetSourceInput decides how
          // its fields are written; a null source is written as null.
          writer.writeObject("source", source.value != null ? source.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Memoized the same way as the fragment's hash: the fields are final, so one computation
    // suffices, and the separate flag lets a result of 0 be cached. It hashes the Input wrappers,
    // not the bare values.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= startDate.hashCode();
      h *= 1000003;
      h ^= endDate.hashCode();
      h *= 1000003;
      h ^= categoryType.hashCode();
      h *= 1000003;
      h ^= offset.hashCode();
      h *= 1000003;
      h ^= limit.hashCode();
      h *= 1000003;
      h ^= budgetInterval.hashCode();
      h *= 1000003;
      h ^= source.hashCode();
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
    if (o instanceof BudgetFilter) {
      BudgetFilter that = (BudgetFilter) o;
      // Compares the Input wrappers, so whether an absent field equals a defined-null one depends
      // on Input's own equals.
      return this.startDate.equals(that.startDate)
       && this.endDate.equals(that.endDate)
       && this.categoryType.equals(that.categoryType)
       && this.offset.equals(that.offset)
       && this.limit.equals(that.limit)
       && this.budgetInterval.equals(that.budgetInterval)
       && this.source.equals(that.source);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so any field the caller never touches is left out of the
     * marshalled output.
     */
    private Input<String> startDate = Input.absent();

    private Input<String> endDate = Input.absent();

    private Input<BudgetCategoryType> categoryType = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<Integer> limit = Input.absent();

    private Input<BudgetInterval> budgetInterval = Input.absent();

    private Input<BudgetSourceInput> source = Input.absent();

    Builder() {
    }

    public Builder startDate(@Nullable String startDate) {
      // Input.fromNullable marks the field defined even when given null, so calling
      // startDate(null) writes an explicit null instead of omitting the field. The same holds for
      // every plain setter below.
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder endDate(@Nullable String endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    public Builder categoryType(@Nullable BudgetCategoryType categoryType) {
      this.categoryType = Input.fromNullable(categoryType);
      return this;
    }

    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder limit(@Nullable Integer limit) {
      this.limit = Input.fromNullable(limit);
      return this;
    }

    public Builder budgetInterval(@Nullable BudgetInterval budgetInterval) {
      this.budgetInterval = Input.fromNullable(budgetInterval);
      return this;
    }

    public Builder source(@Nullable BudgetSourceInput source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    /**
     * Takes a ready-made Input, which lets a caller put a field back to Input.absent() after a
     * plain setter has marked it defined. A null wrapper is rejected. The other *Input setters
     * work the same way.
     */
    public Builder startDateInput(@NotNull Input<String> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    public Builder endDateInput(@NotNull Input<String> endDate) {
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    public Builder categoryTypeInput(@NotNull Input<BudgetCategoryType> categoryType) {
      this.categoryType = Utils.checkNotNull(categoryType, "categoryType == null");
      return this;
    }

    public Builder offsetInput(@NotNull Input<Integer> offset) {
      this.offset = Utils.checkNotNull(offset, "offset == null");
      return this;
    }

    public Builder limitInput(@NotNull Input<Integer> limit) {
      this.limit = Utils.checkNotNull(limit, "limit == null");
      return this;
    }

    public Builder budgetIntervalInput(@NotNull Input<BudgetInterval> budgetInterval) {
      this.budgetInterval = Utils.checkNotNull(budgetInterval, "budgetInterval == null");
      return this;
    }

    public Builder sourceInput(@NotNull Input<BudgetSourceInput> source) {
      this.source = Utils.checkNotNull(source, "source == null");
      return this;
    }

    /**
     * The Builder stays usable after build(): later setter calls reassign the Builder's own fields
     * and do not change a filter already built.
     */
    public BudgetFilter build() {
      return new BudgetFilter(startDate, endDate, categoryType, offset, limit, budgetInterval, source);
    }
  }
}

/*
 * Carries optional start date, end date and category type for an unbudgeted-expense query and
 * writes them as a GraphQL input object. Callers set values on the Builder and call build(), which
 * checks nothing, so any mix of set and unset fields is accepted. Each field sits in an Input
 * wrapper so the marshaller can skip an unset field yet send an explicit null for one set to null.
 * Equality and the cached hash code cover all three wrappers.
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
 * Filters for unbudgeted expenses
 */
public final class UnbudgetedExpenseFilter implements InputType {
  private final @Nullable Input<String> startDate;

  private final @Nullable Input<String> endDate;

  private final @Nullable Input<BudgetCategoryType> categoryType;

  /**
   * Cached hash. The volatile flag is written after the value, so a reader that sees it true also
   * sees the stored hash, and racing threads just compute the same number.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  UnbudgetedExpenseFilter(@Nullable Input<String> startDate,
      @Nullable Input<String> endDate, @Nullable Input<BudgetCategoryType> categoryType) {
    this.startDate = startDate;
    this.endDate = endDate;
    this.categoryType = categoryType;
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

  /**
   * Budget Category type
   */
  public @Nullable BudgetCategoryType categoryType() {
    return this.categoryType.value;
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
        if (UnbudgetedExpenseFilter.this.startDate.defined) {
          writer.writeCustom("startDate", CustomType.DATE, UnbudgetedExpenseFilter.this.startDate.value != null ? UnbudgetedExpenseFilter.this.startDate.value : null);
        }
        if (UnbudgetedExpenseFilter.this.endDate.defined) {
          writer.writeCustom("endDate", CustomType.DATE, UnbudgetedExpenseFilter.this.endDate.value != null ? UnbudgetedExpenseFilter.this.endDate.value : null);
        }
        if (UnbudgetedExpenseFilter.this.categoryType.defined) {
          // The category type is sent as its raw string value; a defined null becomes an explicit
          // null rather than a skipped field.
          writer.writeString("categoryType", UnbudgetedExpenseFilter.this.categoryType.value != null ? UnbudgetedExpenseFilter.this.categoryType.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Worked step: h goes from 1 to 1000003 and is XORed with the start date's hash. The same
      // multiply-then-XOR then folds in the end date and the category type, in that order, so
      // field order affects the result.
      int h = 1;
      h *= 1000003;
      h ^= startDate.hashCode();
      h *= 1000003;
      h ^= endDate.hashCode();
      h *= 1000003;
      h ^= categoryType.hashCode();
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
    if (o instanceof UnbudgetedExpenseFilter) {
      UnbudgetedExpenseFilter that = (UnbudgetedExpenseFilter) o;
      // All three wrappers are compared, so two filters with the same dates but different category
      // types are unequal.
      return this.startDate.equals(that.startDate)
       && this.endDate.equals(that.endDate)
       && this.categoryType.equals(that.categoryType);
    }
    return false;
  }

  public static final class Builder {
    private @Nullable Input<String> startDate = Input.absent();

    private @Nullable Input<String> endDate = Input.absent();

    /**
     * All three fields start absent, so build() on a fresh builder gives a filter that writes no
     * fields.
     */
    private @Nullable Input<BudgetCategoryType> categoryType = Input.absent();

    Builder() {
    }

    /**
     * start date
     */
    public Builder startDate(@Nullable String startDate) {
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
     * Budget Category type
     */
    public Builder categoryType(@Nullable BudgetCategoryType categoryType) {
      // fromNullable marks the field defined even for null, so categoryType(null) sends an
      // explicit null instead of omitting the field.
      this.categoryType = Input.fromNullable(categoryType);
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
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    /**
     * Budget Category type
     */
    public Builder categoryTypeInput(@NotNull Input<BudgetCategoryType> categoryType) {
      // The *Input setters take a ready wrapper, which lets a caller reset a field to
      // Input.absent(). A null wrapper is rejected here so later dereferences cannot fail.
      this.categoryType = Utils.checkNotNull(categoryType, "categoryType == null");
      return this;
    }

    public UnbudgetedExpenseFilter build() {
      return new UnbudgetedExpenseFilter(startDate, endDate, categoryType);
    }
  }
}

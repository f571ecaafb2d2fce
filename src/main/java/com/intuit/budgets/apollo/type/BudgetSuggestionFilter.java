/*
 * Filter input for budget suggestions with three optional criteria: a category id, a category type
 * and a suggestion source. Builder starts every field absent, and marshaller writes only the
 * defined ones, so an empty filter sends no fields. Enum fields are written as raw strings, or as
 * null when they are defined with no value. The hash is cached on first use, and equality compares
 * all three Input wrappers.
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

public final class BudgetSuggestionFilter implements InputType {
  /**
   * Every field is an Input, so each criterion can be left out, set to a value, or explicitly sent
   * as null.
   */
  private final Input<String> categoryId;

  private final Input<BudgetCategoryType> categoryType;

  private final Input<BudgetSuggestionSource> source;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Reached only through Builder.build(); the Inputs are stored without validation.
   */
  BudgetSuggestionFilter(Input<String> categoryId, Input<BudgetCategoryType> categoryType,
      Input<BudgetSuggestionSource> source) {
    this.categoryId = categoryId;
    this.categoryType = categoryType;
    this.source = source;
  }

  public @Nullable String categoryId() {
    return this.categoryId.value;
  }

  public @Nullable BudgetCategoryType categoryType() {
    return this.categoryType.value;
  }

  public @Nullable BudgetSuggestionSource source() {
    return this.source.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are written in declaration order, and each is checked independently against its defined
   * flag.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        if (BudgetSuggestionFilter.this.categoryId.defined)
        {
          writer.writeString("categoryId", (String) BudgetSuggestionFilter.this.categoryId.value);
        }
        if (BudgetSuggestionFilter.this.categoryType.defined)
        {
          // When the value is null, null is written and rawValue() is never called; otherwise the
          // enum's raw string is sent.
          writer.writeString("categoryType", BudgetSuggestionFilter.this.categoryType.value != null ? ((BudgetCategoryType) BudgetSuggestionFilter.this.categoryType.value).rawValue() : null);
        }
        if (BudgetSuggestionFilter.this.source.defined)
        {
          // Same null-safe conversion as categoryType: a $UNKNOWN source would be sent as
          // "$UNKNOWN".
          writer.writeString("source", BudgetSuggestionFilter.this.source.value != null ? ((BudgetSuggestionSource) BudgetSuggestionFilter.this.source.value).rawValue() : null);
        }
      }
    };
  }

  /**
   * Three rounds of multiply-by-1000003 then xor, one per field in declaration order; reordering
   * the rounds changes every hash but stays consistent with equals.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.categoryId.hashCode();
      h *= 1000003;
      h ^= this.categoryType.hashCode();
      h *= 1000003;
      h ^= this.source.hashCode();
      // The value is set before the flag, matching the read order in the check above, so a visible
      // flag implies a visible hash.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  /**
   * Two filters are equal only if each Input matches, which includes whether it is defined.
   */
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof BudgetSuggestionFilter) {
      BudgetSuggestionFilter that = (BudgetSuggestionFilter)o;
      return (this.categoryId.equals(that.categoryId) && this.categoryType.equals(that.categoryType) && this.source.equals(that.source));
    }
    return false;
  }

  /**
   * All three fields start absent, so build() on a fresh builder gives a filter that marshals
   * nothing.
   */
  public static final class Builder {
    private Input<String> categoryId = Input.absent();

    private Input<BudgetCategoryType> categoryType = Input.absent();

    private Input<BudgetSuggestionSource> source = Input.absent();

    Builder() {
    }

    /**
     * Wraps the raw value with Input.fromNullable; use categoryIdInput(Input.absent()) to drop the
     * criterion again.
     */
    public Builder categoryId(@Nullable String categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    public Builder categoryType(@Nullable BudgetCategoryType categoryType) {
      this.categoryType = Input.fromNullable(categoryType);
      return this;
    }

    public Builder source(@Nullable BudgetSuggestionSource source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    /**
     * A null Input is rejected with a NullPointerException at this call, not later during marshal.
     */
    public Builder categoryIdInput(@NotNull Input<String> categoryId) {
      this.categoryId = Utils.<Input<String>>checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    public Builder categoryTypeInput(@NotNull Input<BudgetCategoryType> categoryType) {
      this.categoryType = Utils.<Input<BudgetCategoryType>>checkNotNull(categoryType, "categoryType == null");
      return this;
    }

    public Builder sourceInput(@NotNull Input<BudgetSuggestionSource> source) {
      this.source = Utils.<Input<BudgetSuggestionSource>>checkNotNull(source, "source == null");
      return this;
    }

    /**
     * No required fields, so no checks are made; the builder's current Inputs are handed to the
     * new instance.
     */
    public BudgetSuggestionFilter build() {
      return new BudgetSuggestionFilter(this.categoryId, this.categoryType, this.source);
    }
  }
}

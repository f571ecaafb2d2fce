/*
 * Holds the fields of one budget as a GraphQL input object and writes them to an Apollo
 * InputFieldWriter. Callers fill a Builder, whose build() checks the two required fields and
 * passes every value to the package-private constructor, after which the instance is read-only.
 * Optional fields live in Input wrappers so the marshaller can tell a field left out (not written)
 * from one set to null (written as null). Equality and the cached hash code both cover all eight
 * fields.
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
 * Properties of the Budget
 */
public final class RegularBudgetInput implements InputType {
  /**
   * When built through the Builder, these wrappers are never null references, because each starts
   * at Input.absent() or a default and the *Input setters reject null. The accessors below
   * dereference them without a check.
   */
  private final @Nullable Input<String> id;

  private final @NotNull String budgetDate;

  private final @NotNull Double budgetAmount;

  private final @Nullable Input<String> categoryId;

  private final @Nullable Input<Boolean> rollover;

  private final @Nullable Input<BudgetInterval> budgetInterval;

  private final @Nullable Input<Boolean> reset;

  private final @Nullable Input<BudgetSourceInput> source;

  /**
   * Cache for hashCode(). The volatile flag is written after the value, so a thread that sees the
   * flag true also sees the stored hash. A race only makes two threads compute the same number.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  RegularBudgetInput(@Nullable Input<String> id, @NotNull String budgetDate,
      @NotNull Double budgetAmount, @Nullable Input<String> categoryId, @Nullable Input<Boolean> rollover,
      @Nullable Input<BudgetInterval> budgetInterval, @Nullable Input<Boolean> reset,
      @Nullable Input<BudgetSourceInput> source) {
    this.id = id;
    this.budgetDate = budgetDate;
    this.budgetAmount = budgetAmount;
    this.categoryId = categoryId;
    this.rollover = rollover;
    this.budgetInterval = budgetInterval;
    this.reset = reset;
    this.source = source;
  }

  /**
   * Budget ID
   */
  public @Nullable String id() {
    // Returns null both when the id was left out and when it was set to null; marshaller() uses
    // the defined flag to tell these apart.
    return this.id.value;
  }

  /**
   * Budget date
   */
  public @NotNull String budgetDate() {
    return this.budgetDate;
  }

  /**
   * Budget amount
   */
  public @NotNull Double budgetAmount() {
    return this.budgetAmount;
  }

  /**
   * Budget Category ID
   */
  public @Nullable String categoryId() {
    return this.categoryId.value;
  }

  /**
   * Budget rollover
   */
  public @Nullable Boolean rollover() {
    return this.rollover.value;
  }

  /**
   * Budget interval N - default to monthly if will be omitted
   */
  public @Nullable BudgetInterval budgetInterval() {
    return this.budgetInterval.value;
  }

  /**
   * Budget reset required
   */
  public @Nullable Boolean reset() {
    return this.reset.value;
  }

  /**
   * Source object for this budget if any
   */
  public @Nullable BudgetSourceInput source() {
    return this.source.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A field whose Input is absent is skipped entirely, while one set through
        // fromNullable(null) is defined and is written as an explicit null.
        if (RegularBudgetInput.this.id.defined) {
          writer.writeString("id", RegularBudgetInput.this.id.value);
        }
        // The two required fields are written unconditionally, as DATE and BIGDECIMAL custom
        // scalars converted by the writer's adapters for those types.
        writer.writeCustom("budgetDate", CustomType.DATE, RegularBudgetInput.this.budgetDate);
        writer.writeCustom("budgetAmount", CustomType.BIGDECIMAL, RegularBudgetInput.this.budgetAmount);
        if (RegularBudgetInput.this.categoryId.defined) {
          writer.writeString("categoryId", RegularBudgetInput.this.categoryId.value);
        }
        if (RegularBudgetInput.this.rollover.defined) {
          writer.writeBoolean("rollover", RegularBudgetInput.this.rollover.value);
        }
        if (RegularBudgetInput.this.budgetInterval.defined) {
          // The enum is sent as its raw string value, and a defined null interval becomes an
          // explicit null.
          writer.writeString("budgetInterval", RegularBudgetInput.this.budgetInterval.value != null ? RegularBudgetInput.this.budgetInterval.value.rawValue() : null);
        }
        if (RegularBudgetInput.this.reset.defined) {
          writer.writeBoolean("reset", RegularBudgetInput.this.reset.value);
        }
        if (RegularBudgetInput.this.source.defined) {
          // The nested source is written through its own marshaller, which emits its fields as a
          // sub-object.
          writer.writeObject("source", RegularBudgetInput.this.source.value != null ? RegularBudgetInput.this.source.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Worked step: h starts at 1, becomes 1000003 after the first multiply, and is then XORed with
    // id.hashCode(). Each later field repeats multiply-then-XOR, so field order affects the
    // result.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= budgetDate.hashCode();
      h *= 1000003;
      h ^= budgetAmount.hashCode();
      h *= 1000003;
      h ^= categoryId.hashCode();
      h *= 1000003;
      h ^= rollover.hashCode();
      h *= 1000003;
      h ^= budgetInterval.hashCode();
      h *= 1000003;
      h ^= reset.hashCode();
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
    if (o instanceof RegularBudgetInput) {
      RegularBudgetInput that = (RegularBudgetInput) o;
      // Compares all eight fields, including the Input wrappers themselves, so the result follows
      // the wrappers' own equals.
      return this.id.equals(that.id)
       && this.budgetDate.equals(that.budgetDate)
       && this.budgetAmount.equals(that.budgetAmount)
       && this.categoryId.equals(that.categoryId)
       && this.rollover.equals(that.rollover)
       && this.budgetInterval.equals(that.budgetInterval)
       && this.reset.equals(that.reset)
       && this.source.equals(that.source);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Optional fields start absent, so a field never set on the builder is left out of the
     * marshalled input.
     */
    private @Nullable Input<String> id = Input.absent();

    /**
     * No default: build() rejects a builder on which budgetDate or budgetAmount was never set or
     * was set to null.
     */
    private @NotNull String budgetDate;

    private @NotNull Double budgetAmount;

    private @Nullable Input<String> categoryId = Input.absent();

    private @Nullable Input<Boolean> rollover = Input.absent();

    /**
     * The interval starts defined, with the value BudgetInterval.safeValueOf returns for MONTHLY,
     * so it is written even if the caller never sets it. To omit it, pass Input.absent() to
     * budgetIntervalInput.
     */
    private @Nullable Input<BudgetInterval> budgetInterval = Input.<BudgetInterval>fromNullable(BudgetInterval.safeValueOf("MONTHLY"));

    private @Nullable Input<Boolean> reset = Input.absent();

    private @Nullable Input<BudgetSourceInput> source = Input.absent();

    Builder() {
    }

    /**
     * Budget ID
     */
    public Builder id(@Nullable String id) {
      // fromNullable marks the field defined even for null, so id(null) sends an explicit null
      // rather than omitting id.
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * Budget date
     */
    public Builder budgetDate(@NotNull String budgetDate) {
      this.budgetDate = budgetDate;
      return this;
    }

    /**
     * Budget amount
     */
    public Builder budgetAmount(@NotNull Double budgetAmount) {
      this.budgetAmount = budgetAmount;
      return this;
    }

    /**
     * Budget Category ID
     */
    public Builder categoryId(@Nullable String categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    /**
     * Budget rollover
     */
    public Builder rollover(@Nullable Boolean rollover) {
      this.rollover = Input.fromNullable(rollover);
      return this;
    }

    /**
     * Budget interval N - default to monthly if will be omitted
     */
    public Builder budgetInterval(@Nullable BudgetInterval budgetInterval) {
      // Replaces the MONTHLY default. Calling budgetInterval(null) does not restore the default;
      // it sends an explicit null.
      this.budgetInterval = Input.fromNullable(budgetInterval);
      return this;
    }

    /**
     * Budget reset required
     */
    public Builder reset(@Nullable Boolean reset) {
      this.reset = Input.fromNullable(reset);
      return this;
    }

    /**
     * Source object for this budget if any
     */
    public Builder source(@Nullable BudgetSourceInput source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    /**
     * Budget ID
     */
    public Builder idInput(@NotNull Input<String> id) {
      // The *Input setters take a ready wrapper, which lets a caller switch a field back to
      // Input.absent(). A null wrapper is rejected here rather than failing later in the accessors
      // or marshaller.
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Budget Category ID
     */
    public Builder categoryIdInput(@NotNull Input<String> categoryId) {
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    /**
     * Budget rollover
     */
    public Builder rolloverInput(@NotNull Input<Boolean> rollover) {
      this.rollover = Utils.checkNotNull(rollover, "rollover == null");
      return this;
    }

    /**
     * Budget interval N - default to monthly if will be omitted
     */
    public Builder budgetIntervalInput(@NotNull Input<BudgetInterval> budgetInterval) {
      this.budgetInterval = Utils.checkNotNull(budgetInterval, "budgetInterval == null");
      return this;
    }

    /**
     * Budget reset required
     */
    public Builder resetInput(@NotNull Input<Boolean> reset) {
      this.reset = Utils.checkNotNull(reset, "reset == null");
      return this;
    }

    /**
     * Source object for this budget if any
     */
    public Builder sourceInput(@NotNull Input<BudgetSourceInput> source) {
      this.source = Utils.checkNotNull(source, "source == null");
      return this;
    }

    public RegularBudgetInput build() {
      // Only the two required fields need checking, since each optional wrapper is already
      // non-null. The builder is not reset, so it can build further instances.
      Utils.checkNotNull(budgetDate, "budgetDate == null");
      Utils.checkNotNull(budgetAmount, "budgetAmount == null");
      return new RegularBudgetInput(id, budgetDate, budgetAmount, categoryId, rollover, budgetInterval, reset, source);
    }
  }
}

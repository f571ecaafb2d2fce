/*
 * Immutable input object that carries a user's response to a budget recommendation and writes it
 * out as named GraphQL input fields. Callers fill a Builder, and build() checks the three required
 * references before calling the package-private constructor. The marshaller writes the four
 * required values every time. It writes each of the four optional Input-wrapped values only if
 * that value is defined, so a field that was never set is left out entirely. hashCode is computed
 * once from all eight fields and cached, and equals compares the same eight fields.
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

public final class BudgetRecommendationActionInput implements InputType {
  /**
   * Optional fields are held as Input rather than raw values, so "never set" and "set to null"
   * stay distinct; the marshaller checks the defined flag to choose between omitting the field and
   * writing it.
   */
  private final Input<String> budgetId;

  private final Input<Double> currentBudgetAmount;

  private final Input<Double> newBudgetAmount;

  private final @NotNull String budgetRecommendationCategoryId;

  /**
   * A primitive double, so a builder that never sets it yields 0.0; build() cannot detect the
   * omission.
   */
  private final double budgetRecommendationAmount;

  private final @NotNull BudgetRecommendationUserAction userAction;

  private final @NotNull BudgetRecommendationType budgetRecommendationType;

  private final Input<Boolean> invalidateParentBudgetRecommendation;

  /**
   * Cached hash, filled on the first call to hashCode; transient keeps it out of Java
   * serialization, and volatile makes a value written by one thread visible to others.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private constructor reached only through Builder.build(), which has already checked
   * the required references; the Input wrappers are stored as given.
   */
  BudgetRecommendationActionInput(Input<String> budgetId, Input<Double> currentBudgetAmount,
      Input<Double> newBudgetAmount, @NotNull String budgetRecommendationCategoryId,
      double budgetRecommendationAmount, @NotNull BudgetRecommendationUserAction userAction,
      @NotNull BudgetRecommendationType budgetRecommendationType,
      Input<Boolean> invalidateParentBudgetRecommendation) {
    this.budgetId = budgetId;
    this.currentBudgetAmount = currentBudgetAmount;
    this.newBudgetAmount = newBudgetAmount;
    this.budgetRecommendationCategoryId = budgetRecommendationCategoryId;
    this.budgetRecommendationAmount = budgetRecommendationAmount;
    this.userAction = userAction;
    this.budgetRecommendationType = budgetRecommendationType;
    this.invalidateParentBudgetRecommendation = invalidateParentBudgetRecommendation;
  }

  /**
   * Returns null both when the field was never set and when it was set to null; this accessor
   * cannot tell the two apart.
   */
  public @Nullable String budgetId() {
    return this.budgetId.value;
  }

  public @Nullable Double currentBudgetAmount() {
    return this.currentBudgetAmount.value;
  }

  public @Nullable Double newBudgetAmount() {
    return this.newBudgetAmount.value;
  }

  public @NotNull String budgetRecommendationCategoryId() {
    return this.budgetRecommendationCategoryId;
  }

  public double budgetRecommendationAmount() {
    return this.budgetRecommendationAmount;
  }

  public @NotNull BudgetRecommendationUserAction userAction() {
    return this.userAction;
  }

  public @NotNull BudgetRecommendationType budgetRecommendationType() {
    return this.budgetRecommendationType;
  }

  public @Nullable Boolean invalidateParentBudgetRecommendation() {
    return this.invalidateParentBudgetRecommendation.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new marshaller that reads this instance's fields at marshal time; fields
   * are written in declaration order.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent Input is skipped, so the key never appears; a defined Input whose value is
        // null passes that null to the writer.
        if (BudgetRecommendationActionInput.this.budgetId.defined)
        {
          writer.writeString("budgetId", (String) BudgetRecommendationActionInput.this.budgetId.value);
        }
        if (BudgetRecommendationActionInput.this.currentBudgetAmount.defined)
        {
          writer.writeDouble("currentBudgetAmount", (Double) BudgetRecommendationActionInput.this.currentBudgetAmount.value);
        }
        if (BudgetRecommendationActionInput.this.newBudgetAmount.defined)
        {
          writer.writeDouble("newBudgetAmount", (Double) BudgetRecommendationActionInput.this.newBudgetAmount.value);
        }
        writer.writeString("budgetRecommendationCategoryId", BudgetRecommendationActionInput.this.budgetRecommendationCategoryId);
        // The primitive is boxed because writeDouble takes a Double.
        writer.writeDouble("budgetRecommendationAmount", Double.valueOf(BudgetRecommendationActionInput.this.budgetRecommendationAmount));
        // Enums go out as their raw strings, so a $UNKNOWN constant is sent as the literal
        // "$UNKNOWN".
        writer.writeString("userAction", BudgetRecommendationActionInput.this.userAction.rawValue());
        writer.writeString("budgetRecommendationType", BudgetRecommendationActionInput.this.budgetRecommendationType.rawValue());
        if (BudgetRecommendationActionInput.this.invalidateParentBudgetRecommendation.defined)
        {
          writer.writeBoolean("invalidateParentBudgetRecommendation", (Boolean) BudgetRecommendationActionInput.this.invalidateParentBudgetRecommendation.value);
        }
      }
    };
  }

  /**
   * Multiply-xor hash over all eight fields with multiplier 1000003; int overflow wraps silently.
   * Example of the first steps: h = 1 * 1000003 = 1000003, then h ^= budgetId.hashCode(), then
   * multiply again.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.budgetId.hashCode();
      h *= 1000003;
      h ^= this.currentBudgetAmount.hashCode();
      h *= 1000003;
      h ^= this.newBudgetAmount.hashCode();
      h *= 1000003;
      h ^= this.budgetRecommendationCategoryId.hashCode();
      h *= 1000003;
      // Boxing makes the hash follow Double.hashCode, which agrees with the doubleToLongBits
      // comparison in equals.
      h ^= Double.valueOf(this.budgetRecommendationAmount).hashCode();
      h *= 1000003;
      h ^= this.userAction.hashCode();
      h *= 1000003;
      h ^= this.budgetRecommendationType.hashCode();
      h *= 1000003;
      h ^= this.invalidateParentBudgetRecommendation.hashCode();
      // The hash is stored before the flag is set, so a thread that sees the volatile flag as true
      // also sees the finished hash. A race can only make two threads compute the same value
      // twice, because all fields are final.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof BudgetRecommendationActionInput) {
      BudgetRecommendationActionInput that = (BudgetRecommendationActionInput)o;
      // doubleToLongBits makes NaN equal to NaN and treats 0.0 and -0.0 as different, matching the
      // hash.
      return (this.budgetId.equals(that.budgetId) && this.currentBudgetAmount.equals(that.currentBudgetAmount) && this.newBudgetAmount.equals(that.newBudgetAmount) && this.budgetRecommendationCategoryId.equals(that.budgetRecommendationCategoryId) && Double.doubleToLongBits(this.budgetRecommendationAmount) == Double.doubleToLongBits(that.budgetRecommendationAmount) && this.userAction.equals(that.userAction) && this.budgetRecommendationType.equals(that.budgetRecommendationType) && this.invalidateParentBudgetRecommendation.equals(that.invalidateParentBudgetRecommendation));
    }
    return false;
  }

  /**
   * Mutable builder: the optional fields start absent, and the three required object fields stay
   * null until set.
   */
  public static final class Builder {
    /**
     * Starting absent means the field is omitted from the output unless one of its setters is
     * called.
     */
    private Input<String> budgetId = Input.absent();

    private Input<Double> currentBudgetAmount = Input.absent();

    private Input<Double> newBudgetAmount = Input.absent();

    private @NotNull String budgetRecommendationCategoryId;

    private double budgetRecommendationAmount;

    private @NotNull BudgetRecommendationUserAction userAction;

    private @NotNull BudgetRecommendationType budgetRecommendationType;

    private Input<Boolean> invalidateParentBudgetRecommendation = Input.absent();

    Builder() {
    }

    /**
     * Wraps the raw value with Input.fromNullable; to leave the field out again, pass
     * Input.absent() to budgetIdInput.
     */
    public Builder budgetId(@Nullable String budgetId) {
      this.budgetId = Input.fromNullable(budgetId);
      return this;
    }

    public Builder currentBudgetAmount(@Nullable Double currentBudgetAmount) {
      this.currentBudgetAmount = Input.fromNullable(currentBudgetAmount);
      return this;
    }

    public Builder newBudgetAmount(@Nullable Double newBudgetAmount) {
      this.newBudgetAmount = Input.fromNullable(newBudgetAmount);
      return this;
    }

    public Builder budgetRecommendationCategoryId(
        @NotNull String budgetRecommendationCategoryId) {
      this.budgetRecommendationCategoryId = budgetRecommendationCategoryId;
      return this;
    }

    /**
     * No range check; any double, including NaN, is accepted and sent.
     */
    public Builder budgetRecommendationAmount(double budgetRecommendationAmount) {
      this.budgetRecommendationAmount = budgetRecommendationAmount;
      return this;
    }

    public Builder userAction(@NotNull BudgetRecommendationUserAction userAction) {
      this.userAction = userAction;
      return this;
    }

    public Builder budgetRecommendationType(
        @NotNull BudgetRecommendationType budgetRecommendationType) {
      this.budgetRecommendationType = budgetRecommendationType;
      return this;
    }

    public Builder invalidateParentBudgetRecommendation(
        @Nullable Boolean invalidateParentBudgetRecommendation) {
      this.invalidateParentBudgetRecommendation = Input.fromNullable(invalidateParentBudgetRecommendation);
      return this;
    }

    /**
     * The Input variants let a caller supply an absent or prebuilt Input directly; a null Input
     * reference is rejected here with a NullPointerException instead of failing later in marshal.
     */
    public Builder budgetIdInput(@NotNull Input<String> budgetId) {
      this.budgetId = Utils.<Input<String>>checkNotNull(budgetId, "budgetId == null");
      return this;
    }

    public Builder currentBudgetAmountInput(@NotNull Input<Double> currentBudgetAmount) {
      this.currentBudgetAmount = Utils.<Input<Double>>checkNotNull(currentBudgetAmount, "currentBudgetAmount == null");
      return this;
    }

    public Builder newBudgetAmountInput(@NotNull Input<Double> newBudgetAmount) {
      this.newBudgetAmount = Utils.<Input<Double>>checkNotNull(newBudgetAmount, "newBudgetAmount == null");
      return this;
    }

    public Builder invalidateParentBudgetRecommendationInput(
        @NotNull Input<Boolean> invalidateParentBudgetRecommendation) {
      this.invalidateParentBudgetRecommendation = Utils.<Input<Boolean>>checkNotNull(invalidateParentBudgetRecommendation, "invalidateParentBudgetRecommendation == null");
      return this;
    }

    /**
     * Only the three required references are checked, in this order, and the first null throws.
     * The primitive amount has no check, and the optional Inputs are passed as they are. The
     * builder can be reused after build().
     */
    public BudgetRecommendationActionInput build() {
      Utils.checkNotNull(this.budgetRecommendationCategoryId, "budgetRecommendationCategoryId == null");
      Utils.checkNotNull(this.userAction, "userAction == null");
      Utils.checkNotNull(this.budgetRecommendationType, "budgetRecommendationType == null");
      return new BudgetRecommendationActionInput(this.budgetId, this.currentBudgetAmount, this.newBudgetAmount, this.budgetRecommendationCategoryId, this.budgetRecommendationAmount, this.userAction, this.budgetRecommendationType, this.invalidateParentBudgetRecommendation);
    }
  }
}

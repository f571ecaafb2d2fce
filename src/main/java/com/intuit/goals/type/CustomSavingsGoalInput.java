/*
 * Immutable input for a custom savings goal, filled in through Builder and written into a request
 * by marshaller. build() checks the six required fields and hands every value to the
 * package-private constructor unchanged. The id and offsetValue fields are Input wrappers: absent
 * values are skipped during marshalling, and defined nulls are written as null. Equality and the
 * cached hash span all eight fields.
 */
package com.intuit.goals.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Input block for a custom savings goal.
 */
public final class CustomSavingsGoalInput implements InputType {
  /**
   * Absent by default, so a request can leave out the id entirely; an explicit null is still sent
   * as a field.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  /**
   * Savings goal or car goal has Target Date
   */
  private final @NotNull Object targetDate;

  /**
   * Savings goal or car goal has Target Value
   */
  private final @NotNull Double targetValue;

  /**
   * Offset contribution
   */
  private final Input<Double> offsetValue;

  CustomSavingsGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders, @NotNull Double contributionValue,
      @NotNull Object targetDate, @NotNull Double targetValue, Input<Double> offsetValue) {
    this.id = id;
    this.name = name;
    this.goalType = goalType;
    this.linkedProviders = linkedProviders;
    this.contributionValue = contributionValue;
    this.targetDate = targetDate;
    this.targetValue = targetValue;
    this.offsetValue = offsetValue;
  }

  /**
   * Unwraps the Input, so absent and explicitly null ids both come back as null.
   */
  public @Nullable Long id() {
    return this.id.value;
  }

  public @NotNull String name() {
    return this.name;
  }

  public @NotNull GoalType goalType() {
    return this.goalType;
  }

  public @NotNull List<SavingsAccountProviderInput> linkedProviders() {
    return this.linkedProviders;
  }

  public @NotNull Double contributionValue() {
    return this.contributionValue;
  }

  /**
   * Savings goal or car goal has Target Date
   */
  public @NotNull Object targetDate() {
    return this.targetDate;
  }

  /**
   * Savings goal or car goal has Target Value
   */
  public @NotNull Double targetValue() {
    return this.targetValue;
  }

  /**
   * Offset contribution
   */
  public @Nullable Double offsetValue() {
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller each time; it reads the final fields when marshal is called, so the
   * output always matches this instance.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipped when absent; when defined, the id is written as the Long scalar, or as null if
        // it was set to null.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? id.value : null);
        }
        writer.writeString("name", name);
        // The goal type is serialized as the string its rawValue() returns.
        writer.writeString("goalType", goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // The nested objects are delegated to each item's marshaller, with null items written
            // as null entries.
            for (SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Amounts use the BigDecimal scalar, whose Java type is Double, and targetDate uses the
        // Date scalar, whose Java type is Object.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, targetValue);
        if (offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, offsetValue.value != null ? offsetValue.value : null);
        }
      }
    };
  }

  /**
   * transient excludes the cache from Java serialization; volatile publishes it across threads
   * without locking.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  @Override
  public int hashCode() {
    // The first call computes and stores the hash; later calls return the stored value.
    if (!$hashCodeMemoized) {
      int $h = 1;
      // Each step multiplies by 1000003 and XORs in the next field's hash, so field order affects
      // the result; for example, with id hashing to 0, h is 1000003 after this step.
      $h *= 1000003;
      $h ^= id.hashCode();
      $h *= 1000003;
      $h ^= name.hashCode();
      $h *= 1000003;
      $h ^= goalType.hashCode();
      $h *= 1000003;
      $h ^= linkedProviders.hashCode();
      $h *= 1000003;
      $h ^= contributionValue.hashCode();
      $h *= 1000003;
      $h ^= targetDate.hashCode();
      $h *= 1000003;
      $h ^= targetValue.hashCode();
      $h *= 1000003;
      $h ^= offsetValue.hashCode();
      // The hash is stored before the flag is set, so no thread can see the flag without the
      // value.
      $hashCode = $h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CustomSavingsGoalInput) {
      CustomSavingsGoalInput that = (CustomSavingsGoalInput) o;
      // All eight fields must match; the two optional fields are compared as whole Input wrappers,
      // not by their unwrapped values.
      return this.id.equals(that.id)
       && this.name.equals(that.name)
       && this.goalType.equals(that.goalType)
       && this.linkedProviders.equals(that.linkedProviders)
       && this.contributionValue.equals(that.contributionValue)
       && this.targetDate.equals(that.targetDate)
       && this.targetValue.equals(that.targetValue)
       && this.offsetValue.equals(that.offsetValue);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so an unset id is left out of the marshalled output.
     */
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    private @NotNull Double contributionValue;

    private @NotNull Object targetDate;

    private @NotNull Double targetValue;

    private Input<Double> offsetValue = Input.absent();

    Builder() {
    }

    /**
     * fromNullable yields a defined input even for null, which makes the marshaller write an
     * explicit null id.
     */
    public Builder id(@Nullable Long id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * No null check here; build() catches a missing name.
     */
    public Builder name(@NotNull String name) {
      this.name = name;
      return this;
    }

    public Builder goalType(@NotNull GoalType goalType) {
      this.goalType = goalType;
      return this;
    }

    public Builder linkedProviders(@NotNull List<SavingsAccountProviderInput> linkedProviders) {
      this.linkedProviders = linkedProviders;
      return this;
    }

    public Builder contributionValue(@NotNull Double contributionValue) {
      this.contributionValue = contributionValue;
      return this;
    }

    /**
     * Savings goal or car goal has Target Date
     */
    public Builder targetDate(@NotNull Object targetDate) {
      this.targetDate = targetDate;
      return this;
    }

    /**
     * Savings goal or car goal has Target Value
     */
    public Builder targetValue(@NotNull Double targetValue) {
      this.targetValue = targetValue;
      return this;
    }

    /**
     * Offset contribution
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    /**
     * Sets the input for id.
     */
    public Builder idInput(@NotNull Input<Long> id) {
      // Lets a caller pass Input.absent() or any prebuilt wrapper; a null wrapper throws
      // immediately with the message id == null.
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Sets the input for offsetValue.
     */
    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    public CustomSavingsGoalInput build() {
      // Each missing required field throws, in the order listed, before any instance is created.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      // The linkedProviders list is stored as the same object, with no copy.
      return new CustomSavingsGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

/*
 * Carries the input for a custom savings goal as an immutable GraphQL input object with the same
 * eight fields as the car goal input. A Builder gathers values; its build() verifies the six
 * required fields and hands everything to the package-private constructor. id and offsetValue are
 * held as Input wrappers that start absent. The marshaller writes the required fields every time,
 * and writes the optional ones only when a setter defined them. Equality and hashing use all
 * fields, with the hash stored after the first call.
 */
package com.intuit.goals.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomSavingsGoalInput implements InputType {
  /**
   * Wrapper that records whether id was supplied. For example, id(null) gives defined=true with
   * value null, and marshal then writes "id" as null; never calling id leaves defined=false, and
   * no id is written.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  /**
   * Memoised hash. Because the flag is volatile and set only after $hashCode is stored, a reader
   * seeing true never reads a stale zero.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  CustomSavingsGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders,
      @NotNull Double contributionValue, @NotNull String targetDate,
      @NotNull Double targetValue, Input<Double> offsetValue) {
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
   * Unwraps the Input, so callers cannot tell an absent id from an explicit null here.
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

  public @NotNull String targetDate() {
    return this.targetDate;
  }

  public @NotNull Double targetValue() {
    return this.targetValue;
  }

  /**
   * Same unwrapping as id(): absent and null both come back as null.
   */
  public @Nullable Double offsetValue() {
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipping an undefined id leaves the field out of the request entirely, which differs
        // from sending null.
        if (CustomSavingsGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG, CustomSavingsGoalInput.this.id.value != null ? CustomSavingsGoalInput.this.id.value : null);
        }
        writer.writeString("name", CustomSavingsGoalInput.this.name);
        writer.writeString("goalType", CustomSavingsGoalInput.this.goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Nested provider objects are written one per element in list order, using each
            // element's marshaller; null elements become null entries.
            for (SavingsAccountProviderInput $item : CustomSavingsGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // contributionValue and targetValue use the BigDecimal scalar, whose Java type is Double,
        // and targetDate uses the Date scalar, carried as a String.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, CustomSavingsGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, CustomSavingsGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, CustomSavingsGoalInput.this.targetValue);
        // offsetValue follows the same rule as id: written only when defined, and written as null
        // if defined with a null value.
        if (CustomSavingsGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, CustomSavingsGoalInput.this.offsetValue.value != null ? CustomSavingsGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Folds the eight field hashes in declaration order, multiplying by 1000003 before each XOR.
    // Intermediate products overflow and wrap, as int arithmetic does in Java.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= goalType.hashCode();
      h *= 1000003;
      h ^= linkedProviders.hashCode();
      h *= 1000003;
      h ^= contributionValue.hashCode();
      h *= 1000003;
      h ^= targetDate.hashCode();
      h *= 1000003;
      h ^= targetValue.hashCode();
      h *= 1000003;
      h ^= offsetValue.hashCode();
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
    // Only another CustomSavingsGoalInput can be equal; the Input wrappers are compared as whole
    // objects, not by their unwrapped values.
    if (o instanceof CustomSavingsGoalInput) {
      CustomSavingsGoalInput that = (CustomSavingsGoalInput) o;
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

  /**
   * Builder with no defaults for required fields; a missing one surfaces only when build() runs.
   */
  public static final class Builder {
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    private @NotNull Double contributionValue;

    private @NotNull String targetDate;

    private @NotNull Double targetValue;

    /**
     * Absent by default, so offsetValue is omitted unless a setter defines it.
     */
    private Input<Double> offsetValue = Input.absent();

    Builder() {
    }

    public Builder id(@Nullable Long id) {
      this.id = Input.fromNullable(id);
      return this;
    }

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

    public Builder targetDate(@NotNull String targetDate) {
      this.targetDate = targetDate;
      return this;
    }

    public Builder targetValue(@NotNull Double targetValue) {
      this.targetValue = targetValue;
      return this;
    }

    /**
     * fromNullable marks the Input as defined even for null, so this setter can never return
     * offsetValue to absent; offsetValueInput(Input.absent()) can.
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    /**
     * The required fields are checked in declaration order, and the first null throws
     * NullPointerException with its message. id and offsetValue need no check because they always
     * hold an Input object.
     */
    public CustomSavingsGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new CustomSavingsGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

/*
 * Holds an emergency fund goal as a GraphQL input object, with the same eight fields, Builder flow
 * and marshalling as EducationGoalInput. Builder setters collect values, build() throws on the
 * first missing required field, and the constructor stores what it receives. marshaller() emits
 * name, goalType's raw string, the provider list and the three custom scalars every time, and
 * emits id and offsetValue only when their Input is defined. hashCode() is computed once and
 * cached, and it agrees with equals() because both use every field.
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

/**
 * Parameters for a emergency fund goal
 */
public final class EmergencyFundGoalInput implements InputType {
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  private volatile transient int $hashCode;

  /**
   * Set only after $hashCode has been written, so a thread that reads true also reads the finished
   * hash.
   */
  private volatile transient boolean $hashCodeMemoized;

  /**
   * The list is stored as passed, not copied, so later changes a caller makes to it appear in
   * marshalled output.
   */
  EmergencyFundGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders, @NotNull Double contributionValue,
      @NotNull String targetDate, @NotNull Double targetValue, Input<Double> offsetValue) {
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
   * Goal identifier
   */
  public @Nullable Long id() {
    return this.id.value;
  }

  /**
   * Name of goal
   */
  public @NotNull String name() {
    return this.name;
  }

  /**
   * Type of goal
   */
  public @NotNull GoalType goalType() {
    return this.goalType;
  }

  /**
   * Providers linked to the goal
   */
  public @NotNull List<SavingsAccountProviderInput> linkedProviders() {
    return this.linkedProviders;
  }

  /**
   * Value of the recurring contribution
   */
  public @NotNull Double contributionValue() {
    return this.contributionValue;
  }

  /**
   * Date that the goal needs to be reached by
   */
  public @NotNull String targetDate() {
    return this.targetDate;
  }

  /**
   * Goal amount
   */
  public @NotNull Double targetValue() {
    return this.targetValue;
  }

  /**
   * Optional offset value
   */
  public @Nullable Double offsetValue() {
    // Returns null both when offsetValue was never set and when it was set to null explicitly.
    return this.offsetValue.value;
  }

  /**
   * Entry point for construction, since the constructor is package-private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent ids are skipped, so the server receives no id key at all; a defined null id is
        // sent as null.
        if (EmergencyFundGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG, EmergencyFundGoalInput.this.id.value != null ? EmergencyFundGoalInput.this.id.value : null);
        }
        writer.writeString("name", EmergencyFundGoalInput.this.name);
        // The enum is sent as its raw string, for example EMERGENCY_FUND becomes "EMERGENCY_FUND".
        writer.writeString("goalType", EmergencyFundGoalInput.this.goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : EmergencyFundGoalInput.this.linkedProviders) {
              // Each non-null provider serializes itself through its own marshaller as a nested
              // object.
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, EmergencyFundGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, EmergencyFundGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, EmergencyFundGoalInput.this.targetValue);
        // Same rule as id: an undefined offsetValue is omitted and a defined null is written as
        // null.
        if (EmergencyFundGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, EmergencyFundGoalInput.this.offsetValue.value != null ? EmergencyFundGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Multiplying by the odd constant 1000003 before each XOR makes field order matter, so
      // swapping two fields' values changes the result.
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
    if (o instanceof EmergencyFundGoalInput) {
      EmergencyFundGoalInput that = (EmergencyFundGoalInput) o;
      // Stops at the first field that differs; an object of another class, or null, falls through
      // to false.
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
   * Fields stay null until set; nothing is validated before build(), so setters may be called in
   * any order or repeatedly, the last call winning.
   */
  public static final class Builder {
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    private @NotNull Double contributionValue;

    private @NotNull String targetDate;

    private @NotNull Double targetValue;

    private Input<Double> offsetValue = Input.absent();

    Builder() {
    }

    /**
     * Goal identifier
     */
    public Builder id(@Nullable Long id) {
      // Input.fromNullable marks the field defined even for null, which makes marshal send an
      // explicit null id.
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * Name of goal
     */
    public Builder name(@NotNull String name) {
      this.name = name;
      return this;
    }

    /**
     * Type of goal
     */
    public Builder goalType(@NotNull GoalType goalType) {
      this.goalType = goalType;
      return this;
    }

    /**
     * Providers linked to the goal
     */
    public Builder linkedProviders(@NotNull List<SavingsAccountProviderInput> linkedProviders) {
      this.linkedProviders = linkedProviders;
      return this;
    }

    /**
     * Value of the recurring contribution
     */
    public Builder contributionValue(@NotNull Double contributionValue) {
      this.contributionValue = contributionValue;
      return this;
    }

    /**
     * Date that the goal needs to be reached by
     */
    public Builder targetDate(@NotNull String targetDate) {
      this.targetDate = targetDate;
      return this;
    }

    /**
     * Goal amount
     */
    public Builder targetValue(@NotNull Double targetValue) {
      this.targetValue = targetValue;
      return this;
    }

    /**
     * Optional offset value
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    /**
     * Goal identifier
     */
    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Optional offset value
     */
    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      // Rejects a null wrapper immediately with a NullPointerException that names offsetValue.
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    /**
     * Checks the six required fields and then passes the current values; a Builder can be reused,
     * each call producing a separate object.
     */
    public EmergencyFundGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new EmergencyFundGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

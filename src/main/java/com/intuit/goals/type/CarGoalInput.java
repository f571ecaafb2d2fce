/*
 * Immutable input for creating a car goal, assembled through Builder and turned into request
 * fields by marshaller. Builder collects the values, build() rejects any missing required field,
 * and the package-private constructor stores them as given. The optional id and offsetValue are
 * kept as Input wrappers, and their defined flag decides whether marshal writes the field at all.
 * equals and hashCode cover all eight fields, and the hash is computed once and cached.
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
 * Input block to create a car goal.
 */
public final class CarGoalInput implements InputType {
  /**
   * Wrapped so that an id left unset (absent) is left out of the request, while an id set to null
   * is sent as an explicit null.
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

  CarGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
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
   * Yields null both when id was never set and when it was set to null, so this accessor cannot
   * tell the two apart.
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
   * Each call returns a new marshaller that reads this instance's fields when marshal runs and
   * writes them in declaration order.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // The id key appears only when the Input is defined; a defined null is written as null.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Each provider is written as a nested object through its own marshaller, and a null
            // element becomes a null entry; an empty list is written as an empty list.
            for (SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The Double amounts go out under the BigDecimal scalar and targetDate under the Date
        // scalar, following CustomType's mappings.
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
   * Cache for hashCode; transient keeps it out of Java serialization, and volatile makes the flag
   * and the value visible across threads.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  @Override
  public int hashCode() {
    // Computed on the first call and then reused; concurrent first calls may each compute it, but
    // they store the same value.
    if (!$hashCodeMemoized) {
      int $h = 1;
      // Each field is folded in as h = h * 1000003 XOR fieldHash, with int overflow wrapping;
      // starting from 1, the first step gives 1000003 before id's hash is mixed in.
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
      // The value is stored before the flag, so a thread that sees the flag set also sees the
      // stored hash.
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
    if (o instanceof CarGoalInput) {
      CarGoalInput that = (CarGoalInput) o;
      // id and offsetValue are compared as Input wrappers and the other fields with their own
      // equals; any other type, including null, is unequal.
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
     * Optional fields start absent, so leaving them unset keeps them out of the marshalled input;
     * required fields start null and are checked in build().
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
     * Input.fromNullable marks the input defined even for null, so id(null) sends an explicit null
     * instead of leaving the field out.
     */
    public Builder id(@Nullable Long id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * Required setters accept null without complaint; a missing value is reported only when
     * build() runs.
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
      // Takes a ready-made wrapper, for example Input.absent() to undo an earlier id call; a null
      // wrapper throws at once.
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

    public CarGoalInput build() {
      // Checks run in field order, so the exception names the first missing field; with both name
      // and goalType unset, the message is name == null.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new CarGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

/*
 * Carries the fields of an emergency fund goal and writes them as GraphQL input through the Apollo
 * writer. A Builder gathers the values, and its build step checks the six required ones before
 * calling the package-private constructor; after that only the cached hash changes. The id and
 * offsetValue are held as Input wrappers, so an unset value is omitted from the output while a
 * value set to null is written as null. The marshaller, equals and hashCode all read the same
 * eight fields.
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
 * Inputs for emergency fund goals
 */
public final class EmergencyFundGoalInput implements InputType {
  /**
   * Memoized hash; read only after hashCodeMemoized turns true, and reusable because all the
   * hashed fields are final.
   */
  private transient volatile int hashCodeValue;

  private transient volatile boolean hashCodeMemoized;

  /**
   * Kept as an Input so marshal can skip an unset id but still write one that was set to null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  /**
   * Held by reference as passed to the builder; each element supplies its own marshaller when
   * written.
   */
  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  /**
   * An Object because it is written as the DATE custom scalar, and the adapter for that scalar
   * decides which values fit.
   */
  private final @NotNull Object targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  EmergencyFundGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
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

  public @NotNull Object targetDate() {
    return this.targetDate;
  }

  public @NotNull Double targetValue() {
    return this.targetValue;
  }

  /**
   * Returns the unwrapped value, so an unset offset and one set to null both yield null.
   */
  public @Nullable Double offsetValue() {
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Field order is fixed: the id first if defined, then the six required fields, then the offset
    // if defined.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        // Entries are written one by one; a null element becomes a null object rather than a call
        // on null.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Both Double amounts go out as the BIGDECIMAL custom scalar, whose adapter performs any
        // conversion.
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
   * Starts h at 1 and, for each field, multiplies by 1000003 then XORs in that field's hash, so
   * after the first field h is 1000003 ^ id.hashCode(). It is computed once and cached, so it
   * matches the providers list as it was on the first call.
   */
  @Override
  public int hashCode() {
    if (!hashCodeMemoized) {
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
      hashCodeValue = h;
      hashCodeMemoized = true;
    }
    return hashCodeValue;
  }

  /**
   * Checks the eight fields in the same order as hashCode, comparing the optional wrappers rather
   * than their unwrapped values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmergencyFundGoalInput) {
      EmergencyFundGoalInput that = (EmergencyFundGoalInput) o;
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
   * Mutable holder of the values for one EmergencyFundGoalInput; setters return this and leave all
   * checks to build.
   */
  public static final class Builder {
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    private @NotNull Double contributionValue;

    private @NotNull Object targetDate;

    private @NotNull Double targetValue;

    /**
     * Absent by default, so no offsetValue is written unless one of its setters is called.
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

    public Builder targetDate(@NotNull Object targetDate) {
      this.targetDate = targetDate;
      return this;
    }

    public Builder targetValue(@NotNull Double targetValue) {
      this.targetValue = targetValue;
      return this;
    }

    /**
     * Always makes a defined Input, even for null, so offsetValue(null) sends an explicit null
     * instead of leaving the field out.
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Accepts an Input directly, which lets a caller reset the field to Input.absent(); a null
     * reference is rejected immediately.
     */
    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    /**
     * Fails on the first required field still null, in the order listed; setting only name and
     * goalType fails on linkedProviders. The id and offset start absent and need no check.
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

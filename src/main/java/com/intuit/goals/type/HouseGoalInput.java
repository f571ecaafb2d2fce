/*
 * Carries a house savings goal as an immutable GraphQL input object and serializes it through
 * Apollo's InputFieldWriter. Values are collected in a Builder; build() verifies that the six
 * required fields are present and then hands every value to the package-private constructor. id
 * and offsetValue are held as Input wrappers so that a field never set is left out of the output,
 * while one set to null is written as null. equality and the memoized hash both use all eight
 * fields.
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

public final class HouseGoalInput implements InputType {
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  private final @NotNull Object targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  /**
   * Paired with $hashCode as a lazy hash cache; volatile makes a true flag imply the hash is
   * visible to other threads, and transient excludes both from Java serialization.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  /**
   * Performs no validation; only Builder.build() checks required fields, so direct callers in this
   * package are responsible for non-null arguments.
   */
  HouseGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders,
      @NotNull Double contributionValue, @NotNull Object targetDate, @NotNull Double targetValue,
      Input<Double> offsetValue) {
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
   * Yields null whether id was left unset or set to null; the difference survives only inside the
   * Input wrapper.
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

  /**
   * The decimal value for the monthly contribution value.
   */
  public @NotNull Double contributionValue() {
    return this.contributionValue;
  }

  /**
   * The date the user expects to achieve their goal by.
   */
  public @NotNull Object targetDate() {
    return this.targetDate;
  }

  public @NotNull Double targetValue() {
    return this.targetValue;
  }

  /**
   * Amount that reflects any contributed offset towards the target value.
   */
  public @Nullable Double offsetValue() {
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public @NotNull InputFieldMarshaller marshaller() {
    // Each call builds a new marshaller that reads the current fields when marshal is invoked.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Input.absent() skips id here; fromNullable(null) is defined and therefore writes id as
        // an explicit null.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value);
        }
        writer.writeString("name", name);
        // Sent as the enum's raw value string.
        writer.writeString("goalType", goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(@NotNull InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : linkedProviders) {
              // Non-null items marshal themselves; null items are written as null entries, keeping
              // positions in the list intact.
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Double values go to the writer tagged with the decimal custom type, which controls their
        // wire form.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        // Declared as Object, so whatever targetDate holds is passed unchecked to the writer as
        // the date custom type.
        writer.writeCustom("targetDate", CustomType.DATE, targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, targetValue);
        if (offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, offsetValue.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Only the first call computes the hash; mutating the linkedProviders list afterwards does not
    // update it.
    if (!$hashCodeMemoized) {
      // Multiply by 1000003, then XOR in the next field's hash, with int overflow wrapping:
      // starting from 1, the first field leaves 1000003 XOR id's hash, and so on in field order.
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
      // Written after the hash itself, so a thread that reads true always finds the finished
      // value.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HouseGoalInput) {
      HouseGoalInput that = (HouseGoalInput) o;
      // id and offsetValue are compared as Input wrappers rather than unwrapped values; keep this
      // field set identical to the one in hashCode.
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
     * Absent by default, so id is not sent unless set.
     */
    private Input<Long> id = Input.absent();

    /**
     * Starts null; build() rejects the object if this or any other required field is still unset.
     */
    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    private @NotNull Double contributionValue;

    private @NotNull Object targetDate;

    private @NotNull Double targetValue;

    private Input<Double> offsetValue = Input.absent();

    Builder() {
    }

    public Builder id(@Nullable Long id) {
      // A null argument still yields a defined Input, producing an explicit null on the wire
      // rather than omitting id.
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

    /**
     * The decimal value for the monthly contribution value.
     */
    public Builder contributionValue(@NotNull Double contributionValue) {
      this.contributionValue = contributionValue;
      return this;
    }

    /**
     * The date the user expects to achieve their goal by.
     */
    public Builder targetDate(@NotNull Object targetDate) {
      this.targetDate = targetDate;
      return this;
    }

    public Builder targetValue(@NotNull Double targetValue) {
      this.targetValue = targetValue;
      return this;
    }

    /**
     * Amount that reflects any contributed offset towards the target value.
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    /**
     * Takes an Input directly, so Input.absent() can clear an earlier id(...) call; passing null
     * itself fails immediately.
     */
    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    public HouseGoalInput build() {
      // Stops at the first required field that is still null and reports its name; the two Input
      // fields need no check since they start absent.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      // The linkedProviders reference is kept as given, not copied.
      return new HouseGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

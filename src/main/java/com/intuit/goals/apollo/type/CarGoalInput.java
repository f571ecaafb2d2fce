/*
 * Holds the input for a car goal as an immutable GraphQL input object and serialises it through
 * marshaller(). Callers fill a Builder, whose build() checks that the six required fields are set
 * before calling the package-private constructor. id and offsetValue start absent and stay
 * optional. Optional fields are wrapped in Input so the marshaller can tell an unset field, which
 * is left out, from one set to null, which is written as null. equals and hashCode cover all eight
 * fields, and the hash is cached after its first computation.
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

public final class CarGoalInput implements InputType {
  /**
   * The Input's defined flag is false when the builder never set id, and true after id(...) is
   * called, even with a null value.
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
   * Cache for hashCode(). Both fields are volatile and the flag is written after the value, so a
   * thread that reads the flag as true also sees the stored hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  CarGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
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
   * Returns null both when id was never set and when it was set to null; only the Input field
   * keeps the difference for marshalling.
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
        // Only a defined id is written, so an absent id is left out of the request while an id set
        // to null is sent as an explicit null.
        if (CarGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG, CarGoalInput.this.id.value != null ? CarGoalInput.this.id.value : null);
        }
        writer.writeString("name", CarGoalInput.this.name);
        writer.writeString("goalType", CarGoalInput.this.goalType.rawValue());
        // Each element is written through its own marshaller as a nested object, and a null
        // element becomes a null item. An empty list writes an empty list rather than omitting the
        // field.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : CarGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Amounts go out as the BigDecimal scalar and the date as the Date scalar; CustomType maps
        // these to Double and String, the Java types held here.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, CarGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, CarGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, CarGoalInput.this.targetValue);
        if (CarGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, CarGoalInput.this.offsetValue.value != null ? CarGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once. h starts at 1, and each step multiplies by 1000003 and XORs in one field's
    // hash, so the first step gives 1000003 ^ id.hashCode() and the result depends on field order.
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
    // Equal only to another CarGoalInput whose eight fields are all equal; a
    // CustomSavingsGoalInput with identical values is not equal.
    if (o instanceof CarGoalInput) {
      CarGoalInput that = (CarGoalInput) o;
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
   * Mutable builder whose required fields start null. They are checked only in build(), so the
   * setters accept null without complaint until then.
   */
  public static final class Builder {
    /**
     * Starts absent, so an id that is never set is omitted from the marshalled input.
     */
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
     * Wraps the value as a defined Input, so passing null here marshals an explicit null rather
     * than omitting id.
     */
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

    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    /**
     * Takes a prepared Input, which lets a caller put id back to absent with Input.absent(); a
     * null wrapper itself is rejected at once.
     */
    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    /**
     * Throws NullPointerException with the field's message for the first missing required field,
     * in the order checked. The list is stored as passed, not copied.
     */
    public CarGoalInput build() {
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

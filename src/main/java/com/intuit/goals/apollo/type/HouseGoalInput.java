/*
 * Models a house goal as an immutable GraphQL input object carrying the same eight fields as the
 * home improvement input. Callers fill a nested Builder, build() checks the six required fields
 * for null, and the resulting instance hands out an anonymous marshaller that writes the fields to
 * an InputFieldWriter. The optional id and offsetValue travel in Input wrappers and are written
 * only when defined. Equality and the cached hash span every field.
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

/** Schema for house goal. */
public final class HouseGoalInput implements InputType {
  /**
   * An absent wrapper means the id is left out of the request; a defined one is sent even when its
   * value is null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  /**
   * Kept as passed to the Builder; the marshaller reads it again on every call, so later changes
   * to the list show up in the output.
   */
  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  /** User contribution amount. */
  private final @NotNull Double contributionValue;

  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  /**
   * Optional like id; offsetValue() returns only the wrapped value, so an absent offset and an
   * explicit null both read back as null.
   */
  private final Input<Double> offsetValue;

  /**
   * Lazily filled hash cache, guarded by the flag below; neither field is serialized.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Reached only through Builder.build(), which has already rejected null for every field marked
   * NotNull.
   */
  HouseGoalInput(final Input<Long> id, final @NotNull String name,
      final @NotNull GoalType goalType,
      final @NotNull List<SavingsAccountProviderInput> linkedProviders,
      final @NotNull Double contributionValue, final @NotNull String targetDate,
      final @NotNull Double targetValue, final Input<Double> offsetValue) {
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

  /** User contribution amount. */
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
        // Skipped when absent; written as null when it was set through id(null), since that
        // wrapper is still defined.
        if (HouseGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG,
              HouseGoalInput.this.id.value != null ? HouseGoalInput.this.id.value : null);
        }
        writer.writeString("name", HouseGoalInput.this.name);
        writer.writeString("goalType", HouseGoalInput.this.goalType.rawValue());
        // Each list element delegates to its own marshaller; a null element is written as a null
        // item, and an empty list as an empty array.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (final SavingsAccountProviderInput $item : HouseGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The Double amounts use the BIGDECIMAL custom scalar and the date String uses DATE, so
        // their wire format comes from the writer's adapters for those types.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, HouseGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, HouseGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, HouseGoalInput.this.targetValue);
        // Follows the same rule as id: omitted when absent, sent as null when explicitly set to
        // null.
        if (HouseGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL,
              HouseGoalInput.this.offsetValue.value != null ? HouseGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Built once and cached; a racing thread computes the same value, so either write is correct,
    // as long as the fields, including the stored list, do not change.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Starting from h = 1, the first step gives 1000003 ^ id.hashCode(), and each later field is
      // mixed in the same way, so the field order affects the result; overflow simply wraps.
      h *= 1000003;
      h ^= this.id.hashCode();
      h *= 1000003;
      h ^= this.name.hashCode();
      h *= 1000003;
      h ^= this.goalType.hashCode();
      h *= 1000003;
      h ^= this.linkedProviders.hashCode();
      h *= 1000003;
      h ^= this.contributionValue.hashCode();
      h *= 1000003;
      h ^= this.targetDate.hashCode();
      h *= 1000003;
      h ^= this.targetValue.hashCode();
      h *= 1000003;
      h ^= this.offsetValue.hashCode();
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
    // A HomeImprovementGoalInput with matching fields is not equal, because only this exact class
    // passes the test.
    if (o instanceof HouseGoalInput) {
      HouseGoalInput that = (HouseGoalInput) o;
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
     * Absent by default, so building without id() or idInput() sends no id at all.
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
     * Input.fromNullable keeps null as a defined value, giving an explicit null in the request.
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

    /** User contribution amount. */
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
     * Accepts a prepared wrapper, for example Input.absent() to clear an earlier id(); a null
     * wrapper throws immediately.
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
     * The required setters do not check for null themselves, so this is where a missing field is
     * detected, and the first null in this order throws with its name in the message.
     */
    public HouseGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new HouseGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

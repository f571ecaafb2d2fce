/*
 * Holds the fields of a home improvement goal as an immutable GraphQL input object, assembled
 * through its nested Builder and serialized by the anonymous marshaller that marshaller() returns.
 * The Builder gathers the values, build() rejects missing required ones, and the package-private
 * constructor stores them as given. The two Input-wrapped fields, id and offsetValue, are sent
 * only when they were set, while the six required fields are always written. hashCode and equals
 * cover all eight fields, and the hash is computed once and then cached.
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

/** Schema for Home Improvement Goal */
public final class HomeImprovementGoalInput implements InputType {
  /**
   * Wrapped in Input so the marshaller can tell a field that was never set, which it omits, from
   * one set to a value or to null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  /**
   * Stored as the caller passed it; each element is marshalled through its own marshaller, and a
   * null element becomes a null list item.
   */
  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  /** User contribution amount. */
  private final @NotNull Double contributionValue;

  /** target date of target value. */
  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  /**
   * Cache for hashCode; transient so it is not serialized, and volatile so a value written by one
   * thread is visible to others.
   */
  private transient volatile int $hashCode;

  /**
   * Written after $hashCode, so a thread that reads true through this volatile flag also sees the
   * finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so instances come from Builder.build(), which has already checked the six
   * required fields for null; the Input wrappers are not null either, because the Builder starts
   * them at Input.absent() and rejects a null wrapper.
   */
  HomeImprovementGoalInput(final Input<Long> id, final @NotNull String name,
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

  /**
   * Returns null both when id was never set and when it was set to null; only the marshaller tells
   * the two apart, through id.defined.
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

  /** User contribution amount. */
  public @NotNull Double contributionValue() {
    return this.contributionValue;
  }

  /** target date of target value. */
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
        // An absent id is left out of the request; an id set through id(null) is still defined, so
        // it is written with a null value.
        if (HomeImprovementGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG,
              HomeImprovementGoalInput.this.id.value != null ? HomeImprovementGoalInput.this.id.value : null);
        }
        writer.writeString("name", HomeImprovementGoalInput.this.name);
        // goalType cannot be null here because build() checked it, so rawValue() is always reached
        // on a real constant.
        writer.writeString("goalType", HomeImprovementGoalInput.this.goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Walks the list in order; an empty list writes an empty array, and a null element is
            // written as a null item instead of calling marshaller() on it.
            for (final SavingsAccountProviderInput $item : HomeImprovementGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The Double amounts and the date String go out as custom scalars, so how they appear on
        // the wire depends on the adapter the writer holds for BIGDECIMAL and DATE.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, HomeImprovementGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, HomeImprovementGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, HomeImprovementGoalInput.this.targetValue);
        if (HomeImprovementGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL,
              HomeImprovementGoalInput.this.offsetValue.value != null ? HomeImprovementGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computes the hash once; if two threads race here, both derive the same value from the same
    // fields. The cached value stays valid only while the fields, including the list passed in,
    // are left unchanged.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and XORs in the next field's hash in declaration order, so
      // after the first step h is 1000003 ^ id.hashCode(); later multiplications overflow and wrap
      // in 32-bit arithmetic, which Java defines.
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
    // Only another HomeImprovementGoalInput can match; a HouseGoalInput with identical field
    // values is a different final class and fails this test.
    if (o instanceof HomeImprovementGoalInput) {
      HomeImprovementGoalInput that = (HomeImprovementGoalInput) o;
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
     * Starts absent, so a goal built without calling id() or idInput() omits the id from the
     * request.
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
     * Input.fromNullable marks the field as set even for null, so id(null) sends an explicit null
     * instead of omitting the field.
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

    /** target date of target value. */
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

    public Builder idInput(@NotNull Input<Long> id) {
      // Takes a ready Input, so a caller can pass Input.absent() to undo an earlier id() call; a
      // null wrapper fails at once instead of at build().
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    public HomeImprovementGoalInput build() {
      // The plain setters accept null, so missing required fields are caught only here, checked in
      // declaration order, and the first one found throws with its name in the message.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new HomeImprovementGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

/*
 * Carries a goal payload with two optional fields, an integer value and a completion flag, as a
 * GraphQL input object. Both live in Input wrappers that start absent, so a payload built with no
 * setters marshals to an object with no fields. The Builder has no required fields, and build()
 * performs no checks.
 */
package com.intuit.goals.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Mint goal payload */
public final class MintCsGoal_Payload implements InputType {
  /** Custom raw goal value */
  private final Input<Integer> goalValue;

  /** Boolean property used to identify achieved goal */
  private final Input<Boolean> isComplete;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MintCsGoal_Payload(final Input<Integer> goalValue, final Input<Boolean> isComplete) {
    this.goalValue = goalValue;
    this.isComplete = isComplete;
  }

  /** Custom raw goal value */
  public @Nullable Integer goalValue() {
    // Returns null both when the value was never set and when it was set to null.
    return this.goalValue.value;
  }

  /** Boolean property used to identify achieved goal */
  public @Nullable Boolean isComplete() {
    return this.isComplete.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each field is written only when defined; one set through goalValue(null) is defined, so
        // writeInt receives a null value.
        if (MintCsGoal_Payload.this.goalValue.defined) {
          writer.writeInt("goalValue", MintCsGoal_Payload.this.goalValue.value);
        }
        if (MintCsGoal_Payload.this.isComplete.defined) {
          writer.writeBoolean("isComplete", MintCsGoal_Payload.this.isComplete.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached the first time it is computed: h becomes (1000003 ^ goalValue.hashCode()) * 1000003 ^
    // isComplete.hashCode(), with overflow wrapping in int arithmetic.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.goalValue.hashCode();
      h *= 1000003;
      h ^= this.isComplete.hashCode();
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
    // Equal only to another payload whose two wrappers are equal.
    if (o instanceof MintCsGoal_Payload) {
      MintCsGoal_Payload that = (MintCsGoal_Payload) o;
      return this.goalValue.equals(that.goalValue)
          && this.isComplete.equals(that.isComplete);
    }
    return false;
  }

  public static final class Builder {
    private Input<Integer> goalValue = Input.absent();

    private Input<Boolean> isComplete = Input.absent();

    Builder() {
    }

    /** Custom raw goal value */
    public Builder goalValue(@Nullable Integer goalValue) {
      this.goalValue = Input.fromNullable(goalValue);
      return this;
    }

    /** Boolean property used to identify achieved goal */
    public Builder isComplete(@Nullable Boolean isComplete) {
      this.isComplete = Input.fromNullable(isComplete);
      return this;
    }

    /**
     * Accepts a prepared Input, such as Input.absent() to undo an earlier goalValue call; a null
     * wrapper throws at once.
     */
    public Builder goalValueInput(@NotNull Input<Integer> goalValue) {
      this.goalValue = Utils.checkNotNull(goalValue, "goalValue == null");
      return this;
    }

    public Builder isCompleteInput(@NotNull Input<Boolean> isComplete) {
      this.isComplete = Utils.checkNotNull(isComplete, "isComplete == null");
      return this;
    }

    /**
     * Nothing is required, so this never rejects input.
     */
    public MintCsGoal_Payload build() {
      return new MintCsGoal_Payload(goalValue, isComplete);
    }
  }
}

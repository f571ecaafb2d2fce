/*
 * Carries the fields of an education goal as a GraphQL input object for the Apollo client. Callers
 * fill a Builder, whose build() rejects a missing required field and hands every value to the
 * package-private constructor, so the resulting object cannot be changed through its own API. When
 * a request is sent, marshaller() writes each field to an InputFieldWriter, skipping the two
 * Input-wrapped optional fields unless they were defined. equals() and hashCode() cover all eight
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

/**
 * Parameters for an education goal
 */
public final class EducationGoalInput implements InputType {
  /**
   * Wrapped in Input so that three states stay distinct: never set (absent, not sent), set to null
   * (sent as null), or set to a value.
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
   * Cache for hashCode(); transient keeps it out of serialized state and volatile makes the stored
   * value visible to other threads, and two threads racing on the first call compute from the same
   * final fields.
   */
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  EducationGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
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
    // Unwraps the Input, so null is returned both when the id was never set and when it was set to
    // null; only marshal tells these apart.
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
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // A new marshaller is returned on each call, and it reads this instance's fields when marshal
    // runs rather than when it is created.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent id is left out of the payload entirely, while one set through id(null) is
        // written as an explicit null.
        if (EducationGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG, EducationGoalInput.this.id.value != null ? EducationGoalInput.this.id.value : null);
        }
        writer.writeString("name", EducationGoalInput.this.name);
        writer.writeString("goalType", EducationGoalInput.this.goalType.rawValue());
        // Items are written in list order, and a null element becomes a null entry instead of
        // being skipped.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : EducationGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The Double amounts and the String date go out as custom scalars, so the adapter the
        // client has registered for BIGDECIMAL or DATE decides their wire format.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, EducationGoalInput.this.contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, EducationGoalInput.this.targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, EducationGoalInput.this.targetValue);
        if (EducationGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, EducationGoalInput.this.offsetValue.value != null ? EducationGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1 and, for each field in declaration order, multiplies by 1000003 then XORs in
      // that field's hash; after the id step h equals 1000003 ^ id.hashCode().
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
    if (o instanceof EducationGoalInput) {
      EducationGoalInput that = (EducationGoalInput) o;
      // True only for another EducationGoalInput whose eight fields all match; the two optional
      // fields are compared as Input wrappers.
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
     * Both optional fields start absent, so a build that never calls their setters leaves them out
     * of the marshalled payload.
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
     * Goal identifier
     */
    public Builder id(@Nullable Long id) {
      // Any argument, null included, marks the field as defined; passing Input.absent() to idInput
      // makes it absent again.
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
      // Takes a ready-made Input, which is the way to reset the field to absent; a null wrapper
      // throws here instead of failing later in marshal.
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Optional offset value
     */
    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    public EducationGoalInput build() {
      // The six required fields are checked in this order, and the first null one throws a
      // NullPointerException whose message names it; id and offsetValue need no check because they
      // default to absent.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new EducationGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

/*
 * Holds one travel goal as a GraphQL input object and writes it out for an Apollo request. Callers
 * fill a Builder, whose build() checks the six required fields and calls the package-private
 * constructor. The resulting immutable object is serialized by marshaller(), which writes each
 * field through an InputFieldWriter. The optional id and offsetValue are wrapped in Input, which
 * keeps "not set" (the field is omitted) apart from "set to null" (an explicit null is sent).
 * Equality and a cached hash cover all eight fields.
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

@SuppressWarnings({"ALL", "RedundantCast"})
public final class TravelGoalInput implements InputType {
  // Input.absent() leaves this field out of the request, while a defined Input holding null sends
  // an explicit null.
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  // Cached hash, valid for the object's life because every field is final; two threads may both
  // compute it before the flag is seen, but they store the same number.
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  // Package-private, so instances come from Builder.build(), which passes absent Inputs rather
  // than null for the optional fields; id() and offsetValue() read .value and rely on that.
  TravelGoalInput(@Nullable final Input<Long> id, @NotNull final String name,
      @NotNull final GoalType goalType,
      @NotNull final List<SavingsAccountProviderInput> linkedProviders,
      @NotNull final Double contributionValue, @NotNull final String targetDate,
      @NotNull final Double targetValue, @Nullable final Input<Double> offsetValue) {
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
        // Only a defined id is written, so an absent id leaves the key out and an id set to null
        // writes a null value.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? (Long) id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        // The list is written through a callback: an empty list writes an empty array, and a null
        // element is written as a null object rather than skipped.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (final SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Amounts are held as Double but tagged with the schema's BIGDECIMAL custom scalar, and
        // the String targetDate is tagged as DATE; conversion to wire form is left to the writer's
        // custom type handling.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, targetValue);
        if (offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, offsetValue.value != null ? (Double) offsetValue.value : null);
        }
      }
    };
  }

  // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
  // field's hash. The result is stored on the first call and returned afterwards, so the
  // linkedProviders list should not change after build.
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= id.hashCode();
      h$ *= 1000003;
      h$ ^= name.hashCode();
      h$ *= 1000003;
      h$ ^= goalType.hashCode();
      h$ *= 1000003;
      h$ ^= linkedProviders.hashCode();
      h$ *= 1000003;
      h$ ^= contributionValue.hashCode();
      h$ *= 1000003;
      h$ ^= targetDate.hashCode();
      h$ *= 1000003;
      h$ ^= targetValue.hashCode();
      h$ *= 1000003;
      h$ ^= offsetValue.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  // Compares all eight fields with equals; Doubles go through Double.equals, so 0.0 and -0.0
  // differ and NaN equals NaN.
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TravelGoalInput) {
      TravelGoalInput that = (TravelGoalInput) o;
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
     * The optional fields start absent, so a goal built without id() or idInput() sends no id key.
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
     * Input.fromNullable marks the field defined even for null, so id(null) sends an explicit
     * null; idInput(Input.absent()) puts it back to omitted.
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
     * Takes a ready Input to choose between absent and null directly; a null Input makes
     * checkNotNull throw.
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
     * The required fields are checked in this order, and the first missing one throws a
     * NullPointerException with a message such as "name == null"; the values themselves, the list
     * included, are passed on as given.
     */
    public TravelGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new TravelGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

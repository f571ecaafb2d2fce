/*
 * Holds one travel goal as a GraphQL mutation input and writes it out through Apollo's input
 * marshalling. Callers fill a Builder, whose build checks the required fields and passes all eight
 * values to the package-private constructor. The finished instance is read through accessors,
 * serialized by marshaller, or compared by equals and hashCode. The id and offsetValue fields are
 * Apollo Input wrappers, so a value left unset can be told apart from one set to null.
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

@SuppressWarnings({"unused", "WeakerAccess"})
public final class TravelGoalInput implements InputType {
  private final Input<Long> id;

  @NotNull
  private final String name;

  @NotNull
  private final GoalType goalType;

  @NotNull
  private final List<SavingsAccountProviderInput> linkedProviders;

  @NotNull
  private final Double contributionValue;

  @NotNull
  private final Object targetDate;

  @NotNull
  private final Double targetValue;

  private final Input<Double> offsetValue;

  // Cache for hashCode: the flag is set only after the value is stored, and both are volatile, so
  // a reader that sees the flag also sees the hash. Two threads may both compute it, and they get
  // the same number because every input field is final.
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  // Performs no null checks itself; Builder.build does them before calling here. The list is kept
  // as passed in, not copied.
  TravelGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders,
      @NotNull Double contributionValue, @NotNull Object targetDate,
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

  @Nullable
  public Long id() {
    // Returns null both when the id was never set and when it was set to null; only the marshaller
    // sees that difference.
    return this.id.value;
  }

  @NotNull
  public String name() {
    return name;
  }

  @NotNull
  public GoalType goalType() {
    return goalType;
  }

  @NotNull
  public List<SavingsAccountProviderInput> linkedProviders() {
    return linkedProviders;
  }

  @NotNull
  public Double contributionValue() {
    return contributionValue;
  }

  @NotNull
  public Object targetDate() {
    return targetDate;
  }

  @NotNull
  public Double targetValue() {
    return targetValue;
  }

  @Nullable
  public Double offsetValue() {
    return this.offsetValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked", "NullableProblems"})
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        // An absent id is left out of the payload entirely, while a defined id whose value is null
        // is written as an explicit null; offsetValue below follows the same rule.
        if (TravelGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG, TravelGoalInput.this.id.value != null ? TravelGoalInput.this.id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        // Writes one entry per provider in list order, each through that provider's own
        // marshaller; a null entry is written as a null object rather than skipped.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The decimal values are held as Double but sent under the BIGDECIMAL custom type, and
        // targetDate is passed as an untyped Object under the DATE custom type, so its conversion
        // depends on the adapter registered for that type.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, targetValue);
        if (TravelGoalInput.this.offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, TravelGoalInput.this.offsetValue.value != null ? TravelGoalInput.this.offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Folds each field's hash in a fixed order: multiply by 1000003, then XOR. After the first two
    // steps h is 1000003 XOR id.hashCode(). The field set matches equals, so equal inputs get
    // equal hashes.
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
    if (o instanceof TravelGoalInput) {
      TravelGoalInput that = (TravelGoalInput) o;
      // Compares all eight fields; id and offsetValue are compared as whole Input wrappers through
      // Input's own equals.
      return id.equals(that.id)
          && name.equals(that.name)
          && goalType.equals(that.goalType)
          && linkedProviders.equals(that.linkedProviders)
          && contributionValue.equals(that.contributionValue)
          && targetDate.equals(that.targetDate)
          && targetValue.equals(that.targetValue)
          && offsetValue.equals(that.offsetValue);
    }
    return false;
  }

  // Setters return this for chaining. id and offsetValue start absent; the other six fields start
  // null and must be set before build.
  public static final class Builder {
    private Input<Long> id = Input.absent();

    @NotNull
    private String name;

    @NotNull
    private GoalType goalType;

    @NotNull
    private List<SavingsAccountProviderInput> linkedProviders;

    @NotNull
    private Double contributionValue;

    @NotNull
    private Object targetDate;

    @NotNull
    private Double targetValue;

    private Input<Double> offsetValue = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the id defined even when given null, so the built input then sends
     * an explicit null; idInput with Input.absent puts it back to unset.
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

    public Builder targetDate(@NotNull Object targetDate) {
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
     * Takes a prepared wrapper, letting callers pass Input.absent or a defined value directly; a
     * null wrapper fails here at once instead of at marshal time.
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
     * Checks the six required fields in declaration order, so the first unset one names the
     * failure; the two wrappers cannot be null because every setter stores a non-null Input.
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

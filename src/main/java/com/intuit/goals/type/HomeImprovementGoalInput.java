/*
 * Holds a home improvement goal as an immutable GraphQL input object and writes it out through
 * Apollo's InputFieldWriter. Callers fill a Builder, whose build() rejects any missing required
 * field and then passes every value to the package-private constructor. The optional id and
 * offsetValue stay wrapped in Input, so the marshaller can tell an unset field, which it skips,
 * from one set to a value or to null, which it writes. equals and a cached hashCode cover all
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

public final class HomeImprovementGoalInput implements InputType {
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  private final @NotNull Object targetDate;

  private final @NotNull Double targetValue;

  private final Input<Double> offsetValue;

  /**
   * Together with $hashCode this caches the hash; both are volatile so a thread that reads the
   * flag as true also sees the stored hash, and transient keeps them out of Java serialization.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  /**
   * Stores values without checks; required fields are checked only in Builder.build(), so any
   * other caller in this package must pass non-null values itself.
   */
  HomeImprovementGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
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
   * Returns null both when id was never set and when it was set to null; this getter cannot tell
   * the two apart.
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
    // A new marshaller is returned on each call and reads this object's fields only when marshal
    // runs, writing them in the fixed order below.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An Input made by fromNullable(null) counts as defined and writes an explicit null, while
        // Input.absent() leaves id out of the output entirely.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value);
        }
        writer.writeString("name", name);
        // goalType is written as its raw value string.
        writer.writeString("goalType", goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(@NotNull InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : linkedProviders) {
              // Each element writes itself through its own marshaller; a null element becomes a
              // null entry rather than being skipped, so list length and order are kept.
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // The Double is handed to the writer under the decimal custom type, and the writer decides
        // how it appears on the wire.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        // targetDate is typed Object, so nothing here checks what it holds before it goes to the
        // writer as the date custom type.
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
    // Computed once and cached, so a later change to the contents of the linkedProviders list is
    // not reflected in the hash.
    if (!$hashCodeMemoized) {
      // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with int
      // overflow wrapping: the first step gives 1 * 1000003 = 1000003, XOR id's hash. Field order
      // therefore changes the result.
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
      // Set after $hashCode is stored, so a reader that sees true never gets a half-finished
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
    if (o instanceof HomeImprovementGoalInput) {
      HomeImprovementGoalInput that = (HomeImprovementGoalInput) o;
      // Compares the Input wrappers for id and offsetValue, not just their values; the fields
      // compared here must match the ones hashed above.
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
     * Defaults to absent, so id is omitted from the output unless a setter is called.
     */
    private Input<Long> id = Input.absent();

    /**
     * Required fields start null, so build() fails unless each one is set.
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
      // fromNullable marks the field defined even for null, so id(null) sends an explicit null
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
     * Accepts a prepared Input such as Input.absent(), which undoes an earlier id(...) call; a
     * null wrapper fails at once.
     */
    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    public HomeImprovementGoalInput build() {
      // Fails on the first required field still null, with that field's message; id and
      // offsetValue need no check because they default to absent.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      // The list is stored as passed, with no copy, so later changes to it show up in
      // linkedProviders() and in marshal.
      return new HomeImprovementGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

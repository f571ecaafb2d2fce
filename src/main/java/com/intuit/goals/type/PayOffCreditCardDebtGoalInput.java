/*
 * Describes a credit card debt payoff goal as an immutable GraphQL input object written through
 * Apollo's InputFieldWriter. A Builder gathers the values; build() requires name, goalType and
 * linkedProviders and passes them, with the optional id and contributionValue, to the
 * package-private constructor. The optional pair stay wrapped in Input so the marshaller writes
 * them only when defined. equality and the cached hash cover all five fields.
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

public final class PayOffCreditCardDebtGoalInput implements InputType {
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<DebtAccountProviderInput> linkedProviders;

  /**
   * The expected monthly contribution amount goal for the debt.
   */
  private final Input<Double> contributionValue;

  /**
   * With $hashCode this forms a lazily filled hash cache; volatile publishes the hash to other
   * threads before the flag reads true, and transient skips both in Java serialization.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  /**
   * No checks happen here; required fields are validated only in Builder.build().
   */
  PayOffCreditCardDebtGoalInput(Input<Long> id, @NotNull String name,
      @NotNull GoalType goalType, @NotNull List<DebtAccountProviderInput> linkedProviders,
      Input<Double> contributionValue) {
    this.id = id;
    this.name = name;
    this.goalType = goalType;
    this.linkedProviders = linkedProviders;
    this.contributionValue = contributionValue;
  }

  /**
   * null means either never set or set to null; the getter cannot show which.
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

  public @NotNull List<DebtAccountProviderInput> linkedProviders() {
    return this.linkedProviders;
  }

  /**
   * The expected monthly contribution amount goal for the debt.
   */
  public @Nullable Double contributionValue() {
    return this.contributionValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public @NotNull InputFieldMarshaller marshaller() {
    // Returns a new marshaller per call that reads this object's fields when marshal runs.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipped for Input.absent(); an id set through fromNullable(null) is defined and is
        // written as null.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(@NotNull InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (DebtAccountProviderInput $item : linkedProviders) {
              // Null list elements are written as null entries instead of being dropped, so
              // indices line up with the source list.
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Unlike the other fields this amount is optional, so it is written only when defined, as
        // the decimal custom type.
        if (contributionValue.defined) {
          writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Hashed once and cached; later edits to the linkedProviders list do not change the stored
    // value.
    if (!$hashCodeMemoized) {
      // Starting at 1, each field multiplies by 1000003 and XORs in its hash with int wraparound,
      // so the first step gives 1000003 XOR id's hash.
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
    if (o instanceof PayOffCreditCardDebtGoalInput) {
      PayOffCreditCardDebtGoalInput that = (PayOffCreditCardDebtGoalInput) o;
      // id and contributionValue are compared as Input wrappers; fields here must match those
      // hashed above.
      return this.id.equals(that.id)
       && this.name.equals(that.name)
       && this.goalType.equals(that.goalType)
       && this.linkedProviders.equals(that.linkedProviders)
       && this.contributionValue.equals(that.contributionValue);
    }
    return false;
  }

  public static final class Builder {
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<DebtAccountProviderInput> linkedProviders;

    /**
     * Starts absent, so the amount is omitted unless a setter is called.
     */
    private Input<Double> contributionValue = Input.absent();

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

    public Builder linkedProviders(@NotNull List<DebtAccountProviderInput> linkedProviders) {
      this.linkedProviders = linkedProviders;
      return this;
    }

    /**
     * The expected monthly contribution amount goal for the debt.
     */
    public Builder contributionValue(@Nullable Double contributionValue) {
      // fromNullable makes even a null amount defined, so it is sent as an explicit null.
      this.contributionValue = Input.fromNullable(contributionValue);
      return this;
    }

    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Accepts Input.absent() to drop an earlier amount; a null wrapper fails right away.
     */
    public Builder contributionValueInput(@NotNull Input<Double> contributionValue) {
      this.contributionValue = Utils.checkNotNull(contributionValue, "contributionValue == null");
      return this;
    }

    public PayOffCreditCardDebtGoalInput build() {
      // Only these three fields are required; the first one still null fails with its own message.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      return new PayOffCreditCardDebtGoalInput(id, name, goalType, linkedProviders, contributionValue);
    }
  }
}

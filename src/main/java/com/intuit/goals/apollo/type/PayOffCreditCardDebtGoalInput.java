/*
 * Describes a credit card debt payoff goal as an immutable GraphQL input object. A nested Builder
 * collects the values, build() requires name, goalType and linkedProviders, and the marshaller
 * writes id, name, goalType, the provider list and contributionValue in that order. Unlike the
 * savings goal inputs, the contribution amount is optional here and travels in an Input wrapper,
 * and there is no target date, target value or offset. Hash and equality cover all five fields,
 * and the hash is cached after its first use.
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

/** Schema for Pay off credit card goal */
public final class PayOffCreditCardDebtGoalInput implements InputType {
  /**
   * Input wrapper: absent means the id is omitted, defined means it is sent even if null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  /**
   * Holds DebtAccountProviderInput items, each serialized through its own marshaller; the list is
   * kept as the caller passed it.
   */
  private final @NotNull List<DebtAccountProviderInput> linkedProviders;

  /** User contribution amount. */
  private final Input<Double> contributionValue;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Reached through Builder.build(), which has checked the three required fields; the two wrappers
   * start absent in the Builder and cannot be set to null there.
   */
  PayOffCreditCardDebtGoalInput(final Input<Long> id, final @NotNull String name,
      final @NotNull GoalType goalType,
      final @NotNull List<DebtAccountProviderInput> linkedProviders,
      final Input<Double> contributionValue) {
    this.id = id;
    this.name = name;
    this.goalType = goalType;
    this.linkedProviders = linkedProviders;
    this.contributionValue = contributionValue;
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

  public @NotNull List<DebtAccountProviderInput> linkedProviders() {
    return this.linkedProviders;
  }

  /** User contribution amount. */
  public @Nullable Double contributionValue() {
    // Returns null both when the amount was never set and when it was set to null; only the
    // marshaller separates these two cases.
    return this.contributionValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent id is omitted; id(null) leaves the wrapper defined, so a null id is written.
        if (PayOffCreditCardDebtGoalInput.this.id.defined) {
          writer.writeCustom("id", CustomType.LONG,
              PayOffCreditCardDebtGoalInput.this.id.value != null ? PayOffCreditCardDebtGoalInput.this.id.value : null);
        }
        writer.writeString("name", PayOffCreditCardDebtGoalInput.this.name);
        writer.writeString("goalType", PayOffCreditCardDebtGoalInput.this.goalType.rawValue());
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Iterates in list order; null items are written as null instead of calling
            // marshaller() on them, and an empty list yields an empty array.
            for (final DebtAccountProviderInput $item : PayOffCreditCardDebtGoalInput.this.linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Omitted when absent and written as null when set to null; otherwise its Double goes out
        // through the BIGDECIMAL custom scalar adapter.
        if (PayOffCreditCardDebtGoalInput.this.contributionValue.defined) {
          writer.writeCustom("contributionValue", CustomType.BIGDECIMAL,
              PayOffCreditCardDebtGoalInput.this.contributionValue.value != null ? PayOffCreditCardDebtGoalInput.this.contributionValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computes the multiply-by-1000003-and-XOR mix over the five fields once and caches it; the
    // cache stays valid only while the fields, including the list, are left unchanged.
    if (!$hashCodeMemoized) {
      int h = 1;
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
    // Only this exact class can be equal, so the savings goal inputs never match even if their
    // names and types are the same.
    if (o instanceof PayOffCreditCardDebtGoalInput) {
      PayOffCreditCardDebtGoalInput that = (PayOffCreditCardDebtGoalInput) o;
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
     * Defaults to absent, so build() succeeds and the request carries no contributionValue when
     * the caller never sets one.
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

    /** User contribution amount. */
    public Builder contributionValue(@Nullable Double contributionValue) {
      // fromNullable keeps null as a defined value, so contributionValue(null) sends an explicit
      // null rather than omitting the field.
      this.contributionValue = Input.fromNullable(contributionValue);
      return this;
    }

    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Lets a caller pass a ready wrapper, for example Input.absent() to clear an earlier amount; a
     * null wrapper is rejected immediately.
     */
    public Builder contributionValueInput(@NotNull Input<Double> contributionValue) {
      this.contributionValue = Utils.checkNotNull(contributionValue, "contributionValue == null");
      return this;
    }

    public PayOffCreditCardDebtGoalInput build() {
      // Only three fields are required here; the setters accept null, so a missing name, goalType
      // or linkedProviders surfaces here, and the first one missing throws with its name in the
      // message.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      return new PayOffCreditCardDebtGoalInput(id, name, goalType, linkedProviders, contributionValue);
    }
  }
}

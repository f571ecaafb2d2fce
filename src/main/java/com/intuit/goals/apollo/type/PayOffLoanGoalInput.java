/*
 * Holds the fields of a pay-off-loan goal request and writes them out as a GraphQL input object
 * through Apollo's InputType contract. Callers fill a Builder, whose build() checks that name,
 * goalType and linkedProviders are set before calling the package-private constructor.
 * marshaller() then emits the fields, nesting each provider's own marshaller. The optional id and
 * contributionValue are held as Input wrappers, so an unset value is left out of the request while
 * an explicit null is still sent. hashCode() is computed once and cached in the two transient
 * fields.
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
 * PayOffLoanGoal request body
 */
public final class PayOffLoanGoalInput implements InputType {
  /**
   * Absent unless the builder set it; id() unwraps it, so absent and explicit null both read back
   * as null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<DebtAccountProviderInput> linkedProviders;

  private final Input<Double> contributionValue;

  /**
   * Cached result of hashCode(); the separate flag, not a zero value, marks the cache as filled,
   * since a real hash can be 0.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  PayOffLoanGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<DebtAccountProviderInput> linkedProviders, Input<Double> contributionValue) {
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

  public @Nullable Double contributionValue() {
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
        // An absent id is left out of the request entirely; one set through id(null) is defined
        // and writes an explicit null.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        // Each provider is written as a nested object through its own marshaller, in list order; a
        // null element is written as null and an empty list as an empty list.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (DebtAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Same omission rule as id; the Double is sent under the BIGDECIMAL custom scalar type.
        if (contributionValue.defined) {
          writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue.value != null ? contributionValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed on the first call only: each step multiplies h by 1000003 and XORs in one field's
    // hash, wrapping on int overflow, so h=1 becomes 1000003 before id is mixed in. The flag is
    // written after the value, so a thread that sees it true also sees the hash.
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
    if (o instanceof PayOffLoanGoalInput) {
      PayOffLoanGoalInput that = (PayOffLoanGoalInput) o;
      // Compares the same five fields the hash mixes, so equal objects share a hash code; the
      // Input wrappers are compared as wrappers rather than as unwrapped values.
      return this.id.equals(that.id)
       && this.name.equals(that.name)
       && this.goalType.equals(that.goalType)
       && this.linkedProviders.equals(that.linkedProviders)
       && this.contributionValue.equals(that.contributionValue);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so a builder that never calls id() or idInput() omits the field from the
     * request.
     */
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<DebtAccountProviderInput> linkedProviders;

    private Input<Double> contributionValue = Input.absent();

    Builder() {
    }

    /**
     * Wraps even a null argument as defined, so id(null) sends an explicit null;
     * idInput(Input.absent()) makes it omitted again.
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

    public Builder linkedProviders(@NotNull List<DebtAccountProviderInput> linkedProviders) {
      this.linkedProviders = linkedProviders;
      return this;
    }

    public Builder contributionValue(@Nullable Double contributionValue) {
      this.contributionValue = Input.fromNullable(contributionValue);
      return this;
    }

    /**
     * Takes the wrapper directly, allowing an absent value; only a null wrapper is rejected, and
     * at once rather than at build().
     */
    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder contributionValueInput(@NotNull Input<Double> contributionValue) {
      this.contributionValue = Utils.checkNotNull(contributionValue, "contributionValue == null");
      return this;
    }

    /**
     * Required fields are checked only here, so leaving one unset fails at this point with a
     * NullPointerException naming it; the order of setter calls does not matter.
     */
    public PayOffLoanGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      return new PayOffLoanGoalInput(id, name, goalType, linkedProviders, contributionValue);
    }
  }
}

/*
 * Holds a retirement goal request and serializes it as a GraphQL input object for Apollo. Unlike
 * the optional fields, contributionValue, targetDate and targetValue are required: build() rejects
 * them if unset, and the marshaller writes them unconditionally. Only id and offsetValue are Input
 * wrappers, which the marshaller skips when absent. Each linked savings provider is written
 * through SavingsAccountProviderInput's own marshaller, and hashCode() caches its result after the
 * first call.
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
 * RetirementGoal request body
 */
public final class RetirementGoalInput implements InputType {
  /**
   * Absent unless set; id() unwraps it, so absent and explicit null read back alike as null.
   */
  private final Input<Long> id;

  private final @NotNull String name;

  private final @NotNull GoalType goalType;

  private final @NotNull List<SavingsAccountProviderInput> linkedProviders;

  private final @NotNull Double contributionValue;

  /**
   * Kept as a plain string; the marshaller sends it under the DATE custom scalar type, and no
   * format is checked here.
   */
  private final @NotNull String targetDate;

  private final @NotNull Double targetValue;

  /**
   * Optional, like id: when absent the field is not sent at all.
   */
  private final Input<Double> offsetValue;

  /**
   * Cached hash for hashCode(); the boolean flag marks it valid, so a real hash of 0 still counts
   * as cached.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  RetirementGoalInput(Input<Long> id, @NotNull String name, @NotNull GoalType goalType,
      @NotNull List<SavingsAccountProviderInput> linkedProviders,
      @NotNull Double contributionValue, @NotNull String targetDate, @NotNull Double targetValue,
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
        // Written only when defined; id(null) on the builder makes it defined, so null is sent
        // explicitly rather than omitted.
        if (id.defined) {
          writer.writeCustom("id", CustomType.LONG, id.value != null ? id.value : null);
        }
        writer.writeString("name", name);
        writer.writeString("goalType", goalType.rawValue());
        // Each savings provider is nested via its own marshaller, in list order; a null item is
        // written as null and an empty list stays empty.
        writer.writeList("linkedProviders", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (SavingsAccountProviderInput $item : linkedProviders) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // These three are required, so they are written without a defined check; the two Double
        // amounts go out as BIGDECIMAL and the date string as DATE.
        writer.writeCustom("contributionValue", CustomType.BIGDECIMAL, contributionValue);
        writer.writeCustom("targetDate", CustomType.DATE, targetDate);
        writer.writeCustom("targetValue", CustomType.BIGDECIMAL, targetValue);
        // Omitted when absent; an explicit null when set with offsetValue(null).
        if (offsetValue.defined) {
          writer.writeCustom("offsetValue", CustomType.BIGDECIMAL, offsetValue.value != null ? offsetValue.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once: for each of the eight fields in order, h is multiplied by 1000003 and XORed
    // with that field's hash, wrapping on int overflow, so starting from h=1 the first multiply
    // gives 1000003. The flag is set after the value so a reader that sees it true also sees the
    // hash.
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
    if (o instanceof RetirementGoalInput) {
      RetirementGoalInput that = (RetirementGoalInput) o;
      // Checks the same eight fields the hash uses, so equal inputs hash alike; Input wrappers are
      // compared as wrappers.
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
     * Defaults to absent, so the field is left out unless id() or idInput() is called.
     */
    private Input<Long> id = Input.absent();

    private @NotNull String name;

    private @NotNull GoalType goalType;

    private @NotNull List<SavingsAccountProviderInput> linkedProviders;

    /**
     * A plain Double rather than an Input, so it must be set before build().
     */
    private @NotNull Double contributionValue;

    private @NotNull String targetDate;

    private @NotNull Double targetValue;

    private Input<Double> offsetValue = Input.absent();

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

    /**
     * A null argument still becomes a defined Input, producing an explicit null in the request;
     * offsetValueInput(Input.absent()) restores omission.
     */
    public Builder offsetValue(@Nullable Double offsetValue) {
      this.offsetValue = Input.fromNullable(offsetValue);
      return this;
    }

    public Builder idInput(@NotNull Input<Long> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Accepts any Input, absent included; rejects only a null wrapper, and does so immediately
     * rather than at build().
     */
    public Builder offsetValueInput(@NotNull Input<Double> offsetValue) {
      this.offsetValue = Utils.checkNotNull(offsetValue, "offsetValue == null");
      return this;
    }

    /**
     * Checks the six required fields in order and throws NullPointerException naming the first
     * unset one; id and offsetValue need no check since they default to absent.
     */
    public RetirementGoalInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(goalType, "goalType == null");
      Utils.checkNotNull(linkedProviders, "linkedProviders == null");
      Utils.checkNotNull(contributionValue, "contributionValue == null");
      Utils.checkNotNull(targetDate, "targetDate == null");
      Utils.checkNotNull(targetValue, "targetValue == null");
      return new RetirementGoalInput(id, name, goalType, linkedProviders, contributionValue, targetDate, targetValue, offsetValue);
    }
  }
}

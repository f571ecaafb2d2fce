/*
 * Input object naming a budget source by an optional id and an optional BudgetSourceType, built
 * through Builder and written out by marshaller. Each field is sent only if it is defined, so an
 * instance built with no setters marshals to no fields. hashCode is cached after its first
 * computation, and equals compares both Input wrappers.
 */
package com.intuit.budgets.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BudgetSourceInput implements InputType {
  /**
   * Both fields are optional Inputs, so "absent" (omitted) and "defined as null" (sent as null)
   * stay distinct.
   */
  private final Input<String> id;

  private final Input<BudgetSourceType> type;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private; only Builder.build() calls it, and it stores the wrappers without checks.
   */
  BudgetSourceInput(Input<String> id, Input<BudgetSourceType> type) {
    this.id = id;
    this.type = type;
  }

  public @Nullable String id() {
    return this.id.value;
  }

  public @Nullable BudgetSourceType type() {
    return this.type.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        if (BudgetSourceInput.this.id.defined)
        {
          writer.writeString("id", (String) BudgetSourceInput.this.id.value);
        }
        if (BudgetSourceInput.this.type.defined)
        {
          // The null test keeps a defined-but-null type from calling rawValue(); null is passed to
          // the writer instead of an enum string.
          writer.writeString("type", BudgetSourceInput.this.type.value != null ? ((BudgetSourceType) BudgetSourceInput.this.type.value).rawValue() : null);
        }
      }
    };
  }

  /**
   * Same multiply-xor scheme as the other inputs: h = 1000003 ^ id.hashCode(), multiplied by
   * 1000003 again, then xor type.hashCode().
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.id.hashCode();
      h *= 1000003;
      h ^= this.type.hashCode();
      // The hash is written before the flag, so readers that see the flag set see the stored hash.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof BudgetSourceInput) {
      BudgetSourceInput that = (BudgetSourceInput)o;
      return (this.id.equals(that.id) && this.type.equals(that.type));
    }
    return false;
  }

  public static final class Builder {
    private Input<String> id = Input.absent();

    private Input<BudgetSourceType> type = Input.absent();

    Builder() {
    }

    public Builder id(@Nullable String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder type(@Nullable BudgetSourceType type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    /**
     * Takes an Input directly, so passing Input.absent() unsets the field; a null Input throws
     * immediately.
     */
    public Builder idInput(@NotNull Input<String> id) {
      this.id = Utils.<Input<String>>checkNotNull(id, "id == null");
      return this;
    }

    public Builder typeInput(@NotNull Input<BudgetSourceType> type) {
      this.type = Utils.<Input<BudgetSourceType>>checkNotNull(type, "type == null");
      return this;
    }

    /**
     * No checks are needed because both fields are optional and start absent.
     */
    public BudgetSourceInput build() {
      return new BudgetSourceInput(this.id, this.type);
    }
  }
}

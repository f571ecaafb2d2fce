/*
 * Holds the id and type of a savings account provider as an Apollo GraphQL input, written into the
 * request as two string fields. Instances come only through Builder, whose build rejects a missing
 * id or type. Equality compares both fields, and the hash is computed once and then reused.
 */
package com.intuit.goals.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class SavingsAccountProviderInput implements InputType {
  private final @NotNull String id;

  private final @NotNull String type;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private so callers go through Builder.build, which has already null-checked both
   * arguments.
   */
  SavingsAccountProviderInput(@NotNull String id, @NotNull String type) {
    this.id = id;
    this.type = type;
  }

  public @NotNull String id() {
    return this.id;
  }

  public @NotNull String type() {
    return this.type;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        writer.writeString("type", type);
      }
    };
  }

  @Override
  public int hashCode() {
    // Two threads may both compute the hash before the flag is set, but both get the same value
    // because id and type never change.
    if (!$hashCodeMemoized) {
      // Multiply-then-xor mixing, so swapping the id and type values yields a different hash.
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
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
    if (o instanceof SavingsAccountProviderInput) {
      SavingsAccountProviderInput that = (SavingsAccountProviderInput) o;
      return this.id.equals(that.id)
       && this.type.equals(that.type);
    }
    return false;
  }

  public static final class Builder {
    private @NotNull String id;

    private @NotNull String type;

    Builder() {
    }

    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    public Builder type(@NotNull String type) {
      this.type = type;
      return this;
    }

    /**
     * Throws if either setter was never called.
     */
    public SavingsAccountProviderInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(type, "type == null");
      return new SavingsAccountProviderInput(id, type);
    }
  }
}

/*
 * Immutable GraphQL input object with two required fields, created only through Builder, which
 * refuses to build until both are set. marshaller() always writes both fields as strings, actionId
 * through its rawValue(), so no key is ever left out. equals and hashCode cover the same two
 * fields, and hashCode caches its result after the first call.
 */
package com.intuit.shared.apollo.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class Points_Payload implements InputType {
  private final @NotNull MintPointsId actionId;

  private final @NotNull String currentDate;

  /**
   * Set only after $hashCode is stored; both are volatile, so a thread that sees true also sees
   * the hash, and a race just computes the same value twice.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  Points_Payload(@NotNull MintPointsId actionId, @NotNull String currentDate) {
    this.actionId = actionId;
    this.currentDate = currentDate;
  }

  public @NotNull MintPointsId actionId() {
    return this.actionId;
  }

  public @NotNull String currentDate() {
    return this.currentDate;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // These literal names are the keys sent on the wire; renaming the Java members does not
        // change them.
        writer.writeString("actionId", actionId.rawValue());
        writer.writeString("currentDate", currentDate);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Mixes fields by XOR then multiply by 1000003, with normal int overflow wrapping, so the
      // result depends on field order.
      int h = 1000003;
      h ^= this.actionId.hashCode();
      h *= 1000003;
      h ^= this.currentDate.hashCode();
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
    if (o instanceof Points_Payload) {
      Points_Payload that = (Points_Payload) o;
      return this.actionId.equals(that.actionId)
       && this.currentDate.equals(that.currentDate);
    }
    return false;
  }

  public static final class Builder {
    private @NotNull MintPointsId actionId;

    private @NotNull String currentDate;

    Builder() {
    }

    public Builder actionId(@NotNull MintPointsId actionId) {
      this.actionId = actionId;
      return this;
    }

    public Builder currentDate(@NotNull String currentDate) {
      this.currentDate = currentDate;
      return this;
    }

    public Points_Payload build() {
      // The setters accept null, so a forgotten actionId or currentDate is caught here, before any
      // object exists.
      Utils.checkNotNull(actionId, "actionId == null");
      Utils.checkNotNull(currentDate, "currentDate == null");
      return new Points_Payload(actionId, currentDate);
    }
  }
}

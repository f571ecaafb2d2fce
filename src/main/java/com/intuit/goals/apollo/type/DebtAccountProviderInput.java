/*
 * Describes a debt account for a GraphQL request as an immutable input object: a required id and
 * type plus four optional rate and payment fields. A Builder collects the values, starting each
 * optional field as absent, and build() rejects a missing id or type before constructing the
 * object. The marshaller writes id and type every time, and writes each optional field only when
 * it was set, sending null for one set to null. equals and hashCode cover all six fields, with the
 * hash cached on first use.
 */
package com.intuit.goals.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebtAccountProviderInput implements InputType {
  private final @NotNull Long id;

  private final @NotNull String type;

  /**
   * The four optional fields are Input wrappers; the accessors below return only the value, so
   * absent and explicit null both read as null.
   */
  private final Input<Double> apr;

  private final Input<Double> minimumPayment;

  private final Input<Double> aprFuture;

  private final Input<String> aprChangeDate;

  /**
   * The hash cache works as in the goal inputs: a volatile flag is set after the value is stored.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  DebtAccountProviderInput(@NotNull Long id, @NotNull String type, Input<Double> apr,
      Input<Double> minimumPayment, Input<Double> aprFuture, Input<String> aprChangeDate) {
    this.id = id;
    this.type = type;
    this.apr = apr;
    this.minimumPayment = minimumPayment;
    this.aprFuture = aprFuture;
    this.aprChangeDate = aprChangeDate;
  }

  public @NotNull Long id() {
    return this.id;
  }

  public @NotNull String type() {
    return this.type;
  }

  public @Nullable Double apr() {
    return this.apr.value;
  }

  public @Nullable Double minimumPayment() {
    return this.minimumPayment.value;
  }

  public @Nullable Double aprFuture() {
    return this.aprFuture.value;
  }

  public @Nullable String aprChangeDate() {
    return this.aprChangeDate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The anonymous marshaller reads the enclosing instance's fields directly. id goes out as
        // the Long scalar and type as a plain string.
        writer.writeCustom("id", CustomType.LONG, id);
        writer.writeString("type", type);
        // Each optional field follows the same rule: an absent field is skipped entirely, and a
        // defined one is written, passing null through as null.
        if (apr.defined) {
          writer.writeCustom("apr", CustomType.BIGDECIMAL, apr.value != null ? apr.value : null);
        }
        if (minimumPayment.defined) {
          writer.writeCustom("minimumPayment", CustomType.BIGDECIMAL, minimumPayment.value != null ? minimumPayment.value : null);
        }
        if (aprFuture.defined) {
          writer.writeCustom("aprFuture", CustomType.BIGDECIMAL, aprFuture.value != null ? aprFuture.value : null);
        }
        if (aprChangeDate.defined) {
          // The change date uses the Date scalar, whose Java type in CustomType is String,
          // matching this field.
          writer.writeCustom("aprChangeDate", CustomType.DATE, aprChangeDate.value != null ? aprChangeDate.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // h starts at 1, and each of six steps multiplies by 1000003 and then XORs a field hash. From
    // the second multiplication on, the product overflows and wraps as int arithmetic does.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= apr.hashCode();
      h *= 1000003;
      h ^= minimumPayment.hashCode();
      h *= 1000003;
      h ^= aprFuture.hashCode();
      h *= 1000003;
      h ^= aprChangeDate.hashCode();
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
    if (o instanceof DebtAccountProviderInput) {
      DebtAccountProviderInput that = (DebtAccountProviderInput) o;
      // Compares the Input wrappers rather than their values, so equality of the optional fields
      // follows Input.equals.
      return this.id.equals(that.id)
       && this.type.equals(that.type)
       && this.apr.equals(that.apr)
       && this.minimumPayment.equals(that.minimumPayment)
       && this.aprFuture.equals(that.aprFuture)
       && this.aprChangeDate.equals(that.aprChangeDate);
    }
    return false;
  }

  public static final class Builder {
    /**
     * id and type have no default; build() fails if either setter was never called or was given
     * null.
     */
    private @NotNull Long id;

    private @NotNull String type;

    private Input<Double> apr = Input.absent();

    private Input<Double> minimumPayment = Input.absent();

    private Input<Double> aprFuture = Input.absent();

    private Input<String> aprChangeDate = Input.absent();

    Builder() {
    }

    public Builder id(@NotNull Long id) {
      this.id = id;
      return this;
    }

    public Builder type(@NotNull String type) {
      this.type = type;
      return this;
    }

    /**
     * Calling this with null defines apr as an explicit null, which the marshaller sends instead
     * of omitting.
     */
    public Builder apr(@Nullable Double apr) {
      this.apr = Input.fromNullable(apr);
      return this;
    }

    public Builder minimumPayment(@Nullable Double minimumPayment) {
      this.minimumPayment = Input.fromNullable(minimumPayment);
      return this;
    }

    public Builder aprFuture(@Nullable Double aprFuture) {
      this.aprFuture = Input.fromNullable(aprFuture);
      return this;
    }

    public Builder aprChangeDate(@Nullable String aprChangeDate) {
      this.aprChangeDate = Input.fromNullable(aprChangeDate);
      return this;
    }

    /**
     * The Input-taking setters let a caller pass Input.absent() to undo an earlier value setter; a
     * null wrapper throws immediately.
     */
    public Builder aprInput(@NotNull Input<Double> apr) {
      this.apr = Utils.checkNotNull(apr, "apr == null");
      return this;
    }

    public Builder minimumPaymentInput(@NotNull Input<Double> minimumPayment) {
      this.minimumPayment = Utils.checkNotNull(minimumPayment, "minimumPayment == null");
      return this;
    }

    public Builder aprFutureInput(@NotNull Input<Double> aprFuture) {
      this.aprFuture = Utils.checkNotNull(aprFuture, "aprFuture == null");
      return this;
    }

    public Builder aprChangeDateInput(@NotNull Input<String> aprChangeDate) {
      this.aprChangeDate = Utils.checkNotNull(aprChangeDate, "aprChangeDate == null");
      return this;
    }

    /**
     * Only id and type are checked; the optional fields already hold non-null Input objects from
     * their defaults or setters.
     */
    public DebtAccountProviderInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(type, "type == null");
      return new DebtAccountProviderInput(id, type, apr, minimumPayment, aprFuture, aprChangeDate);
    }
  }
}

/*
 * Immutable input describing a debt account provider, created through Builder and serialized by
 * marshaller. id and type are required and always written; apr, minimumPayment, aprFuture and
 * aprChangeDate are Input wrappers that marshal writes only when defined. Builder starts the
 * optional fields absent, and build() rejects a missing id or type. equals compares all six
 * fields, and hashCode caches its first result.
 */
package com.intuit.goals.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Input parameters for Debt Account Provider
 */
public final class DebtAccountProviderInput implements InputType {
  /**
   * Unlike the goal inputs, id here is a required plain Long with no Input wrapper, so it can
   * never be left out.
   */
  private final @NotNull Long id;

  private final @NotNull String type;

  private final Input<Double> apr;

  private final Input<Double> minimumPayment;

  private final Input<Double> aprFuture;

  private final Input<Object> aprChangeDate;

  DebtAccountProviderInput(@NotNull Long id, @NotNull String type, Input<Double> apr,
      Input<Double> minimumPayment, Input<Double> aprFuture, Input<Object> aprChangeDate) {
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

  /**
   * Returns null both when apr was never set and when it was set to null.
   */
  public @Nullable Double apr() {
    return this.apr.value;
  }

  public @Nullable Double minimumPayment() {
    return this.minimumPayment.value;
  }

  public @Nullable Double aprFuture() {
    return this.aprFuture.value;
  }

  public @Nullable Object aprChangeDate() {
    return this.aprChangeDate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new marshaller that writes id and type first, then each defined optional
   * field.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written without any check, because build() has already rejected a null id or type; id
        // goes out under the Long scalar.
        writer.writeCustom("id", CustomType.LONG, id);
        writer.writeString("type", type);
        // Each optional field is skipped when absent and written as null when explicitly set to
        // null.
        if (apr.defined) {
          writer.writeCustom("apr", CustomType.BIGDECIMAL, apr.value != null ? apr.value : null);
        }
        if (minimumPayment.defined) {
          writer.writeCustom("minimumPayment", CustomType.BIGDECIMAL, minimumPayment.value != null ? minimumPayment.value : null);
        }
        if (aprFuture.defined) {
          writer.writeCustom("aprFuture", CustomType.BIGDECIMAL, aprFuture.value != null ? aprFuture.value : null);
        }
        // aprChangeDate is the only field sent under the Date scalar; the other three optional
        // values use BigDecimal.
        if (aprChangeDate.defined) {
          writer.writeCustom("aprChangeDate", CustomType.DATE, aprChangeDate.value != null ? aprChangeDate.value : null);
        }
      }
    };
  }

  /**
   * transient keeps the cached hash out of Java serialization; volatile lets other threads see the
   * flag and the value.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  @Override
  public int hashCode() {
    // Computed once on the first call; concurrent first calls may both compute it, but they reach
    // the same result.
    if (!$hashCodeMemoized) {
      int $h = 1;
      // The six fields are folded in by multiplying by 1000003 and then XORing each hash; int
      // overflow wraps, and swapping two fields changes the result.
      $h *= 1000003;
      $h ^= id.hashCode();
      $h *= 1000003;
      $h ^= type.hashCode();
      $h *= 1000003;
      $h ^= apr.hashCode();
      $h *= 1000003;
      $h ^= minimumPayment.hashCode();
      $h *= 1000003;
      $h ^= aprFuture.hashCode();
      $h *= 1000003;
      $h ^= aprChangeDate.hashCode();
      // The value is stored before the flag, so a reader that sees the flag set also sees the
      // hash.
      $hashCode = $h;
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
      // All six fields must match; the four optional ones are compared as Input wrappers.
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
     * Required fields start null and stay unchecked until build().
     */
    private @NotNull Long id;

    private @NotNull String type;

    /**
     * Absent defaults keep the optional fields out of the marshalled output unless a setter is
     * called.
     */
    private Input<Double> apr = Input.absent();

    private Input<Double> minimumPayment = Input.absent();

    private Input<Double> aprFuture = Input.absent();

    private Input<Object> aprChangeDate = Input.absent();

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
     * fromNullable marks the input defined even for a null argument, so apr(null) sends an
     * explicit null instead of leaving the field out.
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

    /**
     * Accepts any object, because the Date scalar maps to Object.
     */
    public Builder aprChangeDate(@Nullable Object aprChangeDate) {
      this.aprChangeDate = Input.fromNullable(aprChangeDate);
      return this;
    }

    /**
     * Sets the input for apr.
     */
    public Builder aprInput(@NotNull Input<Double> apr) {
      // The Input setters take a prebuilt wrapper, for example Input.absent() to undo an earlier
      // call; a null wrapper throws at once.
      this.apr = Utils.checkNotNull(apr, "apr == null");
      return this;
    }

    /**
     * Sets the input for minimumPayment.
     */
    public Builder minimumPaymentInput(@NotNull Input<Double> minimumPayment) {
      this.minimumPayment = Utils.checkNotNull(minimumPayment, "minimumPayment == null");
      return this;
    }

    /**
     * Sets the input for aprFuture.
     */
    public Builder aprFutureInput(@NotNull Input<Double> aprFuture) {
      this.aprFuture = Utils.checkNotNull(aprFuture, "aprFuture == null");
      return this;
    }

    /**
     * Sets the input for aprChangeDate.
     */
    public Builder aprChangeDateInput(@NotNull Input<Object> aprChangeDate) {
      this.aprChangeDate = Utils.checkNotNull(aprChangeDate, "aprChangeDate == null");
      return this;
    }

    public DebtAccountProviderInput build() {
      // id is checked before type, so when both are missing the exception message is id == null.
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(type, "type == null");
      return new DebtAccountProviderInput(id, type, apr, minimumPayment, aprFuture, aprChangeDate);
    }
  }
}

/*
 * Immutable GraphQL input object wrapping one optional nested TaxYearType_Input, built via its
 * Builder. marshaller() writes it as a nested object by handing the writer the nested value's own
 * marshaller, so the inner fields are written by that type. The hash is computed once and then
 * cached.
 */
package com.intuit.shared.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MintRefundMoment_Input implements InputType {
  /**
   * Holds the nested object itself, whose own hash and equality feed into this object's hashCode
   * and equals.
   */
  private final Input<TaxYearType_Input> refundMomentShown;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MintRefundMoment_Input(Input<TaxYearType_Input> refundMomentShown) {
    this.refundMomentShown = refundMomentShown;
  }

  public @Nullable TaxYearType_Input refundMomentShown() {
    return this.refundMomentShown.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (refundMomentShown.defined) {
          // marshaller() cannot be called on a null value, so a defined null passes null to
          // writeObject; an absent field is skipped entirely.
          writer.writeObject("refundMomentShown", refundMomentShown.value != null ? refundMomentShown.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // The hash is 1000003 XOR refundMomentShown.hashCode(), so it depends on the nested object's
      // hash at the first call.
      h ^= refundMomentShown.hashCode();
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
    if (o instanceof MintRefundMoment_Input) {
      MintRefundMoment_Input that = (MintRefundMoment_Input) o;
      return this.refundMomentShown.equals(that.refundMomentShown);
    }
    return false;
  }

  public static final class Builder {
    private Input<TaxYearType_Input> refundMomentShown = Input.absent();

    Builder() {
    }

    public Builder refundMomentShown(@Nullable TaxYearType_Input refundMomentShown) {
      this.refundMomentShown = Input.fromNullable(refundMomentShown);
      return this;
    }

    /**
     * Accepts Input.absent() to clear the field; a null wrapper makes Utils.checkNotNull throw.
     */
    public Builder refundMomentShownInput(@NotNull Input<TaxYearType_Input> refundMomentShown) {
      this.refundMomentShown = Utils.checkNotNull(refundMomentShown, "refundMomentShown == null");
      return this;
    }

    /**
     * Stores the current wrapper in a new object; later setter calls on this Builder do not change
     * objects already built.
     */
    public MintRefundMoment_Input build() {
      return new MintRefundMoment_Input(refundMomentShown);
    }
  }
}

/*
 * GraphQL input object with three optional Boolean flags, each wrapped in an Input so absent
 * differs from an explicit null. Builder starts every flag absent; the Boolean setters mark a flag
 * defined even for null, and the Input setters take a prepared wrapper and reject a null one.
 * marshaller() writes only defined flags, and equals and hashCode cover all three wrappers, with
 * the hash cached after first use.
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

public final class TaxYearType_Input implements InputType {
  private final Input<Boolean> ty2019;

  private final Input<Boolean> ty2020;

  private final Input<Boolean> ty2021;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  TaxYearType_Input(Input<Boolean> ty2019, Input<Boolean> ty2020, Input<Boolean> ty2021) {
    this.ty2019 = ty2019;
    this.ty2020 = ty2020;
    this.ty2021 = ty2021;
  }

  /**
   * Returns null for both an absent flag and one set to null.
   */
  public @Nullable Boolean ty2019() {
    return this.ty2019.value;
  }

  public @Nullable Boolean ty2020() {
    return this.ty2020.value;
  }

  public @Nullable Boolean ty2021() {
    return this.ty2021.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (ty2019.defined) {
          // A defined flag whose value is null is written as an explicit null rather than skipped.
          writer.writeBoolean("ty2019", ty2019.value);
        }
        if (ty2020.defined) {
          writer.writeBoolean("ty2020", ty2020.value);
        }
        if (ty2021.defined) {
          writer.writeBoolean("ty2021", ty2021.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With wrapper hashes a, b and c the result is ((1000003 ^ a) * 1000003 ^ b) * 1000003 ^ c,
      // wrapping on overflow, so swapping two flags' values changes it.
      int h = 1000003;
      h ^= ty2019.hashCode();
      h *= 1000003;
      h ^= ty2020.hashCode();
      h *= 1000003;
      h ^= ty2021.hashCode();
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
    if (o instanceof TaxYearType_Input) {
      TaxYearType_Input that = (TaxYearType_Input) o;
      return this.ty2019.equals(that.ty2019)
       && this.ty2020.equals(that.ty2020)
       && this.ty2021.equals(that.ty2021);
    }
    return false;
  }

  public static final class Builder {
    private Input<Boolean> ty2019 = Input.absent();

    private Input<Boolean> ty2020 = Input.absent();

    private Input<Boolean> ty2021 = Input.absent();

    Builder() {
    }

    public Builder ty2019(@Nullable Boolean ty2019) {
      // Because fromNullable marks null as defined, ty2019(null) sends ty2019 as null; to leave
      // the key out, skip the setter.
      this.ty2019 = Input.fromNullable(ty2019);
      return this;
    }

    public Builder ty2020(@Nullable Boolean ty2020) {
      this.ty2020 = Input.fromNullable(ty2020);
      return this;
    }

    public Builder ty2021(@Nullable Boolean ty2021) {
      this.ty2021 = Input.fromNullable(ty2021);
      return this;
    }

    public Builder ty2019Input(@NotNull Input<Boolean> ty2019) {
      // Lets a caller pass Input.absent() to clear a flag set earlier on the same builder.
      this.ty2019 = Utils.checkNotNull(ty2019, "ty2019 == null");
      return this;
    }

    public Builder ty2020Input(@NotNull Input<Boolean> ty2020) {
      this.ty2020 = Utils.checkNotNull(ty2020, "ty2020 == null");
      return this;
    }

    public Builder ty2021Input(@NotNull Input<Boolean> ty2021) {
      this.ty2021 = Utils.checkNotNull(ty2021, "ty2021 == null");
      return this;
    }

    public TaxYearType_Input build() {
      return new TaxYearType_Input(ty2019, ty2020, ty2021);
    }
  }
}

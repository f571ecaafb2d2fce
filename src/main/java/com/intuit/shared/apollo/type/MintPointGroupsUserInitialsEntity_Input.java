/*
 * Immutable GraphQL input object with a single optional initials string, created through its
 * Builder. marshaller() writes initials only when defined, so a never-set field is omitted and one
 * set to null is written with a null value. The hash is computed once and then cached.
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

public final class MintPointGroupsUserInitialsEntity_Input implements InputType {
  private final Input<String> initials;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private; the Builder always passes a non-null Input, absent by default.
   */
  MintPointGroupsUserInitialsEntity_Input(Input<String> initials) {
    this.initials = initials;
  }

  /**
   * Returns null both when initials was never set and when it was set to null.
   */
  public @Nullable String initials() {
    return this.initials.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (initials.defined) {
          writer.writeString("initials", initials.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With one field the hash is 1 * 1000003 = 1000003, then XOR initials.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= initials.hashCode();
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
    if (o instanceof MintPointGroupsUserInitialsEntity_Input) {
      MintPointGroupsUserInitialsEntity_Input that = (MintPointGroupsUserInitialsEntity_Input) o;
      return this.initials.equals(that.initials);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> initials = Input.absent();

    Builder() {
    }

    public Builder initials(@Nullable String initials) {
      this.initials = Input.fromNullable(initials);
      return this;
    }

    /**
     * Accepts Input.absent() to clear the field again; a null wrapper makes Utils.checkNotNull
     * throw.
     */
    public Builder initialsInput(@NotNull Input<String> initials) {
      this.initials = Utils.checkNotNull(initials, "initials == null");
      return this;
    }

    public MintPointGroupsUserInitialsEntity_Input build() {
      return new MintPointGroupsUserInitialsEntity_Input(initials);
    }
  }
}

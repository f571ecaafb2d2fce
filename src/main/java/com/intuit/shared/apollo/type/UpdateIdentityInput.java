/*
 * Partial-update input of four optional strings, each held in an Input so a field the caller never
 * touched stays absent. Builder starts all four absent and is the only way in, since the
 * constructor is package-private. The plain setters mark a field defined even for null, the Input
 * setters take a ready wrapper and reject a null one, and build() copies the four wrappers as they
 * stand without further checks. marshaller() writes only defined fields, so one field can be sent
 * on its own.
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

public final class UpdateIdentityInput implements InputType {
  private final Input<String> firstName;

  private final Input<String> lastName;

  private final Input<String> birthDate;

  private final Input<String> occupation;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  UpdateIdentityInput(Input<String> firstName, Input<String> lastName, Input<String> birthDate,
      Input<String> occupation) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.birthDate = birthDate;
    this.occupation = occupation;
  }

  /**
   * The getters expose only the value; an absent field and a field set to null both read as null
   * here.
   */
  public @Nullable String firstName() {
    return this.firstName.value;
  }

  public @Nullable String lastName() {
    return this.lastName.value;
  }

  public @Nullable String birthDate() {
    return this.birthDate.value;
  }

  public @Nullable String occupation() {
    return this.occupation.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each field is checked on its own, so any subset of the four can appear in the request,
        // from none to all.
        if (firstName.defined) {
          // A field set to null is written as an explicit null, while an untouched field never
          // reaches the writer.
          writer.writeString("firstName", (String) firstName.value);
        }
        if (lastName.defined) {
          writer.writeString("lastName", (String) lastName.value);
        }
        if (birthDate.defined) {
          writer.writeString("birthDate", (String) birthDate.value);
        }
        if (occupation.defined) {
          writer.writeString("occupation", (String) occupation.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Folds the four wrapper hashes in field order, XOR then multiply by 1000003 between steps,
      // and caches the result in $hashCode.
      int h = 1000003;
      h ^= firstName.hashCode();
      h *= 1000003;
      h ^= lastName.hashCode();
      h *= 1000003;
      h ^= birthDate.hashCode();
      h *= 1000003;
      h ^= occupation.hashCode();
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
    if (o instanceof UpdateIdentityInput) {
      UpdateIdentityInput that = (UpdateIdentityInput) o;
      // Compares the Input wrappers rather than the plain values, matching the fields that
      // hashCode mixes.
      return this.firstName.equals(that.firstName)
       && this.lastName.equals(that.lastName)
       && this.birthDate.equals(that.birthDate)
       && this.occupation.equals(that.occupation);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Defaults to absent so that a built object sends only the fields its caller set.
     */
    private Input<String> firstName = Input.absent();

    private Input<String> lastName = Input.absent();

    private Input<String> birthDate = Input.absent();

    private Input<String> occupation = Input.absent();

    Builder() {
    }

    /**
     * Calling firstName(null) sends firstName as null rather than omitting it; leave the setter
     * uncalled to omit it.
     */
    public Builder firstName(@Nullable String firstName) {
      this.firstName = Input.fromNullable(firstName);
      return this;
    }

    public Builder lastName(@Nullable String lastName) {
      this.lastName = Input.fromNullable(lastName);
      return this;
    }

    public Builder birthDate(@Nullable String birthDate) {
      this.birthDate = Input.fromNullable(birthDate);
      return this;
    }

    public Builder occupation(@Nullable String occupation) {
      this.occupation = Input.fromNullable(occupation);
      return this;
    }

    /**
     * Accepts a wrapper such as Input.absent() to undo an earlier setter call on this builder.
     */
    public Builder firstNameInput(@NotNull Input<String> firstName) {
      this.firstName = Utils.checkNotNull(firstName, "firstName == null");
      return this;
    }

    public Builder lastNameInput(@NotNull Input<String> lastName) {
      this.lastName = Utils.checkNotNull(lastName, "lastName == null");
      return this;
    }

    public Builder birthDateInput(@NotNull Input<String> birthDate) {
      this.birthDate = Utils.checkNotNull(birthDate, "birthDate == null");
      return this;
    }

    public Builder occupationInput(@NotNull Input<String> occupation) {
      this.occupation = Utils.checkNotNull(occupation, "occupation == null");
      return this;
    }

    /**
     * Needs no null checks because every field starts as a non-null absent wrapper and the Input
     * setters refuse null.
     */
    public UpdateIdentityInput build() {
      return new UpdateIdentityInput(firstName, lastName, birthDate, occupation);
    }
  }
}

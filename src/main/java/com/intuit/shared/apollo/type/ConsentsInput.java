/*
 * Immutable GraphQL input object holding ten optional consent fields, each wrapped in an Apollo
 * Input so that "never set" is kept apart from "set to null". Callers fill a Builder, call
 * build(), and pass the result to Apollo, which calls marshaller() to write the fields in a fixed
 * order. Only fields whose Input is defined are written; undefined ones are left out of the
 * request. equals and hashCode work on the Input wrappers, and the hash is computed once and then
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

public final class ConsentsInput implements InputType {
  /**
   * Each field is an Input that is either absent, when its setter was never called, or defined
   * with a value that may be null; the getters below expose only the value.
   */
  private final Input<String> ownerId;

  private final Input<String> ownerType;

  private final Input<String> consentType;

  private final Input<String> applicationId;

  private final Input<String> originatingApplicationId;

  private final Input<String> purpose;

  private final Input<String> resource;

  private final Input<Boolean> consented;

  private final Input<String> startDate;

  private final Input<String> endDate;

  /**
   * Cached hash, valid only once $hashCodeMemoized is true; both are volatile so a thread that
   * sees the flag set also sees the hash stored before it.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so outside code gets instances through builder(); nothing is checked here,
   * but Builder never passes a null wrapper because its fields start absent and its Input setters
   * reject null.
   */
  ConsentsInput(Input<String> ownerId, Input<String> ownerType, Input<String> consentType,
      Input<String> applicationId, Input<String> originatingApplicationId, Input<String> purpose,
      Input<String> resource, Input<Boolean> consented, Input<String> startDate,
      Input<String> endDate) {
    this.ownerId = ownerId;
    this.ownerType = ownerType;
    this.consentType = consentType;
    this.applicationId = applicationId;
    this.originatingApplicationId = originatingApplicationId;
    this.purpose = purpose;
    this.resource = resource;
    this.consented = consented;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  /**
   * Returns null both when ownerId was never set and when it was set to null; the same holds for
   * every getter below.
   */
  public @Nullable String ownerId() {
    return this.ownerId.value;
  }

  public @Nullable String ownerType() {
    return this.ownerType.value;
  }

  public @Nullable String consentType() {
    return this.consentType.value;
  }

  public @Nullable String applicationId() {
    return this.applicationId.value;
  }

  public @Nullable String originatingApplicationId() {
    return this.originatingApplicationId.value;
  }

  public @Nullable String purpose() {
    return this.purpose.value;
  }

  public @Nullable String resource() {
    return this.resource.value;
  }

  public @Nullable Boolean consented() {
    return this.consented.value;
  }

  public @Nullable String startDate() {
    return this.startDate.value;
  }

  public @Nullable String endDate() {
    return this.endDate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller on each call; it reads this object's final fields, so every call
   * writes the same output.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely, while a field defined with a null value is still
        // written, with null as its value.
        if (ownerId.defined) {
          writer.writeString("ownerId", ownerId.value);
        }
        if (ownerType.defined) {
          writer.writeString("ownerType", ownerType.value);
        }
        if (consentType.defined) {
          writer.writeString("consentType", consentType.value);
        }
        if (applicationId.defined) {
          writer.writeString("applicationId", applicationId.value);
        }
        if (originatingApplicationId.defined) {
          writer.writeString("originatingApplicationId", originatingApplicationId.value);
        }
        if (purpose.defined) {
          writer.writeString("purpose", purpose.value);
        }
        if (resource.defined) {
          writer.writeString("resource", resource.value);
        }
        // consented is the only Boolean field, so it goes through writeBoolean; every other field
        // is a String.
        if (consented.defined) {
          writer.writeBoolean("consented", consented.value);
        }
        if (startDate.defined) {
          writer.writeString("startDate", startDate.value);
        }
        if (endDate.defined) {
          writer.writeString("endDate", endDate.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed on the first call; two threads may both compute it, but each stores the same
    // number, so the race only repeats work.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs in the next field's hash, so field order changes
      // the result and int overflow simply wraps; the first step gives 1 * 1000003 = 1000003, then
      // XOR ownerId.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= ownerId.hashCode();
      h *= 1000003;
      h ^= ownerType.hashCode();
      h *= 1000003;
      h ^= consentType.hashCode();
      h *= 1000003;
      h ^= applicationId.hashCode();
      h *= 1000003;
      h ^= originatingApplicationId.hashCode();
      h *= 1000003;
      h ^= purpose.hashCode();
      h *= 1000003;
      h ^= resource.hashCode();
      h *= 1000003;
      h ^= consented.hashCode();
      h *= 1000003;
      h ^= startDate.hashCode();
      h *= 1000003;
      h ^= endDate.hashCode();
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
    // instanceof also rejects null; all ten wrappers must then be equal, compared in declaration
    // order and stopping at the first mismatch.
    if (o instanceof ConsentsInput) {
      ConsentsInput that = (ConsentsInput) o;
      return this.ownerId.equals(that.ownerId)
       && this.ownerType.equals(that.ownerType)
       && this.consentType.equals(that.consentType)
       && this.applicationId.equals(that.applicationId)
       && this.originatingApplicationId.equals(that.originatingApplicationId)
       && this.purpose.equals(that.purpose)
       && this.resource.equals(that.resource)
       && this.consented.equals(that.consented)
       && this.startDate.equals(that.startDate)
       && this.endDate.equals(that.endDate);
    }
    return false;
  }

  /**
   * Has no synchronization; each setter returns this for chaining, and build() may be called
   * repeatedly, each time making a new object from the current state.
   */
  public static final class Builder {
    /**
     * Every field starts absent, so any field never set is left out of the marshalled output.
     */
    private Input<String> ownerId = Input.absent();

    private Input<String> ownerType = Input.absent();

    private Input<String> consentType = Input.absent();

    private Input<String> applicationId = Input.absent();

    private Input<String> originatingApplicationId = Input.absent();

    private Input<String> purpose = Input.absent();

    private Input<String> resource = Input.absent();

    private Input<Boolean> consented = Input.absent();

    private Input<String> startDate = Input.absent();

    private Input<String> endDate = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for null, so passing null sends an explicit
     * null instead of omitting the field; a later call overwrites the earlier value.
     */
    public Builder ownerId(@Nullable String ownerId) {
      this.ownerId = Input.fromNullable(ownerId);
      return this;
    }

    public Builder ownerType(@Nullable String ownerType) {
      this.ownerType = Input.fromNullable(ownerType);
      return this;
    }

    public Builder consentType(@Nullable String consentType) {
      this.consentType = Input.fromNullable(consentType);
      return this;
    }

    public Builder applicationId(@Nullable String applicationId) {
      this.applicationId = Input.fromNullable(applicationId);
      return this;
    }

    public Builder originatingApplicationId(@Nullable String originatingApplicationId) {
      this.originatingApplicationId = Input.fromNullable(originatingApplicationId);
      return this;
    }

    public Builder purpose(@Nullable String purpose) {
      this.purpose = Input.fromNullable(purpose);
      return this;
    }

    public Builder resource(@Nullable String resource) {
      this.resource = Input.fromNullable(resource);
      return this;
    }

    public Builder consented(@Nullable Boolean consented) {
      this.consented = Input.fromNullable(consented);
      return this;
    }

    public Builder startDate(@Nullable String startDate) {
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder endDate(@Nullable String endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    /**
     * These setters take the wrapper itself, so Input.absent() can unset a field again; a null
     * wrapper makes Utils.checkNotNull throw with the given message.
     */
    public Builder ownerIdInput(@NotNull Input<String> ownerId) {
      this.ownerId = Utils.checkNotNull(ownerId, "ownerId == null");
      return this;
    }

    public Builder ownerTypeInput(@NotNull Input<String> ownerType) {
      this.ownerType = Utils.checkNotNull(ownerType, "ownerType == null");
      return this;
    }

    public Builder consentTypeInput(@NotNull Input<String> consentType) {
      this.consentType = Utils.checkNotNull(consentType, "consentType == null");
      return this;
    }

    public Builder applicationIdInput(@NotNull Input<String> applicationId) {
      this.applicationId = Utils.checkNotNull(applicationId, "applicationId == null");
      return this;
    }

    public Builder originatingApplicationIdInput(@NotNull Input<String> originatingApplicationId) {
      this.originatingApplicationId = Utils.checkNotNull(originatingApplicationId, "originatingApplicationId == null");
      return this;
    }

    public Builder purposeInput(@NotNull Input<String> purpose) {
      this.purpose = Utils.checkNotNull(purpose, "purpose == null");
      return this;
    }

    public Builder resourceInput(@NotNull Input<String> resource) {
      this.resource = Utils.checkNotNull(resource, "resource == null");
      return this;
    }

    public Builder consentedInput(@NotNull Input<Boolean> consented) {
      this.consented = Utils.checkNotNull(consented, "consented == null");
      return this;
    }

    public Builder startDateInput(@NotNull Input<String> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    public Builder endDateInput(@NotNull Input<String> endDate) {
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    /**
     * Copies the current wrappers into a new object, so later setter calls on this Builder do not
     * change objects already built.
     */
    public ConsentsInput build() {
      return new ConsentsInput(ownerId, ownerType, consentType, applicationId, originatingApplicationId, purpose, resource, consented, startDate, endDate);
    }
  }
}

/*
 * Immutable GraphQL input object with one required int and two optional fields, built through its
 * Builder and written by marshaller(). taskId is always written; isHelpful and viewedDate only
 * when defined, viewedDate as the custom Long scalar. The hash is computed once and then cached.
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

public final class MintDailyTaskInfo_Input implements InputType {
  private final Input<Boolean> isHelpful;

  /**
   * Primitive, so it has no absent state: if the Builder's taskId setter was never called it holds
   * 0, and 0 is still sent.
   */
  private final int taskId;

  private final Input<Long> viewedDate;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MintDailyTaskInfo_Input(Input<Boolean> isHelpful, int taskId, Input<Long> viewedDate) {
    this.isHelpful = isHelpful;
    this.taskId = taskId;
    this.viewedDate = viewedDate;
  }

  public @Nullable Boolean isHelpful() {
    return this.isHelpful.value;
  }

  public int taskId() {
    return this.taskId;
  }

  public @Nullable Long viewedDate() {
    return this.viewedDate.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (isHelpful.defined) {
          writer.writeBoolean("isHelpful", isHelpful.value);
        }
        // Written with no defined check, between the two optional fields, since a primitive cannot
        // be absent.
        writer.writeInt("taskId", taskId);
        if (viewedDate.defined) {
          // viewedDate goes through writeCustom with CustomType.LONG instead of a plain write, so
          // the writer treats it as the Long scalar; a defined null is passed on as null.
          writer.writeCustom("viewedDate", CustomType.LONG, viewedDate.value != null ? viewedDate.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= isHelpful.hashCode();
      h *= 1000003;
      // taskId is XORed in as its own int value rather than through a wrapper hash; for example a
      // taskId of 7 flips the lowest three bits of h at this step.
      h ^= taskId;
      h *= 1000003;
      h ^= viewedDate.hashCode();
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
    if (o instanceof MintDailyTaskInfo_Input) {
      MintDailyTaskInfo_Input that = (MintDailyTaskInfo_Input) o;
      // taskId is compared with == as a primitive; the other two fields go through Input.equals.
      return this.isHelpful.equals(that.isHelpful)
       && this.taskId == that.taskId
       && this.viewedDate.equals(that.viewedDate);
    }
    return false;
  }

  public static final class Builder {
    private Input<Boolean> isHelpful = Input.absent();

    /**
     * There is no Input wrapper and no taskIdInput setter for this field, so it can only receive a
     * concrete int, defaulting to 0.
     */
    private int taskId;

    private Input<Long> viewedDate = Input.absent();

    Builder() {
    }

    public Builder isHelpful(@Nullable Boolean isHelpful) {
      this.isHelpful = Input.fromNullable(isHelpful);
      return this;
    }

    public Builder taskId(int taskId) {
      this.taskId = taskId;
      return this;
    }

    public Builder viewedDate(@Nullable Long viewedDate) {
      this.viewedDate = Input.fromNullable(viewedDate);
      return this;
    }

    public Builder isHelpfulInput(@NotNull Input<Boolean> isHelpful) {
      this.isHelpful = Utils.checkNotNull(isHelpful, "isHelpful == null");
      return this;
    }

    public Builder viewedDateInput(@NotNull Input<Long> viewedDate) {
      this.viewedDate = Utils.checkNotNull(viewedDate, "viewedDate == null");
      return this;
    }

    public MintDailyTaskInfo_Input build() {
      return new MintDailyTaskInfo_Input(isHelpful, taskId, viewedDate);
    }
  }
}

/*
 * Wraps an optional list of ConsentsInput objects as a GraphQL input object with three states:
 * absent, defined as null, or a list. Builder starts absent; consents() marks any value as
 * defined, null included, while consentsInput() takes a prepared Input. marshaller() omits the key
 * when absent, writes null when defined without a list, and otherwise hands each item to its own
 * marshaller.
 */
package com.intuit.shared.apollo.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PostConsentsInput implements InputType {
  private final Input<List<ConsentsInput>> consents;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  PostConsentsInput(Input<List<ConsentsInput>> consents) {
    this.consents = consents;
  }

  /**
   * Returns null both when the list was never set and when it was set to null; this getter cannot
   * tell the two apart.
   */
  public @Nullable List<ConsentsInput> consents() {
    return this.consents.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (consents.defined) {
          // A defined null list is sent as an explicit null, which differs from leaving the key
          // out.
          writer.writeList("consents", consents.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ConsentsInput $item : consents.value) {
                // Null elements are written as null entries, so the list keeps its length and
                // positions.
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1000003;
      // Delegates to the Input wrapper's own hashCode, with a single XOR step and no multiply
      // since there is one field.
      h ^= consents.hashCode();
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
    if (o instanceof PostConsentsInput) {
      PostConsentsInput that = (PostConsentsInput) o;
      return this.consents.equals(that.consents);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so a builder with no call to consents() leaves the key out of the request.
     */
    private Input<List<ConsentsInput>> consents = Input.absent();

    Builder() {
    }

    public Builder consents(@Nullable List<ConsentsInput> consents) {
      this.consents = Input.fromNullable(consents);
      return this;
    }

    public Builder consentsInput(@NotNull Input<List<ConsentsInput>> consents) {
      this.consents = Utils.checkNotNull(consents, "consents == null");
      return this;
    }

    public PostConsentsInput build() {
      return new PostConsentsInput(consents);
    }
  }
}

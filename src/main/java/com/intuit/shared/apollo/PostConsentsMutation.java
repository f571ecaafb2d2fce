/*
 * Defines one GraphQL mutation for the Apollo client. It holds the query text, a fixed operation
 * id and name, the variables to send, and the mappers that turn a response into typed objects. A
 * caller goes through Builder, which wraps an optional PostConsentsInput in an Input, and the
 * constructor packs that Input into Variables. When variables are written, only a defined Input
 * produces output: an absent Input omits the variable, while a defined null writes an explicit
 * null. On the response side, Data.Mapper reads the nullable postConsents object and hands its
 * fields to PostConsents.Mapper, which yields a required type name and an optional response code.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.shared.apollo.type.PostConsentsInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PostConsentsMutation implements Mutation<PostConsentsMutation.Data, PostConsentsMutation.Data, PostConsentsMutation.Variables> {
  /**
   * Opaque identifier for this operation, returned unchanged by operationId().
   */
  public static final String OPERATION_ID = "0b9318fb080ca51dc4530fe6a1abb8c4bd243dbc8a2a9c2b0d601d9c4e2f05ec";

  /**
   * The variable has no "!", so it is nullable, which fits the Builder default of Input.absent().
   * The selection asks for __typename and responseCode, the same two fields declared in
   * PostConsents.$responseFields, so the text and that array must change together.
   */
  public static final String QUERY_DOCUMENT = "mutation PostConsents($postConsentsInput: PostConsentsInput) {\n"
      + "  postConsents(input: $postConsentsInput) {\n"
      + "    __typename\n"
      + "    responseCode\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "PostConsents";
    }
  };

  private final PostConsentsMutation.Variables variables;

  /**
   * The Input wrapper itself must not be null, but it may be absent or hold a null value. That
   * difference decides whether the variable is written at all.
   */
  public PostConsentsMutation(@NotNull Input<PostConsentsInput> postConsentsInput) {
    Utils.checkNotNull(postConsentsInput, "postConsentsInput == null");
    variables = new PostConsentsMutation.Variables(postConsentsInput);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public PostConsentsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PostConsentsMutation.Data> responseFieldMapper() {
    return new PostConsentsMutation.Data.Mapper();
  }

  @Override
  public PostConsentsMutation.Data wrapData(PostConsentsMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Starts absent, so build() with no setter called gives an empty variable map and a marshaller
     * that writes nothing.
     */
    private Input<PostConsentsInput> postConsentsInput = Input.absent();

    Builder() {
    }

    public Builder postConsentsInput(@Nullable PostConsentsInput postConsentsInput) {
      // fromNullable marks the Input as defined even for null, so passing null here sends an
      // explicit null rather than leaving the variable out.
      this.postConsentsInput = Input.fromNullable(postConsentsInput);
      return this;
    }

    /**
     * Sets {@link Input} for postConsentsInput.
     * */
    public Builder postConsentsInputInput(@NotNull Input<PostConsentsInput> postConsentsInput) {
      // Accepts a prepared Input, including Input.absent() to undo an earlier setter call. A null
      // Input is rejected here rather than later in build().
      this.postConsentsInput = Utils.checkNotNull(postConsentsInput, "postConsentsInput == null");
      return this;
    }

    public PostConsentsMutation build() {
      return new PostConsentsMutation(postConsentsInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<PostConsentsInput> postConsentsInput;

    /**
     * Holds only defined variables, keyed by their GraphQL name, in insertion order. It is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<PostConsentsInput> postConsentsInput) {
      this.postConsentsInput = postConsentsInput;
      // An absent Input leaves the map empty. A defined Input adds the key even when its value is
      // null.
      if (postConsentsInput.defined) {
        this.valueMap.put("postConsentsInput", postConsentsInput.value);
      }
    }

    public Input<PostConsentsInput> postConsentsInput() {
      return postConsentsInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the same map, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          if (PostConsentsMutation.Variables.this.postConsentsInput.defined) {
            // For a defined null, writeObject receives a null marshaller and writes a null.
            // Otherwise the input type's own marshaller writes its fields.
            writer.writeObject("postConsentsInput", PostConsentsMutation.Variables.this.postConsentsInput.value != null ? PostConsentsMutation.Variables.this.postConsentsInput.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single descriptor for the root field. Its argument map says the input argument comes from
     * the variable postConsentsInput, and true marks the field nullable. Index 0 is shared by
     * marshaller() and Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("postConsents", "postConsents", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "postConsentsInput")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final PostConsents postConsents;

    public Data(@Nullable PostConsents postConsents) {
      this.postConsents = postConsents;
    }

    @Nullable
    public PostConsents postConsents() {
      return this.postConsents;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null postConsents is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], postConsents != null ? postConsents.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and cached in a volatile field. Because postConsents is final, the cached text
      // never goes stale, and two threads racing here only build the same string twice.
      if ($toString == null) {
        $toString = "Data{"
          + "postConsents=" + postConsents
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PostConsentsMutation.Data) {
        PostConsentsMutation.Data that = (PostConsentsMutation.Data) o;
        return ((this.postConsents == null) ? (that.postConsents == null) : this.postConsents.equals(that.postConsents));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starts at 1, multiplies by 1000003, then XORs in the field's hash. With postConsents
        // null, the result is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (postConsents == null) ? 0 : postConsents.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode, and both are volatile, so a thread that sees the flag
        // as true also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<PostConsentsMutation.Data> {
      final PostConsents.Mapper postConsentsFieldMapper = new PostConsents.Mapper();

      @Override
      public PostConsentsMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested object's reader to the one shared
        // PostConsents.Mapper instance.
        final PostConsents postConsents = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<PostConsents>() {
          @Override
          public PostConsents read(ResponseReader reader) {
            return postConsentsFieldMapper.map(reader);
          }
        });
        return new PostConsentsMutation.Data(postConsents);
      }
    }
  }

  public static class PostConsents {
    /**
     * Order matters: index 0 is the non-null __typename (false) and index 1 is the nullable
     * responseCode (true). marshaller() and Mapper both address fields by these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("responseCode", "responseCode", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String responseCode;

    public PostConsents(@NotNull String __typename, @Nullable String responseCode) {
      // Fails at construction if the type name is missing, which lets equals and hashCode
      // dereference __typename without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.responseCode = responseCode;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String responseCode() {
      return this.responseCode;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], responseCode);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PostConsents{"
          + "__typename=" + __typename + ", "
          + "responseCode=" + responseCode
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PostConsentsMutation.PostConsents) {
        PostConsentsMutation.PostConsents that = (PostConsentsMutation.PostConsents) o;
        // __typename is compared directly because the constructor guarantees it is non-null.
        // responseCode needs the null-aware branch.
        return this.__typename.equals(that.__typename)
         && ((this.responseCode == null) ? (that.responseCode == null) : this.responseCode.equals(that.responseCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same multiply-then-XOR pattern applied once per field. For example, with responseCode
        // null, the last step XORs 0, so the result is (1000003 ^ typenameHash) * 1000003.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (responseCode == null) ? 0 : responseCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<PostConsentsMutation.PostConsents> {
      @Override
      public PostConsentsMutation.PostConsents map(ResponseReader reader) {
        // Reads follow the $responseFields indices. A null responseCode passes straight through to
        // the nullable constructor parameter.
        final String __typename = reader.readString($responseFields[0]);
        final String responseCode = reader.readString($responseFields[1]);
        return new PostConsentsMutation.PostConsents(__typename, responseCode);
      }
    }
  }
}

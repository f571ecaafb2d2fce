/*
 * Defines a single GraphQL mutation that sends one required input object and reads back a nested
 * boolean flag. A caller builds the operation either through the constructor or the Builder, which
 * wraps the input in Variables. Variables serializes that input under the variable name used in
 * QUERY_DOCUMENT. The response is parsed top-down: Data.Mapper reads the root field,
 * UpdateMintRefundMoment.Mapper reads its nested object, and RefundMomentShown.Mapper reads the
 * leaf fields. Each response class is immutable, so its cached toString and hashCode stay valid
 * once computed.
 */
package com.intuit.shared.apollo;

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
import com.intuit.shared.apollo.type.MintRefundMoment_Input;

import java.io.IOException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class UpdateMintRefundMomentMutation implements Mutation<UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(), so the operation can be referred to without
   * sending the full document text.
   */
  public static final String OPERATION_ID = "0361a26ac683b4e2f48516db52495eaf6e77e33d73758b634393b523835c5f4c";

  /**
   * The variable name $refundMomentShownStatus here must match the key used in Variables.valueMap
   * and in its marshaller, or the server receives no value for the required argument.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateMintRefundMoment($refundMomentShownStatus: MintRefundMoment_Input!) {\n"
      + "  updateMintRefundMoment(input: $refundMomentShownStatus) {\n"
      + "    __typename\n"
      + "    refundMomentShown {\n"
      + "      __typename\n"
      + "      ty2020\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateMintRefundMoment";
    }
  };

  /**
   * Created once in the constructor and never replaced, so every call to variables() returns the
   * same instance.
   */
  private final UpdateMintRefundMomentMutation.Variables variables;

  /**
   * Fails fast on null because the GraphQL argument is declared non-null (the trailing ! in the
   * document).
   */
  public UpdateMintRefundMomentMutation(@NotNull MintRefundMoment_Input refundMomentShownStatus) {
    Utils.checkNotNull(refundMomentShownStatus, "refundMomentShownStatus == null");
    variables = new UpdateMintRefundMomentMutation.Variables(refundMomentShownStatus);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is used both as the raw and the wrapped data type, so no conversion is needed.
   */
  @Override
  public UpdateMintRefundMomentMutation.Data wrapData(UpdateMintRefundMomentMutation.Data data) {
    return data;
  }

  @Override
  public UpdateMintRefundMomentMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call; the mapper itself holds only a nested mapper and no
   * parsed state.
   */
  @Override
  public ResponseFieldMapper<UpdateMintRefundMomentMutation.Data> responseFieldMapper() {
    return new Data.Mapper();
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
     * Stays null until the setter is called; build() rejects that case.
     */
    private @NotNull MintRefundMoment_Input refundMomentShownStatus;

    Builder() {
    }

    public Builder refundMomentShownStatus(@NotNull MintRefundMoment_Input refundMomentShownStatus) {
      this.refundMomentShownStatus = refundMomentShownStatus;
      return this;
    }

    /**
     * Checks for null here so a missing setter call fails with a clear message before the
     * constructor's own identical check runs.
     */
    public UpdateMintRefundMomentMutation build() {
      Utils.checkNotNull(refundMomentShownStatus, "refundMomentShownStatus == null");
      return new UpdateMintRefundMomentMutation(refundMomentShownStatus);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final MintRefundMoment_Input refundMomentShownStatus;

    /**
     * LinkedHashMap keeps insertion order; with a single entry the order only matters if more
     * variables are added. Marked transient so it is not serialized with the object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(MintRefundMoment_Input refundMomentShownStatus) {
      this.refundMomentShownStatus = refundMomentShownStatus;
      this.valueMap.put("refundMomentShownStatus", refundMomentShownStatus);
    }

    public MintRefundMoment_Input refundMomentShownStatus() {
      return refundMomentShownStatus;
    }

    /**
     * Wraps the map on each call so callers cannot add or remove variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates the input object's field layout to its own marshaller and nests it under the
          // variable name.
          writer.writeObject("refundMomentShownStatus", refundMomentShownStatus.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single root field: the argument map records that its input argument takes its
     * value from the variable refundMomentShownStatus rather than a literal. The true flag marks
     * the field as optional, so a null root result is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateMintRefundMoment", "updateMintRefundMoment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "refundMomentShownStatus")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final UpdateMintRefundMoment updateMintRefundMoment;

    /**
     * Lazily built and cached; volatile ensures that a value written by one thread is seen by
     * other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Written after $hashCode, so any thread that reads true here also sees the stored hash value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateMintRefundMoment updateMintRefundMoment) {
      this.updateMintRefundMoment = updateMintRefundMoment;
    }

    @Nullable
    public UpdateMintRefundMoment updateMintRefundMoment() {
      return this.updateMintRefundMoment;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null root field is written as null rather than calling a marshaller on it.
          writer.writeObject($responseFields[0], updateMintRefundMoment != null ? updateMintRefundMoment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // If two threads race here, each builds an equal string, so the cache ends up correct either
      // way.
      if ($toString == null) {
        $toString = "Data{"
          + "updateMintRefundMoment=" + updateMintRefundMoment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two Data objects with null results are equal.
        return ((this.updateMintRefundMoment == null) ? (that.updateMintRefundMoment == null) : this.updateMintRefundMoment.equals(that.updateMintRefundMoment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null field h is 1 * 1000003 = 1000003, then XORed with 0, so the cached
      // hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateMintRefundMoment == null) ? 0 : updateMintRefundMoment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every response that this mapper reads.
       */
      final UpdateMintRefundMoment.Mapper updateMintRefundMomentFieldMapper = new UpdateMintRefundMoment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner reader is scoped to the nested object, so the nested mapper reads its own
        // fields by name.
        final UpdateMintRefundMoment updateMintRefundMoment = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateMintRefundMoment>() {
          @Override
          public UpdateMintRefundMoment read(ResponseReader reader) {
            return updateMintRefundMomentFieldMapper.map(reader);
          }
        });
        return new Data(updateMintRefundMoment);
      }
    }
  }

  /**
   * Holds the result of the root mutation field: a type name plus an optional nested object.
   */
  public static class UpdateMintRefundMoment {
    /**
     * The order of these entries matters, because marshaller() and Mapper index into this array by
     * position: 0 is the type name and 1 is the nested object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("refundMomentShown", "refundMomentShown", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final RefundMomentShown refundMomentShown;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateMintRefundMoment(@NotNull String __typename, @Nullable RefundMomentShown refundMomentShown) {
      // __typename is required in the response schema (optional flag false), so a missing value is
      // rejected here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.refundMomentShown = refundMomentShown;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public RefundMomentShown refundMomentShown() {
      return this.refundMomentShown;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null nested object is written as null, matching the optional flag on
          // $responseFields[1].
          writer.writeObject($responseFields[1], refundMomentShown != null ? refundMomentShown.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateMintRefundMoment{"
          + "__typename=" + __typename + ", "
          + "refundMomentShown=" + refundMomentShown
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Type names are compared with equals directly, because the constructor guarantees they are
      // non-null.
      if (o instanceof UpdateMintRefundMoment) {
        UpdateMintRefundMoment that = (UpdateMintRefundMoment) o;
        return this.__typename.equals(that.__typename)
         && ((this.refundMomentShown == null) ? (that.refundMomentShown == null) : this.refundMomentShown.equals(that.refundMomentShown));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash combines the fields in declaration order: h = ((1000003 ^ hash(__typename)) *
      // 1000003) ^ hash(refundMomentShown), where a null nested object contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (refundMomentShown == null) ? 0 : refundMomentShown.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The nested mapper is reused across reads; it holds no per-response state.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateMintRefundMoment> {
      final RefundMomentShown.Mapper refundMomentShownFieldMapper = new RefundMomentShown.Mapper();

      @Override
      public UpdateMintRefundMoment map(ResponseReader reader) {
        // Fields are read in the same positions as $responseFields, with the type name first.
        final String __typename = reader.readString($responseFields[0]);
        final RefundMomentShown refundMomentShown = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<RefundMomentShown>() {
          @Override
          public RefundMomentShown read(ResponseReader reader) {
            return refundMomentShownFieldMapper.map(reader);
          }
        });
        return new UpdateMintRefundMoment(__typename, refundMomentShown);
      }
    }
  }

  /**
   * Leaf object of the response, holding a type name and one nullable boolean.
   */
  public static class RefundMomentShown {
    /**
     * The second entry is read and written as a boolean and is optional, so the flag may be
     * absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ty2020", "ty2020", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * A boxed Boolean, so the three states true, false and absent (null) stay distinct.
     */
    @Nullable
    final Boolean ty2020;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public RefundMomentShown(@NotNull String __typename, @Nullable Boolean ty2020) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ty2020 = ty2020;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean ty2020() {
      return this.ty2020;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null flag is passed through unchanged, so the serialized response keeps null rather
          // than turning it into false.
          writer.writeBoolean($responseFields[1], ty2020);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RefundMomentShown{"
          + "__typename=" + __typename + ", "
          + "ty2020=" + ty2020
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefundMomentShown) {
        RefundMomentShown that = (RefundMomentShown) o;
        return this.__typename.equals(that.__typename)
         && ((this.ty2020 == null) ? (that.ty2020 == null) : this.ty2020.equals(that.ty2020));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With ty2020 set to TRUE, Boolean.hashCode gives 1231, so the final step XORs 1231 into
      // ((1000003 ^ hash(__typename)) * 1000003).
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (ty2020 == null) ? 0 : ty2020.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RefundMomentShown> {
      @Override
      public RefundMomentShown map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // May return null when the response omits the flag or sets it to null; the constructor
        // accepts that.
        final Boolean ty2020 = reader.readBoolean($responseFields[1]);
        return new RefundMomentShown(__typename, ty2020);
      }
    }
  }
}

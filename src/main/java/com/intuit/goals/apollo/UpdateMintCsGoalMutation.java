/*
 * Defines a GraphQL mutation for the Apollo Java runtime that sends one required goal payload and
 * reads back the updated goal. Callers build it with the constructor or with Builder, which both
 * reject a null payload; Variables then writes that payload under the "data" key. When a response
 * arrives, Data.Mapper reads the single top-level field and passes its object to
 * UpdateMintCsGoal.Mapper, which reads five scalar fields by index from $responseFields. Both
 * result classes are immutable and cache their toString and hashCode results in transient volatile
 * fields.
 */
package com.intuit.goals.apollo;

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
import com.intuit.goals.apollo.type.CustomType;
import com.intuit.goals.apollo.type.MintCsGoal_Payload;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateMintCsGoalMutation implements Mutation<UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Data, UpdateMintCsGoalMutation.Variables> {
  /**
   * Returned unchanged by operationId(); treat it as an opaque identifier.
   */
  public static final String OPERATION_ID = "28f99aeb649b009bd160e9859ef9e0a4650069f114190b79c6a9ef66d58e3422";

  /**
   * The five selected fields must stay in step with UpdateMintCsGoal.$responseFields, since the
   * nested mapper reads exactly those names. The $data variable must match the "data" key written
   * by Variables.
   */
  public static final String QUERY_DOCUMENT = "mutation updateMintCsGoal($data: MintCsGoal_Payload!) {\n"
      + "  updateMintCsGoal(data: $data) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    goalValue\n"
      + "    isComplete\n"
      + "    timestamp\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "updateMintCsGoal";
    }
  };

  private final UpdateMintCsGoalMutation.Variables variables;

  /**
   * Every instance is built with a non-null payload; the Builder path checks again before calling
   * this.
   */
  public UpdateMintCsGoalMutation(@NotNull MintCsGoal_Payload data) {
    Utils.checkNotNull(data, "data == null");
    variables = new UpdateMintCsGoalMutation.Variables(data);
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
  public UpdateMintCsGoalMutation.Data wrapData(UpdateMintCsGoalMutation.Data data) {
    return data;
  }

  @Override
  public UpdateMintCsGoalMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateMintCsGoalMutation.Data> responseFieldMapper() {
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
     * This stays null until data() is called, and build() rejects that case.
     */
    private @NotNull MintCsGoal_Payload data;

    Builder() {
    }

    /**
     * There is no null check here; a null payload only fails later, in build().
     */
    public Builder data(@NotNull MintCsGoal_Payload data) {
      this.data = data;
      return this;
    }

    public UpdateMintCsGoalMutation build() {
      Utils.checkNotNull(data, "data == null");
      return new UpdateMintCsGoalMutation(data);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull MintCsGoal_Payload data;

    /**
     * The map is transient and is filled once in the constructor. valueMap() hands out a read-only
     * view, so callers cannot add or remove variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull MintCsGoal_Payload data) {
      this.data = data;
      // This key must equal the variable name declared in QUERY_DOCUMENT.
      this.valueMap.put("data", data);
    }

    public @NotNull MintCsGoal_Payload data() {
      return data;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The payload's own marshaller writes its fields nested under the "data" input key.
          writer.writeObject("data", data.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * There is one top-level field. Its argument map says the "data" argument is taken from the
     * variable named "data". The true flag marks the field optional, which is why a null result is
     * allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateMintCsGoal", "updateMintCsGoal", new UnmodifiableMapBuilder<String, Object>(1)
            .put("data", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "data")
              .build())
            .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UpdateMintCsGoal updateMintCsGoal;

    /**
     * These caches are volatile without locking. A race only recomputes the same value, because
     * the field they derive from is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateMintCsGoal updateMintCsGoal) {
      this.updateMintCsGoal = updateMintCsGoal;
    }

    public @Nullable UpdateMintCsGoal updateMintCsGoal() {
      return this.updateMintCsGoal;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as null instead of calling a nested marshaller.
          writer.writeObject($responseFields[0], updateMintCsGoal != null ? updateMintCsGoal.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateMintCsGoal=" + updateMintCsGoal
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
        return ((this.updateMintCsGoal == null) ? (that.updateMintCsGoal == null) : this.updateMintCsGoal.equals(that.updateMintCsGoal));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is kept because 0 can be a real hash value and cannot mark "not computed".
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For example, with a null result h becomes 1 * 1000003 ^ 0 = 1000003.
        h ^= (updateMintCsGoal == null) ? 0 : updateMintCsGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused for each map call.
       */
      final UpdateMintCsGoal.Mapper updateMintCsGoalFieldMapper = new UpdateMintCsGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final UpdateMintCsGoal updateMintCsGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateMintCsGoal>() {
          @Override
          public UpdateMintCsGoal read(ResponseReader reader) {
            return updateMintCsGoalFieldMapper.map(reader);
          }
        });
        return new Data(updateMintCsGoal);
      }
    }
  }

  public static class UpdateMintCsGoal {
    /**
     * The array index order is part of the contract, because marshaller() and Mapper address
     * fields by position (0 through 4). Only __typename is non-optional. timestamp is read through
     * the custom-type adapter registered for CustomType.LONG.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("goalValue", "goalValue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("timestamp", "timestamp", null, true, CustomType.LONG, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    final @Nullable Integer goalValue;

    final @Nullable Boolean isComplete;

    final @Nullable Long timestamp;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateMintCsGoal(@NotNull String __typename, @Nullable String id, @Nullable Integer goalValue, @Nullable Boolean isComplete, @Nullable Long timestamp) {
      // __typename is the only required value, so a response missing it makes construction throw.
      // All other fields may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.goalValue = goalValue;
      this.isComplete = isComplete;
      this.timestamp = timestamp;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public @Nullable Integer goalValue() {
      return this.goalValue;
    }

    public @Nullable Boolean isComplete() {
      return this.isComplete;
    }

    public @Nullable Long timestamp() {
      return this.timestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeInt($responseFields[2], goalValue);
          writer.writeBoolean($responseFields[3], isComplete);
          // This cast holds because forCustomType produced a CustomTypeField at index 4.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], timestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateMintCsGoal{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "goalValue=" + goalValue + ", "
          + "isComplete=" + isComplete + ", "
          + "timestamp=" + timestamp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateMintCsGoal) {
        UpdateMintCsGoal that = (UpdateMintCsGoal) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.goalValue == null) ? (that.goalValue == null) : this.goalValue.equals(that.goalValue))
         && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies by 1000003 and then XORs in the next field's hash, with null
        // counted as 0. For example, with __typename "X" (hash 88) the first step gives 1000003 ^
        // 88 = 999963. Later multiplications may overflow int, which is harmless here.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (goalValue == null) ? 0 : goalValue.hashCode();
        h *= 1000003;
        h ^= (isComplete == null) ? 0 : isComplete.hashCode();
        h *= 1000003;
        h ^= (timestamp == null) ? 0 : timestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateMintCsGoal> {
      @Override
      public UpdateMintCsGoal map(ResponseReader reader) {
        // A null __typename read here fails in the constructor's null check, not in the reader.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Integer goalValue = reader.readInt($responseFields[2]);
        final Boolean isComplete = reader.readBoolean($responseFields[3]);
        // The cast assumes the adapter for CustomType.LONG yields a Long; any other type throws
        // ClassCastException at this line.
        final Long timestamp = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new UpdateMintCsGoal(__typename, id, goalValue, isComplete, timestamp);
      }
    }
  }
}

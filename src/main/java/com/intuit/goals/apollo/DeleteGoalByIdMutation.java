/*
 * Describes the GraphQL mutation that deletes a goal by its numeric id and reads back the single
 * nullable string the server returns for it. A caller supplies a non-null id, either directly or
 * through Builder. Variables stores that id and marshals it as the custom LONG scalar named "id",
 * matching the $id: Long! argument in QUERY_DOCUMENT. Apollo sends the document and variables,
 * then Data.Mapper turns the response's deleteGoalById field into a Data, which wrapData passes
 * through unchanged.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeleteGoalByIdMutation implements Mutation<DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Data, DeleteGoalByIdMutation.Variables> {
  public static final String OPERATION_ID = "d677e5ad4f5b67dcafcc6b7eee3456137fa02ac9cae10cdff031312251129813";

  public static final String QUERY_DOCUMENT = "mutation DeleteGoalById($id: Long!) {\n" + "  deleteGoalById(id: $id)\n" + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "DeleteGoalById";
    }
  };

  private final DeleteGoalByIdMutation.Variables variables;

  public DeleteGoalByIdMutation(@NotNull Long id) {
    // A null id fails here, at construction, because the document declares $id as a non-null Long.
    Utils.checkNotNull(id, "id == null");
    variables = new DeleteGoalByIdMutation.Variables(id);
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
  public DeleteGoalByIdMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteGoalByIdMutation.Data> responseFieldMapper() {
    return new DeleteGoalByIdMutation.Data.Mapper();
  }

  @Override
  public DeleteGoalByIdMutation.Data wrapData(DeleteGoalByIdMutation.Data data) {
    // Data is both the raw and the wrapped type, so no conversion is needed.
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
     * Stays null until id(...) is called; build() checks it, so calling build() first fails.
     */
    private @NotNull Long id;

    Builder() {
    }

    public Builder id(@NotNull Long id) {
      this.id = id;
      return this;
    }

    public DeleteGoalByIdMutation build() {
      Utils.checkNotNull(id, "id == null");
      return new DeleteGoalByIdMutation(id);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull Long id;

    /**
     * Transient and filled once in the constructor; valueMap() hands out a read-only view, so
     * callers cannot change what is stored.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Long id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @NotNull Long id() {
      return id;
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
          // Written with CustomType.LONG to match the Long! type that the document declares for
          // $id.
          writer.writeCustom("id", CustomType.LONG, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One nullable string field, deleteGoalById, whose id argument refers to the operation's "id"
     * variable rather than a literal value; marshaller() and Mapper both address it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("deleteGoalById", "deleteGoalById", new UnmodifiableMapBuilder<String, Object>(1)
      .put("id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable String deleteGoalById;

    /**
     * Lazily filled caches for toString() and hashCode(); the field is final, so a race can only
     * compute the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable String deleteGoalById) {
      this.deleteGoalById = deleteGoalById;
    }

    public @Nullable String deleteGoalById() {
      return this.deleteGoalById;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], deleteGoalById);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteGoalById=" + deleteGoalById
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
        // Null-aware comparison, so two Data that both hold a null deleteGoalById are equal.
        return ((this.deleteGoalById == null) ? (that.deleteGoalById == null) : this.deleteGoalById.equals(that.deleteGoalById));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with deleteGoalById null, h = (1 * 1000003) ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (deleteGoalById == null) ? 0 : deleteGoalById.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode, so a thread that reads the flag as true also reads the
        // stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Gives null when the response carries null for this field, which the entry marks as
        // optional.
        final String deleteGoalById = reader.readString($responseFields[0]);
        return new Data(deleteGoalById);
      }
    }
  }
}

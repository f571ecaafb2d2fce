/*
 * Builds the DeleteBudgetById GraphQL mutation, which sends one ID variable and gets back a single
 * ID scalar. The id given to the constructor or Builder is kept in Variables, which exposes it as
 * a one-entry map and writes it with the ID custom type. Data.Mapper reads the deleteBudgetById
 * result back as a String. Because the result is a scalar, the document has no selection set and
 * Data has no nested classes.
 */
package com.intuit.budgets.apollo;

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
import com.intuit.budgets.apollo.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeleteBudgetByIdMutation implements Mutation<DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Data, DeleteBudgetByIdMutation.Variables> {
  public static final String OPERATION_ID = "e3e1445b57753b21711fe1107ef14608028571cacc4db72b0c9c3cb18722e359";

  /**
   * deleteBudgetById returns a scalar, so no braces follow it; $id is declared ID!, so the server
   * requires a value.
   */
  public static final String QUERY_DOCUMENT = "mutation DeleteBudgetById($id: ID!) {\n" + "  deleteBudgetById(id: $id)\n" + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "DeleteBudgetById";
    }
  };

  private final DeleteBudgetByIdMutation.Variables variables;

  /**
   * Null ids are rejected here, so Variables always receives a non-null id.
   */
  public DeleteBudgetByIdMutation(@NotNull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new DeleteBudgetByIdMutation.Variables(id);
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
  public DeleteBudgetByIdMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteBudgetByIdMutation.Data> responseFieldMapper() {
    return new DeleteBudgetByIdMutation.Data.Mapper();
  }

  @Override
  public DeleteBudgetByIdMutation.Data wrapData(DeleteBudgetByIdMutation.Data data) {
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
     * Starts null; build() checks it, so a Builder whose id(...) was never called fails at build
     * time.
     */
    private @NotNull String id;

    Builder() {
    }

    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    public DeleteBudgetByIdMutation build() {
      Utils.checkNotNull(id, "id == null");
      return new DeleteBudgetByIdMutation(id);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String id;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String id) {
      this.id = id;
      // The key matches $id in QUERY_DOCUMENT and the variableName in Data's argument map.
      this.valueMap.put("id", id);
    }

    public @NotNull String id() {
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
          // Written with the ID custom type rather than as a plain string field, matching the ID!
          // type declared for $id.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The result field is non-optional (false) and of the ID custom type; its id argument is bound
     * to the operation variable named id.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("deleteBudgetById", "deleteBudgetById", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
            .build())
          .build(), false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String deleteBudgetById;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull String deleteBudgetById) {
      // A null result makes Data construction fail, so deleteBudgetById() never returns null to a
      // caller.
      this.deleteBudgetById = Utils.checkNotNull(deleteBudgetById, "deleteBudgetById == null");
    }

    public @NotNull String deleteBudgetById() {
      return this.deleteBudgetById;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], deleteBudgetById);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteBudgetById=" + deleteBudgetById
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
        return this.deleteBudgetById.equals(that.deleteBudgetById);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: a result whose hashCode is 0 gives 1000003 ^ 0 = 1000003; the value is cached
        // after the first call.
        h ^= deleteBudgetById.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {

      @Override
      public Data map(ResponseReader reader) {
        // The cast holds because index 0 was made by forCustomType; the ID value is taken as a
        // String.
        final String deleteBudgetById = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        return new Data(deleteBudgetById);
      }
    }
  }
}

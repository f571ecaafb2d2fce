/*
 * Describes one GraphQL mutation that updates a regular user budget and reads its reply into
 * immutable value objects. A caller creates the operation with a RegularBudgetInput, either
 * directly or through Builder. Variables holds that input and writes it under the name budgetInput
 * when the request is sent. The reply is read top-down: Data.Mapper reads the
 * updateRegularUserBudget object, its Mapper reads __typename and the optional userBudget, and
 * that Mapper reads __typename and the custom-typed id. At each level the $responseFields array is
 * shared by the mapper and the marshaller, so reading and writing use the same field positions.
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
import com.intuit.budgets.apollo.type.RegularBudgetInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateRegularUserBudgetMutation implements Mutation<UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Data, UpdateRegularUserBudgetMutation.Variables> {
  /**
   * Returned by operationId(); it is a fixed value paired with QUERY_DOCUMENT, so editing the
   * document without replacing it leaves the two out of step.
   */
  public static final String OPERATION_ID = "a877900effccae553be9d3c4b1b72d25dda88c6f9869b33f717f0ebe77f84fd1";

  /**
   * The fields selected here must match the entries in each class's $responseFields; a field added
   * here without a matching entry and mapper read never becomes a Java value.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateRegularUserBudget($budgetInput: RegularBudgetInput!) {\n" + "  updateRegularUserBudget(budgetInput: $budgetInput) {\n" + "    __typename\n" + "    userBudget {\n" + "      __typename\n" + "      id\n" + "    }\n" + "  }\n" + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "UpdateRegularUserBudget";
    }
  };

  private final UpdateRegularUserBudgetMutation.Variables variables;

  /**
   * Fails fast on a null input, so Variables never holds null and its marshaller never
   * dereferences null.
   */
  public UpdateRegularUserBudgetMutation(@NotNull RegularBudgetInput budgetInput) {
    Utils.checkNotNull(budgetInput, "budgetInput == null");
    variables = new UpdateRegularUserBudgetMutation.Variables(budgetInput);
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
  public UpdateRegularUserBudgetMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateRegularUserBudgetMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call; each mapper keeps its nested mapper as a field.
    return new UpdateRegularUserBudgetMutation.Data.Mapper();
  }

  @Override
  public UpdateRegularUserBudgetMutation.Data wrapData(UpdateRegularUserBudgetMutation.Data data) {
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
     * Stays null until budgetInput(...) is called; build() rejects that default.
     */
    private @NotNull RegularBudgetInput budgetInput;

    Builder() {
    }

    public Builder budgetInput(@NotNull RegularBudgetInput budgetInput) {
      this.budgetInput = budgetInput;
      return this;
    }

    public UpdateRegularUserBudgetMutation build() {
      // Checks here so the error is raised from build(); the constructor repeats the same check.
      Utils.checkNotNull(budgetInput, "budgetInput == null");
      return new UpdateRegularUserBudgetMutation(budgetInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull RegularBudgetInput budgetInput;

    /**
     * LinkedHashMap keeps insertion order; transient leaves the map out of Java serialization,
     * while the budgetInput field above is still serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull RegularBudgetInput budgetInput) {
      this.budgetInput = budgetInput;
      // The key must equal the variable name $budgetInput used in QUERY_DOCUMENT.
      this.valueMap.put("budgetInput", budgetInput);
    }

    public @NotNull RegularBudgetInput budgetInput() {
      return budgetInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change what is sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input under the same key, delegating its inner fields to
          // RegularBudgetInput's own marshaller.
          writer.writeObject("budgetInput", budgetInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds a single non-optional (false) object field. Its argument map binds the field's
     * budgetInput argument to the operation variable budgetInput ("kind" Variable). The marshaller
     * and the Mapper both address it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateRegularUserBudget", "updateRegularUserBudget", new UnmodifiableMapBuilder<String, Object>(1)
          .put("budgetInput", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "budgetInput")
            .build())
          .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull UpdateRegularUserBudget updateRegularUserBudget;

    /**
     * Caches for toString and hashCode. They are volatile so one thread sees a value written by
     * another, and transient so they stay out of serialization. The fields never change after
     * construction, so cached values stay valid.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull UpdateRegularUserBudget updateRegularUserBudget) {
      // Rejects null, so a reply without this required object makes Mapper.map throw instead of
      // producing Data with a null field.
      this.updateRegularUserBudget = Utils.checkNotNull(updateRegularUserBudget, "updateRegularUserBudget == null");
    }

    public @NotNull UpdateRegularUserBudget updateRegularUserBudget() {
      return this.updateRegularUserBudget;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateRegularUserBudget.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on the first call and reused afterwards.
        $toString = "Data{"
          + "updateRegularUserBudget=" + updateRegularUserBudget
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
        return this.updateRegularUserBudget.equals(that.updateRegularUserBudget);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag, not a zero $hashCode, marks the cache as filled, so a hash that happens to be 0
      // is still cached. Two threads may both compute it, but they write the same value.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starting from 1, h becomes 1000003 and is then XORed with the field's hash; for example,
        // a field hash of 5 gives 1000003 ^ 5 = 1000006.
        h *= 1000003;
        h ^= updateRegularUserBudget.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final UpdateRegularUserBudget.Mapper updateRegularUserBudgetFieldMapper = new UpdateRegularUserBudget.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader for the nested object to this ObjectReader. A null result
        // reaches the Data constructor, which throws.
        final UpdateRegularUserBudget updateRegularUserBudget = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateRegularUserBudget>() {
        @Override
        public UpdateRegularUserBudget read(ResponseReader reader) {
          return updateRegularUserBudgetFieldMapper.map(reader);
        }
      });
        return new Data(updateRegularUserBudget);
      }
    }
  }

  public static class UpdateRegularUserBudget {
    /**
     * Index 0 is the required __typename and index 1 the optional (true) userBudget object. The
     * marshaller and the Mapper both use these indices, so any reordering must be matched in both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("userBudget", "userBudget", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable UserBudget userBudget;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateRegularUserBudget(@NotNull String __typename, @Nullable UserBudget userBudget) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check because the field is optional and may be absent from the reply.
      this.userBudget = userBudget;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable UserBudget userBudget() {
      return this.userBudget;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null for a missing object instead of calling marshaller() on it.
          writer.writeObject($responseFields[1], userBudget != null ? userBudget.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateRegularUserBudget{"
          + "__typename=" + __typename
          + ", userBudget=" + userBudget
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateRegularUserBudget) {
        UpdateRegularUserBudget that = (UpdateRegularUserBudget) o;
        // Null-aware comparison: two instances without a userBudget are equal when their
        // __typename values match.
        return this.__typename.equals(that.__typename)
           && ((this.userBudget == null) ? (that.userBudget == null) : this.userBudget.equals(that.userBudget));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null userBudget contributes 0, which keeps the hash consistent with the null handling
        // in equals; for example, the result is ((1000003 ^ t) * 1000003) ^ 0, where t is the hash
        // of __typename.
        h ^= (userBudget == null) ? 0 : userBudget.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateRegularUserBudget> {
      final UserBudget.Mapper userBudgetFieldMapper = new UserBudget.Mapper();

      @Override
      public UpdateRegularUserBudget map(ResponseReader reader) {
        // Reads in array order, __typename first and then userBudget; a null __typename makes the
        // constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final UserBudget userBudget = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserBudget>() {
          @Override
          public UserBudget read(ResponseReader reader) {
            return userBudgetFieldMapper.map(reader);
          }
        });
        return new UpdateRegularUserBudget(__typename, userBudget);
      }
    }
  }

  public static class UserBudget {
    /**
     * id is declared as the ID custom type rather than a plain string field, and it is optional
     * (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserBudget(@NotNull String __typename, @Nullable String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is what
          // forCustomType built at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserBudget{"
          + "__typename=" + __typename
          + ", id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserBudget) {
        UserBudget that = (UserBudget) o;
        return this.__typename.equals(that.__typename)
           && ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UserBudget> {

      @Override
      public UserBudget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The generic return type is inferred as String; null is accepted because id is optional.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new UserBudget(__typename, id);
      }
    }
  }
}

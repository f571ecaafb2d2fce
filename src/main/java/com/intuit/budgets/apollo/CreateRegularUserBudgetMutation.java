/*
 * Builds the CreateRegularUserBudget GraphQL mutation for the Apollo client and turns its response
 * into immutable value objects. The caller supplies one RegularBudgetInput, either directly or
 * through Builder. Variables holds that input, exposes it as a name-to-value map, and writes it
 * out through the input's own marshaller. After Apollo sends QUERY_DOCUMENT with those variables,
 * responseFieldMapper() supplies a Data.Mapper. That mapper reads createRegularUserBudget and,
 * nested inside it, userBudget through the matching Mapper classes. Each response class lists its
 * fields in a $responseFields array whose indexes its mapper and marshaller share, and it caches
 * its toString and hashCode after first use.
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

public final class CreateRegularUserBudgetMutation implements Mutation<CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Data, CreateRegularUserBudgetMutation.Variables> {
  /**
   * Returned unchanged by operationId(); treat it as an opaque constant kept next to the document
   * text.
   */
  public static final String OPERATION_ID = "bca6a1bf72ff4a75660f9d6aede09590c8ac17e84f57e54cbe6aef16c96226e9";

  /**
   * The selection asks for __typename at each object level and only the id of the created
   * userBudget. The response classes below mirror this shape, so a field added here needs a
   * matching ResponseField, member and mapper read.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateRegularUserBudget($budgetInput: RegularBudgetInput!) {\n" + "  createRegularUserBudget(budgetInput: $budgetInput) {\n" + "    __typename\n" + "    userBudget {\n" + "      __typename\n" + "      id\n" + "    }\n" + "  }\n" + "}";

  /**
   * Anonymous OperationName whose name() matches the operation name declared in QUERY_DOCUMENT;
   * name() hands back this one instance for every mutation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "CreateRegularUserBudget";
    }
  };

  private final CreateRegularUserBudgetMutation.Variables variables;

  /**
   * Rejects a null input before building Variables, so every constructed mutation carries a
   * non-null budgetInput; the Builder path makes the same check in build().
   */
  public CreateRegularUserBudgetMutation(@NotNull RegularBudgetInput budgetInput) {
    Utils.checkNotNull(budgetInput, "budgetInput == null");
    variables = new CreateRegularUserBudgetMutation.Variables(budgetInput);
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
  public CreateRegularUserBudgetMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateRegularUserBudgetMutation.Data> responseFieldMapper() {
    // Creates a fresh Data.Mapper on each call, and that mapper creates its own nested mappers as
    // fields.
    return new CreateRegularUserBudgetMutation.Data.Mapper();
  }

  @Override
  public CreateRegularUserBudgetMutation.Data wrapData(CreateRegularUserBudgetMutation.Data data) {
    return data;
  }

  /**
   * Builder's constructor is package-private, so code outside this package can only get one
   * through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Starts null; build() refuses to construct a mutation until budgetInput(...) has set a
     * non-null value.
     */
    private @NotNull RegularBudgetInput budgetInput;

    Builder() {
    }

    public Builder budgetInput(@NotNull RegularBudgetInput budgetInput) {
      // No null check here; a null value is only caught when build() runs.
      this.budgetInput = budgetInput;
      return this;
    }

    public CreateRegularUserBudgetMutation build() {
      Utils.checkNotNull(budgetInput, "budgetInput == null");
      return new CreateRegularUserBudgetMutation(budgetInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull RegularBudgetInput budgetInput;

    /**
     * Insertion-ordered map behind valueMap(). It is transient, so Java serialization of Variables
     * leaves it out while the budgetInput field still carries the value.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull RegularBudgetInput budgetInput) {
      this.budgetInput = budgetInput;
      // The key must match the $budgetInput variable in QUERY_DOCUMENT and the variableName in
      // Data's argument map.
      this.valueMap.put("budgetInput", budgetInput);
    }

    public @NotNull RegularBudgetInput budgetInput() {
      return budgetInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view: a put through it throws UnsupportedOperationException, so
      // the map cannot drift from the final budgetInput field.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input type's own marshaller, so the field names inside the written
          // JSON object come from RegularBudgetInput, not from here.
          writer.writeObject("budgetInput", budgetInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the budgetInput argument of createRegularUserBudget to the operation
     * variable of that name (kind Variable) rather than to a literal; the false flag marks the
     * field as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createRegularUserBudget", "createRegularUserBudget", new UnmodifiableMapBuilder<String, Object>(1)
          .put("budgetInput", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "budgetInput")
            .build())
          .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull CreateRegularUserBudget createRegularUserBudget;

    /**
     * $toString is null until toString() first runs; the two hash fields below work as a pair.
     */
    private transient volatile String $toString;

    /**
     * $hashCode is only meaningful once $hashCodeMemoized is true. A separate flag, rather than
     * using 0 as "not computed", avoids recomputing for an object whose hash really is 0.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull CreateRegularUserBudget createRegularUserBudget) {
      // A null createRegularUserBudget, for example from a response where the field came back
      // null, makes construction fail here rather than later in a caller.
      this.createRegularUserBudget = Utils.checkNotNull(createRegularUserBudget, "createRegularUserBudget == null");
    }

    public @NotNull CreateRegularUserBudget createRegularUserBudget() {
      return this.createRegularUserBudget;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object through its own marshaller under index 0, the same field
          // description the mapper reads from.
          writer.writeObject($responseFields[0], createRegularUserBudget.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused. The field it reads is final, so the cached text stays
      // accurate; if two threads race on the first call, both build the same string.
      if ($toString == null) {
        $toString = "Data{"
          + "createRegularUserBudget=" + createRegularUserBudget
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
        // Only the single field is compared; the instanceof test also returns false for null.
        return this.createRegularUserBudget.equals(that.createRegularUserBudget);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: h starts at 1 and becomes 1000003 after the multiply. It is then XORed
      // with the child's hash, so a child hash of 5 gives 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= createRegularUserBudget.hashCode();
        // The value is stored before the flag is set. Both are volatile, so a thread that sees the
        // flag true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused for every read it performs.
       */
      final CreateRegularUserBudget.Mapper createRegularUserBudgetFieldMapper = new CreateRegularUserBudget.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final CreateRegularUserBudget createRegularUserBudget = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateRegularUserBudget>() {
        @Override
        public CreateRegularUserBudget read(ResponseReader reader) {
          // The reader passed in is scoped to the nested createRegularUserBudget object, so the
          // nested mapper reads __typename and userBudget relative to it.
          return createRegularUserBudgetFieldMapper.map(reader);
        }
      });
        return new Data(createRegularUserBudget);
      }
    }
  }

  public static class CreateRegularUserBudget {
    /**
     * __typename is required (false) and userBudget optional (true); the marshaller and mapper
     * address them as indexes 0 and 1.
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

    public CreateRegularUserBudget(@NotNull String __typename, @Nullable UserBudget userBudget) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // userBudget is stored without a check because it may be null; equals, hashCode and the
      // marshaller each handle that case.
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
          // A null userBudget is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[1], userBudget != null ? userBudget.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateRegularUserBudget{"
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
      if (o instanceof CreateRegularUserBudget) {
        CreateRegularUserBudget that = (CreateRegularUserBudget) o;
        // Two null userBudget values count as equal; a null on only one side gives false.
        return this.__typename.equals(that.__typename)
           && ((this.userBudget == null) ? (that.userBudget == null) : this.userBudget.equals(that.userBudget));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With two fields the running value is multiplied again before the second XOR: ((1000003 ^
      // hash(__typename)) * 1000003) ^ hash(userBudget). Int overflow wraps, and a null userBudget
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userBudget == null) ? 0 : userBudget.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateRegularUserBudget> {
      final UserBudget.Mapper userBudgetFieldMapper = new UserBudget.Mapper();

      @Override
      public CreateRegularUserBudget map(ResponseReader reader) {
        // Reads in $responseFields order: __typename first, then the nested object through the
        // shared UserBudget.Mapper.
        final String __typename = reader.readString($responseFields[0]);
        final UserBudget userBudget = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserBudget>() {
          @Override
          public UserBudget read(ResponseReader reader) {
            return userBudgetFieldMapper.map(reader);
          }
        });
        return new CreateRegularUserBudget(__typename, userBudget);
      }
    }
  }

  public static class UserBudget {
    /**
     * id uses the ID custom type. Reads and writes go through readCustomType and writeCustom, with
     * a cast to ResponseField.CustomTypeField, which is what forCustomType builds.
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
          // The cast holds because index 1 was created by forCustomType; a null id is passed
          // straight through.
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
        // The ID value is taken as a String; a missing id stays null, which the constructor
        // accepts.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new UserBudget(__typename, id);
      }
    }
  }
}

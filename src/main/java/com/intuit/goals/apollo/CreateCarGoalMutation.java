/*
 * Defines one GraphQL mutation that sends a single CarGoalInput variable and turns the server's
 * reply into Java value objects with final fields. A caller builds the operation through the
 * constructor or Builder. The Apollo client takes queryDocument, operationId and variables() to
 * send it, then parses the reply with the mapper from responseFieldMapper(). Data.Mapper reads one
 * CreateCarGoal, whose Mapper reads each linkedProviders entry through LinkedProvider.Mapper, and
 * that mapper picks AsSavingsAccountProvider, AsDebtAccountProvider or AsBaseProvider from
 * __typename. Each value class pairs a static $responseFields array with a Mapper that reads it
 * and a marshaller that writes it by the same indexes, so the array order is a contract shared by
 * all three.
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
import com.intuit.goals.apollo.type.CarGoalInput;
import com.intuit.goals.apollo.type.CustomType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ties together the request text, the variables and the root mapper for the CreateCarGoal
 * mutation. Data appears as both the first and the second type argument, which is why wrapData
 * below can return its argument unchanged.
 */
public final class CreateCarGoalMutation implements Mutation<CreateCarGoalMutation.Data, CreateCarGoalMutation.Data, CreateCarGoalMutation.Variables> {
  /**
   * Returned by operationId() as the operation's fixed identifier. The client can send it in place
   * of, or along with, QUERY_DOCUMENT, so it has to stay paired with that exact text.
   */
  public static final String OPERATION_ID = "ee24f1e6b3165dff1e66faec7652ad694cb7afe45615352d1fee1b537b3f9f2c";

  /**
   * The selection set here must cover every name in the $responseFields arrays below. __typename
   * is requested at both levels because CreateCarGoal requires it and LinkedProvider.Mapper
   * branches on it. The two inline fragments select providerId, sourceType, fiName,
   * accountNumberLast4 and currentValue, which only the savings and debt provider classes read. A
   * provider of any other type returns just the five shared fields.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateCarGoal($carGoalInput: CarGoalInput!) {\n"
      + "  createCarGoal(carGoalInput: $carGoalInput) {\n"
      + "    __typename\n"
      + "    name\n"
      + "    id\n"
      + "    primaryGoalType\n"
      + "    goalType\n"
      + "    status\n"
      + "    currentValue\n"
      + "    contributionValue\n"
      + "    currentContributionValue\n"
      + "    expectedValue\n"
      + "    creationTime\n"
      + "    targetDate\n"
      + "    projectedDate\n"
      + "    completionDate\n"
      + "    targetValue\n"
      + "    completed\n"
      + "    isProviderLinked\n"
      + "    linkedProviders {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      type\n"
      + "      providerType\n"
      + "      ... on SavingsAccountProvider {\n"
      + "        providerId\n"
      + "        sourceType\n"
      + "        fiName\n"
      + "        accountNumberLast4\n"
      + "        currentValue\n"
      + "      }\n"
      + "      ... on DebtAccountProvider {\n"
      + "        providerId\n"
      + "        sourceType\n"
      + "        fiName\n"
      + "        accountNumberLast4\n"
      + "        currentValue\n"
      + "      }\n"
      + "    }\n"
      + "    progressText\n"
      + "    projectedDate\n"
      + "    progressPercent\n"
      + "  }\n"
      + "}";

  /**
   * Written as an anonymous class, so a single shared instance serves every call to name(). The
   * returned text matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateCarGoal";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() hands back the same object on
   * every call.
   */
  private final CreateCarGoalMutation.Variables variables;

  /**
   * This is the only path that builds Variables from outside. The Variables constructor does no
   * null check of its own, so the check here is what keeps a null input out.
   */
  public CreateCarGoalMutation(@NotNull CarGoalInput carGoalInput) {
    Utils.checkNotNull(carGoalInput, "carGoalInput == null");
    this.variables = new CreateCarGoalMutation.Variables(carGoalInput);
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
  public CreateCarGoalMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateCarGoalMutation.Data> responseFieldMapper() {
    // A new mapper is returned on each call. Its nested mappers live as fields, so a single parse
    // reuses them all the way down the tree instead of allocating one per object.
    return new CreateCarGoalMutation.Data.Mapper();
  }

  @Override
  public CreateCarGoalMutation.Data wrapData(CreateCarGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts an empty Builder. carGoalInput must be set before build(), or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until carGoalInput(...) is called, despite the annotation. The annotation states
     * what build() demands, not the field's starting value.
     */
    private @NotNull CarGoalInput carGoalInput;

    /**
     * Package-private, so code outside the package has to start from
     * CreateCarGoalMutation.builder().
     */
    Builder() {
    }

    public Builder carGoalInput(@NotNull CarGoalInput carGoalInput) {
      this.carGoalInput = carGoalInput;
      return this;
    }

    /**
     * The input is checked here and then again in the constructor. Either way, a missing input
     * fails with the same "carGoalInput == null" message before any Variables exist.
     */
    public CreateCarGoalMutation build() {
      Utils.checkNotNull(carGoalInput, "carGoalInput == null");
      return new CreateCarGoalMutation(carGoalInput);
    }
  }

  /**
   * Keeps the one input in two forms: a typed field for the accessor and the marshaller, and a
   * name-keyed map for valueMap(). Both are filled in the constructor from the same reference.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull CarGoalInput carGoalInput;

    /**
     * Transient, so it is left out of Java serialization. A LinkedHashMap keeps insertion order,
     * which makes valueMap() list variables in the order they were put. With only one key, that
     * order is trivially fixed.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull CarGoalInput carGoalInput) {
      this.carGoalInput = carGoalInput;
      // The key must equal the $carGoalInput variable in QUERY_DOCUMENT and the variableName in
      // Data.$responseFields. A lookup by any other spelling would find nothing.
      this.valueMap.put("carGoalInput", carGoalInput);
    }

    public @NotNull CarGoalInput carGoalInput() {
      return carGoalInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view. Callers cannot add or remove variables through it, but they
      // see the same backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the name "carGoalInput" and hands the nested fields to the
          // input's own marshaller. Any change to the input's shape therefore happens in
          // CarGoalInput, not here.
          writer.writeObject("carGoalInput", carGoalInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the only top-level field. The argument map records that the carGoalInput argument
     * is a reference to the operation variable of the same name, not a literal, so it is resolved
     * from Variables when argument values are needed. The false flag marks the field as not
     * optional, which matches the non-null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createCarGoal", "createCarGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("carGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "carGoalInput")
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required. The constructor rejects null, so the accessor, equals and hashCode can use it
     * without null checks.
     */
    final @NotNull CreateCarGoalMutation.CreateCarGoal createCarGoal;

    /**
     * Holds toString's text after the first call. Being volatile, a value written by one thread is
     * seen by others. Two threads racing can both build it, which is harmless because both produce
     * the same string.
     */
    private transient volatile String $toString;

    /**
     * Works with $hashCodeMemoized below: the flag, not this int, says whether the cache is valid.
     * That matters because a real hash can be 0.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull CreateCarGoalMutation.CreateCarGoal createCarGoal) {
      // Fails at construction, so a reply without createCarGoal never yields a Data object.
      this.createCarGoal = Utils.checkNotNull(createCarGoal, "createCarGoal == null");
    }

    public @NotNull CreateCarGoalMutation.CreateCarGoal createCarGoal() {
      return this.createCarGoal;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object through CreateCarGoal's own marshaller, using the same
          // $responseFields[0] entry the Mapper reads from. The two stay aligned by index.
          writer.writeObject($responseFields[0], createCarGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on the first call. After that, the cached text is returned without
      // concatenating again.
      if ($toString == null) {
        $toString = "Data{"
          + "createCarGoal=" + createCarGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateCarGoalMutation.Data) {
        CreateCarGoalMutation.Data that = (CreateCarGoalMutation.Data) o;
        // Equality depends only on createCarGoal. The cache fields are ignored, so two Data
        // objects with equal goals are equal whether or not either has been printed or hashed.
        return this.createCarGoal.equals(that.createCarGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once and then served from the cache. This is sound only because every
      // field that feeds it is final.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Multiplying by 1000003, then XOR-ing in the field hash. For example, a goal hash of 5
        // gives 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006.
        h *= 1000003;
        h ^= createCarGoal.hashCode();
        // The value is stored before the flag is set. Because both fields are volatile, a thread
        // that sees the flag as true also sees the finished hash. Setting them the other way round
        // could let another thread return 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateCarGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused on every map call. The whole tree of nested
       * mappers is built up front in the same way.
       */
      final CreateCarGoalMutation.CreateCarGoal.Mapper createCarGoalFieldMapper = new CreateCarGoalMutation.CreateCarGoal.Mapper();

      @Override
      public CreateCarGoalMutation.Data map(ResponseReader reader) {
        // readObject passes a reader scoped to the createCarGoal object to this ObjectReader,
        // which delegates to the nested mapper. If the result is null, the Data constructor below
        // rejects it.
        final CreateCarGoalMutation.CreateCarGoal createCarGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateCarGoalMutation.CreateCarGoal>() {
          @Override
          public CreateCarGoalMutation.CreateCarGoal read(ResponseReader reader) {
            return createCarGoalFieldMapper.map(reader);
          }
        });
        // The non-null check in the constructor is where a reply with a null createCarGoal turns
        // into an exception.
        return new CreateCarGoalMutation.Data(createCarGoal);
      }
    }
  }

  public static class CreateCarGoal {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("primaryGoalType", "primaryGoalType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("goalType", "goalType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("contributionValue", "contributionValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("currentContributionValue", "currentContributionValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expectedValue", "expectedValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("creationTime", "creationTime", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("targetDate", "targetDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("projectedDate", "projectedDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completionDate", "completionDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("targetValue", "targetValue", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("completed", "completed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isProviderLinked", "isProviderLinked", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("linkedProviders", "linkedProviders", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Comes from the CustomType.LONG field at index 2 and is stored as a Long. The custom-type
     * conversion must therefore produce a Long, or the assignment in the Mapper fails.
     */
    final @NotNull Long id;

    /**
     * The first of three enums the Mapper gets from raw strings with safeValueOf(). The marshaller
     * turns them back into text with rawValue().
     */
    final @NotNull com.intuit.goals.apollo.type.GoalType primaryGoalType;

    final @NotNull com.intuit.goals.apollo.type.GoalType goalType;

    final @NotNull com.intuit.goals.apollo.type.UserGoalStatus status;

    /**
     * Amount fields (currentValue, contributionValue, currentContributionValue, expectedValue,
     * targetValue, progressPercent) are declared as CustomType.BIGDECIMAL in $responseFields but
     * kept as Double here. The declared type of the local variable in the Mapper decides what
     * readCustomType must return.
     */
    final @Nullable Double currentValue;

    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * Date fields (creationTime, targetDate, projectedDate, completionDate) are declared as
     * CustomType.DATETIME but kept as Long. Of these, only creationTime and targetDate are
     * required.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Null when the reply omits the list, since the field is optional. When present, each element
     * is one of the three LinkedProvider classes, chosen per element by __typename.
     */
    final @Nullable List<CreateCarGoalMutation.LinkedProvider> linkedProviders;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    /**
     * Same lazy caches as in Data. They are transient and volatile for the same reasons, and
     * equals and hashCode never read them.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateCarGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id, @NotNull com.intuit.goals.apollo.type.GoalType primaryGoalType, @NotNull com.intuit.goals.apollo.type.GoalType goalType, @NotNull com.intuit.goals.apollo.type.UserGoalStatus status, @Nullable Double currentValue, @NotNull Double contributionValue, @Nullable Double currentContributionValue, @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue, @Nullable Boolean completed, @Nullable Boolean isProviderLinked, @Nullable List<CreateCarGoalMutation.LinkedProvider> linkedProviders, @Nullable String progressText, @Nullable Double progressPercent) {
      // Exactly ten of the twenty arguments are null-checked here, the ones whose $responseFields
      // entry is not optional. The checks run in parameter order, so with several nulls the
      // message names the first one.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // Optional fields are stored as given with no check. null stands for a value the reply did
      // not include.
      this.currentValue = currentValue;
      this.contributionValue = Utils.checkNotNull(contributionValue, "contributionValue == null");
      this.currentContributionValue = currentContributionValue;
      this.expectedValue = expectedValue;
      this.creationTime = Utils.checkNotNull(creationTime, "creationTime == null");
      this.targetDate = Utils.checkNotNull(targetDate, "targetDate == null");
      this.projectedDate = projectedDate;
      this.completionDate = completionDate;
      this.targetValue = Utils.checkNotNull(targetValue, "targetValue == null");
      this.completed = completed;
      this.isProviderLinked = isProviderLinked;
      this.linkedProviders = linkedProviders;
      this.progressText = progressText;
      this.progressPercent = progressPercent;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull Long id() {
      return this.id;
    }

    public @NotNull com.intuit.goals.apollo.type.GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    public @NotNull com.intuit.goals.apollo.type.GoalType goalType() {
      return this.goalType;
    }

    public @NotNull com.intuit.goals.apollo.type.UserGoalStatus status() {
      return this.status;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    public @NotNull Double contributionValue() {
      return this.contributionValue;
    }

    public @Nullable Double currentContributionValue() {
      return this.currentContributionValue;
    }

    public @Nullable Double expectedValue() {
      return this.expectedValue;
    }

    public @NotNull Long creationTime() {
      return this.creationTime;
    }

    public @NotNull Long targetDate() {
      return this.targetDate;
    }

    public @Nullable Long projectedDate() {
      return this.projectedDate;
    }

    public @Nullable Long completionDate() {
      return this.completionDate;
    }

    public @NotNull Double targetValue() {
      return this.targetValue;
    }

    public @Nullable Boolean completed() {
      return this.completed;
    }

    public @Nullable Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    public @Nullable List<CreateCarGoalMutation.LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Writes the fields in array order, index by index. Required enums go out through rawValue()
     * without null guards, which the constructor's checks allow.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // This cast is safe only while $responseFields[2] is built with forCustomType.
          // Reordering the array without updating these indexes would throw ClassCastException or
          // write a value under the wrong field.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // The enum is written as its raw string, the same form the Mapper passes to
          // safeValueOf(), so writing and reading round-trip through text.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], currentValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], contributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], currentContributionValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], expectedValue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], targetDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], projectedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], completionDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], targetValue);
          writer.writeBoolean($responseFields[15], completed);
          writer.writeBoolean($responseFields[16], isProviderLinked);
          // The list is written through a ListWriter that gives each element its own object
          // writer. Elements are not flattened into this object's fields.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each provider uses its own marshaller(), so a savings or debt provider writes ten
              // fields and a base provider five, depending on the element's class.
              for (CreateCarGoalMutation.LinkedProvider $item: (List<CreateCarGoalMutation.LinkedProvider>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      // The list part of the text comes from List.toString, which calls each provider's own cached
      // toString. Printing a goal therefore also fills the providers' caches.
      if ($toString == null) {
        $toString = "CreateCarGoal{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "id=" + id + ", "
          + "primaryGoalType=" + primaryGoalType + ", "
          + "goalType=" + goalType + ", "
          + "status=" + status + ", "
          + "currentValue=" + currentValue + ", "
          + "contributionValue=" + contributionValue + ", "
          + "currentContributionValue=" + currentContributionValue + ", "
          + "expectedValue=" + expectedValue + ", "
          + "creationTime=" + creationTime + ", "
          + "targetDate=" + targetDate + ", "
          + "projectedDate=" + projectedDate + ", "
          + "completionDate=" + completionDate + ", "
          + "targetValue=" + targetValue + ", "
          + "completed=" + completed + ", "
          + "isProviderLinked=" + isProviderLinked + ", "
          + "linkedProviders=" + linkedProviders + ", "
          + "progressText=" + progressText + ", "
          + "progressPercent=" + progressPercent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateCarGoalMutation.CreateCarGoal) {
        CreateCarGoalMutation.CreateCarGoal that = (CreateCarGoalMutation.CreateCarGoal) o;
        // Required fields are compared with equals directly, because the constructor rules out
        // null. Each optional field counts two nulls as equal and null against a value as
        // different. linkedProviders uses List.equals, so the same providers in a different order
        // make the goals unequal.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.id.equals(that.id)
         && this.primaryGoalType.equals(that.primaryGoalType)
         && this.goalType.equals(that.goalType)
         && this.status.equals(that.status)
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue))
         && this.contributionValue.equals(that.contributionValue)
         && (this.currentContributionValue == null ? that.currentContributionValue == null : this.currentContributionValue.equals(that.currentContributionValue))
         && (this.expectedValue == null ? that.expectedValue == null : this.expectedValue.equals(that.expectedValue))
         && this.creationTime.equals(that.creationTime)
         && this.targetDate.equals(that.targetDate)
         && (this.projectedDate == null ? that.projectedDate == null : this.projectedDate.equals(that.projectedDate))
         && (this.completionDate == null ? that.completionDate == null : this.completionDate.equals(that.completionDate))
         && this.targetValue.equals(that.targetValue)
         && (this.completed == null ? that.completed == null : this.completed.equals(that.completed))
         && (this.isProviderLinked == null ? that.isProviderLinked == null : this.isProviderLinked.equals(that.isProviderLinked))
         && (this.linkedProviders == null ? that.linkedProviders == null : this.linkedProviders.equals(that.linkedProviders))
         && (this.progressText == null ? that.progressText == null : this.progressText.equals(that.progressText))
         && (this.progressPercent == null ? that.progressPercent == null : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once from all twenty fields in declaration order, then cached.
      // Changing that order changes every hash value but not which objects are equal.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies the running hash by 1000003 with int overflow wrapping. For
        // example, a first field hash of 1 gives 1000003 ^ 1 = 1000002, then 1000002 * 1000003 =
        // 1000005000006, which wraps to -722379962 before the next field is XOR-ed in.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= primaryGoalType.hashCode();
        h *= 1000003;
        h ^= goalType.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        // A null optional field contributes 0. A null and a value whose hash is 0 therefore hash
        // the same, and equals still tells them apart.
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        h *= 1000003;
        h ^= contributionValue.hashCode();
        h *= 1000003;
        h ^= (currentContributionValue == null) ? 0 : currentContributionValue.hashCode();
        h *= 1000003;
        h ^= (expectedValue == null) ? 0 : expectedValue.hashCode();
        h *= 1000003;
        h ^= creationTime.hashCode();
        h *= 1000003;
        h ^= targetDate.hashCode();
        h *= 1000003;
        h ^= (projectedDate == null) ? 0 : projectedDate.hashCode();
        h *= 1000003;
        h ^= (completionDate == null) ? 0 : completionDate.hashCode();
        h *= 1000003;
        h ^= targetValue.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so completed = true, false and
        // null each change the hash differently.
        h ^= (completed == null) ? 0 : completed.hashCode();
        h *= 1000003;
        h ^= (isProviderLinked == null) ? 0 : isProviderLinked.hashCode();
        h *= 1000003;
        h ^= (linkedProviders == null) ? 0 : linkedProviders.hashCode();
        h *= 1000003;
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        // Same order as in Data: the hash first, then the flag, so no thread can see the flag set
        // with a stale hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateCarGoalMutation.CreateCarGoal> {
      /**
       * One LinkedProvider.Mapper serves every element of the list and every call to map().
       */
      final CreateCarGoalMutation.LinkedProvider.Mapper linkedProviderFieldMapper = new CreateCarGoalMutation.LinkedProvider.Mapper();

      @Override
      public CreateCarGoalMutation.CreateCarGoal map(ResponseReader reader) {
        // Fields are read in $responseFields order. Each value is kept in a local variable first,
        // because the constructor needs all twenty at once.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // readCustomType is generic, so its result type comes from the declared local (Long here,
        // Double for the amount fields).
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final com.intuit.goals.apollo.type.GoalType primaryGoalType;
        String primaryGoalTypeRawValue = reader.readString($responseFields[3]);
        // A missing raw value becomes a null enum, not an error here. For the three required
        // enums, the constructor then throws with, for example, "primaryGoalType == null".
        if (primaryGoalTypeRawValue != null) {
          primaryGoalType = com.intuit.goals.apollo.type.GoalType.safeValueOf(primaryGoalTypeRawValue);
        } else {
          primaryGoalType = null;
        }
        final com.intuit.goals.apollo.type.GoalType goalType;
        String goalTypeRawValue = reader.readString($responseFields[4]);
        if (goalTypeRawValue != null) {
          goalType = com.intuit.goals.apollo.type.GoalType.safeValueOf(goalTypeRawValue);
        } else {
          goalType = null;
        }
        final com.intuit.goals.apollo.type.UserGoalStatus status;
        String statusRawValue = reader.readString($responseFields[5]);
        if (statusRawValue != null) {
          status = com.intuit.goals.apollo.type.UserGoalStatus.safeValueOf(statusRawValue);
        } else {
          status = null;
        }
        // currentValue may legitimately be null, because its entry is optional and the constructor
        // does not check it.
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // readList calls this ListReader once per element. Each element is read as an object and
        // sent through linkedProviderFieldMapper, so the subtype is chosen element by element.
        final List<CreateCarGoalMutation.LinkedProvider> linkedProviders = reader.readList($responseFields[17], new ResponseReader.ListReader<CreateCarGoalMutation.LinkedProvider>() {
          @Override
          public CreateCarGoalMutation.LinkedProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CreateCarGoalMutation.LinkedProvider>() {
              @Override
              public CreateCarGoalMutation.LinkedProvider read(ResponseReader reader) {
                return linkedProviderFieldMapper.map(reader);
              }
            });
          }
        });
        final String progressText = reader.readString($responseFields[18]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
        // The arguments must follow the constructor's parameter order exactly. Most are Strings,
        // Doubles or Longs, so a swap of two of the same type would still compile and would
        // silently misplace values.
        return new CreateCarGoalMutation.CreateCarGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * Exposes the five fields every provider has, plus marshaller(). To reach providerId,
   * sourceType, fiName, accountNumberLast4 or currentValue, a caller has to cast to
   * AsSavingsAccountProvider or AsDebtAccountProvider.
   */
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    ResponseFieldMarshaller marshaller();

    @NotNull String name();

    @NotNull com.intuit.goals.apollo.type.ProviderType providerType();

    @NotNull String type();

    /**
     * Turns one list element into the right implementation by testing __typename against each
     * inline fragment in turn. Anything that matches neither fragment falls through to
     * AsBaseProvider.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final CreateCarGoalMutation.AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new CreateCarGoalMutation.AsSavingsAccountProvider.Mapper();

      final CreateCarGoalMutation.AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new CreateCarGoalMutation.AsDebtAccountProvider.Mapper();

      /**
       * All three subtype mappers are built once with this Mapper and shared by every element it
       * reads.
       */
      final CreateCarGoalMutation.AsBaseProvider.Mapper asBaseProviderFieldMapper = new CreateCarGoalMutation.AsBaseProvider.Mapper();

      @Override
      public CreateCarGoalMutation.LinkedProvider map(ResponseReader reader) {
        // Builds an inline-fragment field whose only type condition is "SavingsAccountProvider".
        // It is rebuilt on every map call rather than stored as a constant.
        final ResponseField field0 = ResponseField.forInlineFragment("__typename", "__typename", Arrays.<String>asList("SavingsAccountProvider"));
        // readConditional calls the reader only when the element's __typename is in field0's type
        // list. Otherwise it returns null, which sends control on to the next test.
        CreateCarGoalMutation.AsSavingsAccountProvider savingsAccountProvider = reader.readConditional(field0, new ResponseReader.ConditionalTypeReader<CreateCarGoalMutation.AsSavingsAccountProvider>() {
          @Override
          public CreateCarGoalMutation.AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // The first match wins. Savings is tested before debt, and the base type is used only when
        // both tests return null.
        if (savingsAccountProvider != null) {
          return savingsAccountProvider;
        }
        // Same test for "DebtAccountProvider". It is reached only if the savings test returned
        // null.
        final ResponseField field1 = ResponseField.forInlineFragment("__typename", "__typename", Arrays.<String>asList("DebtAccountProvider"));
        CreateCarGoalMutation.AsDebtAccountProvider debtAccountProvider = reader.readConditional(field1, new ResponseReader.ConditionalTypeReader<CreateCarGoalMutation.AsDebtAccountProvider>() {
          @Override
          public CreateCarGoalMutation.AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (debtAccountProvider != null) {
          return debtAccountProvider;
        }
        // The fallback for any other __typename. It reads just the five shared fields, so
        // fragment-only data such as fiName is not kept for such a provider.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * The LinkedProvider for elements whose __typename is "SavingsAccountProvider". It carries the
   * five shared fields plus the five selected in that inline fragment.
   */
  public static class AsSavingsAccountProvider implements CreateCarGoalMutation.LinkedProvider {
    /**
     * Ten entries read and written by index. The first five line up with AsBaseProvider's array.
     * Only index 9 is a custom type, and only indexes 8 and 9 are optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    /**
     * Stored as an enum, converted from its raw string by the Mapper and turned back into text by
     * the marshaller.
     */
    final @NotNull com.intuit.goals.apollo.type.ProviderType providerType;

    final @NotNull String providerId;

    final @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The first eight arguments are required and checked in order. accountNumberLast4 and
     * currentValue are stored as given and may be null.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull com.intuit.goals.apollo.type.ProviderType providerType, @NotNull String providerId, @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
      this.providerId = Utils.checkNotNull(providerId, "providerId == null");
      this.sourceType = Utils.checkNotNull(sourceType, "sourceType == null");
      this.fiName = Utils.checkNotNull(fiName, "fiName == null");
      this.accountNumberLast4 = accountNumberLast4;
      this.currentValue = currentValue;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String type() {
      return this.type;
    }

    public @NotNull com.intuit.goals.apollo.type.ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    public @NotNull String fiName() {
      return this.fiName;
    }

    public @Nullable String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // Both enum fields are written as their raw strings. This needs no null guard because
          // the constructor refused null for them.
          writer.writeString($responseFields[4], providerType.rawValue());
          writer.writeString($responseFields[5], providerId);
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Computed once and cached. The null optional fields print as "null".
        $toString = "AsSavingsAccountProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType + ", "
          + "providerId=" + providerId + ", "
          + "sourceType=" + sourceType + ", "
          + "fiName=" + fiName + ", "
          + "accountNumberLast4=" + accountNumberLast4 + ", "
          + "currentValue=" + currentValue
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // A provider matches only another AsSavingsAccountProvider. An AsDebtAccountProvider with
      // identical values is not equal, because it fails this instanceof test.
      if (o instanceof CreateCarGoalMutation.AsSavingsAccountProvider) {
        CreateCarGoalMutation.AsSavingsAccountProvider that = (CreateCarGoalMutation.AsSavingsAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Ten fields go through the same multiply-then-XOR steps as in CreateCarGoal. The two
        // optional fields contribute 0 when they are null.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        h *= 1000003;
        h ^= providerId.hashCode();
        h *= 1000003;
        h ^= sourceType.hashCode();
        h *= 1000003;
        h ^= fiName.hashCode();
        h *= 1000003;
        h ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h *= 1000003;
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the ten fields in array order and builds the provider. It is reached only after
     * LinkedProvider.Mapper has matched the "SavingsAccountProvider" type condition.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCarGoalMutation.AsSavingsAccountProvider> {
      @Override
      public CreateCarGoalMutation.AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final com.intuit.goals.apollo.type.ProviderType providerType;
        String providerTypeRawValue = reader.readString($responseFields[4]);
        // Same null-to-null conversion as in CreateCarGoal's Mapper. A missing providerType or
        // sourceType fails later in the constructor, not in this branch.
        if (providerTypeRawValue != null) {
          providerType = com.intuit.goals.apollo.type.ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final com.intuit.goals.apollo.type.AccountProviderSourceType sourceType;
        String sourceTypeRawValue = reader.readString($responseFields[6]);
        if (sourceTypeRawValue != null) {
          sourceType = com.intuit.goals.apollo.type.AccountProviderSourceType.safeValueOf(sourceTypeRawValue);
        } else {
          sourceType = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The eight required values are checked in this constructor call, so a reply missing any
        // of them fails while this element is being read.
        return new CreateCarGoalMutation.AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The same ten fields as AsSavingsAccountProvider, kept as a separate class. equals, and code
   * that branches on the runtime class, can therefore tell a debt provider from a savings provider
   * with the same values.
   */
  public static class AsDebtAccountProvider implements CreateCarGoalMutation.LinkedProvider {
    /**
     * Same layout and index contract as AsSavingsAccountProvider.$responseFields. The marshaller
     * and Mapper below rely on indexes 0 to 9 in this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerId", "providerId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sourceType", "sourceType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fiName", "fiName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    final @NotNull com.intuit.goals.apollo.type.ProviderType providerType;

    final @NotNull String providerId;

    final @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Eight required arguments are checked in order, matching the false optional flags at indexes
     * 0 to 7.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull com.intuit.goals.apollo.type.ProviderType providerType, @NotNull String providerId, @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
      this.providerId = Utils.checkNotNull(providerId, "providerId == null");
      this.sourceType = Utils.checkNotNull(sourceType, "sourceType == null");
      this.fiName = Utils.checkNotNull(fiName, "fiName == null");
      this.accountNumberLast4 = accountNumberLast4;
      this.currentValue = currentValue;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String type() {
      return this.type;
    }

    public @NotNull com.intuit.goals.apollo.type.ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull com.intuit.goals.apollo.type.AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    public @NotNull String fiName() {
      return this.fiName;
    }

    public @Nullable String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    public @Nullable Double currentValue() {
      return this.currentValue;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          writer.writeString($responseFields[4], providerType.rawValue());
          writer.writeString($responseFields[5], providerId);
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsDebtAccountProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType + ", "
          + "providerId=" + providerId + ", "
          + "sourceType=" + sourceType + ", "
          + "fiName=" + fiName + ", "
          + "accountNumberLast4=" + accountNumberLast4 + ", "
          + "currentValue=" + currentValue
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Matches only another AsDebtAccountProvider. A savings provider with the same values is not
      // equal.
      if (o instanceof CreateCarGoalMutation.AsDebtAccountProvider) {
        CreateCarGoalMutation.AsDebtAccountProvider that = (CreateCarGoalMutation.AsDebtAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
         && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        h *= 1000003;
        h ^= providerId.hashCode();
        h *= 1000003;
        h ^= sourceType.hashCode();
        h *= 1000003;
        h ^= fiName.hashCode();
        h *= 1000003;
        h ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h *= 1000003;
        h ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reached only after the "SavingsAccountProvider" test has returned null and the
     * "DebtAccountProvider" test has matched.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCarGoalMutation.AsDebtAccountProvider> {
      @Override
      public CreateCarGoalMutation.AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final com.intuit.goals.apollo.type.ProviderType providerType;
        String providerTypeRawValue = reader.readString($responseFields[4]);
        if (providerTypeRawValue != null) {
          providerType = com.intuit.goals.apollo.type.ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final com.intuit.goals.apollo.type.AccountProviderSourceType sourceType;
        String sourceTypeRawValue = reader.readString($responseFields[6]);
        if (sourceTypeRawValue != null) {
          sourceType = com.intuit.goals.apollo.type.AccountProviderSourceType.safeValueOf(sourceTypeRawValue);
        } else {
          sourceType = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The eight required values are checked here, as for the savings provider.
        return new CreateCarGoalMutation.AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The fallback LinkedProvider for any __typename other than the two fragment types. It holds
   * only the fields selected outside the inline fragments.
   */
  public static class AsBaseProvider implements CreateCarGoalMutation.LinkedProvider {
    /**
     * Five entries, all required, in the same order as the first five of the two other provider
     * arrays.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull String type;

    final @NotNull com.intuit.goals.apollo.type.ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All five fields are required, so a base provider can never hold a null.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull com.intuit.goals.apollo.type.ProviderType providerType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String type() {
      return this.type;
    }

    public @NotNull com.intuit.goals.apollo.type.ProviderType providerType() {
      return this.providerType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // providerType is the only enum here, written back as its raw string.
          writer.writeString($responseFields[4], providerType.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsBaseProvider{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "type=" + type + ", "
          + "providerType=" + providerType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateCarGoalMutation.AsBaseProvider) {
        CreateCarGoalMutation.AsBaseProvider that = (CreateCarGoalMutation.AsBaseProvider) o;
        // Every field is non-null, so no null-safe branches are needed. Equality is limited to
        // other AsBaseProvider instances.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five fields go through the same multiply-then-XOR scheme, cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= providerType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five shared fields for an element that matched neither inline fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateCarGoalMutation.AsBaseProvider> {
      @Override
      public CreateCarGoalMutation.AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final com.intuit.goals.apollo.type.ProviderType providerType;
        // A null raw value leaves providerType null, which the constructor then rejects with
        // "providerType == null".
        String providerTypeRawValue = reader.readString($responseFields[4]);
        if (providerTypeRawValue != null) {
          providerType = com.intuit.goals.apollo.type.ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        return new CreateCarGoalMutation.AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }
}

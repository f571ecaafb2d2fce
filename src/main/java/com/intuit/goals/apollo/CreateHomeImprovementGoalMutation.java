/*
 * Defines one GraphQL mutation for the Apollo client. It carries a HomeImprovementGoalInput out
 * with the request, supplies the fixed query text or its operation id, and turns the reply back
 * into value objects. A request starts at the constructor or the Builder, which store the input in
 * Variables, and Variables.marshaller writes it out. On the reply, Data.Mapper reads the single
 * createHomeImprovementGoal object through CreateHomeImprovementGoal.Mapper, which passes each
 * linkedProviders element to LinkedProvider.Mapper to choose a savings, debt or base provider
 * class. Every response class keeps a static $responseFields table that its marshaller and mapper
 * index by position, and caches its toString and hashCode results after the first call.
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
import com.intuit.goals.apollo.type.AccountProviderSourceType;
import com.intuit.goals.apollo.type.CustomType;
import com.intuit.goals.apollo.type.GoalType;
import com.intuit.goals.apollo.type.HomeImprovementGoalInput;
import com.intuit.goals.apollo.type.ProviderType;
import com.intuit.goals.apollo.type.UserGoalStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Apollo's Mutation with Data as both the raw and the wrapped result type, so wrapData
 * passes the mapped value straight through. The only instance state is the final variables field,
 * set once in the constructor.
 */
public final class CreateHomeImprovementGoalMutation implements Mutation<
    CreateHomeImprovementGoalMutation.Data, CreateHomeImprovementGoalMutation.Data,
    CreateHomeImprovementGoalMutation.Variables> {
  /**
   * Returned by operationId() as this operation's identifier. Nothing in the class derives it from
   * QUERY_DOCUMENT, so editing the query text leaves this value unchanged.
   */
  public static final String OPERATION_ID =
      "2e08e648b9cf5b4ac5f69ebd0236cb6047adb320641afcbcdf9532c0bfcc8864";

  /**
   * GraphQL text returned by queryDocument(). Each field selected on createHomeImprovementGoal has
   * an entry in CreateHomeImprovementGoal.$responseFields. The two inline fragments on
   * linkedProviders correspond to AsSavingsAccountProvider and AsDebtAccountProvider, while
   * AsBaseProvider covers only the five fields selected outside the fragments. A field added here
   * is not read unless the tables and mappers below are extended to match.
   */
  public static final String QUERY_DOCUMENT =
      "mutation CreateHomeImprovementGoal($homeImprovementGoalInput: HomeImprovementGoalInput!) {\n"
          + "  createHomeImprovementGoal(homeImprovementGoalInput: $homeImprovementGoalInput) {\n"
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
   * Single shared anonymous OperationName, returned by name(). Its value is the operation name
   * written after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateHomeImprovementGoal";
    }
  };

  /**
   * Assigned once in the constructor and returned unchanged by variables(). It always holds a
   * non-null input.
   */
  private final CreateHomeImprovementGoalMutation.Variables variables;

  /**
   * Both construction paths end here. Builder.build() checks for null and then calls this
   * constructor, which checks again, so a null input never reaches Variables.
   */
  public CreateHomeImprovementGoalMutation(
      @NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
    // Throws with the message shown when the input is null, before any Variables object is
    // created.
    Utils.checkNotNull(homeImprovementGoalInput, "homeImprovementGoalInput == null");
    variables = new CreateHomeImprovementGoalMutation.Variables(homeImprovementGoalInput);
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
  public CreateHomeImprovementGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. That mapper owns its own nested
   * CreateHomeImprovementGoal.Mapper, so separate calls share no mapper instances.
   */
  @Override
  public ResponseFieldMapper<CreateHomeImprovementGoalMutation.Data> responseFieldMapper() {
    return new CreateHomeImprovementGoalMutation.Data.Mapper();
  }

  /**
   * Both of Mutation's type parameters are Data here, so the mapped response already has the
   * wrapped type and is returned as it is.
   */
  @Override
  public CreateHomeImprovementGoalMutation.Data wrapData(CreateHomeImprovementGoalMutation.Data data
      ) {
    return data;
  }

  /**
   * Entry point for the fluent alternative to the constructor. Builder's constructor is
   * package-private, so code outside this package can only get a Builder through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Mutable, single-field builder. It does no validation until build() is called.
   */
  public static final class Builder {
    /**
     * Starts as null despite the annotation. build() rejects it if homeImprovementGoalInput(...)
     * was never called or was given null.
     */
    private @NotNull HomeImprovementGoalInput homeImprovementGoalInput;

    Builder() {
    }

    /**
     * Stores the value without checking it and returns this for chaining. A later call replaces
     * the earlier value.
     */
    public Builder homeImprovementGoalInput(@NotNull HomeImprovementGoalInput homeImprovementGoalInput
        ) {
      this.homeImprovementGoalInput = homeImprovementGoalInput;
      return this;
    }

    /**
     * Throws through Utils.checkNotNull when no input was set. Each call builds a new mutation
     * that holds the same input reference, so building twice gives two mutations sharing one input
     * object.
     */
    public CreateHomeImprovementGoalMutation build() {
      Utils.checkNotNull(homeImprovementGoalInput, "homeImprovementGoalInput == null");
      return new CreateHomeImprovementGoalMutation(homeImprovementGoalInput);
    }
  }

  /**
   * Holds the single operation variable in two forms: as a name-to-value map for valueMap(), and
   * as a marshaller that writes the input object under the same name.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map keyed by GraphQL variable name. It is marked transient, so Java
     * serialization of this object leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull HomeImprovementGoalInput homeImprovementGoalInput;

    /**
     * Package-private, so only the enclosing mutation creates Variables. It receives the input
     * after the mutation constructor has already checked it for null.
     */
    Variables(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
      this.homeImprovementGoalInput = homeImprovementGoalInput;
      // This key must equal the $homeImprovementGoalInput variable declared in QUERY_DOCUMENT and
      // the variableName referenced in Data.$responseFields. The value a GraphQL server binds to
      // that variable is looked up by this name.
      this.valueMap.put("homeImprovementGoalInput", homeImprovementGoalInput);
    }

    public @NotNull HomeImprovementGoalInput homeImprovementGoalInput() {
      return this.homeImprovementGoalInput;
    }

    /**
     * Returns a read-only view of valueMap. Callers can read the one entry, but put or remove
     * throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller that reads the final input field when marshal runs.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as one nested object under the key homeImprovementGoalInput. Its
          // inner fields are written by the input's own marshaller.
          writer.writeObject("homeImprovementGoalInput", homeImprovementGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the reply. The data object holds exactly one required field,
   * createHomeImprovementGoal, so every Data wraps a non-null goal.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor for the root field. Its argument map binds homeImprovementGoalInput to a
     * variable reference (kind Variable, variableName homeImprovementGoalInput) rather than to a
     * literal value. The false flag marks the field as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createHomeImprovementGoal", "createHomeImprovementGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("homeImprovementGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "homeImprovementGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Package-private and final. Data.Mapper sets it once through the constructor, and it cannot
     * change afterwards.
     */
    @NotNull
    final CreateHomeImprovementGoal createHomeImprovementGoal;

    /**
     * Cached toString result. It is volatile so that a string built by one thread is visible to
     * others, and transient so it is not serialized.
     */
    private transient volatile String $toString;

    /**
     * Cached hash. Its value only counts once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * A separate flag rather than treating a $hashCode of 0 as "not computed", because 0 is a
     * valid hash and would otherwise be recomputed on every call.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Utils.checkNotNull returns its argument, so the null check and the assignment happen in one
     * expression.
     */
    public Data(@NotNull CreateHomeImprovementGoal createHomeImprovementGoal) {
      this.createHomeImprovementGoal = Utils.checkNotNull(createHomeImprovementGoal, "createHomeImprovementGoal == null");
    }

    public @NotNull CreateHomeImprovementGoal createHomeImprovementGoal() {
      return this.createHomeImprovementGoal;
    }

    /**
     * Returns a new marshaller on each call. It reads the current goal reference when marshal
     * runs.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the goal under the root field's descriptor and leaves its inner fields to the
          // goal's own marshaller.
          writer.writeObject($responseFields[0], createHomeImprovementGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on the first call. Two threads racing here may each build the string; the
      // last write is kept, and the results are identical because the field is final.
      if ($toString == null) {
        $toString = "Data{"
          + "createHomeImprovementGoal=" + createHomeImprovementGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Uses instanceof, so an instance of a subclass of Data can compare equal. The goal field is
      // never null, so no null guard is needed.
      if (o instanceof CreateHomeImprovementGoalMutation.Data) {
        CreateHomeImprovementGoalMutation.Data that = (CreateHomeImprovementGoalMutation.Data) o;
        return this.createHomeImprovementGoal.equals(that.createHomeImprovementGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, is multiplied by 1000003, then XORed with the field's hash. For a
      // goal whose hash is 5, the result is 1000003 ^ 5 = 1000006. $hashCode is written before the
      // flag and both are volatile, so a thread that sees the flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= createHomeImprovementGoal.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateHomeImprovementGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused on every map call made through that mapper.
       */
      final CreateHomeImprovementGoal.Mapper createHomeImprovementGoalFieldMapper = new CreateHomeImprovementGoal.Mapper();

      @Override
      public CreateHomeImprovementGoalMutation.Data map(ResponseReader reader) {
        // readObject gives the ObjectReader a reader scoped to the root field's sub-object, and
        // the goal mapper reads all twenty goal fields from it.
        final CreateHomeImprovementGoal createHomeImprovementGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateHomeImprovementGoal>() {
          @Override
          public CreateHomeImprovementGoal read(ResponseReader reader) {
            return createHomeImprovementGoalFieldMapper.map(reader);
          }
        });
        // If readObject yields null, the constructor's null check throws instead of producing a
        // Data.
        return new CreateHomeImprovementGoalMutation.Data(createHomeImprovementGoal);
      }
    }
  }

  /**
   * Value object for the goal as returned in the reply. It has ten required fields, including
   * name, id, status and the dates creationTime and targetDate, and ten optional ones, including
   * the linkedProviders list. None of the fields can change after construction.
   */
  public static class CreateHomeImprovementGoal {
    /**
     * Descriptor table for the twenty goal fields. Each entry's index is used by both marshaller()
     * and Mapper.map, so adding or reordering an entry means updating both together. The boolean
     * before the conditions list is true exactly for the fields the constructor allows to be null,
     * and each custom scalar names its CustomType.
     */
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

    @NotNull
    final String __typename;

    @NotNull
    final String name;

    /**
     * Read through the LONG custom scalar and cast to Long in Mapper.map. Because it is required,
     * a null id stops construction.
     */
    @NotNull
    final Long id;

    @NotNull
    final GoalType primaryGoalType;

    @NotNull
    final GoalType goalType;

    @NotNull
    final UserGoalStatus status;

    /**
     * Null when the reply has no value. equals treats two nulls as equal, and hashCode contributes
     * 0 for it.
     */
    @Nullable
    final Double currentValue;

    @NotNull
    final Double contributionValue;

    @Nullable
    final Double currentContributionValue;

    @Nullable
    final Double expectedValue;

    /**
     * Read through the DATETIME custom scalar and stored as a Long. It is required, so a null
     * value makes the constructor throw.
     */
    @NotNull
    final Long creationTime;

    @NotNull
    final Long targetDate;

    @Nullable
    final Long projectedDate;

    @Nullable
    final Long completionDate;

    @NotNull
    final Double targetValue;

    @Nullable
    final Boolean completed;

    @Nullable
    final Boolean isProviderLinked;

    /**
     * Null when the reply has no list. When Mapper builds the object, each element is an
     * AsSavingsAccountProvider, AsDebtAccountProvider or AsBaseProvider, as chosen by
     * LinkedProvider.Mapper.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    /**
     * Caches that follow the same lazy, volatile, transient pattern as in Data.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks the ten required arguments with Utils.checkNotNull, throwing on the first null in
     * parameter order. The ten nullable arguments are stored as given. The list is kept by
     * reference, not copied, so later changes by the caller show through linkedProviders() and
     * equals.
     */
    public CreateHomeImprovementGoal(@NotNull String __typename, @NotNull String name,
        @NotNull Long id, @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders, @Nullable String progressText,
        @Nullable Double progressPercent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // Optional fields skip the null check; every @Nullable parameter below is handled the same
      // way.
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

    public @NotNull GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    public @NotNull GoalType goalType() {
      return this.goalType;
    }

    public @NotNull UserGoalStatus status() {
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

    public @Nullable List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Writes the goal back out field by field in $responseFields order, using the same indices
     * that Mapper.map reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // Enum fields are written as their rawValue() strings, the same string form that
          // Mapper.map reads with readString before converting back to enums.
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
          // The ListWriter is passed the list and writes each element through that provider's own
          // marshaller. The cast is needed because the callback receives a raw List.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              // Each element is cast to LinkedProvider, so every element must implement that
              // interface for writing to succeed.
              for (Object item : list) {
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
              }
            }
          });
          // Index 18 here and index 19 on the next line must stay aligned with the last two
          // $responseFields entries, progressText and progressPercent.
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      // Concatenates every field on first use, printing nulls as null. linkedProviders prints
      // through the list's toString, which calls each provider's toString. Once cached, the text
      // stays fixed even if the list given to the constructor is later changed.
      if ($toString == null) {
        $toString = "CreateHomeImprovementGoal{"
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
      // Required fields are compared directly, because the constructor guarantees they are
      // non-null. Optional fields use a null-safe ternary: two nulls match, but a null and a value
      // do not.
      if (o instanceof CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal) {
        CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal that = (CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal) o;
        // linkedProviders compares with List.equals, so the providers must match pairwise and in
        // the same order. A provider of a different class never matches, even with equal common
        // fields.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.id.equals(that.id)
         && this.primaryGoalType.equals(that.primaryGoalType)
         && this.goalType.equals(that.goalType)
         && this.status.equals(that.status)
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue))
         && this.contributionValue.equals(that.contributionValue)
         && ((this.currentContributionValue == null) ? (that.currentContributionValue == null) : this.currentContributionValue.equals(that.currentContributionValue))
         && ((this.expectedValue == null) ? (that.expectedValue == null) : this.expectedValue.equals(that.expectedValue))
         && this.creationTime.equals(that.creationTime)
         && this.targetDate.equals(that.targetDate)
         && ((this.projectedDate == null) ? (that.projectedDate == null) : this.projectedDate.equals(that.projectedDate))
         && ((this.completionDate == null) ? (that.completionDate == null) : this.completionDate.equals(that.completionDate))
         && this.targetValue.equals(that.targetValue)
         && ((this.completed == null) ? (that.completed == null) : this.completed.equals(that.completed))
         && ((this.isProviderLinked == null) ? (that.isProviderLinked == null) : this.isProviderLinked.equals(that.isProviderLinked))
         && ((this.linkedProviders == null) ? (that.linkedProviders == null) : this.linkedProviders.equals(that.linkedProviders))
         && ((this.progressText == null) ? (that.progressText == null) : this.progressText.equals(that.progressText))
         && ((this.progressPercent == null) ? (that.progressPercent == null) : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-by-1000003-then-XOR chain as Data.hashCode, over all twenty fields
      // in declaration order. A null optional field still gets the multiply but XORs 0, so its
      // position still shapes the result: swapping which of two optional fields is null changes
      // the hash.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= primaryGoalType.hashCode();
        h$ *= 1000003;
        h$ ^= goalType.hashCode();
        h$ *= 1000003;
        h$ ^= status.hashCode();
        h$ *= 1000003;
        h$ ^= (currentValue == null) ? 0 : currentValue.hashCode();
        h$ *= 1000003;
        h$ ^= contributionValue.hashCode();
        h$ *= 1000003;
        h$ ^= (currentContributionValue == null) ? 0 : currentContributionValue.hashCode();
        h$ *= 1000003;
        h$ ^= (expectedValue == null) ? 0 : expectedValue.hashCode();
        h$ *= 1000003;
        h$ ^= creationTime.hashCode();
        h$ *= 1000003;
        h$ ^= targetDate.hashCode();
        h$ *= 1000003;
        h$ ^= (projectedDate == null) ? 0 : projectedDate.hashCode();
        h$ *= 1000003;
        h$ ^= (completionDate == null) ? 0 : completionDate.hashCode();
        h$ *= 1000003;
        h$ ^= targetValue.hashCode();
        h$ *= 1000003;
        h$ ^= (completed == null) ? 0 : completed.hashCode();
        h$ *= 1000003;
        h$ ^= (isProviderLinked == null) ? 0 : isProviderLinked.hashCode();
        h$ *= 1000003;
        h$ ^= (linkedProviders == null) ? 0 : linkedProviders.hashCode();
        h$ *= 1000003;
        h$ ^= (progressText == null) ? 0 : progressText.hashCode();
        h$ *= 1000003;
        h$ ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds a CreateHomeImprovementGoal from the reader by indexing into $responseFields. One
     * provider mapper instance is reused for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal> {
      /**
       * Shared by all map calls on this Mapper. It holds only its own three stateless field
       * mappers.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal map(ResponseReader reader) {
        // Plain strings are read with readString. Required ones such as __typename and name are
        // left to the constructor's null checks.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // readCustomType returns an Object converted through the field's custom scalar, and the
        // cast fixes it to the declared field type.
        final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final GoalType primaryGoalType;
        // Enums are read as strings and converted with safeValueOf only when a string is present.
        // A null raw value leaves the enum null, and since primaryGoalType, goalType and status
        // are required, the constructor then throws.
        String primaryGoalTypeRawValue = reader.readString($responseFields[3]);
        if (primaryGoalTypeRawValue != null) {
          primaryGoalType = GoalType.safeValueOf(primaryGoalTypeRawValue);
        } else {
          primaryGoalType = null;
        }
        final GoalType goalType;
        String goalTypeRawValue = reader.readString($responseFields[4]);
        if (goalTypeRawValue != null) {
          goalType = GoalType.safeValueOf(goalTypeRawValue);
        } else {
          goalType = null;
        }
        final UserGoalStatus status;
        String statusRawValue = reader.readString($responseFields[5]);
        if (statusRawValue != null) {
          status = UserGoalStatus.safeValueOf(statusRawValue);
        } else {
          status = null;
        }
        // The four value fields come from custom-scalar reads. Only contributionValue is required
        // among them, so it alone can fail the constructor when null.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // Booleans are read directly and may be null, because both completed and isProviderLinked
        // are optional.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // readList calls this ListReader once per element. Each element is read as an object and
        // handed to LinkedProvider.Mapper, which chooses the class from its __typename.
        final List<LinkedProvider> linkedProviders = reader.readList($responseFields[17], new ResponseReader.ListReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LinkedProvider>() {
              @Override
              public LinkedProvider read(ResponseReader reader) {
                return linkedProviderFieldMapper.map(reader);
              }
            });
          }
        });
        final String progressText = reader.readString($responseFields[18]);
        final Double progressPercent = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
        // Arguments are passed in the constructor's parameter order, which is also the
        // $responseFields order. Any null-check failure surfaces here as an exception from the
        // constructor.
        return new CreateHomeImprovementGoalMutation.CreateHomeImprovementGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * Common view of one linkedProviders element: the five fields selected outside the inline
   * fragments, plus a marshaller. Three classes implement it: two for the fragment types and one
   * fallback.
   */
  public interface LinkedProvider {
    @NotNull
    String __typename();

    @NotNull
    String id();

    @NotNull
    String name();

    @NotNull
    String type();

    @NotNull
    ProviderType providerType();

    /**
     * Each implementation writes with its own $responseFields table, so savings and debt providers
     * also write their five fragment fields.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete provider class from the element's __typename. It tries
     * SavingsAccountProvider first, then DebtAccountProvider, and otherwise builds an
     * AsBaseProvider.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      /**
       * The three field mappers are created once per LinkedProvider.Mapper and reused for every
       * element.
       */
      final CreateHomeImprovementGoalMutation.AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new CreateHomeImprovementGoalMutation.AsSavingsAccountProvider.Mapper();

      final CreateHomeImprovementGoalMutation.AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new CreateHomeImprovementGoalMutation.AsDebtAccountProvider.Mapper();

      final CreateHomeImprovementGoalMutation.AsBaseProvider.Mapper asBaseProviderFieldMapper = new CreateHomeImprovementGoalMutation.AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // readConditional receives an inline-fragment descriptor limited to the single type name
        // SavingsAccountProvider. A non-null result ends the search; a null result moves on to the
        // debt check.
        CreateHomeImprovementGoalMutation.AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<CreateHomeImprovementGoalMutation.AsSavingsAccountProvider>() {
          @Override
          public CreateHomeImprovementGoalMutation.AsSavingsAccountProvider read(String conditionalType,
              ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // Returning early here means a savings element is never also read as a debt or base
        // provider.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Same test for the DebtAccountProvider type name. It is reached only when the savings
        // check returned null.
        CreateHomeImprovementGoalMutation.AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<CreateHomeImprovementGoalMutation.AsDebtAccountProvider>() {
          @Override
          public CreateHomeImprovementGoalMutation.AsDebtAccountProvider read(String conditionalType,
              ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Fallback for any other __typename. It reads only the five common fields, so fields that
        // exist only in the fragments are not read for such an element.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider class used when neither inline fragment matched. It carries only the five fields
   * shared by every provider.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Five required string descriptors. providerType travels as a string, and Mapper turns it into
     * a ProviderType.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("providerType", "providerType", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    @NotNull
    final ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All five arguments are required. Utils.checkNotNull throws on the first null in parameter
     * order.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    /**
     * Returns a new marshaller each call that writes the five fields in table order.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // providerType is written as its rawValue() string, the string form Mapper reads back.
          writer.writeString($responseFields[4], providerType.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily and cached like the goal's toString. The prefix names this class, which
      // distinguishes a fallback provider from the two fragment classes in the text.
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
      // An AsBaseProvider never equals a savings or debt provider with the same common fields,
      // because the instanceof test admits only this class and its subclasses.
      if (o instanceof CreateHomeImprovementGoalMutation.AsBaseProvider) {
        CreateHomeImprovementGoalMutation.AsBaseProvider that = (CreateHomeImprovementGoalMutation.AsBaseProvider) o;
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
      // A five-step multiply-and-XOR chain over the required fields with no null guards, cached
      // behind $hashCodeMemoized.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= type.hashCode();
        h$ *= 1000003;
        h$ ^= providerType.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five common fields from an element that LinkedProvider.Mapper could not match to
     * either fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateHomeImprovementGoalMutation.AsBaseProvider> {
      @Override
      public CreateHomeImprovementGoalMutation.AsBaseProvider map(ResponseReader reader) {
        // Required strings are read without checks here; the constructor rejects any that come
        // back null.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        // A null providerType string stays null and makes the constructor below throw, because the
        // field is required.
        String providerTypeRawValue = reader.readString($responseFields[4]);
        if (providerTypeRawValue != null) {
          providerType = ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        // Arguments follow $responseFields order, which matches the constructor's parameter order.
        return new CreateHomeImprovementGoalMutation.AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

  /**
   * Provider class built when the element's __typename is DebtAccountProvider. It holds the five
   * common fields plus the five selected in the DebtAccountProvider fragment.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Ten descriptors. Indexes 0 to 4 repeat AsBaseProvider's layout, and 5 to 9 add the fragment
     * fields. Only accountNumberLast4 and currentValue are flagged optional, matching the two
     * fields the constructor leaves unchecked.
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

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    @NotNull
    final ProviderType providerType;

    @NotNull
    final String providerId;

    /**
     * Mapper converts this from a string with AccountProviderSourceType.safeValueOf. It is
     * required, so a missing value fails construction.
     */
    @NotNull
    final AccountProviderSourceType sourceType;

    @NotNull
    final String fiName;

    /**
     * May be null. equals and hashCode guard it, and toString prints null.
     */
    @Nullable
    final String accountNumberLast4;

    /**
     * Read through the BIGDECIMAL custom scalar and may be null. In this class it is separate from
     * the goal's own currentValue.
     */
    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The eight required arguments are checked in order. accountNumberLast4 and currentValue are
     * stored without a check.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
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

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull AccountProviderSourceType sourceType() {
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

    /**
     * Writes all ten fields, common ones first, using the same indices as Mapper.map.
     */
    @Override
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
          // sourceType is written as its rawValue() string, like providerType above.
          writer.writeString($responseFields[6], sourceType.rawValue());
          writer.writeString($responseFields[7], fiName);
          // These last two optional values are handed to the writer as they are, so a null is
          // passed through when absent.
          writer.writeString($responseFields[8], accountNumberLast4);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
        }
      };
    }

    @Override
    public String toString() {
      // Cached lazily after the first call. The text lists all ten fields, with nulls printed as
      // null.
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
      // Compares all ten fields, and only against AsDebtAccountProvider instances, so a savings
      // provider with identical values is not equal.
      if (o instanceof CreateHomeImprovementGoalMutation.AsDebtAccountProvider) {
        CreateHomeImprovementGoalMutation.AsDebtAccountProvider that = (CreateHomeImprovementGoalMutation.AsDebtAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A ten-step hash chain. The last two steps XOR 0 when their optional field is null, but the
      // multiply still runs.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= type.hashCode();
        h$ *= 1000003;
        h$ ^= providerType.hashCode();
        h$ *= 1000003;
        h$ ^= providerId.hashCode();
        h$ *= 1000003;
        h$ ^= sourceType.hashCode();
        h$ *= 1000003;
        h$ ^= fiName.hashCode();
        h$ *= 1000003;
        h$ ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h$ *= 1000003;
        h$ ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the ten fields by index from this class's own $responseFields table and builds an
     * AsDebtAccountProvider.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateHomeImprovementGoalMutation.AsDebtAccountProvider> {
      @Override
      public CreateHomeImprovementGoalMutation.AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeRawValue = reader.readString($responseFields[4]);
        if (providerTypeRawValue != null) {
          providerType = ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        // providerId is read as a plain required string; a null fails in the constructor.
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        // sourceType follows the providerType pattern: it converts only a non-null string and
        // otherwise leaves null for the constructor to reject.
        String sourceTypeRawValue = reader.readString($responseFields[6]);
        if (sourceTypeRawValue != null) {
          sourceType = AccountProviderSourceType.safeValueOf(sourceTypeRawValue);
        } else {
          sourceType = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Any null among the eight required values throws here, so LinkedProvider.Mapper yields
        // either a complete debt provider or an exception.
        return new CreateHomeImprovementGoalMutation.AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Provider class for a __typename of SavingsAccountProvider, which LinkedProvider.Mapper checks
   * first. Its fields, null rules and methods mirror AsDebtAccountProvider.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Same ten-entry layout as the debt provider's table. It is kept separate so that this class's
     * marshaller and mapper index only their own descriptors.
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

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String type;

    @NotNull
    final ProviderType providerType;

    @NotNull
    final String providerId;

    @NotNull
    final AccountProviderSourceType sourceType;

    @NotNull
    final String fiName;

    @Nullable
    final String accountNumberLast4;

    /**
     * Optional balance read through the BIGDECIMAL custom scalar. equals and hashCode treat null
     * as a distinct value.
     */
    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The eight required arguments are checked with Utils.checkNotNull in parameter order. The two
     * optional ones are stored as given.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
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

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull String name() {
      return this.name;
    }

    @Override
    public @NotNull String type() {
      return this.type;
    }

    @Override
    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    public @NotNull String providerId() {
      return this.providerId;
    }

    public @NotNull AccountProviderSourceType sourceType() {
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

    /**
     * Writes the five common fields and then the five fragment fields, in table order, so the
     * output can be read back by Mapper.map.
     */
    @Override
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
      // Lazily builds and caches a string of all ten fields. The AsSavingsAccountProvider prefix
      // tells it apart from the debt provider's text.
      if ($toString == null) {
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
      // Only AsSavingsAccountProvider instances can match, so a debt provider with identical
      // values is not equal.
      if (o instanceof CreateHomeImprovementGoalMutation.AsSavingsAccountProvider) {
        CreateHomeImprovementGoalMutation.AsSavingsAccountProvider that = (CreateHomeImprovementGoalMutation.AsSavingsAccountProvider) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.providerType.equals(that.providerType)
         && this.providerId.equals(that.providerId)
         && this.sourceType.equals(that.sourceType)
         && this.fiName.equals(that.fiName)
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A ten-step multiply-and-XOR chain cached behind $hashCodeMemoized. For example, two
      // savings providers that differ only in accountNumberLast4 being null or present differ at
      // the ninth step.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= type.hashCode();
        h$ *= 1000003;
        h$ ^= providerType.hashCode();
        h$ *= 1000003;
        h$ ^= providerId.hashCode();
        h$ *= 1000003;
        h$ ^= sourceType.hashCode();
        h$ *= 1000003;
        h$ ^= fiName.hashCode();
        h$ *= 1000003;
        h$ ^= (accountNumberLast4 == null) ? 0 : accountNumberLast4.hashCode();
        h$ *= 1000003;
        h$ ^= (currentValue == null) ? 0 : currentValue.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the same ten fields as the debt mapper, but through this class's own table, and builds
     * an AsSavingsAccountProvider.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateHomeImprovementGoalMutation.AsSavingsAccountProvider> {
      @Override
      public CreateHomeImprovementGoalMutation.AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeRawValue = reader.readString($responseFields[4]);
        if (providerTypeRawValue != null) {
          providerType = ProviderType.safeValueOf(providerTypeRawValue);
        } else {
          providerType = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        // Converts sourceType only when a string is present. A null value is passed on and
        // rejected by the constructor's null check.
        String sourceTypeRawValue = reader.readString($responseFields[6]);
        if (sourceTypeRawValue != null) {
          sourceType = AccountProviderSourceType.safeValueOf(sourceTypeRawValue);
        } else {
          sourceType = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Constructor arguments follow table order; any required field that came back null throws
        // here rather than yielding a partial provider.
        return new CreateHomeImprovementGoalMutation.AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }
}

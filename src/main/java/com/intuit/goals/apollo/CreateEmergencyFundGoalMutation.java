/*
 * Defines the create-emergency-fund-goal GraphQL mutation for the Apollo client. It sends one
 * EmergencyFundGoalInput and reads back the created goal, including its linked providers. A caller
 * builds the operation through the constructor or Builder, which wraps the input in Variables. The
 * client sends QUERY_DOCUMENT or OPERATION_ID together with Variables.marshaller(). The response
 * then flows through Data.Mapper, CreateEmergencyFundGoal.Mapper and LinkedProvider.Mapper, and
 * the last of these picks one of three provider classes by __typename. Each value class keeps a
 * static $responseFields array that its Mapper (reading) and its marshaller (writing) both index
 * by position, so the array, both index sequences and the query text must stay in step.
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
import com.intuit.goals.apollo.type.EmergencyFundGoalInput;
import com.intuit.goals.apollo.type.GoalType;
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
 * Data is used both as the raw response type and as the wrapped result type, which is why wrapData
 * can hand its argument straight back. An instance carries nothing but the Variables built from
 * its single input.
 */
public final class CreateEmergencyFundGoalMutation implements Mutation<CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Data, CreateEmergencyFundGoalMutation.Variables> {
  /**
   * Fixed identifier that operationId() reports for this operation. It is kept next to
   * QUERY_DOCUMENT, and the two are sent to the server as a pair.
   */
  public static final String OPERATION_ID = "4c810dc7b9f69138a1ee87c7531844a26d6317ba27a247f17a6a9b442b9bd5e7";

  /**
   * The selection set here must match the $responseFields tables below, field for field. The two
   * inline fragments correspond to the AsSavingsAccountProvider and AsDebtAccountProvider branches
   * in LinkedProvider.Mapper. Any other provider type is read with only its five common fields.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateEmergencyFundGoal($emergencyFundGoalInput: EmergencyFundGoalInput!) {\n"
      + "  createEmergencyFundGoal(emergencyFundGoalInput: $emergencyFundGoalInput) {\n"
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
   * A single shared instance returned by name(). Its string is the operation name that appears
   * after the word mutation in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateEmergencyFundGoal";
    }
  };

  /**
   * Set once in the constructor and returned unchanged by variables(). It is the only per-instance
   * state the operation holds.
   */
  private final Variables variables;

  public CreateEmergencyFundGoalMutation(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
    // The check runs before Variables is built, because the Variables constructor does not check
    // for null itself. Passing null throws with the given message, and no operation is created.
    Utils.checkNotNull(emergencyFundGoalInput, "emergencyFundGoalInput == null");
    variables = new Variables(emergencyFundGoalInput);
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
  public Variables variables() {
    return variables;
  }

  /**
   * The identity is valid here because the first two type parameters are both Data, so the
   * mapper's output is already the final result.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Each call returns a new Data.Mapper, which builds its nested mappers as fields. Parsing a
   * response therefore shares no mapper state with earlier calls.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * This is an alternative to the public constructor. Both paths end in the same null check and
   * the same Variables construction.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The Builder can be reused: each build() creates a new mutation from whatever input was set
   * most recently.
   */
  public static final class Builder {
    /**
     * The field is null until the setter is called, even though it is annotated NotNull. The
     * annotation records what build() requires, not the field's starting state.
     */
    @NotNull
    private EmergencyFundGoalInput emergencyFundGoalInput;

    Builder() {
    }

    public Builder emergencyFundGoalInput(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
      this.emergencyFundGoalInput = emergencyFundGoalInput;
      return this;
    }

    public CreateEmergencyFundGoalMutation build() {
      // This fails when emergencyFundGoalInput(...) was never called or was given null. Without
      // the check, the failure would only surface one step later in the constructor's own check.
      Utils.checkNotNull(emergencyFundGoalInput, "emergencyFundGoalInput == null");
      return new CreateEmergencyFundGoalMutation(emergencyFundGoalInput);
    }
  }

  /**
   * Common view of every element of linkedProviders. All three implementing classes expose these
   * five non-null fields, and each supplies its own marshaller that writes its full field set.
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
     * Called per list item by CreateEmergencyFundGoal's marshaller. The concrete class decides how
     * many fields get written: five for the base type, ten for the two account types.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete class for one provider object. The order of checks matters: the savings
     * branch is tried first, then debt, and only when neither matches does the base mapper run.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      /**
       * The three sub-mappers are created once per LinkedProvider.Mapper and reused for every item
       * in the list.
       */
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // readConditional returns null when the object's __typename is not in the given list, and
        // only then does control fall through to the next check. For example, a __typename of
        // "SavingsAccountProvider" returns here with all ten fields read.
        AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // This is reached only for objects that are not SavingsAccountProvider. For example,
        // "DebtAccountProvider" yields null from the first check and an AsDebtAccountProvider from
        // this one.
        AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // This is the fallback for any other __typename. The object is read with only the five
        // common fields, so fragment-only fields such as fiName are not available for it.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * This is the top-level response wrapper, holding exactly one field named
   * createEmergencyFundGoal. A missing field is rejected when the constructor runs.
   */
  public static class Data implements Operation.Data {
    /**
     * The nested map declares the field's single argument as a reference to the operation variable
     * emergencyFundGoalInput, not as a literal value. The false flag marks the field as
     * non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createEmergencyFundGoal", "createEmergencyFundGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("emergencyFundGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "emergencyFundGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final CreateEmergencyFundGoal createEmergencyFundGoal;

    /**
     * This is built lazily on the first toString() call. Because every field is final, the cached
     * text can be reused afterwards. It is transient, so it is not serialized.
     */
    private transient volatile String $toString;

    /**
     * This pairs with $hashCodeMemoized. A separate flag is needed because 0 is a legitimate hash
     * value and could not serve as the "not yet computed" marker.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null here throws with the given message. This is also how Data.Mapper fails when the
     * response lacks the object.
     */
    public Data(@NotNull CreateEmergencyFundGoal createEmergencyFundGoal) {
      this.createEmergencyFundGoal = Utils.checkNotNull(createEmergencyFundGoal, "createEmergencyFundGoal == null");
    }

    @NotNull
    public CreateEmergencyFundGoal createEmergencyFundGoal() {
      return this.createEmergencyFundGoal;
    }

    @SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
    @Override
    public ResponseFieldMarshaller marshaller() {
      // The top-level object is written at index 0 of $responseFields, and the nested object's own
      // marshaller writes its fields.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], createEmergencyFundGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls may each build the string. The result is identical, so the race
      // only costs repeated work.
      if ($toString == null) {
        $toString = "Data{"
          + "createEmergencyFundGoal=" + createEmergencyFundGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality is decided entirely by the nested object's equals. Two Data instances wrapping
      // equal goals compare equal even when they are different instances.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.createEmergencyFundGoal.equals(that.createEmergencyFundGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The value is stored before the flag is set. A thread that sees the volatile flag as true
      // is therefore guaranteed to see the stored hash too; swapping the two writes would break
      // that guarantee.
      if (!$hashCodeMemoized) {
        int h = 1;
        // This follows the multiply-then-xor pattern used by every hashCode in this class. For
        // example, if the goal's hash is 5, the result is 1 * 1000003 = 1000003, and 1000003 ^ 5 =
        // 1000006.
        h *= 1000003;
        h ^= createEmergencyFundGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * This is the entry point for parsing a response. It delegates the single object to
     * CreateEmergencyFundGoal.Mapper and wraps the result.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateEmergencyFundGoal.Mapper createEmergencyFundGoalFieldMapper = new CreateEmergencyFundGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader positioned inside createEmergencyFundGoal to the callback,
        // and that nested mapper reads fields relative to it.
        final CreateEmergencyFundGoal createEmergencyFundGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateEmergencyFundGoal>() {
          @Override
          public CreateEmergencyFundGoal read(ResponseReader reader) {
            return createEmergencyFundGoalFieldMapper.map(reader);
          }
        });
        return new Data(createEmergencyFundGoal);
      }
    }
  }

  /**
   * Holds the goal returned by the mutation. Ten fields are required and checked in the
   * constructor; the rest are nullable and stored as given.
   */
  public static class CreateEmergencyFundGoal {
    /**
     * Positions 0 to 19 are referenced by number in both the marshaller and the Mapper, so
     * inserting or reordering an entry means updating both. The fourth argument is the optional
     * flag, and it matches the NotNull or Nullable annotation on the corresponding field.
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

    @NotNull
    final Long id;

    @NotNull
    final GoalType primaryGoalType;

    @NotNull
    final GoalType goalType;

    @NotNull
    final UserGoalStatus status;

    /**
     * The response declares this field as CustomType.BIGDECIMAL, but it is held here as a Double.
     * The Mapper's cast therefore needs the adapter for that type to produce a Double.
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
     * This is declared as CustomType.DATETIME but held as a Long, so the DATETIME adapter must
     * produce a Long for the Mapper's cast to succeed.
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
     * This may be null when the server omits the list. Elements are the concrete provider classes
     * chosen by LinkedProvider.Mapper.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required fields are checked in parameter order, so the first missing one determines the
     * exception message. For example, a null goalType with a null status reports "goalType ==
     * null".
     */
    public CreateEmergencyFundGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status,
        @Nullable Double currentValue, @NotNull Double contributionValue, @Nullable Double currentContributionValue,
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
      // Nullable fields are stored without any check. equals and hashCode handle null for exactly
      // these fields.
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

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public Long id() {
      return this.id;
    }

    @NotNull
    public GoalType primaryGoalType() {
      return this.primaryGoalType;
    }

    @NotNull
    public GoalType goalType() {
      return this.goalType;
    }

    @NotNull
    public UserGoalStatus status() {
      return this.status;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

    @NotNull
    public Double contributionValue() {
      return this.contributionValue;
    }

    @Nullable
    public Double currentContributionValue() {
      return this.currentContributionValue;
    }

    @Nullable
    public Double expectedValue() {
      return this.expectedValue;
    }

    @NotNull
    public Long creationTime() {
      return this.creationTime;
    }

    @NotNull
    public Long targetDate() {
      return this.targetDate;
    }

    @Nullable
    public Long projectedDate() {
      return this.projectedDate;
    }

    @Nullable
    public Long completionDate() {
      return this.completionDate;
    }

    @NotNull
    public Double targetValue() {
      return this.targetValue;
    }

    @Nullable
    public Boolean completed() {
      return this.completed;
    }

    @Nullable
    public Boolean isProviderLinked() {
      return this.isProviderLinked;
    }

    @Nullable
    public List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    @Nullable
    public String progressText() {
      return this.progressText;
    }

    @Nullable
    public Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Writes all twenty fields in $responseFields order. Enum fields go out through rawValue(),
     * which is safe to call because the constructor guarantees those fields are non-null.
     */
    @SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // The raw string is written instead of the enum object, so reading it back goes through
          // GoalType.safeValueOf in the Mapper.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // Nullable custom values are passed through as they are. The same CustomTypeField cast
          // as in the Mapper selects the adapter for the value.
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
          // The list writer casts each element to LinkedProvider and delegates to its marshaller.
          // A savings or debt provider thus writes its ten fields, and a base provider writes
          // five.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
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
      // This covers all twenty fields, with nulls printed as "null". For a populated goal with
      // providers, the text also includes each provider's own toString.
      if ($toString == null) {
        $toString = "CreateEmergencyFundGoal{"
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
      if (o instanceof CreateEmergencyFundGoal) {
        CreateEmergencyFundGoal that = (CreateEmergencyFundGoal) o;
        // Required fields compare directly. Each nullable field counts as equal only when both
        // sides are null or both are non-null and equals() holds. linkedProviders compares by list
        // equality, so element order matters.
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
      // There are twenty rounds of multiply-then-xor in field order. Overflow wraps silently in
      // int arithmetic, which is fine for hashing, and the field order must stay consistent with
      // equals.
      if (!$hashCodeMemoized) {
        int h = 1;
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
        // A null nullable field contributes 0 to the xor, so a null field and a field whose hash
        // is 0 give the same result.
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
        h ^= (completed == null) ? 0 : completed.hashCode();
        h *= 1000003;
        h ^= (isProviderLinked == null) ? 0 : isProviderLinked.hashCode();
        h *= 1000003;
        h ^= (linkedProviders == null) ? 0 : linkedProviders.hashCode();
        h *= 1000003;
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one goal object from the response and constructs a CreateEmergencyFundGoal from it.
     * Any required field that comes back null makes the constructor throw, so the whole parse
     * fails.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateEmergencyFundGoal> {
      /**
       * Created once per goal Mapper and reused for each element of linkedProviders.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public CreateEmergencyFundGoal map(ResponseReader reader) {
        // Fields are read in the same index order as $responseFields. Each local variable then
        // goes into the constructor in that parameter order.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // The cast requires the adapter registered for CustomType.LONG to return a Long.
        final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalType = reader.readString($responseFields[3]);
        final GoalType primaryGoalType1;
        // The enum is converted only when the string is present. A null stays null and is then
        // rejected by the constructor, because primaryGoalType is required.
        if (primaryGoalType != null) {
          primaryGoalType1 = GoalType.safeValueOf(primaryGoalType);
        } else {
          primaryGoalType1 = null;
        }
        final String goalType = reader.readString($responseFields[4]);
        final GoalType goalType1;
        if (goalType != null) {
          goalType1 = GoalType.safeValueOf(goalType);
        } else {
          goalType1 = null;
        }
        final String status = reader.readString($responseFields[5]);
        final UserGoalStatus status1;
        if (status != null) {
          status1 = UserGoalStatus.safeValueOf(status);
        } else {
          status1 = null;
        }
        // These casts require the BIGDECIMAL adapter to yield Double values. For the required
        // contributionValue and targetValue, a null read passes the cast but fails in the
        // constructor.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // Each list item is read as an object and dispatched through LinkedProvider.Mapper. For
        // example, an item typed DebtAccountProvider comes back as an AsDebtAccountProvider within
        // the same list.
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
        // The three enum locals with a trailing 1 are passed here, not the raw strings read above
        // them.
        return new CreateEmergencyFundGoal(__typename, name, id, primaryGoalType1, goalType1, status1,
            currentValue, contributionValue, currentContributionValue, expectedValue, creationTime,
            targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked,
            linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * This is the fallback representation for providers that match neither inline fragment. It
   * carries only the five fields shared by every provider.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Index positions 0 to 4 are used by both the marshaller and the Mapper. All five entries are
     * non-optional.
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
     * All five fields are required. The first null in parameter order throws with its field name.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    @Override
    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Override
    @NotNull
    public String id() {
      return this.id;
    }

    @Override
    @NotNull
    public String name() {
      return this.name;
    }

    @Override
    @NotNull
    public String type() {
      return this.type;
    }

    @Override
    @NotNull
    public ProviderType providerType() {
      return this.providerType;
    }

    /**
     * Writes the five common fields, with providerType converted through rawValue().
     */
    @SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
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
      // The instanceof check is on AsBaseProvider specifically. A base provider therefore never
      // equals a savings or debt provider, even when their five shared fields match.
      if (o instanceof AsBaseProvider) {
        AsBaseProvider that = (AsBaseProvider) o;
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
      // This applies the same multiply-then-xor scheme as the other classes, over five required
      // fields, so none of them needs a null branch.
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
     * Reached from LinkedProvider.Mapper when neither inline fragment matched the object's
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        // A missing providerType stays null here, and the constructor then rejects it because the
        // field is required.
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        // Any null among the five values makes this constructor throw, which aborts the parse of
        // the whole list.
        return new AsBaseProvider(__typename, id, name, type, providerType1);
      }
    }
  }

  /**
   * Built when the provider's __typename is SavingsAccountProvider. It adds five fields from the
   * matching inline fragment to the five common ones.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Entries 0 to 4 repeat the common fields, and 5 to 9 come from the fragment. Only
     * accountNumberLast4 and currentValue are optional.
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

    /**
     * This is the optional string from the fragment, printed, compared and hashed with null
     * handling.
     */
    @Nullable
    final String accountNumberLast4;

    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Eight of the ten arguments are null-checked in order. accountNumberLast4 and currentValue
     * are stored as given.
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

    @Override
    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Override
    @NotNull
    public String id() {
      return this.id;
    }

    @Override
    @NotNull
    public String name() {
      return this.name;
    }

    @Override
    @NotNull
    public String type() {
      return this.type;
    }

    @Override
    @NotNull
    public ProviderType providerType() {
      return this.providerType;
    }

    /**
     * This and the accessors after it are not part of LinkedProvider, so a caller must cast an
     * element to this class to reach them.
     */
    @NotNull
    public String providerId() {
      return this.providerId;
    }

    @NotNull
    public AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    @NotNull
    public String fiName() {
      return this.fiName;
    }

    @Nullable
    public String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

    /**
     * Writes all ten fields in index order. Both enums go through rawValue(), and the optional
     * string and custom value pass through even when null.
     */
    @SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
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
      // Only another AsSavingsAccountProvider can be equal, so a debt provider with identical
      // field values compares unequal.
      if (o instanceof AsSavingsAccountProvider) {
        AsSavingsAccountProvider that = (AsSavingsAccountProvider) o;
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
      // Ten rounds of multiply-then-xor. The last two fields add 0 when they are null.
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
     * Reads all ten fields. Both enum strings are converted only when present, and a null for
     * either one is then rejected by the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        // This is converted through AccountProviderSourceType.safeValueOf and not through the
        // ProviderType conversion used just above.
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType1;
        if (sourceType != null) {
          sourceType1 = AccountProviderSourceType.safeValueOf(sourceType);
        } else {
          sourceType1 = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The converted enums providerType1 and sourceType1 are passed here, not the raw strings.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType1, providerId,
            sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Built when __typename is DebtAccountProvider. It has the same ten-field shape as the savings
   * class, but it is a distinct type for instanceof checks and equality.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * This table mirrors the savings class entry for entry. Indices 0 to 9 must stay aligned with
     * this class's own marshaller and Mapper.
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

    @Nullable
    final Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * accountNumberLast4 and currentValue may be null. Every other argument is checked in
     * parameter order, and a null among them throws.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId,
        @NotNull AccountProviderSourceType sourceType, @NotNull String fiName,
        @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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

    @Override
    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Override
    @NotNull
    public String id() {
      return this.id;
    }

    @Override
    @NotNull
    public String name() {
      return this.name;
    }

    @Override
    @NotNull
    public String type() {
      return this.type;
    }

    @Override
    @NotNull
    public ProviderType providerType() {
      return this.providerType;
    }

    @NotNull
    public String providerId() {
      return this.providerId;
    }

    @NotNull
    public AccountProviderSourceType sourceType() {
      return this.sourceType;
    }

    @NotNull
    public String fiName() {
      return this.fiName;
    }

    @Nullable
    public String accountNumberLast4() {
      return this.accountNumberLast4;
    }

    @Nullable
    public Double currentValue() {
      return this.currentValue;
    }

    /**
     * Writes the ten fields in $responseFields order, converting providerType and sourceType with
     * rawValue().
     */
    @SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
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
      // The instanceof check restricts equality to AsDebtAccountProvider instances.
      if (o instanceof AsDebtAccountProvider) {
        AsDebtAccountProvider that = (AsDebtAccountProvider) o;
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
      // Same ten-field hash as the savings class. Equal field values in the two classes therefore
      // hash alike, while equals keeps them apart.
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
     * Reached from the second readConditional branch of LinkedProvider.Mapper. Its reading and
     * conversion steps match the savings mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final ProviderType providerType1;
        if (providerType != null) {
          providerType1 = ProviderType.safeValueOf(providerType);
        } else {
          providerType1 = null;
        }
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType1;
        if (sourceType != null) {
          sourceType1 = AccountProviderSourceType.safeValueOf(sourceType);
        } else {
          sourceType1 = null;
        }
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // A null required field, such as fiName, throws here and aborts mapping of the whole
        // response.
        return new AsDebtAccountProvider(__typename, id, name, type, providerType1, providerId,
            sourceType1, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Holds the mutation's single variable. It exposes the variable both as a name-to-value map and
   * as a marshaller that writes it into the request.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final EmergencyFundGoalInput emergencyFundGoalInput;

    /**
     * LinkedHashMap keeps insertion order, which with a single entry is trivially stable. The
     * field is transient, so the map is not serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * No null check happens here; both the mutation constructor and Builder.build() check before
     * calling this. The key matches the variable name in QUERY_DOCUMENT and in Data's argument
     * map.
     */
    Variables(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
      this.emergencyFundGoalInput = emergencyFundGoalInput;
      this.valueMap.put("emergencyFundGoalInput", emergencyFundGoalInput);
    }

    @NotNull
    public EmergencyFundGoalInput emergencyFundGoalInput() {
      return emergencyFundGoalInput;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables. The input object itself
     * is handed out as it is.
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
          // The object is written under the same variable name, and the input's own marshaller
          // supplies its fields. An IOException from the writer propagates to the caller.
          writer.writeObject("emergencyFundGoalInput", emergencyFundGoalInput.marshaller());
        }
      };
    }
  }
}

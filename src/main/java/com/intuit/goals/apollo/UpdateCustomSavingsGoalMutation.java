/*
 * Defines one GraphQL mutation that sends a single CustomSavingsGoalInput variable and turns the
 * returned savings goal into immutable value objects. A caller builds the mutation directly or
 * through Builder. Variables holds the input and marshals it, while the library sends
 * QUERY_DOCUMENT and reads the reply through responseFieldMapper(). Reading runs top-down:
 * Data.Mapper delegates to UpdateCustomSavingsGoal.Mapper, which hands each linked provider to
 * LinkedProvider.Mapper, where the __typename picks a savings, debt or base variant; the
 * contribution history goes to HistoricalContribution.Mapper and then Contribution.Mapper. Every
 * value class also has a marshaller that writes its fields back out with the same $responseFields
 * array its mapper reads from, so array positions, mapper reads and marshaller writes must stay
 * aligned. The value classes lazily cache their toString and hashCode results.
 */
package com.intuit.goals.apollo;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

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
import com.intuit.goals.apollo.type.AccountProviderSourceType;
import com.intuit.goals.apollo.type.CustomSavingsGoalInput;
import com.intuit.goals.apollo.type.CustomType;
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
 * Uses Data as both the raw and the wrapped result type, so wrapData has nothing to convert. The
 * only per-instance state is the Variables object, which is final.
 */
public final class UpdateCustomSavingsGoalMutation implements Mutation<UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Data, UpdateCustomSavingsGoalMutation.Variables> {
  /**
   * Fixed operation identifier, handed out unchanged by operationId(). It is a separate constant
   * from QUERY_DOCUMENT, so editing the document text does not alter this value.
   */
  public static final String OPERATION_ID = "3fe8f8ddda3dc245e48b7f3ab2ff52581e790ec623a9f8866556e12030b2e49d";

  /**
   * Selection sent to the server. Every field named here has a matching ResponseField in the
   * $responseFields array of the class that reads it, so adding or removing a selection means
   * editing that array, its mapper and its marshaller together. projectedDate is selected twice;
   * GraphQL merges identical selections into one response key, which is why
   * UpdateCustomSavingsGoal lists it once. The two inline fragments select the same five extra
   * provider fields, which matches the identical layouts of AsSavingsAccountProvider and
   * AsDebtAccountProvider.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateCustomSavingsGoal($customSavingsGoalInput: CustomSavingsGoalInput!) {\n"
      + "  updateCustomSavingsGoal(customSavingsGoalInput: $customSavingsGoalInput) {\n"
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
      + "    historicalContribution(first: 12, offset: 0) {\n"
      + "      __typename\n"
      + "      contributions {\n"
      + "        __typename\n"
      + "        actualContribution\n"
      + "        contributionDate\n"
      + "      }\n"
      + "    }\n"
      + "    progressText\n"
      + "    projectedDate\n"
      + "    progressPercent\n"
      + "  }\n"
      + "}";

  /**
   * Single shared anonymous instance returned by name(). Its value is the operation name that
   * follows the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateCustomSavingsGoal";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so every call to variables() returns the
   * same object.
   */
  private final UpdateCustomSavingsGoalMutation.Variables variables;

  /**
   * The input is checked here because the Variables constructor stores it without a null check. A
   * null input therefore fails before any Variables object exists.
   */
  public UpdateCustomSavingsGoalMutation(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
    checkNotNull(customSavingsGoalInput, "customSavingsGoalInput == null");
    variables = new UpdateCustomSavingsGoalMutation.Variables(customSavingsGoalInput);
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
  public UpdateCustomSavingsGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Creates a fresh Data.Mapper on each call, and that mapper builds its own nested mappers, so no
   * mapper state is shared between responses.
   */
  @Override
  public ResponseFieldMapper<UpdateCustomSavingsGoalMutation.Data> responseFieldMapper() {
    return new UpdateCustomSavingsGoalMutation.Data.Mapper();
  }

  /**
   * Identity conversion, because the raw and the wrapped data types are both Data.
   */
  @Override
  public UpdateCustomSavingsGoalMutation.Data wrapData(UpdateCustomSavingsGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for the fluent alternative to the public constructor. The returned builder starts
   * with no input set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable holder that collects the input before build(). Its only field stays null until
   * customSavingsGoalInput(...) is called.
   */
  public static final class Builder {
    private @NotNull CustomSavingsGoalInput customSavingsGoalInput;

    Builder() {
    }

    /**
     * Stores the value without checking it and returns this for chaining. A null is accepted here
     * and only rejected in build(), and calling this twice keeps the last value.
     */
    public Builder customSavingsGoalInput(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
      this.customSavingsGoalInput = customSavingsGoalInput;
      return this;
    }

    /**
     * Rejects a missing input with the same message the mutation constructor uses, then delegates
     * to that constructor, which repeats the check.
     */
    public UpdateCustomSavingsGoalMutation build() {
      checkNotNull(customSavingsGoalInput, "customSavingsGoalInput == null");
      return new UpdateCustomSavingsGoalMutation(customSavingsGoalInput);
    }
  }

  /**
   * Root of the response. It holds the single updateCustomSavingsGoal object, which is required,
   * so a Data instance always carries a goal.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry describes the root field. Its argument map marks the customSavingsGoalInput
     * argument as a Variable named customSavingsGoalInput, so the library takes the argument's
     * value from variables() rather than from a literal. The false flag marks the field as not
     * optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("updateCustomSavingsGoal", "updateCustomSavingsGoal", new UnmodifiableMapBuilder<String, Object>(1)
          .put("customSavingsGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "customSavingsGoalInput")
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final UpdateCustomSavingsGoal updateCustomSavingsGoal;

    /**
     * Lazily built string cache. transient keeps it out of Java serialization, and volatile lets a
     * value written by one thread be seen by others.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written, so a thread that reads true through this volatile flag also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null goal so that every accessor and marshaller call can dereference it.
     */
    public Data(@NotNull UpdateCustomSavingsGoal updateCustomSavingsGoal) {
      this.updateCustomSavingsGoal = checkNotNull(updateCustomSavingsGoal, "updateCustomSavingsGoal == null");
    }

    public @NotNull UpdateCustomSavingsGoal updateCustomSavingsGoal() {
      return this.updateCustomSavingsGoal;
    }

    /**
     * Writes the root field by delegating to the goal's own marshaller. The goal is never null, so
     * no guard is needed here, unlike the nullable nested object in UpdateCustomSavingsGoal.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateCustomSavingsGoal.marshaller());
        }
      };
    }

    /**
     * Builds the string once. Concurrent first calls may each build it, but they all produce the
     * same text because the wrapped goal is final.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateCustomSavingsGoal=" + updateCustomSavingsGoal
        + "}";
      }
      return $toString;
    }

    /**
     * Equality rests only on the wrapped goal, so two Data objects from separate responses are
     * equal when their goals match field by field.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCustomSavingsGoalMutation.Data) {
        UpdateCustomSavingsGoalMutation.Data that = (UpdateCustomSavingsGoalMutation.Data) o;
        return this.updateCustomSavingsGoal.equals(that.updateCustomSavingsGoal);
      }
      return false;
    }

    /**
     * Starts at 1, multiplies by 1000003 and XORs in the goal's hash, with int overflow wrapping.
     * Example: a goal hash of 5 gives 1000003 ^ 5 = 1000006.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateCustomSavingsGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the root field and wraps it in Data. One instance holds one nested goal mapper and
     * reuses it for the root object.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCustomSavingsGoalMutation.Data> {
      final UpdateCustomSavingsGoal.Mapper updateCustomSavingsGoalFieldMapper = new UpdateCustomSavingsGoal.Mapper();

      @Override
      public UpdateCustomSavingsGoalMutation.Data map(ResponseReader reader) {
        // The callback receives a reader scoped to the nested goal object and returns the goal
        // mapped from it.
        final UpdateCustomSavingsGoal updateCustomSavingsGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateCustomSavingsGoal>() {
          @Override
          public UpdateCustomSavingsGoal read(ResponseReader reader) {
            return updateCustomSavingsGoalFieldMapper.map(reader);
          }
        });
        // A null goal from the response fails the constructor's null check instead of producing a
        // Data without a goal.
        return new UpdateCustomSavingsGoalMutation.Data(updateCustomSavingsGoal);
      }
    }
  }

  /**
   * Immutable view of the updated goal. Required fields are checked in the constructor. Optional
   * fields may be null, and equals, hashCode and the marshaller all handle that.
   */
  public static class UpdateCustomSavingsGoal {
    /**
     * Twenty-one entries, indices 0 to 20, in the order the marshaller writes them and the mapper
     * reads them. The boolean after the arguments marks a field as optional: ten entries are
     * false, and they match the ten constructor null checks. Custom-type entries carry the scalar
     * type whose registered adapter converts the raw value. historicalContribution carries the
     * literal arguments first 12 and offset 0, which also appear in QUERY_DOCUMENT, so the two
     * must agree.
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
        ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
          .put("first", 12)
          .put("offset", 0)
        .build(), true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("progressText", "progressText", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String name;

    /**
     * Read through the adapter registered for CustomType.LONG rather than as a plain string.
     */
    @NotNull
    final Long id;

    /**
     * Enum-valued field. The response carries it as a string, which the mapper converts with
     * safeValueOf and the marshaller turns back with rawValue().
     */
    @NotNull
    final GoalType primaryGoalType;

    @NotNull
    final GoalType goalType;

    @NotNull
    final UserGoalStatus status;

    /**
     * Amount fields in this class are read through the adapter registered for
     * CustomType.BIGDECIMAL and held as Double. currentValue may be null.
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
     * Time fields are read through the adapter registered for CustomType.DATETIME and held as
     * Long. creationTime and targetDate are required; projectedDate and completionDate are
     * optional.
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

    /**
     * Optional flags, where null, false and true are three distinct states in equals and hashCode.
     */
    @Nullable
    final Boolean completed;

    @Nullable
    final Boolean isProviderLinked;

    /**
     * Holds whichever LinkedProvider variant the mapper chose for each element. The list is stored
     * by reference, exactly as the constructor received it.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    /**
     * Null when the response omits the object or sends it as null.
     */
    @Nullable
    final HistoricalContribution historicalContribution;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    /**
     * Same caching scheme as in Data: $hashCode is only read after $hashCodeMemoized is true.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Takes all twenty-one values in $responseFields order. The ten required values go through
     * checkNotNull, which fails on null. The eleven optional values are stored unchanged,
     * including the linkedProviders list reference.
     */
    public UpdateCustomSavingsGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
                                   @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status, @Nullable Double currentValue, @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate, @Nullable Long completionDate,
        @NotNull Double targetValue, @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders, @Nullable HistoricalContribution historicalContribution,
        @Nullable String progressText, @Nullable Double progressPercent) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = checkNotNull(name, "name == null");
      this.id = checkNotNull(id, "id == null");
      this.primaryGoalType = checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = checkNotNull(goalType, "goalType == null");
      this.status = checkNotNull(status, "status == null");
      this.currentValue = currentValue;
      this.contributionValue = checkNotNull(contributionValue, "contributionValue == null");
      this.currentContributionValue = currentContributionValue;
      this.expectedValue = expectedValue;
      this.creationTime = checkNotNull(creationTime, "creationTime == null");
      this.targetDate = checkNotNull(targetDate, "targetDate == null");
      this.projectedDate = projectedDate;
      this.completionDate = completionDate;
      this.targetValue = checkNotNull(targetValue, "targetValue == null");
      this.completed = completed;
      this.isProviderLinked = isProviderLinked;
      this.linkedProviders = linkedProviders;
      this.historicalContribution = historicalContribution;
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

    /**
     * Returns the stored list itself. Callers test each element with instanceof to reach
     * fragment-only fields such as providerId.
     */
    public @Nullable List<LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable HistoricalContribution historicalContribution() {
      return this.historicalContribution;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Each call returns a new marshaller that writes the fields by index in array order. The enum
     * fields are dereferenced without a check because the constructor guarantees they are
     * non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // Writes the enum's raw string, the same form the mapper read before converting it.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // Custom values go back out through the same CustomTypeField entries, so the registered
          // adapters encode them.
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
          // Each list element writes itself with its own marshaller, so its variant class decides
          // which provider fields are written: five for AsBaseProvider, ten for the savings and
          // debt variants.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Unchecked cast of the raw list handed back by the writer, which is the
              // linkedProviders list passed in above.
              for (LinkedProvider item : (List<LinkedProvider>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // Guarded because historicalContribution is optional. When the object is missing, null
          // goes to the writer instead of a marshaller.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    /**
     * Cached after the first call. Nested objects and the provider list contribute through their
     * own toString, so their caches fill along the way.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateCustomSavingsGoal{"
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
          + "historicalContribution=" + historicalContribution + ", "
          + "progressText=" + progressText + ", "
          + "progressPercent=" + progressPercent
        + "}";
      }
      return $toString;
    }

    /**
     * Required fields are compared directly. Each optional field uses a null-aware comparison in
     * which two nulls are equal. Double.equals compares bit patterns, so 0.0 and -0.0 differ while
     * two NaN values are equal. The list comparison delegates to each element's equals, which
     * requires matching variant classes.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCustomSavingsGoal) {
        UpdateCustomSavingsGoal that = (UpdateCustomSavingsGoal) o;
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
         && (this.historicalContribution == null ? that.historicalContribution == null : this.historicalContribution.equals(that.historicalContribution))
         && (this.progressText == null ? that.progressText == null : this.progressText.equals(that.progressText))
         && (this.progressPercent == null ? that.progressPercent == null : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    /**
     * Same multiply-then-XOR scheme as Data over all twenty-one fields in declaration order, and a
     * null optional field contributes 0. Field order matters, so reordering the steps changes
     * every hash. Example: at the completed step, TRUE XORs in 1231, FALSE 1237 and null 0.
     */
    @Override
    public int hashCode() {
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
        h ^= (historicalContribution == null) ? 0 : historicalContribution.hashCode();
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
     * Reads the goal object field by field and builds it in one constructor call. One instance
     * keeps one provider mapper and one history mapper and reuses them for every element it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCustomSavingsGoal> {
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

      @Override
      public UpdateCustomSavingsGoal map(ResponseReader reader) {
        // __typename is read and kept like any other required string; at this level it plays no
        // part in choosing a class.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // readCustomType hands the raw value to the adapter registered for the entry's custom
        // type. The cast is needed because only CustomTypeField carries that type.
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Enum-valued fields are read as plain strings and converted after all reads, just before
        // the constructor call.
        final String primaryGoalType = reader.readString($responseFields[3]);
        final String goalType = reader.readString($responseFields[4]);
        final String status = reader.readString($responseFields[5]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        // contributionValue and targetValue are the required amounts. The other amounts read
        // through the same adapter may come back null.
        final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // readBoolean yields a Boolean, so an absent flag stays null rather than becoming false.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // The list reader is called once per element. Each element is read as an object by the
        // shared provider mapper, which picks the variant.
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
        // The optional history object is read through its own mapper, with a reader scoped to that
        // object.
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Converts the three enum strings with safeValueOf only when they are present. A missing
        // one stays null and then fails the constructor's required-field check, as any other
        // missing required value does.
        return new UpdateCustomSavingsGoal(__typename, name, id,
                primaryGoalType != null ? GoalType.safeValueOf(primaryGoalType) : null,
                goalType != null ? GoalType.safeValueOf(goalType) : null,
                status != null ? UserGoalStatus.safeValueOf(status) : null, currentValue, contributionValue,
            currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate,
            targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText,
            progressPercent);
      }
    }
  }

  /**
   * Common shape of every provider variant: the five fields selected outside the inline fragments.
   * The implementing classes are AsSavingsAccountProvider, AsDebtAccountProvider and
   * AsBaseProvider.
   */
  public interface LinkedProvider {
    public @NotNull String __typename();

    public @NotNull String id();

    public @NotNull String name();

    public @NotNull String type();

    public @NotNull ProviderType providerType();

    /**
     * Lets the goal's marshaller write an element without knowing its variant.
     */
    public ResponseFieldMarshaller marshaller();

    /**
     * Chooses the variant class for one provider object by testing its __typename against each
     * inline fragment in turn. The three variant mappers are created once per instance and reused.
     */
    public final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      public Mapper() {
      }

      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(final ResponseReader reader) {
        // Tries the savings fragment first. The callback is used when __typename is in the given
        // list; otherwise readConditional yields null, which the checks below rely on.
        LinkedProvider linkedProvider = reader.readConditional(
            ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")),
            new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
              @Override
              public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
                return asSavingsAccountProviderFieldMapper.map(reader);
              }
            });
        // A match ends the search, so the debt test below never runs for a savings provider.
        if (linkedProvider  != null) {
          return linkedProvider ;
        }
        // Second test, reached only when __typename is not SavingsAccountProvider.
        linkedProvider = reader.readConditional(
            ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")),
            new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
              @Override
              public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
                return asDebtAccountProviderFieldMapper.map(reader);
              }
            });
        // Example: a __typename of DebtAccountProvider gives null above and a match here, so an
        // AsDebtAccountProvider is returned.
        if (linkedProvider  != null) {
          return linkedProvider ;
        }
        // Any other __typename falls through to the base variant, which reads only the five common
        // fields.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Wrapper for the contribution history selected with first 12 and offset 0. It holds a required
   * list of Contribution objects.
   */
  public static class HistoricalContribution {
    /**
     * Two required entries; index 1 is the list, which is read and written element by element.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values must be non-null, but an empty list is accepted.
     */
    public HistoricalContribution(@NotNull String __typename, @NotNull List<Contribution> contributions) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.contributions = checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Contribution> contributions() {
      return this.contributions;
    }

    /**
     * Writes __typename, then the list, with each element written through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Contribution item : (List<Contribution>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "HistoricalContribution{"
          + "__typename=" + __typename + ", "
          + "contributions=" + contributions
        + "}";
      }
      return $toString;
    }

    /**
     * Two histories are equal when their typenames match and their element lists match in order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof HistoricalContribution) {
        HistoricalContribution that = (HistoricalContribution) o;
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
      }
      return false;
    }

    /**
     * Folds __typename and then the list, whose hash comes from List.hashCode over its elements in
     * order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= contributions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps the history object, reusing the single contribution mapper for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as an object and mapped to a Contribution, so the list order
        // follows the response.
        final List<Contribution> contributions = reader.readList($responseFields[1], new ResponseReader.ListReader<Contribution>() {
          @Override
          public Contribution read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Contribution>() {
              @Override
              public Contribution read(ResponseReader reader) {
                return contributionFieldMapper.map(reader);
              }
            });
          }
        });
        // A missing list or typename fails the constructor's null check.
        return new HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * One dated contribution amount. All three values are required.
   */
  public static class Contribution {
    /**
     * Three required entries: the amount uses the BIGDECIMAL adapter and the date uses the
     * DATETIME adapter.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Double actualContribution;

    @NotNull
    final Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for every argument, so the accessors never return null.
     */
    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.actualContribution = checkNotNull(actualContribution, "actualContribution == null");
      this.contributionDate = checkNotNull(contributionDate, "contributionDate == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Double actualContribution() {
      return this.actualContribution;
    }

    public @NotNull Long contributionDate() {
      return this.contributionDate;
    }

    /**
     * Writes in array order with the same entries the mapper reads, so values go through the same
     * adapters in both directions.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], actualContribution);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], contributionDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Contribution{"
          + "__typename=" + __typename + ", "
          + "actualContribution=" + actualContribution + ", "
          + "contributionDate=" + contributionDate
        + "}";
      }
      return $toString;
    }

    /**
     * Compares all three required fields without null handling, which the constructor makes
     * unnecessary.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Contribution) {
        Contribution that = (Contribution) o;
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
      }
      return false;
    }

    /**
     * With field hashes a, b and c, h becomes 1000003 ^ a, then h * 1000003 ^ b, then h * 1000003
     * ^ c, in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= actualContribution.hashCode();
        h *= 1000003;
        h ^= contributionDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper that reads the three fields and builds the value. A missing field fails the
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Contribution> {
      @Override
      public Contribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double actualContribution = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }

  /**
   * Variant for providers whose __typename is DebtAccountProvider. It holds the five common fields
   * plus the five selected in the debt inline fragment.
   */
  static public class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Ten entries: the five common fields, then providerId, sourceType, fiName, accountNumberLast4
     * and currentValue. Only the last two are optional.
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

    /**
     * providerType and sourceType arrive as strings. The mapper converts them with safeValueOf,
     * and the marshaller turns them back with rawValue().
     */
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
     * The eight required values are null-checked in order, so the first missing one is named in
     * the failure message.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId, @NotNull AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
      this.providerId = checkNotNull(providerId, "providerId == null");
      this.sourceType = checkNotNull(sourceType, "sourceType == null");
      this.fiName = checkNotNull(fiName, "fiName == null");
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
     * Writes all ten entries by index. The two enums are written through rawValue(), which is
     * always callable because the constructor rejects null for both.
     */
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
          // The optional string is passed on even when it is null.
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

    /**
     * The instanceof test on this concrete class means a debt provider never equals a savings or
     * base provider, even when the common fields are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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
                && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
                && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    /**
     * Folds the ten fields in declaration order with 1000003 as the multiplier. The two optional
     * fields contribute 0 when null.
     */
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
     * Reads the ten entries in order and converts the two enum strings only when present. A null
     * then fails the constructor check.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null, providerId, sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Variant chosen when __typename is SavingsAccountProvider. Its fields, checks and encoding are
   * laid out exactly as in AsDebtAccountProvider, so a change to either fragment's selection needs
   * the matching change in that fragment's class.
   */
  static public class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Same ten entries and optional flags as the debt variant. The array, the marshaller writes
     * and the mapper reads share these indices.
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
     * Null-checks the eight required values; accountNumberLast4 and currentValue may be null.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType, @NotNull String providerId, @NotNull AccountProviderSourceType sourceType, @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
      this.providerId = checkNotNull(providerId, "providerId == null");
      this.sourceType = checkNotNull(sourceType, "sourceType == null");
      this.fiName = checkNotNull(fiName, "fiName == null");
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
     * Writes the ten fields by index, with the enums written through rawValue().
     */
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

    /**
     * Equal only to another savings provider whose ten fields match, using null-aware checks for
     * the two optional fields.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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
                && (this.accountNumberLast4 == null ? that.accountNumberLast4 == null : this.accountNumberLast4.equals(that.accountNumberLast4))
                && (this.currentValue == null ? that.currentValue == null : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    /**
     * Same ten-step fold as the debt variant. Objects of the two classes with equal fields hash
     * alike, but equals still tells them apart by class.
     */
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
     * Reads the ten entries and builds the savings variant. LinkedProvider.Mapper calls it only
     * after __typename has matched SavingsAccountProvider.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        final String providerId = reader.readString($responseFields[5]);
        final String sourceType = reader.readString($responseFields[6]);
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The two enum strings are converted only when present, so a missing one reaches the
        // constructor as null and is rejected there.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null, providerId, sourceType != null ? AccountProviderSourceType.safeValueOf(sourceType) : null, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback variant for any __typename other than the two fragment types. It holds just the five
   * common fields, all of them required.
   */
  static public class AsBaseProvider implements LinkedProvider {
    /**
     * Five required entries, the same as the first five in the two account variants.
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
     * Every argument is required, including the converted providerType.
     */
    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.type = checkNotNull(type, "type == null");
      this.providerType = checkNotNull(providerType, "providerType == null");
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

    public @NotNull ProviderType providerType() {
      return this.providerType;
    }

    /**
     * Writes the five fields by index, with providerType written through rawValue().
     */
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

    /**
     * Field-by-field comparison with no null handling, which the constructor makes unnecessary.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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

    /**
     * Five-step fold with multiplier 1000003, in declaration order.
     */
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five common fields. A missing providerType string becomes null and fails the
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerType = reader.readString($responseFields[4]);
        return new AsBaseProvider(__typename, id, name, type, providerType != null ? ProviderType.safeValueOf(providerType) : null);
      }
    }
  }

  /**
   * Variables for the single operation argument. valueMap() exposes it by name, and marshaller()
   * writes it as the request's input object.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map, filled once in the constructor. transient keeps it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap();

    private final @NotNull CustomSavingsGoalInput customSavingsGoalInput;

    /**
     * Package-private and unchecked; the mutation constructor null-checks the input before calling
     * it.
     */
    Variables(@NotNull CustomSavingsGoalInput customSavingsGoalInput) {
      this.customSavingsGoalInput = customSavingsGoalInput;
      valueMap.put("customSavingsGoalInput", customSavingsGoalInput);
    }

    public @NotNull CustomSavingsGoalInput customSavingsGoalInput() {
      return this.customSavingsGoalInput;
    }

    /**
     * Returns an unmodifiable view, so callers cannot change the variables the mutation sends.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input under the same name as the query variable, and the input object's own
     * marshaller writes its fields.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("customSavingsGoalInput", customSavingsGoalInput.marshaller());
        }
      };
    }
  }
}

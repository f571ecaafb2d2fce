/*
 * Describes one GraphQL mutation that sends an EmergencyFundGoalInput and reads back the updated
 * goal, with its recent contributions and linked providers, as immutable value objects. A caller
 * creates the operation from the input directly or through Builder, and Variables holds that input
 * and writes it out under the name emergencyFundGoalInput. A response is read from the top down:
 * Data.Mapper reads the single root object, and UpdateEmergencyFundGoal.Mapper reads each goal
 * field by its position in $responseFields. Nested objects go to the HistoricalContribution,
 * Contribution and LinkedProvider mappers, and LinkedProvider.Mapper picks a concrete class from
 * __typename. Each value class writes itself back through marshaller() using the same field
 * arrays, and caches its toString and hashCode after first use.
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
 * Data appears twice in the type parameters because the response type and the wrapped type are the
 * same, which is why wrapData can return its argument unchanged. Variables carries the single
 * input object the mutation sends.
 */
public final class UpdateEmergencyFundGoalMutation implements Mutation<UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Data, UpdateEmergencyFundGoalMutation.Variables> {
  /**
   * Returned unchanged by operationId(). Nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the query text does not change this value.
   */
  public static final String OPERATION_ID = "6476507762e48e4341d2bee06cb6ab7d717c5f346578f98da8f4776a2b5fceb9";

  /**
   * Selects the goal fields that UpdateEmergencyFundGoal.$responseFields lists, in the same order.
   * The one exception is projectedDate, which is selected twice here; GraphQL merges identical
   * selections, so the Java side keeps a single projectedDate entry at index 12. The literal
   * arguments first: 12 and offset: 0 are repeated in the historicalContribution entry of that
   * array, and the two must be kept equal. Any field added here also needs an array entry, a
   * constructor parameter, a mapper read and a marshaller write, each at the matching index.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateEmergencyFundGoal($emergencyFundGoalInput: EmergencyFundGoalInput!) {\n"
      + "  updateEmergencyFundGoal(emergencyFundGoalInput: $emergencyFundGoalInput) {\n"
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
      + "    historicalContribution(first: 12, offset: 0) {\n"
      + "      __typename\n"
      + "      contributions {\n"
      + "        __typename\n"
      + "        actualContribution\n"
      + "        contributionDate\n"
      + "      }\n"
      + "    }\n"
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
   * A single shared instance returned by name(). It reports the operation name that also appears
   * after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateEmergencyFundGoal";
    }
  };

  /**
   * Set once in the constructor and returned as-is by variables(). It holds the only input this
   * operation sends.
   */
  private final UpdateEmergencyFundGoalMutation.Variables variables;

  /**
   * The null check runs here, so a missing input fails when the operation is built instead of
   * later when variables are marshalled. Builder.build() reaches this same constructor, so both
   * creation paths apply the check.
   */
  public UpdateEmergencyFundGoalMutation(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
    Utils.checkNotNull(emergencyFundGoalInput, "emergencyFundGoalInput == null");
    variables = new UpdateEmergencyFundGoalMutation.Variables(emergencyFundGoalInput);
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
  public UpdateEmergencyFundGoalMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateEmergencyFundGoalMutation.Data> responseFieldMapper() {
    // Builds a fresh Data.Mapper on each call. That mapper creates its child mappers once as
    // fields, so one call serves the whole response tree.
    return new UpdateEmergencyFundGoalMutation.Data.Mapper();
  }

  /**
   * An alternative to the constructor. The single required input can be set step by step, and it
   * is only checked when build() runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Identity, because the raw response type and the wrapped type are both Data. There is no
   * conversion step between reading a response and handing it to the caller.
   */
  @Override
  public UpdateEmergencyFundGoalMutation.Data wrapData(UpdateEmergencyFundGoalMutation.Data data) {
    return data;
  }

  public static final class Builder {
    private @NotNull EmergencyFundGoalInput emergencyFundGoalInput;

    Builder() {
    }

    /**
     * Stores whatever is passed, including null, and returns the same Builder so calls can be
     * chained. Validation is deferred to build().
     */
    public Builder emergencyFundGoalInput(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
      this.emergencyFundGoalInput = emergencyFundGoalInput;
      return this;
    }

    public UpdateEmergencyFundGoalMutation build() {
      // Throws when emergencyFundGoalInput was never set or was set to null. The constructor then
      // repeats the same check.
      Utils.checkNotNull(emergencyFundGoalInput, "emergencyFundGoalInput == null");
      return new UpdateEmergencyFundGoalMutation(emergencyFundGoalInput);
    }
  }

  /**
   * Keeps the input in two places: as a typed field for the accessor and the marshaller, and as
   * the sole entry of valueMap for callers that want variables by name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull EmergencyFundGoalInput emergencyFundGoalInput;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists entries in the order the
     * constructor put them. Being transient, the map is skipped by Java serialization, unlike the
     * typed field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull EmergencyFundGoalInput emergencyFundGoalInput) {
      this.emergencyFundGoalInput = emergencyFundGoalInput;
      // The key must match the $emergencyFundGoalInput variable in QUERY_DOCUMENT and the
      // variableName in Data.$responseFields. If it is renamed in only one place, the argument no
      // longer lines up with the variable.
      this.valueMap.put("emergencyFundGoalInput", emergencyFundGoalInput);
    }

    public @NotNull EmergencyFundGoalInput emergencyFundGoalInput() {
      return emergencyFundGoalInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers receive a read-only view, so they cannot add or remove entries. The view is backed
      // by valueMap itself; it is not a separate copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under the variable's name and lets the input's own
          // marshaller write its inner fields. This class therefore never needs to know the
          // input's shape.
          writer.writeObject("emergencyFundGoalInput", emergencyFundGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response. It holds exactly one non-null field, the updated goal returned by the
   * mutation.
   */
  public static class Data implements Operation.Data {
    /**
     * The single root field. Its argument map marks emergencyFundGoalInput as kind Variable with
     * variableName emergencyFundGoalInput, so the argument is taken from the operation's variables
     * and is not a literal. The false flag marks the field as non-nullable, which agrees with the
     * null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateEmergencyFundGoal", "updateEmergencyFundGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("emergencyFundGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "emergencyFundGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal updateEmergencyFundGoal;

    /**
     * Caches the result of toString(). Null means the string has not been built yet.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash. It is only meaningful once $hashCodeMemoized is true, because 0 could
     * also be a real hash.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal updateEmergencyFundGoal) {
      // A response that lacks the root object fails here, with the message given, and never
      // produces a Data holding null.
      this.updateEmergencyFundGoal = Utils.checkNotNull(updateEmergencyFundGoal, "updateEmergencyFundGoal == null");
    }

    public @NotNull UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal updateEmergencyFundGoal() {
      return this.updateEmergencyFundGoal;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Index 0 is the only entry in the array. The goal's own marshaller writes every field
          // nested under it.
          writer.writeObject($responseFields[0], updateEmergencyFundGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both see null and both build the string. Since the fields are final, both
      // results are equal, so whichever write lands last is still correct.
      if ($toString == null) {
        $toString = "Data{"
          + "updateEmergencyFundGoal=" + updateEmergencyFundGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // instanceof is false for null, so equals(null) returns false without a separate check.
      // Equality rests entirely on the goal object.
      if (o instanceof UpdateEmergencyFundGoalMutation.Data) {
        UpdateEmergencyFundGoalMutation.Data that = (UpdateEmergencyFundGoalMutation.Data) o;
        return this.updateEmergencyFundGoal.equals(that.updateEmergencyFundGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With one field, the hash is 1 * 1000003 XOR the goal's hash. For example, a goal hash of 5
      // gives 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateEmergencyFundGoal.hashCode();
        // The hash is stored before the volatile flag is set. A thread that reads the flag as true
        // is therefore guaranteed to also see the stored hash, and never a stale 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every map call. This avoids building a new
       * goal mapper each time the root object is read.
       */
      final UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal.Mapper updateEmergencyFundGoalFieldMapper = new UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal.Mapper();

      @Override
      public UpdateEmergencyFundGoalMutation.Data map(ResponseReader reader) {
        // Reads the root field described by $responseFields[0]. The nested reader is handed to the
        // goal mapper, which reads the object's own fields.
        final UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal updateEmergencyFundGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal>() {
          @Override
          public UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal read(ResponseReader reader) {
            return updateEmergencyFundGoalFieldMapper.map(reader);
          }
        });
        return new UpdateEmergencyFundGoalMutation.Data(updateEmergencyFundGoal);
      }
    }
  }

  /**
   * One goal as returned by the mutation. Required fields are enforced non-null at construction,
   * and optional ones may be null.
   */
  public static class UpdateEmergencyFundGoal {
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
      ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
        .put("first", 12)
        .put("offset", 0)
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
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
     * Declared with CustomType.LONG, so it is read and written through the custom-type path and
     * not as a plain string.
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
     * Nullable and read through the BIGDECIMAL custom-type entry at index 6, so a missing value
     * stays null in this field.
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
     * Read through the DATETIME custom-type entry at index 10 and stored as a Long. It is
     * required, so the constructor rejects null.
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

    /**
     * Null when the response carries no historicalContribution object. The field is declared
     * nullable in both the array and the annotation.
     */
    @Nullable
    final UpdateEmergencyFundGoalMutation.HistoricalContribution historicalContribution;

    @Nullable
    final Boolean isProviderLinked;

    /**
     * Each element is one of AsSavingsAccountProvider, AsDebtAccountProvider or AsBaseProvider, as
     * chosen by LinkedProvider.Mapper from the element's __typename.
     */
    @Nullable
    final List<LinkedProvider> linkedProviders;

    @Nullable
    final String progressText;

    @Nullable
    final Double progressPercent;

    /**
     * These three caches work the same way as in Data: toString and hashCode are computed once
     * from the final fields and then reused.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every required parameter goes through Utils.checkNotNull, which fails with a message naming
     * the field. Nullable parameters are stored as given. The mapper passes null for an enum whose
     * string was missing, so a missing required enum value fails here.
     */
    public UpdateEmergencyFundGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id, @NotNull GoalType primaryGoalType,
        @NotNull GoalType goalType, @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable UpdateEmergencyFundGoalMutation.HistoricalContribution historicalContribution,
        @Nullable Boolean isProviderLinked, @Nullable List<LinkedProvider> linkedProviders,
        @Nullable String progressText, @Nullable Double progressPercent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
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
      this.historicalContribution = historicalContribution;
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

    public @Nullable UpdateEmergencyFundGoalMutation.HistoricalContribution historicalContribution() {
      return this.historicalContribution;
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
     * Writes the fields in $responseFields order, using the same indices as the mapper. Enums are
     * written as their raw string through rawValue(); the required ones cannot be null, so the
     * call is safe without a null check.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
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
          // historicalContribution is nullable, so it is null-checked before asking for its
          // marshaller. When it is absent, a null object is written in its place.
          writer.writeObject($responseFields[16], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeBoolean($responseFields[17], isProviderLinked);
          // Each list item is cast to LinkedProvider and writes itself through its own marshaller.
          // A savings or debt provider therefore writes its ten fields, while a base provider
          // writes five.
          writer.writeList($responseFields[18], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
              }
            }
          });
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from the final fields and then reused. A racing rebuild produces an equal
      // string.
      if ($toString == null) {
        $toString = "UpdateEmergencyFundGoal{"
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
          + "historicalContribution=" + historicalContribution + ", "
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
      if (o instanceof UpdateEmergencyFundGoal) {
        UpdateEmergencyFundGoal that = (UpdateEmergencyFundGoal) o;
        // Required fields are compared directly, since the constructor guarantees they are
        // non-null. Nullable fields use a null-aware check, so two nulls count as equal, while a
        // null and a value do not.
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
         && ((this.historicalContribution == null) ? (that.historicalContribution == null) : this.historicalContribution.equals(that.historicalContribution))
         && ((this.isProviderLinked == null) ? (that.isProviderLinked == null) : this.isProviderLinked.equals(that.isProviderLinked))
         && ((this.linkedProviders == null) ? (that.linkedProviders == null) : this.linkedProviders.equals(that.linkedProviders))
         && ((this.progressText == null) ? (that.progressText == null) : this.progressText.equals(that.progressText))
         && ((this.progressPercent == null) ? (that.progressPercent == null) : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For each field in order, h becomes h * 1000003 and is then XORed with the field's hash.
      // The multiplication may overflow and wrap, which is harmless for a hash. A null field
      // contributes 0, so, for example, an absent currentValue leaves h unchanged after its
      // multiply step.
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
        // A null field contributes 0 here. This keeps hashCode consistent with equals, which
        // treats two nulls as equal.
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
        h ^= (historicalContribution == null) ? 0 : historicalContribution.hashCode();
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
     * Builds an UpdateEmergencyFundGoal from a reader. Its child mappers for the nested history
     * and providers are created once per Mapper and reused.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal> {
      final UpdateEmergencyFundGoalMutation.HistoricalContribution.Mapper historicalContributionFieldMapper = new UpdateEmergencyFundGoalMutation.HistoricalContribution.Mapper();

      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal map(ResponseReader reader) {
        // Reads each field by the same index used in the array and in the marshaller, so an index
        // shift here would read the wrong field.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalTypeStr = reader.readString($responseFields[3]);
        // A null string gives a null enum and skips safeValueOf. The constructor then rejects it,
        // because primaryGoalType is required. goalType and status below follow the same pattern.
        final GoalType primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final String goalTypeStr = reader.readString($responseFields[4]);
        final GoalType goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final String statusStr = reader.readString($responseFields[5]);
        final UserGoalStatus status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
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
        // The nested object is passed to historicalContributionFieldMapper, which reads its
        // __typename and contributions list.
        final UpdateEmergencyFundGoalMutation.HistoricalContribution historicalContribution = reader.readObject($responseFields[16], new ResponseReader.ObjectReader<UpdateEmergencyFundGoalMutation.HistoricalContribution>() {
          @Override
          public UpdateEmergencyFundGoalMutation.HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final Boolean isProviderLinked = reader.readBoolean($responseFields[17]);
        // Each list element is read as an object and passed to LinkedProvider.Mapper, which
        // decides from the element's __typename which concrete provider class to build.
        final List<LinkedProvider> linkedProviders = reader.readList($responseFields[18], new ResponseReader.ListReader<LinkedProvider>() {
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
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // The argument order must match the constructor's parameter order. Any missing required
        // value makes this call fail with the null check for that field.
        return new UpdateEmergencyFundGoalMutation.UpdateEmergencyFundGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, historicalContribution, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * The contribution history selected with first 12 and offset 0. It has a required __typename and
   * a required list of Contribution entries.
   */
  public static class HistoricalContribution {
    /**
     * contributions is marked non-nullable (false), matching the null check in the constructor. An
     * empty list is still accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<UpdateEmergencyFundGoalMutation.Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<UpdateEmergencyFundGoalMutation.Contribution> contributions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Rejects a null list but not an empty one. The list is stored by reference as passed.
      this.contributions = Utils.checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<UpdateEmergencyFundGoalMutation.Contribution> contributions() {
      return this.contributions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each item is cast to Contribution and written through its own marshaller, in list
          // order.
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((UpdateEmergencyFundGoalMutation.Contribution) item).marshaller());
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateEmergencyFundGoalMutation.HistoricalContribution) {
        UpdateEmergencyFundGoalMutation.HistoricalContribution that = (UpdateEmergencyFundGoalMutation.HistoricalContribution) o;
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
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
        // The list's hash depends on element order and on each Contribution's hashCode. Two
        // histories with the same entries in a different order usually hash differently, and they
        // are also unequal.
        h ^= contributions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates one Contribution.Mapper and reuses it for every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.HistoricalContribution> {
      final UpdateEmergencyFundGoalMutation.Contribution.Mapper contributionFieldMapper = new UpdateEmergencyFundGoalMutation.Contribution.Mapper();

      @Override
      public UpdateEmergencyFundGoalMutation.HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the list item by item, passing each element object to contributionFieldMapper. The
        // result's order follows the response.
        final List<UpdateEmergencyFundGoalMutation.Contribution> contributions = reader.readList($responseFields[1], new ResponseReader.ListReader<UpdateEmergencyFundGoalMutation.Contribution>() {
          @Override
          public UpdateEmergencyFundGoalMutation.Contribution read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UpdateEmergencyFundGoalMutation.Contribution>() {
              @Override
              public UpdateEmergencyFundGoalMutation.Contribution read(ResponseReader reader) {
                return contributionFieldMapper.map(reader);
              }
            });
          }
        });
        return new UpdateEmergencyFundGoalMutation.HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * One contribution entry with a required amount and a required date, both read through
   * custom-type fields.
   */
  public static class Contribution {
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

    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.actualContribution = Utils.checkNotNull(actualContribution, "actualContribution == null");
      // All three fields are required, so a contribution entry missing its date fails here and is
      // not stored with a null date.
      this.contributionDate = Utils.checkNotNull(contributionDate, "contributionDate == null");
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateEmergencyFundGoalMutation.Contribution) {
        UpdateEmergencyFundGoalMutation.Contribution that = (UpdateEmergencyFundGoalMutation.Contribution) o;
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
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
        h ^= actualContribution.hashCode();
        h *= 1000003;
        h ^= contributionDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no child mappers, because Contribution contains only scalar and custom-type fields.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.Contribution> {
      @Override
      public UpdateEmergencyFundGoalMutation.Contribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double actualContribution = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new UpdateEmergencyFundGoalMutation.Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }

  /**
   * The provider form used when __typename is SavingsAccountProvider. It holds the five common
   * LinkedProvider fields plus the five fields selected by the SavingsAccountProvider fragment in
   * QUERY_DOCUMENT.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * The first five entries are the common provider fields and the last five come from the
     * fragment. Only accountNumberLast4 and currentValue are nullable.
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

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], type);
          // providerType and sourceType are required enums, written as raw strings with no null
          // check, since the constructor rejects null for both.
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
      // The instanceof check means a savings provider never equals a debt provider, even when
      // every field value is identical.
      if (o instanceof UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider) {
        UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider that = (UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider) o;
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
     * Reads the ten fields by index. providerType and sourceType go through safeValueOf only when
     * their string is non-null.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider> {
      @Override
      public UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        // A null sourceType string becomes a null enum, which the constructor then rejects, since
        // sourceType is required.
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new UpdateEmergencyFundGoalMutation.AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The provider form used when __typename is DebtAccountProvider. It has the same ten fields as
   * AsSavingsAccountProvider but is a separate class, so callers can tell the two apart with
   * instanceof.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Same layout as the savings array, since the DebtAccountProvider fragment in QUERY_DOCUMENT
     * selects the same five extra fields.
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
      if (o instanceof UpdateEmergencyFundGoalMutation.AsDebtAccountProvider) {
        UpdateEmergencyFundGoalMutation.AsDebtAccountProvider that = (UpdateEmergencyFundGoalMutation.AsDebtAccountProvider) o;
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
     * Reads the debt provider's fields in the same index order as its marshaller, converting the
     * two enum strings only when present.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.AsDebtAccountProvider> {
      @Override
      public UpdateEmergencyFundGoalMutation.AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new UpdateEmergencyFundGoalMutation.AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The fallback provider form, holding only the five fields every LinkedProvider has.
   * Fragment-only fields such as providerId are not kept.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Only the common selections. This is what is read when neither fragment's type condition
     * matched.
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

    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.providerType = Utils.checkNotNull(providerType, "providerType == null");
    }

    @Override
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
      if (o instanceof UpdateEmergencyFundGoalMutation.AsBaseProvider) {
        UpdateEmergencyFundGoalMutation.AsBaseProvider that = (UpdateEmergencyFundGoalMutation.AsBaseProvider) o;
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
     * Reads just the common fields. A null providerType string ends in a constructor failure,
     * because providerType is required.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyFundGoalMutation.AsBaseProvider> {
      @Override
      public UpdateEmergencyFundGoalMutation.AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new UpdateEmergencyFundGoalMutation.AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }

  /**
   * The shape shared by every element of linkedProviders. Callers needing fragment-only fields
   * such as fiName must check for and cast to a concrete class.
   */
  public interface LinkedProvider {
    @NotNull
    String __typename();

    @NotNull
    String name();

    @NotNull
    String id();

    ResponseFieldMarshaller marshaller();

    @NotNull
    ProviderType providerType();

    @NotNull
    String type();

    /**
     * Chooses the concrete provider class for one list element. The three child mappers are
     * created once and reused across elements.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // Tests the element's __typename against the single type SavingsAccountProvider. The
        // savings mapper runs only on a match.
        AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})),
                new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
                  @Override
                  public AsSavingsAccountProvider read(String conditionalType,
                      ResponseReader reader) {
                    return asSavingsAccountProviderFieldMapper.map(reader);
                  }
                });
        // The first match wins, so checks for the more specific forms must come before the
        // fallback.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Reached only when the savings check gave null. It tests the same __typename against
        // DebtAccountProvider.
        AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})),
                new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
                  @Override
                  public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
                    return asDebtAccountProviderFieldMapper.map(reader);
                  }
                });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Any other __typename, including a type this code does not list, maps to AsBaseProvider
        // with only the common fields, so the mapper always returns an object.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }
}

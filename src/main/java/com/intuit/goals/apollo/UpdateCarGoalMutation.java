/*
 * Defines a single GraphQL mutation that sends one car-goal input object and turns the server's
 * reply into immutable Java value objects. A caller builds the operation with the constructor or
 * Builder; the non-null input is stored once in Variables, which writes it out through the input's
 * own marshaller. On the response side, Data.Mapper reads the root field and hands off to
 * UpdateCarGoal.Mapper, which delegates nested objects to the HistoricalContribution, Contribution
 * and LinkedProvider mappers; LinkedProvider.Mapper picks one of three concrete provider classes
 * by __typename. Each value class keeps a static $responseFields array whose positions its
 * marshaller and Mapper both index, so the order of entries is shared state between reading and
 * writing.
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
import com.intuit.goals.apollo.type.CarGoalInput;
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

public final class UpdateCarGoalMutation implements Mutation<UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Data, UpdateCarGoalMutation.Variables> {
  /**
   * Opaque identifier handed back unchanged by operationId(); nothing in this class derives it or
   * checks it against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "6c28fc64528605e51a2e0fbff047cb5d9101de7a4b116ad39df08af8bb8a9db2";

  /**
   * The selection set here must line up with the $responseFields arrays below: every field
   * selected under updateCarGoal, linkedProviders and historicalContribution has an entry there.
   * projectedDate is selected twice with no arguments or alias, and GraphQL merges identical
   * selections into one response key, so it is read only once, at index 12 of
   * UpdateCarGoal.$responseFields. The literal arguments first: 12 and offset: 0 are repeated in
   * that array's argument map for historicalContribution.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateCarGoal($carGoalInput: CarGoalInput!) {\n"
      + "  updateCarGoal(carGoalInput: $carGoalInput) {\n"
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
   * Anonymous single-method implementation; the returned name matches the operation name written
   * in QUERY_DOCUMENT, and the same instance is handed out by every call to name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateCarGoal";
    }
  };

  /**
   * Set once in the constructor and never reassigned, so each mutation instance carries exactly
   * the input it was created with.
   */
  private final UpdateCarGoalMutation.Variables variables;

  /**
   * Rejects a null input before anything else, so a Variables object never exists without an input
   * and the marshaller in Variables can call carGoalInput.marshaller() without a null check.
   */
  public UpdateCarGoalMutation(@NotNull CarGoalInput carGoalInput) {
    Utils.checkNotNull(carGoalInput, "carGoalInput == null");
    variables = new UpdateCarGoalMutation.Variables(carGoalInput);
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
  public UpdateCarGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; that mapper eagerly creates its child mappers, so
   * the whole mapper tree is rebuilt per call rather than shared across calls.
   */
  @Override
  public ResponseFieldMapper<UpdateCarGoalMutation.Data> responseFieldMapper() {
    return new UpdateCarGoalMutation.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in the Mutation type parameters, so the parsed
   * object is returned as is.
   */
  @Override
  public UpdateCarGoalMutation.Data wrapData(UpdateCarGoalMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor; the input must be set on the returned Builder before build()
   * is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the single input; it is not validated until build(), so a Builder can
   * sit in an incomplete state.
   */
  public static final class Builder {
    private @NotNull CarGoalInput carGoalInput;

    Builder() {
    }

    /**
     * Stores the value without checking it, so passing null here is accepted and only fails later
     * when build() runs.
     */
    public Builder carGoalInput(@NotNull CarGoalInput carGoalInput) {
      this.carGoalInput = carGoalInput;
      return this;
    }

    /**
     * Throws if carGoalInput was never set or was set to null; the constructor it calls then
     * repeats the same check before creating Variables.
     */
    public UpdateCarGoalMutation build() {
      Utils.checkNotNull(carGoalInput, "carGoalInput == null");
      return new UpdateCarGoalMutation(carGoalInput);
    }
  }

  /**
   * Holds the one operation variable in two forms: the typed field for the accessor and the
   * name-keyed map returned by valueMap(); both are filled in the constructor and never changed
   * afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull CarGoalInput carGoalInput;

    /**
     * LinkedHashMap keeps insertion order, and the map is transient, so Java serialization of
     * Variables skips it and leaves it null on a deserialized copy.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private so instances come only from UpdateCarGoalMutation; the map key
     * "carGoalInput" matches the $carGoalInput variable declared in QUERY_DOCUMENT.
     */
    Variables(@NotNull CarGoalInput carGoalInput) {
      this.carGoalInput = carGoalInput;
      this.valueMap.put("carGoalInput", carGoalInput);
    }

    public @NotNull CarGoalInput carGoalInput() {
      return carGoalInput;
    }

    /**
     * Returns a read-only view over the backing map, so callers cannot add or remove variables; a
     * new wrapper object is created on each call.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input under the name "carGoalInput" by delegating to the input's own marshaller,
     * so the layout of the nested fields is decided entirely by CarGoalInput.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("carGoalInput", carGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the parsed response: one required updateCarGoal object, with lazily cached toString
   * and hashCode.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map says the field's carGoalInput argument takes the value of the operation
     * variable named carGoalInput ("kind": "Variable") rather than a literal; the false flag marks
     * the field as non-optional, matching the checkNotNull in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateCarGoal", "updateCarGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("carGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "carGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull UpdateCarGoalMutation.UpdateCarGoal updateCarGoal;

    /**
     * Cached result of toString(); null until the first call, and transient so it is not carried
     * through Java serialization.
     */
    private transient volatile String $toString;

    /**
     * Cached hashCode value, meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Guards $hashCode; two threads racing on the first call may both compute the hash, but they
     * store the same value because updateCarGoal is final.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws when the response field was missing or null, so a Data object always holds a goal and
     * the other methods never check for null.
     */
    public Data(@NotNull UpdateCarGoalMutation.UpdateCarGoal updateCarGoal) {
      this.updateCarGoal = Utils.checkNotNull(updateCarGoal, "updateCarGoal == null");
    }

    public @NotNull UpdateCarGoalMutation.UpdateCarGoal updateCarGoal() {
      return this.updateCarGoal;
    }

    /**
     * Writes the single root field back out through the nested object's marshaller, using the same
     * ResponseField that the Mapper reads with.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateCarGoal.marshaller());
        }
      };
    }

    /**
     * Built once and reused; the cached text embeds updateCarGoal's own toString, which is also
     * cached, so repeated calls do no string work.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateCarGoal=" + updateCarGoal
          + "}";
      }
      return $toString;
    }

    /**
     * Equality depends only on the wrapped goal; any Data subclass instance also passes the
     * instanceof test.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.Data) {
        UpdateCarGoalMutation.Data that = (UpdateCarGoalMutation.Data) o;
        return this.updateCarGoal.equals(that.updateCarGoal);
      }
      return false;
    }

    /**
     * Starts from 1, multiplies by 1000003 and XORs in the goal's hash. Example: if
     * updateCarGoal.hashCode() is 5, h becomes 1000003, then 1000003 ^ 5 = 1000006.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateCarGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for parsing the response; it reads the root object and leaves every nested field
     * to UpdateCarGoal.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every read through this mapper.
       */
      final UpdateCarGoalMutation.UpdateCarGoal.Mapper updateCarGoalFieldMapper = new UpdateCarGoalMutation.UpdateCarGoal.Mapper();

      @Override
      public UpdateCarGoalMutation.Data map(ResponseReader reader) {
        // The object reader callback receives a reader positioned inside updateCarGoal, so the
        // child mapper's field indices refer to UpdateCarGoal.$responseFields.
        final UpdateCarGoalMutation.UpdateCarGoal updateCarGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateCarGoalMutation.UpdateCarGoal>() {
          @Override
          public UpdateCarGoalMutation.UpdateCarGoal read(ResponseReader reader) {
            return updateCarGoalFieldMapper.map(reader);
          }
        });
        // If the reader returned null for the root object, this constructor throws rather than
        // producing a Data with an empty goal.
        return new UpdateCarGoalMutation.Data(updateCarGoal);
      }
    }
  }

  /**
   * Immutable goal object returned by the mutation, with ten required and eleven nullable fields;
   * any change to the query selection has to be mirrored in $responseFields, the fields, the
   * constructor, the marshaller, the Mapper, equals, hashCode and toString.
   */
  public static class UpdateCarGoal {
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

    /**
     * The GraphQL type name as reported by the server; required and part of equals and hashCode.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read from a LONG custom scalar; if the reader yields a value that is not a Long, the
     * assignment in Mapper.map() fails with a ClassCastException.
     */
    final @NotNull Long id;

    /**
     * Enum fields are filled from raw strings in Mapper.map() and written back with rawValue() in
     * marshaller().
     */
    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Nullable, matching the true optional flag at index 6; equals and hashCode handle the null
     * case explicitly.
     */
    final @Nullable Double currentValue;

    /**
     * Required BIGDECIMAL scalar held as a Double, so equals compares it with Double.equals, under
     * which NaN equals NaN and 0.0 differs from -0.0.
     */
    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * DATETIME scalars are held as Long values here; this class neither interprets nor converts
     * them.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Null when the server returned no list; each element is one of the three LinkedProvider
     * implementations chosen by LinkedProvider.Mapper.
     */
    final @Nullable List<UpdateCarGoalMutation.LinkedProvider> linkedProviders;

    /**
     * Null when the optional object is absent; marshaller() checks for this before asking it for a
     * marshaller.
     */
    final @Nullable UpdateCarGoalMutation.HistoricalContribution historicalContribution;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws on the first null among the ten required arguments, checked in parameter order; the
     * eleven nullable arguments, including the list, are stored as passed without copying.
     */
    public UpdateCarGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<UpdateCarGoalMutation.LinkedProvider> linkedProviders,
        @Nullable UpdateCarGoalMutation.HistoricalContribution historicalContribution,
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

    public @Nullable List<UpdateCarGoalMutation.LinkedProvider> linkedProviders() {
      return this.linkedProviders;
    }

    public @Nullable UpdateCarGoalMutation.HistoricalContribution historicalContribution() {
      return this.historicalContribution;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    /**
     * Writes fields in the same index order the Mapper reads them, so a marshalled goal can be
     * read back by UpdateCarGoal.Mapper; enum values go out as their raw strings rather than enum
     * names.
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
          writer.writeBoolean($responseFields[16], isProviderLinked);
          // Each list element is cast to LinkedProvider and written through its own marshaller, so
          // the concrete provider class decides which extra fields appear for that element.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((UpdateCarGoalMutation.LinkedProvider) item).marshaller());
              }
            }
          });
          // The ternary is needed because historicalContribution is optional; calling marshaller()
          // on a null reference would throw, so null is written instead.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    /**
     * Built on the first call and then reused; nested objects and the provider list contribute
     * their own toString text, and null fields print as "null".
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateCarGoal{"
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
     * Required fields are compared directly because the constructor guarantees them non-null; each
     * nullable field counts as equal only when both sides are null or equals() holds. The provider
     * list uses List.equals, so element order matters.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.UpdateCarGoal) {
        UpdateCarGoalMutation.UpdateCarGoal that = (UpdateCarGoalMutation.UpdateCarGoal) o;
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
     * Applies the same multiply-then-XOR step once per field in declaration order, with int
     * overflow wrapping silently; a null field contributes 0. For example, a null completed XORs
     * in 0, while Boolean.FALSE XORs in 1237, so the two give different hashes.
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
     * Reads the 21 fields in index order and builds the goal in one constructor call; a missing
     * required field ends up as null and makes that constructor throw.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.UpdateCarGoal> {
      /**
       * Both child mappers are created once per goal mapper and reused for every list element and
       * nested object it reads.
       */
      final UpdateCarGoalMutation.LinkedProvider.Mapper linkedProviderFieldMapper = new UpdateCarGoalMutation.LinkedProvider.Mapper();

      final UpdateCarGoalMutation.HistoricalContribution.Mapper historicalContributionFieldMapper = new UpdateCarGoalMutation.HistoricalContribution.Mapper();

      @Override
      public UpdateCarGoalMutation.UpdateCarGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String primaryGoalTypeStr = reader.readString($responseFields[3]);
        // safeValueOf runs only on a non-null string; a null string stays null and is rejected by
        // the constructor because primaryGoalType is required.
        final GoalType primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final String goalTypeStr = reader.readString($responseFields[4]);
        final GoalType goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final String statusStr = reader.readString($responseFields[5]);
        // Same null handling as the goal types: a missing status becomes null and the constructor
        // throws.
        final UserGoalStatus status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // readCustomType is generic, so the Double or Long type comes from the assignment target;
        // no conversion happens in this class.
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
        // For each element, the list item reader opens a nested object reader and passes it to
        // LinkedProvider.Mapper, which picks the concrete provider class.
        final List<UpdateCarGoalMutation.LinkedProvider> linkedProviders = reader.readList($responseFields[17], new ResponseReader.ListReader<UpdateCarGoalMutation.LinkedProvider>() {
          @Override
          public UpdateCarGoalMutation.LinkedProvider read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UpdateCarGoalMutation.LinkedProvider>() {
              @Override
              public UpdateCarGoalMutation.LinkedProvider read(ResponseReader reader) {
                return linkedProviderFieldMapper.map(reader);
              }
            });
          }
        });
        // The callback runs only when the reader has an object to read; the result, possibly null,
        // goes straight to the nullable constructor argument.
        final UpdateCarGoalMutation.HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<UpdateCarGoalMutation.HistoricalContribution>() {
          @Override
          public UpdateCarGoalMutation.HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Argument order must match the constructor parameter list exactly, since several adjacent
        // parameters share a type and a swap would still compile.
        return new UpdateCarGoalMutation.UpdateCarGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
      }
    }
  }

  /**
   * Wrapper around the required contributions list fetched with the fixed arguments first: 12 and
   * offset: 0 set in the parent's field definition.
   */
  public static class HistoricalContribution {
    /**
     * Index 0 is the type name and index 1 the list; both entries are marked non-optional,
     * matching the constructor checks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required; an empty list is accepted, but null is not.
     */
    final @NotNull List<UpdateCarGoalMutation.Contribution> contributions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws when either value is null; the list is stored by reference as given.
     */
    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<UpdateCarGoalMutation.Contribution> contributions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.contributions = Utils.checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<UpdateCarGoalMutation.Contribution> contributions() {
      return this.contributions;
    }

    /**
     * Writes the type name and then every contribution through the contribution's own marshaller,
     * in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((UpdateCarGoalMutation.Contribution) item).marshaller());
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
     * Equal only when the type names match and the contribution lists hold equal elements in the
     * same order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.HistoricalContribution) {
        UpdateCarGoalMutation.HistoricalContribution that = (UpdateCarGoalMutation.HistoricalContribution) o;
        return this.__typename.equals(that.__typename)
         && this.contributions.equals(that.contributions);
      }
      return false;
    }

    /**
     * Same multiply-then-XOR scheme as the other classes over the type name and the list;
     * List.hashCode already depends on element order.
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
     * Reads the type name, then delegates each list element to one shared Contribution.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.HistoricalContribution> {
      final UpdateCarGoalMutation.Contribution.Mapper contributionFieldMapper = new UpdateCarGoalMutation.Contribution.Mapper();

      @Override
      public UpdateCarGoalMutation.HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as an object through the shared contributionFieldMapper, so its
        // field indices refer to Contribution.$responseFields.
        final List<UpdateCarGoalMutation.Contribution> contributions = reader.readList($responseFields[1], new ResponseReader.ListReader<UpdateCarGoalMutation.Contribution>() {
          @Override
          public UpdateCarGoalMutation.Contribution read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UpdateCarGoalMutation.Contribution>() {
              @Override
              public UpdateCarGoalMutation.Contribution read(ResponseReader reader) {
                return contributionFieldMapper.map(reader);
              }
            });
          }
        });
        // A null list from the reader makes this constructor throw, because contributions is
        // required.
        return new UpdateCarGoalMutation.HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * One entry from the historical list: an amount and a date, both required.
   */
  public static class Contribution {
    /**
     * Three required entries; the marshaller and Mapper use indices 0 to 2 in this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * BIGDECIMAL scalar held as a Double, compared with Double.equals in equals().
     */
    final @NotNull Double actualContribution;

    final @NotNull Long contributionDate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All three values are required, so a contribution missing its amount or date cannot be
     * constructed.
     */
    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.actualContribution = Utils.checkNotNull(actualContribution, "actualContribution == null");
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

    /**
     * Mirrors the Mapper's read order so that writing then reading yields an equal Contribution.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.Contribution) {
        UpdateCarGoalMutation.Contribution that = (UpdateCarGoalMutation.Contribution) o;
        return this.__typename.equals(that.__typename)
         && this.actualContribution.equals(that.actualContribution)
         && this.contributionDate.equals(that.contributionDate);
      }
      return false;
    }

    /**
     * Three rounds of multiply-then-XOR; starting from h = 1, the first round gives 1000003 before
     * the type name's hash is mixed in.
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
     * Stateless mapper holding no child mappers; it reads the three fields and passes them
     * straight to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.Contribution> {
      @Override
      public UpdateCarGoalMutation.Contribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double actualContribution = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new UpdateCarGoalMutation.Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }

  /**
   * Common view over the three provider shapes in linkedProviders; callers needing providerId,
   * sourceType, fiName or the other fragment fields must check the concrete class.
   */
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    /**
     * Each implementation writes its own field set, so the output shape depends on which class the
     * Mapper chose.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Decides the concrete class for one provider element by its __typename, trying the savings
     * fragment, then the debt fragment, then falling back to the base shape.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.LinkedProvider> {
      final UpdateCarGoalMutation.AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new UpdateCarGoalMutation.AsSavingsAccountProvider.Mapper();

      final UpdateCarGoalMutation.AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new UpdateCarGoalMutation.AsDebtAccountProvider.Mapper();

      final UpdateCarGoalMutation.AsBaseProvider.Mapper asBaseProviderFieldMapper = new UpdateCarGoalMutation.AsBaseProvider.Mapper();

      @Override
      public UpdateCarGoalMutation.LinkedProvider map(ResponseReader reader) {
        // The inline-fragment field lists only "SavingsAccountProvider"; a null result here is
        // treated as no match and reading moves on to the next candidate.
        UpdateCarGoalMutation.AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[] {"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<UpdateCarGoalMutation.AsSavingsAccountProvider>() {
          @Override
          public UpdateCarGoalMutation.AsSavingsAccountProvider read(String conditionalType,
              ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        // Returning at the first match keeps an element from being read twice. Example: a
        // __typename of "DebtAccountProvider" gets null here and is matched by the next step.
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Same conditional pattern, limited to the type name "DebtAccountProvider".
        UpdateCarGoalMutation.AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[] {"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<UpdateCarGoalMutation.AsDebtAccountProvider>() {
          @Override
          public UpdateCarGoalMutation.AsDebtAccountProvider read(String conditionalType,
              ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Reached for any other type name; the result carries only the five shared fields, so
        // extra fields the server sent for such a type are not read.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Provider shape for the savings fragment, with the five shared fields plus five fragment
   * fields, of which accountNumberLast4 and currentValue are optional.
   */
  public static class AsSavingsAccountProvider implements UpdateCarGoalMutation.LinkedProvider {
    /**
     * Positions 0 to 4 are the shared fields and 5 to 9 the fragment fields; marshaller() and
     * Mapper.map() index them in this order.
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

    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    /**
     * Filled from a raw string with safeValueOf in the Mapper and written back as rawValue().
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws on the first null among the eight required arguments; the two optional ones may be
     * null.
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
     * Writes all ten fields in index order, with enums as raw strings and currentValue as a custom
     * scalar.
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
     * The instanceof test uses this concrete class, so a savings provider is never equal to a debt
     * provider, even when every field value matches.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.AsSavingsAccountProvider) {
        UpdateCarGoalMutation.AsSavingsAccountProvider that = (UpdateCarGoalMutation.AsSavingsAccountProvider) o;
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
     * Ten rounds of the multiply-then-XOR step; the two optional fields contribute 0 when null.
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
     * Reads all ten fields in index order; a missing required value ends up null and makes the
     * constructor throw.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.AsSavingsAccountProvider> {
      @Override
      public UpdateCarGoalMutation.AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        // A null raw string skips safeValueOf and leaves providerType null, which the constructor
        // rejects.
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new UpdateCarGoalMutation.AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Provider shape for the debt fragment; its field list, checks and layout match the savings
   * class, and only the class itself tells the two apart.
   */
  public static class AsDebtAccountProvider implements UpdateCarGoalMutation.LinkedProvider {
    /**
     * Same ten positions as the savings provider; marshaller() and Mapper.map() depend on this
     * order.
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

    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws on the first null among the eight required arguments, in parameter order.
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

    /**
     * Field-for-field the same writing order as the savings provider's marshaller.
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
     * Because of the concrete-class instanceof test, equal field values in a savings provider do
     * not make it equal to this one.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.AsDebtAccountProvider) {
        UpdateCarGoalMutation.AsDebtAccountProvider that = (UpdateCarGoalMutation.AsDebtAccountProvider) o;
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
     * Same ten-step hash as the savings provider, so equal field values give equal hashes across
     * the two classes even though equals returns false.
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
     * Called only after the savings conditional read yields null and the debt conditional read
     * produces this object.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.AsDebtAccountProvider> {
      @Override
      public UpdateCarGoalMutation.AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final String sourceTypeStr = reader.readString($responseFields[6]);
        // Same null handling as providerType: a missing raw string stays null and the constructor
        // throws.
        final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new UpdateCarGoalMutation.AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback provider shape for any type name not matched by either fragment; it holds only the
   * five shared fields.
   */
  public static class AsBaseProvider implements UpdateCarGoalMutation.LinkedProvider {
    /**
     * Five entries, all marked non-optional and all checked non-null by the constructor.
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

    final @NotNull ProviderType providerType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws when any of the five shared values is null, so even the fallback shape needs a
     * complete common field set.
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
     * Writes only the five shared fields, so marshalling a fallback provider never produces
     * fragment fields.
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
     * Compared on the five shared fields, and only against other instances of this class.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateCarGoalMutation.AsBaseProvider) {
        UpdateCarGoalMutation.AsBaseProvider that = (UpdateCarGoalMutation.AsBaseProvider) o;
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
     * Used as the last resort by LinkedProvider.Mapper with the reader positioned on the same
     * element the conditional reads already tried.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateCarGoalMutation.AsBaseProvider> {
      @Override
      public UpdateCarGoalMutation.AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final String providerTypeStr = reader.readString($responseFields[4]);
        // A null raw string leaves providerType null and the constructor rejects it; a non-null
        // string is converted with safeValueOf.
        final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new UpdateCarGoalMutation.AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }
}

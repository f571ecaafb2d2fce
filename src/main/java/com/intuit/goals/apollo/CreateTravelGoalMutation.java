/*
 * Defines a GraphQL mutation that sends one TravelGoalInput and decodes the created goal from the
 * response through the Apollo runtime. A caller builds the operation with the constructor or the
 * Builder, either of which wraps the input in Variables. The Operation methods then expose the
 * document text, a fixed identifier, the variables, and a mapper that turns a response into Data.
 * Data.Mapper reads the single createTravelGoal object, CreateTravelGoal.Mapper reads its twenty
 * fields by index from its $responseFields array, and LinkedProvider.Mapper picks a savings, debt
 * or base provider class for each linked provider by its __typename. Every response class can also
 * write itself back out through marshaller() using the same field arrays, and caches its toString
 * and hashCode after the first call.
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
import com.intuit.goals.apollo.type.ProviderType;
import com.intuit.goals.apollo.type.TravelGoalInput;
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
 * Data serves as both the raw and the wrapped result type, so wrapData hands its argument back
 * unchanged. The operation cannot change after construction, because its one instance field,
 * variables, is final and set once.
 */
public final class CreateTravelGoalMutation implements Mutation<CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Data, CreateTravelGoalMutation.Variables> {
  /**
   * Fixed identifier returned by operationId next to QUERY_DOCUMENT. It is only ever returned as a
   * constant string and is never computed from the document at runtime.
   */
  public static final String OPERATION_ID = "7cb42dfb26d5bf136fcb3100aa15ff77883c48c2881b2572dcc2b2c683accb53";

  /**
   * The mutation text. Its selections must stay in step with the $responseFields arrays below,
   * because the mappers read only the fields those arrays name, and they read them by index. Both
   * inline fragments select the same five extra fields, which is why AsSavingsAccountProvider and
   * AsDebtAccountProvider share one layout. The variable name travelGoalInput must match the key
   * that Variables writes and the variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateTravelGoal($travelGoalInput: TravelGoalInput!) {\n"
      + "  createTravelGoal(travelGoalInput: $travelGoalInput) {\n"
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
   * A single shared anonymous OperationName, returned by name(). The string it gives matches the
   * operation name declared at the start of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateTravelGoal";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so variables() returns the same object on
   * every call.
   */
  private final CreateTravelGoalMutation.Variables variables;

  /**
   * Direct construction path. The input is checked before Variables is built, so a null never gets
   * stored there; otherwise it would only fail later, when Variables.marshaller() calls
   * travelGoalInput.marshaller().
   */
  public CreateTravelGoalMutation(@NotNull TravelGoalInput travelGoalInput) {
    Utils.checkNotNull(travelGoalInput, "travelGoalInput == null");
    variables = new CreateTravelGoalMutation.Variables(travelGoalInput);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * No conversion is needed, because the raw and wrapped types are the same Data class.
   */
  @Override
  public CreateTravelGoalMutation.Data wrapData(CreateTravelGoalMutation.Data data) {
    return data;
  }

  @Override
  public CreateTravelGoalMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. Each one holds its own CreateTravelGoal.Mapper,
   * which in turn holds one LinkedProvider.Mapper.
   */
  @Override
  public ResponseFieldMapper<CreateTravelGoalMutation.Data> responseFieldMapper() {
    return new CreateTravelGoalMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor for callers that set the input in a separate step; the
   * resulting operation is identical.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private @NotNull TravelGoalInput travelGoalInput;

    /**
     * Package-private, so code outside this package obtains a Builder only through
     * CreateTravelGoalMutation.builder().
     */
    Builder() {
    }

    /**
     * Stores the value without checking it and returns this for chaining. Calling it twice keeps
     * only the last value.
     */
    public Builder travelGoalInput(@NotNull TravelGoalInput travelGoalInput) {
      this.travelGoalInput = travelGoalInput;
      return this;
    }

    /**
     * Fails here if travelGoalInput was never set or was set to null; the constructor then repeats
     * the same check on the same value.
     */
    public CreateTravelGoalMutation build() {
      Utils.checkNotNull(travelGoalInput, "travelGoalInput == null");
      return new CreateTravelGoalMutation(travelGoalInput);
    }
  }

  /**
   * Holds the one variable in two forms: the typed field for callers, and a name-keyed map for
   * valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull TravelGoalInput travelGoalInput;

    /**
     * A LinkedHashMap keeps insertion order; with a single entry it simply holds travelGoalInput.
     * Being transient, it is skipped by default Java serialisation of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * The outer constructor calls this only after rejecting a null input. On that path both the
     * field and the single map entry hold the same non-null object.
     */
    Variables(@NotNull TravelGoalInput travelGoalInput) {
      this.travelGoalInput = travelGoalInput;
      this.valueMap.put("travelGoalInput", travelGoalInput);
    }

    public @NotNull TravelGoalInput travelGoalInput() {
      return travelGoalInput;
    }

    /**
     * Returns a read-only view over the internal map, not a snapshot. Callers cannot add or remove
     * variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Returns a new marshaller on each call. It writes the input under the key travelGoalInput and
     * delegates to the input's own marshaller, so the field layout of the written object is
     * decided by TravelGoalInput.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("travelGoalInput", travelGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Top-level response object, holding exactly one required field: the created goal.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry that describes the createTravelGoal selection. Its argument map says the
     * travelGoalInput argument comes from the variable of that name rather than from a literal
     * value. The optional flag is false, matching the required createTravelGoal field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createTravelGoal", "createTravelGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("travelGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "travelGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required. The constructor rejects null, so equals, hashCode and marshaller use it without a
     * null check.
     */
    final @NotNull CreateTravelGoal createTravelGoal;

    /**
     * toString result, built on first use. It is volatile so that a value written by one thread is
     * visible to others. Two threads that both read null each build an equal string, so the race
     * only costs repeated work.
     */
    private transient volatile String $toString;

    /**
     * Cached hash value. It is meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Checked before $hashCode is read. It is written after $hashCode, so a thread that reads true
     * through this volatile also sees the stored hash; setting the flag first would let a reader
     * return a stale 0.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull CreateTravelGoal createTravelGoal) {
      this.createTravelGoal = Utils.checkNotNull(createTravelGoal, "createTravelGoal == null");
    }

    public @NotNull CreateTravelGoal createTravelGoal() {
      return this.createTravelGoal;
    }

    /**
     * Writes createTravelGoal as a nested object under field 0, using the goal's own marshaller.
     * This is the reverse of what Mapper.map does.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], createTravelGoal.marshaller());
        }
      };
    }

    /**
     * The text is built once from the nested goal's toString and returned from the cache
     * afterwards. All fields are final, so nothing in this object can make the cached text stale.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createTravelGoal=" + createTravelGoal
          + "}";
      }
      return $toString;
    }

    /**
     * Equality rests only on the nested goal, which in turn compares all twenty of its fields.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.createTravelGoal.equals(that.createTravelGoal);
      }
      return false;
    }

    /**
     * Starts h at 1, multiplies it by 1000003, then xors in the field hash. With one field the
     * result is 1000003 ^ createTravelGoal.hashCode(); for a goal hash of 0 that gives 1000003.
     * Overflow in the multiply wraps around, as Java int arithmetic does.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= createTravelGoal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Its only state is the nested mapper, which is created once and reused for every call to map.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateTravelGoal.Mapper createTravelGoalFieldMapper = new CreateTravelGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads field 0 as an object and passes its contents to the nested mapper. The result goes
        // straight into the Data constructor, which throws if it is null.
        final CreateTravelGoal createTravelGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateTravelGoal>() {
          @Override
          public CreateTravelGoal read(ResponseReader reader) {
            return createTravelGoalFieldMapper.map(reader);
          }
        });
        return new Data(createTravelGoal);
      }
    }
  }

  /**
   * Goal representation
   */
  public static class CreateTravelGoal {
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

    /**
     * Concrete GraphQL type name of this object; required, like every field the constructor
     * checks.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    /**
     * Read through the LONG custom type, then cast to Long in Mapper.
     */
    final @NotNull Long id;

    /**
     * primaryGoalType and goalType share the GoalType enum. Both are decoded from strings in
     * Mapper and written back as rawValue strings.
     */
    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * Nullable amount read through BIGDECIMAL. A missing value stays null, and equals treats it as
     * equal only to another null.
     */
    final @Nullable Double currentValue;

    /**
     * Required amount. Unlike the other BIGDECIMAL amounts in this class except targetValue, null
     * is rejected here.
     */
    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * creationTime and targetDate are required Long values read through DATETIME. projectedDate
     * and completionDate below may be null.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Null when the response has no list. Otherwise it holds one element per provider, and each
     * element's concrete As* class is chosen by its __typename.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    final @Nullable String progressText;

    /**
     * Nullable Double read through BIGDECIMAL, like the other amounts.
     */
    final @Nullable Double progressPercent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks the ten required fields and stores the nullable ones as given. The list is kept as
     * the same object that was passed in, not a copy. When a response lacks a required field,
     * Mapper passes null here, and the check fails with a message that names that field.
     */
    public CreateTravelGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
        @NotNull GoalType primaryGoalType, @NotNull GoalType goalType, @NotNull UserGoalStatus status,
        @Nullable Double currentValue, @NotNull Double contributionValue,
        @Nullable Double currentContributionValue, @Nullable Double expectedValue,
        @NotNull Long creationTime, @NotNull Long targetDate, @Nullable Long projectedDate,
        @Nullable Long completionDate, @NotNull Double targetValue, @Nullable Boolean completed,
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

    /**
     * Returns the stored list itself, not a copy.
     */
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
     * Writes each field back at the index it was read from. Enums go out as their rawValue
     * strings; the required enums cannot be null here because the constructor rejected nulls.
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
          // Each provider writes itself through its own marshaller. Savings and debt items
          // therefore include their five extra fields, while base items write only the common
          // five.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter callback receives a raw List, which is cast back to the element
              // type that was passed in as linkedProviders.
              for (LinkedProvider item : (List<LinkedProvider>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeString($responseFields[18], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[19], progressPercent);
        }
      };
    }

    /**
     * Built once from all twenty fields in declaration order. Each nested provider contributes its
     * own cached toString text.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateTravelGoal{"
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

    /**
     * Compares all twenty fields: required ones directly, and nullable ones with a null-aware test
     * so that two nulls count as equal. Doubles compare through Double.equals, so NaN equals NaN
     * while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateTravelGoal) {
        CreateTravelGoal that = (CreateTravelGoal) o;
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

    /**
     * Folds twenty field hashes in declaration order. Each step multiplies by 1000003, then xors
     * in the next hash, and a null field contributes 0. For two leading fields with hashes 5 and
     * 7, h goes from 1 to 1000003, then to 1000003 ^ 5 = 1000006, then is multiplied again before
     * 7 is xored in. Because of this, moving a field to another position can change the result.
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
        h ^= (progressText == null) ? 0 : progressText.hashCode();
        h *= 1000003;
        h ^= (progressPercent == null) ? 0 : progressPercent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads each field by its index in $responseFields and hands all of them to the constructor,
     * which does every null check. A single LinkedProvider.Mapper is reused for every list
     * element.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateTravelGoal> {
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      @Override
      public CreateTravelGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Enum fields are read as strings first. A null string gives a null enum, which the
        // constructor then rejects because primaryGoalType is required; a non-null string goes
        // through GoalType.safeValueOf.
        final GoalType primaryGoalType;
        String primaryGoalTypeStr = reader.readString($responseFields[3]);
        primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final GoalType goalType;
        String goalTypeStr = reader.readString($responseFields[4]);
        // Same two-step decoding as primaryGoalType, using the same GoalType enum.
        goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final UserGoalStatus status;
        String statusStr = reader.readString($responseFields[5]);
        // Decoded with UserGoalStatus.safeValueOf. A null string leads to a failure in the
        // constructor, because status is required.
        status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // The cast relies on the reader returning a Double for the BIGDECIMAL type. Any other
        // object type here throws ClassCastException.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // DATETIME values must likewise come back as Long objects for these casts to succeed.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // Both booleans are optional, so null from the reader is passed through to the constructor
        // unchanged.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // Each list element is read as an object and handed to LinkedProvider.Mapper, which picks
        // the concrete class for that one element.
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
        // The arguments must stay in the constructor's parameter order. Several neighbours share a
        // type (Double, Long, GoalType), so a swap would still compile.
        return new CreateTravelGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
      }
    }
  }

  /**
   * The five fields that every provider variant has. Callers that need providerId or the other
   * fragment fields must check for AsSavingsAccountProvider or AsDebtAccountProvider.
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
     * Each implementation writes its own full field set, not just the five fields shared through
     * this interface.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete class by trying the savings fragment, then the debt fragment, and falls
     * back to AsBaseProvider when neither applies.
     */
    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      @Override
      public LinkedProvider map(ResponseReader reader) {
        // Matches only when __typename is SavingsAccountProvider, and the code treats a null
        // result as "not this type". For an element whose __typename is DebtAccountProvider, this
        // step gives null and the next one builds an AsDebtAccountProvider.
        LinkedProvider linkedProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (linkedProvider != null) {
          return linkedProvider;
        }
        // Second candidate. It is reached only when the savings fragment gave null.
        linkedProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<LinkedProvider>() {
          @Override
          public LinkedProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (linkedProvider != null) {
          return linkedProvider;
        }
        // Any other __typename is read with only the five common fields. The savings and debt
        // checks select on different type names, so their relative order does not matter, but this
        // fallback must come last because it never returns null.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * Savings account provider type used to deserialize data from response.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Indices 0 to 4 hold the common fields and 5 to 9 the fragment fields. Only
     * accountNumberLast4 and currentValue are optional, and the same index order drives both
     * marshaller and Mapper.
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
     * Decoded with ProviderType.safeValueOf in Mapper and written back as its rawValue.
     */
    final @NotNull ProviderType providerType;

    final @NotNull String providerId;

    /**
     * Decoded from a string with AccountProviderSourceType.safeValueOf. It is required, so a null
     * string makes construction fail.
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    /**
     * Optional string. It may be null and is compared null-aware in equals.
     */
    final @Nullable String accountNumberLast4;

    /**
     * Optional amount read through BIGDECIMAL and cast to Double.
     */
    final @Nullable Double currentValue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks the eight required fields and keeps the two optional ones exactly as given.
     */
    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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
     * providerType and sourceType go out as rawValue strings. The nullable accountNumberLast4 and
     * currentValue are passed to the writer as they are, null included.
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
        // Built once and cached. The class name in the text tells a savings provider apart from a
        // debt provider with the same values.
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
     * Uses instanceof AsSavingsAccountProvider, so a debt provider with identical values is never
     * equal to a savings one, even though both classes share one field layout.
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
         && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
         && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
      }
      return false;
    }

    /**
     * Same multiply-and-xor fold over the ten fields. A savings and a debt provider with equal
     * values get the same hash, which is allowed because equals still tells them apart.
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
     * Reads the ten fields in index order. A null providerType or sourceType string becomes a null
     * enum, which the constructor rejects.
     */
    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // Two-step decoding: read the string, then map it only when it is present.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        // Same pattern for sourceType. A null string skips safeValueOf entirely.
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Debt account provider type used to deserialize data from response.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Same layout and rules as AsSavingsAccountProvider. The two classes differ only in name and
     * in which fragment selects them in LinkedProvider.Mapper.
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
     * Checks the eight required fields and stores the two optional ones unchanged.
     */
    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4, @Nullable Double currentValue) {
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
     * Writes the ten fields in index order, with enums as rawValue strings and the two nullable
     * fields passed through as they are.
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
        // Cached after the first call. The AsDebtAccountProvider prefix is the only thing that
        // separates this text from that of a savings provider with equal values.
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
      // Uses instanceof AsDebtAccountProvider, so it never matches an AsSavingsAccountProvider
      // even when every field value is the same.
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
      // Computed once, with the same fold and null-as-0 rule as the savings class. Equal field
      // values therefore give equal hashes across the two classes.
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
     * Reads the ten fields in index order; the enums are decoded from strings before the
     * constructor checks them.
     */
    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A null string gives a null providerType, which the required-field check in the
        // constructor then rejects.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        // Same null handling as providerType, this time using AccountProviderSourceType.
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Base provider type used to deserialize data from response.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * Only the five fields shared by every provider. This class is used for any __typename that
     * neither fragment matches.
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
     * All five fields are required, so every null from Mapper fails here with a message that names
     * the field.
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
     * Writes only the five common fields, so a provider mapped through this class loses nothing,
     * because it never read more than these.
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
        // Built once and cached. All five fields are required, so the text never contains null.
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
      // Compares all five fields directly, with no null tests needed because the constructor
      // rejected nulls.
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
      // Result equals ((((1*P ^ a)*P ^ b)*P ^ c)*P ^ d)*P ^ e, where P is 1000003 and a to e are
      // the hashes of the five fields in declaration order.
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
     * Reads only the five common fields, even when the response object carries more.
     */
    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A null providerType string becomes a null enum, which the constructor rejects.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }
}

/*
 * Describes one GraphQL mutation for the Apollo client: the document text sent to the server, the
 * single input variable it takes, and how the returned goal is read into immutable Java objects
 * and written back out through a ResponseWriter. A caller builds the mutation around a
 * PayOffCreditCardDebtGoalInput, the client sends QUERY_DOCUMENT with the variables from
 * Variables, and on the response it uses responseFieldMapper, whose Data.Mapper descends into the
 * updated goal, its linked providers and its contribution history. Each response class keeps a
 * static $responseFields table, and both its Mapper and its marshaller address fields by index
 * into that table, so the two must keep the table's order. Linked providers are resolved by
 * __typename into a savings, debt or base variant behind the LinkedProvider interface. The
 * response classes build their toString and hashCode once and cache them in transient volatile
 * fields.
 */
package com.intuit.goals;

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
import com.intuit.goals.type.AccountProviderSourceType;
import com.intuit.goals.type.CustomType;
import com.intuit.goals.type.GoalType;
import com.intuit.goals.type.PayOffCreditCardDebtGoalInput;
import com.intuit.goals.type.ProviderType;
import com.intuit.goals.type.UserGoalStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdatePayOffCreditCardDebtGoalMutation implements Mutation<UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Data, UpdatePayOffCreditCardDebtGoalMutation.Variables> {
  /**
   * Returned unchanged by operationId as this operation's identifier. The value is fixed text;
   * nothing in this class derives it from QUERY_DOCUMENT, so a change to the document is not
   * reflected here, nor the other way round.
   */
  public static final String OPERATION_ID = "ef159d8aba7c826edfa4256816011fd62852f9483a22b3b535f3fae06f9f84ed";

  /**
   * The mutation text sent to the server. It declares one required variable,
   * $payOffCreditCardDebtGoalInput, whose name must match the key that Variables puts into
   * valueMap and writes in its marshaller. The selection set lists the fields that
   * UpdatePayOffCreditCardDebtGoal.$responseFields reads; a field added here is not read unless it
   * is also added to that table, the constructor and the mapper. The two inline fragments select
   * the extra provider fields that AsSavingsAccountProvider and AsDebtAccountProvider hold, and
   * historicalContribution asks for 12 entries starting at offset 0.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdatePayOffCreditCardDebtGoal($payOffCreditCardDebtGoalInput: "
      + "PayOffCreditCardDebtGoalInput!) {\n"
      + "  updatePayOffCreditCardDebtGoal(payOffCreditCardDebtGoalInput: $payOffCreditCardDebtGoalInput) {\n"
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
   * Returned by name(); the string is the same name the mutation carries in QUERY_DOCUMENT, so
   * both identify the operation alike.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdatePayOffCreditCardDebtGoal";
    }
  };

  /**
   * Holds the one input value; it is fixed in the constructor, so a built mutation keeps the same
   * variables for its whole life.
   */
  private final UpdatePayOffCreditCardDebtGoalMutation.Variables variables;

  public UpdatePayOffCreditCardDebtGoalMutation(
      @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
    // A null input is rejected here, before Variables is created, so variables() never wraps a
    // missing input.
    Utils.checkNotNull(payOffCreditCardDebtGoalInput, "payOffCreditCardDebtGoalInput == null");
    this.variables = new UpdatePayOffCreditCardDebtGoalMutation.Variables(payOffCreditCardDebtGoalInput);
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
  public UpdatePayOffCreditCardDebtGoalMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdatePayOffCreditCardDebtGoalMutation.Data> responseFieldMapper() {
    // A fresh Data.Mapper on each call; that mapper creates the goal's mapper once and the goal's
    // mapper creates the provider and history mappers once, and these are reused for every list
    // element within one mapping.
    return new UpdatePayOffCreditCardDebtGoalMutation.Data.Mapper();
  }

  @Override
  public UpdatePayOffCreditCardDebtGoalMutation.Data wrapData(
      UpdatePayOffCreditCardDebtGoalMutation.Data data) {
    // Data is both the raw and the wrapped data type of this mutation, so the parsed data is
    // passed through as it is.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor; the input can be set on the Builder first and the check
   * happens in build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput;

    Builder() {
    }

    public Builder payOffCreditCardDebtGoalInput(
        @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
      // Setting the input again replaces the earlier value; returning the builder allows chained
      // calls before build.
      this.payOffCreditCardDebtGoalInput = payOffCreditCardDebtGoalInput;
      return this;
    }

    public UpdatePayOffCreditCardDebtGoalMutation build() {
      // Checked here and again in the constructor, so an unset builder fails with the same message
      // as a direct construction with null.
      Utils.checkNotNull(payOffCreditCardDebtGoalInput, "payOffCreditCardDebtGoalInput == null");
      return new UpdatePayOffCreditCardDebtGoalMutation(payOffCreditCardDebtGoalInput);
    }
  }

  /**
   * The mutation's variables in two forms: valueMap, a name-to-value map, and marshaller, which
   * writes them through an InputFieldWriter. Both use the key payOffCreditCardDebtGoalInput, the
   * variable name declared in QUERY_DOCUMENT, so renaming it in one place requires the same change
   * in all three.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order for the variables. Being transient, the map is left out
     * if the variables are ever serialized with Java serialization, while the input itself stays
     * in the final field below.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput;

    Variables(@NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput) {
      this.payOffCreditCardDebtGoalInput = payOffCreditCardDebtGoalInput;
      // The only place that puts into the map; there is one entry, filled once, and the map is
      // never changed afterwards by this class.
      this.valueMap.put("payOffCreditCardDebtGoalInput", payOffCreditCardDebtGoalInput);
    }

    public @NotNull PayOffCreditCardDebtGoalInput payOffCreditCardDebtGoalInput() {
      return payOffCreditCardDebtGoalInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables; any attempt to
      // modify it throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input's own marshaller, so the input's fields are written as a nested
          // object under the variable name rather than flattened into the top level.
          writer.writeObject("payOffCreditCardDebtGoalInput", payOffCreditCardDebtGoalInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response: the one top-level field the mutation returns, holding the goal as
   * updated by the server.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry, read by the Mapper and written by the marshaller at index 0. The fourth argument,
     * false, marks the field as not optional, which matches the non-null check in the constructor.
     * Its argument map holds no literal value: kind Variable with variableName
     * payOffCreditCardDebtGoalInput points the field's argument at the operation variable of that
     * name, whose value comes from Variables.valueMap.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updatePayOffCreditCardDebtGoal", "updatePayOffCreditCardDebtGoal", new UnmodifiableMapBuilder<String, Object>(1)
        .put("payOffCreditCardDebtGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "payOffCreditCardDebtGoalInput")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull UpdatePayOffCreditCardDebtGoal updatePayOffCreditCardDebtGoal;

    public Data(@NotNull UpdatePayOffCreditCardDebtGoal updatePayOffCreditCardDebtGoal) {
      // A response whose top-level field is null fails here, during mapping, instead of producing
      // a Data without a goal.
      this.updatePayOffCreditCardDebtGoal = Utils.checkNotNull(updatePayOffCreditCardDebtGoal, "updatePayOffCreditCardDebtGoal == null");
    }

    public @NotNull UpdatePayOffCreditCardDebtGoal updatePayOffCreditCardDebtGoal() {
      return this.updatePayOffCreditCardDebtGoal;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the goal as a nested object through the goal's own marshaller, at the same
          // table entry the Mapper reads it from.
          writer.writeObject($responseFields[0], updatePayOffCreditCardDebtGoal.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and cached; the field is final, so later calls reuse the same
      // string. Two threads may both build it at the same time, which only produces equal strings,
      // and either one ends up stored.
      if ($toString == null) {
        $toString = "Data{"
          + "updatePayOffCreditCardDebtGoal=" + updatePayOffCreditCardDebtGoal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares only the goal, using the goal's own equals; the instanceof test also accepts
      // instances of subclasses of Data.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.updatePayOffCreditCardDebtGoal.equals(that.updatePayOffCreditCardDebtGoal);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag, not a zero test on $hashCode, records that the value is cached, because 0 is a
      // valid hash. The same scheme, starting at 1, multiplying by 1000003 and XOR-ing in each
      // field's hash, is used by every response class in this file.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: for a goal whose hashCode is 5, h becomes 1 * 1000003 = 1000003 on the line
        // above, then 1000003 ^ 5 = 1000006 here.
        h ^= updatePayOffCreditCardDebtGoal.hashCode();
        // $hashCode is written before the flag; since both are volatile, a thread that sees the
        // flag set also sees the stored value, never a stale 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Transient, so these caches are not part of any Java serialization of the object; volatile,
     * so a value cached by one thread is visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Made once per Data.Mapper and used to read the object at index 0.
       */
      final UpdatePayOffCreditCardDebtGoal.Mapper updatePayOffCreditCardDebtGoalFieldMapper = new UpdatePayOffCreditCardDebtGoal.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands a reader positioned on the nested object to the callback, and the
        // goal's own Mapper then reads its fields from that reader.
        final UpdatePayOffCreditCardDebtGoal updatePayOffCreditCardDebtGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdatePayOffCreditCardDebtGoal>() {
          @Override
          public UpdatePayOffCreditCardDebtGoal read(ResponseReader reader) {
            return updatePayOffCreditCardDebtGoalFieldMapper.map(reader);
          }
        });
        // The Data constructor's null check runs after reading, so a missing goal surfaces here
        // rather than later in the caller.
        return new Data(updatePayOffCreditCardDebtGoal);
      }
    }
  }

  public static class UpdatePayOffCreditCardDebtGoal {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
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
     * The concrete GraphQL type name of the goal, read from the response at index 0 like any other
     * field.
     */
    final @NotNull String __typename;

    final @NotNull String name;

    final @NotNull String id;

    /**
     * Both goal types are GoalType values, read from strings in the mapper and written back as
     * their rawValue.
     */
    final @NotNull GoalType primaryGoalType;

    final @NotNull GoalType goalType;

    final @NotNull UserGoalStatus status;

    /**
     * A BIGDECIMAL scalar held as Double; null when the server sends no current value.
     */
    final @Nullable Double currentValue;

    final @NotNull Double contributionValue;

    final @Nullable Double currentContributionValue;

    final @Nullable Double expectedValue;

    /**
     * DATETIME scalars are held as Long; creationTime and targetDate are required, projectedDate
     * and completionDate may be null.
     */
    final @NotNull Long creationTime;

    final @NotNull Long targetDate;

    final @Nullable Long projectedDate;

    final @Nullable Long completionDate;

    final @NotNull Double targetValue;

    final @Nullable Boolean completed;

    final @Nullable Boolean isProviderLinked;

    /**
     * Each element is one of the three LinkedProvider classes, chosen per element by its
     * __typename in LinkedProvider.Mapper.
     */
    final @Nullable List<LinkedProvider> linkedProviders;

    /**
     * The page of history requested with first 12 and offset 0; null when the response has none.
     */
    final @Nullable HistoricalContribution historicalContribution;

    final @Nullable String progressText;

    final @Nullable Double progressPercent;

    public UpdatePayOffCreditCardDebtGoal(@NotNull String __typename, @NotNull String name,
        @NotNull String id, @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
        @NotNull UserGoalStatus status, @Nullable Double currentValue,
        @NotNull Double contributionValue, @Nullable Double currentContributionValue,
        @Nullable Double expectedValue, @NotNull Long creationTime, @NotNull Long targetDate,
        @Nullable Long projectedDate, @Nullable Long completionDate, @NotNull Double targetValue,
        @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
        @Nullable List<LinkedProvider> linkedProviders,
        @Nullable HistoricalContribution historicalContribution, @Nullable String progressText,
        @Nullable Double progressPercent) {
      // Required fields are checked in declaration order, so when several are missing the message
      // names the first one, for example name before id.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.primaryGoalType = Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
      this.goalType = Utils.checkNotNull(goalType, "goalType == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // Optional fields are stored without any check, so null passes through to the accessors.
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

    public @NotNull String id() {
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

    public @Nullable HistoricalContribution historicalContribution() {
      return this.historicalContribution;
    }

    public @Nullable String progressText() {
      return this.progressText;
    }

    public @Nullable Double progressPercent() {
      return this.progressPercent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each field is written at the same table index the mapper reads it from, so the written
          // form can be read back by Mapper.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // Enums are written as their raw string, the same form the mapper reads with readString;
          // these three are required, so rawValue is never called on null here.
          writer.writeString($responseFields[3], primaryGoalType.rawValue());
          writer.writeString($responseFields[4], goalType.rawValue());
          writer.writeString($responseFields[5], status.rawValue());
          // Custom scalars go through writeCustom with the table entry cast to CustomTypeField,
          // the same cast the mapper uses when reading; null values are passed as they are.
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
          // Each element writes itself through its own marshaller, whichever LinkedProvider class
          // it is, so the savings and debt variants also write their extra fields.
          writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((LinkedProvider) item).marshaller());
              }
            }
          });
          // The null check is needed because calling marshaller() on a missing history would
          // throw; a missing history is written as a null object instead.
          writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
          writer.writeString($responseFields[19], progressText);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Lists all 21 fields in table order; like Data's, the string is built once and then
        // reused.
        $toString = "UpdatePayOffCreditCardDebtGoal{"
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdatePayOffCreditCardDebtGoal) {
        UpdatePayOffCreditCardDebtGoal that = (UpdatePayOffCreditCardDebtGoal) o;
        // Required fields are compared directly, as the constructor rejects null for them; each
        // optional field counts as equal when both sides are null. Doubles are compared with
        // Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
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
         && ((this.historicalContribution == null) ? (that.historicalContribution == null) : this.historicalContribution.equals(that.historicalContribution))
         && ((this.progressText == null) ? (that.progressText == null) : this.progressText.equals(that.progressText))
         && ((this.progressPercent == null) ? (that.progressPercent == null) : this.progressPercent.equals(that.progressPercent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data's hashCode, over 21 fields; the products overflow int and wrap around,
      // as Java defines, which is fine because only agreement between equal objects matters.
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
        // A null optional field XORs in 0, leaving h unchanged before the next multiply by
        // 1000003.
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
        // Stored before the flag for the same visibility reason as in Data.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Reads the goal field by field in table order and builds it at the end, so the constructor's
     * null checks run only after the whole object has been read.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdatePayOffCreditCardDebtGoal> {
      /**
       * Nested mappers made once per goal mapper and reused for every provider in the list and for
       * the history.
       */
      final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

      final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

      @Override
      public UpdatePayOffCreditCardDebtGoal map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // The casts in this method fix the Java types of the custom scalars: ID is read as String,
        // BIGDECIMAL as Double and DATETIME as Long. The client's adapters for these types must
        // produce exactly those classes, or the cast throws ClassCastException here.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final GoalType primaryGoalType;
        String primaryGoalTypeStr = reader.readString($responseFields[3]);
        // A null string leaves the enum null, and the constructor then rejects it, because
        // primaryGoalType is required; goalType and status below behave the same way.
        primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
        final GoalType goalType;
        String goalTypeStr = reader.readString($responseFields[4]);
        goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
        final UserGoalStatus status;
        String statusStr = reader.readString($responseFields[5]);
        status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
        // currentValue may be null here; contributionValue on the next line may not, as the
        // constructor requires it.
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Double contributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Double currentContributionValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Double expectedValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // creationTime and targetDate must be present for the constructor to succeed; the two
        // dates that follow may be absent.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Long targetDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Long projectedDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Long completionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final Double targetValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // Both booleans are optional, so they are kept as Boolean objects and may be null rather
        // than false.
        final Boolean completed = reader.readBoolean($responseFields[15]);
        final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
        // The list reader is called once per element; each element is read as an object and passed
        // to LinkedProvider.Mapper, which picks its concrete class.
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
        // The history is optional, so the constructor accepts null for it.
        final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
          @Override
          public HistoricalContribution read(ResponseReader reader) {
            return historicalContributionFieldMapper.map(reader);
          }
        });
        final String progressText = reader.readString($responseFields[19]);
        final Double progressPercent = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
        // Arguments are passed by position in the constructor's order; swapping two fields of the
        // same Java type, such as creationTime and targetDate, both Long, would still compile and
        // store them in the wrong fields.
        return new UpdatePayOffCreditCardDebtGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
      }
    }
  }

  /**
   * The fields every linked provider has, whatever its concrete type; savings and debt providers
   * carry more, which callers reach by checking and casting to the concrete class.
   */
  public interface LinkedProvider {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull String name();

    @NotNull String type();

    @NotNull ProviderType providerType();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<LinkedProvider> {
      /**
       * Made once and reused for every element of the provider list.
       */
      final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

      final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

      final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

      // Tries each inline fragment type in turn and falls back to the base provider.
      @Override
      public LinkedProvider map(ResponseReader reader) {
        // readConditional runs the callback only when the object's __typename is in the given
        // list, here just SavingsAccountProvider; for any other type name it yields null and the
        // next variant is tried.
        AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
          @Override
          public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
            return asSavingsAccountProviderFieldMapper.map(reader);
          }
        });
        if (asSavingsAccountProvider != null) {
          return asSavingsAccountProvider;
        }
        // Example: a __typename of DebtAccountProvider yields null in the savings test above and
        // an AsDebtAccountProvider here.
        AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
          @Override
          public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
            return asDebtAccountProviderFieldMapper.map(reader);
          }
        });
        if (asDebtAccountProvider != null) {
          return asDebtAccountProvider;
        }
        // Any other type name, such as a provider type with no fragment in QUERY_DOCUMENT, falls
        // through to the base variant with only the five common fields; this fallback must stay
        // last.
        return asBaseProviderFieldMapper.map(reader);
      }
    }
  }

  /**
   * One page of contribution history: a type name and the list of contributions. The list is
   * required, though it may be empty.
   */
  public static class HistoricalContribution {
    /**
     * Both entries are required; index 1 is the contributions list that both the marshaller and
     * the Mapper use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("contributions", "contributions", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Contribution> contributions;

    public HistoricalContribution(@NotNull String __typename,
        @NotNull List<Contribution> contributions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Only null is rejected; an empty list is accepted as a history with no contributions.
      this.contributions = Utils.checkNotNull(contributions, "contributions == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Contribution> contributions() {
      return this.contributions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each contribution writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Contribution) item).marshaller());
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
      if (o instanceof HistoricalContribution) {
        HistoricalContribution that = (HistoricalContribution) o;
        // List equality compares element by element with Contribution.equals, so the same
        // contributions in a different order are not equal.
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
        // Same scheme as the other classes; the list's hash itself depends on element order.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= contributions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
      /**
       * Made once and reused for every element of the contributions list.
       */
      final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

      @Override
      public HistoricalContribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as an object and mapped by the one Contribution mapper held above.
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
        return new HistoricalContribution(__typename, contributions);
      }
    }
  }

  /**
   * One entry of the history: the amount contributed and its date, both required.
   */
  public static class Contribution {
    /**
     * actualContribution is a BIGDECIMAL scalar held as Double, contributionDate a DATETIME scalar
     * held as Long; both are marked not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Double actualContribution;

    final @NotNull Long contributionDate;

    public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
        @NotNull Long contributionDate) {
      // Any missing field makes the whole history fail to map, since the list mapper builds each
      // Contribution through this constructor.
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Both scalars are written through writeCustom with the same table entries the Mapper
          // reads.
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
      if (o instanceof Contribution) {
        Contribution that = (Contribution) o;
        // All three fields are required, so they are compared directly without null checks.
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Contribution> {
      @Override
      public Contribution map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null amount or date passes here and fails in the constructor.
        final Double actualContribution = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Long contributionDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Contribution(__typename, actualContribution, contributionDate);
      }
    }
  }

  /**
   * The savings variant, chosen when __typename is SavingsAccountProvider. It adds providerId,
   * sourceType, fiName, the last four account digits and currentValue to the five common fields.
   * Its fields match those of AsDebtAccountProvider, but the two stay separate classes, so the
   * concrete class shows which fragment matched.
   */
  public static class AsSavingsAccountProvider implements LinkedProvider {
    /**
     * Indices 0 to 4 are the common fields, 5 to 9 the fragment's own; only accountNumberLast4 and
     * currentValue are optional.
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
     * An AccountProviderSourceType enum, read from a string and written back as its rawValue.
     */
    final @NotNull AccountProviderSourceType sourceType;

    final @NotNull String fiName;

    /**
     * Optional: null when the response carries no account digits.
     */
    final @Nullable String accountNumberLast4;

    final @Nullable Double currentValue;

    public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      // Eight required fields are checked here; accountNumberLast4 and currentValue are stored
      // without a check.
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
          // providerType and sourceType are written as raw strings; both are required, so rawValue
          // is never called on null.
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
      if (o instanceof AsSavingsAccountProvider) {
        AsSavingsAccountProvider that = (AsSavingsAccountProvider) o;
        // Equal only to another savings provider: an AsDebtAccountProvider with the same values is
        // not equal, because the instanceof test fails.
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
        // Same scheme as the other classes; the two optional fields add 0 when null.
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
      @Override
      public AsSavingsAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A null providerType or sourceType string gives a null enum, which the constructor then
        // rejects.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The ten values are passed in table order, which is also the constructor's parameter
        // order.
        return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * The debt variant, chosen when __typename is DebtAccountProvider; it holds the same extra
   * fields as the savings variant, with the same rules on which are optional.
   */
  public static class AsDebtAccountProvider implements LinkedProvider {
    /**
     * Same layout as the savings table: common fields at 0 to 4, fragment fields at 5 to 9.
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

    public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
        @NotNull String name, @NotNull String type, @NotNull ProviderType providerType,
        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
        @NotNull String fiName, @Nullable String accountNumberLast4,
        @Nullable Double currentValue) {
      // As in the savings variant, eight required fields are checked and the last two are stored
      // as given.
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
          // Enums go out as raw strings, matching how the mapper reads them back.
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
      if (o instanceof AsDebtAccountProvider) {
        AsDebtAccountProvider that = (AsDebtAccountProvider) o;
        // Equal only to another debt provider, field by field, with null-aware comparison for the
        // two optional fields.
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
      @Override
      public AsDebtAccountProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A missing providerType or sourceType string leaves the enum null and fails in the
        // constructor.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        final String providerId = reader.readString($responseFields[5]);
        final AccountProviderSourceType sourceType;
        String sourceTypeStr = reader.readString($responseFields[6]);
        sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
        final String fiName = reader.readString($responseFields[7]);
        final String accountNumberLast4 = reader.readString($responseFields[8]);
        final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
      }
    }
  }

  /**
   * Fallback for any __typename that neither fragment matches: only the five fields declared on
   * LinkedProvider.
   */
  public static class AsBaseProvider implements LinkedProvider {
    /**
     * The same first five entries as the savings and debt tables, all required.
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

    public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @NotNull String type, @NotNull ProviderType providerType) {
      // All five fields are required, so any missing one makes the provider, and with it the goal,
      // fail to map.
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
          // Written as its raw string, the form the Mapper reads back with readString.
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
      if (o instanceof AsBaseProvider) {
        AsBaseProvider that = (AsBaseProvider) o;
        // Equal only to another base provider; a savings or debt provider with the same five
        // values differs.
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
      @Override
      public AsBaseProvider map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String type = reader.readString($responseFields[3]);
        final ProviderType providerType;
        String providerTypeStr = reader.readString($responseFields[4]);
        // A null providerType string leaves the enum null, which the constructor rejects as in the
        // other variants.
        providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
        return new AsBaseProvider(__typename, id, name, type, providerType);
      }
    }
  }
}

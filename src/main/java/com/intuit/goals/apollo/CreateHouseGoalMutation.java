/*
 * Sends one GraphQL mutation carrying a single house-goal input object and turns the reply into
 * immutable value objects for the created goal and its linked providers. A caller builds the
 * operation through the constructor or Builder, and the Apollo client reads the document text, id,
 * name and Variables from it. When the response arrives, the client calls responseFieldMapper, and
 * Data.Mapper, CreateHouseGoal.Mapper and LinkedProvider.Mapper read fields in a fixed order. Each
 * value class keeps a static $responseFields array whose positions are shared by its Mapper and
 * its marshaller, so reading and writing visit the same fields in the same order.
 * LinkedProvider.Mapper chooses the concrete provider class from __typename and falls back to
 * AsBaseProvider for any other type.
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
import com.intuit.goals.apollo.type.HouseGoalInput;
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
 * Data serves as both the raw and the wrapped result type, which is why wrapData can return its
 * argument as it is.
 */
public final class CreateHouseGoalMutation implements Mutation<CreateHouseGoalMutation.Data, CreateHouseGoalMutation.Data, CreateHouseGoalMutation.Variables> {
    /**
     * Returned unchanged by operationId. Nothing shown derives it from QUERY_DOCUMENT, so editing
     * the document text leaves this value as it is.
     */
    public static final String OPERATION_ID = "eed80ffcb338b5082ed09d3200ac4225ff045957ce5a1a6704ee2f46ddb9db70";

    /**
     * The selection set must name every field the response-field arrays below read, because the
     * mappers ask the reader for those names. The two inline fragments request the account fields
     * that only AsSavingsAccountProvider and AsDebtAccountProvider read. The five base fields
     * above them are all that AsBaseProvider reads.
     */
    public static final String QUERY_DOCUMENT = "mutation CreateHouseGoal($houseGoalInput: HouseGoalInput!) {\n" +
            "  createHouseGoal(houseGoalInput: $houseGoalInput) {\n" +
            "    __typename\n" +
            "    name\n" +
            "    id\n" +
            "    primaryGoalType\n" +
            "    goalType\n" +
            "    status\n" +
            "    currentValue\n" +
            "    contributionValue\n" +
            "    currentContributionValue\n" +
            "    expectedValue\n" +
            "    creationTime\n" +
            "    targetDate\n" +
            "    projectedDate\n" +
            "    completionDate\n" +
            "    targetValue\n" +
            "    completed\n" +
            "    isProviderLinked\n" +
            "    linkedProviders {\n" +
            "      __typename\n" +
            "      id\n" +
            "      name\n" +
            "      type\n" +
            "      providerType\n" +
            "      ... on SavingsAccountProvider {\n" +
            "        providerId\n" +
            "        sourceType\n" +
            "        fiName\n" +
            "        accountNumberLast4\n" +
            "        currentValue\n" +
            "      }\n" +
            "      ... on DebtAccountProvider {\n" +
            "        providerId\n" +
            "        sourceType\n" +
            "        fiName\n" +
            "        accountNumberLast4\n" +
            "        currentValue\n" +
            "      }\n" +
            "    }\n" +
            "    progressText\n" +
            "    projectedDate\n" +
            "    progressPercent\n" +
            "  }\n" +
            "}";

    /**
     * A single anonymous instance, so name() hands back the same object on every call. Its string
     * matches the operation name written in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CreateHouseGoal";
        }
    };

    /**
     * Built once in the constructor and never replaced, so repeated variables() calls return the
     * same object and the same backing map.
     */
    private final CreateHouseGoalMutation.Variables variables;

    /**
     * This is the class's only constructor and it rejects a null input before Variables is built,
     * so every mutation object carries a non-null input.
     */
    public CreateHouseGoalMutation(@NotNull HouseGoalInput houseGoalInput) {
        Utils.checkNotNull(houseGoalInput, "houseGoalInput == null");
        variables = new CreateHouseGoalMutation.Variables(houseGoalInput);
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
    public CreateHouseGoalMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a fresh mapper on each call. Data.Mapper creates its own CreateHouseGoal.Mapper as a
     * field, so each call builds that nested mapper chain anew.
     */
    @Override
    public ResponseFieldMapper<CreateHouseGoalMutation.Data> responseFieldMapper() {
        return new CreateHouseGoalMutation.Data.Mapper();
    }

    /**
     * No conversion is needed because the operation's data type and wrapped type are both Data.
     */
    @Override
    public CreateHouseGoalMutation.Data wrapData(CreateHouseGoalMutation.Data data) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Alternative to the constructor that lets the input be supplied later; the input is checked
     * only when build runs.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private @NotNull HouseGoalInput houseGoalInput;

        /**
         * Package-private, so code outside this package has to go through builder().
         */
        Builder() {
        }

        /**
         * Returns this so calls can be chained. Passing null is accepted here and only fails later
         * in build.
         */
        public CreateHouseGoalMutation.Builder houseGoalInput(@NotNull HouseGoalInput houseGoalInput) {
            this.houseGoalInput = houseGoalInput;
            return this;
        }

        /**
         * Throws the "houseGoalInput == null" check if the setter was never called or was given
         * null. Otherwise it delegates to the constructor, which checks the input a second time.
         */
        public CreateHouseGoalMutation build() {
            Utils.checkNotNull(houseGoalInput, "houseGoalInput == null");
            return new CreateHouseGoalMutation(houseGoalInput);
        }
    }

    /**
     * Holds the one operation variable in two forms: the typed field for callers and a name-keyed
     * map for the client.
     */
    public static final class Variables extends Operation.Variables {
        private final @NotNull HouseGoalInput houseGoalInput;

        /**
         * Insertion-ordered, so entries appear in the order they were put. Being transient, Java
         * serialization skips it while still writing houseGoalInput.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * The key must equal the $houseGoalInput variable name in QUERY_DOCUMENT and the
         * variableName in Data's argument map. GraphQL resolves the argument by that name.
         */
        Variables(@NotNull HouseGoalInput houseGoalInput) {
            this.houseGoalInput = houseGoalInput;
            this.valueMap.put("houseGoalInput", houseGoalInput);
        }

        public @NotNull HouseGoalInput houseGoalInput() {
            return houseGoalInput;
        }

        /**
         * Returns a read-only view, so callers cannot add or remove entries. Nothing after the
         * constructor changes the backing map, so the view's contents stay fixed.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the input under the same variable name that valueMap uses and delegates the
         * nested fields to HouseGoalInput's own marshaller. An IOException from the writer passes
         * straight to the caller.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeObject("houseGoalInput", houseGoalInput.marshaller());
                }
            };
        }
    }

    /**
     * Root of the response, holding the single createHouseGoal object that the mutation returns.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map describes createHouseGoal(houseGoalInput: $houseGoalInput). Kind
         * "Variable" tells Apollo to take the value from the operation variables rather than from
         * a literal. The false argument marks the field as non-null, in line with the
         * constructor's null check.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("createHouseGoal", "createHouseGoal", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("houseGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "houseGoalInput")
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Never null after construction, because the constructor checks it.
         */
        final @NotNull CreateHouseGoal createHouseGoal;

        /**
         * Text saved by the first toString call. It is volatile so a string written by one thread
         * is seen by others.
         */
        private transient volatile String $toString;

        /**
         * Holds the cached hash, which is meaningful only once $hashCodeMemoized is true.
         */
        private transient volatile int $hashCode;

        /**
         * Set after $hashCode inside hashCode(). Under volatile ordering, a thread that reads true
         * also sees the stored hash. Two threads racing may both compute the hash, but they store
         * the same value.
         */
        private transient volatile boolean $hashCodeMemoized;

        /**
         * Fails with "createHouseGoal == null" when given null, which is also what happens when
         * Data.Mapper reads a null object.
         */
        public Data(@NotNull CreateHouseGoal createHouseGoal) {
            this.createHouseGoal = Utils.checkNotNull(createHouseGoal, "createHouseGoal == null");
        }

        public @NotNull CreateHouseGoal createHouseGoal() {
            return this.createHouseGoal;
        }

        /**
         * Writes the data back in response shape. It uses the same $responseFields entry that the
         * mapper reads and nests CreateHouseGoal's own marshaller for the object's fields.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], createHouseGoal.marshaller());
                }
            };
        }

        /**
         * Built on first use and then reused. Threads racing here may each build it, but the
         * strings they produce are equal.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "createHouseGoal=" + createHouseGoal
                        + "}";
            }
            return $toString;
        }

        /**
         * instanceof also accepts subclasses, since Data is not final. Equality rests only on the
         * createHouseGoal value.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreateHouseGoalMutation.Data) {
                CreateHouseGoalMutation.Data that = (CreateHouseGoalMutation.Data) o;
                return this.createHouseGoal.equals(that.createHouseGoal);
            }
            return false;
        }

        /**
         * h starts at 1, is multiplied by 1000003 and then xored with the field's hash. For
         * example, if createHouseGoal.hashCode() were 5, the result is 1000003 ^ 5 = 1000006.
         * Equal objects hash alike because equals compares the same single field.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= createHouseGoal.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads Data from the response. The CreateHouseGoal.Mapper it holds is reused on every map
         * call.
         */
        public static final class Mapper implements ResponseFieldMapper<CreateHouseGoalMutation.Data> {
            final CreateHouseGoal.Mapper createHouseGoalFieldMapper = new CreateHouseGoal.Mapper();

            @Override
            public CreateHouseGoalMutation.Data map(ResponseReader reader) {
                // readObject hands the callback a sub-reader positioned inside the createHouseGoal
                // object, and the callback delegates to the nested mapper.
                final CreateHouseGoal createHouseGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateHouseGoal>() {
                    @Override
                    public CreateHouseGoal read(ResponseReader reader) {
                        return createHouseGoalFieldMapper.map(reader);
                    }
                });
                // If readObject gave back null, the Data constructor throws here, so a missing
                // createHouseGoal fails at mapping time rather than later.
                return new CreateHouseGoalMutation.Data(createHouseGoal);
            }
        }
    }

    /**
     * The created goal as the server returns it: identity, goal types and status, money amounts,
     * timestamps, completion flags, linked providers and progress.
     */
    public static class CreateHouseGoal {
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
         * Read through the LONG custom type. The adapter registered for that scalar therefore has
         * to produce a Long, or the assignment in Mapper fails with ClassCastException.
         */
        final @NotNull Long id;

        /**
         * The mapper decodes it from a string through GoalType.safeValueOf, and the marshaller
         * writes it back with rawValue().
         */
        final @NotNull GoalType primaryGoalType;

        final @NotNull GoalType goalType;

        /**
         * Decoded through UserGoalStatus.safeValueOf when the reply's string is non-null. A null
         * string leaves null, which the constructor rejects.
         */
        final @NotNull UserGoalStatus status;

        /**
         * BIGDECIMAL on the wire but held as Double, so the BIGDECIMAL adapter has to return
         * Double for this and the other amount fields. Null when the reply carries no value.
         */
        final @Nullable Double currentValue;

        final @NotNull Double contributionValue;

        final @Nullable Double currentContributionValue;

        final @Nullable Double expectedValue;

        /**
         * A DATETIME scalar held as a Long. The shown code does not fix the unit; that comes from
         * the DATETIME adapter.
         */
        final @NotNull Long creationTime;

        final @NotNull Long targetDate;

        final @Nullable Long projectedDate;

        final @Nullable Long completionDate;

        /**
         * Non-null, unlike currentValue and expectedValue, so a reply without a target amount
         * fails the constructor check.
         */
        final @NotNull Double targetValue;

        final @Nullable Boolean completed;

        final @Nullable Boolean isProviderLinked;

        /**
         * Null when the reply has no list. Each element is one of the three LinkedProvider
         * classes, chosen by LinkedProvider.Mapper.
         */
        final @Nullable List<LinkedProvider> linkedProviders;

        final @Nullable String progressText;

        final @Nullable Double progressPercent;

        /**
         * Lazily built text, cached in the same way as Data's.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * Written after $hashCode, so a thread that sees true also reads the stored value.
         */
        private transient volatile boolean $hashCodeMemoized;

        /**
         * Non-null parameters are checked in declaration order, so the first null among them names
         * itself in the exception message. Nullable ones are stored as given, and the list is kept
         * by reference without a copy.
         */
        public CreateHouseGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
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
         * Emits the fields in array order. Enums go out as their rawValue strings, custom scalars
         * through writeCustom with the matching CustomTypeField, and linkedProviders through a
         * ListWriter.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], name);
                    // The cast is needed because writeCustom takes the CustomTypeField subtype,
                    // which forCustomType built for index 2.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
                    // rawValue turns the enum back into the string the mapper read.
                    // primaryGoalType is non-null after construction, so this call always has an
                    // object to work on.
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
                    // The ListWriter casts every item to LinkedProvider and lets the concrete
                    // class's marshaller write its own fields. Savings and debt providers
                    // therefore keep their extra fields on output.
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

        /**
         * Built once and cached. linkedProviders is printed through the list's own toString.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "CreateHouseGoal{"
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
         * Nullable fields count as equal when both are null. Double values compare with
         * Double.equals, so 0.0 and -0.0 differ while NaN equals NaN. The field order here matches
         * hashCode, which keeps the two consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreateHouseGoal) {
                CreateHouseGoal that = (CreateHouseGoal) o;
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
         * For each of the 20 fields, in array order, h is multiplied by 1000003 and then xored
         * with the field's hash, using 0 for a null. The int multiplication wraps. For example,
         * from 1 with an __typename hash of 0, h becomes 1000003. The next multiply gives
         * 1000006000009, which wraps to -721379959 before name's hash is xored in.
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
         * Builds a CreateHouseGoal from a reader. The LinkedProvider.Mapper it holds is reused for
         * every list element.
         */
        public static final class Mapper implements ResponseFieldMapper<CreateHouseGoal> {
            final CreateHouseGoalMutation.LinkedProvider.Mapper linkedProviderFieldMapper = new CreateHouseGoalMutation.LinkedProvider.Mapper();

            @Override
            public CreateHouseGoal map(ResponseReader reader) {
                // Fields are read in array order into one local each and then passed to the
                // constructor together. The constructor's checks reject nulls in non-null fields.
                final String __typename = reader.readString($responseFields[0]);
                final String name = reader.readString($responseFields[1]);
                final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final GoalType primaryGoalType;
                // A null string skips safeValueOf and leaves primaryGoalType null, which the
                // constructor then rejects with "primaryGoalType == null".
                String primaryGoalTypeStr = reader.readString($responseFields[3]);
                primaryGoalType = primaryGoalTypeStr!=null?GoalType.safeValueOf(primaryGoalTypeStr):null;
                final GoalType goalType;
                // Handled the same way as primaryGoalType. Both fields share the GoalType enum but
                // come from separate reply fields.
                String goalTypeStr = reader.readString($responseFields[4]);
                goalType = goalTypeStr!=null?GoalType.safeValueOf(goalTypeStr):null;
                final UserGoalStatus status;
                String statusStr = reader.readString($responseFields[5]);
                status = statusStr!=null?UserGoalStatus.safeValueOf(statusStr):null;
                // readCustomType is generic, so the Double type here rests on the BIGDECIMAL
                // adapter. Any other result type surfaces as ClassCastException at this
                // assignment.
                final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                final Double contributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
                final Double currentContributionValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
                final Double expectedValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                // Timestamps use the DATETIME entry's adapter. creationTime and targetDate are
                // non-null, while projectedDate and completionDate may be null.
                final Long creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
                final Long targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
                final Long projectedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
                final Long completionDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
                final Double targetValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
                final Boolean completed = reader.readBoolean($responseFields[15]);
                final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
                // For each list element, the ListReader gets an item reader, opens it as an object
                // and delegates to LinkedProvider.Mapper, which picks the concrete class.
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
                final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
                // Argument order must match the constructor's parameters. Several neighbours share
                // types (Long, Double), so swapping two of them would still compile.
                return new CreateHouseGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
            }
        }
    }

    /**
     * Common view of a linked provider. Callers that need providerId, sourceType, fiName or the
     * other account fields cast to AsSavingsAccountProvider or AsDebtAccountProvider.
     */
    public interface LinkedProvider {
        @NotNull String __typename();

        @NotNull String id();

        @NotNull String name();

        @NotNull String type();

        @NotNull ProviderType providerType();

        /**
         * Each implementation writes its own set of fields, so marshalling through this interface
         * keeps the class-specific ones.
         */
        ResponseFieldMarshaller marshaller();

        /**
         * Chooses the implementation from __typename. The three sub-mappers are created once per
         * Mapper and reused.
         */
        final class Mapper implements ResponseFieldMapper<LinkedProvider> {
            final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

            final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

            final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

            @Override
            public LinkedProvider map(ResponseReader reader) {
                // readConditional runs the callback only when __typename is in the given list,
                // here "SavingsAccountProvider". Otherwise result stays null and the next check
                // runs.
                LinkedProvider result = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"SavingsAccountProvider"})), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
                    @Override
                    public AsSavingsAccountProvider read(String typename, ResponseReader reader) {
                        return asSavingsAccountProviderFieldMapper.map(reader);
                    }
                });
                if (result != null) {
                    return result;
                }
                // The same test against "DebtAccountProvider". Each list holds one distinct name,
                // so at most one of the two can match. The base mapper has to come last because it
                // accepts any typename.
                result = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(new String[]{"DebtAccountProvider"})), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
                    @Override
                    public AsDebtAccountProvider read(String typename, ResponseReader reader) {
                        return asDebtAccountProviderFieldMapper.map(reader);
                    }
                });
                if (result != null) {
                    return result;
                }
                // Fallback for every other typename. It reads only the five common fields, so any
                // account fields of other provider types are not kept.
                return asBaseProviderFieldMapper.map(reader);
            }
        }
    }

    /**
     * Provider whose typename matched neither fragment; it carries only the interface fields.
     */
    public static class AsBaseProvider implements LinkedProvider {
        /**
         * All five entries are non-null strings in the reply. providerType arrives as a string and
         * the mapper turns it into ProviderType.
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

        /**
         * Cached text and hash follow the same pattern as Data: the hash counts only after
         * $hashCodeMemoized becomes true.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Every field is checked, so a reply missing any of the five values fails here.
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
         * Writes the five fields in array order, with providerType going back as its rawValue
         * string.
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

        /**
         * Built on first call and cached. Every field is final, so the text matches the object.
         */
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
         * Only AsBaseProvider instances can be equal. A savings provider with identical common
         * fields is not equal, because it is a separate class rather than a subclass.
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
         * Five rounds of multiply-by-1000003 and xor, in field order. Equal objects give equal
         * hashes because equals compares the same five fields.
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
         * Reads the five common fields in array order.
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
                // A null providerType string bypasses safeValueOf and then fails the constructor's
                // "providerType == null" check.
                providerType = providerTypeStr!=null?ProviderType.safeValueOf(providerTypeStr):null;
                return new AsBaseProvider(__typename, id, name, type, providerType);
            }
        }
    }

    /**
     * Savings-account provider: the common fields plus providerId, sourceType, fiName, an optional
     * accountNumberLast4 and an optional currentValue.
     */
    public static class AsSavingsAccountProvider implements LinkedProvider {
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
         * Decoded from a string through AccountProviderSourceType.safeValueOf and written back
         * with rawValue().
         */
        final @NotNull AccountProviderSourceType sourceType;

        final @NotNull String fiName;

        final @Nullable String accountNumberLast4;

        /**
         * A BIGDECIMAL scalar held as Double, the same as the goal amounts.
         */
        final @Nullable Double currentValue;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Eight fields are checked for null; accountNumberLast4 and currentValue are stored as
         * given.
         */
        public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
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

        /**
         * Writes the ten fields in array order, with the two enums as their rawValue strings and
         * currentValue through its custom type field.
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

        /**
         * Cached after the first call; the text includes accountNumberLast4, which prints as
         * "null" when absent.
         */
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
         * Only AsSavingsAccountProvider instances can be equal, so a debt provider with identical
         * values is not equal. The two nullable fields are equal when both are null.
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
         * Ten rounds of multiply and xor. Nullable fields add 0 when null, which agrees with
         * equals treating two nulls as equal.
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
         * Reads the common fields as the base mapper does, then the five fragment fields, in array
         * order.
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
                providerType = providerTypeStr!=null?ProviderType.safeValueOf(providerTypeStr):null;
                final String providerId = reader.readString($responseFields[5]);
                final AccountProviderSourceType sourceType;
                String sourceTypeStr = reader.readString($responseFields[6]);
                // A null sourceType string leaves null, and the constructor then throws
                // "sourceType == null".
                sourceType = sourceTypeStr!=null?AccountProviderSourceType.safeValueOf(sourceTypeStr):null;
                final String fiName = reader.readString($responseFields[7]);
                final String accountNumberLast4 = reader.readString($responseFields[8]);
                final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }

    /**
     * Debt-account provider with the same field set and layout as AsSavingsAccountProvider. As a
     * distinct class it keeps the typename choice visible to instanceof and equals.
     */
    public static class AsDebtAccountProvider implements LinkedProvider {
        /**
         * The layout is identical to AsSavingsAccountProvider's array. Mapper and marshaller here
         * index into this copy, so a change to one class's array does not reach the other.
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
         * Decoded with AccountProviderSourceType.safeValueOf when non-null; a null leaves the
         * field unset and the constructor throws.
         */
        final @NotNull AccountProviderSourceType sourceType;

        final @NotNull String fiName;

        final @Nullable String accountNumberLast4;

        /**
         * BIGDECIMAL on the wire, held as Double, and may be null.
         */
        final @Nullable Double currentValue;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * fiName and the seven fields before it are checked in order; the first null names itself
         * in the exception message.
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
         * Emits the ten fields in array order. providerType and sourceType are written as rawValue
         * strings.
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

        /**
         * Cached like the other value classes. The class name at the front tells debt and savings
         * providers apart in logs.
         */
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
         * Only AsDebtAccountProvider instances can be equal, so equal values in a savings provider
         * do not count.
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
                        && ((this.accountNumberLast4 == null) ? (that.accountNumberLast4 == null) : this.accountNumberLast4.equals(that.accountNumberLast4))
                        && ((this.currentValue == null) ? (that.currentValue == null) : this.currentValue.equals(that.currentValue));
            }
            return false;
        }

        /**
         * The same ten-step hash as the savings provider. Matching field values in the two classes
         * therefore give the same hash, but equals still keeps them apart.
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
         * Mirrors the savings mapper. It is reached only after LinkedProvider.Mapper has matched
         * the "DebtAccountProvider" typename.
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
                providerType = providerTypeStr!=null?ProviderType.safeValueOf(providerTypeStr):null;
                final String providerId = reader.readString($responseFields[5]);
                final AccountProviderSourceType sourceType;
                String sourceTypeStr = reader.readString($responseFields[6]);
                // A null string for sourceType skips safeValueOf; the constructor then rejects the
                // null value.
                sourceType = sourceTypeStr!=null?AccountProviderSourceType.safeValueOf(sourceTypeStr):null;
                final String fiName = reader.readString($responseFields[7]);
                final String accountNumberLast4 = reader.readString($responseFields[8]);
                final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                // Arguments follow the constructor's parameter order. Several are Strings, so a
                // swap would compile without complaint.
                return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }
}

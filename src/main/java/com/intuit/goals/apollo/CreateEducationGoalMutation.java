/*
 * Sends one GraphQL mutation that creates an education goal and turns the server's reply into
 * immutable Java objects. The caller supplies an EducationGoalInput, through the constructor or
 * the Builder, and it is stored in Variables, which serialises it under the variable name used in
 * QUERY_DOCUMENT. On the way back, Data.Mapper reads the createEducationGoal object with
 * CreateEducationGoal.Mapper. That mapper hands each linkedProviders entry to
 * LinkedProvider.Mapper, which picks the savings, debt or base provider class from the entry's
 * __typename. Every response class keeps a $responseFields array whose indices its Mapper
 * (reading) and its marshaller (writing) must both follow in the same order.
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
import com.intuit.goals.apollo.type.EducationGoalInput;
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
 * Mutation query to create an Education goal
 */
public final class CreateEducationGoalMutation implements Mutation<CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Data, CreateEducationGoalMutation.Variables> {
    /**
     * Fixed identifier returned by operationId(). It is a constant literal and is not computed
     * from QUERY_DOCUMENT anywhere in this class.
     */
    public static final String OPERATION_ID = "06167b7c9d027124a83db5787256399c87291ca52a459b6da7d72d314e01a3a7";

    /**
     * GraphQL text returned by queryDocument(). Each selected field name must match a response
     * name in the $responseFields arrays below, because the mappers read values by those names.
     * The two inline fragments match AsSavingsAccountProvider and AsDebtAccountProvider. The
     * variable $educationGoalInput must match the key that Variables puts in its value map.
     */
    public static final String QUERY_DOCUMENT = "mutation CreateEducationGoal($educationGoalInput: EducationGoalInput!) {\n" +
            "  createEducationGoal(educationGoalInput: $educationGoalInput) {\n" +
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
     * Shared name object returned by name(). Its string matches the operation name written after
     * the word mutation in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CreateEducationGoal";
        }
    };

    /**
     * Holds the single input for this request; it is built once in the constructor and never
     * replaced.
     */
    private final CreateEducationGoalMutation.Variables variables;

    /**
     * Rejects a null input through Utils.checkNotNull before wrapping it in Variables. Because of
     * that check, Variables itself need not check the value when it is created here.
     */
    public CreateEducationGoalMutation(@NotNull EducationGoalInput educationGoalInput) {
        Utils.checkNotNull(educationGoalInput, "educationGoalInput == null");
        variables = new CreateEducationGoalMutation.Variables(educationGoalInput);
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
     * Data is both the raw and the wrapped result type in the Mutation signature, so the parsed
     * data is passed through unchanged.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public CreateEducationGoalMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper on each call, which in turn creates its own child mappers. The
     * mappers keep no per-response state, so a fresh one only costs an allocation.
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
     * Entry point for building the mutation step by step; Builder.build applies the same null
     * check as the constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Value object for a linked provider whose __typename matched the SavingsAccountProvider
     * fragment. It carries the five common provider fields plus the fragment's five extra fields,
     * and it is produced only by LinkedProvider.Mapper.
     */
    public static class AsSavingsAccountProvider implements LinkedProvider {
        /**
         * Field descriptors in wire order; Mapper reads and marshaller writes by these indices, so
         * inserting an entry shifts every later index in both. Only accountNumberLast4 and
         * currentValue are declared optional (the fourth argument true). currentValue is declared
         * with the BIGDECIMAL custom type.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("id", "id", null, false, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList()),
                ResponseField.forString("type", "type", null, false, Collections.emptyList()),
                ResponseField.forString("providerType", "providerType", null, false, Collections.emptyList()),
                ResponseField.forString("providerId", "providerId", null, false, Collections.emptyList()),
                ResponseField.forString("sourceType", "sourceType", null, false, Collections.emptyList()),
                ResponseField.forString("fiName", "fiName", null, false, Collections.emptyList()),
                ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.emptyList()),
                ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.emptyList())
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
         * Optional; null means the response carried no value, and equals and hashCode treat two
         * nulls as equal.
         */
        @Nullable
        final String accountNumberLast4;

        /**
         * Read through the BIGDECIMAL custom-type descriptor but stored as Double. The Mapper
         * casts the adapter's result, so whatever adapter is registered for that type must yield a
         * Double.
         */
        @Nullable
        final Double currentValue;

        /**
         * Lazy caches for hashCode and toString. They are volatile so other threads see a finished
         * value, and transient so Java serialization skips them.
         */
        private transient volatile int $hashCode = 0;
        private transient volatile boolean $hashCodeMemoized = false;
        private transient volatile String $toString = null;

        public AsSavingsAccountProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
                                        @NotNull String type, @NotNull ProviderType providerType,
                                        @NotNull String providerId, @NotNull AccountProviderSourceType sourceType,
                                        @NotNull String fiName, @Nullable String accountNumberLast4,
                                        @Nullable Double currentValue) {
            // Each required field is passed through Utils.checkNotNull with a message naming the
            // field. A response missing any of the eight required values therefore fails here and
            // never yields a half-filled object.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = Utils.checkNotNull(name, "name == null");
            this.type = Utils.checkNotNull(type, "type == null");
            this.providerType = Utils.checkNotNull(providerType, "providerType == null");
            this.providerId = Utils.checkNotNull(providerId, "providerId == null");
            this.sourceType = Utils.checkNotNull(sourceType, "sourceType == null");
            this.fiName = Utils.checkNotNull(fiName, "fiName == null");
            // The two optional fields are stored as given, including null.
            this.accountNumberLast4 = accountNumberLast4;
            this.currentValue = currentValue;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String id() {
            return this.id;
        }

        @NotNull
        public String name() {
            return this.name;
        }

        @NotNull
        public String type() {
            return this.type;
        }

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
         * Writes the fields back in $responseFields order. The enums are written as their rawValue
         * strings, so a round trip through Mapper rebuilds equal enum values for any enum constant
         * whose rawValue safeValueOf maps back to the same constant.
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
                    // providerType is guaranteed non-null by the constructor, so calling rawValue
                    // here cannot hit a null reference.
                    writer.writeString($responseFields[4], providerType.rawValue());
                    writer.writeString($responseFields[5], providerId);
                    writer.writeString($responseFields[6], sourceType.rawValue());
                    writer.writeString($responseFields[7], fiName);
                    writer.writeString($responseFields[8], accountNumberLast4);
                    // The descriptor must be cast to CustomTypeField so the writer can look up the
                    // adapter for BIGDECIMAL.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], currentValue);
                }
            };
        }

        @Override
        public String toString() {
            // The string is built on first use and cached. All fields are final, so the cached
            // text stays accurate for the life of the object.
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
            // The instanceof check means an AsSavingsAccountProvider never equals an
            // AsDebtAccountProvider, even when all ten values match. Nullable fields are compared
            // with a null guard, so two nulls count as equal.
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
            // Combines the fields by multiplying by 1000003 and XOR-ing in each field's hash, with
            // nulls contributing 0. For example, if accountNumberLast4 is null, that step only
            // multiplies h, and the int product wraps silently on overflow.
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
                // The hash is stored before the flag is set. A thread that sees $hashCodeMemoized
                // as true through the volatile read therefore also sees the finished $hashCode. If
                // two threads race, both compute the same value from the final fields.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Builds an AsSavingsAccountProvider from one list entry; LinkedProvider.Mapper calls it
         * only after the __typename has matched the SavingsAccountProvider fragment.
         */
        public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
            @Override
            public AsSavingsAccountProvider map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String type = reader.readString($responseFields[3]);
                final String providerTypeStr = reader.readString($responseFields[4]);
                // A missing enum string becomes null instead of being passed to safeValueOf; the
                // constructor then rejects that null for this required field.
                final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
                final String providerId = reader.readString($responseFields[5]);
                final String sourceTypeStr = reader.readString($responseFields[6]);
                final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
                final String fiName = reader.readString($responseFields[7]);
                final String accountNumberLast4 = reader.readString($responseFields[8]);
                // The reader returns the value produced by the custom-type adapter as Object. The
                // cast to Double throws ClassCastException if that adapter produces any other
                // type.
                final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                // Arguments must follow the constructor's parameter order, which is not the same
                // as reading index order by name; swapping two String arguments would compile but
                // store values in the wrong fields.
                return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }

    /**
     * Value object for a linked provider whose __typename matched the DebtAccountProvider
     * fragment. Its fields, descriptors and behaviour mirror AsSavingsAccountProvider exactly, but
     * it is a separate class, so instances of the two never compare equal.
     */
    public static class AsDebtAccountProvider implements LinkedProvider {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("id", "id", null, false, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList()),
                ResponseField.forString("type", "type", null, false, Collections.emptyList()),
                ResponseField.forString("providerType", "providerType", null, false, Collections.emptyList()),
                ResponseField.forString("providerId", "providerId", null, false, Collections.emptyList()),
                ResponseField.forString("sourceType", "sourceType", null, false, Collections.emptyList()),
                ResponseField.forString("fiName", "fiName", null, false, Collections.emptyList()),
                ResponseField.forString("accountNumberLast4", "accountNumberLast4", null, true, Collections.emptyList()),
                ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.emptyList())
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

        private transient volatile int $hashCode = 0;
        private transient volatile boolean $hashCodeMemoized = false;
        private transient volatile String $toString = null;

        public AsDebtAccountProvider(@NotNull String __typename, @NotNull String id,
                                     @NotNull String name, @NotNull String type,
                                     @NotNull ProviderType providerType, @NotNull String providerId,
                                     @NotNull AccountProviderSourceType sourceType,
                                     @NotNull String fiName, @Nullable String accountNumberLast4,
                                     @Nullable Double currentValue) {
            // The same eight required fields as the savings variant are rejected when null; the
            // last two stay optional.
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

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String id() {
            return this.id;
        }

        @NotNull
        public String name() {
            return this.name;
        }

        @NotNull
        public String type() {
            return this.type;
        }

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
         * Writes the ten fields in $responseFields order, turning providerType and sourceType back
         * into their raw strings.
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Only another AsDebtAccountProvider can be equal; identity short-circuits first, and
            // every field must then match, with null-safe checks for the two optional ones.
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
            // Same 1000003 multiply-and-XOR scheme as the savings class. The first multiplication
            // is exact (1 × 1000003 = 1000003), but the second already overflows. For example, if
            // the __typename hash were 0, h would stay 1000003 and then become 1000003 × 1000003 =
            // 1000006000009, which wraps to -721379959 as an int.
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
         * Reads one debt provider entry in $responseFields order; LinkedProvider.Mapper calls it
         * only after the DebtAccountProvider fragment has matched.
         */
        public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
            @Override
            public AsDebtAccountProvider map(ResponseReader reader) {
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
                final Double currentValue = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }

    /**
     * Fallback value object for any linked provider whose __typename matches neither fragment. It
     * carries only the five fields that QUERY_DOCUMENT selects directly on linkedProviders.
     */
    public static class AsBaseProvider implements LinkedProvider {
        /**
         * Five descriptors, all required; indices 0 to 4 line up with the first five entries of
         * the two fragment classes.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("id", "id", null, false, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList()),
                ResponseField.forString("type", "type", null, false, Collections.emptyList()),
                ResponseField.forString("providerType", "providerType", null, false, Collections.emptyList())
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

        private transient volatile int $hashCode = 0;
        private transient volatile boolean $hashCodeMemoized = false;
        private transient volatile String $toString = null;

        /**
         * All five values are required, so a provider entry lacking any of them fails here through
         * Utils.checkNotNull.
         */
        public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
                              @NotNull String type, @NotNull ProviderType providerType) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = Utils.checkNotNull(name, "name == null");
            this.type = Utils.checkNotNull(type, "type == null");
            this.providerType = Utils.checkNotNull(providerType, "providerType == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String id() {
            return this.id;
        }

        @NotNull
        public String name() {
            return this.name;
        }

        @NotNull
        public String type() {
            return this.type;
        }

        @NotNull
        public ProviderType providerType() {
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
            // Compares the five required fields without null guards, which the constructor's
            // checks make safe.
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
            // Five rounds of multiply by 1000003 then XOR. For example, the first round gives
            // 1000003 ^ __typename.hashCode(), and each later round wraps within int range.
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
         * Builds the fallback provider, converting the providerType string through
         * ProviderType.safeValueOf when it is present.
         */
        public static final class Mapper implements ResponseFieldMapper<AsBaseProvider> {
            @Override
            public AsBaseProvider map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String type = reader.readString($responseFields[3]);
                final String providerTypeStr = reader.readString($responseFields[4]);
                final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
                return new AsBaseProvider(__typename, id, name, type, providerType);
            }
        }
    }

    /**
     * Common view of a linkedProviders entry, implemented by the savings, debt and base provider
     * classes. Callers that need the fragment-only fields must check the concrete class.
     */
    public interface LinkedProvider {
        ResponseFieldMarshaller marshaller();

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
         * Chooses the concrete class for one list entry. It holds one child mapper per variant,
         * created once for each LinkedProvider.Mapper.
         */
        final class Mapper implements ResponseFieldMapper<LinkedProvider> {
            final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();
            final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();
            final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

            @Override
            public LinkedProvider map(ResponseReader reader) {
                // Tries the SavingsAccountProvider fragment first; the reader returns null when
                // the entry's __typename is not in the given list, and the null check below relies
                // on that.
                LinkedProvider providerMember = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
                    @Override
                    public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
                        return asSavingsAccountProviderFieldMapper.map(reader);
                    }
                });
                // A match ends the search here, so a savings entry is never also offered to the
                // debt or base mappers.
                if (providerMember != null) {
                    return providerMember;
                }
                // Tried only after the savings check returned null. For example, an entry with
                // __typename DebtAccountProvider gets null from the first call and an
                // AsDebtAccountProvider from this one.
                providerMember = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
                    @Override
                    public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
                        return asDebtAccountProviderFieldMapper.map(reader);
                    }
                });
                if (providerMember != null) {
                    return providerMember;
                }
                // Reached when neither fragment matched; any other __typename yields an
                // AsBaseProvider. This step must stay last, because it accepts every entry.
                return asBaseProviderFieldMapper.map(reader);
            }
        }
    }

    /**
     * Root of the parsed response; it holds the single non-null createEducationGoal object that
     * the mutation returns.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map tells Apollo that the createEducationGoal field takes
         * educationGoalInput from the operation variable of the same name. Renaming that variable
         * requires changing this map, QUERY_DOCUMENT and Variables together.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("createEducationGoal", "createEducationGoal", new UnmodifiableMapBuilder<String, Object>(1
                )
                        .put("educationGoalInput", new UnmodifiableMapBuilder<String, Object>(2
                        )
                                .put("kind", "Variable")
                                .put("variableName", "educationGoalInput")
                                .build())
                        .build(), false, Collections.emptyList())
        };

        @NotNull
        final CreateEducationGoal createEducationGoal;

        private transient volatile int $hashCode = 0;
        private transient volatile boolean $hashCodeMemoized = false;
        private transient volatile String $toString = null;

        /**
         * A response whose createEducationGoal is null fails here, because the field is declared
         * non-optional.
         */
        public Data(@NotNull CreateEducationGoal createEducationGoal) {
            this.createEducationGoal = Utils.checkNotNull(createEducationGoal, "createEducationGoal == null");
        }

        @NotNull
        public CreateEducationGoal createEducationGoal() {
            return this.createEducationGoal;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Delegates to the goal's own marshaller, which writes the nested object under
                    // the createEducationGoal field.
                    writer.writeObject($responseFields[0], createEducationGoal.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "createEducationGoal=" + createEducationGoal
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
                return this.createEducationGoal.equals(that.createEducationGoal);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With one field, the hash is (1 × 1000003) XOR the goal's hash. For example, a goal
            // hash of 5 gives 1000003 ^ 5 = 1000006.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= createEducationGoal.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Top-level mapper returned by responseFieldMapper(); it keeps one
         * CreateEducationGoal.Mapper for the nested object.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final CreateEducationGoal.Mapper createEducationGoalFieldMapper = new CreateEducationGoal.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject gives the nested reader to the callback, so the goal's fields are
                // read relative to the createEducationGoal object rather than the root.
                final CreateEducationGoal createEducationGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateEducationGoal>() {
                    @Override
                    public CreateEducationGoal read(ResponseReader reader) {
                        return createEducationGoalFieldMapper.map(reader);
                    }
                });
                return new Data(createEducationGoal);
            }
        }
    }

    /**
     * Immutable view of the created goal, holding twenty fields. It is built by its Mapper, which
     * delegates each linkedProviders entry to LinkedProvider.Mapper.
     */
    public static class CreateEducationGoal {
        /**
         * Twenty descriptors in read/write order. projectedDate appears once here, and its
         * position between expectedValue-adjacent dates and targetValue differs from its place in
         * QUERY_DOCUMENT, which the reader tolerates because it looks values up by name. The
         * custom types decide which adapter converts id, the money values and the dates.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.emptyList()),
                ResponseField.forString("primaryGoalType", "primaryGoalType", null, false, Collections.emptyList()),
                ResponseField.forString("goalType", "goalType", null, false, Collections.emptyList()),
                ResponseField.forString("status", "status", null, false, Collections.emptyList()),
                ResponseField.forCustomType("currentValue", "currentValue", null, true, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("contributionValue", "contributionValue", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("currentContributionValue", "currentContributionValue", null, true, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("expectedValue", "expectedValue", null, true, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("creationTime", "creationTime", null, false, CustomType.DATETIME, Collections.emptyList()),
                ResponseField.forCustomType("targetDate", "targetDate", null, false, CustomType.DATETIME, Collections.emptyList()),
                ResponseField.forCustomType("projectedDate", "projectedDate", null, true, CustomType.DATETIME, Collections.emptyList()),
                ResponseField.forCustomType("completionDate", "completionDate", null, true, CustomType.DATETIME, Collections.emptyList()),
                ResponseField.forCustomType("targetValue", "targetValue", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forBoolean("completed", "completed", null, true, Collections.emptyList()),
                ResponseField.forBoolean("isProviderLinked", "isProviderLinked", null, true, Collections.emptyList()),
                ResponseField.forList("linkedProviders", "linkedProviders", null, true, Collections.emptyList()),
                ResponseField.forString("progressText", "progressText", null, true, Collections.emptyList()),
                ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @NotNull
        final String name;

        /**
         * Read through the LONG custom type and cast to Long; creationTime, targetDate,
         * projectedDate and completionDate are likewise DATETIME values stored as Long.
         */
        @NotNull
        final Long id;

        /**
         * primaryGoalType and goalType both use GoalType and are converted separately with
         * safeValueOf from their own raw strings.
         */
        @NotNull
        final GoalType primaryGoalType;

        @NotNull
        final GoalType goalType;

        @NotNull
        final UserGoalStatus status;

        @Nullable
        final Double currentValue;

        @NotNull
        final Double contributionValue;

        @Nullable
        final Double currentContributionValue;

        @Nullable
        final Double expectedValue;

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
         * Optional list. Each element is whichever provider class LinkedProvider.Mapper chose for
         * it, so callers may find the savings, debt and base classes mixed in one list.
         */
        @Nullable
        final List<LinkedProvider> linkedProviders;

        @Nullable
        final String progressText;

        @Nullable
        final Double progressPercent;

        private transient volatile int $hashCode = 0;
        private transient volatile boolean $hashCodeMemoized = false;
        private transient volatile String $toString = null;

        /**
         * Nine parameters are required and checked for null: __typename, name, id, both goal
         * types, status, contributionValue, creationTime, targetDate and targetValue. The other
         * eleven are optional and stored as given, including the list reference.
         */
        public CreateEducationGoal(@NotNull String __typename, @NotNull String name, @NotNull Long id,
                                   @NotNull GoalType primaryGoalType, @NotNull GoalType goalType,
                                   @NotNull UserGoalStatus status, @Nullable Double currentValue,
                                   @NotNull Double contributionValue, @Nullable Double currentContributionValue,
                                   @Nullable Double expectedValue, @NotNull Long creationTime,
                                   @NotNull Long targetDate, @Nullable Long projectedDate,
                                   @Nullable Long completionDate, @NotNull Double targetValue,
                                   @Nullable Boolean completed, @Nullable Boolean isProviderLinked,
                                   @Nullable List<LinkedProvider> linkedProviders,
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
         * Writes all twenty fields in $responseFields index order. Enums go out as rawValue
         * strings and custom types go through their adapters via the CustomTypeField cast.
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
                    // Each provider is written as a nested object through its own marshaller, so
                    // each element keeps its concrete class's field set.
                    writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // The ListWriter callback receives a raw List, so it is cast back to
                            // LinkedProvider; every element must implement LinkedProvider for the
                            // marshaller call.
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

        @Override
        public String toString() {
            if ($toString == null) {
                // Built once and cached. The list part uses the list's own toString at that
                // moment, including each provider's cached text.
                $toString = "CreateEducationGoal{"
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
            if (o instanceof CreateEducationGoal) {
                CreateEducationGoal that = (CreateEducationGoal) o;
                // Required fields are compared directly and optional ones with null guards. The
                // list comparison relies on List.equals, which is order-sensitive and uses each
                // provider's equals.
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
            // Twenty rounds of the same multiply-by-1000003 and XOR scheme, with each null
            // optional field contributing 0. For example, a goal whose completed is null differs
            // in that round from one whose completed is Boolean.FALSE, whose hashCode is nonzero.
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

        public static final class Mapper implements ResponseFieldMapper<CreateEducationGoal> {
            /**
             * Created once for each CreateEducationGoal.Mapper and reused for every element of
             * linkedProviders.
             */
            final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

            @Override
            public CreateEducationGoal map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String name = reader.readString($responseFields[1]);
                // The cast assumes the LONG adapter yields a Long; a different adapter result type
                // throws ClassCastException at this point.
                final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final String primaryGoalTypeStr = reader.readString($responseFields[3]);
                // A missing string yields null, which the constructor then rejects because
                // primaryGoalType is required; the same holds for goalType and status below.
                final GoalType primaryGoalType = primaryGoalTypeStr != null ? GoalType.safeValueOf(primaryGoalTypeStr) : null;
                final String goalTypeStr = reader.readString($responseFields[4]);
                final GoalType goalType = goalTypeStr != null ? GoalType.safeValueOf(goalTypeStr) : null;
                final String statusStr = reader.readString($responseFields[5]);
                final UserGoalStatus status = statusStr != null ? UserGoalStatus.safeValueOf(statusStr) : null;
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
                // readList calls the ListReader once per element, and the cast restores the
                // element type from the reader's generic return.
                final List<LinkedProvider> linkedProviders = (List<LinkedProvider>) reader.readList($responseFields[17], new ResponseReader.ListReader<LinkedProvider>() {
                    @Override
                    public LinkedProvider read(ResponseReader.ListItemReader reader) {
                        // Each element is read as an object so LinkedProvider.Mapper can inspect
                        // its __typename and choose the concrete class.
                        return reader.readObject(new ResponseReader.ObjectReader<LinkedProvider>() {
                            @Override
                            public LinkedProvider read(ResponseReader reader) {
                                return linkedProviderFieldMapper.map(reader);
                            }
                        });
                    }
                });
                final String progressText = reader.readString($responseFields[18]);
                final Double progressPercent = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[19]);
                // Argument order must match the constructor's parameter list exactly; several
                // neighbours share a type (Double or Long), so a swap would compile silently.
                return new CreateEducationGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, progressText, progressPercent);
            }
        }
    }

    /**
     * Holds the single operation variable and exposes it both as a name-to-value map and as a
     * marshaller for the request body.
     */
    public static final class Variables extends Operation.Variables {
        @NotNull
        private final EducationGoalInput educationGoalInput;

        /**
         * LinkedHashMap keeps insertion order; it is transient, so it is left out if the object is
         * ever serialized.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Stores the input without a null check; the outer constructor performs that check before
         * calling here.
         */
        Variables(@NotNull EducationGoalInput educationGoalInput) {
            this.educationGoalInput = educationGoalInput;
            // The key must equal the variable name $educationGoalInput in QUERY_DOCUMENT and the
            // variableName in Data's argument map, or the server receives no value for it.
            this.valueMap.put("educationGoalInput", educationGoalInput);
        }

        @NotNull
        public EducationGoalInput educationGoalInput() {
            return educationGoalInput;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the backing map, so callers cannot add or remove
            // variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes the input object under the same variable name, delegating its inner fields to
            // EducationGoalInput's own marshaller; an IOException from the writer propagates to
            // the caller.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeObject("educationGoalInput", educationGoalInput.marshaller());
                }
            };
        }
    }

    /**
     * Mutable builder for the mutation. The field starts null despite its annotation, so build is
     * where a missing input is caught.
     */
    public static final class Builder {
        @NotNull
        private EducationGoalInput educationGoalInput;

        Builder() {
        }

        /**
         * Returns the same builder so calls can be chained; a later call replaces the earlier
         * value.
         */
        public Builder educationGoalInput(@NotNull EducationGoalInput educationGoalInput) {
            this.educationGoalInput = educationGoalInput;
            return this;
        }

        public CreateEducationGoalMutation build() {
            // Fails with the educationGoalInput message if the setter was never called or was
            // given null, before the constructor repeats the same check.
            Utils.checkNotNull(educationGoalInput, "educationGoalInput == null");
            return new CreateEducationGoalMutation(educationGoalInput);
        }
    }
}

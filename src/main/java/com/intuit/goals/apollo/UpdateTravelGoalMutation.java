/*
 * Defines the GraphQL mutation updateTravelGoal, which takes one TravelGoalInput, and turns the
 * reply into immutable value objects. The mutation is built from that input, either directly or
 * through Builder, and the input lives in Variables. Variables exposes it as a name-keyed map and
 * marshals it under the variable name used in QUERY_DOCUMENT. Parsing starts at Data.Mapper and
 * works down the tree: UpdateTravelGoal.Mapper reads the goal, LinkedProvider.Mapper picks a
 * savings, debt or base provider for each list item by its type, and HistoricalContribution.Mapper
 * reads the Contribution entries. Each value class keeps a static $responseFields array that its
 * Mapper and its marshaller both index by position, and caches its toString and hashCode on first
 * use.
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
 * Implements Apollo's Mutation with Data as both the raw and the wrapped result type, so wrapData
 * has nothing to convert. An instance holds one immutable Variables object, built in the
 * constructor. Every other member it exposes is a static constant or a freshly created mapper.
 */
public final class UpdateTravelGoalMutation implements Mutation<UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Data, UpdateTravelGoalMutation.Variables> {
    /**
     * A fixed identifier that operationId() returns unchanged. It is a literal, so editing
     * QUERY_DOCUMENT leaves it as it is.
     */
    public static final String OPERATION_ID = "fbc71438261c7956a51c2f6ead3a85fc6d68c74fa59fbd1876605b46ed56f616";

    /**
     * The GraphQL text for the operation. Its selection set must stay aligned with the
     * $responseFields arrays of UpdateTravelGoal, the three provider classes,
     * HistoricalContribution and Contribution, because the mappers read only the fields those
     * arrays name. A field added here but not to an array is never read into any object. The two
     * inline fragments select the same five extra fields and correspond to
     * AsSavingsAccountProvider and AsDebtAccountProvider. The literal arguments on
     * historicalContribution are repeated in UpdateTravelGoal.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateTravelGoal($travelGoalInput: TravelGoalInput!) {\n" +
            "  updateTravelGoal(travelGoalInput: $travelGoalInput) {\n" +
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
            "    historicalContribution(first: 12, offset: 0) {\n" +
            "      __typename\n" +
            "      contributions {\n" +
            "        __typename\n" +
            "        actualContribution\n" +
            "        contributionDate\n" +
            "      }\n" +
            "    }\n" +
            "    progressText\n" +
            "    projectedDate\n" +
            "    progressPercent\n" +
            "  }\n" +
            "}";

    /**
     * A shared anonymous OperationName whose name() gives the word written after "mutation" in
     * QUERY_DOCUMENT. The same instance is handed out by name() on every call.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateTravelGoal";
        }
    };

    /**
     * Assigned once in the constructor and never replaced. variables() returns this same instance
     * every time.
     */
    private final UpdateTravelGoalMutation.Variables variables;

    /**
     * Rejects a null input before Variables is built, so Variables never holds null and its
     * marshaller can call travelGoalInput.marshaller() without a check. The input reference is
     * stored as given; this constructor makes no copy of it.
     */
    public UpdateTravelGoalMutation(@NotNull TravelGoalInput travelGoalInput) {
        com.apollographql.apollo.api.internal.Utils.checkNotNull(travelGoalInput, "travelGoalInput == null");
        this.variables = new UpdateTravelGoalMutation.Variables(travelGoalInput);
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
     * Identity. Data is both the raw and the wrapped type parameter, so the parsed object is
     * returned as it is.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public UpdateTravelGoalMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper on every call. That mapper creates the whole chain of child
     * mappers, so reading starts at the root updateTravelGoal field and goes down from there.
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
     * Offers a way to set the input by name. The Builder constructor is package-private, so code
     * outside the package has to obtain a Builder through this method.
     */
    @NotNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Starts as null and is not checked until build(), so travelGoalInput(...) may be called
         * any number of times and the last value wins.
         */
        private @NotNull TravelGoalInput travelGoalInput;

        Builder() {
        }

        /**
         * Stores the argument without a null check and returns this for chaining. A null passed
         * here only surfaces when build() runs.
         */
        public Builder travelGoalInput(@NotNull TravelGoalInput travelGoalInput) {
            this.travelGoalInput = travelGoalInput;
            return this;
        }

        /**
         * Checks the input here, and the constructor then checks it a second time. A builder whose
         * input was never set fails at this line with the message "travelGoalInput == null".
         */
        public UpdateTravelGoalMutation build() {
            com.apollographql.apollo.api.internal.Utils.checkNotNull(travelGoalInput, "travelGoalInput == null");
            return new UpdateTravelGoalMutation(travelGoalInput);
        }
    }

    /**
     * Concrete LinkedProvider for list items whose type matched DebtAccountProvider in
     * LinkedProvider.Mapper. It carries the five common provider fields plus the five that the
     * DebtAccountProvider fragment selects. Its layout matches AsSavingsAccountProvider field for
     * field, yet the two never compare equal, because each equals checks instanceof its own class.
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

        /**
         * The concrete GraphQL type name from the response. LinkedProvider.Mapper has already used
         * it to choose this class, and it is kept so the marshaller can write it back.
         */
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
         * Marked optional (flag true) in $responseFields, so null is a normal value for this
         * field.
         */
        @Nullable
        final String accountNumberLast4;

        /**
         * Declared with CustomType.BIGDECIMAL at index 9 but held as a Double. It may be null
         * because the field is optional.
         */
        @Nullable
        final Double currentValue;

        /**
         * Filled lazily by toString(). It is transient, so Java serialization skips it, and
         * volatile, so a string built on one thread is visible to others. Every field is final, so
         * the cached text never goes out of date.
         */
        private transient volatile String $toString;

        /**
         * Holds the computed hash once $hashCodeMemoized is true and is zero before that. A
         * computed hash can itself be zero, so a separate flag, not a zero test, decides whether
         * the hash still has to be computed.
         */
        private transient volatile int $hashCode;

        /**
         * Set after $hashCode is stored. Both fields are volatile, so a thread that reads true
         * here also sees the stored hash.
         */
        private transient volatile boolean $hashCodeMemoized;

        /**
         * The eight required values go through Utils.checkNotNull, which fails with the given
         * message when a value is null. accountNumberLast4 and currentValue are stored as given.
         * The Mapper turns a null providerType or sourceType string into a null enum, so a
         * response that lacks either field fails here instead of producing a partly filled object.
         */
        public AsDebtAccountProvider(
                @NotNull String __typename,
                @NotNull String id,
                @NotNull String name,
                @NotNull String type,
                @NotNull ProviderType providerType,
                @NotNull String providerId,
                @NotNull AccountProviderSourceType sourceType,
                @NotNull String fiName,
                @Nullable String accountNumberLast4,
                @Nullable Double currentValue
        ) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.id = com.apollographql.apollo.api.internal.Utils.checkNotNull(id, "id == null");
            this.name = com.apollographql.apollo.api.internal.Utils.checkNotNull(name, "name == null");
            this.type = com.apollographql.apollo.api.internal.Utils.checkNotNull(type, "type == null");
            this.providerType = com.apollographql.apollo.api.internal.Utils.checkNotNull(providerType, "providerType == null");
            this.providerId = com.apollographql.apollo.api.internal.Utils.checkNotNull(providerId, "providerId == null");
            this.sourceType = com.apollographql.apollo.api.internal.Utils.checkNotNull(sourceType, "sourceType == null");
            this.fiName = com.apollographql.apollo.api.internal.Utils.checkNotNull(fiName, "fiName == null");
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
         * The accessors from here down are not part of LinkedProvider. A caller holding a
         * LinkedProvider has to test for this class and cast before it can reach them.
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
         * Writes the fields in the same index order the Mapper reads them. The enums go out as
         * rawValue() strings, which is the form the Mapper reads back and converts with
         * safeValueOf. The nullable accountNumberLast4 and currentValue are passed to the writer
         * even when they are null.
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
         * Builds the text on the first call and reuses it afterwards; null fields print as "null"
         * through string concatenation. Two threads may both build it at once, which only yields
         * equal strings, since the fields are final.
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
         * Required fields are compared with equals directly, because the constructor guarantees
         * they are non-null. The two optional fields use a null-aware comparison, so two nulls
         * count as equal. currentValue is a Double, so Double.equals applies, and two NaN values
         * compare as equal.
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
         * Folds each field into h in declaration order: multiply by 1000003, then XOR the field's
         * hash, with null contributing 0. First step: h = 1 * 1000003 = 1000003, and if
         * __typename.hashCode() were 5, h becomes 1000003 ^ 5 = 1000006. Overflow in the
         * multiplication wraps silently under int arithmetic. The fields folded here are exactly
         * those compared in equals, so equal objects get equal hashes.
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
         * Reads the ten fields by index from the current object. It has no fields of its own, so
         * one instance can be reused for any number of items.
         */
        public static final class Mapper implements ResponseFieldMapper<AsDebtAccountProvider> {
            @Override
            public AsDebtAccountProvider map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String type = reader.readString($responseFields[3]);
                final String providerTypeStr = reader.readString($responseFields[4]);
                // safeValueOf is called only on a non-null string. A missing value leaves
                // providerType null, and the constructor then rejects it; sourceType below follows
                // the same rule.
                final ProviderType providerType = providerTypeStr != null ? ProviderType.safeValueOf(providerTypeStr) : null;
                final String providerId = reader.readString($responseFields[5]);
                final String sourceTypeStr = reader.readString($responseFields[6]);
                final AccountProviderSourceType sourceType = sourceTypeStr != null ? AccountProviderSourceType.safeValueOf(sourceTypeStr) : null;
                final String fiName = reader.readString($responseFields[7]);
                final String accountNumberLast4 = reader.readString($responseFields[8]);
                // readCustomType decodes through the BIGDECIMAL custom type declared on index 9,
                // and the result is assigned to a Double.
                final Double currentValue = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                return new AsDebtAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }

    /**
     * Fallback LinkedProvider, built when an item matches neither inline fragment. It holds only
     * the five fields common to every provider, so providerId, sourceType, fiName and the other
     * fragment fields cannot be reached through it.
     */
    public static class AsBaseProvider implements LinkedProvider {
        /**
         * The same five entries, in the same order, as the start of the two account provider
         * arrays. Here every field is required.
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

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * All five values are required. As with the account providers, a missing providerType
         * string becomes a null enum in the Mapper and fails at this point.
         */
        public AsBaseProvider(@NotNull String __typename, @NotNull String id, @NotNull String name,
                              @NotNull String type, @NotNull ProviderType providerType) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.id = com.apollographql.apollo.api.internal.Utils.checkNotNull(id, "id == null");
            this.name = com.apollographql.apollo.api.internal.Utils.checkNotNull(name, "name == null");
            this.type = com.apollographql.apollo.api.internal.Utils.checkNotNull(type, "type == null");
            this.providerType = com.apollographql.apollo.api.internal.Utils.checkNotNull(providerType, "providerType == null");
        }

        @Override
        @NotNull public String __typename() {
            return this.__typename;
        }

        @Override
        @NotNull public String id() {
            return this.id;
        }

        @Override
        @NotNull public String name() {
            return this.name;
        }

        @Override
        @NotNull public String type() {
            return this.type;
        }

        @Override
        @NotNull public ProviderType providerType() {
            return this.providerType;
        }

        /**
         * Writes only the common fields, so a base provider written back out carries no
         * fragment-specific values.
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
         * Cached like the other value classes. The class-name prefix lets base and account
         * providers be told apart in the printed text.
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
         * Every field is required, so no null handling is needed. An AsBaseProvider never equals
         * an account provider, even when all common fields match, because of the instanceof check.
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
         * The same multiply-by-1000003-then-XOR fold, here over five fields. Each further field
         * multiplies the running value again before its own hash is mixed in, so swapping two
         * field values normally changes the result.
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
         * Reads only indices 0 to 4. Any fragment fields that happen to be in the response are
         * left unread.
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
     * Result type for list items whose type matched SavingsAccountProvider, the fragment that
     * LinkedProvider.Mapper tries first. It mirrors AsDebtAccountProvider field for field,
     * including which two fields are optional.
     */
    public static class AsSavingsAccountProvider implements LinkedProvider {
        /**
         * Indices 0 to 9 are shared by the marshaller and the Mapper below. Keep this order in
         * step with both of them and with the SavingsAccountProvider fragment in QUERY_DOCUMENT.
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

        @Nullable
        final String accountNumberLast4;

        @Nullable
        final Double currentValue;

        /**
         * The same lazy caches as the debt provider: text and hash are computed on first use and
         * then kept, which depends on every field being final.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Rejects null for the eight required values. A null accountNumberLast4 or currentValue is
         * accepted and is later printed, compared and hashed as null.
         */
        public AsSavingsAccountProvider(
                @NotNull String __typename,
                @NotNull String id,
                @NotNull String name,
                @NotNull String type,
                @NotNull ProviderType providerType,
                @NotNull String providerId,
                @NotNull AccountProviderSourceType sourceType,
                @NotNull String fiName,
                @Nullable String accountNumberLast4,
                @Nullable Double currentValue
        ) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.id = com.apollographql.apollo.api.internal.Utils.checkNotNull(id, "id == null");
            this.name = com.apollographql.apollo.api.internal.Utils.checkNotNull(name, "name == null");
            this.type = com.apollographql.apollo.api.internal.Utils.checkNotNull(type, "type == null");
            this.providerType = com.apollographql.apollo.api.internal.Utils.checkNotNull(providerType, "providerType == null");
            this.providerId = com.apollographql.apollo.api.internal.Utils.checkNotNull(providerId, "providerId == null");
            this.sourceType = com.apollographql.apollo.api.internal.Utils.checkNotNull(sourceType, "sourceType == null");
            this.fiName = com.apollographql.apollo.api.internal.Utils.checkNotNull(fiName, "fiName == null");
            this.accountNumberLast4 = accountNumberLast4;
            this.currentValue = currentValue;
        }

        @Override
        @NotNull public String __typename() {
            return this.__typename;
        }

        @Override
        @NotNull public String id() {
            return this.id;
        }

        @Override
        @NotNull public String name() {
            return this.name;
        }

        @Override
        @NotNull public String type() {
            return this.type;
        }

        @Override
        @NotNull public ProviderType providerType() {
            return this.providerType;
        }

        /**
         * Fragment-only accessors, reachable only after a LinkedProvider has been narrowed to this
         * class.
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
         * Enum fields are written as their rawValue() strings and currentValue goes through the
         * custom-type writer, matching how the Mapper reads them back.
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
         * Lists every field in declaration order, with the nullable ones shown as "null" when
         * absent.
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
         * Null-aware only for accountNumberLast4 and currentValue. For example, two instances that
         * differ only in accountNumberLast4, one null and one "1234", are unequal.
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
         * A ten-step fold in which each null optional field adds 0. Two objects can therefore
         * share a hash without being equal, and equals still tells them apart.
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
         * Reads the fields in array order. A null read for any required field makes the
         * constructor fail, so the item is not built at all.
         */
        public static final class Mapper implements ResponseFieldMapper<AsSavingsAccountProvider> {
            @Override
            public AsSavingsAccountProvider map(ResponseReader reader) {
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
                return new AsSavingsAccountProvider(__typename, id, name, type, providerType, providerId, sourceType, fiName, accountNumberLast4, currentValue);
            }
        }
    }

    /**
     * Common view of an item in linkedProviders, implemented by the two fragment classes and the
     * base fallback. It exposes only the five fields every variant has, plus marshaller(), so
     * UpdateTravelGoal can write any variant back without knowing its class.
     */
    public interface LinkedProvider {
        @NotNull String __typename();

        @NotNull String id();

        @NotNull String name();

        @NotNull String type();

        @NotNull ProviderType providerType();

        ResponseFieldMarshaller marshaller();

        /**
         * Holds one mapper per variant. They are created once with this instance and reused for
         * every list item.
         */
        final class Mapper implements ResponseFieldMapper<LinkedProvider> {
            final AsSavingsAccountProvider.Mapper asSavingsAccountProviderFieldMapper = new AsSavingsAccountProvider.Mapper();

            final AsDebtAccountProvider.Mapper asDebtAccountProviderFieldMapper = new AsDebtAccountProvider.Mapper();

            final AsBaseProvider.Mapper asBaseProviderFieldMapper = new AsBaseProvider.Mapper();

            // Tries each inline fragment in turn and falls back to the base provider.
            @Override
            public LinkedProvider map(ResponseReader reader) {
                // readConditional is given an inline-fragment field whose type condition lists
                // only SavingsAccountProvider. The anonymous reader hands the item to the savings
                // mapper. The check below treats a null result as "not a savings account".
                final AsSavingsAccountProvider asSavingsAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SavingsAccountProvider")), new ResponseReader.ConditionalTypeReader<AsSavingsAccountProvider>() {
                    @Override
                    public AsSavingsAccountProvider read(String conditionalType, ResponseReader reader) {
                        return asSavingsAccountProviderFieldMapper.map(reader);
                    }
                });
                // Order matters: an item that matched the savings fragment returns here and is
                // never offered to the debt fragment.
                if (asSavingsAccountProvider != null) {
                    return asSavingsAccountProvider;
                }
                // The same kind of conditional read, this time against DebtAccountProvider, so
                // that item fields are mapped by the debt mapper only when the type condition
                // holds.
                final AsDebtAccountProvider asDebtAccountProvider = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("DebtAccountProvider")), new ResponseReader.ConditionalTypeReader<AsDebtAccountProvider>() {
                    @Override
                    public AsDebtAccountProvider read(String conditionalType, ResponseReader reader) {
                        return asDebtAccountProviderFieldMapper.map(reader);
                    }
                });
                if (asDebtAccountProvider != null) {
                    return asDebtAccountProvider;
                }
                // Reached only when both conditional reads returned null. The item then becomes an
                // AsBaseProvider that carries only the common fields.
                return asBaseProviderFieldMapper.map(reader);
            }
        }
    }

    /**
     * Carries the single mutation argument in two forms: the typed field used for marshalling and
     * a name-keyed map returned by valueMap().
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Filled once in the constructor with the key travelGoalInput. It is transient, so Java
         * serialization skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        @NotNull
        private final TravelGoalInput travelGoalInput;

        /**
         * Package-private, so only UpdateTravelGoalMutation creates it, after its own null check.
         * That is why no check is repeated here.
         */
        Variables(@NotNull TravelGoalInput travelGoalInput) {
            this.travelGoalInput = travelGoalInput;
            this.valueMap.put("travelGoalInput", travelGoalInput);
        }

        @NotNull
        public TravelGoalInput travelGoalInput() {
            return travelGoalInput;
        }

        /**
         * Returns a read-only view over the internal map, so callers cannot add or remove
         * variables. The view is backed by the map itself rather than a copy.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the input as a nested object under the variable name declared in QUERY_DOCUMENT,
         * and lets TravelGoalInput's own marshaller write the object's fields.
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
     * Value object for the updateTravelGoal field of the response. It holds the 21 selected
     * fields, among them the linkedProviders list and the nested historicalContribution object,
     * and is immutable, with toString and hashCode computed lazily and cached.
     */
    public static class UpdateTravelGoal {
        /**
         * Both the marshaller and the Mapper rely on the index order 0 to 20. id uses
         * CustomType.LONG, the timestamps CustomType.DATETIME and the amounts
         * CustomType.BIGDECIMAL, and in Java they are held as Long and Double. primaryGoalType,
         * goalType and status are plain strings on the wire and become enums only in the Mapper.
         * Ten entries have the optional flag false, and they are exactly the ten values the
         * constructor null-checks.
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
                ResponseField.forObject("historicalContribution", "historicalContribution", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("first", 12)
                        .put("offset", 0)
                        .build(), true, Collections.emptyList()),
                ResponseField.forString("progressText", "progressText", null, true, Collections.emptyList()),
                ResponseField.forCustomType("progressPercent", "progressPercent", null, true, CustomType.BIGDECIMAL, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @NotNull
        final String name;

        /**
         * Read and written through CustomType.LONG at index 2. It is required, so it is never null
         * after construction.
         */
        @NotNull
        final Long id;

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

        /**
         * A DATETIME custom value held as a Long, as are the other three dates. creationTime and
         * targetDate are required, while projectedDate and completionDate may be null.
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
         * A Boolean object rather than a primitive, so an absent value stays distinct from false.
         * isProviderLinked below works the same way.
         */
        @Nullable
        final Boolean completed;

        @Nullable
        final Boolean isProviderLinked;

        /**
         * May be null because the field is optional. Otherwise each element is whichever
         * LinkedProvider variant LinkedProvider.Mapper chose for it, and the list is stored as the
         * reader returned it.
         */
        @Nullable
        final List<LinkedProvider> linkedProviders;

        /**
         * Selected with the fixed arguments first: 12 and offset: 0. These appear both in
         * QUERY_DOCUMENT and in the argument map at index 18, so the two must be changed together.
         */
        @Nullable
        final HistoricalContribution historicalContribution;

        @Nullable
        final String progressText;

        @Nullable
        final Double progressPercent;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Checks only the ten required values. The eleven nullable ones, including the list and
         * the nested object, are stored as given. A null enum from the Mapper, which comes from a
         * missing status or goal-type string, fails here.
         */
        public UpdateTravelGoal(
                @NotNull String __typename,
                @NotNull String name,
                @NotNull Long id,
                @NotNull GoalType primaryGoalType,
                @NotNull GoalType goalType,
                @NotNull UserGoalStatus status,
                @Nullable Double currentValue,
                @NotNull Double contributionValue,
                @Nullable Double currentContributionValue,
                @Nullable Double expectedValue,
                @NotNull Long creationTime,
                @NotNull Long targetDate,
                @Nullable Long projectedDate,
                @Nullable Long completionDate,
                @NotNull Double targetValue,
                @Nullable Boolean completed,
                @Nullable Boolean isProviderLinked,
                @Nullable List<LinkedProvider> linkedProviders,
                @Nullable HistoricalContribution historicalContribution,
                @Nullable String progressText,
                @Nullable Double progressPercent
        ) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.name = com.apollographql.apollo.api.internal.Utils.checkNotNull(name, "name == null");
            this.id = com.apollographql.apollo.api.internal.Utils.checkNotNull(id, "id == null");
            this.primaryGoalType = com.apollographql.apollo.api.internal.Utils.checkNotNull(primaryGoalType, "primaryGoalType == null");
            this.goalType = com.apollographql.apollo.api.internal.Utils.checkNotNull(goalType, "goalType == null");
            this.status = com.apollographql.apollo.api.internal.Utils.checkNotNull(status, "status == null");
            this.currentValue = currentValue;
            this.contributionValue = com.apollographql.apollo.api.internal.Utils.checkNotNull(contributionValue, "contributionValue == null");
            this.currentContributionValue = currentContributionValue;
            this.expectedValue = expectedValue;
            this.creationTime = com.apollographql.apollo.api.internal.Utils.checkNotNull(creationTime, "creationTime == null");
            this.targetDate = com.apollographql.apollo.api.internal.Utils.checkNotNull(targetDate, "targetDate == null");
            this.projectedDate = projectedDate;
            this.completionDate = completionDate;
            this.targetValue = com.apollographql.apollo.api.internal.Utils.checkNotNull(targetValue, "targetValue == null");
            this.completed = completed;
            this.isProviderLinked = isProviderLinked;
            this.linkedProviders = linkedProviders;
            this.historicalContribution = historicalContribution;
            this.progressText = progressText;
            this.progressPercent = progressPercent;
        }

        @NotNull public String __typename() {
            return this.__typename;
        }

        @NotNull public String name() {
            return this.name;
        }

        @NotNull public Long id() {
            return this.id;
        }

        @NotNull public GoalType primaryGoalType() {
            return this.primaryGoalType;
        }

        @NotNull public GoalType goalType() {
            return this.goalType;
        }

        @NotNull public UserGoalStatus status() {
            return this.status;
        }

        @Nullable
        public Double currentValue() {
            return this.currentValue;
        }

        @NotNull public Double contributionValue() {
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

        @NotNull public Long creationTime() {
            return this.creationTime;
        }

        @NotNull public Long targetDate() {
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

        @NotNull public Double targetValue() {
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
        public HistoricalContribution historicalContribution() {
            return this.historicalContribution;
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
         * Mirrors the Mapper, with the same indices and the same types. Enums go out through
         * rawValue() and nullable custom values are passed through as they are.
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
                    // Each list element is written through its own marshaller(), so savings, debt
                    // and base providers each emit exactly the fields they hold.
                    writer.writeList($responseFields[17], linkedProviders, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object items_item : items) {
                                listItemWriter.writeObject(((LinkedProvider) items_item).marshaller());
                            }
                        }
                    });
                    // historicalContribution is optional, so when it is null the writer receives
                    // null instead of a marshaller, and marshaller() is never called on null.
                    writer.writeObject($responseFields[18], historicalContribution != null ? historicalContribution.marshaller() : null);
                    writer.writeString($responseFields[19], progressText);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[20], progressPercent);
                }
            };
        }

        /**
         * Nested lists and objects are printed through their own cached toString. The first call
         * on a goal therefore also builds and caches the text of each provider and contribution.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "UpdateTravelGoal{"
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
         * The ten required fields are compared directly, and the eleven optional ones,
         * linkedProviders included, use null-aware checks. List equality is element by element and
         * depends on order, so the same providers in a different order make two goals unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof UpdateTravelGoal) {
                UpdateTravelGoal that = (UpdateTravelGoal) o;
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
         * Folds all 21 fields in declaration order. linkedProviders contributes List.hashCode(),
         * which combines the elements' memoized hashes, so the first call on a goal also caches
         * hashes on each provider and on the nested HistoricalContribution.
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
         * Creates its two child mappers once and reuses them for every list item and nested object
         * it reads.
         */
        public static final class Mapper implements ResponseFieldMapper<UpdateTravelGoal> {
            final LinkedProvider.Mapper linkedProviderFieldMapper = new LinkedProvider.Mapper();

            final HistoricalContribution.Mapper historicalContributionFieldMapper = new HistoricalContribution.Mapper();

            @Override
            public UpdateTravelGoal map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String name = reader.readString($responseFields[1]);
                final Long id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final String primaryGoalTypeStr = reader.readString($responseFields[3]);
                // The enum conversion is guarded: a null string stays null instead of reaching
                // safeValueOf. The constructor then rejects it, and goalType and status below
                // follow the same rule.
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
                final Boolean isProviderLinked = reader.readBoolean($responseFields[16]);
                // Uses two levels of readers. The ListReader runs once per element, and its
                // ObjectReader hands that element's fields to LinkedProvider.Mapper, which picks
                // the concrete variant.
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
                // Hands the nested object to HistoricalContribution.Mapper, which in turn reads
                // its contributions list.
                final HistoricalContribution historicalContribution = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<HistoricalContribution>() {
                    @Override
                    public HistoricalContribution read(ResponseReader reader) {
                        return historicalContributionFieldMapper.map(reader);
                    }
                });
                final String progressText = reader.readString($responseFields[19]);
                final Double progressPercent = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[20]);
                // The arguments must follow the order of the constructor's 21 parameters. Several
                // neighbouring parameters share a type, such as the Double amounts and the Long
                // timestamps, so a swap would still compile.
                return new UpdateTravelGoal(__typename, name, id, primaryGoalType, goalType, status, currentValue, contributionValue, currentContributionValue, expectedValue, creationTime, targetDate, projectedDate, completionDate, targetValue, completed, isProviderLinked, linkedProviders, historicalContribution, progressText, progressPercent);
            }
        }
    }

    /**
     * Root of the parsed response: one required updateTravelGoal object. The mutation uses this
     * class for both of its result type parameters.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map holds no literal value. Instead, kind Variable with variableName
         * travelGoalInput ties the field argument to the operation variable of that name, the one
         * kept in Variables. The optional flag is false, matching the null check in the
         * constructor.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("updateTravelGoal", "updateTravelGoal", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("travelGoalInput", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "travelGoalInput")
                                .build())
                        .build(), false, Collections.emptyList())
        };

        @NotNull
        final UpdateTravelGoal updateTravelGoal;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * A response without updateTravelGoal cannot produce a Data, because Utils.checkNotNull
         * fails with "updateTravelGoal == null".
         */
        public Data(@NotNull UpdateTravelGoal updateTravelGoal) {
            this.updateTravelGoal = com.apollographql.apollo.api.internal.Utils.checkNotNull(updateTravelGoal, "updateTravelGoal == null");
        }

        @NotNull public UpdateTravelGoal updateTravelGoal() {
            return this.updateTravelGoal;
        }

        /**
         * Writes the single root field through UpdateTravelGoal's marshaller, which in turn
         * reaches the providers and contributions.
         */
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], updateTravelGoal.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "updateTravelGoal=" + updateTravelGoal
                        + "}";
            }

            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Equality depends only on updateTravelGoal, and so on its 21 fields.
            if (o instanceof Data) {
                Data that = (Data) o;
                return this.updateTravelGoal.equals(that.updateTravelGoal);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A one-field fold: h = (1 * 1000003) ^ updateTravelGoal.hashCode(). For example, a
            // child hash of 1 gives 1000003 ^ 1 = 1000002.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= updateTravelGoal.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * The entry point handed out by responseFieldMapper(). It reads the root object and passes
         * its fields to UpdateTravelGoal.Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final UpdateTravelGoal.Mapper updateTravelGoalFieldMapper = new UpdateTravelGoal.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                final UpdateTravelGoal updateTravelGoal = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateTravelGoal>() {
                    @Override
                    public UpdateTravelGoal read(ResponseReader reader) {
                        return updateTravelGoalFieldMapper.map(reader);
                    }
                });
                return new Data(updateTravelGoal);
            }
        }
    }

    /**
     * Wrapper object around the contributions list read for historicalContribution. Both of its
     * fields are required, so when the object is present its list is present too, though the list
     * may be empty.
     */
    public static class HistoricalContribution {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forList("contributions", "contributions", null, false, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        /**
         * Contributions in the order the response lists them, stored as given by the constructor.
         */
        @NotNull
        final List<Contribution> contributions;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Uses the imported Utils, with the same check as elsewhere. An empty contributions list
         * is accepted; only null is rejected.
         */
        public HistoricalContribution(@NotNull String __typename, @NotNull List<Contribution> contributions) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.contributions = Utils.checkNotNull(contributions, "contributions == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public List<Contribution> contributions() {
            return this.contributions;
        }

        /**
         * Writes each contribution through its own marshaller, in list order.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeList($responseFields[1], contributions, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object items_item : items) {
                                listItemWriter.writeObject(((Contribution) items_item).marshaller());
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
         * Compares the lists in order, so the same contributions in a different order are unequal.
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
         * A two-step fold. contributions.hashCode() depends on element order and on each
         * Contribution's cached hash.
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
         * One Contribution.Mapper is created with this instance and reused for every element of
         * the list.
         */
        public static final class Mapper implements ResponseFieldMapper<HistoricalContribution> {
            final Contribution.Mapper contributionFieldMapper = new Contribution.Mapper();

            @Override
            public HistoricalContribution map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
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
                // If the list came back null, the constructor rejects it, because contributions is
                // required.
                return new HistoricalContribution(__typename, contributions);
            }
        }
    }

    /**
     * One history entry: an amount read through BIGDECIMAL and held as a Double, and a date read
     * through DATETIME and held as a Long. All three fields are required.
     */
    public static class Contribution {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("actualContribution", "actualContribution", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("contributionDate", "contributionDate", null, false, CustomType.DATETIME, Collections.emptyList())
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
         * Every value is required and none may be null, so equals and hashCode below need no null
         * handling.
         */
        public Contribution(@NotNull String __typename, @NotNull Double actualContribution,
                            @NotNull Long contributionDate) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.actualContribution = Utils.checkNotNull(actualContribution, "actualContribution == null");
            this.contributionDate = Utils.checkNotNull(contributionDate, "contributionDate == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public Double actualContribution() {
            return this.actualContribution;
        }

        @NotNull
        public Long contributionDate() {
            return this.contributionDate;
        }

        /**
         * Writes the amount and the date through the custom-type path at indices 1 and 2, matching
         * the Mapper.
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
         * Double.equals compares bit patterns, so amounts of 0.0 and -0.0 make two contributions
         * unequal here.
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
         * A three-step fold that starts at 1 and, for each field in declaration order, multiplies
         * by 1000003 and XORs in that field's hash.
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
         * Reads the three fields by index. A null in any of them makes the constructor fail, and
         * that failure propagates out of this map call.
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
}

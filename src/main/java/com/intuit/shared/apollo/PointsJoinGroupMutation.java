/*
 * Defines a GraphQL mutation for the Apollo Java runtime: it sends an integer group id and reads
 * back that group's id and join time. The outer class is the operation itself. It holds the fixed
 * document text, an id, a name, and a Variables object built from the group id, either directly or
 * through Builder. When a response arrives, the runtime gets Data.Mapper from
 * responseFieldMapper(). That mapper reads the single nullable root object and passes its body to
 * AddMintPointGroupMember.Mapper, which reads three fields in a fixed order. The marshaller
 * methods write the same fields back in that order, so each $responseFields array must stay in
 * step with both its reader and its writer.
 */
package com.intuit.shared.apollo;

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
import com.intuit.shared.apollo.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class PointsJoinGroupMutation implements Mutation<PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Variables> {
    /**
     * Fixed identifier that operationId() returns unchanged, so every instance reports the same
     * value.
     */
    public static final String OPERATION_ID =
            "4016937369cdc480c69df53f3015849bfb514b8d5dc5dcba032aa4887e3a2984";

    /**
     * The selection here has to match $responseFields in Data and AddMintPointGroupMember, because
     * the mappers read exactly __typename, groupId and joinedDateTime. A field added to this text
     * without a matching array entry is never read. $groupId is declared Int!, which matches the
     * int that Variables.marshaller() writes.
     */
    public static final String QUERY_DOCUMENT = "mutation pointsJoinGroupMutation($groupId: Int!) {\n"
            + "  addMintPointGroupMember(groupId: $groupId) {\n"
            + "    __typename\n"
            + "    groupId\n"
            + "    joinedDateTime\n"
            + "  }\n"
            + "}";

    /**
     * A single shared anonymous instance; its name matches the operation name written in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "pointsJoinGroupMutation";
        }
    };

    /**
     * Set once in the constructor, so every call to variables() returns this same object.
     */
    private final PointsJoinGroupMutation.Variables variables;

    /**
     * An int cannot be null, so no check is needed here. Any value, including 0 or a negative
     * number, is passed through unchanged.
     */
    public PointsJoinGroupMutation(int groupId) {
        this.variables = new PointsJoinGroupMutation.Variables(groupId);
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
    public PointsJoinGroupMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<PointsJoinGroupMutation.Data> responseFieldMapper() {
        // Builds a new mapper on each call; that mapper creates its own nested field mapper once
        // and reuses it.
        return new PointsJoinGroupMutation.Data.Mapper();
    }

    /**
     * The parsed data and the wrapped type are the same class here, so the data is returned as it
     * is.
     */
    @Override
    public PointsJoinGroupMutation.Data wrapData(PointsJoinGroupMutation.Data data
    ) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fluent alternative to the constructor. groupId is a primitive, so if groupId(int) is never
     * called, build() sends 0 instead of failing.
     */
    public static final class Builder {
        private int groupId;

        Builder() {
        }

        public Builder groupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new operation from the current groupId.
         */
        public PointsJoinGroupMutation build() {
            return new PointsJoinGroupMutation(groupId);
        }
    }

    /**
     * Top-level response holder. Its only field is the root object, which can be null when the
     * response carries null for it.
     */
    public static class Data implements Operation.Data {
        /**
         * The true argument marks the root field as optional. The argument map tells the runtime
         * that the field's groupId argument comes from the variable named groupId. Both
         * marshaller() and Mapper.map() use index 0.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject(
                        "addMintPointGroupMember",
                        "addMintPointGroupMember",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("groupId", new UnmodifiableMapBuilder<String, Object>(2).put(
                                        "kind",
                                        "Variable"
                                ).put(
                                        "variableName",
                                        "groupId"
                                ).build()
                                ).build(),
                        true,
                        Collections.<ResponseField.Condition>emptyList()
                )
        };

        @Nullable
        final PointsJoinGroupMutation.AddMintPointGroupMember addMintPointGroupMember;

        /**
         * Cached toString result. Caching is valid because the only field is final. If threads
         * race, each computes the same string and the only cost is repeated work.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * A separate flag is needed because 0 is a valid hash, so $hashCode == 0 cannot mean "not
         * computed yet". $hashCode is written before this volatile flag, so a thread that sees the
         * flag as true also sees the stored hash.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable PointsJoinGroupMutation.AddMintPointGroupMember addMintPointGroupMember) {
            this.addMintPointGroupMember = addMintPointGroupMember;
        }

        @Nullable
        public PointsJoinGroupMutation.AddMintPointGroupMember addMintPointGroupMember() {
            return this.addMintPointGroupMember;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the root object, or null. When it is non-null, the nested marshaller
                    // writes its three fields inside it.
                    writer.writeObject(
                            $responseFields[0],
                            addMintPointGroupMember != null ? addMintPointGroupMember.marshaller() : null
                    );
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "addMintPointGroupMember=" + addMintPointGroupMember
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof PointsJoinGroupMutation.Data) {
                PointsJoinGroupMutation.Data that = (PointsJoinGroupMutation.Data) o;
                // Null-aware comparison, so two Data objects whose root fields are both null are
                // equal.
                return ((this.addMintPointGroupMember == null) ? (that.addMintPointGroupMember == null) : this.addMintPointGroupMember.equals(that.addMintPointGroupMember));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: with a null root field, h becomes 1 * 1000003 ^ 0 = 1000003.
                // Otherwise the child's hash is XORed into 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (addMintPointGroupMember == null) ? 0 : addMintPointGroupMember.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<PointsJoinGroupMutation.Data> {
            /**
             * Created once per Mapper and reused by every map call.
             */
            final PointsJoinGroupMutation.AddMintPointGroupMember.Mapper addMintPointGroupMemberFieldMapper = new PointsJoinGroupMutation.AddMintPointGroupMember.Mapper();

            @Override
            public PointsJoinGroupMutation.Data map(ResponseReader reader) {
                // readObject calls the ObjectReader only when the response holds an object for
                // this field. A null value yields null, and Data then holds null.
                final PointsJoinGroupMutation.AddMintPointGroupMember addMintPointGroupMember = reader.readObject(
                        $responseFields[0],
                        new ResponseReader.ObjectReader<PointsJoinGroupMutation.AddMintPointGroupMember>() {
                            @Override
                            public PointsJoinGroupMutation.AddMintPointGroupMember read(ResponseReader reader) {
                                return addMintPointGroupMemberFieldMapper.map(reader);
                            }
                        }
                );
                return new PointsJoinGroupMutation.Data(addMintPointGroupMember);
            }
        }
    }

    /**
     * Body of the root object. The type name and join time are null-checked in the constructor, so
     * a response lacking either one fails instead of producing a partial object.
     */
    public static class AddMintPointGroupMember {
        /**
         * Mapper reads and marshaller writes in this order: index 0 is the type name, 1 is the
         * group id, and 2 is the join time. The false arguments mark each field as non-null.
         * joinedDateTime is declared with CustomType.LONG, so the runtime converts it through the
         * adapter for that custom type and returns a Long.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString(
                        "__typename",
                        "__typename",
                        null,
                        false,
                        Collections.<ResponseField.Condition>emptyList()
                ),
                ResponseField.forInt(
                        "groupId",
                        "groupId",
                        null,
                        false,
                        Collections.<ResponseField.Condition>emptyList()
                ),
                ResponseField.forCustomType(
                        "joinedDateTime",
                        "joinedDateTime",
                        null,
                        false,
                        CustomType.LONG,
                        Collections.<ResponseField.Condition>emptyList()
                )
        };

        @NotNull
        final String __typename;

        final int groupId;

        @NotNull
        final Long joinedDateTime;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public AddMintPointGroupMember(@NotNull String __typename, int groupId, @NotNull Long joinedDateTime) {
            // checkNotNull throws NullPointerException with the given message when its argument is
            // null, so a missing value fails at construction.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.groupId = groupId;
            this.joinedDateTime = Utils.checkNotNull(joinedDateTime, "joinedDateTime == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public int groupId() {
            return this.groupId;
        }

        @NotNull
        public Long joinedDateTime() {
            return this.joinedDateTime;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], groupId);
                    // writeCustom takes a CustomTypeField, and the cast holds because index 2 was
                    // built with forCustomType.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], joinedDateTime);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "AddMintPointGroupMember{"
                        + "__typename=" + __typename + ", "
                        + "groupId=" + groupId + ", "
                        + "joinedDateTime=" + joinedDateTime
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof PointsJoinGroupMutation.AddMintPointGroupMember) {
                PointsJoinGroupMutation.AddMintPointGroupMember that = (PointsJoinGroupMutation.AddMintPointGroupMember) o;
                return this.__typename.equals(that.__typename)
                        && this.groupId == that.groupId
                        && this.joinedDateTime.equals(that.joinedDateTime);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 1000003 and then XORs in one field; groupId is XORed in as
            // its raw int. For example, with groupId 5 the middle step is (previous * 1000003) ^
            // 5. Overflow wraps in int arithmetic. No null branches are needed because the
            // constructor rejects null __typename and joinedDateTime.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.groupId;
                h *= 1000003;
                h ^= this.joinedDateTime.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<PointsJoinGroupMutation.AddMintPointGroupMember> {
            @Override
            public PointsJoinGroupMutation.AddMintPointGroupMember map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readInt yields an Integer that is unboxed into int here, so a null groupId in
                // the response throws NullPointerException at this line.
                final int groupId = reader.readInt($responseFields[1]);
                // Same cast reason as in marshaller(); the Long comes from the conversion
                // registered for CustomType.LONG.
                final Long joinedDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                return new PointsJoinGroupMutation.AddMintPointGroupMember(__typename, groupId, joinedDateTime);
            }
        }
    }

    /**
     * Holds the single groupId variable in two forms: a map for valueMap() and a marshaller that
     * writes it as a GraphQL Int.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Filled once in the constructor; LinkedHashMap keeps insertion order, and transient
         * leaves the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final int groupId;

        Variables(int groupId) {
            this.groupId = groupId;
            // The int is autoboxed to Integer when it is stored in the map.
            this.valueMap.put("groupId", groupId);
        }

        public int groupId() {
            return groupId;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view of the same map. Nothing in this class changes the map
            // after construction, so the view does not change.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must match the $groupId variable declared in QUERY_DOCUMENT.
                    writer.writeInt("groupId", groupId);
                }
            };
        }
    }
}

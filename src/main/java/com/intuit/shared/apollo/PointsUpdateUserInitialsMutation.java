/*
 * Defines a GraphQL mutation for the Apollo Java runtime: it sends one required input object and
 * reads back a type name and optional initials. The operation holds the document text, an id, a
 * name, and a Variables object wrapping the input. The input is checked for null both in
 * Builder.build() and in the constructor. On a response, Data.Mapper reads the nullable root
 * object and passes its body to the nested result class's Mapper. Variables.marshaller() hands
 * serialization of the input to the input object's own marshaller. Each $responseFields array is
 * indexed the same way by its class's reader and writer, so the order there has to match both.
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
import com.intuit.shared.apollo.type.MintPointGroupsUserInitialsEntity_Input;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class PointsUpdateUserInitialsMutation implements Mutation<PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Variables> {
    /**
     * Fixed identifier that operationId() returns unchanged for every instance.
     */
    public static final String OPERATION_ID =
            "179d2553237a281a99f770006502b6ebbd30f3de0b80239acce0dcedc316811e";

    /**
     * The concatenated text declares $input as a non-null input type, passes it to the root field,
     * and selects __typename and initials. Those two selections must match, in order, the
     * $responseFields of the nested result class.
     */
    public static final String QUERY_DOCUMENT = "mutation pointsUpdateUserInitials($input: "
            + "MintPointGroupsUserInitialsEntity_Input!) {\n" + "  "
            + "updateUserInitialsForMintPointGroups(input: $input) {\n" + "    __typename\n"
            + "    initials\n" + "  }\n" + "}";

    /**
     * A single shared anonymous instance; its name matches the operation name written in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "pointsUpdateUserInitials";
        }
    };

    private final PointsUpdateUserInitialsMutation.Variables variables;

    /**
     * The null check runs before Variables is built, so a null input throws NullPointerException
     * and no operation is created.
     */
    public PointsUpdateUserInitialsMutation(
            @NotNull MintPointGroupsUserInitialsEntity_Input input
    ) {
        Utils.checkNotNull(input, "input == null");
        this.variables = new PointsUpdateUserInitialsMutation.Variables(input);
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
    public PointsUpdateUserInitialsMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<PointsUpdateUserInitialsMutation.Data> responseFieldMapper() {
        // Builds a new mapper on each call; that mapper creates its nested field mapper once and
        // reuses it.
        return new PointsUpdateUserInitialsMutation.Data.Mapper();
    }

    /**
     * The parsed data and the wrapped type are the same class, so the data is returned unchanged.
     */
    @Override
    public PointsUpdateUserInitialsMutation.Data wrapData(PointsUpdateUserInitialsMutation.Data data) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        @NotNull
        private MintPointGroupsUserInitialsEntity_Input input;

        Builder() {
        }

        public Builder input(@NotNull MintPointGroupsUserInitialsEntity_Input input) {
            this.input = input;
            return this;
        }

        /**
         * Checks input before calling the constructor, so a forgotten input() call fails here with
         * NullPointerException. Each call makes a new operation from the current input.
         */
        public PointsUpdateUserInitialsMutation build() {
            Utils.checkNotNull(input, "input == null");
            return new PointsUpdateUserInitialsMutation(input);
        }
    }

    /**
     * Top-level response holder. Its only field is the root object, which is null when the
     * response carries null for it.
     */
    public static class Data implements Operation.Data {
        /**
         * true marks the root field as optional. The argument map says that the field's input
         * argument is bound to the variable named input. Both marshaller() and Mapper.map() use
         * index 0.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject(
                        "updateUserInitialsForMintPointGroups",
                        "updateUserInitialsForMintPointGroups",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName",
                                                "input"
                                        )
                                        .build())
                                .build(),
                        true,
                        Collections.<ResponseField.Condition>emptyList()
                )
        };

        @Nullable
        final PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups updateUserInitialsForMintPointGroups;

        /**
         * Cached toString result. Caching is valid because the only field is final, and racing
         * threads build the same string.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * A separate flag is needed because 0 is a valid hash. $hashCode is written before this
         * volatile flag, so a thread that sees the flag as true also sees the stored hash.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups updateUserInitialsForMintPointGroups) {
            this.updateUserInitialsForMintPointGroups = updateUserInitialsForMintPointGroups;
        }

        @Nullable
        public PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups updateUserInitialsForMintPointGroups() {
            return this.updateUserInitialsForMintPointGroups;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null when there is no root object; otherwise the nested marshaller
                    // writes its two fields inside it.
                    writer.writeObject($responseFields[0],
                            updateUserInitialsForMintPointGroups != null ? updateUserInitialsForMintPointGroups.marshaller() : null
                    );
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString =
                        "Data{" + "updateUserInitialsForMintPointGroups=" +
                                updateUserInitialsForMintPointGroups + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof PointsUpdateUserInitialsMutation.Data) {
                PointsUpdateUserInitialsMutation.Data that = (PointsUpdateUserInitialsMutation.Data) o;
                // Null-aware comparison, so two Data objects with null root fields are equal.
                return ((this.updateUserInitialsForMintPointGroups == null)
                        ? (that.updateUserInitialsForMintPointGroups == null)
                        : this.updateUserInitialsForMintPointGroups.equals(that.updateUserInitialsForMintPointGroups));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: with a null root field, h is 1 * 1000003 ^ 0 = 1000003.
                // Otherwise the child's hash is XORed into 1000003.
                int h = 1;
                h *= 1000003;
                h ^=
                        (updateUserInitialsForMintPointGroups == null) ? 0 : updateUserInitialsForMintPointGroups.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<PointsUpdateUserInitialsMutation.Data> {
            /**
             * Created once per Mapper and shared by every map call.
             */
            final UpdateUserInitialsForMintPointGroups.Mapper updateUserInitialsForMintPointGroupsFieldMapper = new UpdateUserInitialsForMintPointGroups.Mapper();

            @Override
            public PointsUpdateUserInitialsMutation.Data map(ResponseReader reader) {
                // readObject calls the ObjectReader only when the response holds an object here. A
                // null value gives null, which Data stores.
                final PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups updateUserInitialsForMintPointGroups =
                        reader.readObject($responseFields[0],
                                new ResponseReader.ObjectReader<PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups>() {
                                    @Override
                                    public PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups read(
                                            ResponseReader reader
                                    ) {
                                        return updateUserInitialsForMintPointGroupsFieldMapper.map(reader);
                                    }
                                }
                        );
                return new PointsUpdateUserInitialsMutation.Data(updateUserInitialsForMintPointGroups);
            }
        }
    }

    /**
     * Body of the root object. __typename is required, while initials is optional, so a null
     * initials from the response is kept as null rather than rejected.
     */
    public static class UpdateUserInitialsForMintPointGroups {
        /**
         * Index 0 is the type name (false means non-null) and index 1 is initials (true means
         * nullable). Mapper and marshaller both depend on this order.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString(
                        "__typename",
                        "__typename",
                        null,
                        false,
                        Collections.<ResponseField.Condition>emptyList()
                ),
                ResponseField.forString(
                        "initials",
                        "initials",
                        null,
                        true,
                        Collections.<ResponseField.Condition>emptyList()
                )
        };

        @NotNull
        final String __typename;

        @Nullable
        final String initials;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public UpdateUserInitialsForMintPointGroups(
                @NotNull String __typename,
                @Nullable String initials
        ) {
            // checkNotNull throws NullPointerException with this message when __typename is null;
            // initials is stored without a check.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.initials = initials;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String initials() {
            return this.initials;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // When initials is null, a null value is written for it, which is allowed
                    // because index 1 is marked nullable.
                    writer.writeString($responseFields[1], initials);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString =
                        "UpdateUserInitialsForMintPointGroups{"
                                + "__typename=" + __typename + ", "
                                + "initials=" + initials
                                + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups) {
                PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups that = (PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups) o;
                // __typename is compared directly because the constructor guarantees it is
                // non-null. initials is compared null-aware, so two nulls are equal.
                return this.__typename.equals(that.__typename)
                        && (
                        this.initials == null
                                ? that.initials == null
                                : this.initials.equals(that.initials)
                );
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                // A null initials contributes 0. For example, with initials null, the hash is
                // ((1000003 ^ typenameHash) * 1000003) ^ 0. Overflow wraps in int arithmetic.
                h ^= this.initials == null ? 0 : this.initials.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups> {
            @Override
            public PointsUpdateUserInitialsMutation.UpdateUserInitialsForMintPointGroups map(ResponseReader reader) {
                // A missing __typename reaches the constructor as null and fails there, while a
                // missing initials passes through as null.
                final String __typename = reader.readString($responseFields[0]);
                final String initials = reader.readString($responseFields[1]);
                return new UpdateUserInitialsForMintPointGroups(__typename, initials);
            }
        }
    }

    /**
     * Holds the single input variable in two forms: a map for valueMap() and a marshaller that
     * writes it as a nested object.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Filled once in the constructor; LinkedHashMap keeps insertion order, and transient
         * leaves the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        @NotNull
        private final MintPointGroupsUserInitialsEntity_Input input;

        Variables(@NotNull MintPointGroupsUserInitialsEntity_Input input) {
            this.input = input;
            // Stores the same input object that the caller passed in; valueMap() exposes it under
            // the key input.
            this.valueMap.put("input", input);
        }

        @NotNull
        public MintPointGroupsUserInitialsEntity_Input input() {
            return input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view. Nothing in this class changes the map after construction,
            // so the view does not change.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key matches $input in QUERY_DOCUMENT. The input object's own marshaller
                    // writes its fields inside that key, so this class needs no knowledge of them.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }
    }
}

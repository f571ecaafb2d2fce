/*
 * Defines the GraphQL mutation that sends a HouseGoalInput and gets back the updated house goal's
 * __typename and id. The operation is created through its constructor or Builder, and both refuse
 * a null input. The input is held by Variables, which offers it as a read-only map and serializes
 * it under the variable name used in the query text. For the response, responseFieldMapper
 * supplies a Data.Mapper that delegates the nested object to UpdateHouseGoal.Mapper. Data and
 * UpdateHouseGoal can also write themselves back using the same static field descriptors they are
 * read with.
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
import com.intuit.goals.type.CustomType;
import com.intuit.goals.type.HouseGoalInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class UpdateHouseGoalMutation implements Mutation<UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Data, UpdateHouseGoalMutation.Variables> {
    /**
     * Returned as-is by operationId(); this class never computes or validates it.
     */
    public static final String OPERATION_ID = "7607f9c500adca0d1c7e9dafd697f64019b0646afcc6e24048816f119dd43b52";
    /**
     * The one required variable is $houseGoalInput, and the selection is only __typename and id.
     * Those two fields must stay in step with UpdateHouseGoal.$responseFields and its mapper.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateHouseGoal($houseGoalInput: HouseGoalInput!) {\n  updateHouseGoal(houseGoalInput: $houseGoalInput) {\n    __typename\n    id\n  }\n}";
    /**
     * Its name matches the operation name in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "UpdateHouseGoal";
        }
    };
    private final UpdateHouseGoalMutation.Variables variables;

    /**
     * Rejects null before Variables is built, since the Variables constructor stores its argument
     * unchecked.
     */
    public UpdateHouseGoalMutation(@NotNull HouseGoalInput houseGoalInput) {
        Utils.checkNotNull(houseGoalInput, "houseGoalInput == null");
        this.variables = new UpdateHouseGoalMutation.Variables(houseGoalInput);
    }

    public String operationId() {
        return OPERATION_ID;
    }

    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * Identity: the wrapper type and the data type are both Data.
     */
    public UpdateHouseGoalMutation.Data wrapData(UpdateHouseGoalMutation.Data data) {
        return data;
    }

    public UpdateHouseGoalMutation.Variables variables() {
        return this.variables;
    }

    /**
     * A fresh stateless mapper per call; only its child mapper is held as a field.
     */
    public ResponseFieldMapper<UpdateHouseGoalMutation.Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Stores the variable both as a typed field for marshalling and in an ordered map returned by
     * valueMap().
     */
    public static final class Variables extends Operation.Variables {
        @NotNull
        private final HouseGoalInput houseGoalInput;
        private final transient Map<String, Object> valueMap = new LinkedHashMap();

        /**
         * Not public, so outside code reaches it only through the outer constructor, which has
         * already checked for null.
         */
        Variables(@NotNull HouseGoalInput houseGoalInput) {
            this.houseGoalInput = houseGoalInput;
            this.valueMap.put("houseGoalInput", houseGoalInput);
        }

        @NotNull
        public HouseGoalInput houseGoalInput() {
            return this.houseGoalInput;
        }

        /**
         * Wraps the map read-only; writes through the view throw, but the map itself is unchanged.
         */
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(this.valueMap);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must match $houseGoalInput in QUERY_DOCUMENT without the $, and the
                    // input's marshaller writes its own fields.
                    writer.writeObject("houseGoalInput", Variables.this.houseGoalInput.marshaller());
                }
            };
        }
    }

    /**
     * The setter takes any value, including null; validation happens only in build().
     */
    public static final class Builder {
        @NotNull
        private HouseGoalInput houseGoalInput;

        Builder() {
        }

        public Builder houseGoalInput(@NotNull HouseGoalInput houseGoalInput) {
            this.houseGoalInput = houseGoalInput;
            return this;
        }

        public UpdateHouseGoalMutation build() {
            // Duplicates the constructor's check, so both creation paths report the same message.
            Utils.checkNotNull(this.houseGoalInput, "houseGoalInput == null");
            return new UpdateHouseGoalMutation(this.houseGoalInput);
        }
    }

    /**
     * Response root holding the non-null updateHouseGoal object.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields;
        @NotNull
        final UpdateHouseGoalMutation.UpdateHouseGoal updateHouseGoal;
        /**
         * Lazily filled caches for toString and hashCode; volatile publishes them across threads,
         * and concurrent first calls just compute the same value twice.
         */
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public Data(@NotNull UpdateHouseGoalMutation.UpdateHouseGoal updateHouseGoal) {
            this.updateHouseGoal = Utils.checkNotNull(updateHouseGoal, "updateHouseGoal == null");
        }

        @NotNull
        public UpdateHouseGoalMutation.UpdateHouseGoal updateHouseGoal() {
            return this.updateHouseGoal;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Uses descriptor 0, the same one Mapper.map reads, keeping serialization and
                    // parsing aligned.
                    writer.writeObject(Data.$responseFields[0], Data.this.updateHouseGoal.marshaller());
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{updateHouseGoal=" + this.updateHouseGoal + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else {
                if (o instanceof UpdateHouseGoalMutation.Data) {
                    UpdateHouseGoalMutation.Data that = (UpdateHouseGoalMutation.Data)o;
                    return this.updateHouseGoal.equals(that.updateHouseGoal);
                } else {
                    return false;
                }
            }
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Example: a child hash of 5 gives 1000003 ^ 5 = 1000006.
                this.$hashCode = 1000003 ^ this.updateHouseGoal.hashCode();
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // A non-null object field with no conditions whose houseGoalInput argument refers to
            // the variable named houseGoalInput.
            $responseFields = new ResponseField[]{ResponseField.forObject("updateHouseGoal", "updateHouseGoal", new UnmodifiableMapBuilder(1).put("houseGoalInput", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "houseGoalInput").build()).build(), false, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateHouseGoalMutation.Data> {
            /**
             * Shared by every map call of this Data.Mapper.
             */
            final UpdateHouseGoalMutation.UpdateHouseGoal.Mapper updateHouseGoalFieldMapper = new UpdateHouseGoalMutation.UpdateHouseGoal.Mapper();

            public Mapper() {
            }

            public UpdateHouseGoalMutation.Data map(ResponseReader reader) {
                // The ObjectReader builds the nested UpdateHouseGoal; a null result makes the Data
                // constructor throw.
                UpdateHouseGoalMutation.UpdateHouseGoal updateHouseGoal = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<UpdateHouseGoalMutation.UpdateHouseGoal>() {
                    public UpdateHouseGoalMutation.UpdateHouseGoal read(ResponseReader reader) {
                        return Mapper.this.updateHouseGoalFieldMapper.map(reader);
                    }
                });
                return new UpdateHouseGoalMutation.Data(updateHouseGoal);
            }
        }
    }

    /**
     * The mutation's result object, carrying its GraphQL type name and id.
     */
    public static class UpdateHouseGoal {
        static final ResponseField[] $responseFields;
        @NotNull
        final String __typename;
        @NotNull
        final Long id;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public UpdateHouseGoal(@NotNull String __typename, @NotNull Long id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public Long id() {
            return this.id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(UpdateHouseGoal.$responseFields[0], UpdateHouseGoal.this.__typename);
                    // The cast is valid because index 1 was created with forCustomType, and id is
                    // written as a CustomType.LONG scalar.
                    writer.writeCustom((ResponseField.CustomTypeField) UpdateHouseGoal.$responseFields[1], UpdateHouseGoal.this.id);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "UpdateHouseGoal{__typename=" + this.__typename + ", " + "id=" + this.id + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else {
                if (o instanceof UpdateHouseGoal) {
                    UpdateHouseGoal that = (UpdateHouseGoal)o;
                    return this.__typename.equals(that.__typename) && this.id.equals(that.id);
                } else {
                    return false;
                }
            }
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Each field is mixed in turn by multiplying by 1000003, with int overflow
                // wrapping, and XORing its hash. Swapping the two field values therefore generally
                // changes the result.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // Index 0 is __typename and index 1 is id; marshaller and Mapper rely on these
            // positions. There are no arguments, hence the null map, and both fields are non-null.
            $responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", (Map)null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", (Map)null, false, CustomType.LONG, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateHouseGoalMutation.UpdateHouseGoal> {
            public Mapper() {
            }

            public UpdateHouseGoalMutation.UpdateHouseGoal map(ResponseReader reader) {
                String __typename = reader.readString(UpdateHouseGoal.$responseFields[0]);
                // Assumes the value read for CustomType.LONG is a Long; a null in either field
                // fails in the constructor.
                Long id = (Long)reader.readCustomType((ResponseField.CustomTypeField) UpdateHouseGoal.$responseFields[1]);
                return new UpdateHouseGoalMutation.UpdateHouseGoal(__typename, id);
            }
        }
    }
}

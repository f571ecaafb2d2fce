/*
 * Defines one GraphQL mutation for the Apollo client API: it sends a HomeImprovementGoalInput and
 * reads back the updated goal's __typename and id. A caller creates the operation through the
 * constructor or the Builder, and both reject a null input. The input lives in Variables, which
 * exposes it as a name-to-value map and writes it as one object field when the request is
 * serialized. On the response side, responseFieldMapper returns a Data.Mapper that reads the
 * updateHomeImprovementGoal object through the nested UpdateHomeImprovementGoal.Mapper. Each
 * result class can write itself back through a marshaller that uses the same static
 * $responseFields descriptors.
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
import com.intuit.goals.type.HomeImprovementGoalInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class UpdateHomeImprovementGoalMutation implements Mutation<UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Data, UpdateHomeImprovementGoalMutation.Variables> {
    /**
     * Returned unchanged by operationId(); nothing in this class derives or checks this value.
     */
    public static final String OPERATION_ID = "cebb9ba1f83e0789aea100538592446b805064745dc8950da16657b746f36bb2";
    /**
     * Declares one required variable, $homeImprovementGoalInput (the trailing ! makes it
     * non-null), and selects only __typename and id. Those are exactly the two descriptors in
     * UpdateHomeImprovementGoal.$responseFields, so a field added here needs a matching
     * descriptor, constructor argument and mapper read there.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateHomeImprovementGoal($homeImprovementGoalInput: HomeImprovementGoalInput!) {\n  updateHomeImprovementGoal(homeImprovementGoalInput: $homeImprovementGoalInput) {\n    __typename\n    id\n  }\n}";
    /**
     * The returned name matches the operation name written inside QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "UpdateHomeImprovementGoal";
        }
    };
    private final UpdateHomeImprovementGoalMutation.Variables variables;

    /**
     * Fails fast on null, so Variables, whose own constructor does not check, never holds a null
     * input.
     */
    public UpdateHomeImprovementGoalMutation(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
        Utils.checkNotNull(homeImprovementGoalInput, "homeImprovementGoalInput == null");
        this.variables = new UpdateHomeImprovementGoalMutation.Variables(homeImprovementGoalInput);
    }

    public String operationId() {
        return OPERATION_ID;
    }

    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * No conversion is needed because the wrapped type and the data type are the same Data class.
     */
    public UpdateHomeImprovementGoalMutation.Data wrapData(UpdateHomeImprovementGoalMutation.Data data) {
        return data;
    }

    public UpdateHomeImprovementGoalMutation.Variables variables() {
        return this.variables;
    }

    /**
     * Builds a new mapper on each call; a mapper holds only its child mapper, so instances are
     * interchangeable.
     */
    public ResponseFieldMapper<UpdateHomeImprovementGoalMutation.Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Keeps the single variable in two forms: the typed field that the marshaller writes, and an
     * insertion-ordered map for valueMap().
     */
    public static final class Variables extends Operation.Variables {
        @NotNull
        private final HomeImprovementGoalInput homeImprovementGoalInput;
        private final transient Map<String, Object> valueMap = new LinkedHashMap();

        /**
         * Package-private and without a null check; the outer constructor checks the input before
         * calling this.
         */
        Variables(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
            this.homeImprovementGoalInput = homeImprovementGoalInput;
            this.valueMap.put("homeImprovementGoalInput", homeImprovementGoalInput);
        }

        @NotNull
        public HomeImprovementGoalInput homeImprovementGoalInput() {
            return this.homeImprovementGoalInput;
        }

        /**
         * Callers get a read-only view, so a put through it throws UnsupportedOperationException
         * and the backing map keeps what the constructor stored.
         */
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(this.valueMap);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must equal the variable name in QUERY_DOCUMENT without its $ so the
                    // value binds to $homeImprovementGoalInput; the input's own marshaller writes
                    // the nested fields.
                    writer.writeObject("homeImprovementGoalInput", Variables.this.homeImprovementGoalInput.marshaller());
                }
            };
        }
    }

    /**
     * Collects the input before build(); the setter accepts null and leaves the check to build().
     */
    public static final class Builder {
        @NotNull
        private HomeImprovementGoalInput homeImprovementGoalInput;

        Builder() {
        }

        public Builder homeImprovementGoalInput(@NotNull HomeImprovementGoalInput homeImprovementGoalInput) {
            this.homeImprovementGoalInput = homeImprovementGoalInput;
            return this;
        }

        public UpdateHomeImprovementGoalMutation build() {
            // The constructor repeats this check with the same message, so a missing input fails
            // identically on either path.
            Utils.checkNotNull(this.homeImprovementGoalInput, "homeImprovementGoalInput == null");
            return new UpdateHomeImprovementGoalMutation(this.homeImprovementGoalInput);
        }
    }

    /**
     * Root of the response; it wraps the one non-null updateHomeImprovementGoal object.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields;
        @NotNull
        final UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal;
        /**
         * These three fields cache derived values; volatile makes a value cached by one thread
         * visible to others, and a race only recomputes the same result.
         */
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public Data(@NotNull UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal) {
            this.updateHomeImprovementGoal = Utils.checkNotNull(updateHomeImprovementGoal, "updateHomeImprovementGoal == null");
        }

        @NotNull
        public UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal() {
            return this.updateHomeImprovementGoal;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes through the same descriptor that Mapper.map reads, so one field
                    // definition serves both directions.
                    writer.writeObject(Data.$responseFields[0], Data.this.updateHomeImprovementGoal.marshaller());
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{updateHomeImprovementGoal=" + this.updateHomeImprovementGoal + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else {
                if (o instanceof UpdateHomeImprovementGoalMutation.Data) {
                    UpdateHomeImprovementGoalMutation.Data that = (UpdateHomeImprovementGoalMutation.Data)o;
                    return this.updateHomeImprovementGoal.equals(that.updateHomeImprovementGoal);
                } else {
                    return false;
                }
            }
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Example: if the child hash were 0, the result would be 1000003 ^ 0 = 1000003.
                this.$hashCode = 1000003 ^ this.updateHomeImprovementGoal.hashCode();
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // Describes updateHomeImprovementGoal as a non-null object (the false argument) with
            // no conditions. Its homeImprovementGoalInput argument is taken from the operation
            // variable of that name.
            $responseFields = new ResponseField[]{ResponseField.forObject("updateHomeImprovementGoal", "updateHomeImprovementGoal", new UnmodifiableMapBuilder(1).put("homeImprovementGoalInput", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "homeImprovementGoalInput").build()).build(), false, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateHomeImprovementGoalMutation.Data> {
            /**
             * Created once per Data.Mapper and reused for every read.
             */
            final UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal.Mapper updateHomeImprovementGoalFieldMapper = new UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal.Mapper();

            public Mapper() {
            }

            public UpdateHomeImprovementGoalMutation.Data map(ResponseReader reader) {
                // readObject passes the ObjectReader a reader scoped to the nested object. If it
                // yields null, the Data constructor throws.
                UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal updateHomeImprovementGoal = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal>() {
                    public UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal read(ResponseReader reader) {
                        return Mapper.this.updateHomeImprovementGoalFieldMapper.map(reader);
                    }
                });
                return new UpdateHomeImprovementGoalMutation.Data(updateHomeImprovementGoal);
            }
        }
    }

    /**
     * The selected result object, holding its GraphQL type name and its id.
     */
    public static class UpdateHomeImprovementGoal {
        static final ResponseField[] $responseFields;
        @NotNull
        final String __typename;
        @NotNull
        final Long id;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public UpdateHomeImprovementGoal(@NotNull String __typename, @NotNull Long id) {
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
                    writer.writeString(UpdateHomeImprovementGoal.$responseFields[0], UpdateHomeImprovementGoal.this.__typename);
                    // id goes out as a custom scalar handled for CustomType.LONG. The cast holds
                    // because $responseFields[1] is built with forCustomType.
                    writer.writeCustom((ResponseField.CustomTypeField) UpdateHomeImprovementGoal.$responseFields[1], UpdateHomeImprovementGoal.this.id);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "UpdateHomeImprovementGoal{__typename=" + this.__typename + ", " + "id=" + this.id + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else {
                if (o instanceof UpdateHomeImprovementGoal) {
                    UpdateHomeImprovementGoal that = (UpdateHomeImprovementGoal)o;
                    return this.__typename.equals(that.__typename) && this.id.equals(that.id);
                } else {
                    return false;
                }
            }
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                // The fields are folded in order: h = 1 becomes 1000003, is XORed with the type
                // name hash, is multiplied by 1000003 again with int wraparound, and is XORed with
                // the id hash. Both fields therefore affect the result.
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
            // Position matters because marshaller and Mapper index this array directly: 0 is
            // __typename and 1 is id. Neither field takes arguments, hence the null map, and both
            // are marked non-null.
            $responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", (Map)null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", (Map)null, false, CustomType.LONG, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal> {
            public Mapper() {
            }

            public UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal map(ResponseReader reader) {
                String __typename = reader.readString(UpdateHomeImprovementGoal.$responseFields[0]);
                // The cast to Long depends on the value produced for CustomType.LONG; a null for
                // either field makes the constructor throw.
                Long id = (Long)reader.readCustomType((ResponseField.CustomTypeField) UpdateHomeImprovementGoal.$responseFields[1]);
                return new UpdateHomeImprovementGoalMutation.UpdateHomeImprovementGoal(__typename, id);
            }
        }
    }
}

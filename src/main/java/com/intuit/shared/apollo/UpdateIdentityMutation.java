/*
 * Wraps the UpdateIdentity GraphQL mutation for the Apollo client: the query text, an opaque
 * operation id, the request variables and the typed response model. A caller builds an instance
 * through Builder or the constructor, and the client reads queryDocument() and
 * variables().marshaller() to send the request. The client then parses the reply with
 * responseFieldMapper(), which runs Data.Mapper and, nested inside it, UpdateIdentity.Mapper.
 * Because the variable is nullable, it travels in an Input wrapper, and Variables writes it only
 * when that wrapper is defined.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.Input;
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
import com.intuit.shared.apollo.type.UpdateIdentityInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateIdentityMutation implements Mutation<UpdateIdentityMutation.Data, UpdateIdentityMutation.Data, UpdateIdentityMutation.Variables> {
    /**
     * Returned as-is by operationId() and not computed here, so editing QUERY_DOCUMENT does not
     * change it.
     */
    public static final String OPERATION_ID = "fe70f6ad34a2d8d0527ee49add90ad3f4863709064ca9df0d33a3d2fdb179b25";

    /**
     * The variable type has no '!', so the server accepts it absent or null, and the Input wrapper
     * in Variables carries that three-way choice. The selected __typename and message map onto the
     * two entries of UpdateIdentity.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateIdentity($updateIdentityInput: UpdateIdentityInput) {\n" +
            "  updateIdentity(input: $updateIdentityInput) {\n" +
            "    __typename\n" +
            "    message\n" +
            "  }\n" +
            "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "UpdateIdentity";
        }
    };

    private final UpdateIdentityMutation.Variables variables;

    /**
     * Rejects only a null wrapper, not a null value: Input.absent() or an Input holding null
     * passes, and that wrapper decides whether and how the variable is sent.
     */
    public UpdateIdentityMutation(@NotNull Input<UpdateIdentityInput> updateIdentityInput) {
        Utils.checkNotNull(updateIdentityInput, "updateIdentityInput == null");
        this.variables = new UpdateIdentityMutation.Variables(updateIdentityInput);
    }

    public String operationId() {
        return OPERATION_ID;
    }

    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    public UpdateIdentityMutation.Variables variables() {
        return this.variables;
    }

    public ResponseFieldMapper<UpdateIdentityMutation.Data> responseFieldMapper() {
        return new UpdateIdentityMutation.Data.Mapper();
    }

    /**
     * Both result type parameters of Mutation are Data, so the parsed data is returned unchanged.
     */
    public UpdateIdentityMutation.Data wrapData(UpdateIdentityMutation.Data data) {
        return data;
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }


    public static class Data implements Operation.Data {
        /**
         * Holds a single entry for the updateIdentity field; marshaller() and Mapper both address
         * it by index 0.
         */
        static final ResponseField[] $responseFields;
        final @Nullable
        UpdateIdentity updateIdentity;
        /**
         * Lazy caches for toString and hashCode, volatile so a value stored by one thread is
         * visible to others. Two threads may both compute a value, which gives the same result
         * because every input field is final.
         */
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable UpdateIdentity updateIdentity) {
            this.updateIdentity = updateIdentity;
        }

        public @Nullable
        UpdateIdentity updateIdentity() {
            return this.updateIdentity;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // A null updateIdentity is written as a null object rather than left out.
                    writer.writeObject(UpdateIdentityMutation.Data.$responseFields[0], UpdateIdentityMutation.Data.this.updateIdentity != null ? UpdateIdentityMutation.Data.this.updateIdentity.marshaller() : null);
                }
            };
        }

        public String toString() {
            if(this.$toString == null) {
                this.$toString = "Data{updateIdentity=" + this.updateIdentity + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if(o == this) {
                return true;
            } else if(o instanceof UpdateIdentityMutation.Data) {
                UpdateIdentityMutation.Data that = (UpdateIdentityMutation.Data)o;
                // Uses instanceof rather than a class check, and Data is not final, so a subclass
                // instance can compare equal.
                return this.updateIdentity == null?that.updateIdentity == null:this.updateIdentity.equals(that.updateIdentity);
            } else {
                return false;
            }
        }

        public int hashCode() {
            if(!this.$hashCodeMemoized) {
                // With updateIdentity null the result is 1 * 1000003 ^ 0 = 1000003; otherwise the
                // nested object's hash is XORed into 1000003.
                int h = 1;
                h *= 1000003;
                h ^= this.updateIdentity == null?0:this.updateIdentity.hashCode();
                this.$hashCode = h;
                // The flag is set only after $hashCode is stored, and both are volatile. A thread
                // that sees true therefore also sees the stored hash; reversing the two steps
                // could let a reader return 0.
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // The arguments map encodes input: $updateIdentityInput as a variable reference named
            // updateIdentityInput, matching the key Variables puts in its valueMap. The true flag
            // marks the field as nullable.
            $responseFields = new ResponseField[]{ResponseField.forObject("updateIdentity", "updateIdentity", (new UnmodifiableMapBuilder<String, Object>(1)).put("input", (new UnmodifiableMapBuilder<String, Object>(2)).put("kind", "Variable").put("variableName", "updateIdentityInput").build()).build(), true, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateIdentityMutation.Data> {
            /**
             * A single stateless nested mapper, reused on every map call.
             */
            final UpdateIdentity.Mapper updateIdentityFieldMapper = new UpdateIdentity.Mapper();

            public Mapper() {
            }

            public UpdateIdentityMutation.Data map(ResponseReader reader) {
                // Parsing of the nested object is handed to UpdateIdentity.Mapper through this
                // callback.
                UpdateIdentity updateIdentity = reader.readObject(UpdateIdentityMutation.Data.$responseFields[0], new ResponseReader.ObjectReader<UpdateIdentity>() {
                    public UpdateIdentity read(ResponseReader reader) {
                        return Mapper.this.updateIdentityFieldMapper.map(reader);
                    }
                });
                return new UpdateIdentityMutation.Data(updateIdentity);
            }
        }
    }

    public static class UpdateIdentity {
        static final ResponseField[] $responseFields;
        @NotNull
        final String __typename;
        final @Nullable
        String message;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public UpdateIdentity(@NotNull String __typename, @Nullable String message) {
            // Response parsing builds instances through here, so a payload without __typename
            // fails with a NullPointerException instead of yielding a partly filled object.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.message = message;
        }

        public @NotNull
        String __typename() {
            return this.__typename;
        }

        public @Nullable
        String message() {
            return this.message;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(UpdateIdentityMutation.UpdateIdentity.$responseFields[0], UpdateIdentityMutation.UpdateIdentity.this.__typename);
                    writer.writeString(UpdateIdentityMutation.UpdateIdentity.$responseFields[1], UpdateIdentityMutation.UpdateIdentity.this.message);
                }
            };
        }

        public String toString() {
            if(this.$toString == null) {
                this.$toString = "UpdateIdentity{__typename=" + this.__typename + ", message=" + this.message + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if(o == this) {
                return true;
            } else if(o instanceof UpdateIdentityMutation.UpdateIdentity) {
                UpdateIdentityMutation.UpdateIdentity that = (UpdateIdentityMutation.UpdateIdentity)o;
                // __typename can be compared directly because the constructor keeps it non-null;
                // message needs the null-safe form.
                return this.__typename.equals(that.__typename) && (this.message == null?that.message == null:this.message.equals(that.message));
            } else {
                return false;
            }
        }

        public int hashCode() {
            if(!this.$hashCodeMemoized) {
                // Computes h = ((1000003 ^ typenameHash) * 1000003) ^ messageHash in int
                // arithmetic that wraps on overflow; a null message contributes 0.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.message == null?0:this.message.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // Index 0 is the non-nullable __typename (false) and index 1 the nullable message;
            // neither takes arguments.
            $responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("message", "message", null, true, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateIdentityMutation.UpdateIdentity> {

            public Mapper() {
            }

            public UpdateIdentityMutation.UpdateIdentity map(ResponseReader reader) {
                // Reads the entries in the same index order that marshal() writes them.
                String __typename = reader.readString(UpdateIdentityMutation.UpdateIdentity.$responseFields[0]);
                String message = reader.readString(UpdateIdentityMutation.UpdateIdentity.$responseFields[1]);
                return new UpdateIdentityMutation.UpdateIdentity(__typename, message);
            }
        }
    }

    public static final class Variables extends Operation.Variables {
        private final Input<UpdateIdentityInput> updateIdentityInput;
        /**
         * Holds only defined variables, in insertion order; it is transient, so it is not
         * serialized with Variables.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Input<UpdateIdentityInput> updateIdentityInput) {
            this.updateIdentityInput = updateIdentityInput;
            // An absent Input leaves the map empty, so the request carries no updateIdentityInput
            // key. A defined Input holding null stores the key with a null value.
            if(updateIdentityInput.defined) {
                this.valueMap.put("updateIdentityInput", updateIdentityInput.value);
            }

        }

        public Input<UpdateIdentityInput> updateIdentityInput() {
            return this.updateIdentityInput;
        }

        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(this.valueMap);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    if(UpdateIdentityMutation.Variables.this.updateIdentityInput.defined) {
                        // A defined null value is written as an explicit null object, while an
                        // absent one writes nothing at all.
                        writer.writeObject("updateIdentityInput", UpdateIdentityMutation.Variables.this.updateIdentityInput.value != null?((UpdateIdentityInput)UpdateIdentityMutation.Variables.this.updateIdentityInput.value).marshaller():null);
                    }

                }
            };
        }
    }

    public static final class Builder {
        /**
         * Starts absent, so build() without a setter yields a mutation that omits the variable
         * entirely.
         */
        private Input<UpdateIdentityInput> updateIdentityInput = Input.absent();

        Builder() {
        }

        public UpdateIdentityMutation.Builder updateIdentityInput(@Nullable UpdateIdentityInput updateIdentityInput) {
            // fromNullable marks the Input defined even for null, so passing null sends an
            // explicit null instead of omitting the variable.
            this.updateIdentityInput = Input.fromNullable(updateIdentityInput);
            return this;
        }

        public UpdateIdentityMutation.Builder updateIdentityInputInput(@NotNull Input<UpdateIdentityInput> updateIdentityInput) {
            // Lets a caller pass Input.absent() or a ready-made Input directly; only the wrapper
            // itself must be non-null.
            this.updateIdentityInput = Utils.checkNotNull(updateIdentityInput, "updateIdentityInput == null");
            return this;
        }

        public UpdateIdentityMutation build() {
            return new UpdateIdentityMutation(this.updateIdentityInput);
        }
    }
}

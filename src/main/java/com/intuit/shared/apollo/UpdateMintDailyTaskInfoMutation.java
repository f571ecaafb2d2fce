/*
 * Wraps the UpdateMintDailyTaskInfo GraphQL mutation for the Apollo client. It takes one required
 * MintDailyTaskInfo_Input variable named data and models the returned object's __typename, taskId,
 * isHelpful and viewedDate. Callers create it through Builder.data(...).build() or the
 * constructor. The client sends QUERY_DOCUMENT with Variables, whose marshaller writes data
 * unconditionally, then parses the reply through Data.Mapper and UpdateMintDailyTaskInfo.Mapper.
 * viewedDate is read and written as a custom scalar keyed by CustomType.LONG rather than as a
 * built-in number.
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
import com.intuit.shared.apollo.type.MintDailyTaskInfo_Input;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateMintDailyTaskInfoMutation implements Mutation<UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Data, UpdateMintDailyTaskInfoMutation.Variables> {
    /**
     * Returned unchanged by operationId() and not derived here, so changing QUERY_DOCUMENT leaves
     * it as it is.
     */
    public static final String OPERATION_ID = "8b9465821f605df04c4709e890ff306b1f63d1b2655764e8b83cccbbf5568890";

    /**
     * The '!' on $data makes the variable required, which is why this class has no Input wrapper
     * and null is rejected up front. The four selected fields line up, in order, with
     * UpdateMintDailyTaskInfo.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateMintDailyTaskInfo($data: MintDailyTaskInfo_Input!) {\n" +
            "  updateMintDailyTaskInfo(input: $data) {\n" +
            "    __typename\n" +
            "    taskId\n" +
            "    isHelpful\n" +
            "    viewedDate\n" +
            "  }\n" +
            "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "UpdateMintDailyTaskInfo";
        }
    };

    private final UpdateMintDailyTaskInfoMutation.Variables variables;

    /**
     * Checks null here as well as in Builder.build, so direct construction also fails at once with
     * "data == null".
     */
    public UpdateMintDailyTaskInfoMutation(@NotNull MintDailyTaskInfo_Input data) {
        Utils.checkNotNull(data, "data == null");
        this.variables = new UpdateMintDailyTaskInfoMutation.Variables(data);
    }

    public String operationId() {
        return OPERATION_ID;
    }

    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    public UpdateMintDailyTaskInfoMutation.Variables variables() {
        return this.variables;
    }

    public ResponseFieldMapper<UpdateMintDailyTaskInfoMutation.Data> responseFieldMapper() {
        return new UpdateMintDailyTaskInfoMutation.Data.Mapper();
    }

    /**
     * The parsed Data is already the result type, so it is returned unchanged.
     */
    public UpdateMintDailyTaskInfoMutation.Data wrapData(UpdateMintDailyTaskInfoMutation.Data data) {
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
         * A single entry for updateMintDailyTaskInfo, addressed by index 0 from marshaller() and
         * Mapper.
         */
        static final ResponseField[] $responseFields;
        final @Nullable
        UpdateMintDailyTaskInfo updateMintDailyTaskInfo;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        /**
         * The hash is stored before this flag is set; both are volatile, so a thread that reads
         * true also sees the matching hash.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable UpdateMintDailyTaskInfo updateMintDailyTaskInfo) {
            this.updateMintDailyTaskInfo = updateMintDailyTaskInfo;
        }

        public @Nullable
        UpdateMintDailyTaskInfo updateMintDailyTaskInfo() {
            return this.updateMintDailyTaskInfo;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // A null nested object is written as a null object value rather than skipped.
                    writer.writeObject(UpdateMintDailyTaskInfoMutation.Data.$responseFields[0], UpdateMintDailyTaskInfoMutation.Data.this.updateMintDailyTaskInfo != null ? UpdateMintDailyTaskInfoMutation.Data.this.updateMintDailyTaskInfo.marshaller() : null);
                }
            };
        }

        public String toString() {
            if(this.$toString == null) {
                this.$toString = "Data{updateMintDailyTaskInfo=" + this.updateMintDailyTaskInfo + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if(o == this) {
                return true;
            } else if(o instanceof UpdateMintDailyTaskInfoMutation.Data) {
                UpdateMintDailyTaskInfoMutation.Data that = (UpdateMintDailyTaskInfoMutation.Data)o;
                return this.updateMintDailyTaskInfo == null?that.updateMintDailyTaskInfo == null:this.updateMintDailyTaskInfo.equals(that.updateMintDailyTaskInfo);
            } else {
                return false;
            }
        }

        public int hashCode() {
            if(!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // With a null nested object the result is 1 * 1000003 ^ 0 = 1000003; otherwise the
                // nested hash is XORed into 1000003.
                h ^= this.updateMintDailyTaskInfo == null?0:this.updateMintDailyTaskInfo.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // The input argument refers to the variable named data, the same key that Variables
            // stores in its valueMap; the true flag lets the field be null.
            $responseFields = new ResponseField[]{ResponseField.forObject("updateMintDailyTaskInfo", "updateMintDailyTaskInfo", (new UnmodifiableMapBuilder<String, Object>(1)).put("input", (new UnmodifiableMapBuilder<String, Object>(2)).put("kind", "Variable").put("variableName", "data").build()).build(), true, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateMintDailyTaskInfoMutation.Data> {
            /**
             * A single stateless nested mapper, reused for every response parsed by this Mapper.
             */
            final UpdateMintDailyTaskInfo.Mapper updateMintDailyTaskInfoFieldMapper = new UpdateMintDailyTaskInfo.Mapper();

            public Mapper() {
            }

            public UpdateMintDailyTaskInfoMutation.Data map(ResponseReader reader) {
                UpdateMintDailyTaskInfo updateMintDailyTaskInfo = reader.readObject(UpdateMintDailyTaskInfoMutation.Data.$responseFields[0], new ResponseReader.ObjectReader<UpdateMintDailyTaskInfo>() {
                    public UpdateMintDailyTaskInfo read(ResponseReader reader) {
                        return Mapper.this.updateMintDailyTaskInfoFieldMapper.map(reader);
                    }
                });
                return new UpdateMintDailyTaskInfoMutation.Data(updateMintDailyTaskInfo);
            }
        }
    }

    public static class UpdateMintDailyTaskInfo {
        static final ResponseField[] $responseFields;
        @NotNull
        final String __typename;
        /**
         * A primitive int, matching the non-optional flag on its $responseFields entry.
         */
        final int taskId;
        final @Nullable
        Boolean isHelpful;
        /**
         * Reaches the response as a custom scalar under CustomType.LONG and is held here as a
         * boxed Long, which may be null.
         */
        final @Nullable
        Long viewedDate;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public UpdateMintDailyTaskInfo(@NotNull String __typename, int taskId, @Nullable Boolean isHelpful, @Nullable Long viewedDate) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.taskId = taskId;
            this.isHelpful = isHelpful;
            this.viewedDate = viewedDate;
        }

        public @NotNull
        String __typename() {
            return this.__typename;
        }

        public int taskId() {
            return this.taskId;
        }

        public @Nullable
        Boolean isHelpful() {
            return this.isHelpful;
        }

        public @Nullable
        Long viewedDate() {
            return this.viewedDate;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[0], UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.this.__typename);
                    writer.writeInt(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[1], UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.this.taskId);
                    writer.writeBoolean(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[2], UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.this.isHelpful);
                    // The cast holds because index 3 is built with forCustomType; the value goes
                    // through the custom-scalar write path rather than a numeric one.
                    writer.writeCustom((ResponseField.CustomTypeField)UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[3], UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.this.viewedDate);
                }
            };
        }

        public String toString() {
            if(this.$toString == null) {
                this.$toString = "UpdateMintDailyTaskInfo{__typename=" + this.__typename + ", taskId=" + this.taskId + ", isHelpful=" + this.isHelpful + ", viewedDate=" + this.viewedDate + "}";
            }

            return this.$toString;
        }

        public boolean equals(Object o) {
            if(o == this) {
                return true;
            } else if(o instanceof UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo) {
                UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo that = (UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo)o;
                // The primitive taskId is compared with ==, and the two nullable wrappers use
                // null-safe equals.
                return this.__typename.equals(that.__typename) && this.taskId == that.taskId && (this.isHelpful == null?that.isHelpful == null:this.isHelpful.equals(that.isHelpful)) && (this.viewedDate == null?that.viewedDate == null:this.viewedDate.equals(that.viewedDate));
            } else {
                return false;
            }
        }

        public int hashCode() {
            if(!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                // Each int field is XORed in as its own value, so taskId 7 flips only the low
                // three bits of the running product.
                h ^= this.taskId;
                h *= 1000003;
                h ^= this.isHelpful == null?0:this.isHelpful.hashCode();
                h *= 1000003;
                // For example, with isHelpful and viewedDate null and taskId 7, the hash is
                // ((((1000003 ^ t) * 1000003 ^ 7) * 1000003) ^ 0) * 1000003 ^ 0, where t is the
                // __typename hash, in wrapping int arithmetic.
                h ^= this.viewedDate == null?0:this.viewedDate.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        static {
            // Order is __typename, taskId, isHelpful, viewedDate. The first two are non-nullable
            // (false) and the last two nullable; marshal and map rely on these exact indexes.
            $responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forInt("taskId", "taskId", null, false, Collections.emptyList()), ResponseField.forBoolean("isHelpful", "isHelpful", null, true, Collections.emptyList()), ResponseField.forCustomType("viewedDate", "viewedDate", null, true, CustomType.LONG, Collections.emptyList())};
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo> {

            public Mapper() {
            }

            public UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo map(ResponseReader reader) {
                String __typename = reader.readString(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[0]);
                // ResponseReader.readInt returns a boxed Integer, and assigning it to int unboxes
                // it, so a null taskId in the payload throws a NullPointerException here.
                int taskId = reader.readInt(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[1]);
                Boolean isHelpful = reader.readBoolean(UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[2]);
                // readCustomType returns an Object produced by the custom-scalar path for
                // CustomType.LONG; this cast expects that value to be a Long.
                Long viewedDate = (Long)reader.readCustomType((ResponseField.CustomTypeField)UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo.$responseFields[3]);
                return new UpdateMintDailyTaskInfoMutation.UpdateMintDailyTaskInfo(__typename, taskId, isHelpful, viewedDate);
            }
        }
    }

    public static final class Variables extends Operation.Variables {
        private final @NotNull
        MintDailyTaskInfo_Input data;
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(@NotNull MintDailyTaskInfo_Input data) {
            this.data = data;
            // Stored unconditionally, because the constructor path has already rejected null.
            this.valueMap.put("data", data);
        }

        public @NotNull
        MintDailyTaskInfo_Input data() {
            return this.data;
        }

        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(this.valueMap);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written without a defined-check, since the variable is required and already
                    // known to be non-null.
                    writer.writeObject("data", UpdateMintDailyTaskInfoMutation.Variables.this.data.marshaller());
                }
            };
        }
    }

    public static final class Builder {
        /**
         * Starts null; nothing is sent until data(...) sets it.
         */
        private @NotNull
        MintDailyTaskInfo_Input data;

        Builder() {
        }

        public UpdateMintDailyTaskInfoMutation.Builder data(@NotNull MintDailyTaskInfo_Input data) {
            // Accepts null without complaint; the check is deferred to build().
            this.data = data;
            return this;
        }

        public UpdateMintDailyTaskInfoMutation build() {
            // If data(...) was never called or was given null, this throws a NullPointerException
            // with "data == null" before any mutation is created.
            Utils.checkNotNull(this.data, "data == null");
            return new UpdateMintDailyTaskInfoMutation(this.data);
        }
    }
}

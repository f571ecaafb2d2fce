/*
 * Defines a GraphQL query that fetches a node by ID and, when that node is a
 * Subscription_Entitlement, reads its product entitlements through the subscriptionEntitlement
 * fragment. A caller creates the query with an id, either directly or through Builder, and
 * Variables carries that id both as a value map and as an ID-typed input field. A response is
 * parsed top-down: Data.Mapper reads the node object, Node.Mapper reads __typename and passes the
 * conditional fragment to Fragments.Mapper, and that mapper fills in the entitlement only for
 * matching types. The marshallers take the same path in reverse to write that shape back out.
 * Data, Node and Fragments are immutable values that cache toString and hashCode on first use, and
 * each class records JaCoCo coverage probes in its own lazily loaded static boolean array.
 */
package com.intuit.v4;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.v4.fragment.SubscriptionEntitlement;
import com.intuit.v4.type.CustomType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Query with Data as both the raw and the wrapped data type, so wrapData has nothing to
 * convert. An instance holds only its variables, which are set once in the constructor, so the
 * query never changes after it is built.
 */
public final class SubscriptionEntitlementQuery implements Query<SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Variables> {
    /**
     * Probe flags shared by every instance of this class. The field stays null until the first
     * $jacocoInit call loads and stores the array.
     */
    private static transient boolean[] $jacocoData;
    /**
     * operationId() returns a literal copy of this constant rather than reading it, so the two
     * must be changed together.
     */
    public static final String OPERATION_ID = "a0057380fc2feb180a97539163ae9135123198d9a600017e23a76759e0199d7f";
    /**
     * Selects node(id) with its __typename and then spreads the subscriptionEntitlement fragment,
     * which applies only when the node's runtime type is Subscription_Entitlement. queryDocument()
     * repeats this text as a literal, and the field names must stay in step with the ResponseField
     * tables built in Data and Node.
     */
    public static final String QUERY_DOCUMENT = "query SubscriptionEntitlement($id: ID!) {\n  node(id: $id) {\n    __typename\n    ...subscriptionEntitlement\n  }\n}\nfragment subscriptionEntitlement on Subscription_Entitlement {\n  __typename\n  productEntitlements {\n    __typename\n    flavor\n    realmId\n    entitlementEndDate\n    serviceStatus\n    offeringId\n    source\n    partnerId\n    status\n  }\n}";
    /**
     * Assigned in the static block at the end of the class, so it is ready before any instance
     * exists; name() always returns this one shared object.
     */
    public static final OperationName OPERATION_NAME;
    /**
     * Built once from the constructor's id and returned unchanged by variables(); it is the only
     * state a query holds.
     */
    private final SubscriptionEntitlementQuery.Variables variables;

    /**
     * The id is checked before Variables is built, so a null id fails at construction instead of
     * later when the request is marshalled. Builder.build() runs the same check before calling
     * this constructor.
     */
    public SubscriptionEntitlementQuery(@NotNull String id) {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
        Utils.checkNotNull(id, "id == null");
        probes[1] = true;
        this.variables = new SubscriptionEntitlementQuery.Variables(id);
        probes[2] = true;
    }

    public String operationId() {
        $jacocoInit()[3] = true;
        // Same literal as OPERATION_ID; edit both or neither.
        return "a0057380fc2feb180a97539163ae9135123198d9a600017e23a76759e0199d7f";
    }

    public String queryDocument() {
        $jacocoInit()[4] = true;
        // Same literal as QUERY_DOCUMENT, so edits must be made in both places.
        return "query SubscriptionEntitlement($id: ID!) {\n  node(id: $id) {\n    __typename\n    ...subscriptionEntitlement\n  }\n}\nfragment subscriptionEntitlement on Subscription_Entitlement {\n  __typename\n  productEntitlements {\n    __typename\n    flavor\n    realmId\n    entitlementEndDate\n    serviceStatus\n    offeringId\n    source\n    partnerId\n    status\n  }\n}";
    }

    /**
     * Data is already the wrapped type for this query, so the parsed response passes through as
     * the same object.
     */
    public SubscriptionEntitlementQuery.Data wrapData(SubscriptionEntitlementQuery.Data data) {
        $jacocoInit()[5] = true;
        return data;
    }

    public SubscriptionEntitlementQuery.Variables variables() {
        boolean[] probes = $jacocoInit();
        SubscriptionEntitlementQuery.Variables variables = this.variables;
        probes[6] = true;
        return variables;
    }

    /**
     * A new Data.Mapper on each call. That mapper builds its Node.Mapper, Fragments.Mapper and
     * SubscriptionEntitlement.Mapper chain once in its constructor, so one returned mapper can
     * parse many responses without rebuilding them.
     */
    public ResponseFieldMapper<SubscriptionEntitlementQuery.Data> responseFieldMapper() {
        boolean[] probes = $jacocoInit();
        SubscriptionEntitlementQuery.Data.Mapper mapper = new SubscriptionEntitlementQuery.Data.Mapper();
        probes[7] = true;
        return mapper;
    }

    /**
     * Returns an empty Builder whose id is null; id(...) must be called before build(), or build()
     * rejects it.
     */
    public static Builder builder() {
        boolean[] probes = $jacocoInit();
        Builder builder = new Builder();
        probes[8] = true;
        return builder;
    }

    public OperationName name() {
        boolean[] probes = $jacocoInit();
        OperationName name = OPERATION_NAME;
        probes[9] = true;
        return name;
    }

    // Coverage probes from offline JaCoCo instrumentation.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Runs only on the first call; later calls reuse the stored array. The last argument
            // is the probe count, so this class may use indexes 0 through 12.
            probes = Offline.getProbes(-8774828509678656067L, "com/intuit/v4/SubscriptionEntitlementQuery", 13);
            $jacocoData = probes;
        }

        return probes;
    }

    /**
     * Mutable and unsynchronized holder for the id. Each build() creates a new query from the
     * current id, so one builder can produce several queries.
     */
    public static final class Builder {
        private static transient boolean[] $jacocoData;
        @NotNull
        private String id;

        Builder() {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
        }

        /**
         * Stores any value, null included. The null check is deferred to build(), so a null set
         * here only surfaces when the query is built.
         */
        public Builder id(@NotNull String id) {
            boolean[] probes = $jacocoInit();
            this.id = id;
            probes[1] = true;
            return this;
        }

        public SubscriptionEntitlementQuery build() {
            boolean[] probes = $jacocoInit();
            // Fails before the constructor runs, with the same message the constructor would give.
            Utils.checkNotNull(this.id, "id == null");
            probes[2] = true;
            SubscriptionEntitlementQuery query = new SubscriptionEntitlementQuery(this.id);
            probes[3] = true;
            return query;
        }

        /**
         * Same lazy loading as the outer class, but with this class's own array of 4 probes.
         */
        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-5640018390501658837L, "com/intuit/v4/SubscriptionEntitlementQuery$Builder", 4);
                $jacocoData = probes;
            }

            return probes;
        }
    }

    /**
     * Holds the id in two forms that are both set only in the constructor, so they always agree:
     * the field used by marshaller() and the "id" entry in valueMap.
     */
    public static final class Variables extends Operation.Variables {
        private static transient boolean[] $jacocoData;
        private final transient Map<String, Object> valueMap;
        @NotNull
        private final String id;

        Variables(@NotNull String id) {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
            // A LinkedHashMap keeps keys in insertion order. With a single key the order has no
            // effect yet, but it would decide the order of any variables added later.
            this.valueMap = new LinkedHashMap();
            this.id = id;
            probes[1] = true;
            // The key "id" is the variableName that the node field's argument points to in Data's
            // response fields, which ties the argument to this value.
            this.valueMap.put("id", id);
            probes[2] = true;
        }

        @NotNull
        public String id() {
            boolean[] probes = $jacocoInit();
            String id = this.id;
            probes[3] = true;
            return id;
        }

        public Map<String, Object> valueMap() {
            boolean[] probes = $jacocoInit();
            // Wraps the internal map in a read-only view rather than copying it. Callers cannot
            // put or remove entries through the returned map.
            Map map = Collections.unmodifiableMap(this.valueMap);
            probes[4] = true;
            return map;
        }

        /**
         * Writes from the id field, not from valueMap. The value is typed as CustomType.ID,
         * matching the declared $id: ID! variable in the query document.
         */
        public InputFieldMarshaller marshaller() {
            boolean[] probes = $jacocoInit();
            InputFieldMarshaller marshaller = new InputFieldMarshaller() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] innerProbes = $jacocoInit();
                    innerProbes[0] = true;
                }

                public void marshal(InputFieldWriter writer) throws IOException {
                    boolean[] innerProbes = $jacocoInit();
                    // One input field named "id", the same name the query document declares for
                    // the variable.
                    writer.writeCustom("id", CustomType.ID, Variables.this.id);
                    innerProbes[1] = true;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] innerProbes = $jacocoData;
                    if (innerProbes == null) {
                        innerProbes = Offline.getProbes(-3182804425509115579L, "com/intuit/v4/SubscriptionEntitlementQuery$Variables$1", 2);
                        $jacocoData = innerProbes;
                    }

                    return innerProbes;
                }
            };
            probes[5] = true;
            return marshaller;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(4987180199213844719L, "com/intuit/v4/SubscriptionEntitlementQuery$Variables", 7);
                $jacocoData = probes;
            }

            return probes;
        }
    }

    /**
     * Root of the response, holding a single nullable node. The node is set only in the
     * constructor, so equality and the cached strings and hashes stay valid for the object's whole
     * life.
     */
    public static class Data implements Operation.Data {
        private static transient boolean[] $jacocoData;
        /**
         * Set in the static block below. Index 0 is the node field, and both Mapper.map and the
         * marshaller use it, so reading and writing share one field definition.
         */
        static final ResponseField[] $responseFields;
        @Nullable
        final SubscriptionEntitlementQuery.Node node;
        /**
         * Holds the cached text after the first toString call; until then it is null.
         */
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        /**
         * $hashCode is written before this flag is set. Because both fields are volatile, a thread
         * that reads the flag as true also sees the finished hash. Two threads may both compute
         * the hash at once, but they store the same value.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable SubscriptionEntitlementQuery.Node node) {
            boolean[] probes = $jacocoInit();
            this.node = node;
            probes[0] = true;
        }

        @Nullable
        public SubscriptionEntitlementQuery.Node node() {
            boolean[] probes = $jacocoInit();
            SubscriptionEntitlementQuery.Node node = this.node;
            probes[1] = true;
            return node;
        }

        public ResponseFieldMarshaller marshaller() {
            boolean[] probes = $jacocoInit();
            ResponseFieldMarshaller marshaller = new ResponseFieldMarshaller() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] innerProbes = $jacocoInit();
                    innerProbes[0] = true;
                }

                public void marshal(ResponseWriter writer) {
                    boolean[] innerProbes = $jacocoInit();
                    ResponseField field = Data.$responseFields[0];
                    ResponseFieldMarshaller nodeMarshaller;
                    // A missing node gives the writer a null marshaller instead of calling
                    // marshaller() on null.
                    if (Data.this.node != null) {
                        nodeMarshaller = Data.this.node.marshaller();
                        innerProbes[1] = true;
                    } else {
                        nodeMarshaller = null;
                        innerProbes[2] = true;
                    }

                    // The node field is always written, with the nested marshaller supplying the
                    // node's own fields when one is present.
                    writer.writeObject(field, nodeMarshaller);
                    innerProbes[3] = true;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] innerProbes = $jacocoData;
                    if (innerProbes == null) {
                        innerProbes = Offline.getProbes(-8704741616674611096L, "com/intuit/v4/SubscriptionEntitlementQuery$Data$1", 4);
                        $jacocoData = innerProbes;
                    }

                    return innerProbes;
                }
            };
            probes[2] = true;
            return marshaller;
        }

        /**
         * Built on first call and then reused. Because node is final, the cached text cannot go
         * stale through this object.
         */
        public String toString() {
            boolean[] probes = $jacocoInit();
            if (this.$toString != null) {
                probes[3] = true;
            } else {
                probes[4] = true;
                this.$toString = "Data{node=" + this.node + "}";
                probes[5] = true;
            }

            String result = this.$toString;
            probes[6] = true;
            return result;
        }

        /**
         * Null-safe on node: two null nodes are equal. When this node is non-null, Node.equals
         * receives the other node, and its instanceof test returns false if that node is null.
         */
        public boolean equals(Object o) {
            boolean[] probes = $jacocoInit();
            if (o == this) {
                probes[7] = true;
                return true;
            } else if (!(o instanceof SubscriptionEntitlementQuery.Data)) {
                probes[13] = true;
                return false;
            } else {
                SubscriptionEntitlementQuery.Data that = (SubscriptionEntitlementQuery.Data)o;
                probes[8] = true;
                SubscriptionEntitlementQuery.Node thisNode = this.node;
                SubscriptionEntitlementQuery.Node thatNode = that.node;
                boolean result;
                if (thisNode == null) {
                    if (thatNode == null) {
                        probes[9] = true;
                        result = true;
                    } else {
                        probes[10] = true;
                        result = false;
                    }
                } else {
                    result = thisNode.equals(thatNode);
                    probes[11] = true;
                }

                probes[12] = true;
                return result;
            }
        }

        /**
         * The hash is built once and then reused. For example, a null node gives 1000003 ^ 0 =
         * 1000003, and any other node gives 1000003 XOR that node's hash, so equal nodes give
         * equal Data hashes.
         */
        public int hashCode() {
            boolean[] probes = $jacocoInit();
            if (this.$hashCodeMemoized) {
                probes[14] = true;
            } else {
                probes[15] = true;
                int hash = 1000003;
                SubscriptionEntitlementQuery.Node node = this.node;
                int nodeHash;
                if (node == null) {
                    nodeHash = 0;
                    probes[16] = true;
                } else {
                    nodeHash = node.hashCode();
                    probes[17] = true;
                }

                this.$hashCode = hash ^ nodeHash;
                this.$hashCodeMemoized = true;
                probes[18] = true;
            }

            int result = this.$hashCode;
            probes[19] = true;
            return result;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(2746351574755801477L, "com/intuit/v4/SubscriptionEntitlementQuery$Data", 27);
                $jacocoData = probes;
            }

            return probes;
        }

        static {
            // Builds the arguments map {"id": {"kind": "Variable", "variableName": "id"}}, which
            // binds node's id argument to the operation variable named id. That variable's value
            // comes from Variables.valueMap.
            boolean[] probes = $jacocoInit();
            ResponseField[] fields = new ResponseField[1];
            UnmodifiableMapBuilder argumentsBuilder = new UnmodifiableMapBuilder(1);
            UnmodifiableMapBuilder variableBuilder = new UnmodifiableMapBuilder(2);
            probes[20] = true;
            // The inner map describes a variable reference rather than a literal value. The map is
            // built first so it can be nested under the outer "id" key.
            UnmodifiableMapBuilder builder = variableBuilder.put("kind", "Variable");
            probes[21] = true;
            builder = builder.put("variableName", "id");
            probes[22] = true;
            Map map = builder.build();
            probes[23] = true;
            builder = argumentsBuilder.put("id", map);
            probes[24] = true;
            map = builder.build();
            List conditions = Collections.emptyList();
            probes[25] = true;
            // The true argument marks node as optional, which matches the nullable node held by
            // Data. An empty condition list means no directive can skip the field.
            fields[0] = ResponseField.forObject("node", "node", map, true, conditions);
            $responseFields = fields;
            probes[26] = true;
        }

        /**
         * Holds one Node.Mapper, created in the constructor and reused for every map call.
         */
        public static final class Mapper implements ResponseFieldMapper<SubscriptionEntitlementQuery.Data> {
            final SubscriptionEntitlementQuery.Node.Mapper nodeFieldMapper;
            private static transient boolean[] $jacocoData;

            public Mapper() {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
                this.nodeFieldMapper = new SubscriptionEntitlementQuery.Node.Mapper();
                probes[1] = true;
            }

            public SubscriptionEntitlementQuery.Data map(ResponseReader reader) {
                boolean[] probes = $jacocoInit();
                // The object reader receives a reader scoped to the nested node object. The
                // callback hands that reader to nodeFieldMapper, so the node's fields are read
                // relative to the node and not the root.
                SubscriptionEntitlementQuery.Node node = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<SubscriptionEntitlementQuery.Node>() {
                    private static transient boolean[] $jacocoData;

                    {
                        boolean[] innerProbes = $jacocoInit();
                        innerProbes[0] = true;
                    }

                    public SubscriptionEntitlementQuery.Node read(ResponseReader reader) {
                        boolean[] innerProbes = $jacocoInit();
                        SubscriptionEntitlementQuery.Node node = Mapper.this.nodeFieldMapper.map(reader);
                        innerProbes[1] = true;
                        return node;
                    }

                    private static boolean[] $jacocoInit() {
                        boolean[] innerProbes = $jacocoData;
                        if (innerProbes == null) {
                            innerProbes = Offline.getProbes(-8650167264473851210L, "com/intuit/v4/SubscriptionEntitlementQuery$Data$Mapper$1", 3);
                            $jacocoData = innerProbes;
                        }

                        return innerProbes;
                    }
                });
                probes[2] = true;
                // Builds Data with whatever node the reader returned. Data accepts null, so a
                // response without a node still yields a Data.
                SubscriptionEntitlementQuery.Data data = new SubscriptionEntitlementQuery.Data(node);
                probes[3] = true;
                return data;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-1255511621687171077L, "com/intuit/v4/SubscriptionEntitlementQuery$Data$Mapper", 5);
                    $jacocoData = probes;
                }

                return probes;
            }
        }
    }

    /**
     * A node as selected by this query: its runtime type name plus the fragments that matched it.
     * Both parts are required, and the constructor enforces this, which lets equals and hashCode
     * use them without null checks.
     */
    public static class Node {
        private static transient boolean[] $jacocoData;
        static final ResponseField[] $responseFields;
        @NotNull
        final String __typename;
        @NotNull
        private final SubscriptionEntitlementQuery.Node.Fragments fragments;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public Node(@NotNull String __typename, @NotNull SubscriptionEntitlementQuery.Node.Fragments fragments) {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
            // Rejects a null typename here, so a response missing __typename fails when the Node
            // is built.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            probes[1] = true;
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
            probes[2] = true;
        }

        @NotNull
        public String __typename() {
            boolean[] probes = $jacocoInit();
            String typename = this.__typename;
            probes[3] = true;
            return typename;
        }

        @NotNull
        public SubscriptionEntitlementQuery.Node.Fragments fragments() {
            boolean[] probes = $jacocoInit();
            SubscriptionEntitlementQuery.Node.Fragments fragments = this.fragments;
            probes[4] = true;
            return fragments;
        }

        /**
         * Writes __typename first and then lets Fragments write into the same writer. As a result,
         * the fragment's fields sit alongside __typename on the node object instead of being
         * nested under a separate key.
         */
        public ResponseFieldMarshaller marshaller() {
            boolean[] probes = $jacocoInit();
            ResponseFieldMarshaller marshaller = new ResponseFieldMarshaller() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] innerProbes = $jacocoInit();
                    innerProbes[0] = true;
                }

                public void marshal(ResponseWriter writer) {
                    boolean[] innerProbes = $jacocoInit();
                    writer.writeString(Node.$responseFields[0], Node.this.__typename);
                    innerProbes[1] = true;
                    Node.this.fragments.marshaller().marshal(writer);
                    innerProbes[2] = true;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] innerProbes = $jacocoData;
                    if (innerProbes == null) {
                        innerProbes = Offline.getProbes(5352701650312782977L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$1", 3);
                        $jacocoData = innerProbes;
                    }

                    return innerProbes;
                }
            };
            probes[5] = true;
            return marshaller;
        }

        public String toString() {
            boolean[] probes = $jacocoInit();
            if (this.$toString != null) {
                probes[6] = true;
            } else {
                probes[7] = true;
                // Cached like Data.toString. Both fields are final, so the cached text stays
                // consistent for this object.
                this.$toString = "Node{__typename=" + this.__typename + ", fragments=" + this.fragments + "}";
                probes[8] = true;
            }

            String result = this.$toString;
            probes[9] = true;
            return result;
        }

        /**
         * Compares __typename first and checks fragments only when the type names match. Neither
         * field can be null, because the constructor rejects null.
         */
        public boolean equals(Object o) {
            boolean[] probes = $jacocoInit();
            if (o == this) {
                probes[10] = true;
                return true;
            } else if (!(o instanceof SubscriptionEntitlementQuery.Node)) {
                probes[18] = true;
                return false;
            } else {
                SubscriptionEntitlementQuery.Node that = (SubscriptionEntitlementQuery.Node)o;
                probes[11] = true;
                boolean result;
                if (!this.__typename.equals(that.__typename)) {
                    probes[12] = true;
                    probes[16] = true;
                    result = false;
                } else {
                    probes[13] = true;
                    if (this.fragments.equals(that.fragments)) {
                        probes[15] = true;
                        result = true;
                    } else {
                        probes[14] = true;
                        probes[16] = true;
                        result = false;
                    }
                }

                probes[17] = true;
                return result;
            }
        }

        /**
         * Computes h = 1000003 ^ typename.hashCode(), then (1000003 * h) ^ fragments.hashCode().
         * Java applies * before ^, and int multiplication wraps on overflow. For example, a
         * typename hash of 5 gives h = 1000006.
         */
        public int hashCode() {
            boolean[] probes = $jacocoInit();
            if (this.$hashCodeMemoized) {
                probes[19] = true;
            } else {
                probes[20] = true;
                int hash = 1000003;
                int typenameHash = hash ^ this.__typename.hashCode();
                probes[21] = true;
                this.$hashCode = 1000003 * typenameHash ^ this.fragments.hashCode();
                this.$hashCodeMemoized = true;
                probes[22] = true;
            }

            int result = this.$hashCode;
            probes[23] = true;
            return result;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(6789427250482928481L, "com/intuit/v4/SubscriptionEntitlementQuery$Node", 28);
                $jacocoData = probes;
            }

            return probes;
        }

        static {
            // The fields are used by index: 0 is the required __typename string, and 1 is the
            // fragment spread. Node.Mapper and the marshaller depend on that order.
            boolean[] probes = $jacocoInit();
            ResponseField[] fields = new ResponseField[2];
            probes[25] = true;
            // The false argument marks __typename as not optional, in line with the null check in
            // the Node constructor.
            fields[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList());
            String[] types = new String[]{"Subscription_Entitlement"};
            probes[26] = true;
            // The fragment entry carries the type condition list ["Subscription_Entitlement"],
            // which is the set of types the spread was written against.
            fields[1] = ResponseField.forFragment("__typename", "__typename", Arrays.asList(types));
            $responseFields = fields;
            probes[27] = true;
        }

        /**
         * Holds one Fragments.Mapper, created in the constructor and reused for every node it
         * maps.
         */
        public static final class Mapper implements ResponseFieldMapper<SubscriptionEntitlementQuery.Node> {
            final SubscriptionEntitlementQuery.Node.Fragments.Mapper fragmentsFieldMapper;
            private static transient boolean[] $jacocoData;

            public Mapper() {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
                this.fragmentsFieldMapper = new SubscriptionEntitlementQuery.Node.Fragments.Mapper();
                probes[1] = true;
            }

            public SubscriptionEntitlementQuery.Node map(ResponseReader reader) {
                boolean[] probes = $jacocoInit();
                // The typename is read before the fragment and passed to the Node constructor,
                // which fails if it is null.
                String typename = reader.readString(Node.$responseFields[0]);
                probes[2] = true;
                // The conditional reader passes a type name to the callback as conditionalType.
                // Fragments.Mapper uses that name to decide whether the entitlement fields are
                // read at all.
                SubscriptionEntitlementQuery.Node.Fragments fragments = reader.readConditional(Node.$responseFields[1], new ResponseReader.ConditionalTypeReader<SubscriptionEntitlementQuery.Node.Fragments>() {
                    private static transient boolean[] $jacocoData;

                    {
                        boolean[] innerProbes = $jacocoInit();
                        innerProbes[0] = true;
                    }

                    public SubscriptionEntitlementQuery.Node.Fragments read(String conditionalType, ResponseReader reader) {
                        boolean[] innerProbes = $jacocoInit();
                        SubscriptionEntitlementQuery.Node.Fragments fragments = Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                        innerProbes[1] = true;
                        return fragments;
                    }

                    private static boolean[] $jacocoInit() {
                        boolean[] innerProbes = $jacocoData;
                        if (innerProbes == null) {
                            innerProbes = Offline.getProbes(-1925481249051529106L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$Mapper$1", 3);
                            $jacocoData = innerProbes;
                        }

                        return innerProbes;
                    }
                });
                probes[3] = true;
                // Both values must be non-null here, or the Node constructor rejects them.
                SubscriptionEntitlementQuery.Node node = new SubscriptionEntitlementQuery.Node(typename, fragments);
                probes[4] = true;
                return node;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(6607402917001482809L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$Mapper", 6);
                    $jacocoData = probes;
                }

                return probes;
            }
        }

        /**
         * Result of the fragment spread on a node. subscriptionEntitlement is null whenever the
         * node's type is not one of the fragment's possible types, so callers must check for null
         * before using it.
         */
        public static class Fragments {
            private static transient boolean[] $jacocoData;
            @Nullable
            final SubscriptionEntitlement subscriptionEntitlement;
            private transient volatile String $toString;
            private transient volatile int $hashCode;
            private transient volatile boolean $hashCodeMemoized;

            public Fragments(@Nullable SubscriptionEntitlement subscriptionEntitlement) {
                boolean[] probes = $jacocoInit();
                this.subscriptionEntitlement = subscriptionEntitlement;
                probes[0] = true;
            }

            @Nullable
            public SubscriptionEntitlement subscriptionEntitlement() {
                boolean[] probes = $jacocoInit();
                SubscriptionEntitlement subscriptionEntitlement = this.subscriptionEntitlement;
                probes[1] = true;
                return subscriptionEntitlement;
            }

            public ResponseFieldMarshaller marshaller() {
                boolean[] probes = $jacocoInit();
                ResponseFieldMarshaller marshaller = new ResponseFieldMarshaller() {
                    private static transient boolean[] $jacocoData;

                    {
                        boolean[] innerProbes = $jacocoInit();
                        innerProbes[0] = true;
                    }

                    // Writes nothing when no entitlement matched. Otherwise the fragment's
                    // marshaller writes its fields into the node's writer, next to __typename.
                    public void marshal(ResponseWriter writer) {
                        boolean[] innerProbes = $jacocoInit();
                        SubscriptionEntitlement subscriptionEntitlement = Fragments.this.subscriptionEntitlement;
                        if (subscriptionEntitlement == null) {
                            innerProbes[1] = true;
                        } else {
                            innerProbes[2] = true;
                            subscriptionEntitlement.marshaller().marshal(writer);
                            innerProbes[3] = true;
                        }

                        innerProbes[4] = true;
                    }

                    private static boolean[] $jacocoInit() {
                        boolean[] innerProbes = $jacocoData;
                        if (innerProbes == null) {
                            innerProbes = Offline.getProbes(8939760349865871337L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$Fragments$1", 5);
                            $jacocoData = innerProbes;
                        }

                        return innerProbes;
                    }
                };
                probes[2] = true;
                return marshaller;
            }

            public String toString() {
                boolean[] probes = $jacocoInit();
                if (this.$toString != null) {
                    probes[3] = true;
                } else {
                    probes[4] = true;
                    // Cached on first call in the same way as the outer classes. A null
                    // entitlement prints as "null".
                    this.$toString = "Fragments{subscriptionEntitlement=" + this.subscriptionEntitlement + "}";
                    probes[5] = true;
                }

                String result = this.$toString;
                probes[6] = true;
                return result;
            }

            /**
             * Uses the same null-safe pattern as Data.equals: two absent entitlements are equal,
             * and a present entitlement delegates to its own equals.
             */
            public boolean equals(Object o) {
                boolean[] probes = $jacocoInit();
                if (o == this) {
                    probes[7] = true;
                    return true;
                } else if (!(o instanceof Fragments)) {
                    probes[13] = true;
                    return false;
                } else {
                    Fragments that = (Fragments)o;
                    probes[8] = true;
                    SubscriptionEntitlement thisEntitlement = this.subscriptionEntitlement;
                    SubscriptionEntitlement thatEntitlement = that.subscriptionEntitlement;
                    boolean result;
                    if (thisEntitlement == null) {
                        if (thatEntitlement == null) {
                            probes[9] = true;
                            result = true;
                        } else {
                            probes[10] = true;
                            result = false;
                        }
                    } else {
                        result = thisEntitlement.equals(thatEntitlement);
                        probes[11] = true;
                    }

                    probes[12] = true;
                    return result;
                }
            }

            /**
             * A null entitlement gives 1000003 ^ 0 = 1000003, and a present one gives 1000003 XOR
             * its hash. The result is stored once and reused.
             */
            public int hashCode() {
                boolean[] probes = $jacocoInit();
                if (this.$hashCodeMemoized) {
                    probes[14] = true;
                } else {
                    probes[15] = true;
                    int hash = 1000003;
                    SubscriptionEntitlement subscriptionEntitlement = this.subscriptionEntitlement;
                    int entitlementHash;
                    if (subscriptionEntitlement == null) {
                        entitlementHash = 0;
                        probes[16] = true;
                    } else {
                        entitlementHash = subscriptionEntitlement.hashCode();
                        probes[17] = true;
                    }

                    this.$hashCode = hash ^ entitlementHash;
                    this.$hashCodeMemoized = true;
                    probes[18] = true;
                }

                int result = this.$hashCode;
                probes[19] = true;
                return result;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(1443610491223864445L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$Fragments", 20);
                    $jacocoData = probes;
                }

                return probes;
            }

            /**
             * Holds one SubscriptionEntitlement.Mapper, created in the constructor and reused
             * whenever the node type matches.
             */
            public static final class Mapper implements FragmentResponseFieldMapper<SubscriptionEntitlementQuery.Node.Fragments> {
                final SubscriptionEntitlement.Mapper subscriptionEntitlementFieldMapper;
                private static transient boolean[] $jacocoData;

                public Mapper() {
                    boolean[] probes = $jacocoInit();
                    probes[0] = true;
                    this.subscriptionEntitlementFieldMapper = new SubscriptionEntitlement.Mapper();
                    probes[1] = true;
                }

                @NotNull
                public SubscriptionEntitlementQuery.Node.Fragments map(ResponseReader reader, @NotNull String __typename) {
                    boolean[] probes = $jacocoInit();
                    probes[2] = true;
                    SubscriptionEntitlement entitlement;
                    // For a type outside POSSIBLE_TYPES, no entitlement fields are read and the
                    // entitlement stays null. A Fragments object is still returned rather than
                    // null, so the non-null check in the Node constructor passes.
                    if (!SubscriptionEntitlement.POSSIBLE_TYPES.contains(__typename)) {
                        probes[3] = true;
                        entitlement = null;
                    } else {
                        probes[4] = true;
                        // Reads the fragment's fields from the same reader the node is using,
                        // because the fragment's fields sit flat on the node object.
                        entitlement = this.subscriptionEntitlementFieldMapper.map(reader);
                        probes[5] = true;
                    }

                    SubscriptionEntitlementQuery.Node.Fragments fragments = new SubscriptionEntitlementQuery.Node.Fragments(entitlement);
                    probes[6] = true;
                    return fragments;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] probes = $jacocoData;
                    if (probes == null) {
                        probes = Offline.getProbes(-6552510166646194347L, "com/intuit/v4/SubscriptionEntitlementQuery$Node$Fragments$Mapper", 8);
                        $jacocoData = probes;
                    }

                    return probes;
                }
            }
        }
    }

    static {
        // Runs once when the class is initialised, before any instance exists, so name() never
        // sees an unset OPERATION_NAME.
        boolean[] probes = $jacocoInit();
        OPERATION_NAME = new OperationName() {
            private static transient boolean[] $jacocoData;

            {
                boolean[] innerProbes = $jacocoInit();
                innerProbes[0] = true;
            }

            @NotNull
            public String name() {
                $jacocoInit()[1] = true;
                // Matches the operation name in the first line of the query document; change both
                // together.
                return "SubscriptionEntitlement";
            }

            private static boolean[] $jacocoInit() {
                boolean[] innerProbes = $jacocoData;
                if (innerProbes == null) {
                    innerProbes = Offline.getProbes(-4919537490716250596L, "com/intuit/v4/SubscriptionEntitlementQuery$1", 2);
                    $jacocoData = innerProbes;
                }

                return innerProbes;
            }
        };
        probes[12] = true;
    }
}

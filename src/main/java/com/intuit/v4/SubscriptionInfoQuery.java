/*
 * Defines a GraphQL query with no variables that fetches a company's subscriptions and turns the
 * response into an immutable tree of value objects: Data holds a Company, which holds
 * Subscriptions, a list of Edge objects, each with a Node whose Fragments carry a
 * SubscriptionDetails fragment. Reading runs top-down: responseFieldMapper() returns a
 * Data.Mapper, and each Mapper owns the Mapper of the level below and calls it from a
 * ResponseReader callback. Writing mirrors this, with each marshaller() writing its fields in the
 * order of its $responseFields array and handing nested objects to their own marshallers. Each
 * value class caches its toString and hashCode after the first call.
 */
package com.intuit.v4;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.v4.fragment.SubscriptionDetails;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscriptionInfoQuery implements Query<SubscriptionInfoQuery.Data, SubscriptionInfoQuery.Data, Operation.Variables> {
    /**
     * Returned as is by operationId(); nothing here derives it from QUERY_DOCUMENT, so editing the
     * query text leaves this value unchanged.
     */
    public static final String OPERATION_ID = "6d599c698e3f7a2120d20dad2e640bdb44101b70f26c933935de73b03f527c9c";
    
    /**
     * Query text for the operation. The field names and nesting here must agree with the
     * $responseFields arrays of the nested classes, because those name the keys the mappers read
     * and the marshallers write. The query asks for __typename at every object level, which is why
     * Company, Subscriptions, Edge and Node each require a non-null __typename, and it pulls the
     * subscription fields through the subscriptionDetails fragment that Node.Fragments reads.
     */
    public static final String QUERY_DOCUMENT = "query SubscriptionInfo {\n  company {\n    subscriptions {\n      edges {\n        node {\n          ...subscriptionDetails\n          __typename\n        }\n        __typename\n      }\n      __typename\n    }\n    __typename\n  }\n}\nfragment subscriptionDetails on Subscription_Subscription {\n  id\n  subscriptionID\n  serviceStartDate\n  serviceEndDate\n  nextBillDate\n  trialStartDate\n  trialEndDate\n  effectiveCancellationDate\n  serviceStateCode\n  entitlementStateChangeReason\n  offerId\n  entitlementState\n  billingCurrency\n  billingFrequency\n  entitledProducts {\n    entitledProductID\n    grantOfferingType\n    productCode\n    product {\n      name\n      __typename\n    }\n    __typename\n  }\n  __typename\n}";
    
    /**
     * Shared name object returned by name(); its string matches the operation name declared in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "SubscriptionInfo";
        }
    };
    
    /**
     * Set only to Operation.EMPTY_VARIABLES, since the query declares no arguments.
     */
    private final Operation.Variables variables;
    
    public SubscriptionInfoQuery() {
        this.variables = Operation.EMPTY_VARIABLES;
    }
    
    public OperationName name() {
        return OPERATION_NAME;
    }
    
    public String operationId() {
        return OPERATION_ID;
    }
    
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }
    
    public Operation.Variables variables() {
        return this.variables;
    }
    
    /**
     * Parsing entry point; returns a fresh Data.Mapper on each call, and that mapper builds the
     * mapper for every nested level through its own fields.
     */
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }
    
    /**
     * The raw data type and the wrapped result type are the same class here, so the parsed data is
     * passed through unchanged.
     */
    public Data wrapData(Data data) {
        return data;
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * There is nothing to set because the query takes no variables, so build() gives the same
     * result as the public constructor.
     */
    public static final class Builder {
        /**
         * Package-private, so code outside this package obtains a Builder through
         * SubscriptionInfoQuery.builder().
         */
        Builder() {}
        
        public SubscriptionInfoQuery build() {
            return new SubscriptionInfoQuery();
        }
    }
    
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = {ResponseField.forObject("company", "company", null, true, Collections.<ResponseField.Condition>emptyList())};
        
        @Nullable
        final Company company;
        
        /**
         * Caches the text built by toString(). transient keeps it out of Java serialization, and
         * volatile makes a value stored by one thread visible to others. Two threads may both
         * build it at once; they produce the same string because the field it is built from is
         * final.
         */
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        /**
         * Set only after $hashCode is stored, so a thread that reads true also sees the finished
         * hash. Without this flag a hash that really equals 0 could not be told apart from one not
         * yet computed.
         */
        private transient volatile boolean $hashCodeMemoized;
        
        public Data(@Nullable Company company) {
            this.company = company;
        }
        
        @Nullable
        public Company company() {
            return this.company;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes company under descriptor 0, passing a null marshaller when company is
                    // null.
                    writer.writeObject(SubscriptionInfoQuery.Data.$responseFields[0], SubscriptionInfoQuery.Data.this.company != null ? SubscriptionInfoQuery.Data.this.company.marshaller() : null);
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                // Built on first call and kept; company is final, so the cached text cannot go
                // stale.
                this.$toString = "Data{company=" + this.company + "}";
            }
            return this.$toString;
        }
        
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data)o;
                // Two Data objects are equal when both companies are null or the companies are
                // equal; Company.equals carries the comparison down through the whole tree.
                return ((this.company == null) ? (that.company == null) : this.company.equals(that.company));
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Starts at 1, multiplies by the prime 1000003 and XORs in the company hash; with
                // a null company the result is 1 * 1000003 ^ 0 = 1000003. int overflow on larger
                // trees simply wraps.
                int h = 1;
                h *= 1000003;
                h ^= ((this.company == null) ? 0 : this.company.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        /**
         * Creates one Company.Mapper with the mapper and reuses it on every map call.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final SubscriptionInfoQuery.Company.Mapper companyFieldMapper = new SubscriptionInfoQuery.Company.Mapper();
            
            public SubscriptionInfoQuery.Data map(ResponseReader reader) {
                // The reader passes the nested company object to this callback, which hands it on
                // to companyFieldMapper; because the field is optional, company may come back
                // null.
                final Company company = reader.<Company>readObject(SubscriptionInfoQuery.Data.$responseFields[0], new ResponseReader.ObjectReader<Company>() {
                    public SubscriptionInfoQuery.Company read(ResponseReader reader) {
                        return SubscriptionInfoQuery.Data.Mapper.this.companyFieldMapper.map(reader);
                    }
                });
                return new SubscriptionInfoQuery.Data(company);
            }
        }
    }
    
    public static class Company {
        /**
         * Order matters: the mapper reads and the marshaller writes subscriptions at index 0 and
         * __typename at index 1. subscriptions is optional, while __typename is declared required.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("subscriptions", "subscriptions", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())};
        
        @Nullable
        final Subscriptions subscriptions;
        
        @NotNull
        final String __typename;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Company(@Nullable Subscriptions subscriptions, @NotNull String __typename) {
            this.subscriptions = subscriptions;
            // Utils.checkNotNull throws a NullPointerException with the given message on null, so
            // a Company can never hold a null __typename.
            this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
        }
        
        @Nullable
        public Subscriptions subscriptions() {
            return this.subscriptions;
        }
        
        @NotNull
        public String __typename() {
            return this.__typename;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes fields in array order; a null subscriptions is written with a null
                    // marshaller, and __typename follows at index 1.
                    writer.writeObject(SubscriptionInfoQuery.Company.$responseFields[0], SubscriptionInfoQuery.Company.this.subscriptions != null ? SubscriptionInfoQuery.Company.this.subscriptions.marshaller() : null);
                    writer.writeString(SubscriptionInfoQuery.Company.$responseFields[1], SubscriptionInfoQuery.Company.this.__typename);
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Company{subscriptions=" + this.subscriptions + ", __typename=" + this.__typename + "}";
            }
            return this.$toString;
        }
        
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Company) {
                Company that = (Company)o;
                // Equality needs matching subscriptions, where null matches only null, and equal
                // __typename; __typename is compared directly because the constructor keeps it
                // non-null.
                return ((this.subscriptions == null) ? (that.subscriptions == null) : this.subscriptions.equals(that.subscriptions)) && this.__typename.equals(that.__typename);
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                // Folds the fields in declaration order: h = ((1 * 1000003) ^ hash(subscriptions))
                // * 1000003 ^ hash(__typename). With subscriptions null and __typename "A" (hash
                // 65) this is 1000003 * 1000003 ^ 65, the product wrapping in int.
                h *= 1000003;
                h ^= ((this.subscriptions == null) ? 0 : this.subscriptions.hashCode());
                h *= 1000003;
                h ^= this.__typename.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Company> {
            /**
             * One Subscriptions.Mapper per Company.Mapper, reused for every company read through
             * it.
             */
            final SubscriptionInfoQuery.Subscriptions.Mapper subscriptionsFieldMapper = new SubscriptionInfoQuery.Subscriptions.Mapper();
            
            public SubscriptionInfoQuery.Company map(ResponseReader reader) {
                final Subscriptions subscriptions = reader.<Subscriptions>readObject(SubscriptionInfoQuery.Company.$responseFields[0], new ResponseReader.ObjectReader<Subscriptions>() {
                    public SubscriptionInfoQuery.Subscriptions read(ResponseReader reader) {
                        return SubscriptionInfoQuery.Company.Mapper.this.subscriptionsFieldMapper.map(reader);
                    }
                });
                // If the reader yields null here, the Company constructor below throws, so a
                // response without __typename fails while building Company.
                String __typename = reader.readString(SubscriptionInfoQuery.Company.$responseFields[1]);
                return new SubscriptionInfoQuery.Company(subscriptions, __typename);
            }
        }
    }
    
    public static class Subscriptions {
        /**
         * edges is an optional list, so a Subscriptions may hold a null list as well as an empty
         * one; __typename at index 1 is required.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("__typename", "__typename", null, false,
                Collections.<ResponseField.Condition>emptyList())};
        
        @Nullable
        final List<Edge> edges;
        
        @NotNull
        final String __typename;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Subscriptions(@Nullable List<Edge> edges, @NotNull String __typename) {
            this.edges = edges;
            // Same non-null rule as Company: a null __typename throws here.
            this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
        }
        
        @Nullable
        public List<Edge> edges() {
            return this.edges;
        }
        
        @NotNull
        public String __typename() {
            return this.__typename;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // The ListWriter receives the edges list and writes each element through that
                    // Edge's own marshaller. Items arrive untyped, and the cast relies on edges
                    // being the List<Edge> the field declares.
                    writer.writeList(SubscriptionInfoQuery.Subscriptions.$responseFields[0], SubscriptionInfoQuery.Subscriptions.this.edges, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object item : items) {
                                listItemWriter.writeObject(((Edge) item).marshaller());
                            }
                        }
                    });
                    writer.writeString(SubscriptionInfoQuery.Subscriptions.$responseFields[1], SubscriptionInfoQuery.Subscriptions.this.__typename);
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Subscriptions{edges=" + this.edges + ", __typename=" + this.__typename + "}";
            }
            return this.$toString;
        }
        
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Subscriptions) {
                Subscriptions that = (Subscriptions)o;
                // List equality compares edges pairwise in order through Edge.equals, so the same
                // edges in a different order are not equal.
                return ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges)) && this.__typename.equals(that.__typename);
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // The list hash also depends on element order, which keeps it consistent with
                // equals above.
                h ^= ((this.edges == null) ? 0 : this.edges.hashCode());
                h *= 1000003;
                h ^= this.__typename.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Subscriptions> {
            /**
             * A single Edge.Mapper serves every element of every list this mapper reads.
             */
            final SubscriptionInfoQuery.Edge.Mapper edgeFieldMapper = new SubscriptionInfoQuery.Edge.Mapper();
            
            public SubscriptionInfoQuery.Subscriptions map(ResponseReader reader) {
                // The ListReader callback runs once per list element; each element is read as an
                // object and mapped by the shared edgeFieldMapper, and the resulting Edge objects
                // keep the response order.
                final List<Edge> edges = reader.<Edge>readList(SubscriptionInfoQuery.Subscriptions.$responseFields[0], new ResponseReader.ListReader<Edge>() {
                    public SubscriptionInfoQuery.Edge read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.<Edge>readObject(new ResponseReader.ObjectReader<Edge>() {
                            public SubscriptionInfoQuery.Edge read(ResponseReader reader) {
                                return SubscriptionInfoQuery.Subscriptions.Mapper.this.edgeFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Read after edges so the field order matches the $responseFields indexes; a null
                // value makes the constructor throw.
                String __typename = reader.readString(SubscriptionInfoQuery.Subscriptions.$responseFields[1]);
                return new SubscriptionInfoQuery.Subscriptions(edges, __typename);
            }
        }
    }
    
    public static class Edge {
        /**
         * node at index 0 is optional; __typename at index 1 is required.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField
                                                                                                                                                                                                           .Condition>emptyList())};
            
        @Nullable
        final Node node;
        
        @NotNull
        final String __typename;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Edge(@Nullable Node node, @NotNull String __typename) {
            this.node = node;
            // Same non-null rule for __typename as the other levels.
            this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
        }
        
        @Nullable
        public Node node() {
            return this.node;
        }
        
        @NotNull
        public String __typename() {
            return this.__typename;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // A null node is written with a null marshaller; otherwise Node writes its
                    // __typename and any fragment fields.
                    writer.writeObject(SubscriptionInfoQuery.Edge.$responseFields[0], SubscriptionInfoQuery.Edge.this.node != null ? SubscriptionInfoQuery.Edge.this.node.marshaller() : null);
                    writer.writeString(SubscriptionInfoQuery.Edge.$responseFields[1], SubscriptionInfoQuery.Edge.this.__typename);
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Edge{node=" + this.node + ", __typename=" + this.__typename + "}";
            }
            return this.$toString;
        }
        
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Edge) {
                Edge that = (Edge)o;
                // Equal when nodes match, null matching only null, and the __typename strings are
                // equal.
                return ((this.node == null) ? (that.node == null) : this.node.equals(that.node)) && this.__typename.equals(that.__typename);
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Same fold as Company: start at 1, then for each field multiply by 1000003 and
                // XOR in its hash, node first and __typename second.
                h ^= ((this.node == null) ? 0 : this.node.hashCode());
                h *= 1000003;
                h ^= this.__typename.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Edge> {
            final SubscriptionInfoQuery.Node.Mapper nodeFieldMapper = new SubscriptionInfoQuery.Node.Mapper();
            
            public SubscriptionInfoQuery.Edge map(ResponseReader reader) {
                // Maps the nested node object through the shared nodeFieldMapper; node may come
                // back null because the field is optional.
                final Node node = reader.<Node>readObject(SubscriptionInfoQuery.Edge.$responseFields[0], new ResponseReader.ObjectReader<Node>() {
                    public SubscriptionInfoQuery.Node read(ResponseReader reader) {
                        return SubscriptionInfoQuery.Edge.Mapper.this.nodeFieldMapper.map(reader);
                    }
                });
                String __typename = reader.readString(SubscriptionInfoQuery.Edge.$responseFields[1]);
                return new SubscriptionInfoQuery.Edge(node, __typename);
            }
        }
    }
    
    public static class Node {
        /**
         * Index 0 reads __typename as a plain string. Index 1 is a fragment descriptor under the
         * same __typename key that lists Subscription_Subscription as the type the fragment
         * applies to; Node.Mapper reads index 0 first and hands index 1 to readConditional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList(
                "Subscription_Subscription"))};
        
        @NotNull
        final String __typename;
        
        /**
         * Kept non-null even when the fragment does not apply; in that case it holds a Fragments
         * whose subscriptionDetails is null.
         */
        @NotNull
        private final Fragments fragments;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Node(@NotNull String __typename, @NotNull Fragments fragments) {
            this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
            // Both fields are required, so a Node cannot be built without a Fragments object.
            this.fragments = Utils.<Fragments>checkNotNull(fragments, "fragments == null");
        }
        
        @NotNull
        public String __typename() {
            return this.__typename;
        }
        
        @NotNull
        public Fragments fragments() {
            return this.fragments;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(SubscriptionInfoQuery.Node.$responseFields[0], SubscriptionInfoQuery.Node.this.__typename);
                    // Node writes only its own __typename; the fragment's fields are written by
                    // Fragments into the same writer, so they sit flat in the node object rather
                    // than under a nested key.
                    SubscriptionInfoQuery.Node.this.fragments.marshaller().marshal(writer);
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Node{__typename=" + this.__typename + ", fragments=" + this.fragments + "}";
            }
            return this.$toString;
        }
        
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Node) {
                Node that = (Node)o;
                // No null checks are needed here because the constructor rejects null for both
                // fields.
                return this.__typename.equals(that.__typename) && this.fragments.equals(that.fragments);
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.fragments.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Node> {
            /**
             * Created once and reused for every node this mapper reads.
             */
            final SubscriptionInfoQuery.Node.Fragments.Mapper fragmentsFieldMapper = new SubscriptionInfoQuery.Node.Fragments.Mapper();
            
            public SubscriptionInfoQuery.Node map(ResponseReader reader) {
                String __typename = reader.readString(SubscriptionInfoQuery.Node.$responseFields[0]);
                // The callback receives the object's type name as conditionalType and forwards it
                // to Fragments.Mapper, which uses it to decide whether the fragment applies; the
                // fragment reads from the same reader as the node.
                final Fragments fragments = reader.readConditional(SubscriptionInfoQuery.Node.$responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    public SubscriptionInfoQuery.Node.Fragments read(String conditionalType, ResponseReader reader) {
                        return SubscriptionInfoQuery.Node.Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new SubscriptionInfoQuery.Node(__typename, fragments);
            }
        }
        
        /**
         * Holds the fragments spread into a node; subscriptionDetails is its only member and is
         * null when the node's type is not one the fragment covers.
         */
        public static class Fragments {
            @Nullable
            final SubscriptionDetails subscriptionDetails;
            
            private transient volatile String $toString;
            
            private transient volatile int $hashCode;
            
            private transient volatile boolean $hashCodeMemoized;
            
            public Fragments(@Nullable SubscriptionDetails subscriptionDetails) {
                this.subscriptionDetails = subscriptionDetails;
            }
            
            @Nullable
            public SubscriptionDetails subscriptionDetails() {
                return this.subscriptionDetails;
            }
            
            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    public void marshal(ResponseWriter writer) {
                        // Writes nothing when subscriptionDetails is null, so such a node marshals
                        // as its __typename alone.
                        if (SubscriptionInfoQuery.Node.Fragments.this.subscriptionDetails != null) {
                            SubscriptionInfoQuery.Node.Fragments.this.subscriptionDetails.marshaller().marshal(writer);
                        }
                    }
                };
            }
            
            public String toString() {
                if (this.$toString == null) {
                    this.$toString = "Fragments{subscriptionDetails=" + this.subscriptionDetails + "}";
                }
                return this.$toString;
            }
            
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments)o;
                    // Two Fragments are equal when both details are null or the details are equal.
                    return ((this.subscriptionDetails == null) ? (that.subscriptionDetails == null) : this.subscriptionDetails.equals(that.subscriptionDetails));
                }
                return false;
            }
            
            public int hashCode() {
                if (!this.$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    // With null details the hash is 1 * 1000003 ^ 0 = 1000003, the same value as a
                    // Data with a null company.
                    h ^= ((this.subscriptionDetails == null) ? 0 : this.subscriptionDetails.hashCode());
                    this.$hashCode = h;
                    this.$hashCodeMemoized = true;
                }
                return this.$hashCode;
            }
            
            public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
                /**
                 * One SubscriptionDetails.Mapper, created with this mapper and reused for every
                 * node.
                 */
                final SubscriptionDetails.Mapper subscriptionDetailsFieldMapper = new SubscriptionDetails.Mapper();
                
                @NotNull
                public SubscriptionInfoQuery.Node.Fragments map(ResponseReader reader, @NotNull String __typename) {
                    // When __typename is in SubscriptionDetails.POSSIBLE_TYPES, the fragment
                    // fields are read from the same reader that holds the node's fields; for any
                    // other type name the mapper reads nothing and sets subscriptionDetails to
                    // null, which is not treated as an error.
                    SubscriptionDetails subscriptionDetails = SubscriptionDetails.POSSIBLE_TYPES.contains(__typename) ? this.subscriptionDetailsFieldMapper.map(reader) : null;
                    return new SubscriptionInfoQuery.Node.Fragments(subscriptionDetails);
                }
            }
        }
    }
}

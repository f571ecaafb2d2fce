/*
 * Describes one GraphQL query that takes no variables, and turns its response into an immutable
 * tree of value objects rooted at Data. The Apollo runtime reads the query text, id and name from
 * the outer class, then calls responseFieldMapper(). Each Mapper reads its own $responseFields in
 * index order and hands each nested object to a child Mapper it already holds, so data flows Data,
 * Consumer, Finance, MintRefundTracker, then on to the summary, federal, refund-date and per-state
 * types. Each marshaller() walks the same tree back out to a ResponseWriter in the same order.
 * Each value class has final fields with a required __typename, and caches its toString and
 * hashCode on first use.
 */
package com.intuit.shared.apollo;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Query whose parsed data type and wrapped data type are both Data, with Operation.Variables as
 * its variables type; wrapData can therefore return its argument unchanged.
 */
public final class GetTaxReturnsStatusQuery implements Query<GetTaxReturnsStatusQuery.Data, GetTaxReturnsStatusQuery.Data, Operation.Variables> {
    /**
     * Returned unchanged by operationId() next to the query text; nothing in this class reads,
     * parses or checks this string.
     */
    public static final String OPERATION_ID = "b9706c19a3982e4047e6eb79cbed397af3c6d532175cb41cd5c027405bdf67f1";

    /**
     * Every selection here must line up with a $responseFields table below. Each object selects
     * __typename first because each Mapper reads index 0 as the required type name, and each leaf
     * is read with readString or readBoolean. Adding, removing or renaming a field here means
     * changing the matching table, fields, constructor, marshaller, equals, hashCode and Mapper
     * together, or the reader will look for keys the response does not hold.
     */
    public static final String QUERY_DOCUMENT = "query GetTaxReturnsStatus {\n"
            + "  consumer {\n"
            + "    __typename\n"
            + "    finance {\n"
            + "      __typename\n"
            + "      mintRefundTracker {\n"
            + "        __typename\n"
            + "        taxYear\n"
            + "        refundTrackerEligible\n"
            + "        statusSummary {\n"
            + "          __typename\n"
            + "          status\n"
            + "          failure\n"
            + "        }\n"
            + "        financialSummary {\n"
            + "          __typename\n"
            + "          total {\n"
            + "            __typename\n"
            + "            condition\n"
            + "            totalAmount\n"
            + "            refundAmount\n"
            + "            balanceDueAmount\n"
            + "          }\n"
            + "          federal {\n"
            + "            __typename\n"
            + "            amount\n"
            + "            condition\n"
            + "          }\n"
            + "          state {\n"
            + "            __typename\n"
            + "            amount\n"
            + "            condition\n"
            + "          }\n"
            + "        }\n"
            + "        federal {\n"
            + "          __typename\n"
            + "          refundAmount\n"
            + "          balanceDueAmount\n"
            + "          returnStatus\n"
            + "          refundInfo {\n"
            + "            __typename\n"
            + "            transmittedDate\n"
            + "            acceptedDate\n"
            + "            rejectedDate\n"
            + "            estimatedRefundDate\n"
            + "            irsDeadline\n"
            + "            filingDate\n"
            + "          }\n"
            + "        }\n"
            + "        states {\n"
            + "          __typename\n"
            + "          stateName\n"
            + "          taxAuthority\n"
            + "          returnStatus\n"
            + "          refundAmount\n"
            + "          balanceDueAmount\n"
            + "          stateAbbreviation\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * Single shared instance returned by name(); the name matches the one written after the query
     * keyword in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetTaxReturnsStatus";
        }
    };

    /**
     * Always Operation.EMPTY_VARIABLES, since the query declares no arguments; keeping it in a
     * field lets variables() hand back the same instance on every call.
     */
    private final Operation.Variables variables;

    /**
     * Public no-argument constructor; Builder.build() does nothing beyond calling it, so both
     * routes give equivalent queries.
     */
    public GetTaxReturnsStatusQuery() {
        this.variables = Operation.EMPTY_VARIABLES;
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
    public Operation.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper on each call; that mapper creates its whole chain of child mappers
     * when constructed, so this one object can parse the full response tree.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * Identity mapping: the Query type parameters make the parsed data and the wrapped result the
     * same Data type, so there is nothing to convert.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Entry point for the builder style; the returned Builder carries no settings.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds no settings because the query has no variables; its constructor is package-private, so
     * code in other packages can get a Builder only through builder().
     */
    public static final class Builder {
        Builder() {
        }

        public GetTaxReturnsStatusQuery build() {
            return new GetTaxReturnsStatusQuery();
        }
    }

    /**
     * Root of the parsed response. Its only entry, consumer, is marked optional, so a response
     * where consumer is null yields a Data whose consumer() returns null rather than failing.
     */
    public static class Data implements Operation.Data {
        /**
         * One entry, used by index 0 in both marshal and Mapper.map. The forObject arguments are
         * the response name, the schema field name, no field arguments, optional set to true, and
         * no conditions; both names are the same because the query uses no aliases.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nullable
        final Consumer consumer;

        /**
         * Holds the text built by the first toString call; transient would keep it out of Java
         * serialization and volatile makes a stored value visible to other threads.
         */
        private transient volatile String $toString;

        /**
         * Meaningful only once $hashCodeMemoized is true; a separate flag is needed because a
         * computed hash may itself be 0, so 0 cannot mark "not yet computed".
         */
        private transient volatile int $hashCode;

        /**
         * Set to true only after $hashCode has been written; hashCode reads this flag first to
         * decide whether the cached value can be used.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable Consumer consumer) {
            this.consumer = consumer;
        }

        @Nullable
        public Consumer consumer() {
            return this.consumer;
        }

        /**
         * Returns a marshaller that writes this object back out through a ResponseWriter; a null
         * consumer is passed as a null marshaller, so no nested marshal call is made for it.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], consumer != null ? consumer.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // The fields are final, so the first result can be reused. Two threads that both see
            // null may each build the string; both store equal text, so the later write changes
            // nothing a caller can observe apart from object identity.
            if ($toString == null) {
                $toString = "Data{"
                        + "consumer=" + consumer
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            // The identity check returns early when an instance is compared with itself, skipping
            // the field comparison.
            if (o == this) {
                return true;
            }
            // Matching uses instanceof and Data is not final, so an instance of a subclass with an
            // equal consumer also compares equal; any other type, including null, gives false.
            if (o instanceof Data) {
                Data that = (Data) o;
                // Two null consumers count as equal; otherwise the comparison goes to
                // Consumer.equals, which compares that whole subtree.
                return (this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked case with a null consumer: h starts at 1, becomes 1 * 1000003 = 1000003, and
            // XOR with 0 leaves 1000003; that value is cached and returned on every later call.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (consumer == null) ? 0 : consumer.hashCode();
                // The hash is stored before the flag is set. Because both fields are volatile, a
                // thread that reads $hashCodeMemoized as true is sure to see the stored hash, not
                // the default 0.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Creates one Consumer.Mapper when constructed and reuses it for every map call, so a
         * single Data.Mapper can parse any number of responses.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject positions a reader on the consumer object and passes it to the
                // anonymous ObjectReader, which delegates to consumerFieldMapper; the result, null
                // or not, goes straight to the Data constructor, which accepts null.
                final Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Consumer>() {
                    @Override
                    public Consumer read(ResponseReader reader) {
                        return consumerFieldMapper.map(reader);
                    }
                });
                return new Data(consumer);
            }
        }
    }

    /**
     * First level under the root; it holds the required type name and the optional finance object,
     * which leads to the tax data.
     */
    public static class Consumer {
        /**
         * Index 0, __typename, is built with optional set to false and must be present; index 1,
         * finance, has optional set to true and may be null.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final Finance finance;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Consumer(@NotNull String __typename, @Nullable Finance finance) {
            // checkNotNull rejects a null type name and throws with the message shown, so every
            // Consumer has one. Mapper.map passes the result of readString straight in, so a
            // response lacking __typename fails here.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.finance = finance;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Finance finance() {
            return this.finance;
        }

        /**
         * Writes the two fields in table order, index 0 then index 1, which is the same order
         * Mapper.map reads them.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeObject($responseFields[1], finance != null ? finance.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Consumer{"
                        + "__typename=" + __typename + ", "
                        + "finance=" + finance
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Consumer) {
                Consumer that = (Consumer) o;
                // __typename is compared with a plain equals call because the constructor
                // guarantees it is non-null; only finance needs the null-safe branch.
                return this.__typename.equals(that.__typename)
                        && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each field adds one round of multiply by 1000003 then XOR. With a type-name hash t
            // and a null finance the result is (1000003 ^ t) * 1000003, and the multiply wraps on
            // int overflow as Java int arithmetic does.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (finance == null) ? 0 : finance.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds a single Finance.Mapper, reused for the finance object each time a Consumer is
         * mapped.
         */
        public static final class Mapper implements ResponseFieldMapper<Consumer> {
            final Finance.Mapper financeFieldMapper = new Finance.Mapper();

            @Override
            public Consumer map(ResponseReader reader) {
                // The reader here is positioned on the consumer object handed over by Data.Mapper;
                // __typename is read before finance, following the table indices.
                final String __typename = reader.readString($responseFields[0]);
                final Finance finance = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Finance>() {
                    @Override
                    public Finance read(ResponseReader reader) {
                        return financeFieldMapper.map(reader);
                    }
                });
                return new Consumer(__typename, finance);
            }
        }
    }

    /**
     * Holds only the type name and the optional mintRefundTracker object; it is the link between
     * Consumer and the tax-return data.
     */
    public static class Finance {
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("mintRefundTracker", "mintRefundTracker", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final MintRefundTracker mintRefundTracker;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Finance(@NotNull String __typename, @Nullable MintRefundTracker mintRefundTracker) {
            // Same rule as every value class here: a null type name is rejected at construction,
            // while mintRefundTracker may be null.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.mintRefundTracker = mintRefundTracker;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public MintRefundTracker mintRefundTracker() {
            return this.mintRefundTracker;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null mintRefundTracker is passed as a null marshaller, so nothing below
                    // this level is written for it.
                    writer.writeObject($responseFields[1], mintRefundTracker != null ? mintRefundTracker.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Finance{"
                        + "__typename=" + __typename + ", "
                        + "mintRefundTracker=" + mintRefundTracker
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Finance) {
                Finance that = (Finance) o;
                // Fields are compared in the same order they appear in the table; && stops at the
                // first mismatch, so a differing type name skips the deeper comparison.
                return this.__typename.equals(that.__typename)
                        && ((this.mintRefundTracker == null) ? (that.mintRefundTracker == null) : this.mintRefundTracker.equals(that.mintRefundTracker));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The sequence of fields here decides the hash and must cover the same fields that
            // equals compares, so that equal objects always produce equal hashes.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (mintRefundTracker == null) ? 0 : mintRefundTracker.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Creates its MintRefundTracker.Mapper once; every Finance this mapper parses reuses it,
         * and that child in turn holds the mappers for the deeper types.
         */
        public static final class Mapper implements ResponseFieldMapper<Finance> {
            final MintRefundTracker.Mapper mintRefundTrackerFieldMapper = new MintRefundTracker.Mapper();

            @Override
            public Finance map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The nested mapper runs against a reader positioned on the mintRefundTracker
                // object, so its own field indices refer to that object's table, not to this one.
                final MintRefundTracker mintRefundTracker = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MintRefundTracker>() {
                    @Override
                    public MintRefundTracker read(ResponseReader reader) {
                        return mintRefundTrackerFieldMapper.map(reader);
                    }
                });
                return new Finance(__typename, mintRefundTracker);
            }
        }
    }

    /**
     * Central record of the response, with seven fields: the type name, the tax year as a string,
     * an eligibility flag, three nested objects and a list of per-state entries. Every field
     * except __typename may be null.
     */
    public static class MintRefundTracker {
        /**
         * Indices 0 to 6 are used by number in the marshaller and in Mapper.map, so inserting an
         * entry here shifts every later index in both places. Index 2 uses forBoolean and index 6
         * uses forList, matching readBoolean/writeBoolean and readList/writeList.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("taxYear", "taxYear", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forBoolean("refundTrackerEligible", "refundTrackerEligible", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("statusSummary", "statusSummary", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("financialSummary", "financialSummary", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("federal", "federal", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("states", "states", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String taxYear;

        /**
         * Boxed Boolean so that a null refundTrackerEligible stays null instead of turning into
         * false.
         */
        @Nullable
        final Boolean refundTrackerEligible;

        @Nullable
        final StatusSummary statusSummary;

        @Nullable
        final FinancialSummary financialSummary;

        /**
         * Federal1 is this object's federal entry with amounts, return status and refund dates; it
         * is a different type from FinancialSummary's Federal, which holds only amount and
         * condition.
         */
        @Nullable
        final Federal1 federal;

        /**
         * One State1 per element of the response's states array; null when that field is null.
         */
        @Nullable
        final List<State1> states;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. The states list reference is stored as passed, not copied.
         */
        public MintRefundTracker(@NotNull String __typename, @Nullable String taxYear, @Nullable Boolean refundTrackerEligible, @Nullable StatusSummary statusSummary, @Nullable FinancialSummary financialSummary, @Nullable Federal1 federal, @Nullable List<State1> states) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.taxYear = taxYear;
            this.refundTrackerEligible = refundTrackerEligible;
            this.statusSummary = statusSummary;
            this.financialSummary = financialSummary;
            this.federal = federal;
            this.states = states;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String taxYear() {
            return this.taxYear;
        }

        @Nullable
        public Boolean refundTrackerEligible() {
            return this.refundTrackerEligible;
        }

        @Nullable
        public StatusSummary statusSummary() {
            return this.statusSummary;
        }

        @Nullable
        public FinancialSummary financialSummary() {
            return this.financialSummary;
        }

        @Nullable
        public Federal1 federal() {
            return this.federal;
        }

        @Nullable
        public List<State1> states() {
            return this.states;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], taxYear);
                    // Writes the boxed flag as is, so a null value is written as null rather than
                    // as false.
                    writer.writeBoolean($responseFields[2], refundTrackerEligible);
                    writer.writeObject($responseFields[3], statusSummary != null ? statusSummary.marshaller() : null);
                    writer.writeObject($responseFields[4], financialSummary != null ? financialSummary.marshaller() : null);
                    writer.writeObject($responseFields[5], federal != null ? federal.marshaller() : null);
                    // writeList hands the ListWriter the states list and an item writer; each
                    // element is cast to State1 and written through its own marshaller, so the
                    // list must hold only State1 values.
                    writer.writeList($responseFields[6], states, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object items_item : items) {
                                listItemWriter.writeObject(((State1) (items_item)).marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Nested objects and the list contribute their own toString output, so the text covers
            // the whole subtree; each nested object also caches its own part.
            if ($toString == null) {
                $toString = "MintRefundTracker{"
                        + "__typename=" + __typename + ", "
                        + "taxYear=" + taxYear + ", "
                        + "refundTrackerEligible=" + refundTrackerEligible + ", "
                        + "statusSummary=" + statusSummary + ", "
                        + "financialSummary=" + financialSummary + ", "
                        + "federal=" + federal + ", "
                        + "states=" + states
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MintRefundTracker) {
                MintRefundTracker that = (MintRefundTracker) o;
                // Compares all seven fields in table order. states uses List.equals, which
                // compares elements pairwise in order with State1.equals, so the same states in a
                // different order are not equal.
                return this.__typename.equals(that.__typename)
                        && ((this.taxYear == null) ? (that.taxYear == null) : this.taxYear.equals(that.taxYear))
                        && ((this.refundTrackerEligible == null) ? (that.refundTrackerEligible == null) : this.refundTrackerEligible.equals(that.refundTrackerEligible))
                        && ((this.statusSummary == null) ? (that.statusSummary == null) : this.statusSummary.equals(that.statusSummary))
                        && ((this.financialSummary == null) ? (that.financialSummary == null) : this.financialSummary.equals(that.financialSummary))
                        && ((this.federal == null) ? (that.federal == null) : this.federal.equals(that.federal))
                        && ((this.states == null) ? (that.states == null) : this.states.equals(that.states));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Seven rounds of multiply and XOR, one per field. states contributes List.hashCode,
            // which combines the State1 hashes in element order, so reordering the states changes
            // the result, as it does for equals.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (taxYear == null) ? 0 : taxYear.hashCode();
                h *= 1000003;
                h ^= (refundTrackerEligible == null) ? 0 : refundTrackerEligible.hashCode();
                h *= 1000003;
                h ^= (statusSummary == null) ? 0 : statusSummary.hashCode();
                h *= 1000003;
                h ^= (financialSummary == null) ? 0 : financialSummary.hashCode();
                h *= 1000003;
                h ^= (federal == null) ? 0 : federal.hashCode();
                h *= 1000003;
                h ^= (states == null) ? 0 : states.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds one child mapper per nested type; state1FieldMapper is reused for every element of
         * the states array rather than created per item.
         */
        public static final class Mapper implements ResponseFieldMapper<MintRefundTracker> {
            final StatusSummary.Mapper statusSummaryFieldMapper = new StatusSummary.Mapper();

            final FinancialSummary.Mapper financialSummaryFieldMapper = new FinancialSummary.Mapper();

            final Federal1.Mapper federal1FieldMapper = new Federal1.Mapper();

            final State1.Mapper state1FieldMapper = new State1.Mapper();

            @Override
            public MintRefundTracker map(ResponseReader reader) {
                // Scalars are read first, then the nested objects and the list, following indices
                // 0 to 6 of the table.
                final String __typename = reader.readString($responseFields[0]);
                final String taxYear = reader.readString($responseFields[1]);
                // readBoolean matches the forBoolean entry at index 2; the boxed result keeps a
                // null as null.
                final Boolean refundTrackerEligible = reader.readBoolean($responseFields[2]);
                final StatusSummary statusSummary = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<StatusSummary>() {
                    @Override
                    public StatusSummary read(ResponseReader reader) {
                        return statusSummaryFieldMapper.map(reader);
                    }
                });
                final FinancialSummary financialSummary = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<FinancialSummary>() {
                    @Override
                    public FinancialSummary read(ResponseReader reader) {
                        return financialSummaryFieldMapper.map(reader);
                    }
                });
                final Federal1 federal = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Federal1>() {
                    @Override
                    public Federal1 read(ResponseReader reader) {
                        return federal1FieldMapper.map(reader);
                    }
                });
                // readList calls the ListReader once per array element; each element is read as an
                // object and mapped by state1FieldMapper, so a two-element states array yields a
                // List<State1> of two items in the same order.
                final List<State1> states = reader.readList($responseFields[6], new ResponseReader.ListReader<State1>() {
                    @Override
                    public State1 read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<State1>() {
                            @Override
                            public State1 read(ResponseReader reader) {
                                return state1FieldMapper.map(reader);
                            }
                        });
                    }
                });
                // All seven values go to the constructor in declaration order; only __typename is
                // checked there.
                return new MintRefundTracker(__typename, taxYear, refundTrackerEligible, statusSummary, financialSummary, federal, states);
            }
        }
    }

    /**
     * Status text and failure text for the refund tracker, both kept as the raw strings read and
     * both optional.
     */
    public static class StatusSummary {
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("failure", "failure", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String status;

        @Nullable
        final String failure;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * status and failure are stored without checks; a StatusSummary with both null is still
         * valid as long as __typename is present.
         */
        public StatusSummary(@NotNull String __typename, @Nullable String status, @Nullable String failure) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.status = status;
            this.failure = failure;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String status() {
            return this.status;
        }

        @Nullable
        public String failure() {
            return this.failure;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Three string writes in table order; null status or failure values are
                    // written as null.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], status);
                    writer.writeString($responseFields[2], failure);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "StatusSummary{"
                        + "__typename=" + __typename + ", "
                        + "status=" + status + ", "
                        + "failure=" + failure
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StatusSummary) {
                StatusSummary that = (StatusSummary) o;
                // Three comparisons joined by &&; __typename first, then the two nullable strings
                // through the null-safe branch.
                return this.__typename.equals(that.__typename)
                        && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
                        && ((this.failure == null) ? (that.failure == null) : this.failure.equals(that.failure));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked case with status and failure both null and type-name hash t: h = 1000003 ^ t,
            // then h * 1000003 XOR 0, then that result times 1000003 XOR 0, with each multiply
            // wrapping in int range.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (failure == null) ? 0 : failure.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Has no child mappers because every field is a scalar; all three values come from
         * readString.
         */
        public static final class Mapper implements ResponseFieldMapper<StatusSummary> {
            @Override
            public StatusSummary map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String status = reader.readString($responseFields[1]);
                final String failure = reader.readString($responseFields[2]);
                return new StatusSummary(__typename, status, failure);
            }
        }
    }

    /**
     * Groups a total breakdown with federal and state summaries. Its federal and state are single
     * objects of types Federal and State, unlike MintRefundTracker's federal (Federal1) and states
     * list (State1).
     */
    public static class FinancialSummary {
        /**
         * Index 0 is the required type name; indices 1 to 3 are the optional objects total,
         * federal and state, read in that order by Mapper.map.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("total", "total", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("federal", "federal", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("state", "state", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final Total total;

        @Nullable
        final Federal federal;

        @Nullable
        final State state;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only the type name is checked; any of the three nested summaries may be null.
         */
        public FinancialSummary(@NotNull String __typename, @Nullable Total total, @Nullable Federal federal, @Nullable State state) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.total = total;
            this.federal = federal;
            this.state = state;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Total total() {
            return this.total;
        }

        @Nullable
        public Federal federal() {
            return this.federal;
        }

        @Nullable
        public State state() {
            return this.state;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Each nested object is written through its own marshaller when present, or as
                    // a null object when absent, in the order total, federal, state.
                    writer.writeObject($responseFields[1], total != null ? total.marshaller() : null);
                    writer.writeObject($responseFields[2], federal != null ? federal.marshaller() : null);
                    writer.writeObject($responseFields[3], state != null ? state.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "FinancialSummary{"
                        + "__typename=" + __typename + ", "
                        + "total=" + total + ", "
                        + "federal=" + federal + ", "
                        + "state=" + state
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof FinancialSummary) {
                FinancialSummary that = (FinancialSummary) o;
                // Each nested summary is compared with its own equals, which compares its type
                // name and strings in turn.
                return this.__typename.equals(that.__typename)
                        && ((this.total == null) ? (that.total == null) : this.total.equals(that.total))
                        && ((this.federal == null) ? (that.federal == null) : this.federal.equals(that.federal))
                        && ((this.state == null) ? (that.state == null) : this.state.equals(that.state));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Four rounds, one per field; a null nested object adds XOR 0, so a missing total
            // hashes the same as any other null field at that position.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (total == null) ? 0 : total.hashCode();
                h *= 1000003;
                h ^= (federal == null) ? 0 : federal.hashCode();
                h *= 1000003;
                h ^= (state == null) ? 0 : state.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds three child mappers, one per nested object; they are created once and reused for
         * every FinancialSummary this mapper parses.
         */
        public static final class Mapper implements ResponseFieldMapper<FinancialSummary> {
            final Total.Mapper totalFieldMapper = new Total.Mapper();

            final Federal.Mapper federalFieldMapper = new Federal.Mapper();

            final State.Mapper stateFieldMapper = new State.Mapper();

            @Override
            public FinancialSummary map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Total total = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Total>() {
                    @Override
                    public Total read(ResponseReader reader) {
                        return totalFieldMapper.map(reader);
                    }
                });
                // Uses Federal.Mapper, not Federal1.Mapper, because this federal selection has
                // only amount and condition.
                final Federal federal = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Federal>() {
                    @Override
                    public Federal read(ResponseReader reader) {
                        return federalFieldMapper.map(reader);
                    }
                });
                // Same pattern for state; its reader is positioned on the single state object, not
                // on an array.
                final State state = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<State>() {
                    @Override
                    public State read(ResponseReader reader) {
                        return stateFieldMapper.map(reader);
                    }
                });
                return new FinancialSummary(__typename, total, federal, state);
            }
        }
    }

    /**
     * Combined totals. All amounts are kept as strings exactly as read; nothing here parses or
     * adds them, so totalAmount is never checked against refundAmount or balanceDueAmount.
     */
    public static class Total {
        /**
         * Five string fields: index 0 is required, indices 1 to 4 are optional, and Mapper.map
         * reads them in that order.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("condition", "condition", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("totalAmount", "totalAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("refundAmount", "refundAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("balanceDueAmount", "balanceDueAmount", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String condition;

        @Nullable
        final String totalAmount;

        @Nullable
        final String refundAmount;

        @Nullable
        final String balanceDueAmount;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Stores the four optional strings as given after checking the type name.
         */
        public Total(@NotNull String __typename, @Nullable String condition, @Nullable String totalAmount, @Nullable String refundAmount, @Nullable String balanceDueAmount) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.condition = condition;
            this.totalAmount = totalAmount;
            this.refundAmount = refundAmount;
            this.balanceDueAmount = balanceDueAmount;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String condition() {
            return this.condition;
        }

        @Nullable
        public String totalAmount() {
            return this.totalAmount;
        }

        @Nullable
        public String refundAmount() {
            return this.refundAmount;
        }

        @Nullable
        public String balanceDueAmount() {
            return this.balanceDueAmount;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Five writes in table order; null amounts are written as null, not as zero or
                    // an empty string.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], condition);
                    writer.writeString($responseFields[2], totalAmount);
                    writer.writeString($responseFields[3], refundAmount);
                    writer.writeString($responseFields[4], balanceDueAmount);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Total{"
                        + "__typename=" + __typename + ", "
                        + "condition=" + condition + ", "
                        + "totalAmount=" + totalAmount + ", "
                        + "refundAmount=" + refundAmount + ", "
                        + "balanceDueAmount=" + balanceDueAmount
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Total) {
                Total that = (Total) o;
                // Amounts are compared as text, so values that differ only in formatting count as
                // different.
                return this.__typename.equals(that.__typename)
                        && ((this.condition == null) ? (that.condition == null) : this.condition.equals(that.condition))
                        && ((this.totalAmount == null) ? (that.totalAmount == null) : this.totalAmount.equals(that.totalAmount))
                        && ((this.refundAmount == null) ? (that.refundAmount == null) : this.refundAmount.equals(that.refundAmount))
                        && ((this.balanceDueAmount == null) ? (that.balanceDueAmount == null) : this.balanceDueAmount.equals(that.balanceDueAmount));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Five rounds of multiply and XOR; like equals, it works on the amount text, so
            // differently formatted amounts usually hash differently.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (condition == null) ? 0 : condition.hashCode();
                h *= 1000003;
                h ^= (totalAmount == null) ? 0 : totalAmount.hashCode();
                h *= 1000003;
                h ^= (refundAmount == null) ? 0 : refundAmount.hashCode();
                h *= 1000003;
                h ^= (balanceDueAmount == null) ? 0 : balanceDueAmount.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Needs no child mappers; each of the five values comes from readString.
         */
        public static final class Mapper implements ResponseFieldMapper<Total> {
            @Override
            public Total map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String condition = reader.readString($responseFields[1]);
                final String totalAmount = reader.readString($responseFields[2]);
                final String refundAmount = reader.readString($responseFields[3]);
                final String balanceDueAmount = reader.readString($responseFields[4]);
                return new Total(__typename, condition, totalAmount, refundAmount, balanceDueAmount);
            }
        }
    }

    /**
     * Federal summary inside FinancialSummary, with amount and condition as optional strings.
     */
    public static class Federal {
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("amount", "amount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("condition", "condition", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String amount;

        @Nullable
        final String condition;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * amount and condition may be null; only the type name is required.
         */
        public Federal(@NotNull String __typename, @Nullable String amount, @Nullable String condition) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.amount = amount;
            this.condition = condition;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String amount() {
            return this.amount;
        }

        @Nullable
        public String condition() {
            return this.condition;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], amount);
                    writer.writeString($responseFields[2], condition);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Federal{"
                        + "__typename=" + __typename + ", "
                        + "amount=" + amount + ", "
                        + "condition=" + condition
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Federal) {
                Federal that = (Federal) o;
                // Compares three fields; State has the same fields but is a separate class, so a
                // Federal never equals a State.
                return this.__typename.equals(that.__typename)
                        && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
                        && ((this.condition == null) ? (that.condition == null) : this.condition.equals(that.condition));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked case with null amount and condition and type-name hash t: the result is
            // ((1000003 ^ t) * 1000003) * 1000003, with int wrap-around.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                h *= 1000003;
                h ^= (condition == null) ? 0 : condition.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads the three strings in table order from the reader positioned on FinancialSummary's
         * federal object.
         */
        public static final class Mapper implements ResponseFieldMapper<Federal> {
            @Override
            public Federal map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String amount = reader.readString($responseFields[1]);
                final String condition = reader.readString($responseFields[2]);
                return new Federal(__typename, amount, condition);
            }
        }
    }

    /**
     * State summary inside FinancialSummary, with the same two strings as Federal; it is a single
     * object here, not the per-state list held by MintRefundTracker.
     */
    public static class State {
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("amount", "amount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("condition", "condition", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String amount;

        @Nullable
        final String condition;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only the type name is checked; amount and condition are stored as given.
         */
        public State(@NotNull String __typename, @Nullable String amount, @Nullable String condition) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.amount = amount;
            this.condition = condition;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String amount() {
            return this.amount;
        }

        @Nullable
        public String condition() {
            return this.condition;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes type name, amount and condition in table order.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], amount);
                    writer.writeString($responseFields[2], condition);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "State{"
                        + "__typename=" + __typename + ", "
                        + "amount=" + amount + ", "
                        + "condition=" + condition
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // instanceof State rejects a Federal with identical values, because the two classes
            // are unrelated.
            if (o instanceof State) {
                State that = (State) o;
                return this.__typename.equals(that.__typename)
                        && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
                        && ((this.condition == null) ? (that.condition == null) : this.condition.equals(that.condition));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same formula as Federal over the same three fields, so a State and a Federal with
            // equal values get equal hashes even though equals between them is false.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                h *= 1000003;
                h ^= (condition == null) ? 0 : condition.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads three strings in table order; called only from FinancialSummary.Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<State> {
            @Override
            public State map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String amount = reader.readString($responseFields[1]);
                final String condition = reader.readString($responseFields[2]);
                return new State(__typename, amount, condition);
            }
        }
    }

    /**
     * Federal entry of MintRefundTracker: refund and balance-due amounts, return status, and the
     * nested refund dates.
     */
    public static class Federal1 {
        /**
         * Indices 0 to 3 are strings and index 4 is the optional refundInfo object; the marshaller
         * and Mapper use these same indices.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("refundAmount", "refundAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("balanceDueAmount", "balanceDueAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("returnStatus", "returnStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("refundInfo", "refundInfo", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String refundAmount;

        @Nullable
        final String balanceDueAmount;

        @Nullable
        final String returnStatus;

        /**
         * Optional object of dates; null when refundInfo is null in the response.
         */
        @Nullable
        final RefundInfo refundInfo;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only the type name is checked; the amounts, status and refundInfo may each be null.
         */
        public Federal1(@NotNull String __typename, @Nullable String refundAmount, @Nullable String balanceDueAmount, @Nullable String returnStatus, @Nullable RefundInfo refundInfo) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.refundAmount = refundAmount;
            this.balanceDueAmount = balanceDueAmount;
            this.returnStatus = returnStatus;
            this.refundInfo = refundInfo;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String refundAmount() {
            return this.refundAmount;
        }

        @Nullable
        public String balanceDueAmount() {
            return this.balanceDueAmount;
        }

        @Nullable
        public String returnStatus() {
            return this.returnStatus;
        }

        @Nullable
        public RefundInfo refundInfo() {
            return this.refundInfo;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], refundAmount);
                    writer.writeString($responseFields[2], balanceDueAmount);
                    writer.writeString($responseFields[3], returnStatus);
                    // refundInfo goes last through its own marshaller, matching index 4 and the
                    // read order in Mapper.map.
                    writer.writeObject($responseFields[4], refundInfo != null ? refundInfo.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Federal1{"
                        + "__typename=" + __typename + ", "
                        + "refundAmount=" + refundAmount + ", "
                        + "balanceDueAmount=" + balanceDueAmount + ", "
                        + "returnStatus=" + returnStatus + ", "
                        + "refundInfo=" + refundInfo
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Federal1) {
                Federal1 that = (Federal1) o;
                // refundInfo is compared with RefundInfo.equals, which compares all six dates.
                return this.__typename.equals(that.__typename)
                        && ((this.refundAmount == null) ? (that.refundAmount == null) : this.refundAmount.equals(that.refundAmount))
                        && ((this.balanceDueAmount == null) ? (that.balanceDueAmount == null) : this.balanceDueAmount.equals(that.balanceDueAmount))
                        && ((this.returnStatus == null) ? (that.returnStatus == null) : this.returnStatus.equals(that.returnStatus))
                        && ((this.refundInfo == null) ? (that.refundInfo == null) : this.refundInfo.equals(that.refundInfo));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Five rounds; refundInfo adds its own cached hash, so computing this hash also fills
            // RefundInfo's cache.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (refundAmount == null) ? 0 : refundAmount.hashCode();
                h *= 1000003;
                h ^= (balanceDueAmount == null) ? 0 : balanceDueAmount.hashCode();
                h *= 1000003;
                h ^= (returnStatus == null) ? 0 : returnStatus.hashCode();
                h *= 1000003;
                h ^= (refundInfo == null) ? 0 : refundInfo.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds one RefundInfo.Mapper, reused each time a Federal1 is parsed.
         */
        public static final class Mapper implements ResponseFieldMapper<Federal1> {
            final RefundInfo.Mapper refundInfoFieldMapper = new RefundInfo.Mapper();

            @Override
            public Federal1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String refundAmount = reader.readString($responseFields[1]);
                final String balanceDueAmount = reader.readString($responseFields[2]);
                final String returnStatus = reader.readString($responseFields[3]);
                // The nested reader is positioned on refundInfo, so the dates are read from that
                // object.
                final RefundInfo refundInfo = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<RefundInfo>() {
                    @Override
                    public RefundInfo read(ResponseReader reader) {
                        return refundInfoFieldMapper.map(reader);
                    }
                });
                return new Federal1(__typename, refundAmount, balanceDueAmount, returnStatus, refundInfo);
            }
        }
    }

    /**
     * Six date values, each kept as the raw string read; no date parsing and no ordering check
     * between them is done here.
     */
    public static class RefundInfo {
        /**
         * Index 0 is required; indices 1 to 6 are optional dates, read and written in this order.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("transmittedDate", "transmittedDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("acceptedDate", "acceptedDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("rejectedDate", "rejectedDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("estimatedRefundDate", "estimatedRefundDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("irsDeadline", "irsDeadline", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("filingDate", "filingDate", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String transmittedDate;

        @Nullable
        final String acceptedDate;

        @Nullable
        final String rejectedDate;

        @Nullable
        final String estimatedRefundDate;

        @Nullable
        final String irsDeadline;

        @Nullable
        final String filingDate;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; any date may be null.
         */
        public RefundInfo(@NotNull String __typename, @Nullable String transmittedDate, @Nullable String acceptedDate, @Nullable String rejectedDate, @Nullable String estimatedRefundDate, @Nullable String irsDeadline, @Nullable String filingDate) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.transmittedDate = transmittedDate;
            this.acceptedDate = acceptedDate;
            this.rejectedDate = rejectedDate;
            this.estimatedRefundDate = estimatedRefundDate;
            this.irsDeadline = irsDeadline;
            this.filingDate = filingDate;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String transmittedDate() {
            return this.transmittedDate;
        }

        @Nullable
        public String acceptedDate() {
            return this.acceptedDate;
        }

        @Nullable
        public String rejectedDate() {
            return this.rejectedDate;
        }

        @Nullable
        public String estimatedRefundDate() {
            return this.estimatedRefundDate;
        }

        @Nullable
        public String irsDeadline() {
            return this.irsDeadline;
        }

        @Nullable
        public String filingDate() {
            return this.filingDate;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Seven string writes in table order, null dates written as null.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], transmittedDate);
                    writer.writeString($responseFields[2], acceptedDate);
                    writer.writeString($responseFields[3], rejectedDate);
                    writer.writeString($responseFields[4], estimatedRefundDate);
                    writer.writeString($responseFields[5], irsDeadline);
                    writer.writeString($responseFields[6], filingDate);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "RefundInfo{"
                        + "__typename=" + __typename + ", "
                        + "transmittedDate=" + transmittedDate + ", "
                        + "acceptedDate=" + acceptedDate + ", "
                        + "rejectedDate=" + rejectedDate + ", "
                        + "estimatedRefundDate=" + estimatedRefundDate + ", "
                        + "irsDeadline=" + irsDeadline + ", "
                        + "filingDate=" + filingDate
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof RefundInfo) {
                RefundInfo that = (RefundInfo) o;
                // Dates are compared as strings, so the same moment written in two formats counts
                // as different.
                return this.__typename.equals(that.__typename)
                        && ((this.transmittedDate == null) ? (that.transmittedDate == null) : this.transmittedDate.equals(that.transmittedDate))
                        && ((this.acceptedDate == null) ? (that.acceptedDate == null) : this.acceptedDate.equals(that.acceptedDate))
                        && ((this.rejectedDate == null) ? (that.rejectedDate == null) : this.rejectedDate.equals(that.rejectedDate))
                        && ((this.estimatedRefundDate == null) ? (that.estimatedRefundDate == null) : this.estimatedRefundDate.equals(that.estimatedRefundDate))
                        && ((this.irsDeadline == null) ? (that.irsDeadline == null) : this.irsDeadline.equals(that.irsDeadline))
                        && ((this.filingDate == null) ? (that.filingDate == null) : this.filingDate.equals(that.filingDate));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Seven rounds, one per field, in the same order that equals compares them.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (transmittedDate == null) ? 0 : transmittedDate.hashCode();
                h *= 1000003;
                h ^= (acceptedDate == null) ? 0 : acceptedDate.hashCode();
                h *= 1000003;
                h ^= (rejectedDate == null) ? 0 : rejectedDate.hashCode();
                h *= 1000003;
                h ^= (estimatedRefundDate == null) ? 0 : estimatedRefundDate.hashCode();
                h *= 1000003;
                h ^= (irsDeadline == null) ? 0 : irsDeadline.hashCode();
                h *= 1000003;
                h ^= (filingDate == null) ? 0 : filingDate.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads the seven strings by index 0 to 6; changing the table order without changing these
         * indices would put values into the wrong fields.
         */
        public static final class Mapper implements ResponseFieldMapper<RefundInfo> {
            @Override
            public RefundInfo map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String transmittedDate = reader.readString($responseFields[1]);
                final String acceptedDate = reader.readString($responseFields[2]);
                final String rejectedDate = reader.readString($responseFields[3]);
                final String estimatedRefundDate = reader.readString($responseFields[4]);
                final String irsDeadline = reader.readString($responseFields[5]);
                final String filingDate = reader.readString($responseFields[6]);
                return new RefundInfo(__typename, transmittedDate, acceptedDate, rejectedDate, estimatedRefundDate, irsDeadline, filingDate);
            }
        }
    }

    /**
     * One element of MintRefundTracker's states list: names, status and amounts for one state
     * return, all as optional strings.
     */
    public static class State1 {
        /**
         * Index 0 is required and indices 1 to 6 are optional strings; the marshaller and Mapper
         * address them by these numbers.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("stateName", "stateName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("taxAuthority", "taxAuthority", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("returnStatus", "returnStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("refundAmount", "refundAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("balanceDueAmount", "balanceDueAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("stateAbbreviation", "stateAbbreviation", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String stateName;

        @Nullable
        final String taxAuthority;

        @Nullable
        final String returnStatus;

        @Nullable
        final String refundAmount;

        @Nullable
        final String balanceDueAmount;

        @Nullable
        final String stateAbbreviation;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only the type name is checked; the six other strings are stored as given.
         */
        public State1(@NotNull String __typename, @Nullable String stateName, @Nullable String taxAuthority, @Nullable String returnStatus, @Nullable String refundAmount, @Nullable String balanceDueAmount, @Nullable String stateAbbreviation) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.stateName = stateName;
            this.taxAuthority = taxAuthority;
            this.returnStatus = returnStatus;
            this.refundAmount = refundAmount;
            this.balanceDueAmount = balanceDueAmount;
            this.stateAbbreviation = stateAbbreviation;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String stateName() {
            return this.stateName;
        }

        @Nullable
        public String taxAuthority() {
            return this.taxAuthority;
        }

        @Nullable
        public String returnStatus() {
            return this.returnStatus;
        }

        @Nullable
        public String refundAmount() {
            return this.refundAmount;
        }

        @Nullable
        public String balanceDueAmount() {
            return this.balanceDueAmount;
        }

        @Nullable
        public String stateAbbreviation() {
            return this.stateAbbreviation;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Seven string writes in table order; called once per list element from
                    // MintRefundTracker's ListWriter.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], stateName);
                    writer.writeString($responseFields[2], taxAuthority);
                    writer.writeString($responseFields[3], returnStatus);
                    writer.writeString($responseFields[4], refundAmount);
                    writer.writeString($responseFields[5], balanceDueAmount);
                    writer.writeString($responseFields[6], stateAbbreviation);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "State1{"
                        + "__typename=" + __typename + ", "
                        + "stateName=" + stateName + ", "
                        + "taxAuthority=" + taxAuthority + ", "
                        + "returnStatus=" + returnStatus + ", "
                        + "refundAmount=" + refundAmount + ", "
                        + "balanceDueAmount=" + balanceDueAmount + ", "
                        + "stateAbbreviation=" + stateAbbreviation
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof State1) {
                State1 that = (State1) o;
                // List equality in MintRefundTracker calls this for each pair of elements, so
                // these seven fields decide whether two states lists match.
                return this.__typename.equals(that.__typename)
                        && ((this.stateName == null) ? (that.stateName == null) : this.stateName.equals(that.stateName))
                        && ((this.taxAuthority == null) ? (that.taxAuthority == null) : this.taxAuthority.equals(that.taxAuthority))
                        && ((this.returnStatus == null) ? (that.returnStatus == null) : this.returnStatus.equals(that.returnStatus))
                        && ((this.refundAmount == null) ? (that.refundAmount == null) : this.refundAmount.equals(that.refundAmount))
                        && ((this.balanceDueAmount == null) ? (that.balanceDueAmount == null) : this.balanceDueAmount.equals(that.balanceDueAmount))
                        && ((this.stateAbbreviation == null) ? (that.stateAbbreviation == null) : this.stateAbbreviation.equals(that.stateAbbreviation));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Seven rounds; MintRefundTracker's states hash combines these values in list order.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (stateName == null) ? 0 : stateName.hashCode();
                h *= 1000003;
                h ^= (taxAuthority == null) ? 0 : taxAuthority.hashCode();
                h *= 1000003;
                h ^= (returnStatus == null) ? 0 : returnStatus.hashCode();
                h *= 1000003;
                h ^= (refundAmount == null) ? 0 : refundAmount.hashCode();
                h *= 1000003;
                h ^= (balanceDueAmount == null) ? 0 : balanceDueAmount.hashCode();
                h *= 1000003;
                h ^= (stateAbbreviation == null) ? 0 : stateAbbreviation.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Called once per element of the states array by MintRefundTracker.Mapper, through a
         * reader positioned on that element.
         */
        public static final class Mapper implements ResponseFieldMapper<State1> {
            @Override
            public State1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String stateName = reader.readString($responseFields[1]);
                final String taxAuthority = reader.readString($responseFields[2]);
                final String returnStatus = reader.readString($responseFields[3]);
                final String refundAmount = reader.readString($responseFields[4]);
                final String balanceDueAmount = reader.readString($responseFields[5]);
                final String stateAbbreviation = reader.readString($responseFields[6]);
                return new State1(__typename, stateName, taxAuthority, returnStatus, refundAmount, balanceDueAmount, stateAbbreviation);
            }
        }
    }
}

/*
 * Defines a GraphQL query with no variables that fetches the list of refund transactions nested
 * under consumer, finance and federalTransaction, together with the immutable value types that
 * hold its response. responseFieldMapper() returns a Data.Mapper that descends level by level:
 * each Mapper reads its own fields and passes the nested object's reader to the next level's
 * Mapper, until RefundTransaction.Mapper reads the leaf scalars. Writing runs the other way, with
 * each marshaller() writing its scalars and delegating nested objects to the child's marshaller().
 * At every level, the static $responseFields array is the shared field description that both
 * reading and writing address by index. Each value object also caches its toString() and
 * hashCode() on first use.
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
 * Query for the federal refund transactions under consumer.finance.federalTransaction. Each nested class
 * mirrors one object level of QUERY_DOCUMENT, with a Mapper that reads it and a marshaller that writes it.
 */
public final class GetRefundTransactionQuery implements Query<GetRefundTransactionQuery.Data, GetRefundTransactionQuery.Data, Operation.Variables> {
    /**
     * Constant returned unchanged by operationId(). Nothing in this class derives it from
     * QUERY_DOCUMENT, so editing the document text does not change it.
     */
    public static final String OPERATION_ID = "8eb1ee7f6e660f5a9e5cc04cfbf0540395468c2146def73a56076a33992d6e89";

    /**
     * Every object level requests __typename because Consumer, Finance, FederalTransaction and
     * RefundTransaction each declare a non-optional __typename that their constructors reject when
     * null. The fields listed under refundTransaction must stay in step with the response names in
     * RefundTransaction.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "query GetRefundTransaction {\n"
            + "  consumer {\n"
            + "    __typename\n"
            + "    finance {\n"
            + "      __typename\n"
            + "      federalTransaction {\n"
            + "        __typename\n"
            + "        refundTransaction {\n"
            + "          __typename\n"
            + "          accountId\n"
            + "          amount\n"
            + "          categoryId\n"
            + "          categoryName\n"
            + "          date\n"
            + "          description\n"
            + "          id\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT. name() hands
     * out this one shared instance rather than creating a new one per call.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetRefundTransaction";
        }
    };

    /**
     * Always Operation.EMPTY_VARIABLES, because the query document declares no variables and the
     * only constructor takes no arguments.
     */
    private final Operation.Variables variables;

    public GetRefundTransactionQuery() {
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
     * Returns a new Data.Mapper on each call. Creating it also creates the whole chain of nested
     * mappers (Consumer, Finance, FederalTransaction, RefundTransaction), since each Mapper holds
     * its child's Mapper in a field.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * The query's data type and wrapped type are both Data, so the parsed value is returned as is.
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
     * The Builder carries no state because the query takes no variables. Its constructor is
     * package-private, so code outside this package obtains one through this method.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        /**
         * Takes no input, so the result is equivalent to calling the public constructor directly.
         */
        public GetRefundTransactionQuery build() {
            return new GetRefundTransactionQuery();
        }
    }

    /**
     * Root of the response. It holds only the optional consumer object and has no __typename of
     * its own, since the query document requests none at the top level.
     */
    public static class Data implements Operation.Data {
        /**
         * The single entry at index 0 describes consumer as an optional object. marshaller() and
         * Mapper.map() both address it by that index, so reordering the array means updating both.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @Nullable
        final Consumer consumer;

        /**
         * toString() text built on first use. The fields it reads are final, so the cached string
         * is not invalidated later. Two threads racing on the first call each build the same
         * string, and either write is acceptable.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * A separate flag is used instead of testing $hashCode against 0, because 0 is a
         * legitimate hash result and would otherwise be recomputed on every call.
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
         * Writes consumer through the same descriptor the Mapper reads. When consumer is absent, a
         * null marshaller is passed to writeObject, so the writer decides how the missing object
         * is represented.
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
            if ($toString == null) {
                $toString = "Data{"
                        + "consumer=" + consumer
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            // Besides the identity shortcut, any Data (including subclasses, since instanceof is
            // used) with an equal consumer, or with null on both sides, compares equal.
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // h starts at 1, is multiplied by 1000003, then XORed with the consumer hash, using 0
            // for null. A Data with no consumer therefore hashes to 1 * 1000003 ^ 0 = 1000003.
            // Both fields are volatile and the value is stored before the flag is set, so a thread
            // that sees the flag as true also sees the stored hash.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (consumer == null) ? 0 : consumer.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Consumer.Mapper for its lifetime and reuses it on every map() call. The nested
         * mappers keep no per-read state, only references to further mappers.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The anonymous ObjectReader passes the nested reader for consumer to
                // consumerFieldMapper, so all parsing below consumer happens inside this
                // readObject call.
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
     * Second level: the non-optional __typename plus the optional finance object.
     */
    public static class Consumer {
        /**
         * Index 0 is __typename, marked non-optional by the false argument; index 1 is finance,
         * marked optional. marshaller() and Mapper.map() both rely on these indices.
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

        /**
         * Rejects a null __typename through Utils.checkNotNull with the message shown. This is why
         * equals() and hashCode() can call methods on __typename without a null check. A null
         * finance is accepted.
         */
        public Consumer(@NotNull String __typename, @Nullable Finance finance) {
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
         * Writes __typename first, then finance, matching the array order. A null finance reaches
         * writeObject as a null marshaller.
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
                // __typename is compared directly because the constructor guarantees it is
                // non-null. finance is compared null-safely, so two null finances count as equal.
                return this.__typename.equals(that.__typename)
                        && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same scheme as Data, folded over two fields: h = (1000003 ^ __typename.hashCode()) *
            // 1000003 ^ (finance hash, or 0 when null), in int arithmetic that wraps on overflow.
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

        public static final class Mapper implements ResponseFieldMapper<Consumer> {
            final Finance.Mapper financeFieldMapper = new Finance.Mapper();

            @Override
            public Consumer map(ResponseReader reader) {
                // If readString yields null for __typename, the Consumer constructor below rejects
                // it rather than building an object with a missing type name.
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
     * Third level: the non-optional __typename plus the optional federalTransaction object, using
     * the same caching, equality and hashing scheme as Consumer.
     */
    public static class Finance {
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("federalTransaction", "federalTransaction", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final FederalTransaction federalTransaction;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Finance(@NotNull String __typename, @Nullable FederalTransaction federalTransaction) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.federalTransaction = federalTransaction;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public FederalTransaction federalTransaction() {
            return this.federalTransaction;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeObject($responseFields[1], federalTransaction != null ? federalTransaction.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Embeds federalTransaction's own toString(), so the first call formats the whole
            // subtree below this object and caches the full text.
            if ($toString == null) {
                $toString = "Finance{"
                        + "__typename=" + __typename + ", "
                        + "federalTransaction=" + federalTransaction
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
                return this.__typename.equals(that.__typename)
                        && ((this.federalTransaction == null) ? (that.federalTransaction == null) : this.federalTransaction.equals(that.federalTransaction));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same two-field fold as Consumer, with federalTransaction in second position. Nested
            // objects memoize their own hashes, so repeated calls walk the tree only once per
            // object.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (federalTransaction == null) ? 0 : federalTransaction.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Finance> {
            final FederalTransaction.Mapper federalTransactionFieldMapper = new FederalTransaction.Mapper();

            @Override
            public Finance map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Delegates to the FederalTransaction.Mapper held by this mapper, so the list of
                // refund transactions below is read entirely within this call.
                final FederalTransaction federalTransaction = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<FederalTransaction>() {
                    @Override
                    public FederalTransaction read(ResponseReader reader) {
                        return federalTransactionFieldMapper.map(reader);
                    }
                });
                return new Finance(__typename, federalTransaction);
            }
        }
    }

    /**
     * The level that holds the refund transactions. Unlike the levels above, its child is a list,
     * so reading and writing go through list readers and writers instead of object ones.
     */
    public static class FederalTransaction {
        /**
         * forList marks refundTransaction as an optional list. The element type is not recorded in
         * the descriptor; the ListReader in Mapper and the ListWriter in marshaller() supply it.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("refundTransaction", "refundTransaction", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        /**
         * A null list and an empty list are distinct values: null equals only null, while an empty
         * list equals any other empty List.
         */
        @Nullable
        final List<RefundTransaction> refundTransaction;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public FederalTransaction(@NotNull String __typename, @Nullable List<RefundTransaction> refundTransaction) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.refundTransaction = refundTransaction;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<RefundTransaction> refundTransaction() {
            return this.refundTransaction;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The ListWriter casts each element to RefundTransaction and writes it through
                    // that element's own marshaller(). Every element must therefore be a
                    // RefundTransaction, or the cast throws ClassCastException.
                    writer.writeList($responseFields[1], refundTransaction, new ResponseWriter.ListWriter() {
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object items_item : items) {
                                listItemWriter.writeObject(((RefundTransaction) (items_item)).marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "FederalTransaction{"
                        + "__typename=" + __typename + ", "
                        + "refundTransaction=" + refundTransaction
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof FederalTransaction) {
                FederalTransaction that = (FederalTransaction) o;
                // List equality is element by element and ordered, so the same transactions in a
                // different order make two FederalTransaction values unequal.
                return this.__typename.equals(that.__typename)
                        && ((this.refundTransaction == null) ? (that.refundTransaction == null) : this.refundTransaction.equals(that.refundTransaction));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                // List.hashCode depends on element order and on each RefundTransaction.hashCode(),
                // so it agrees with the ordered equality above.
                h ^= (refundTransaction == null) ? 0 : refundTransaction.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<FederalTransaction> {
            final RefundTransaction.Mapper refundTransactionFieldMapper = new RefundTransaction.Mapper();

            @Override
            public FederalTransaction map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The ListReader is called once per element. Each element is read as an object and
                // handed to the single shared RefundTransaction.Mapper, and the results form the
                // returned list.
                final List<RefundTransaction> refundTransaction = reader.readList($responseFields[1], new ResponseReader.ListReader<RefundTransaction>() {
                    @Override
                    public RefundTransaction read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<RefundTransaction>() {
                            @Override
                            public RefundTransaction read(ResponseReader reader) {
                                return refundTransactionFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new FederalTransaction(__typename, refundTransaction);
            }
        }
    }

    /**
     * Leaf of the response: the non-optional __typename plus seven optional scalars. All are
     * strings except amount, which is a Double; date keeps the raw string from the response and is
     * not parsed.
     */
    public static class RefundTransaction {
        /**
         * Eight descriptors in the fixed order that marshaller() and Mapper.map() both index.
         * Index 2 (amount) is the only forDouble entry, and only index 0 (__typename) is
         * non-optional. Adding a field means changing QUERY_DOCUMENT, this array, the constructor,
         * map(), marshaller(), equals(), hashCode() and toString() together.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("accountId", "accountId", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forDouble("amount", "amount", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("categoryId", "categoryId", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("categoryName", "categoryName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("date", "date", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final String accountId;

        /**
         * Boxed, so a missing amount stays null instead of becoming 0.0.
         */
        @Nullable
        final Double amount;

        @Nullable
        final String categoryId;

        @Nullable
        final String categoryName;

        @Nullable
        final String date;

        @Nullable
        final String description;

        @Nullable
        final String id;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. Every other argument may be null and is stored as given.
         */
        public RefundTransaction(@NotNull String __typename, @Nullable String accountId, @Nullable Double amount, @Nullable String categoryId, @Nullable String categoryName, @Nullable String date, @Nullable String description, @Nullable String id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.accountId = accountId;
            this.amount = amount;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.date = date;
            this.description = description;
            this.id = id;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String accountId() {
            return this.accountId;
        }

        @Nullable
        public Double amount() {
            return this.amount;
        }

        @Nullable
        public String categoryId() {
            return this.categoryId;
        }

        @Nullable
        public String categoryName() {
            return this.categoryName;
        }

        @Nullable
        public String date() {
            return this.date;
        }

        @Nullable
        public String description() {
            return this.description;
        }

        @Nullable
        public String id() {
            return this.id;
        }

        /**
         * Writes all eight fields in array order, including null ones. amount goes through
         * writeDouble so that it keeps its numeric type.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], accountId);
                    writer.writeDouble($responseFields[2], amount);
                    writer.writeString($responseFields[3], categoryId);
                    writer.writeString($responseFields[4], categoryName);
                    writer.writeString($responseFields[5], date);
                    writer.writeString($responseFields[6], description);
                    writer.writeString($responseFields[7], id);
                }
            };
        }

        @Override
        public String toString() {
            // Lists every field; null fields appear as the text null through string concatenation.
            if ($toString == null) {
                $toString = "RefundTransaction{"
                        + "__typename=" + __typename + ", "
                        + "accountId=" + accountId + ", "
                        + "amount=" + amount + ", "
                        + "categoryId=" + categoryId + ", "
                        + "categoryName=" + categoryName + ", "
                        + "date=" + date + ", "
                        + "description=" + description + ", "
                        + "id=" + id
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof RefundTransaction) {
                RefundTransaction that = (RefundTransaction) o;
                // amount is compared with Double.equals, so two NaN amounts count as equal while
                // 0.0 and -0.0 do not. The other optional fields are compared null-safely, as at
                // the levels above.
                return this.__typename.equals(that.__typename)
                        && ((this.accountId == null) ? (that.accountId == null) : this.accountId.equals(that.accountId))
                        && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
                        && ((this.categoryId == null) ? (that.categoryId == null) : this.categoryId.equals(that.categoryId))
                        && ((this.categoryName == null) ? (that.categoryName == null) : this.categoryName.equals(that.categoryName))
                        && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
                        && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
                        && ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Folds all eight fields in declaration order: for each field, h is multiplied by
                // 1000003 and then XORed with that field's hash, or 0 when null. With __typename
                // set and every optional field null, each later step is a plain multiply. The
                // result is then (1000003 ^ __typename.hashCode()) multiplied by 1000003 seven
                // times, wrapping in int arithmetic.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (accountId == null) ? 0 : accountId.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                h *= 1000003;
                h ^= (categoryId == null) ? 0 : categoryId.hashCode();
                h *= 1000003;
                h ^= (categoryName == null) ? 0 : categoryName.hashCode();
                h *= 1000003;
                h ^= (date == null) ? 0 : date.hashCode();
                h *= 1000003;
                h ^= (description == null) ? 0 : description.hashCode();
                h *= 1000003;
                h ^= (id == null) ? 0 : id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds no fields and reads the eight values by index before constructing the result in
         * one step. FederalTransaction.Mapper therefore reuses one instance for every list
         * element.
         */
        public static final class Mapper implements ResponseFieldMapper<RefundTransaction> {
            @Override
            public RefundTransaction map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String accountId = reader.readString($responseFields[1]);
                // readDouble returns a boxed Double, so an absent or null amount arrives here as
                // null and is passed to the constructor unchanged.
                final Double amount = reader.readDouble($responseFields[2]);
                final String categoryId = reader.readString($responseFields[3]);
                final String categoryName = reader.readString($responseFields[4]);
                final String date = reader.readString($responseFields[5]);
                final String description = reader.readString($responseFields[6]);
                final String id = reader.readString($responseFields[7]);
                return new RefundTransaction(__typename, accountId, amount, categoryId, categoryName, date, description, id);
            }
        }
    }

}

/*
 * Defines a GraphQL query for spend summaries nested under consumer, finance and budgets, with one
 * optional filter variable, and turns the response into a tree of immutable objects. Callers build
 * the query through the constructor or through Builder. Variables holds the filter, exposes it as
 * a read-only map and writes it out through its marshaller. On a response, responseFieldMapper()
 * supplies a Data.Mapper, which passes the reader down through the Consumer, Finance and Budgets
 * mappers to SpendSummary.Mapper, once for each list item. Each response class keeps a static
 * $responseFields array whose indexes its mapper and its marshaller share, so reading and writing
 * follow the same field order.
 */
package com.intuit.budgets.apollo;

import com.apollographql.apollo.api.Input;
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
import com.intuit.budgets.apollo.type.CustomType;
import com.intuit.budgets.apollo.type.SpendSummaryFilter;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Uses Data as both the raw and the wrapped result type, which is why wrapData can hand its
 * argument back without converting it.
 */
@SuppressWarnings("WeakerAccess")
public final class GetSpendSummaryQuery
        implements Query<GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Data, GetSpendSummaryQuery.Variables> {
    /**
     * Built once in the constructor; variables() returns this same instance on every call.
     */
    private final Variables variables;

    /**
     * Takes an Input rather than a plain filter so that a filter left unset (absent) stays
     * distinct from one set to null. Only a null Input object is rejected here.
     */
    public GetSpendSummaryQuery(@NotNull Input<SpendSummaryFilter> spendSummaryFilter) {
        Utils.checkNotNull(spendSummaryFilter, "spendSummaryFilter == null");
        this.variables = new Variables(spendSummaryFilter);
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    /**
     * Each call returns a fresh Data.Mapper, and that mapper builds its own chain of child mappers
     * down to SpendSummary.Mapper.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * Entry point for callers holding a plain filter, or no filter at all; build() forwards to the
     * public constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        /**
         * Starts absent, so calling build() without a setter yields Variables with an empty value
         * map and a marshaller that writes nothing.
         */
        private Input<SpendSummaryFilter> spendSummaryFilter = Input.absent();

        /**
         * Package-private, so code outside this package obtains a Builder through builder().
         */
        Builder() {
        }

        /**
         * fromNullable turns null into a defined Input that holds null, so the filter goes out as
         * an explicit null rather than being left out. For example, spendSummaryFilter(null) puts
         * the key spendSummaryFilter with a null value into the variables map.
         */
        public Builder spendSummaryFilter(@Nullable SpendSummaryFilter spendSummaryFilter) {
            this.spendSummaryFilter = Input.<SpendSummaryFilter>fromNullable(spendSummaryFilter);
            return this;
        }

        /**
         * Stores the given Input unchanged, including an absent one, which resets the builder to
         * sending no filter. Only a null Input is refused.
         */
        public Builder spendSummaryFilterInput(@NotNull Input<SpendSummaryFilter> spendSummaryFilter) {
            this.spendSummaryFilter = Utils.<Input<SpendSummaryFilter>>checkNotNull(spendSummaryFilter, "spendSummaryFilter == null");
            return this;
        }

        /**
         * Reads the builder's current field on each call, so one builder can produce several
         * queries, each with the filter set at that moment.
         */
        public GetSpendSummaryQuery build() {
            return new GetSpendSummaryQuery(spendSummaryFilter);
        }
    }

    /**
     * Carries the operation's single variable in two forms: a map for callers and a marshaller for
     * serialization. Both apply the same defined-or-absent rule.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Variables extends Operation.Variables {
        private final @NotNull Input<SpendSummaryFilter> spendSummaryFilter;

        /**
         * The put below can run even though valueMap is declared further down, because Java runs
         * field initializers before the constructor body.
         */
        Variables(@NotNull Input<SpendSummaryFilter> spendSummaryFilter) {
            this.spendSummaryFilter = spendSummaryFilter;
            // An absent Input leaves the key out entirely, while a defined one adds it even when
            // its value is null. The map therefore has zero or one entry.
            if (spendSummaryFilter.defined) {
                this.valueMap.put("spendSummaryFilter", spendSummaryFilter.value);
            }
        }

        public Input<SpendSummaryFilter> spendSummaryFilter() {
            return spendSummaryFilter;
        }

        /**
         * Keeps insertion order; transient, so Java serialization of this object would skip it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    if (spendSummaryFilter.defined) {
                        writer.writeObject("spendSummaryFilter", spendSummaryFilter.value != null ? spendSummaryFilter.value.marshaller() : null);
                    }
                }
            };
        }
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * Returns data unchanged, since the raw and the wrapped result are the same Data type.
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
     * The selection nests consumer, finance, budgets and spendSummary, asking for __typename at
     * each level to fill index 0 of each class's $responseFields. The scalar fields appear in the
     * same order as SpendSummary.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "query GetSpendSummary($spendSummaryFilter: SpendSummaryFilter) {\n"
            + "  consumer {\n"
            + "    __typename\n"
            + "    finance {\n"
            + "      __typename\n"
            + "      budgets {\n"
            + "        __typename\n"
            + "        spendSummary(spendSummaryFilter: $spendSummaryFilter) {\n"
            + "          __typename\n"
            + "          budgetedLeftOverCash\n"
            + "          month\n"
            + "          totalBudgetedIncome\n"
            + "          totalBudgetedSpending\n"
            + "          totalExpensesBudget\n"
            + "          totalIncomeBudget\n"
            + "          totalUnbudgetedIncome\n"
            + "          totalUnbudgetedSpending\n"
            + "          leftOverCash\n"
            + "          totalIncome\n"
            + "          totalSpending\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * Constant returned by operationId(). Nothing in this class derives it from QUERY_DOCUMENT, so
     * editing the document leaves it unchanged.
     */
    public static final String OPERATION_ID = "df79ebd80b0d1e52b1aa6f2e8f02afd4cbb3d14567fff2d66075c5e3a3b3afd6";

    /**
     * Returns the same name that follows the query keyword in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetSpendSummary";
        }
    };

    /**
     * Leaf of the response tree, holding twelve fields that are all required. Because the
     * constructor rejects nulls, a response lacking any of them fails during mapping rather than
     * producing a partial object.
     */
    @SuppressWarnings("WeakerAccess")
    public static class SpendSummary {
        /**
         * The array position sets the index that marshaller() and Mapper use for each field, from
         * 0 for __typename to 11 for totalSpending. Inserting an entry shifts every later index,
         * so both users must change with it. Every entry is marked not optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("budgetedLeftOverCash", "budgetedLeftOverCash", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("month", "month", null, false, CustomType.DATE, Collections.emptyList()),
                ResponseField.forCustomType("totalBudgetedIncome", "totalBudgetedIncome", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalBudgetedSpending", "totalBudgetedSpending", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalExpensesBudget", "totalExpensesBudget", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalIncomeBudget", "totalIncomeBudget", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalUnbudgetedIncome", "totalUnbudgetedIncome", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalUnbudgetedSpending", "totalUnbudgetedSpending", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("leftOverCash", "leftOverCash", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalIncome", "totalIncome", null, false, CustomType.BIGDECIMAL, Collections.emptyList()),
                ResponseField.forCustomType("totalSpending", "totalSpending", null, false, CustomType.BIGDECIMAL, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @NotNull
        final Double budgetedLeftOverCash;

        @NotNull
        final String month;

        @NotNull
        final Double totalBudgetedIncome;

        @NotNull
        final Double totalBudgetedSpending;

        @NotNull
        final Double totalExpensesBudget;

        @NotNull
        final Double totalIncomeBudget;

        @NotNull
        final Double totalUnbudgetedIncome;

        @NotNull
        final Double totalUnbudgetedSpending;

        @NotNull
        final Double leftOverCash;

        @NotNull
        final Double totalIncome;

        @NotNull
        final Double totalSpending;

        /**
         * Every argument goes through checkNotNull, so a null coming out of Mapper fails here,
         * naming the field in its message, instead of surfacing later in equals or hashCode.
         */
        public SpendSummary(@NotNull String __typename, @NotNull Double budgetedLeftOverCash,
                            @NotNull String month, @NotNull Double totalBudgetedIncome,
                            @NotNull Double totalBudgetedSpending, @NotNull Double totalExpensesBudget,
                            @NotNull Double totalIncomeBudget, @NotNull Double totalUnbudgetedIncome,
                            @NotNull Double totalUnbudgetedSpending, @NotNull Double leftOverCash,
                            @NotNull Double totalIncome, @NotNull Double totalSpending) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.budgetedLeftOverCash = Utils.checkNotNull(budgetedLeftOverCash, "budgetedLeftOverCash == null");
            this.month = Utils.checkNotNull(month, "month == null");
            this.totalBudgetedIncome = Utils.checkNotNull(totalBudgetedIncome, "totalBudgetedIncome == null");
            this.totalBudgetedSpending = Utils.checkNotNull(totalBudgetedSpending, "totalBudgetedSpending == null");
            this.totalExpensesBudget = Utils.checkNotNull(totalExpensesBudget, "totalExpensesBudget == null");
            this.totalIncomeBudget = Utils.checkNotNull(totalIncomeBudget, "totalIncomeBudget == null");
            this.totalUnbudgetedIncome = Utils.checkNotNull(totalUnbudgetedIncome, "totalUnbudgetedIncome == null");
            this.totalUnbudgetedSpending = Utils.checkNotNull(totalUnbudgetedSpending, "totalUnbudgetedSpending == null");
            this.leftOverCash = Utils.checkNotNull(leftOverCash, "leftOverCash == null");
            this.totalIncome = Utils.checkNotNull(totalIncome, "totalIncome == null");
            this.totalSpending = Utils.checkNotNull(totalSpending, "totalSpending == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public Double budgetedLeftOverCash() {
            return this.budgetedLeftOverCash;
        }

        @NotNull
        public String month() {
            return this.month;
        }

        @NotNull
        public Double totalBudgetedIncome() {
            return this.totalBudgetedIncome;
        }

        @NotNull
        public Double totalBudgetedSpending() {
            return this.totalBudgetedSpending;
        }

        @NotNull
        public Double totalExpensesBudget() {
            return this.totalExpensesBudget;
        }

        @NotNull
        public Double totalIncomeBudget() {
            return this.totalIncomeBudget;
        }

        @NotNull
        public Double totalUnbudgetedIncome() {
            return this.totalUnbudgetedIncome;
        }

        @NotNull
        public Double totalUnbudgetedSpending() {
            return this.totalUnbudgetedSpending;
        }

        @NotNull
        public Double leftOverCash() {
            return this.leftOverCash;
        }

        @NotNull
        public Double totalIncome() {
            return this.totalIncome;
        }

        @NotNull
        public Double totalSpending() {
            return this.totalSpending;
        }

        /**
         * Writes the fields in array order: index 0 as a plain string, and the rest as custom-type
         * fields, so the writer treats each one as the custom scalar declared for it.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], budgetedLeftOverCash);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], month);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], totalBudgetedIncome);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], totalBudgetedSpending);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], totalExpensesBudget);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], totalIncomeBudget);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], totalUnbudgetedIncome);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], totalUnbudgetedSpending);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], leftOverCash);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], totalIncome);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], totalSpending);
                }
            };
        }

        /**
         * All fields are final, so the string is built once and cached. Two threads racing past
         * the null check both build equal strings.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "SpendSummary{"
                        + "__typename=" + __typename + ", "
                        + "budgetedLeftOverCash=" + budgetedLeftOverCash + ", "
                        + "month=" + month + ", "
                        + "totalBudgetedIncome=" + totalBudgetedIncome + ", "
                        + "totalBudgetedSpending=" + totalBudgetedSpending + ", "
                        + "totalExpensesBudget=" + totalExpensesBudget + ", "
                        + "totalIncomeBudget=" + totalIncomeBudget + ", "
                        + "totalUnbudgetedIncome=" + totalUnbudgetedIncome + ", "
                        + "totalUnbudgetedSpending=" + totalUnbudgetedSpending + ", "
                        + "leftOverCash=" + leftOverCash + ", "
                        + "totalIncome=" + totalIncome + ", "
                        + "totalSpending=" + totalSpending
                        + "}";
            }
            return $toString;
        }

        /**
         * Compares all twelve fields with equals. For Double this compares bit patterns, so 0.0
         * and -0.0 are unequal while NaN equals NaN.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SpendSummary) {
                SpendSummary that = (SpendSummary) o;
                return this.__typename.equals(that.__typename)
                        && this.budgetedLeftOverCash.equals(that.budgetedLeftOverCash)
                        && this.month.equals(that.month)
                        && this.totalBudgetedIncome.equals(that.totalBudgetedIncome)
                        && this.totalBudgetedSpending.equals(that.totalBudgetedSpending)
                        && this.totalExpensesBudget.equals(that.totalExpensesBudget)
                        && this.totalIncomeBudget.equals(that.totalIncomeBudget)
                        && this.totalUnbudgetedIncome.equals(that.totalUnbudgetedIncome)
                        && this.totalUnbudgetedSpending.equals(that.totalUnbudgetedSpending)
                        && this.leftOverCash.equals(that.leftOverCash)
                        && this.totalIncome.equals(that.totalIncome)
                        && this.totalSpending.equals(that.totalSpending);
            }
            return false;
        }

        /**
         * Starts from 1 and, for each field in declaration order, multiplies by 1000003 and then
         * XORs in the field's hash, wrapping on int overflow. After the first field, h is 1000003
         * ^ __typename.hashCode(). $hashCode is stored before the flag is set, and both are
         * volatile, so a thread that sees the flag as true also sees the stored value.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= budgetedLeftOverCash.hashCode();
                h *= 1000003;
                h ^= month.hashCode();
                h *= 1000003;
                h ^= totalBudgetedIncome.hashCode();
                h *= 1000003;
                h ^= totalBudgetedSpending.hashCode();
                h *= 1000003;
                h ^= totalExpensesBudget.hashCode();
                h *= 1000003;
                h ^= totalIncomeBudget.hashCode();
                h *= 1000003;
                h ^= totalUnbudgetedIncome.hashCode();
                h *= 1000003;
                h ^= totalUnbudgetedSpending.hashCode();
                h *= 1000003;
                h ^= leftOverCash.hashCode();
                h *= 1000003;
                h ^= totalIncome.hashCode();
                h *= 1000003;
                h ^= totalSpending.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Caches for toString and hashCode: volatile so a value cached by one thread is visible to
         * others, and transient so Java serialization would skip them.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Reads each field by the same index used in $responseFields and passes the results to the
         * constructor, which enforces non-null. It keeps no state, so Budgets.Mapper reuses one
         * instance for every list element.
         */
        public static final class Mapper implements ResponseFieldMapper<SpendSummary> {
            @Override
            public SpendSummary map(ResponseReader reader) {
                // Reads __typename as a plain string; the remaining eleven reads go through
                // readCustomType and are cast to the field's Java type.
                final String __typename = reader.readString($responseFields[0]);
                final Double budgetedLeftOverCash = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String month = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final Double totalBudgetedIncome = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Double totalBudgetedSpending = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final Double totalExpensesBudget = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final Double totalIncomeBudget = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                final Double totalUnbudgetedIncome = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
                final Double totalUnbudgetedSpending = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
                final Double leftOverCash = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                final Double totalIncome = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
                final Double totalSpending = (Double) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
                return new SpendSummary(__typename, budgetedLeftOverCash, month, totalBudgetedIncome, totalBudgetedSpending, totalExpensesBudget, totalIncomeBudget, totalUnbudgetedIncome, totalUnbudgetedSpending, leftOverCash, totalIncome, totalSpending);
            }
        }
    }

    /**
     * Holds the spendSummary list returned for the budgets selection. The list may be null, but
     * __typename may not.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Budgets {
        /**
         * The argument map for spendSummary records that its spendSummaryFilter argument takes its
         * value from the operation variable of that name, matching $spendSummaryFilter in
         * QUERY_DOCUMENT. The list field is marked optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forList("spendSummary", "spendSummary", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("spendSummaryFilter", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "spendSummaryFilter")
                                .build())
                        .build(), true, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final List<SpendSummary> spendSummary;

        /**
         * Stores the list reference as given, without copying it; null is accepted and represents
         * a missing or null list in the response.
         */
        public Budgets(@NotNull String __typename, @Nullable List<SpendSummary> spendSummary) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.spendSummary = spendSummary;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<SpendSummary> spendSummary() {
            return this.spendSummary;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // For a non-null list, the loop casts each element and calls its marshaller(),
                    // so every element must be a non-null SpendSummary.
                    writer.writeList($responseFields[1], spendSummary, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object items_element : items) {
                                listItemWriter.writeObject(((SpendSummary) items_element).marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Budgets{"
                        + "__typename=" + __typename + ", "
                        + "spendSummary=" + spendSummary
                        + "}";
            }
            return $toString;
        }

        /**
         * List equality depends on order: two Budgets holding the same summaries in a different
         * order are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Budgets) {
                Budgets that = (Budgets) o;
                return this.__typename.equals(that.__typename)
                        && ((this.spendSummary == null) ? (that.spendSummary == null) : this.spendSummary.equals(that.spendSummary));
            }
            return false;
        }

        /**
         * A null list contributes 0. For example, with __typename hash t and no list, h becomes
         * ((1 * 1000003) ^ t) * 1000003 ^ 0.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (spendSummary == null) ? 0 : spendSummary.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * One SpendSummary.Mapper is created with this mapper and shared by every element read
         * from the list.
         */
        public static final class Mapper implements ResponseFieldMapper<Budgets> {
            final SpendSummary.Mapper spendSummaryFieldMapper = new SpendSummary.Mapper();

            @SuppressWarnings("unchecked")
            @Override
            public Budgets map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The ListReader runs once per list element, and each element is read as a nested
                // object by the shared field mapper.
                final List<SpendSummary> spendSummary = reader.readList($responseFields[1], new ResponseReader.ListReader<SpendSummary>() {
                    @Override
                    public SpendSummary read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<SpendSummary>() {
                            @Override
                            public SpendSummary read(ResponseReader reader) {
                                // Reaches the enclosing Mapper's shared field mapper from inside
                                // two levels of anonymous classes.
                                return Mapper.this.spendSummaryFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Budgets(__typename, spendSummary);
            }
        }
    }

    /**
     * Middle level of the tree, linking Consumer to Budgets; budgets is optional and may be null.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Finance {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("budgets", "budgets", null, true, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final Budgets budgets;

        /**
         * Only __typename is checked; a null budgets is kept as is.
         */
        public Finance(@NotNull String __typename, @Nullable Budgets budgets) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.budgets = budgets;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public Budgets budgets() {
            return this.budgets;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null budgets is written as a null object; otherwise its marshaller writes
                    // the nested fields.
                    writer.writeObject($responseFields[1], budgets != null ? budgets.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Finance{"
                        + "__typename=" + __typename + ", "
                        + "budgets=" + budgets
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Two Finance objects match when their type names match and their budgets are both
            // null or equal.
            if (o instanceof Finance) {
                Finance that = (Finance) o;
                return this.__typename.equals(that.__typename)
                        && ((this.budgets == null) ? (that.budgets == null) : this.budgets.equals(that.budgets));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same scheme as the other classes: one multiply-and-XOR step per field, with 0 for a
            // null budgets.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (budgets == null) ? 0 : budgets.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Owns a single Budgets.Mapper, and through it the SpendSummary.Mapper, for every response
         * it maps.
         */
        public static final class Mapper implements ResponseFieldMapper<Finance> {
            final Budgets.Mapper budgetsFieldMapper = new Budgets.Mapper();

            @Override
            public Finance map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The nested reader maps the budgets object; a null result is passed to the
                // constructor, which allows it.
                final Budgets budgets = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Budgets>() {
                    @Override
                    public Budgets read(ResponseReader reader) {
                        return budgetsFieldMapper.map(reader);
                    }
                });
                return new Finance(__typename, budgets);
            }
        }
    }

    /**
     * Second level below the root, linking Data to Finance; finance is optional and may be null.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Consumer {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("finance", "finance", null, true, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        @Nullable
        final Finance finance;

        /**
         * Only __typename is checked; a null finance is kept.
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

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // A null finance is written as a null object rather than by calling its
                    // marshaller.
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
                // Type names must match, and finance must be null on both sides or equal.
                return this.__typename.equals(that.__typename)
                        && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // One multiply-and-XOR step per field, with 0 for a null finance.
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

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Holds one Finance.Mapper, which in turn builds the deeper mappers once.
         */
        public static final class Mapper implements ResponseFieldMapper<Consumer> {
            final Finance.Mapper financeFieldMapper = new Finance.Mapper();

            @Override
            public Consumer map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Delegates the nested finance object to the shared Finance.Mapper.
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
     * Root of the result tree, returned through responseFieldMapper() and wrapData. It has no
     * __typename because the query asks for none at the top level.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Data implements Operation.Data {
        /**
         * Declares the one top-level field, consumer, as an optional object.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("consumer", "consumer", null, true, Collections.emptyList())
        };

        @Nullable
        final Consumer consumer;

        /**
         * Accepts null, which represents a response whose consumer is null.
         */
        public Data(@Nullable Consumer consumer) {
            this.consumer = consumer;
        }

        @Nullable
        public Consumer consumer() {
            return this.consumer;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // Writes consumer as a nested object, or as null when absent, which starts the
            // marshalling cascade through every level.
            return new ResponseFieldMarshaller() {
                @Override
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
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equal when both consumers are null or both are equal, which compares the whole
                // tree down to each SpendSummary.
                return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With a null consumer the result is 1 * 1000003 ^ 0 = 1000003; otherwise the
            // consumer's hash, itself built from every deeper level, is XORed in.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (consumer == null) ? 0 : consumer.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Creating this mapper creates the chain Consumer.Mapper, Finance.Mapper, Budgets.Mapper
         * and SpendSummary.Mapper, one of each per Data.Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Reads the top-level consumer object and hands its reader to the Consumer mapper,
                // which recurses down the tree.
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
}

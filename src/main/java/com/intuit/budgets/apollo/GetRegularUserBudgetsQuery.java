/*
 * Describes one GraphQL query that fetches a consumer's budgets and unbudgeted expenses, and turns
 * the JSON reply into Java objects with final fields through the Apollo runtime. A caller builds
 * the query through Builder, which wraps three optional filter arguments in Input values.
 * Variables turns the defined arguments into the outgoing variable map and request JSON. When a
 * reply arrives, responseFieldMapper() starts a chain of nested Mapper classes that read Data,
 * Consumer, Finance, Budgets and each list item, picking a budget subtype by __typename. Each
 * class's marshaller() writes the same fields back in the same order, so the ResponseField array
 * that a class's mapper and marshaller share must stay in step with QUERY_DOCUMENT.
 */
package com.intuit.budgets.apollo;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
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
import com.intuit.budgets.apollo.fragment.BudgetCategorySource;
import com.intuit.budgets.apollo.type.BudgetCategoryType;
import com.intuit.budgets.apollo.type.BudgetFilter;
import com.intuit.budgets.apollo.type.BudgetInterval;
import com.intuit.budgets.apollo.type.BudgetPerformanceStatusType;
import com.intuit.budgets.apollo.type.BudgetSortOrder;
import com.intuit.budgets.apollo.type.BudgetType;
import com.intuit.budgets.apollo.type.CustomType;
import com.intuit.budgets.apollo.type.UnbudgetedExpenseFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Joins the three parts the runtime asks for: the fixed document and identifier, the per-instance
 * Variables, and a Data mapper. Data serves as both the raw and the wrapped result type, which is
 * why wrapData can hand its argument straight back.
 */
public final class GetRegularUserBudgetsQuery implements Query<GetRegularUserBudgetsQuery.Data, GetRegularUserBudgetsQuery.Data, GetRegularUserBudgetsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId() for every instance. It does not depend on the
   * variables a caller passes.
   */
  public static final String OPERATION_ID = "358df3350a399c4125ccbd966db5551b745fd3cd65cbf951abedcfe7bdb460c4";

  /**
   * The exact query text. Its selection set fixes the shape the mappers below expect: every object
   * asks for __typename, userBudgets selects different fields per concrete budget type through
   * inline fragments, and the BudgetCategorySource fragment defined at the end is spread into each
   * source object. Adding or removing a field here needs a matching ResponseField entry, Java
   * field, marshaller write and mapper read in the class for that object.
   */
  public static final String QUERY_DOCUMENT = "query GetRegularUserBudgets($budgetFilter: BudgetFilter, $budgetSortOrder: BudgetSortOrder, $unbudgetedExpenseFilter: UnbudgetedExpenseFilter) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      budgets {\n"
      + "        __typename\n"
      + "        userBudgets(budgetFilter: $budgetFilter, budgetSortOrder: $budgetSortOrder) {\n"
      + "          __typename\n"
      + "          ... on RegularBudget {\n"
      + "            id\n"
      + "            budgetDate\n"
      + "            budgetType\n"
      + "            amount\n"
      + "            budgetAmount\n"
      + "            subsumed\n"
      + "            performanceStatus\n"
      + "            budgetInterval\n"
      + "            source {\n"
      + "              __typename\n"
      + "              id\n"
      + "              ...BudgetCategorySource\n"
      + "            }\n"
      + "            budgetAdjustmentAmount\n"
      + "            reset\n"
      + "            rollover\n"
      + "          }\n"
      + "          ... on AccrualBudget {\n"
      + "            id\n"
      + "            budgetDate\n"
      + "            budgetType\n"
      + "            amount\n"
      + "            budgetAmount\n"
      + "            subsumed\n"
      + "            performanceStatus\n"
      + "            budgetInterval\n"
      + "            source {\n"
      + "              __typename\n"
      + "              id\n"
      + "              ...BudgetCategorySource\n"
      + "            }\n"
      + "            paymentDate\n"
      + "            period\n"
      + "            scaledBudgetAmount\n"
      + "            totalAccruedAmount\n"
      + "            totalBudgetAmount\n"
      + "          }\n"
      + "          ... on OneTimeBudget {\n"
      + "            id\n"
      + "            budgetDate\n"
      + "            budgetType\n"
      + "            amount\n"
      + "            budgetAmount\n"
      + "            subsumed\n"
      + "            performanceStatus\n"
      + "            budgetInterval\n"
      + "            source {\n"
      + "              __typename\n"
      + "              id\n"
      + "              ...BudgetCategorySource\n"
      + "            }\n"
      + "            paymentDate\n"
      + "            totalBudgetAmount\n"
      + "            totalAccruedAmount\n"
      + "          }\n"
      + "        }\n"
      + "        unbudgetedExpenses(unbudgetedExpenseFilter: $unbudgetedExpenseFilter) {\n"
      + "          __typename\n"
      + "          categoryId\n"
      + "          category {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            parentId\n"
      + "            type\n"
      + "          }\n"
      + "          amount\n"
      + "          date\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment BudgetCategorySource on CategorySource {\n"
      + "  __typename\n"
      + "  id\n"
      + "  type\n"
      + "  categoryName\n"
      + "  categoryType\n"
      + "  parentId\n"
      + "  parentName\n"
      + "}";

  /**
   * Shared name object returned by name(). The anonymous class only supplies the name string,
   * which matches the name after the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetRegularUserBudgets";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object on
   * every call.
   */
  private final Variables variables;

  /**
   * Takes Input wrappers rather than raw values, so each argument can be absent (not sent),
   * explicitly null, or set. The wrappers themselves must not be null; pass Input.absent() to
   * leave an argument out.
   */
  public GetRegularUserBudgetsQuery(@NotNull Input<BudgetFilter> budgetFilter,
      @NotNull Input<BudgetSortOrder> budgetSortOrder,
      @NotNull Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter) {
    // Only the wrapper is checked. A defined Input holding a null value passes here and is later
    // sent as an explicit null.
    Utils.checkNotNull(budgetFilter, "budgetFilter == null");
    Utils.checkNotNull(budgetSortOrder, "budgetSortOrder == null");
    Utils.checkNotNull(unbudgetedExpenseFilter, "unbudgetedExpenseFilter == null");
    variables = new Variables(budgetFilter, budgetSortOrder, unbudgetedExpenseFilter);
  }

  /**
   * Returns the shared constant whatever variables this instance holds.
   */
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Hands out the one Variables object built by the constructor; callers read argument values from
   * it and the runtime reads the map and marshaller.
   */
  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. Each mapper creates its own child mappers, so no
   * mapper state is shared between two parses.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is also the wrapped type, so the parsed value needs no conversion.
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
   * Collects the three arguments before the query is built. Every field starts as Input.absent(),
   * so any setter left uncalled means that argument is left out of the request.
   */
  public static final class Builder {
    /**
     * Never null: the plain setters replace it through Input.fromNullable, and the Input setters
     * reject a null wrapper.
     */
    private @NotNull Input<BudgetFilter> budgetFilter = Input.absent();

    private @NotNull Input<BudgetSortOrder> budgetSortOrder = Input.absent();

    private @NotNull Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the argument defined even when the value is null, so
     * budgetFilter(null) sends an explicit null rather than leaving the argument out.
     */
    public Builder budgetFilter(@Nullable BudgetFilter budgetFilter) {
      this.budgetFilter = Input.fromNullable(budgetFilter);
      return this;
    }

    /**
     * Same rule as budgetFilter: a null argument still counts as defined and is written as a null
     * string.
     */
    public Builder budgetSortOrder(@Nullable BudgetSortOrder budgetSortOrder) {
      this.budgetSortOrder = Input.fromNullable(budgetSortOrder);
      return this;
    }

    public Builder unbudgetedExpenseFilter(
        @Nullable UnbudgetedExpenseFilter unbudgetedExpenseFilter) {
      this.unbudgetedExpenseFilter = Input.fromNullable(unbudgetedExpenseFilter);
      return this;
    }

    /**
     * Variant for callers that already hold an Input; passing Input.absent() after an earlier
     * setter call drops the argument again. A null wrapper fails the check at once.
     */
    public Builder budgetFilterInput(@NotNull Input<BudgetFilter> budgetFilter) {
      this.budgetFilter = Utils.checkNotNull(budgetFilter, "budgetFilter == null");
      return this;
    }

    /**
     * Accepts any Input for the sort order; only its defined flag decides later whether the
     * argument is sent.
     */
    public Builder budgetSortOrderInput(@NotNull Input<BudgetSortOrder> budgetSortOrder) {
      this.budgetSortOrder = Utils.checkNotNull(budgetSortOrder, "budgetSortOrder == null");
      return this;
    }

    public Builder unbudgetedExpenseFilterInput(
        @NotNull Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter) {
      this.unbudgetedExpenseFilter = Utils.checkNotNull(unbudgetedExpenseFilter, "unbudgetedExpenseFilter == null");
      return this;
    }

    /**
     * Passes the collected wrappers to the public constructor, which repeats the null checks and
     * builds the Variables.
     */
    public GetRegularUserBudgetsQuery build() {
      return new GetRegularUserBudgetsQuery(budgetFilter, budgetSortOrder, unbudgetedExpenseFilter);
    }
  }

  /**
   * Starting point for building a query. The Builder constructor is package-private, so code
   * outside this package gets builders only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the arguments twice: as typed Input wrappers, which the marshaller reads when writing
   * the request, and as a plain name-to-value map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Holds only the arguments whose Input is defined, in the insertion order budgetFilter,
     * budgetSortOrder, unbudgetedExpenseFilter. Being transient, it is skipped by Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<BudgetFilter> budgetFilter;

    private final Input<BudgetSortOrder> budgetSortOrder;

    private final Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter;

    Variables(Input<BudgetFilter> budgetFilter, Input<BudgetSortOrder> budgetSortOrder,
        Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter) {
      this.budgetFilter = budgetFilter;
      this.budgetSortOrder = budgetSortOrder;
      this.unbudgetedExpenseFilter = unbudgetedExpenseFilter;
      // Example: with only budgetSortOrder set to null through fromNullable, the map gets the
      // single entry budgetSortOrder mapped to null, and both filters are left out.
      if (budgetFilter.defined) {
        this.valueMap.put("budgetFilter", budgetFilter.value);
      }
      if (budgetSortOrder.defined) {
        this.valueMap.put("budgetSortOrder", budgetSortOrder.value);
      }
      if (unbudgetedExpenseFilter.defined) {
        this.valueMap.put("unbudgetedExpenseFilter", unbudgetedExpenseFilter.value);
      }
    }

    /**
     * Returns the wrapper, not the value, so a caller can tell an absent filter from an explicit
     * null through its defined flag.
     */
    public Input<BudgetFilter> budgetFilter() {
      return budgetFilter;
    }

    public Input<BudgetSortOrder> budgetSortOrder() {
      return budgetSortOrder;
    }

    public Input<UnbudgetedExpenseFilter> unbudgetedExpenseFilter() {
      return unbudgetedExpenseFilter;
    }

    /**
     * Read-only view. The map behind it is filled once in the constructor and not changed
     * afterwards.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (Variables.this.budgetFilter.defined) {
            // Filter arguments are input objects whose own marshaller writes their fields. A
            // defined filter holding null is written as an explicit null object.
            writer.writeObject("budgetFilter", Variables.this.budgetFilter.value != null ? Variables.this.budgetFilter.value.marshaller() : null);
          }
          if (Variables.this.budgetSortOrder.defined) {
            // The sort order is an enum, sent as its rawValue() string rather than the Java
            // constant name.
            writer.writeString("budgetSortOrder", Variables.this.budgetSortOrder.value != null ? Variables.this.budgetSortOrder.value.rawValue() : null);
          }
          if (Variables.this.unbudgetedExpenseFilter.defined) {
            writer.writeObject("unbudgetedExpenseFilter", Variables.this.unbudgetedExpenseFilter.value != null ? Variables.this.unbudgetedExpenseFilter.value.marshaller() : null);
          }
        }
      };
    }
  }

  /**
   * Root of the reply tree. It holds only the optional consumer object, and every other value in
   * the reply sits beneath it.
   */
  public static class Data implements Operation.Data {
    /**
     * The fourth argument of each ResponseField factory marks the field optional; here consumer
     * may be null. The mapper and marshaller below find the field by index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Consumer consumer;

    /**
     * Cached toString result, built on the first call and reused. That is sound because all fields
     * are final.
     */
    private volatile String $toString;

    /**
     * Cached hash, paired with a flag that marks it as computed. The flag is needed because 0 is a
     * valid hash and cannot signal that nothing has been computed yet.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      this.consumer = consumer;
    }

    /**
     * May be null, because the field is marked optional in $responseFields.
     */
    public @Nullable Consumer consumer() {
      return this.consumer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null consumer is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], Data.this.consumer != null ? Data.this.consumer.marshaller() : null);
        }
      };
    }

    /**
     * Built from the nested objects' own toString, so printing Data prints the whole parsed tree
     * once and then reuses the text.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "consumer=" + consumer
          + "}";
      }
      return $toString;
    }

    /**
     * Equal when both consumers are null or the consumers are equal. The nested classes compare
     * their fields the same way, so equality covers the whole tree.
     */
    @Override
    public boolean equals(Object o) {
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
      if (!$hashCodeMemoized) {
        // The seed 1 is multiplied by 1000003 and XORed with the field hash; with consumer null
        // this gives 1 * 1000003 ^ 0 = 1000003. In the classes with more fields the products
        // overflow and simply wrap in int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point of parsing. The consumer mapper is created once per Data.Mapper and reused for
     * the nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader placed inside the consumer object; when the reply
        // holds null for consumer the result is null.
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
   * Second level of the reply, holding the type name and the optional finance object.
   */
  public static class Consumer {
    /**
     * __typename is required (optional flag false), while finance may be null. The marshaller and
     * mapper use these indexes, so the order here is the order both follow.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Filled from the reply's __typename, which QUERY_DOCUMENT requests on every object.
     */
    final @NotNull String __typename;

    final @Nullable Finance finance;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
      // A reply without __typename fails here: Utils.checkNotNull throws a NullPointerException
      // carrying the given message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Finance finance() {
      return this.finance;
    }

    /**
     * Writes the fields in $responseFields order, with a null finance written as a null object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Consumer.this.__typename);
          writer.writeObject($responseFields[1], Consumer.this.finance != null ? Consumer.this.finance.marshaller() : null);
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
        // __typename cannot be null after construction, so it is compared directly; finance needs
        // the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two rounds of multiply-then-XOR: first with __typename's hash, then with finance's hash,
        // or 0 when finance is null.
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
     * Reads Consumer fields in array order and passes the nested finance object to a
     * Finance.Mapper made once per Consumer.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Consumer> {
      final Finance.Mapper financeFieldMapper = new Finance.Mapper();

      @Override
      public Consumer map(ResponseReader reader) {
        // The type name is read first, matching index 0 of the array.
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
   * Third level of the reply, holding the type name and the optional budgets object.
   */
  public static class Finance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("budgets", "budgets", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Budgets budgets;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; budgets may be null.
     */
    public Finance(@NotNull String __typename, @Nullable Budgets budgets) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.budgets = budgets;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Budgets budgets() {
      return this.budgets;
    }

    /**
     * Same field order as the mapper: type name, then budgets as a nested object or null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Finance.this.__typename);
          writer.writeObject($responseFields[1], Finance.this.budgets != null ? Finance.this.budgets.marshaller() : null);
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
      if (o instanceof Finance) {
        Finance that = (Finance) o;
        return this.__typename.equals(that.__typename)
         && ((this.budgets == null) ? (that.budgets == null) : this.budgets.equals(that.budgets));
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
        h ^= (budgets == null) ? 0 : budgets.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Same pattern as Consumer.Mapper one level deeper, passing the budgets object to
     * Budgets.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final Budgets.Mapper budgetsFieldMapper = new Budgets.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        // Read before budgets to match the index order in the array.
        final String __typename = reader.readString($responseFields[0]);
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
   * Holds the two lists the query asks for: the user's budgets, whose items may be any of several
   * concrete types, and the expenses without a budget. Either list may be null.
   */
  public static class Budgets {
    /**
     * The arguments map of each list field records its argument as a reference to an operation
     * variable by name (kind Variable) rather than a fixed value, so the value comes from this
     * query's Variables. Index 1 is userBudgets and index 2 is unbudgetedExpenses; the mapper and
     * marshaller rely on that order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("userBudgets", "userBudgets", new UnmodifiableMapBuilder<String, Object>(2)
        .put("budgetFilter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "budgetFilter")
        .build())
        .put("budgetSortOrder", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "budgetSortOrder")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("unbudgetedExpenses", "unbudgetedExpenses", new UnmodifiableMapBuilder<String, Object>(1)
        .put("unbudgetedExpenseFilter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "unbudgetedExpenseFilter")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Items are UserBudget values, so each may be an AsRegularBudget, AsAccrualBudget,
     * AsOneTimeBudget or the AsUserBudget fallback.
     */
    final @Nullable List<UserBudget> userBudgets;

    final @Nullable List<UnbudgetedExpense> unbudgetedExpenses;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Budgets(@NotNull String __typename, @Nullable List<UserBudget> userBudgets,
        @Nullable List<UnbudgetedExpense> unbudgetedExpenses) {
      // The lists are stored as passed in, so Budgets holds whatever list object the caller or
      // mapper supplied.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userBudgets = userBudgets;
      this.unbudgetedExpenses = unbudgetedExpenses;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable List<UserBudget> userBudgets() {
      return this.userBudgets;
    }

    public @Nullable List<UnbudgetedExpense> unbudgetedExpenses() {
      return this.unbudgetedExpenses;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Budgets.this.__typename);
          // writeList takes the list and a callback that writes each item through its own
          // marshaller. For UserBudget that marshaller belongs to the concrete subtype, so each
          // item writes its own field set.
          writer.writeList($responseFields[1], Budgets.this.userBudgets, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter itemWriter) {
              // The raw List is cast back to the element type the list was built with.
              for (UserBudget item : (List<UserBudget>) items) {
                itemWriter.writeObject(item.marshaller());
              }
            }
          });
          // Expense items are written the same way, each through UnbudgetedExpense's marshaller.
          writer.writeList($responseFields[2], Budgets.this.unbudgetedExpenses, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter itemWriter) {
              for (UnbudgetedExpense item : (List<UnbudgetedExpense>) items) {
                itemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The lists print through List.toString, which prints each element's own cached text.
      if ($toString == null) {
        $toString = "Budgets{"
          + "__typename=" + __typename + ", "
          + "userBudgets=" + userBudgets + ", "
          + "unbudgetedExpenses=" + unbudgetedExpenses
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Budgets) {
        Budgets that = (Budgets) o;
        // Lists compare with List.equals, so element order matters as well as contents.
        return this.__typename.equals(that.__typename)
         && ((this.userBudgets == null) ? (that.userBudgets == null) : this.userBudgets.equals(that.userBudgets))
         && ((this.unbudgetedExpenses == null) ? (that.unbudgetedExpenses == null) : this.unbudgetedExpenses.equals(that.unbudgetedExpenses));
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
        // A null list adds 0; a non-null list adds List.hashCode, which also depends on element
        // order.
        h ^= (userBudgets == null) ? 0 : userBudgets.hashCode();
        h *= 1000003;
        h ^= (unbudgetedExpenses == null) ? 0 : unbudgetedExpenses.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Parses both lists. Each item in userBudgets goes through UserBudget.Mapper, which picks the
     * concrete type by __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Budgets> {
      final UserBudget.Mapper userBudgetFieldMapper = new UserBudget.Mapper();

      final UnbudgetedExpense.Mapper unbudgetedExpenseFieldMapper = new UnbudgetedExpense.Mapper();

      @Override
      public Budgets map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element, and readObject then gives the item
        // mapper a reader limited to that element.
        final List<UserBudget> userBudgets = reader.readList($responseFields[1], new ResponseReader.ListReader<UserBudget>() {
          @Override
          public UserBudget read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UserBudget>() {
              @Override
              public UserBudget read(ResponseReader reader) {
                return userBudgetFieldMapper.map(reader);
              }
            });
          }
        });
        // The expense list is read the same way, one UnbudgetedExpense per element.
        final List<UnbudgetedExpense> unbudgetedExpenses = reader.readList($responseFields[2], new ResponseReader.ListReader<UnbudgetedExpense>() {
          @Override
          public UnbudgetedExpense read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UnbudgetedExpense>() {
              @Override
              public UnbudgetedExpense read(ResponseReader reader) {
                return unbudgetedExpenseFieldMapper.map(reader);
              }
            });
          }
        });
        return new Budgets(__typename, userBudgets, unbudgetedExpenses);
      }
    }
  }

  /**
   * One expense with no budget: its category id, the category object, the amount and an optional
   * date.
   */
  public static class UnbudgetedExpense {
    /**
     * Only date is optional here. amount and date are custom scalar fields, read and written
     * through the adapter registered for the given CustomType.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("categoryId", "categoryId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("category", "category", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("amount", "amount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String categoryId;

    /**
     * Required: the constructor rejects a null category, so the reply must include this object for
     * every expense.
     */
    final @NotNull Category category;

    /**
     * Declared as Double for a BIGDECIMAL custom scalar. Whatever adapter the client registers for
     * that CustomType has to produce a Double, because readCustomType's result is assigned here
     * without any conversion.
     */
    final @NotNull Double amount;

    /**
     * A DATE custom scalar kept as a String, and null when the reply leaves it out.
     */
    final @Nullable String date;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UnbudgetedExpense(@NotNull String __typename, @NotNull String categoryId,
        @NotNull Category category, @NotNull Double amount, @Nullable String date) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // categoryId is checked separately from category.id(); the code does not compare the two.
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      this.category = Utils.checkNotNull(category, "category == null");
      this.amount = Utils.checkNotNull(amount, "amount == null");
      this.date = date;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String categoryId() {
      return this.categoryId;
    }

    public @NotNull Category category() {
      return this.category;
    }

    public @NotNull Double amount() {
      return this.amount;
    }

    public @Nullable String date() {
      return this.date;
    }

    /**
     * category is written without a null test because the constructor guarantees it is present.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], UnbudgetedExpense.this.__typename);
          writer.writeString($responseFields[1], UnbudgetedExpense.this.categoryId);
          writer.writeObject($responseFields[2], UnbudgetedExpense.this.category.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], UnbudgetedExpense.this.amount);
          // date may be null and is passed to writeCustom as it is.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], UnbudgetedExpense.this.date);
        }
      };
    }

    @Override
    public String toString() {
      // amount prints through Double.toString, so the text shows the double value and not a
      // decimal string.
      if ($toString == null) {
        $toString = "UnbudgetedExpense{"
          + "__typename=" + __typename + ", "
          + "categoryId=" + categoryId + ", "
          + "category=" + category + ", "
          + "amount=" + amount + ", "
          + "date=" + date
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UnbudgetedExpense) {
        UnbudgetedExpense that = (UnbudgetedExpense) o;
        // Only date needs the null-safe form; the other four fields were checked non-null by the
        // constructor.
        return this.__typename.equals(that.__typename)
         && this.categoryId.equals(that.categoryId)
         && this.category.equals(that.category)
         && this.amount.equals(that.amount)
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date));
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
        h ^= categoryId.hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        h *= 1000003;
        // amount.hashCode() is Double's, which comes from the bit pattern, so 0.0 and -0.0 hash
        // differently, and Double.equals also treats them as unequal.
        h ^= amount.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five fields in array order, passing the nested category object to a
     * Category.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<UnbudgetedExpense> {
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      @Override
      public UnbudgetedExpense map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // categoryId is read as a plain string field, separate from the category object that
        // follows.
        final String categoryId = reader.readString($responseFields[1]);
        final Category category = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Category>() {
          @Override
          public Category read(ResponseReader reader) {
            return categoryFieldMapper.map(reader);
          }
        });
        // The cast is needed because readCustomType takes a CustomTypeField, the subtype that
        // forCustomType creates.
        final Double amount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // The DATE value is assigned to a String, so the adapter for that CustomType must produce
        // one.
        final String date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new UnbudgetedExpense(__typename, categoryId, category, amount, date);
      }
    }
  }

  /**
   * Category attached to an unbudgeted expense: id and name are required, while parentId and type
   * may be null.
   */
  public static class Category {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("parentId", "parentId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Checked non-null in the constructor, like id and name.
     */
    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @Nullable String parentId;

    /**
     * Held as an enum. The mapper converts the raw string, and the marshaller writes rawValue()
     * back.
     */
    final @Nullable BudgetCategoryType type;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, @NotNull String id, @NotNull String name,
        @Nullable String parentId, @Nullable BudgetCategoryType type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A reply missing id or name fails here with a NullPointerException from checkNotNull.
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.parentId = parentId;
      this.type = type;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @Nullable String parentId() {
      return this.parentId;
    }

    public @Nullable BudgetCategoryType type() {
      return this.type;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Category.this.__typename);
          writer.writeString($responseFields[1], Category.this.id);
          writer.writeString($responseFields[2], Category.this.name);
          writer.writeString($responseFields[3], Category.this.parentId);
          // A null type is written as a null string rather than calling rawValue().
          writer.writeString($responseFields[4], Category.this.type != null ? Category.this.type.rawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "parentId=" + parentId + ", "
          + "type=" + type
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category) {
        Category that = (Category) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.parentId == null) ? (that.parentId == null) : this.parentId.equals(that.parentId))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (parentId == null) ? 0 : parentId.hashCode();
        h *= 1000003;
        // The enum's hashCode is identity-based, so this part of the hash can differ between runs
        // of the program.
        h ^= (type == null) ? 0 : type.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Strings are read in array order; parentId and type may come back null.
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String parentId = reader.readString($responseFields[3]);
        final String typeValue = reader.readString($responseFields[4]);
        // The enum conversion runs only when a string is present, so a missing type stays null
        // instead of reaching safeValueOf.
        final BudgetCategoryType type = typeValue != null ? BudgetCategoryType.safeValueOf(typeValue) : null;
        return new Category(__typename, id, name, parentId, type);
      }
    }
  }

  /**
   * Common view over the budget variants in userBudgets. Every variant exposes its __typename and
   * a marshaller, while the other fields exist only on the concrete classes, so callers test the
   * runtime class to reach them.
   */
  public interface UserBudget {
    @NotNull
    String __typename();

    /**
     * Each implementation writes its own field set, so marshalling a list of UserBudget keeps each
     * item's variant fields.
     */
    ResponseFieldMarshaller marshaller();

    /**
     * Holds one mapper per variant, created once and reused for every list item.
     */
    final class Mapper implements ResponseFieldMapper<UserBudget> {
      final AsRegularBudget.Mapper asRegularBudgetFieldMapper = new AsRegularBudget.Mapper();

      final AsAccrualBudget.Mapper asAccrualBudgetFieldMapper = new AsAccrualBudget.Mapper();

      final AsOneTimeBudget.Mapper asOneTimeBudgetFieldMapper = new AsOneTimeBudget.Mapper();

      final AsUserBudget.Mapper asUserBudgetFieldMapper = new AsUserBudget.Mapper();

      // Tries each known budget type in turn and falls back to the bare type name.
      @Override
      public UserBudget map(ResponseReader reader) {
        // readConditional compares the item's __typename with the listed type and returns null on
        // a mismatch without calling the reader. Example: for AccrualBudget this first call
        // returns null, the second call matches, and the AsAccrualBudget mapper reads the item.
        AsRegularBudget asRegularBudget = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("RegularBudget")), new ResponseReader.ConditionalTypeReader<AsRegularBudget>() {
          @Override
          public AsRegularBudget read(String conditionalType, ResponseReader reader) {
            return asRegularBudgetFieldMapper.map(reader);
          }
        });
        // A non-null result ends the search, so the later checks never run for a RegularBudget
        // item.
        if (asRegularBudget != null) {
          return asRegularBudget;
        }

        AsAccrualBudget asAccrualBudget = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("AccrualBudget")), new ResponseReader.ConditionalTypeReader<AsAccrualBudget>() {
          @Override
          public AsAccrualBudget read(String conditionalType, ResponseReader reader) {
            return asAccrualBudgetFieldMapper.map(reader);
          }
        });
        if (asAccrualBudget != null) {
          return asAccrualBudget;
        }

        // Last named type tried before the fallback.
        AsOneTimeBudget asOneTimeBudget = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("OneTimeBudget")), new ResponseReader.ConditionalTypeReader<AsOneTimeBudget>() {
          @Override
          public AsOneTimeBudget read(String conditionalType, ResponseReader reader) {
            return asOneTimeBudgetFieldMapper.map(reader);
          }
        });
        if (asOneTimeBudget != null) {
          return asOneTimeBudget;
        }

        // Any other __typename ends up here and keeps only the type name; no budget fields are
        // read.
        return asUserBudgetFieldMapper.map(reader);
      }
    }
  }

  /**
   * Accrual variant of a user budget: the shared budget fields plus payment date, period, a scaled
   * amount and two totals.
   */
  public static class AsAccrualBudget implements UserBudget {
    /**
     * Fifteen fields whose index order the marshaller and mapper share. Index 13 is
     * totalAccruedAmount and 14 is totalBudgetAmount, the reverse of AsOneTimeBudget, so code
     * copied between the two needs its indexes checked.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetDate", "budgetDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetType", "budgetType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("amount", "amount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetAmount", "budgetAmount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("subsumed", "subsumed", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("performanceStatus", "performanceStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetInterval", "budgetInterval", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("source", "source", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("paymentDate", "paymentDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("period", "period", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("scaledBudgetAmount", "scaledBudgetAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("totalAccruedAmount", "totalAccruedAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("totalBudgetAmount", "totalBudgetAmount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String budgetDate;

    final @NotNull BudgetType budgetType;

    final @Nullable Double amount;

    /**
     * Marked deprecated in this variant, so Java callers of budgetAmount() get a deprecation
     * warning; the value is still read, checked non-null and written like the others.
     */
    final @Deprecated @NotNull Double budgetAmount;

    /**
     * Primitive fields cannot hold null, so subsumed and period get no null check in the
     * constructor.
     */
    final boolean subsumed;

    final @Nullable BudgetPerformanceStatusType performanceStatus;

    final @NotNull BudgetInterval budgetInterval;

    /**
     * Source1 is used only by this variant; the other variants hold Source and Source2, which have
     * the same shape.
     */
    final @Nullable Source1 source;

    final @NotNull String paymentDate;

    final int period;

    final @Nullable Double scaledBudgetAmount;

    final @Nullable Double totalAccruedAmount;

    final @NotNull Double totalBudgetAmount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Reference fields marked non-optional in $responseFields are checked non-null here; amount,
     * performanceStatus, source, scaledBudgetAmount and totalAccruedAmount may be null.
     */
    public AsAccrualBudget(@NotNull String __typename, @NotNull String id,
        @NotNull String budgetDate, @NotNull BudgetType budgetType, @Nullable Double amount,
        @Deprecated @NotNull Double budgetAmount, boolean subsumed,
        @Nullable BudgetPerformanceStatusType performanceStatus,
        @NotNull BudgetInterval budgetInterval, @Nullable Source1 source,
        @NotNull String paymentDate, int period, @Nullable Double scaledBudgetAmount,
        @Nullable Double totalAccruedAmount, @NotNull Double totalBudgetAmount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.budgetDate = Utils.checkNotNull(budgetDate, "budgetDate == null");
      this.budgetType = Utils.checkNotNull(budgetType, "budgetType == null");
      this.amount = amount;
      this.budgetAmount = Utils.checkNotNull(budgetAmount, "budgetAmount == null");
      this.subsumed = subsumed;
      this.performanceStatus = performanceStatus;
      this.budgetInterval = Utils.checkNotNull(budgetInterval, "budgetInterval == null");
      this.source = source;
      this.paymentDate = Utils.checkNotNull(paymentDate, "paymentDate == null");
      this.period = period;
      this.scaledBudgetAmount = scaledBudgetAmount;
      this.totalAccruedAmount = totalAccruedAmount;
      // Being last, this check runs only after every earlier required field has passed.
      this.totalBudgetAmount = Utils.checkNotNull(totalBudgetAmount, "totalBudgetAmount == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String budgetDate() {
      return this.budgetDate;
    }

    public @NotNull BudgetType budgetType() {
      return this.budgetType;
    }

    public @Nullable Double amount() {
      return this.amount;
    }

    public @Deprecated @NotNull Double budgetAmount() {
      return this.budgetAmount;
    }

    public boolean subsumed() {
      return this.subsumed;
    }

    public @Nullable BudgetPerformanceStatusType performanceStatus() {
      return this.performanceStatus;
    }

    public @NotNull BudgetInterval budgetInterval() {
      return this.budgetInterval;
    }

    public @Nullable Source1 source() {
      return this.source;
    }

    public @NotNull String paymentDate() {
      return this.paymentDate;
    }

    public int period() {
      return this.period;
    }

    public @Nullable Double scaledBudgetAmount() {
      return this.scaledBudgetAmount;
    }

    public @Nullable Double totalAccruedAmount() {
      return this.totalAccruedAmount;
    }

    public @NotNull Double totalBudgetAmount() {
      return this.totalBudgetAmount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsAccrualBudget.this.__typename);
          writer.writeString($responseFields[1], AsAccrualBudget.this.id);
          // Dates go through writeCustom so the registered adapter turns the String back into the
          // scalar's wire form.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], AsAccrualBudget.this.budgetDate);
          // Enum fields are written as their rawValue() strings, the same form the mapper reads
          // back.
          writer.writeString($responseFields[3], AsAccrualBudget.this.budgetType.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], AsAccrualBudget.this.amount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], AsAccrualBudget.this.budgetAmount);
          writer.writeBoolean($responseFields[6], AsAccrualBudget.this.subsumed);
          // performanceStatus is optional, so a null value becomes a null string. budgetType and
          // budgetInterval skip this test because the constructor rejected null for them.
          writer.writeString($responseFields[7], AsAccrualBudget.this.performanceStatus != null ? AsAccrualBudget.this.performanceStatus.rawValue() : null);
          writer.writeString($responseFields[8], AsAccrualBudget.this.budgetInterval.rawValue());
          // source is written as a nested object through its own marshaller, which also writes the
          // fragment's fields.
          writer.writeObject($responseFields[9], AsAccrualBudget.this.source != null ? AsAccrualBudget.this.source.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], AsAccrualBudget.this.paymentDate);
          writer.writeInt($responseFields[11], AsAccrualBudget.this.period);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], AsAccrualBudget.this.scaledBudgetAmount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], AsAccrualBudget.this.totalAccruedAmount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], AsAccrualBudget.this.totalBudgetAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsAccrualBudget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "budgetDate=" + budgetDate + ", "
          + "budgetType=" + budgetType + ", "
          + "amount=" + amount + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "subsumed=" + subsumed + ", "
          + "performanceStatus=" + performanceStatus + ", "
          + "budgetInterval=" + budgetInterval + ", "
          + "source=" + source + ", "
          + "paymentDate=" + paymentDate + ", "
          + "period=" + period + ", "
          + "scaledBudgetAmount=" + scaledBudgetAmount + ", "
          + "totalAccruedAmount=" + totalAccruedAmount + ", "
          + "totalBudgetAmount=" + totalBudgetAmount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsAccrualBudget) {
        AsAccrualBudget that = (AsAccrualBudget) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.budgetDate.equals(that.budgetDate)
         && this.budgetType.equals(that.budgetType)
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
         && this.budgetAmount.equals(that.budgetAmount)
         && this.subsumed == that.subsumed
         && ((this.performanceStatus == null) ? (that.performanceStatus == null) : this.performanceStatus.equals(that.performanceStatus))
         && this.budgetInterval.equals(that.budgetInterval)
         && ((this.source == null) ? (that.source == null) : this.source.equals(that.source))
         && this.paymentDate.equals(that.paymentDate)
         && this.period == that.period
         && ((this.scaledBudgetAmount == null) ? (that.scaledBudgetAmount == null) : this.scaledBudgetAmount.equals(that.scaledBudgetAmount))
         && ((this.totalAccruedAmount == null) ? (that.totalAccruedAmount == null) : this.totalAccruedAmount.equals(that.totalAccruedAmount))
         && this.totalBudgetAmount.equals(that.totalBudgetAmount);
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= budgetDate.hashCode();
        h *= 1000003;
        h ^= budgetType.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= budgetAmount.hashCode();
        h *= 1000003;
        // Booleans add Boolean.hashCode(), which is 1231 for true and 1237 for false.
        h ^= Boolean.valueOf(subsumed).hashCode();
        h *= 1000003;
        h ^= (performanceStatus == null) ? 0 : performanceStatus.hashCode();
        h *= 1000003;
        h ^= budgetInterval.hashCode();
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        h *= 1000003;
        h ^= paymentDate.hashCode();
        h *= 1000003;
        // The int period is XORed in directly as its own hash.
        h ^= period;
        h *= 1000003;
        h ^= (scaledBudgetAmount == null) ? 0 : scaledBudgetAmount.hashCode();
        h *= 1000003;
        h ^= (totalAccruedAmount == null) ? 0 : totalAccruedAmount.hashCode();
        h *= 1000003;
        h ^= totalBudgetAmount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fifteen fields in index order and passes the source object to a Source1.Mapper
     * held by this instance.
     */
    public static final class Mapper implements ResponseFieldMapper<AsAccrualBudget> {
      final Source1.Mapper accrualSourceFieldMapper = new Source1.Mapper();

      @Override
      public AsAccrualBudget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // budgetDate is a DATE custom scalar read into a String, the type the constructor expects.
        final String budgetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String budgetTypeValue = reader.readString($responseFields[3]);
        // The raw string is converted only when present. If the field is missing, null reaches the
        // constructor, whose check on budgetType then throws.
        final BudgetType budgetType = budgetTypeValue != null ? BudgetType.safeValueOf(budgetTypeValue) : null;
        final Double amount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Double budgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // readBoolean returns a boxed value, and assigning it to a primitive unboxes it, so a null
        // subsumed would throw at this point, before the constructor runs.
        final boolean subsumed = reader.readBoolean($responseFields[6]);
        final String performanceStatusValue = reader.readString($responseFields[7]);
        final BudgetPerformanceStatusType performanceStatus = performanceStatusValue != null ? BudgetPerformanceStatusType.safeValueOf(performanceStatusValue) : null;
        final String budgetIntervalValue = reader.readString($responseFields[8]);
        // Same null-passing rule as budgetType: a missing interval makes the constructor throw.
        final BudgetInterval budgetInterval = budgetIntervalValue != null ? BudgetInterval.safeValueOf(budgetIntervalValue) : null;
        final Source1 source = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Source1>() {
          @Override
          public Source1 read(ResponseReader reader) {
            return accrualSourceFieldMapper.map(reader);
          }
        });
        final String paymentDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        // The same unboxing applies to period: readInt's Integer result becomes an int on
        // assignment.
        final int period = reader.readInt($responseFields[11]);
        final Double scaledBudgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final Double totalAccruedAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        // Index 14 holds totalBudgetAmount in this class, matching the marshaller's last write.
        final Double totalBudgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        return new AsAccrualBudget(__typename, id, budgetDate, budgetType, amount, budgetAmount,
          subsumed, performanceStatus, budgetInterval, source, paymentDate, period,
          scaledBudgetAmount, totalAccruedAmount, totalBudgetAmount);
      }
    }
  }

  /**
   * Source object of an accrual budget: an id plus whatever fragment data the BudgetCategorySource
   * spread yields. It has the same shape as Source and Source2, but each budget variant keeps its
   * own class.
   */
  public static class Source1 {
    /**
     * The third entry is not a real key: forFragment is keyed on __typename with the type
     * condition CategorySource, which lets readConditional pass the object's type name on to
     * Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("CategorySource"))
    };

    final @NotNull String __typename;

    final @NotNull String id;

    /**
     * Never null after construction. A source whose type the fragment does not cover still gets a
     * Fragments holding null.
     */
    private final @NotNull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Source1(@NotNull String __typename, @NotNull String id,
        @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes the two plain fields, then lets the fragment container add its own fields to the same
     * writer.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Source1.this.__typename);
          writer.writeString($responseFields[1], Source1.this.id);
          // Fragment fields go into the same writer as id and __typename, so they appear flat in
          // the source object and not under a nested key.
          Source1.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Source1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Source1) {
        Source1 that = (Source1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.fragments.equals(that.fragments);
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The fragments mapper is created once per Source1.Mapper and reused for every source read.
     */
    public static final class Mapper implements ResponseFieldMapper<Source1> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Source1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // The conditional read passes the object's __typename as conditionalType, together with a
        // reader for the same object, so the fragment mapper reads its fields from the source
        // object itself.
        final Fragments fragments = reader.readConditional($responseFields[2], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Source1(__typename, id, fragments);
      }
    }

    /**
     * Container for the named fragments spread into this source; only BudgetCategorySource is
     * spread.
     */
    public static class Fragments {
      /**
       * Null when the source's runtime type is not one the fragment accepts.
       */
      final @Nullable BudgetCategorySource budgetCategorySource;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      /**
       * No null check: a missing fragment is a normal state and not an error.
       */
      public Fragments(@Nullable BudgetCategorySource budgetCategorySource) {
        this.budgetCategorySource = budgetCategorySource;
      }

      public @Nullable BudgetCategorySource budgetCategorySource() {
        return this.budgetCategorySource;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The field is copied to a local so the null test and the call use the same reference.
            // When it is null, nothing is written for the fragment.
            final BudgetCategorySource $budgetCategorySource = Fragments.this.budgetCategorySource;
            if ($budgetCategorySource != null) {
              $budgetCategorySource.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "budgetCategorySource=" + budgetCategorySource
            + "}";
        }
        return $toString;
      }

      /**
       * Two containers are equal when both fragments are null or the fragments are equal.
       */
      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return ((this.budgetCategorySource == null) ? (that.budgetCategorySource == null) : this.budgetCategorySource.equals(that.budgetCategorySource));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (budgetCategorySource == null) ? 0 : budgetCategorySource.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Maps the fragment only when the runtime type is one BudgetCategorySource accepts.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final BudgetCategorySource.Mapper budgetCategorySourceFieldMapper = new BudgetCategorySource.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          // Example: a conditionalType listed in BudgetCategorySource.POSSIBLE_TYPES yields a
          // mapped fragment; any other type leaves budgetCategorySource null, while the
          // surrounding source still keeps its id.
          BudgetCategorySource budgetCategorySource = BudgetCategorySource.POSSIBLE_TYPES.contains(conditionalType) ? budgetCategorySourceFieldMapper.map(reader) : null;
          return new Fragments(budgetCategorySource);
        }
      }
    }
  }

  /**
   * Fallback variant for a user budget whose __typename matches none of the three named types. It
   * keeps only the type name.
   */
  public static class AsUserBudget implements UserBudget {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AsUserBudget(@NotNull String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Marshalling writes back only __typename, so no other field of such an item is written.
          writer.writeString($responseFields[0], AsUserBudget.this.__typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsUserBudget{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two fallback items are equal exactly when their type names are equal.
      if (o instanceof AsUserBudget) {
        AsUserBudget that = (AsUserBudget) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a single field the hash is 1000003 XOR the type name's hash; for a name whose String
      // hash is 65 that is 999938.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads only the __typename field of the item.
     */
    public static final class Mapper implements ResponseFieldMapper<AsUserBudget> {
      @Override
      public AsUserBudget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new AsUserBudget(__typename);
      }
    }
  }

  /**
   * One-time variant of a user budget: the shared budget fields plus a payment date and two
   * totals.
   */
  public static class AsOneTimeBudget implements UserBudget {
    /**
     * Thirteen fields: the first ten match the other budget variants, then paymentDate at 10,
     * totalBudgetAmount at 11 and totalAccruedAmount at 12.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetDate", "budgetDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetType", "budgetType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("amount", "amount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetAmount", "budgetAmount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("subsumed", "subsumed", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("performanceStatus", "performanceStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetInterval", "budgetInterval", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("source", "source", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("paymentDate", "paymentDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("totalBudgetAmount", "totalBudgetAmount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("totalAccruedAmount", "totalAccruedAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String budgetDate;

    final @NotNull BudgetType budgetType;

    final @Nullable Double amount;

    final @NotNull Double budgetAmount;

    final boolean subsumed;

    final @Nullable BudgetPerformanceStatusType performanceStatus;

    /**
     * In this variant budgetInterval, not budgetAmount, carries the deprecation mark, unlike
     * AsAccrualBudget.
     */
    final @Deprecated @NotNull BudgetInterval budgetInterval;

    /**
     * Source2 holds this variant's source object; it has the same shape as Source and Source1.
     */
    final @Nullable Source2 source;

    final @NotNull String paymentDate;

    final @NotNull Double totalBudgetAmount;

    final @Nullable Double totalAccruedAmount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Non-null checks cover __typename, id, budgetDate, budgetType, budgetAmount, budgetInterval,
     * paymentDate and totalBudgetAmount; the other reference fields may be null.
     */
    public AsOneTimeBudget(@NotNull String __typename, @NotNull String id,
        @NotNull String budgetDate, @NotNull BudgetType budgetType, @Nullable Double amount,
        @NotNull Double budgetAmount, boolean subsumed,
        @Nullable BudgetPerformanceStatusType performanceStatus,
        @Deprecated @NotNull BudgetInterval budgetInterval, @Nullable Source2 source,
        @NotNull String paymentDate, @NotNull Double totalBudgetAmount,
        @Nullable Double totalAccruedAmount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.budgetDate = Utils.checkNotNull(budgetDate, "budgetDate == null");
      this.budgetType = Utils.checkNotNull(budgetType, "budgetType == null");
      this.amount = amount;
      this.budgetAmount = Utils.checkNotNull(budgetAmount, "budgetAmount == null");
      this.subsumed = subsumed;
      this.performanceStatus = performanceStatus;
      this.budgetInterval = Utils.checkNotNull(budgetInterval, "budgetInterval == null");
      this.source = source;
      this.paymentDate = Utils.checkNotNull(paymentDate, "paymentDate == null");
      this.totalBudgetAmount = Utils.checkNotNull(totalBudgetAmount, "totalBudgetAmount == null");
      // Optional, so it is stored without a check.
      this.totalAccruedAmount = totalAccruedAmount;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String budgetDate() {
      return this.budgetDate;
    }

    public @NotNull BudgetType budgetType() {
      return this.budgetType;
    }

    public @Nullable Double amount() {
      return this.amount;
    }

    public @NotNull Double budgetAmount() {
      return this.budgetAmount;
    }

    public boolean subsumed() {
      return this.subsumed;
    }

    public @Nullable BudgetPerformanceStatusType performanceStatus() {
      return this.performanceStatus;
    }

    public @Deprecated @NotNull BudgetInterval budgetInterval() {
      return this.budgetInterval;
    }

    public @Nullable Source2 source() {
      return this.source;
    }

    public @NotNull String paymentDate() {
      return this.paymentDate;
    }

    public @NotNull Double totalBudgetAmount() {
      return this.totalBudgetAmount;
    }

    public @Nullable Double totalAccruedAmount() {
      return this.totalAccruedAmount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsOneTimeBudget.this.__typename);
          writer.writeString($responseFields[1], AsOneTimeBudget.this.id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], AsOneTimeBudget.this.budgetDate);
          writer.writeString($responseFields[3], AsOneTimeBudget.this.budgetType.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], AsOneTimeBudget.this.amount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], AsOneTimeBudget.this.budgetAmount);
          writer.writeBoolean($responseFields[6], AsOneTimeBudget.this.subsumed);
          writer.writeString($responseFields[7], AsOneTimeBudget.this.performanceStatus != null ? AsOneTimeBudget.this.performanceStatus.rawValue() : null);
          // The deprecated interval is still written as a raw string, so marshalled output keeps
          // the field.
          writer.writeString($responseFields[8], AsOneTimeBudget.this.budgetInterval.rawValue());
          writer.writeObject($responseFields[9], AsOneTimeBudget.this.source != null ? AsOneTimeBudget.this.source.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], AsOneTimeBudget.this.paymentDate);
          // Index 11 holds totalBudgetAmount here, matching the mapper's read of the same index.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], AsOneTimeBudget.this.totalBudgetAmount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], AsOneTimeBudget.this.totalAccruedAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsOneTimeBudget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "budgetDate=" + budgetDate + ", "
          + "budgetType=" + budgetType + ", "
          + "amount=" + amount + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "subsumed=" + subsumed + ", "
          + "performanceStatus=" + performanceStatus + ", "
          + "budgetInterval=" + budgetInterval + ", "
          + "source=" + source + ", "
          + "paymentDate=" + paymentDate + ", "
          + "totalBudgetAmount=" + totalBudgetAmount + ", "
          + "totalAccruedAmount=" + totalAccruedAmount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsOneTimeBudget) {
        AsOneTimeBudget that = (AsOneTimeBudget) o;
        // Equality covers every field, including the nested source and its fragment data.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.budgetDate.equals(that.budgetDate)
         && this.budgetType.equals(that.budgetType)
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
         && this.budgetAmount.equals(that.budgetAmount)
         && this.subsumed == that.subsumed
         && ((this.performanceStatus == null) ? (that.performanceStatus == null) : this.performanceStatus.equals(that.performanceStatus))
         && this.budgetInterval.equals(that.budgetInterval)
         && ((this.source == null) ? (that.source == null) : this.source.equals(that.source))
         && this.paymentDate.equals(that.paymentDate)
         && this.totalBudgetAmount.equals(that.totalBudgetAmount)
         && ((this.totalAccruedAmount == null) ? (that.totalAccruedAmount == null) : this.totalAccruedAmount.equals(that.totalAccruedAmount));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= budgetDate.hashCode();
        h *= 1000003;
        h ^= budgetType.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= budgetAmount.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(subsumed).hashCode();
        h *= 1000003;
        h ^= (performanceStatus == null) ? 0 : performanceStatus.hashCode();
        h *= 1000003;
        h ^= budgetInterval.hashCode();
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        h *= 1000003;
        h ^= paymentDate.hashCode();
        h *= 1000003;
        h ^= totalBudgetAmount.hashCode();
        h *= 1000003;
        h ^= (totalAccruedAmount == null) ? 0 : totalAccruedAmount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the thirteen fields in index order, with the source object going through
     * Source2.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<AsOneTimeBudget> {
      final Source2.Mapper oneTimeSourceFieldMapper = new Source2.Mapper();

      @Override
      public AsOneTimeBudget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String budgetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String budgetTypeValue = reader.readString($responseFields[3]);
        final BudgetType budgetType = budgetTypeValue != null ? BudgetType.safeValueOf(budgetTypeValue) : null;
        final Double amount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Double budgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // As in the other variants, a null subsumed would throw on unboxing before the constructor
        // runs.
        final boolean subsumed = reader.readBoolean($responseFields[6]);
        final String performanceStatusValue = reader.readString($responseFields[7]);
        final BudgetPerformanceStatusType performanceStatus = performanceStatusValue != null ? BudgetPerformanceStatusType.safeValueOf(performanceStatusValue) : null;
        final String budgetIntervalValue = reader.readString($responseFields[8]);
        // A missing budgetInterval leaves null here, which the constructor's check then rejects.
        final BudgetInterval budgetInterval = budgetIntervalValue != null ? BudgetInterval.safeValueOf(budgetIntervalValue) : null;
        final Source2 source = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Source2>() {
          @Override
          public Source2 read(ResponseReader reader) {
            return oneTimeSourceFieldMapper.map(reader);
          }
        });
        // paymentDate is required, so the constructor rejects a reply that leaves it null.
        final String paymentDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Double totalBudgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Double totalAccruedAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        return new AsOneTimeBudget(__typename, id, budgetDate, budgetType, amount, budgetAmount,
          subsumed, performanceStatus, budgetInterval, source, paymentDate, totalBudgetAmount,
          totalAccruedAmount);
      }
    }
  }

  /**
   * Source object of a one-time budget, shaped like Source1: an id plus fragment data read through
   * the same conditional scheme.
   */
  public static class Source2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("CategorySource"))
    };

    final @NotNull String __typename;

    final @NotNull String id;

    private final @NotNull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All three arguments are required, including the fragment container.
     */
    public Source2(@NotNull String __typename, @NotNull String id,
        @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Source2.this.__typename);
          writer.writeString($responseFields[1], Source2.this.id);
          // As in Source1, the fragment writes its fields straight into this object's writer.
          Source2.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Source2{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Source2) {
        Source2 that = (Source2) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.fragments.equals(that.fragments);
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Source2> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Source2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // Passes the source's __typename and reader on to the fragment mapper.
        final Fragments fragments = reader.readConditional($responseFields[2], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Source2(__typename, id, fragments);
      }
    }

    /**
     * Same single-fragment container as Source1.Fragments, nested under Source2 as a separate
     * type.
     */
    public static class Fragments {
      final @Nullable BudgetCategorySource budgetCategorySource;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable BudgetCategorySource budgetCategorySource) {
        this.budgetCategorySource = budgetCategorySource;
      }

      public @Nullable BudgetCategorySource budgetCategorySource() {
        return this.budgetCategorySource;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final BudgetCategorySource $budgetCategorySource = Fragments.this.budgetCategorySource;
            if ($budgetCategorySource != null) {
              $budgetCategorySource.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "budgetCategorySource=" + budgetCategorySource
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return ((this.budgetCategorySource == null) ? (that.budgetCategorySource == null) : this.budgetCategorySource.equals(that.budgetCategorySource));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (budgetCategorySource == null) ? 0 : budgetCategorySource.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final BudgetCategorySource.Mapper budgetCategorySourceFieldMapper = new BudgetCategorySource.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          // The fragment is mapped only for a conditionalType in
          // BudgetCategorySource.POSSIBLE_TYPES; otherwise it stays null.
          BudgetCategorySource budgetCategorySource = BudgetCategorySource.POSSIBLE_TYPES.contains(conditionalType) ? budgetCategorySourceFieldMapper.map(reader) : null;
          return new Fragments(budgetCategorySource);
        }
      }
    }
  }

  /**
   * Regular variant of a user budget: the shared budget fields plus an adjustment amount and reset
   * and rollover flags.
   */
  public static class AsRegularBudget implements UserBudget {
    /**
     * Thirteen fields. Indexes 0 to 9 match the other variants, followed by
     * budgetAdjustmentAmount, reset and rollover.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetDate", "budgetDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetType", "budgetType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("amount", "amount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetAmount", "budgetAmount", null, false, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("subsumed", "subsumed", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("performanceStatus", "performanceStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetInterval", "budgetInterval", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("source", "source", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetAdjustmentAmount", "budgetAdjustmentAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("reset", "reset", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("rollover", "rollover", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String budgetDate;

    final @NotNull BudgetType budgetType;

    final @Nullable Double amount;

    final @NotNull Double budgetAmount;

    final boolean subsumed;

    final @Nullable BudgetPerformanceStatusType performanceStatus;

    final @Deprecated @NotNull BudgetInterval budgetInterval;

    /**
     * Source holds this variant's source object; it has the same shape as Source1 and Source2.
     */
    final @Nullable Source source;

    final @Nullable Double budgetAdjustmentAmount;

    final boolean reset;

    /**
     * reset and rollover are primitives, so the reply must supply both, and the constructor needs
     * no check for them.
     */
    final boolean rollover;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Non-null checks cover __typename, id, budgetDate, budgetType, budgetAmount and
     * budgetInterval; amount, performanceStatus, source and budgetAdjustmentAmount may be null.
     */
    public AsRegularBudget(@NotNull String __typename, @NotNull String id,
        @NotNull String budgetDate, @NotNull BudgetType budgetType, @Nullable Double amount,
        @NotNull Double budgetAmount, boolean subsumed,
        @Nullable BudgetPerformanceStatusType performanceStatus,
        @Deprecated @NotNull BudgetInterval budgetInterval, @Nullable Source source,
        @Nullable Double budgetAdjustmentAmount, boolean reset, boolean rollover) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.budgetDate = Utils.checkNotNull(budgetDate, "budgetDate == null");
      this.budgetType = Utils.checkNotNull(budgetType, "budgetType == null");
      this.amount = amount;
      this.budgetAmount = Utils.checkNotNull(budgetAmount, "budgetAmount == null");
      this.subsumed = subsumed;
      this.performanceStatus = performanceStatus;
      this.budgetInterval = Utils.checkNotNull(budgetInterval, "budgetInterval == null");
      this.source = source;
      // Optional adjustment, stored without a check and written as null when absent.
      this.budgetAdjustmentAmount = budgetAdjustmentAmount;
      this.reset = reset;
      this.rollover = rollover;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String budgetDate() {
      return this.budgetDate;
    }

    public @NotNull BudgetType budgetType() {
      return this.budgetType;
    }

    public @Nullable Double amount() {
      return this.amount;
    }

    public @NotNull Double budgetAmount() {
      return this.budgetAmount;
    }

    public boolean subsumed() {
      return this.subsumed;
    }

    public @Nullable BudgetPerformanceStatusType performanceStatus() {
      return this.performanceStatus;
    }

    public @Deprecated @NotNull BudgetInterval budgetInterval() {
      return this.budgetInterval;
    }

    public @Nullable Source source() {
      return this.source;
    }

    public @Nullable Double budgetAdjustmentAmount() {
      return this.budgetAdjustmentAmount;
    }

    public boolean reset() {
      return this.reset;
    }

    public boolean rollover() {
      return this.rollover;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsRegularBudget.this.__typename);
          writer.writeString($responseFields[1], AsRegularBudget.this.id);
          // The date String is passed back through the DATE adapter by writeCustom.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], AsRegularBudget.this.budgetDate);
          writer.writeString($responseFields[3], AsRegularBudget.this.budgetType.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], AsRegularBudget.this.amount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], AsRegularBudget.this.budgetAmount);
          writer.writeBoolean($responseFields[6], AsRegularBudget.this.subsumed);
          writer.writeString($responseFields[7], AsRegularBudget.this.performanceStatus != null ? AsRegularBudget.this.performanceStatus.rawValue() : null);
          writer.writeString($responseFields[8], AsRegularBudget.this.budgetInterval.rawValue());
          writer.writeObject($responseFields[9], AsRegularBudget.this.source != null ? AsRegularBudget.this.source.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], AsRegularBudget.this.budgetAdjustmentAmount);
          writer.writeBoolean($responseFields[11], AsRegularBudget.this.reset);
          writer.writeBoolean($responseFields[12], AsRegularBudget.this.rollover);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsRegularBudget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "budgetDate=" + budgetDate + ", "
          + "budgetType=" + budgetType + ", "
          + "amount=" + amount + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "subsumed=" + subsumed + ", "
          + "performanceStatus=" + performanceStatus + ", "
          + "budgetInterval=" + budgetInterval + ", "
          + "source=" + source + ", "
          + "budgetAdjustmentAmount=" + budgetAdjustmentAmount + ", "
          + "reset=" + reset + ", "
          + "rollover=" + rollover
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsRegularBudget) {
        AsRegularBudget that = (AsRegularBudget) o;
        // Each boolean compares with ==; the other fields use equals or its null-safe form.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.budgetDate.equals(that.budgetDate)
         && this.budgetType.equals(that.budgetType)
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount))
         && this.budgetAmount.equals(that.budgetAmount)
         && this.subsumed == that.subsumed
         && ((this.performanceStatus == null) ? (that.performanceStatus == null) : this.performanceStatus.equals(that.performanceStatus))
         && this.budgetInterval.equals(that.budgetInterval)
         && ((this.source == null) ? (that.source == null) : this.source.equals(that.source))
         && ((this.budgetAdjustmentAmount == null) ? (that.budgetAdjustmentAmount == null) : this.budgetAdjustmentAmount.equals(that.budgetAdjustmentAmount))
         && this.reset == that.reset
         && this.rollover == that.rollover;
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= budgetDate.hashCode();
        h *= 1000003;
        h ^= budgetType.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        h *= 1000003;
        h ^= budgetAmount.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(subsumed).hashCode();
        h *= 1000003;
        h ^= (performanceStatus == null) ? 0 : performanceStatus.hashCode();
        h *= 1000003;
        h ^= budgetInterval.hashCode();
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        h *= 1000003;
        h ^= (budgetAdjustmentAmount == null) ? 0 : budgetAdjustmentAmount.hashCode();
        h *= 1000003;
        // Example: reset true and rollover false fold in 1231 and then 1237 as the last two XOR
        // steps.
        h ^= Boolean.valueOf(reset).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(rollover).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the thirteen fields in index order, with the source object going through
     * Source.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<AsRegularBudget> {
      final Source.Mapper regularSourceFieldMapper = new Source.Mapper();

      @Override
      public AsRegularBudget map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String budgetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String budgetTypeValue = reader.readString($responseFields[3]);
        final BudgetType budgetType = budgetTypeValue != null ? BudgetType.safeValueOf(budgetTypeValue) : null;
        final Double amount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Double budgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final boolean subsumed = reader.readBoolean($responseFields[6]);
        final String performanceStatusValue = reader.readString($responseFields[7]);
        final BudgetPerformanceStatusType performanceStatus = performanceStatusValue != null ? BudgetPerformanceStatusType.safeValueOf(performanceStatusValue) : null;
        final String budgetIntervalValue = reader.readString($responseFields[8]);
        // A missing interval is passed on as null, and the constructor's check then throws.
        final BudgetInterval budgetInterval = budgetIntervalValue != null ? BudgetInterval.safeValueOf(budgetIntervalValue) : null;
        final Source source = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Source>() {
          @Override
          public Source read(ResponseReader reader) {
            return regularSourceFieldMapper.map(reader);
          }
        });
        // Optional, so a null here is kept as null.
        final Double budgetAdjustmentAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        // Both flags unbox on assignment, so a null value in the reply would throw here.
        final boolean reset = reader.readBoolean($responseFields[11]);
        final boolean rollover = reader.readBoolean($responseFields[12]);
        return new AsRegularBudget(__typename, id, budgetDate, budgetType, amount, budgetAmount,
          subsumed, performanceStatus, budgetInterval, source, budgetAdjustmentAmount, reset,
          rollover);
      }
    }
  }

  /**
   * Source object of a regular budget, shaped like Source1 and Source2.
   */
  public static class Source {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("CategorySource"))
    };

    final @NotNull String __typename;

    final @NotNull String id;

    private final @NotNull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Source(@NotNull String __typename, @NotNull String id,
        @NotNull Fragments fragments) {
      // A reply whose source lacks id fails here, even though the source object itself is
      // optional.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Source.this.__typename);
          writer.writeString($responseFields[1], Source.this.id);
          // Fragment fields are flattened into this source object's writer after id.
          Source.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Source{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Source) {
        Source that = (Source) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.fragments.equals(that.fragments);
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Source> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Source map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // Same conditional read as the other source classes, handing the type name to the fragment
        // mapper.
        final Fragments fragments = reader.readConditional($responseFields[2], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Source(__typename, id, fragments);
      }
    }

    /**
     * Fragment container for Source, holding the BudgetCategorySource data or null.
     */
    public static class Fragments {
      final @Nullable BudgetCategorySource budgetCategorySource;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable BudgetCategorySource budgetCategorySource) {
        this.budgetCategorySource = budgetCategorySource;
      }

      public @Nullable BudgetCategorySource budgetCategorySource() {
        return this.budgetCategorySource;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // A local copy keeps the null test and the call on one reference; nothing is written
            // when it is null.
            final BudgetCategorySource $budgetCategorySource = Fragments.this.budgetCategorySource;
            if ($budgetCategorySource != null) {
              $budgetCategorySource.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "budgetCategorySource=" + budgetCategorySource
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        // Null-safe comparison, because the fragment is absent for types it does not cover.
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return ((this.budgetCategorySource == null) ? (that.budgetCategorySource == null) : this.budgetCategorySource.equals(that.budgetCategorySource));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // One round of multiply-then-XOR; with no fragment the hash is 1000003.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (budgetCategorySource == null) ? 0 : budgetCategorySource.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final BudgetCategorySource.Mapper budgetCategorySourceFieldMapper = new BudgetCategorySource.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          // Only a conditionalType in BudgetCategorySource.POSSIBLE_TYPES leads to a mapped
          // fragment.
          BudgetCategorySource budgetCategorySource = BudgetCategorySource.POSSIBLE_TYPES.contains(conditionalType) ? budgetCategorySourceFieldMapper.map(reader) : null;
          return new Fragments(budgetCategorySource);
        }
      }
    }
  }
}

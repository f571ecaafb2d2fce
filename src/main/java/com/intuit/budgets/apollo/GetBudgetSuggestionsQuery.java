/*
 * Builds the GetBudgetSuggestions query and maps its nested response into immutable objects. Two
 * optional variables, a filter and a sort order, travel as Apollo Input values from Builder
 * through the constructor into Variables. Variables puts only the defined ones into its map and
 * writes only the defined ones when marshalled. The response is read top-down: Data.Mapper reads
 * consumer, whose mapper reads finance, then budgets, then the budgetSuggestions list, and each
 * list item is read with its Category. Every level above the items may be null, so callers must
 * check consumer, finance, budgets and the list before using a suggestion.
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
import com.intuit.budgets.apollo.type.BudgetCategoryType;
import com.intuit.budgets.apollo.type.BudgetRecommendationType;
import com.intuit.budgets.apollo.type.BudgetSuggestionFilter;
import com.intuit.budgets.apollo.type.BudgetSuggestionSortOrder;
import com.intuit.budgets.apollo.type.CustomType;
import com.intuit.budgets.apollo.type.SpendingType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads consumer.finance.budgets.budgetSuggestions, with an optional filter and an optional sort
 * order. Written by hand in the form the Apollo 1.x code generator gives, from what its callers
 * read (the budgets first-time-use recommendation converters).
 */
public final class GetBudgetSuggestionsQuery implements Query<GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables> {
  /**
   * Returned unchanged by operationId(); treat it as opaque and keep it next to QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "42054efbf7733aef35bd7fa2d35339458b170d81fe9e513872644c920c98de64";

  /**
   * The selection nests consumer, finance and budgets before reaching budgetSuggestions, and the
   * classes Consumer, Finance, Budgets, BudgetSuggestion and Category mirror those levels. A field
   * added here needs a ResponseField, member, constructor argument and mapper read at the matching
   * level.
   */
  public static final String QUERY_DOCUMENT = "query GetBudgetSuggestions($budgetSuggestionFilter: BudgetSuggestionFilter, $budgetSuggestionSortOrder: BudgetSuggestionSortOrder) {\n"
      + "  consumer {\n"
      + "    __typename\n"
      + "    finance {\n"
      + "      __typename\n"
      + "      budgets {\n"
      + "        __typename\n"
      + "        budgetSuggestions(budgetSuggestionFilter: $budgetSuggestionFilter, budgetSuggestionSortOrder: $budgetSuggestionSortOrder) {\n"
      + "          __typename\n"
      + "          categoryId\n"
      + "          category {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            type\n"
      + "            spendingType\n"
      + "          }\n"
      + "          budgetAmount\n"
      + "          source\n"
      + "          description\n"
      + "          type\n"
      + "          budgetId\n"
      + "          currentBudgetAmount\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetBudgetSuggestions";
    }
  };

  private final Variables variables;

  /**
   * Takes Input wrappers rather than plain values so that an absent variable and an explicit null
   * can be told apart. The wrappers themselves must not be null, and Variables relies on this
   * check because it makes none of its own.
   */
  public GetBudgetSuggestionsQuery(@NotNull Input<BudgetSuggestionFilter> budgetSuggestionFilter,
      @NotNull Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder) {
    Utils.checkNotNull(budgetSuggestionFilter, "budgetSuggestionFilter == null");
    Utils.checkNotNull(budgetSuggestionSortOrder, "budgetSuggestionSortOrder == null");
    variables = new Variables(budgetSuggestionFilter, budgetSuggestionSortOrder);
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
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a new Data.Mapper, which builds the whole chain of nested mappers, down to
    // Category.Mapper, once per call.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is the class for both type parameters, so the data is returned unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both variables start absent; a query built without a setter sends neither.
   */
  public static final class Builder {
    /**
     * Input.absent() is not defined, so Variables leaves this key out of both its map and the
     * written JSON.
     */
    private @NotNull Input<BudgetSuggestionFilter> budgetSuggestionFilter = Input.absent();

    private @NotNull Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder = Input.absent();

    Builder() {
    }

    public Builder budgetSuggestionFilter(@Nullable BudgetSuggestionFilter budgetSuggestionFilter) {
      // Input.fromNullable marks the input as defined even when the value is null. Passing null
      // here therefore sends an explicit null for budgetSuggestionFilter instead of omitting it.
      this.budgetSuggestionFilter = Input.fromNullable(budgetSuggestionFilter);
      return this;
    }

    public Builder budgetSuggestionSortOrder(
        @Nullable BudgetSuggestionSortOrder budgetSuggestionSortOrder) {
      // Same rule as the filter setter: a null argument produces a defined input carrying null,
      // not an absent one.
      this.budgetSuggestionSortOrder = Input.fromNullable(budgetSuggestionSortOrder);
      return this;
    }

    /**
     * Accepts a ready-made Input, which is the way to reset to Input.absent() after a setter call;
     * the wrapper itself is null-checked at once.
     */
    public Builder budgetSuggestionFilterInput(
        @NotNull Input<BudgetSuggestionFilter> budgetSuggestionFilter) {
      this.budgetSuggestionFilter = Utils.checkNotNull(budgetSuggestionFilter, "budgetSuggestionFilter == null");
      return this;
    }

    public Builder budgetSuggestionSortOrderInput(
        @NotNull Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder) {
      this.budgetSuggestionSortOrder = Utils.checkNotNull(budgetSuggestionSortOrder, "budgetSuggestionSortOrder == null");
      return this;
    }

    public GetBudgetSuggestionsQuery build() {
      // Neither field can be null here: both start as Input.absent(), and the two *Input setters
      // null-check before assigning.
      return new GetBudgetSuggestionsQuery(budgetSuggestionFilter, budgetSuggestionSortOrder);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so when both variables are defined the filter precedes the sort order. It
     * is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<BudgetSuggestionFilter> budgetSuggestionFilter;

    private final Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder;

    Variables(Input<BudgetSuggestionFilter> budgetSuggestionFilter,
        Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder) {
      this.budgetSuggestionFilter = budgetSuggestionFilter;
      this.budgetSuggestionSortOrder = budgetSuggestionSortOrder;
      // Only defined inputs get a key. Example: a Builder that set only budgetSuggestionSortOrder
      // yields a one-entry map keyed budgetSuggestionSortOrder. A Builder that called
      // budgetSuggestionFilter(null) yields a budgetSuggestionFilter key mapped to null.
      if (budgetSuggestionFilter.defined) {
        this.valueMap.put("budgetSuggestionFilter", budgetSuggestionFilter.value);
      }
      if (budgetSuggestionSortOrder.defined) {
        this.valueMap.put("budgetSuggestionSortOrder", budgetSuggestionSortOrder.value);
      }
    }

    public Input<BudgetSuggestionFilter> budgetSuggestionFilter() {
      return budgetSuggestionFilter;
    }

    public Input<BudgetSuggestionSortOrder> budgetSuggestionSortOrder() {
      return budgetSuggestionSortOrder;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Mirrors the valueMap rule: undefined inputs are skipped entirely, while a defined null
          // is written as null rather than dereferenced.
          if (Variables.this.budgetSuggestionFilter.defined) {
            writer.writeObject("budgetSuggestionFilter", Variables.this.budgetSuggestionFilter.value != null ? Variables.this.budgetSuggestionFilter.value.marshaller() : null);
          }
          if (Variables.this.budgetSuggestionSortOrder.defined) {
            // The sort order is written as its rawValue string, the form in which GraphQL enum
            // values travel.
            writer.writeString("budgetSuggestionSortOrder", Variables.this.budgetSuggestionSortOrder.value != null ? Variables.this.budgetSuggestionSortOrder.value.rawValue() : null);
          }
        }
      };
    }
  }

  /**
   * Root of the response: consumer is the only top-level field and may be missing.
   */
  public static class Data implements Operation.Data {
    /**
     * true marks consumer as optional; the field takes no arguments, so the argument map is null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Consumer consumer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
      // No null check, unlike the nested classes' __typename, because consumer is allowed to be
      // missing.
      this.consumer = consumer;
    }

    public @Nullable Consumer consumer() {
      return this.consumer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing consumer is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[0], Data.this.consumer != null ? Data.this.consumer.marshaller() : null);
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
        // Equal when both consumers are null or when they are equal to each other; a null on only
        // one side gives false.
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null consumer contributes 0, so a Data with no consumer hashes to 1000003.
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        // The hash is stored before the flag. Both fields are volatile, so a thread that sees the
        // flag true also sees the stored value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper. It owns a Finance.Mapper, which owns a Budgets.Mapper, and
       * so on down the chain.
       */
      final Consumer.Mapper consumerFieldMapper = new Consumer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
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

  public static class Consumer {
    /**
     * __typename is required and finance optional; the marshaller and mapper use indexes 0 and 1
     * in that order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Finance finance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Consumer(@NotNull String __typename, @Nullable Finance finance) {
      // __typename is required at every object level, so a nested object read without it fails
      // here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.finance = finance;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Finance finance() {
      return this.finance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Consumer.this.__typename);
          // A missing finance is written as null rather than dereferenced.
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
        // __typename is compared too, so two objects with the same data but different reported
        // types are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.finance == null) ? (that.finance == null) : this.finance.equals(that.finance));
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
        // Read order follows $responseFields, and finance is delegated to the Finance.Mapper this
        // mapper owns.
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

  public static class Finance {
    /**
     * budgets is optional (true), so a Finance can exist with no budgets data beneath it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("budgets", "budgets", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Budgets budgets;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Finance.this.__typename);
          // Same null handling for budgets as Consumer uses for finance.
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

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final Budgets.Mapper budgetsFieldMapper = new Budgets.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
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
   * budgetSuggestions takes both operation variables as its arguments ("kind" = "Variable").
   */
  public static class Budgets {
    /**
     * The list itself is optional (true). The argument map is static, so both variable entries are
     * present whether or not the matching variable was defined in Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("budgetSuggestions", "budgetSuggestions", new UnmodifiableMapBuilder<String, Object>(2)
        .put("budgetSuggestionFilter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "budgetSuggestionFilter")
        .build())
        .put("budgetSuggestionSortOrder", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "budgetSuggestionSortOrder")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Null when the response carries no list; a null list and an empty list are distinct values
     * and compare unequal.
     */
    final @Nullable List<BudgetSuggestion> budgetSuggestions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Budgets(@NotNull String __typename, @Nullable List<BudgetSuggestion> budgetSuggestions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is stored as given, without a copy.
      this.budgetSuggestions = budgetSuggestions;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable List<BudgetSuggestion> budgetSuggestions() {
      return this.budgetSuggestions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Budgets.this.__typename);
          // Each element is cast to BudgetSuggestion and written with its own marshaller, giving
          // one JSON object per suggestion.
          writer.writeList($responseFields[1], Budgets.this.budgetSuggestions, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((BudgetSuggestion) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Embeds the list's own toString, so every suggestion and its category appear in the
        // cached text.
        $toString = "Budgets{"
          + "__typename=" + __typename + ", "
          + "budgetSuggestions=" + budgetSuggestions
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
        return this.__typename.equals(that.__typename)
         && ((this.budgetSuggestions == null) ? (that.budgetSuggestions == null) : this.budgetSuggestions.equals(that.budgetSuggestions));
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
        // List.hashCode combines the elements' hashCodes in order, so this value depends on every
        // BudgetSuggestion and, through it, its Category.
        h ^= (budgetSuggestions == null) ? 0 : budgetSuggestions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Budgets> {
      /**
       * One BudgetSuggestion.Mapper is shared by every item of the list.
       */
      final BudgetSuggestion.Mapper budgetSuggestionFieldMapper = new BudgetSuggestion.Mapper();

      @Override
      public Budgets map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is called once per element. Each element is read as an object through
        // listItemReader.readObject and handed to the shared mapper.
        final List<BudgetSuggestion> budgetSuggestions = reader.readList($responseFields[1], new ResponseReader.ListReader<BudgetSuggestion>() {
          @Override
          public BudgetSuggestion read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<BudgetSuggestion>() {
              @Override
              public BudgetSuggestion read(ResponseReader reader) {
                return budgetSuggestionFieldMapper.map(reader);
              }
            });
          }
        });
        return new Budgets(__typename, budgetSuggestions);
      }
    }
  }

  /**
   * One suggested budget; only categoryId and category are always present.
   */
  public static class BudgetSuggestion {
    /**
     * The array order fixes indexes 0 to 8, which both marshal and map use. budgetAmount and
     * currentBudgetAmount are BIGDECIMAL custom fields, category is an object, and the rest are
     * plain strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("categoryId", "categoryId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("category", "category", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("budgetAmount", "budgetAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("source", "source", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("budgetId", "budgetId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("currentBudgetAmount", "currentBudgetAmount", null, true, CustomType.BIGDECIMAL, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String categoryId;

    final @NotNull Category category;

    final @Nullable Double budgetAmount;

    final @Nullable String source;

    final @Nullable String description;

    /**
     * Holds the enum converted from the type field's string; null when the response has no type.
     */
    final @Nullable BudgetRecommendationType type;

    final @Nullable String budgetId;

    final @Nullable Double currentBudgetAmount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public BudgetSuggestion(@NotNull String __typename, @NotNull String categoryId, @NotNull Category category, @Nullable Double budgetAmount, @Nullable String source, @Nullable String description, @Nullable BudgetRecommendationType type, @Nullable String budgetId, @Nullable Double currentBudgetAmount) {
      // The three required values are checked; the six optional ones are stored as given,
      // including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      this.category = Utils.checkNotNull(category, "category == null");
      this.budgetAmount = budgetAmount;
      this.source = source;
      this.description = description;
      this.type = type;
      this.budgetId = budgetId;
      this.currentBudgetAmount = currentBudgetAmount;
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

    public @Nullable Double budgetAmount() {
      return this.budgetAmount;
    }

    public @Nullable String source() {
      return this.source;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable BudgetRecommendationType type() {
      return this.type;
    }

    public @Nullable String budgetId() {
      return this.budgetId;
    }

    public @Nullable Double currentBudgetAmount() {
      return this.currentBudgetAmount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], BudgetSuggestion.this.__typename);
          writer.writeString($responseFields[1], BudgetSuggestion.this.categoryId);
          writer.writeObject($responseFields[2], BudgetSuggestion.this.category.marshaller());
          // Index 3 was built with forCustomType, so the cast holds; a null amount is passed
          // straight through.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], BudgetSuggestion.this.budgetAmount);
          writer.writeString($responseFields[4], BudgetSuggestion.this.source);
          writer.writeString($responseFields[5], BudgetSuggestion.this.description);
          // The enum is written back as its rawValue, the same string form the mapper read.
          writer.writeString($responseFields[6], BudgetSuggestion.this.type != null ? BudgetSuggestion.this.type.rawValue() : null);
          writer.writeString($responseFields[7], BudgetSuggestion.this.budgetId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], BudgetSuggestion.this.currentBudgetAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BudgetSuggestion{"
          + "__typename=" + __typename + ", "
          + "categoryId=" + categoryId + ", "
          + "category=" + category + ", "
          + "budgetAmount=" + budgetAmount + ", "
          + "source=" + source + ", "
          + "description=" + description + ", "
          + "type=" + type + ", "
          + "budgetId=" + budgetId + ", "
          + "currentBudgetAmount=" + currentBudgetAmount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BudgetSuggestion) {
        BudgetSuggestion that = (BudgetSuggestion) o;
        // Required fields are compared directly; each optional field counts as equal when it is
        // null on both sides.
        return this.__typename.equals(that.__typename)
         && this.categoryId.equals(that.categoryId)
         && this.category.equals(that.category)
         && ((this.budgetAmount == null) ? (that.budgetAmount == null) : this.budgetAmount.equals(that.budgetAmount))
         && ((this.source == null) ? (that.source == null) : this.source.equals(that.source))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.budgetId == null) ? (that.budgetId == null) : this.budgetId.equals(that.budgetId))
         && ((this.currentBudgetAmount == null) ? (that.currentBudgetAmount == null) : this.currentBudgetAmount.equals(that.currentBudgetAmount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in by multiplying by 1000003 and then XORing its hash, in declaration
      // order. Null optional fields contribute 0, and int overflow wraps, which only changes the
      // resulting number.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= categoryId.hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        h *= 1000003;
        h ^= (budgetAmount == null) ? 0 : budgetAmount.hashCode();
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (budgetId == null) ? 0 : budgetId.hashCode();
        h *= 1000003;
        h ^= (currentBudgetAmount == null) ? 0 : currentBudgetAmount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<BudgetSuggestion> {
      /**
       * One Category.Mapper per BudgetSuggestion.Mapper, reused for every suggestion in the list.
       */
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      @Override
      public BudgetSuggestion map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String categoryId = reader.readString($responseFields[1]);
        final Category category = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Category>() {
          @Override
          public Category read(ResponseReader reader) {
            return categoryFieldMapper.map(reader);
          }
        });
        // Amounts go through readCustomType with the BIGDECIMAL custom type; a missing amount
        // stays null, which the constructor accepts.
        final Double budgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String source = reader.readString($responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final String typeValue = reader.readString($responseFields[6]);
        // The null guard keeps a missing type as null instead of handing null to safeValueOf.
        final BudgetRecommendationType type = typeValue != null ? BudgetRecommendationType.safeValueOf(typeValue) : null;
        final String budgetId = reader.readString($responseFields[7]);
        final Double currentBudgetAmount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        // Argument order must match the constructor's parameter order. Several neighbouring
        // parameters share the String or Double type, so a swap would still compile.
        return new BudgetSuggestion(__typename, categoryId, category, budgetAmount, source, description, type, budgetId, currentBudgetAmount);
      }
    }
  }

  public static class Category {
    /**
     * All five fields are required (false); type and spendingType arrive as strings and the mapper
     * converts them to enums.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("spendingType", "spendingType", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @NotNull String name;

    final @NotNull BudgetCategoryType type;

    final @NotNull SpendingType spendingType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, @NotNull String id, @NotNull String name, @NotNull BudgetCategoryType type, @NotNull SpendingType spendingType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      // The enums are checked like the strings, so a null conversion result from the mapper fails
      // construction.
      this.type = Utils.checkNotNull(type, "type == null");
      this.spendingType = Utils.checkNotNull(spendingType, "spendingType == null");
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

    public @NotNull BudgetCategoryType type() {
      return this.type;
    }

    public @NotNull SpendingType spendingType() {
      return this.spendingType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Category.this.__typename);
          writer.writeString($responseFields[1], Category.this.id);
          writer.writeString($responseFields[2], Category.this.name);
          // Enums are written back as rawValue strings, matching the forString descriptions at
          // indexes 3 and 4.
          writer.writeString($responseFields[3], Category.this.type.rawValue());
          writer.writeString($responseFields[4], Category.this.spendingType.rawValue());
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
          + "type=" + type + ", "
          + "spendingType=" + spendingType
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
        // Every field is non-null after construction, so no null branches are needed.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.type.equals(that.type)
         && this.spendingType.equals(that.spendingType);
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
        h ^= type.hashCode();
        h *= 1000003;
        h ^= spendingType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String typeValue = reader.readString($responseFields[3]);
        // Unlike BudgetSuggestion.type there is no null guard: the string goes straight to
        // safeValueOf, and the constructor then rejects a null result.
        final BudgetCategoryType type = BudgetCategoryType.safeValueOf(typeValue);
        final String spendingTypeValue = reader.readString($responseFields[4]);
        final SpendingType spendingType = SpendingType.safeValueOf(spendingTypeValue);
        return new Category(__typename, id, name, type, spendingType);
      }
    }
  }
}

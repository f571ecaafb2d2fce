package com.intuit.mintlive.apollo;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.mintlive.apollo.type.CustomType;
import com.intuit.mintlive.apollo.type.TagType;
import com.intuit.mintlive.apollo.type.TaskType;

import java.io.IOException;
import java.lang.Boolean;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetTasksQuery implements Query<GetTasksQuery.Data, GetTasksQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "9ea5b585ce0b535766e3c45048eb07c8eb67a7781c858da8e06ca0e1974fcfc3";

  public static final String QUERY_DOCUMENT = "query GetTasks {\n" + "  consumer {\n" + "    __typename\n" + "    finance {\n" + "      __typename\n" + "      habits {\n" + "        __typename\n" + "        tasks {\n" + "          __typename\n" + "          id\n" + "          name\n" + "          targetDate\n" + "          type\n" + "          isDeleted\n" + "          isCompleted\n" + "          isActive\n" + "          isOverdue\n" + "          creationTime\n" + "          deletionTime\n" + "          completionTime\n" + "          startDate\n" + "          tags {\n" + "            __typename\n" + "            tagName\n" + "            tagType\n" + "          }\n" + "          advices {\n" + "            __typename\n" + "            id\n" + "            ... on SummaryAdvice {\n" + "              summary\n" + "            }\n" + "          }\n" + "          ... on CustomTodoTask {\n" + "            customTaskType\n" + "          }\n" + "        }\n" + "      }\n" + "    }\n" + "  }\n" + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetTasks";
    }
  };

  private final Operation.Variables variables;

  public GetTasksQuery() {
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

  @Override
  public ResponseFieldMapper<GetTasksQuery.Data> responseFieldMapper() {
    return new GetTasksQuery.Data.Mapper();
  }

  @Override
  public GetTasksQuery.Data wrapData(GetTasksQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    Builder() {
    }

    public GetTasksQuery build() {
      return new GetTasksQuery();
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Consumer consumer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Consumer consumer) {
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
        return ((this.consumer == null) ? (that.consumer == null) : this.consumer.equals(that.consumer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (consumer == null) ? 0 : consumer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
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
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], finance != null ? finance.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Consumer{"
          + "__typename=" + __typename
          + ", finance=" + finance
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
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("habits", "habits", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @Nullable Habits habits;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Finance(@NotNull String __typename, @Nullable Habits habits) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.habits = habits;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Habits habits() {
      return this.habits;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], habits != null ? habits.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Finance{"
          + "__typename=" + __typename
          + ", habits=" + habits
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
         && ((this.habits == null) ? (that.habits == null) : this.habits.equals(that.habits));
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
        h ^= (habits == null) ? 0 : habits.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Finance> {
      final Habits.Mapper habitsFieldMapper = new Habits.Mapper();

      @Override
      public Finance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Habits habits = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Habits>() {
          @Override
          public Habits read(ResponseReader reader) {
            return habitsFieldMapper.map(reader);
          }
        });
        return new Finance(__typename, habits);
      }
    }
  }

  public static class Habits {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tasks", "tasks", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @Nullable List<Task> tasks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Habits(@NotNull String __typename, @Nullable List<Task> tasks) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tasks = tasks;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Task> tasks() {
      return this.tasks;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], tasks, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Task) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Habits{"
          + "__typename=" + __typename
          + ", tasks=" + tasks
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Habits) {
        Habits that = (Habits) o;
        return this.__typename.equals(that.__typename)
         && ((this.tasks == null) ? (that.tasks == null) : this.tasks.equals(that.tasks));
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
        h ^= (tasks == null) ? 0 : tasks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Habits> {
      final Task.Mapper taskFieldMapper = new Task.Mapper();

      @Override
      public Habits map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Task> tasks = reader.readList($responseFields[1], new ResponseReader.ListReader<Task>() {
          @Override
          public Task read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Task>() {
              @Override
              public Task read(ResponseReader reader) {
                return taskFieldMapper.map(reader);
              }
            });
          }
        });
        return new Habits(__typename, tasks);
      }
    }
  }

  public interface Task {
    @NotNull String __typename();

    @NotNull String id();

    @Nullable String name();

    @Nullable String targetDate();

    @Nullable TaskType type();

    @Nullable Boolean isDeleted();

    @Nullable Boolean isCompleted();

    @Nullable Boolean isActive();

    @Nullable Boolean isOverdue();

    @Nullable String creationTime();

    @Nullable String deletionTime();

    @Nullable String completionTime();

    @Nullable String startDate();

    @Nullable List<Tag> tags();

    @Nullable List<? extends Advice> advices();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Task> {
      static final ResponseField[] $responseFields = {
        ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("CustomTodoTask"))
      };

      final AsCustomTodoTask.Mapper asCustomTodoTaskFieldMapper = new AsCustomTodoTask.Mapper();

      final AsTask.Mapper asTaskFieldMapper = new AsTask.Mapper();

      @Override
      public Task map(ResponseReader reader) {
        final AsCustomTodoTask asCustomTodoTask = reader.readConditional($responseFields[0], new ResponseReader.ConditionalTypeReader<AsCustomTodoTask>() {
          @Override
          public AsCustomTodoTask read(String conditionalType, ResponseReader reader) {
            return asCustomTodoTaskFieldMapper.map(reader);
          }
        });
        if (asCustomTodoTask != null) {
          return asCustomTodoTask;
        }
        return asTaskFieldMapper.map(reader);
      }
    }
  }

  public static class Tag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tagName", "tagName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("tagType", "tagType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @Nullable String tagName;
    final @Nullable TagType tagType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Tag(@NotNull String __typename, @Nullable String tagName, @Nullable TagType tagType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tagName = tagName;
      this.tagType = tagType;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String tagName() {
      return this.tagName;
    }

    public @Nullable TagType tagType() {
      return this.tagType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], tagName);
          writer.writeString($responseFields[2], tagType != null ? tagType.rawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Tag{"
          + "__typename=" + __typename
          + ", tagName=" + tagName
          + ", tagType=" + tagType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Tag) {
        Tag that = (Tag) o;
        return this.__typename.equals(that.__typename)
         && ((this.tagName == null) ? (that.tagName == null) : this.tagName.equals(that.tagName))
         && ((this.tagType == null) ? (that.tagType == null) : this.tagType.equals(that.tagType));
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
        h ^= (tagName == null) ? 0 : tagName.hashCode();
        h *= 1000003;
        h ^= (tagType == null) ? 0 : tagType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Tag> {
      @Override
      public Tag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tagName = reader.readString($responseFields[1]);
        final String tagTypeStr = reader.readString($responseFields[2]);
        final TagType tagType;
        if (tagTypeStr != null) {
          tagType = TagType.safeValueOf(tagTypeStr);
        } else {
          tagType = null;
        }
        return new Tag(__typename, tagName, tagType);
      }
    }
  }

  public interface Advice {
    @NotNull String __typename();

    @NotNull String id();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Advice> {
      static final ResponseField[] $responseFields = {
        ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SummaryAdvice"))
      };

      final AsSummaryAdvice.Mapper asSummaryAdviceFieldMapper = new AsSummaryAdvice.Mapper();

      final AsAdvice.Mapper asAdviceFieldMapper = new AsAdvice.Mapper();

      @Override
      public Advice map(ResponseReader reader) {
        final AsSummaryAdvice asSummaryAdvice = reader.readConditional($responseFields[0], new ResponseReader.ConditionalTypeReader<AsSummaryAdvice>() {
          @Override
          public AsSummaryAdvice read(String conditionalType, ResponseReader reader) {
            return asSummaryAdviceFieldMapper.map(reader);
          }
        });
        if (asSummaryAdvice != null) {
          return asSummaryAdvice;
        }
        return asAdviceFieldMapper.map(reader);
      }
    }
  }

  public static class AsSummaryAdvice implements Advice {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable String summary;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsSummaryAdvice(@NotNull String __typename, @NotNull String id, @Nullable String summary) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.summary = summary;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    public @Nullable String summary() {
      return this.summary;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], summary);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsSummaryAdvice{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", summary=" + summary
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsSummaryAdvice) {
        AsSummaryAdvice that = (AsSummaryAdvice) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary));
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
        h ^= (summary == null) ? 0 : summary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsSummaryAdvice> {
      @Override
      public AsSummaryAdvice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String summary = reader.readString($responseFields[2]);
        return new AsSummaryAdvice(__typename, id, summary);
      }
    }
  }

  public static class AsAdvice implements Advice {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsAdvice(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsAdvice{"
          + "__typename=" + __typename
          + ", id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsAdvice) {
        AsAdvice that = (AsAdvice) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsAdvice> {
      @Override
      public AsAdvice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new AsAdvice(__typename, id);
      }
    }
  }

  public static class AsCustomTodoTask implements Task {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("targetDate", "targetDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCompleted", "isCompleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isActive", "isActive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isOverdue", "isOverdue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("creationTime", "creationTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deletionTime", "deletionTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completionTime", "completionTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("advices", "advices", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("customTaskType", "customTaskType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable String name;
    final @Nullable String targetDate;
    final @Nullable TaskType type;
    final @Nullable Boolean isDeleted;
    final @Nullable Boolean isCompleted;
    final @Nullable Boolean isActive;
    final @Nullable Boolean isOverdue;
    final @Nullable String creationTime;
    final @Nullable String deletionTime;
    final @Nullable String completionTime;
    final @Nullable String startDate;
    final @Nullable List<Tag> tags;
    final @Nullable List<Advice1> advices;
    final @Nullable String customTaskType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsCustomTodoTask(@NotNull String __typename, @NotNull String id, @Nullable String name, @Nullable String targetDate, @Nullable TaskType type, @Nullable Boolean isDeleted, @Nullable Boolean isCompleted, @Nullable Boolean isActive, @Nullable Boolean isOverdue, @Nullable String creationTime, @Nullable String deletionTime, @Nullable String completionTime, @Nullable String startDate, @Nullable List<Tag> tags, @Nullable List<Advice1> advices, @Nullable String customTaskType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.targetDate = targetDate;
      this.type = type;
      this.isDeleted = isDeleted;
      this.isCompleted = isCompleted;
      this.isActive = isActive;
      this.isOverdue = isOverdue;
      this.creationTime = creationTime;
      this.deletionTime = deletionTime;
      this.completionTime = completionTime;
      this.startDate = startDate;
      this.tags = tags;
      this.advices = advices;
      this.customTaskType = customTaskType;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @Nullable String name() {
      return this.name;
    }

    @Override
    public @Nullable String targetDate() {
      return this.targetDate;
    }

    @Override
    public @Nullable TaskType type() {
      return this.type;
    }

    @Override
    public @Nullable Boolean isDeleted() {
      return this.isDeleted;
    }

    @Override
    public @Nullable Boolean isCompleted() {
      return this.isCompleted;
    }

    @Override
    public @Nullable Boolean isActive() {
      return this.isActive;
    }

    @Override
    public @Nullable Boolean isOverdue() {
      return this.isOverdue;
    }

    @Override
    public @Nullable String creationTime() {
      return this.creationTime;
    }

    @Override
    public @Nullable String deletionTime() {
      return this.deletionTime;
    }

    @Override
    public @Nullable String completionTime() {
      return this.completionTime;
    }

    @Override
    public @Nullable String startDate() {
      return this.startDate;
    }

    @Override
    public @Nullable List<Tag> tags() {
      return this.tags;
    }

    @Override
    public @Nullable List<Advice1> advices() {
      return this.advices;
    }

    public @Nullable String customTaskType() {
      return this.customTaskType;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], targetDate);
          writer.writeString($responseFields[4], type != null ? type.rawValue() : null);
          writer.writeBoolean($responseFields[5], isDeleted);
          writer.writeBoolean($responseFields[6], isCompleted);
          writer.writeBoolean($responseFields[7], isActive);
          writer.writeBoolean($responseFields[8], isOverdue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], deletionTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], completionTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], startDate);
          writer.writeList($responseFields[13], tags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Tag) $item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[14], advices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Advice1) $item).marshaller());
              }
            }
          });
          writer.writeString($responseFields[15], customTaskType);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsCustomTodoTask{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", name=" + name
          + ", targetDate=" + targetDate
          + ", type=" + type
          + ", isDeleted=" + isDeleted
          + ", isCompleted=" + isCompleted
          + ", isActive=" + isActive
          + ", isOverdue=" + isOverdue
          + ", creationTime=" + creationTime
          + ", deletionTime=" + deletionTime
          + ", completionTime=" + completionTime
          + ", startDate=" + startDate
          + ", tags=" + tags
          + ", advices=" + advices
          + ", customTaskType=" + customTaskType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsCustomTodoTask) {
        AsCustomTodoTask that = (AsCustomTodoTask) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.targetDate == null) ? (that.targetDate == null) : this.targetDate.equals(that.targetDate))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.isDeleted == null) ? (that.isDeleted == null) : this.isDeleted.equals(that.isDeleted))
         && ((this.isCompleted == null) ? (that.isCompleted == null) : this.isCompleted.equals(that.isCompleted))
         && ((this.isActive == null) ? (that.isActive == null) : this.isActive.equals(that.isActive))
         && ((this.isOverdue == null) ? (that.isOverdue == null) : this.isOverdue.equals(that.isOverdue))
         && ((this.creationTime == null) ? (that.creationTime == null) : this.creationTime.equals(that.creationTime))
         && ((this.deletionTime == null) ? (that.deletionTime == null) : this.deletionTime.equals(that.deletionTime))
         && ((this.completionTime == null) ? (that.completionTime == null) : this.completionTime.equals(that.completionTime))
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
         && ((this.advices == null) ? (that.advices == null) : this.advices.equals(that.advices))
         && ((this.customTaskType == null) ? (that.customTaskType == null) : this.customTaskType.equals(that.customTaskType));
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
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (targetDate == null) ? 0 : targetDate.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
        h *= 1000003;
        h ^= (isCompleted == null) ? 0 : isCompleted.hashCode();
        h *= 1000003;
        h ^= (isActive == null) ? 0 : isActive.hashCode();
        h *= 1000003;
        h ^= (isOverdue == null) ? 0 : isOverdue.hashCode();
        h *= 1000003;
        h ^= (creationTime == null) ? 0 : creationTime.hashCode();
        h *= 1000003;
        h ^= (deletionTime == null) ? 0 : deletionTime.hashCode();
        h *= 1000003;
        h ^= (completionTime == null) ? 0 : completionTime.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (tags == null) ? 0 : tags.hashCode();
        h *= 1000003;
        h ^= (advices == null) ? 0 : advices.hashCode();
        h *= 1000003;
        h ^= (customTaskType == null) ? 0 : customTaskType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsCustomTodoTask> {
      final Tag.Mapper tagFieldMapper = new Tag.Mapper();

      final Advice1.Mapper advice1FieldMapper = new Advice1.Mapper();

      @Override
      public AsCustomTodoTask map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String typeStr = reader.readString($responseFields[4]);
        final TaskType type;
        if (typeStr != null) {
          type = TaskType.safeValueOf(typeStr);
        } else {
          type = null;
        }
        final Boolean isDeleted = reader.readBoolean($responseFields[5]);
        final Boolean isCompleted = reader.readBoolean($responseFields[6]);
        final Boolean isActive = reader.readBoolean($responseFields[7]);
        final Boolean isOverdue = reader.readBoolean($responseFields[8]);
        final String creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final String deletionTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final String completionTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final String startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final List<Tag> tags = reader.readList($responseFields[13], new ResponseReader.ListReader<Tag>() {
          @Override
          public Tag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Tag>() {
              @Override
              public Tag read(ResponseReader reader) {
                return tagFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Advice1> advices = reader.readList($responseFields[14], new ResponseReader.ListReader<Advice1>() {
          @Override
          public Advice1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Advice1>() {
              @Override
              public Advice1 read(ResponseReader reader) {
                return advice1FieldMapper.map(reader);
              }
            });
          }
        });
        final String customTaskType = reader.readString($responseFields[15]);
        return new AsCustomTodoTask(__typename, id, name, targetDate, type, isDeleted, isCompleted, isActive, isOverdue, creationTime, deletionTime, completionTime, startDate, tags, advices, customTaskType);
      }
    }
  }

  public interface Advice1 extends Advice {
    @NotNull String __typename();

    @NotNull String id();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Advice1> {
      static final ResponseField[] $responseFields = {
        ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SummaryAdvice"))
      };

      final AsSummaryAdvice1.Mapper asSummaryAdvice1FieldMapper = new AsSummaryAdvice1.Mapper();

      final AsAdvice1.Mapper asAdvice1FieldMapper = new AsAdvice1.Mapper();

      @Override
      public Advice1 map(ResponseReader reader) {
        final AsSummaryAdvice1 asSummaryAdvice1 = reader.readConditional($responseFields[0], new ResponseReader.ConditionalTypeReader<AsSummaryAdvice1>() {
          @Override
          public AsSummaryAdvice1 read(String conditionalType, ResponseReader reader) {
            return asSummaryAdvice1FieldMapper.map(reader);
          }
        });
        if (asSummaryAdvice1 != null) {
          return asSummaryAdvice1;
        }
        return asAdvice1FieldMapper.map(reader);
      }
    }
  }

  public static class AsSummaryAdvice1 implements Advice1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable String summary;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsSummaryAdvice1(@NotNull String __typename, @NotNull String id, @Nullable String summary) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.summary = summary;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    public @Nullable String summary() {
      return this.summary;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], summary);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsSummaryAdvice1{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", summary=" + summary
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsSummaryAdvice1) {
        AsSummaryAdvice1 that = (AsSummaryAdvice1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary));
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
        h ^= (summary == null) ? 0 : summary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsSummaryAdvice1> {
      @Override
      public AsSummaryAdvice1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String summary = reader.readString($responseFields[2]);
        return new AsSummaryAdvice1(__typename, id, summary);
      }
    }
  }

  public static class AsAdvice1 implements Advice1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsAdvice1(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsAdvice1{"
          + "__typename=" + __typename
          + ", id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsAdvice1) {
        AsAdvice1 that = (AsAdvice1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsAdvice1> {
      @Override
      public AsAdvice1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new AsAdvice1(__typename, id);
      }
    }
  }

  public static class AsTask implements Task {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("targetDate", "targetDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCompleted", "isCompleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isActive", "isActive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isOverdue", "isOverdue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("creationTime", "creationTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deletionTime", "deletionTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completionTime", "completionTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("advices", "advices", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable String name;
    final @Nullable String targetDate;
    final @Nullable TaskType type;
    final @Nullable Boolean isDeleted;
    final @Nullable Boolean isCompleted;
    final @Nullable Boolean isActive;
    final @Nullable Boolean isOverdue;
    final @Nullable String creationTime;
    final @Nullable String deletionTime;
    final @Nullable String completionTime;
    final @Nullable String startDate;
    final @Nullable List<Tag> tags;
    final @Nullable List<Advice2> advices;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsTask(@NotNull String __typename, @NotNull String id, @Nullable String name, @Nullable String targetDate, @Nullable TaskType type, @Nullable Boolean isDeleted, @Nullable Boolean isCompleted, @Nullable Boolean isActive, @Nullable Boolean isOverdue, @Nullable String creationTime, @Nullable String deletionTime, @Nullable String completionTime, @Nullable String startDate, @Nullable List<Tag> tags, @Nullable List<Advice2> advices) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.targetDate = targetDate;
      this.type = type;
      this.isDeleted = isDeleted;
      this.isCompleted = isCompleted;
      this.isActive = isActive;
      this.isOverdue = isOverdue;
      this.creationTime = creationTime;
      this.deletionTime = deletionTime;
      this.completionTime = completionTime;
      this.startDate = startDate;
      this.tags = tags;
      this.advices = advices;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @Nullable String name() {
      return this.name;
    }

    @Override
    public @Nullable String targetDate() {
      return this.targetDate;
    }

    @Override
    public @Nullable TaskType type() {
      return this.type;
    }

    @Override
    public @Nullable Boolean isDeleted() {
      return this.isDeleted;
    }

    @Override
    public @Nullable Boolean isCompleted() {
      return this.isCompleted;
    }

    @Override
    public @Nullable Boolean isActive() {
      return this.isActive;
    }

    @Override
    public @Nullable Boolean isOverdue() {
      return this.isOverdue;
    }

    @Override
    public @Nullable String creationTime() {
      return this.creationTime;
    }

    @Override
    public @Nullable String deletionTime() {
      return this.deletionTime;
    }

    @Override
    public @Nullable String completionTime() {
      return this.completionTime;
    }

    @Override
    public @Nullable String startDate() {
      return this.startDate;
    }

    @Override
    public @Nullable List<Tag> tags() {
      return this.tags;
    }

    @Override
    public @Nullable List<Advice2> advices() {
      return this.advices;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], targetDate);
          writer.writeString($responseFields[4], type != null ? type.rawValue() : null);
          writer.writeBoolean($responseFields[5], isDeleted);
          writer.writeBoolean($responseFields[6], isCompleted);
          writer.writeBoolean($responseFields[7], isActive);
          writer.writeBoolean($responseFields[8], isOverdue);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], creationTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], deletionTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], completionTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], startDate);
          writer.writeList($responseFields[13], tags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Tag) $item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[14], advices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((Advice2) $item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsTask{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", name=" + name
          + ", targetDate=" + targetDate
          + ", type=" + type
          + ", isDeleted=" + isDeleted
          + ", isCompleted=" + isCompleted
          + ", isActive=" + isActive
          + ", isOverdue=" + isOverdue
          + ", creationTime=" + creationTime
          + ", deletionTime=" + deletionTime
          + ", completionTime=" + completionTime
          + ", startDate=" + startDate
          + ", tags=" + tags
          + ", advices=" + advices
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsTask) {
        AsTask that = (AsTask) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.targetDate == null) ? (that.targetDate == null) : this.targetDate.equals(that.targetDate))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.isDeleted == null) ? (that.isDeleted == null) : this.isDeleted.equals(that.isDeleted))
         && ((this.isCompleted == null) ? (that.isCompleted == null) : this.isCompleted.equals(that.isCompleted))
         && ((this.isActive == null) ? (that.isActive == null) : this.isActive.equals(that.isActive))
         && ((this.isOverdue == null) ? (that.isOverdue == null) : this.isOverdue.equals(that.isOverdue))
         && ((this.creationTime == null) ? (that.creationTime == null) : this.creationTime.equals(that.creationTime))
         && ((this.deletionTime == null) ? (that.deletionTime == null) : this.deletionTime.equals(that.deletionTime))
         && ((this.completionTime == null) ? (that.completionTime == null) : this.completionTime.equals(that.completionTime))
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
         && ((this.advices == null) ? (that.advices == null) : this.advices.equals(that.advices));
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
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (targetDate == null) ? 0 : targetDate.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
        h *= 1000003;
        h ^= (isCompleted == null) ? 0 : isCompleted.hashCode();
        h *= 1000003;
        h ^= (isActive == null) ? 0 : isActive.hashCode();
        h *= 1000003;
        h ^= (isOverdue == null) ? 0 : isOverdue.hashCode();
        h *= 1000003;
        h ^= (creationTime == null) ? 0 : creationTime.hashCode();
        h *= 1000003;
        h ^= (deletionTime == null) ? 0 : deletionTime.hashCode();
        h *= 1000003;
        h ^= (completionTime == null) ? 0 : completionTime.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (tags == null) ? 0 : tags.hashCode();
        h *= 1000003;
        h ^= (advices == null) ? 0 : advices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsTask> {
      final Tag.Mapper tagFieldMapper = new Tag.Mapper();

      final Advice2.Mapper advice2FieldMapper = new Advice2.Mapper();

      @Override
      public AsTask map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String typeStr = reader.readString($responseFields[4]);
        final TaskType type;
        if (typeStr != null) {
          type = TaskType.safeValueOf(typeStr);
        } else {
          type = null;
        }
        final Boolean isDeleted = reader.readBoolean($responseFields[5]);
        final Boolean isCompleted = reader.readBoolean($responseFields[6]);
        final Boolean isActive = reader.readBoolean($responseFields[7]);
        final Boolean isOverdue = reader.readBoolean($responseFields[8]);
        final String creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final String deletionTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final String completionTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final String startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        final List<Tag> tags = reader.readList($responseFields[13], new ResponseReader.ListReader<Tag>() {
          @Override
          public Tag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Tag>() {
              @Override
              public Tag read(ResponseReader reader) {
                return tagFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Advice2> advices = reader.readList($responseFields[14], new ResponseReader.ListReader<Advice2>() {
          @Override
          public Advice2 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Advice2>() {
              @Override
              public Advice2 read(ResponseReader reader) {
                return advice2FieldMapper.map(reader);
              }
            });
          }
        });
        return new AsTask(__typename, id, name, targetDate, type, isDeleted, isCompleted, isActive, isOverdue, creationTime, deletionTime, completionTime, startDate, tags, advices);
      }
    }
  }

  public interface Advice2 extends Advice {
    @NotNull String __typename();

    @NotNull String id();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Advice2> {
      static final ResponseField[] $responseFields = {
        ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("SummaryAdvice"))
      };

      final AsSummaryAdvice2.Mapper asSummaryAdvice2FieldMapper = new AsSummaryAdvice2.Mapper();

      final AsAdvice2.Mapper asAdvice2FieldMapper = new AsAdvice2.Mapper();

      @Override
      public Advice2 map(ResponseReader reader) {
        final AsSummaryAdvice2 asSummaryAdvice2 = reader.readConditional($responseFields[0], new ResponseReader.ConditionalTypeReader<AsSummaryAdvice2>() {
          @Override
          public AsSummaryAdvice2 read(String conditionalType, ResponseReader reader) {
            return asSummaryAdvice2FieldMapper.map(reader);
          }
        });
        if (asSummaryAdvice2 != null) {
          return asSummaryAdvice2;
        }
        return asAdvice2FieldMapper.map(reader);
      }
    }
  }

  public static class AsSummaryAdvice2 implements Advice2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable String summary;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsSummaryAdvice2(@NotNull String __typename, @NotNull String id, @Nullable String summary) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.summary = summary;
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    public @Nullable String summary() {
      return this.summary;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], summary);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsSummaryAdvice2{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", summary=" + summary
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsSummaryAdvice2) {
        AsSummaryAdvice2 that = (AsSummaryAdvice2) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary));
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
        h ^= (summary == null) ? 0 : summary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsSummaryAdvice2> {
      @Override
      public AsSummaryAdvice2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String summary = reader.readString($responseFields[2]);
        return new AsSummaryAdvice2(__typename, id, summary);
      }
    }
  }

  public static class AsAdvice2 implements Advice2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsAdvice2(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsAdvice2{"
          + "__typename=" + __typename
          + ", id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsAdvice2) {
        AsAdvice2 that = (AsAdvice2) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsAdvice2> {
      @Override
      public AsAdvice2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new AsAdvice2(__typename, id);
      }
    }
  }
}

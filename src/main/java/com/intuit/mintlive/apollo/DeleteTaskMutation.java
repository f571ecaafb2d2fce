package com.intuit.mintlive.apollo;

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
import com.intuit.mintlive.apollo.type.CustomType;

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

public final class DeleteTaskMutation implements Mutation<DeleteTaskMutation.Data, DeleteTaskMutation.Data, DeleteTaskMutation.Variables> {
  public static final String OPERATION_ID = "17b2b90d86799c676e7034c7539dd3d82ea6e6d6f5707d85169da044685ad2a4";

  public static final String QUERY_DOCUMENT = "mutation DeleteTask($taskId: ID!) {\n" + "  deleteTask(taskId: $taskId) {\n" + "    __typename\n" + "    id\n" + "    isDeleted\n" + "    isActive\n" + "    isOverdue\n" + "  }\n" + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteTask";
    }
  };

  private final DeleteTaskMutation.Variables variables;

  public DeleteTaskMutation(@NotNull String taskId) {
    Utils.checkNotNull(taskId, "taskId == null");
    variables = new DeleteTaskMutation.Variables(taskId);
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
  public DeleteTaskMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteTaskMutation.Data> responseFieldMapper() {
    return new DeleteTaskMutation.Data.Mapper();
  }

  @Override
  public DeleteTaskMutation.Data wrapData(DeleteTaskMutation.Data data) {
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
    private @NotNull String taskId;

    Builder() {
    }

    public Builder taskId(@NotNull String taskId) {
      this.taskId = taskId;
      return this;
    }

    public DeleteTaskMutation build() {
      Utils.checkNotNull(taskId, "taskId == null");
      return new DeleteTaskMutation(taskId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String taskId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String taskId) {
      this.taskId = taskId;
      this.valueMap.put("taskId", taskId);
    }

    public @NotNull String taskId() {
      return taskId;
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
          writer.writeCustom("taskId", CustomType.ID, taskId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteTask", "deleteTask", new UnmodifiableMapBuilder<String, Object>(1).put("taskId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "taskId").build()).build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull DeleteTask deleteTask;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull DeleteTask deleteTask) {
      this.deleteTask = Utils.checkNotNull(deleteTask, "deleteTask == null");
    }

    public @NotNull DeleteTask deleteTask() {
      return this.deleteTask;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], deleteTask != null ? deleteTask.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteTask=" + deleteTask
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
        return this.deleteTask.equals(that.deleteTask);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= deleteTask.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteTask.Mapper deleteTaskFieldMapper = new DeleteTask.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final DeleteTask deleteTask = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteTask>() {
          @Override
          public DeleteTask read(ResponseReader reader) {
            return deleteTaskFieldMapper.map(reader);
          }
        });
        return new Data(deleteTask);
      }
    }
  }

  public static class DeleteTask {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isActive", "isActive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isOverdue", "isOverdue", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    final @Nullable Boolean isDeleted;
    final @Nullable Boolean isActive;
    final @Nullable Boolean isOverdue;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteTask(@NotNull String __typename, @NotNull String id, @Nullable Boolean isDeleted, @Nullable Boolean isActive, @Nullable Boolean isOverdue) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.isDeleted = isDeleted;
      this.isActive = isActive;
      this.isOverdue = isOverdue;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable Boolean isDeleted() {
      return this.isDeleted;
    }

    public @Nullable Boolean isActive() {
      return this.isActive;
    }

    public @Nullable Boolean isOverdue() {
      return this.isOverdue;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeBoolean($responseFields[2], isDeleted);
          writer.writeBoolean($responseFields[3], isActive);
          writer.writeBoolean($responseFields[4], isOverdue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteTask{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", isDeleted=" + isDeleted
          + ", isActive=" + isActive
          + ", isOverdue=" + isOverdue
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteTask) {
        DeleteTask that = (DeleteTask) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.isDeleted == null) ? (that.isDeleted == null) : this.isDeleted.equals(that.isDeleted))
         && ((this.isActive == null) ? (that.isActive == null) : this.isActive.equals(that.isActive))
         && ((this.isOverdue == null) ? (that.isOverdue == null) : this.isOverdue.equals(that.isOverdue));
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
        h ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
        h *= 1000003;
        h ^= (isActive == null) ? 0 : isActive.hashCode();
        h *= 1000003;
        h ^= (isOverdue == null) ? 0 : isOverdue.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteTask> {
      @Override
      public DeleteTask map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Boolean isDeleted = reader.readBoolean($responseFields[2]);
        final Boolean isActive = reader.readBoolean($responseFields[3]);
        final Boolean isOverdue = reader.readBoolean($responseFields[4]);
        return new DeleteTask(__typename, id, isDeleted, isActive, isOverdue);
      }
    }
  }
}

/*
 * Defines a GraphQL mutation that sets whether one task is complete, given the task's id, and maps
 * the returned task into immutable Java objects. Callers create it with the constructor or the
 * Builder, and both reject null inputs. Variables holds the two inputs and writes them out through
 * an InputFieldMarshaller. The Apollo runtime reads QUERY_DOCUMENT, OPERATION_ID and the
 * variables, then parses the response with Data.Mapper, which passes the nested object to
 * UpdateCustomTodoTask.Mapper. Both result classes compute toString and hashCode lazily and cache
 * them, and their marshallers write fields in the same order the mappers read them.
 */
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

/**
 * Data fills both the raw and the wrapped type parameter, because wrapData hands back its argument
 * unchanged.
 */
public final class UpdateCustomTodoTaskMutation implements Mutation<UpdateCustomTodoTaskMutation.Data, UpdateCustomTodoTaskMutation.Data, UpdateCustomTodoTaskMutation.Variables> {
  /**
   * operationId() returns this constant, so the runtime can name the operation by this identifier
   * and not only by the full QUERY_DOCUMENT text.
   */
  public static final String OPERATION_ID = "d02a323972c9a8de19faae4277d5605c71b77aad50a62d9c1613157123f5d39b";

  /**
   * The selection set lists eight fields, and they must match UpdateCustomTodoTask.$responseFields
   * in name and order, so a change to one needs the same change in the other.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateCustomTodoTask($taskId: ID!, $isComplete: Boolean!) {\n" + "  updateCustomTodoTask(taskId: $taskId, isComplete: $isComplete) {\n" + "    __typename\n" + "    id\n" + "    type\n" + "    name\n" + "    targetDate\n" + "    isCompleted\n" + "    creationTime\n" + "    customTaskType\n" + "  }\n" + "}";

  /**
   * One shared instance; its name has to match the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateCustomTodoTask";
    }
  };

  /**
   * Set once in the constructor and never reassigned, so variables() always returns the same
   * object.
   */
  private final UpdateCustomTodoTaskMutation.Variables variables;

  /**
   * The null checks run before Variables is built, so a Variables object never holds a null taskId
   * or isComplete. isComplete is a boxed Boolean, so a null value is possible and the check is
   * needed.
   */
  public UpdateCustomTodoTaskMutation(@NotNull String taskId, @NotNull Boolean isComplete) {
    Utils.checkNotNull(taskId, "taskId == null");
    Utils.checkNotNull(isComplete, "isComplete == null");
    variables = new UpdateCustomTodoTaskMutation.Variables(taskId, isComplete);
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
  public UpdateCustomTodoTaskMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateCustomTodoTaskMutation.Data> responseFieldMapper() {
    return new UpdateCustomTodoTaskMutation.Data.Mapper();
  }

  @Override
  public UpdateCustomTodoTaskMutation.Data wrapData(UpdateCustomTodoTaskMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Both fields start as null. The setters accept any value, including null, and all checking
   * waits until build().
   */
  public static final class Builder {
    private @NotNull String taskId;

    private @NotNull Boolean isComplete;

    Builder() {
    }

    public Builder taskId(@NotNull String taskId) {
      this.taskId = taskId;
      return this;
    }

    public Builder isComplete(@NotNull Boolean isComplete) {
      this.isComplete = isComplete;
      return this;
    }

    /**
     * Passing a missing field fails here with its message, and the same checks run again in the
     * constructor.
     */
    public UpdateCustomTodoTaskMutation build() {
      Utils.checkNotNull(taskId, "taskId == null");
      Utils.checkNotNull(isComplete, "isComplete == null");
      return new UpdateCustomTodoTaskMutation(taskId, isComplete);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String taskId;

    private final @NotNull Boolean isComplete;

    /**
     * LinkedHashMap keeps the order of insertion, so valueMap lists taskId first and isComplete
     * second. The field is transient, so Java serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String taskId, @NotNull Boolean isComplete) {
      this.taskId = taskId;
      this.isComplete = isComplete;
      this.valueMap.put("taskId", taskId);
      this.valueMap.put("isComplete", isComplete);
    }

    public @NotNull String taskId() {
      return taskId;
    }

    public @NotNull Boolean isComplete() {
      return isComplete;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view. Nothing writes to the backing map after the constructor, so
      // the view never changes.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // taskId is written as the ID custom type, so whatever adapter is registered for
          // CustomType.ID decides how it is encoded. isComplete is written as a plain boolean.
          writer.writeCustom("taskId", CustomType.ID, taskId);
          writer.writeBoolean("isComplete", isComplete);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one response field carries an argument map in which each argument points to a variable
     * by name (kind "Variable"), so the runtime fills in the values from Variables. The false flag
     * marks the field as non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateCustomTodoTask", "updateCustomTodoTask", new UnmodifiableMapBuilder<String, Object>(2).put("taskId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "taskId").build()).put("isComplete", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "isComplete").build()).build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull UpdateCustomTodoTask updateCustomTodoTask;

    /**
     * Cached string, built on first use. It is volatile, so two threads may both build it, but
     * they get equal results, and that race does no harm.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separates "not yet computed" from a real hash of 0, which $hashCode alone could not show.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull UpdateCustomTodoTask updateCustomTodoTask) {
      this.updateCustomTodoTask = Utils.checkNotNull(updateCustomTodoTask, "updateCustomTodoTask == null");
    }

    public @NotNull UpdateCustomTodoTask updateCustomTodoTask() {
      return this.updateCustomTodoTask;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The null branch never runs, because the constructor rejects a null
          // updateCustomTodoTask.
          writer.writeObject($responseFields[0], updateCustomTodoTask != null ? updateCustomTodoTask.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateCustomTodoTask=" + updateCustomTodoTask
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
        // The field needs no null guard, because the constructor already checked it.
        return this.updateCustomTodoTask.equals(that.updateCustomTodoTask);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With one field the result is (1 * 1000003) ^ child hash, that is 1000003 XOR the hash of
        // updateCustomTodoTask.
        int h = 1;
        h *= 1000003;
        h ^= updateCustomTodoTask.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once for each Data.Mapper and reused for every nested object it reads.
       */
      final UpdateCustomTodoTask.Mapper updateCustomTodoTaskFieldMapper = new UpdateCustomTodoTask.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader scoped to the nested object, and the nested
        // mapper builds the task from that scoped reader.
        final UpdateCustomTodoTask updateCustomTodoTask = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateCustomTodoTask>() {
          @Override
          public UpdateCustomTodoTask read(ResponseReader reader) {
            return updateCustomTodoTaskFieldMapper.map(reader);
          }
        });
        return new Data(updateCustomTodoTask);
      }
    }
  }

  public static class UpdateCustomTodoTask {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("targetDate", "targetDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCompleted", "isCompleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("creationTime", "creationTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("customTaskType", "customTaskType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;
    final @NotNull String id;
    /**
     * On the wire this is a string; the Mapper turns it into the enum.
     */
    final @Nullable TaskType type;
    final @Nullable String name;
    /**
     * Both DATETIME fields stay raw Strings here; no date parsing happens in this class.
     */
    final @Nullable String targetDate;
    final @Nullable Boolean isCompleted;
    final @Nullable String creationTime;
    final @Nullable String customTaskType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked for null, because the other six fields may be absent in
     * the response.
     */
    public UpdateCustomTodoTask(@NotNull String __typename, @NotNull String id, @Nullable TaskType type, @Nullable String name, @Nullable String targetDate, @Nullable Boolean isCompleted, @Nullable String creationTime, @Nullable String customTaskType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.type = type;
      this.name = name;
      this.targetDate = targetDate;
      this.isCompleted = isCompleted;
      this.creationTime = creationTime;
      this.customTaskType = customTaskType;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable TaskType type() {
      return this.type;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String targetDate() {
      return this.targetDate;
    }

    public @Nullable Boolean isCompleted() {
      return this.isCompleted;
    }

    public @Nullable String creationTime() {
      return this.creationTime;
    }

    public @Nullable String customTaskType() {
      return this.customTaskType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // The enum is written back as its rawValue string, and a null type stays null.
          writer.writeString($responseFields[2], type != null ? type.rawValue() : null);
          writer.writeString($responseFields[3], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], targetDate);
          writer.writeBoolean($responseFields[5], isCompleted);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], creationTime);
          writer.writeString($responseFields[7], customTaskType);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateCustomTodoTask{"
          + "__typename=" + __typename
          + ", id=" + id
          + ", type=" + type
          + ", name=" + name
          + ", targetDate=" + targetDate
          + ", isCompleted=" + isCompleted
          + ", creationTime=" + creationTime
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
      if (o instanceof UpdateCustomTodoTask) {
        UpdateCustomTodoTask that = (UpdateCustomTodoTask) o;
        // Each nullable field is compared in a null-safe way, so two tasks that are both missing a
        // field count as equal on that field.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.targetDate == null) ? (that.targetDate == null) : this.targetDate.equals(that.targetDate))
         && ((this.isCompleted == null) ? (that.isCompleted == null) : this.isCompleted.equals(that.isCompleted))
         && ((this.creationTime == null) ? (that.creationTime == null) : this.creationTime.equals(that.creationTime))
         && ((this.customTaskType == null) ? (that.customTaskType == null) : this.customTaskType.equals(that.customTaskType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For each of the eight fields, in order, the hash is multiplied by 1000003 and then XORed
      // with that field's hash. A null field adds 0, so it mixes the same way as a value whose
      // hash is 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (targetDate == null) ? 0 : targetDate.hashCode();
        h *= 1000003;
        h ^= (isCompleted == null) ? 0 : isCompleted.hashCode();
        h *= 1000003;
        h ^= (creationTime == null) ? 0 : creationTime.hashCode();
        h *= 1000003;
        h ^= (customTaskType == null) ? 0 : customTaskType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateCustomTodoTask> {
      @Override
      public UpdateCustomTodoTask map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id goes through the custom-type adapter for ID, which matches the way the marshaller
        // writes it.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String typeStr = reader.readString($responseFields[2]);
        final TaskType type;
        if (typeStr != null) {
          // The string is converted only when one is present; a missing type gives a null enum and
          // safeValueOf is never called.
          type = TaskType.safeValueOf(typeStr);
        } else {
          type = null;
        }
        final String name = reader.readString($responseFields[3]);
        final String targetDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Boolean isCompleted = reader.readBoolean($responseFields[5]);
        final String creationTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String customTaskType = reader.readString($responseFields[7]);
        // The constructor throws if the response had no __typename or no id, so a malformed result
        // fails here and not later.
        return new UpdateCustomTodoTask(__typename, id, type, name, targetDate, isCompleted, creationTime, customTaskType);
      }
    }
  }
}

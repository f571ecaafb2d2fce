/*
 * Holds one category-source record read from a GraphQL response and converts it in both
 * directions. The Mapper reads seven string fields through $responseFields, turns the two
 * enum-valued strings into BudgetSourceType and BudgetCategoryType, and passes everything to the
 * constructor. The constructor rejects nulls in the four required fields. marshaller() writes the
 * same fields back in the same index order, turning enums into their raw strings. Instances never
 * change after construction, so toString and hashCode compute their results once and cache them in
 * volatile fields.
 */
package com.intuit.budgets.apollo.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.budgets.apollo.type.BudgetCategoryType;
import com.intuit.budgets.apollo.type.BudgetSourceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BudgetCategorySource implements GraphqlFragment {
  /**
   * GraphQL source of the fragment; its selection lists the same seven fields, in the same order,
   * as $responseFields.
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment BudgetCategorySource on CategorySource {\n"
          + "  __typename\n"
          + "  id\n"
          + "  type\n"
          + "  categoryName\n"
          + "  categoryType\n"
          + "  parentId\n"
          + "  parentName\n"
          + "}";

  /**
   * Field descriptors shared by marshaller() and Mapper, which address them by index 0 to 6, so
   * reordering or inserting an entry shifts every index in both. The fourth argument marks
   * optional fields: the first four are required and the last three may be null.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("categoryName", "categoryName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("categoryType", "categoryType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("parentId", "parentId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("parentName", "parentName", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Schema type names this fragment applies to; CategorySource is the only one.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("CategorySource"));

  final @NotNull String __typename;

  final @NotNull String id;

  /**
   * Held as an enum although the response carries a string; Mapper converts it on the way in and
   * marshaller() converts it back with rawValue().
   */
  final @NotNull BudgetSourceType type;

  final @NotNull String categoryName;

  final @Nullable BudgetCategoryType categoryType;

  final @Nullable String parentId;

  final @Nullable String parentName;

  /**
   * Cached toString result: transient so it is not serialized, and volatile so a string built by
   * one thread is seen whole by others. Two threads may both build it, which only repeats work
   * because the fields are final.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag, rather than testing $hashCode for zero, lets a hash that happens to be 0
   * still be cached. hashCode() stores $hashCode before setting this flag, so a thread that reads
   * true also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public BudgetCategorySource(@NotNull String __typename, @NotNull String id,
      @NotNull BudgetSourceType type, @NotNull String categoryName,
      @Nullable BudgetCategoryType categoryType, @Nullable String parentId,
      @Nullable String parentName) {
    // A null in any of the four required fields fails here, so a response missing __typename, id,
    // type or categoryName cannot produce an instance; the three nullable fields are stored as
    // given.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.type = Utils.checkNotNull(type, "type == null");
    this.categoryName = Utils.checkNotNull(categoryName, "categoryName == null");
    this.categoryType = categoryType;
    this.parentId = parentId;
    this.parentName = parentName;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @NotNull String id() {
    return this.id;
  }

  public @NotNull BudgetSourceType type() {
    return this.type;
  }

  public @NotNull String categoryName() {
    return this.categoryName;
  }

  public @Nullable BudgetCategoryType categoryType() {
    return this.categoryType;
  }

  public @Nullable String parentId() {
    return this.parentId;
  }

  public @Nullable String parentName() {
    return this.parentName;
  }

  /**
   * Returns a callback instead of writing at once; it reads the final fields when invoked, so it
   * can be run any number of times with the same output.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        // type cannot be null after construction, so rawValue() is called without a check; a
        // $UNKNOWN value is written as its own raw string, not the string the server originally
        // sent.
        writer.writeString($responseFields[2], type.rawValue());
        writer.writeString($responseFields[3], categoryName);
        // The optional enum is written as null when absent instead of calling rawValue() on it.
        writer.writeString($responseFields[4], categoryType != null ? categoryType.rawValue() : null);
        writer.writeString($responseFields[5], parentId);
        writer.writeString($responseFields[6], parentName);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "BudgetCategorySource{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "categoryName=" + categoryName + ", "
        + "categoryType=" + categoryType + ", "
        + "parentId=" + parentId + ", "
        + "parentName=" + parentName
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BudgetCategorySource) {
      BudgetCategorySource that = (BudgetCategorySource) o;
      // The required fields are compared directly because the constructor guarantees they are
      // non-null; the nullable ones treat two nulls as equal.
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.type.equals(that.type)
       && this.categoryName.equals(that.categoryName)
       && (this.categoryType == null ? that.categoryType == null : this.categoryType.equals(that.categoryType))
       && (this.parentId == null ? that.parentId == null : this.parentId.equals(that.parentId))
       && (this.parentName == null ? that.parentName == null : this.parentName.equals(that.parentName));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in one field's hash, so field order affects
      // the result, and a null optional field contributes 0. Int overflow simply wraps, which is
      // harmless for a hash.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= categoryName.hashCode();
      h *= 1000003;
      h ^= (categoryType == null) ? 0 : categoryType.hashCode();
      h *= 1000003;
      h ^= (parentId == null) ? 0 : parentId.hashCode();
      h *= 1000003;
      h ^= (parentName == null) ? 0 : parentName.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<BudgetCategorySource> {
    @Override
    public BudgetCategorySource map(ResponseReader reader) {
      // Reads follow descriptor index order 0 to 6, matching the array and marshaller().
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String $type = reader.readString($responseFields[2]);
      // The null check keeps a missing value null rather than converting it, so the constructor's
      // required-field check rejects it.
      final BudgetSourceType type = $type == null ? null : BudgetSourceType.safeValueOf($type);
      final String categoryName = reader.readString($responseFields[3]);
      final String $categoryType = reader.readString($responseFields[4]);
      // A null categoryType stays null because the field is optional. Any other string goes
      // through safeValueOf, so "INCOME" maps to INCOME and an unrecognized value such as
      // "SAVINGS" maps to $UNKNOWN instead of throwing.
      final BudgetCategoryType categoryType = $categoryType == null ? null : BudgetCategoryType.safeValueOf($categoryType);
      final String parentId = reader.readString($responseFields[5]);
      final String parentName = reader.readString($responseFields[6]);
      return new BudgetCategorySource(__typename, id, type, categoryName, categoryType, parentId, parentName);
    }
  }
}

/*
 * Holds one subscription record from a GraphQL response and converts it to and from the Apollo
 * response reader and writer. The nested Mapper reads each top-level field by its position in
 * $responseFields and turns three string fields into enums. It hands every item of the
 * entitledProducts list to EntitledProduct.Mapper, which in turn hands its product object to
 * Product.Mapper. marshaller() walks the same fields in the same order and writes them out, again
 * passing list items and the product object to their own marshallers. All three value classes are
 * immutable after construction and cache their toString and hashCode results in volatile fields.
 */
package com.intuit.v4.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.v4.type.Catalog_Definitions_FrequencyEnum;
import com.intuit.v4.type.Catalog_Definitions_ProductCodeEnum;
import com.intuit.v4.type.CustomType;
import com.intuit.v4.type.Subscription_Definitions_EntitlementStatusEnum;
import com.intuit.v4.type.Subscription_Definitions_ServiceStatusEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances come either from Mapper, reading a response, or straight from the constructor. The
 * GraphqlFragment contract is met by marshaller(). Only id and __typename are guaranteed non-null.
 */
public class SubscriptionDetails implements GraphqlFragment {
  /**
   * GraphQL text of the selection this class models. Its top-level fields appear in the same order
   * as $responseFields. __typename is requested at every nesting level, so each of the three
   * classes receives a value for its required __typename field.
   */
  public static final String FRAGMENT_DEFINITION = "fragment subscriptionDetails on Subscription_Subscription {\n"
      + "  id\n"
      + "  subscriptionID\n"
      + "  serviceStartDate\n"
      + "  serviceEndDate\n"
      + "  nextBillDate\n"
      + "  trialStartDate\n"
      + "  trialEndDate\n"
      + "  effectiveCancellationDate\n"
      + "  serviceStateCode\n"
      + "  entitlementStateChangeReason\n"
      + "  offerId\n"
      + "  entitlementState\n"
      + "  billingCurrency\n"
      + "  billingFrequency\n"
      + "  entitledProducts {\n"
      + "    entitledProductID\n"
      + "    grantOfferingType\n"
      + "    productCode\n"
      + "    product {\n"
      + "      name\n"
      + "      __typename\n"
      + "    }\n"
      + "    __typename\n"
      + "  }\n"
      + "  __typename\n"
      + "}";

  /**
   * Mapper and marshaller() both address these descriptors by array index, so inserting, removing
   * or reordering an entry shifts every later index and must be mirrored in both places. The
   * fourth argument marks a field optional; only id and __typename pass false, matching the
   * constructor's null checks. serviceStateCode, entitlementState and billingFrequency are
   * declared as plain strings here and converted to enums outside the descriptor.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
    ResponseField.forString("subscriptionID", "subscriptionID", null, true, Collections.emptyList()),
    ResponseField.forString("serviceStartDate", "serviceStartDate", null, true, Collections
        .emptyList()),
    ResponseField.forString("serviceEndDate", "serviceEndDate", null, true, Collections.emptyList()),
    ResponseField.forString("nextBillDate", "nextBillDate", null, true, Collections.emptyList()),
    ResponseField.forString("trialStartDate", "trialStartDate", null, true, Collections.emptyList()),
    ResponseField.forString("trialEndDate", "trialEndDate", null, true, Collections.emptyList()),
    ResponseField.forString("effectiveCancellationDate", "effectiveCancellationDate", null, true, Collections
        .emptyList()),
    ResponseField.forString("serviceStateCode", "serviceStateCode", null, true, Collections.emptyList()),
    ResponseField.forString("entitlementStateChangeReason", "entitlementStateChangeReason", null, true, Collections
        .emptyList()),
    ResponseField.forString("offerId", "offerId", null, true, Collections.emptyList()),
    ResponseField.forString("entitlementState", "entitlementState", null, true, Collections.emptyList()),
    ResponseField.forString("billingCurrency", "billingCurrency", null, true, Collections.emptyList()),
    ResponseField.forString("billingFrequency", "billingFrequency", null, true, Collections.emptyList()),
    ResponseField.forList("entitledProducts", "entitledProducts", null, true, Collections.emptyList()),
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
  };

  /**
   * Names the single GraphQL type that the fragment's on-clause targets. The list is wrapped so
   * callers cannot modify it.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
      "Subscription_Subscription"
  ));

  /**
   * Read through readCustomType against CustomType.ID but stored as a String; non-null once
   * constructed.
   */
  @NotNull
  final String id;

  @Nullable
  final String subscriptionID;

  /**
   * The date-like fields are kept as the raw strings the response carries, and nothing in this
   * class parses them.
   */
  @Nullable
  final String serviceStartDate;

  @Nullable
  final String serviceEndDate;

  @Nullable
  final String nextBillDate;

  @Nullable
  final String trialStartDate;

  @Nullable
  final String trialEndDate;

  @Nullable
  final String effectiveCancellationDate;

  /**
   * Enum form of the serviceStateCode string. Mapper converts the raw text into this value, and
   * marshaller() turns it back with rawValue().
   */
  @Nullable
  final Subscription_Definitions_ServiceStatusEnum serviceStateCode;

  @Nullable
  final String entitlementStateChangeReason;

  @Nullable
  final String offerId;

  @Nullable
  final Subscription_Definitions_EntitlementStatusEnum entitlementState;

  @Nullable
  final String billingCurrency;

  @Nullable
  final Catalog_Definitions_FrequencyEnum billingFrequency;

  /**
   * Elements are EntitledProduct instances. The constructor stores the reference as passed, so
   * equality and hashing follow whatever the list holds.
   */
  @Nullable
  final List<EntitledProduct> entitledProducts;

  @NotNull
  final String __typename;

  /**
   * Null until the first toString call. Two threads that both see null each build and store an
   * equal string, so a race costs only repeated work.
   */
  private volatile String $toString;

  /**
   * Holds the memoized hash, which is meaningful only once $hashCodeMemoized is true.
   */
  private volatile int $hashCode;

  /**
   * Both fields are volatile and the hash is written before this flag. A thread that reads the
   * flag as true therefore also sees the finished hash.
   */
  private volatile boolean $hashCodeMemoized;

  /**
   * Only id and __typename are checked. Every other argument, including entitledProducts, is
   * stored as given and may be null.
   */
  public SubscriptionDetails(@NotNull String id, @Nullable String subscriptionID,
      @Nullable String serviceStartDate, @Nullable String serviceEndDate,
      @Nullable String nextBillDate, @Nullable String trialStartDate,
      @Nullable String trialEndDate, @Nullable String effectiveCancellationDate,
      @Nullable Subscription_Definitions_ServiceStatusEnum serviceStateCode,
      @Nullable String entitlementStateChangeReason, @Nullable String offerId,
      @Nullable Subscription_Definitions_EntitlementStatusEnum entitlementState,
      @Nullable String billingCurrency,
      @Nullable Catalog_Definitions_FrequencyEnum billingFrequency,
      @Nullable List<EntitledProduct> entitledProducts, @NotNull String __typename) {
    // Fails at construction with the message "id == null", because equals and hashCode dereference
    // id without a null guard.
    this.id = Utils.checkNotNull(id, "id == null");
    this.subscriptionID = subscriptionID;
    this.serviceStartDate = serviceStartDate;
    this.serviceEndDate = serviceEndDate;
    this.nextBillDate = nextBillDate;
    this.trialStartDate = trialStartDate;
    this.trialEndDate = trialEndDate;
    this.effectiveCancellationDate = effectiveCancellationDate;
    this.serviceStateCode = serviceStateCode;
    this.entitlementStateChangeReason = entitlementStateChangeReason;
    this.offerId = offerId;
    this.entitlementState = entitlementState;
    this.billingCurrency = billingCurrency;
    this.billingFrequency = billingFrequency;
    this.entitledProducts = entitledProducts;
    // Same guard for __typename, which equals and hashCode also call without a null test.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
  }

  @NotNull
  public String id() {
    return this.id;
  }

  @Nullable
  public String subscriptionID() {
    return this.subscriptionID;
  }

  @Nullable
  public String serviceStartDate() {
    return this.serviceStartDate;
  }

  @Nullable
  public String serviceEndDate() {
    return this.serviceEndDate;
  }

  @Nullable
  public String nextBillDate() {
    return this.nextBillDate;
  }

  @Nullable
  public String trialStartDate() {
    return this.trialStartDate;
  }

  @Nullable
  public String trialEndDate() {
    return this.trialEndDate;
  }

  @Nullable
  public String effectiveCancellationDate() {
    return this.effectiveCancellationDate;
  }

  @Nullable
  public Subscription_Definitions_ServiceStatusEnum serviceStateCode() {
    return this.serviceStateCode;
  }

  @Nullable
  public String entitlementStateChangeReason() {
    return this.entitlementStateChangeReason;
  }

  @Nullable
  public String offerId() {
    return this.offerId;
  }

  @Nullable
  public Subscription_Definitions_EntitlementStatusEnum entitlementState() {
    return this.entitlementState;
  }

  @Nullable
  public String billingCurrency() {
    return this.billingCurrency;
  }

  @Nullable
  public Catalog_Definitions_FrequencyEnum billingFrequency() {
    return this.billingFrequency;
  }

  @Nullable
  public List<EntitledProduct> entitledProducts() {
    return this.entitledProducts;
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  /**
   * Returns a new marshaller on each call. When marshal runs, it reads this instance's fields and
   * writes them in $responseFields order.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // The cast matches the forCustomType descriptor at index 0. writeCustom takes a
        // CustomTypeField, which carries the CustomType.ID used for the value.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], id);
        writer.writeString($responseFields[1], subscriptionID);
        writer.writeString($responseFields[2], serviceStartDate);
        writer.writeString($responseFields[3], serviceEndDate);
        writer.writeString($responseFields[4], nextBillDate);
        writer.writeString($responseFields[5], trialStartDate);
        writer.writeString($responseFields[6], trialEndDate);
        writer.writeString($responseFields[7], effectiveCancellationDate);
        // Enum fields go out as their rawValue() text. A null enum is written as a null string
        // instead of being dereferenced; for example a null serviceStateCode becomes
        // writeString(field, null).
        writer.writeString($responseFields[8], serviceStateCode != null ? serviceStateCode.rawValue() : null);
        writer.writeString($responseFields[9], entitlementStateChangeReason);
        writer.writeString($responseFields[10], offerId);
        writer.writeString($responseFields[11], entitlementState != null ? entitlementState.rawValue() : null);
        writer.writeString($responseFields[12], billingCurrency);
        writer.writeString($responseFields[13], billingFrequency != null ? billingFrequency.rawValue() : null);
        // Each list element is given its own marshaller, so every EntitledProduct, and through it
        // its product, is written with its own descriptor table. The raw List items are cast back
        // to EntitledProduct one at a time.
        writer.writeList($responseFields[14], entitledProducts, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((EntitledProduct) item).marshaller());
            }
          }
        });
        writer.writeString($responseFields[15], __typename);
      }
    };
  }

  /**
   * Built once and then reused. The list and nested objects contribute their own toString output,
   * so a subscription with one entitled product prints an EntitledProduct{...product=Product{...}}
   * section inside its entitledProducts value.
   */
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SubscriptionDetails{"
        + "id=" + id + ", "
        + "subscriptionID=" + subscriptionID + ", "
        + "serviceStartDate=" + serviceStartDate + ", "
        + "serviceEndDate=" + serviceEndDate + ", "
        + "nextBillDate=" + nextBillDate + ", "
        + "trialStartDate=" + trialStartDate + ", "
        + "trialEndDate=" + trialEndDate + ", "
        + "effectiveCancellationDate=" + effectiveCancellationDate + ", "
        + "serviceStateCode=" + serviceStateCode + ", "
        + "entitlementStateChangeReason=" + entitlementStateChangeReason + ", "
        + "offerId=" + offerId + ", "
        + "entitlementState=" + entitlementState + ", "
        + "billingCurrency=" + billingCurrency + ", "
        + "billingFrequency=" + billingFrequency + ", "
        + "entitledProducts=" + entitledProducts + ", "
        + "__typename=" + __typename
        + "}";
    }
    return $toString;
  }

  /**
   * Compares all sixteen data fields and treats two nulls as equal. The cached $toString and hash
   * fields are left out, so caching never changes equality.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any other type, and null, fails the instanceof test and falls through to false.
    if (o instanceof SubscriptionDetails) {
      SubscriptionDetails that = (SubscriptionDetails) o;
      // id and __typename skip the null test because the constructor guarantees both. The list
      // comparison uses List.equals, which compares elements pairwise with EntitledProduct.equals
      // and, below that, Product.equals.
      return this.id.equals(that.id)
       && ((this.subscriptionID == null) ? (that.subscriptionID == null) : this.subscriptionID.equals(that.subscriptionID))
       && ((this.serviceStartDate == null) ? (that.serviceStartDate == null) : this.serviceStartDate.equals(that.serviceStartDate))
       && ((this.serviceEndDate == null) ? (that.serviceEndDate == null) : this.serviceEndDate.equals(that.serviceEndDate))
       && ((this.nextBillDate == null) ? (that.nextBillDate == null) : this.nextBillDate.equals(that.nextBillDate))
       && ((this.trialStartDate == null) ? (that.trialStartDate == null) : this.trialStartDate.equals(that.trialStartDate))
       && ((this.trialEndDate == null) ? (that.trialEndDate == null) : this.trialEndDate.equals(that.trialEndDate))
       && ((this.effectiveCancellationDate == null) ? (that.effectiveCancellationDate == null) : this.effectiveCancellationDate.equals(that.effectiveCancellationDate))
       && ((this.serviceStateCode == null) ? (that.serviceStateCode == null) : this.serviceStateCode.equals(that.serviceStateCode))
       && ((this.entitlementStateChangeReason == null) ? (that.entitlementStateChangeReason == null) : this.entitlementStateChangeReason.equals(that.entitlementStateChangeReason))
       && ((this.offerId == null) ? (that.offerId == null) : this.offerId.equals(that.offerId))
       && ((this.entitlementState == null) ? (that.entitlementState == null) : this.entitlementState.equals(that.entitlementState))
       && ((this.billingCurrency == null) ? (that.billingCurrency == null) : this.billingCurrency.equals(that.billingCurrency))
       && ((this.billingFrequency == null) ? (that.billingFrequency == null) : this.billingFrequency.equals(that.billingFrequency))
       && ((this.entitledProducts == null) ? (that.entitledProducts == null) : this.entitledProducts.equals(that.entitledProducts))
       && this.__typename.equals(that.__typename);
    }
    return false;
  }

  /**
   * Walks the same sixteen fields as equals, so equal instances get equal hashes. Each step
   * multiplies the running value by 1000003 and XORs in the next field's hash, with null
   * contributing 0; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= (subscriptionID == null) ? 0 : subscriptionID.hashCode();
      h *= 1000003;
      h ^= (serviceStartDate == null) ? 0 : serviceStartDate.hashCode();
      h *= 1000003;
      h ^= (serviceEndDate == null) ? 0 : serviceEndDate.hashCode();
      h *= 1000003;
      h ^= (nextBillDate == null) ? 0 : nextBillDate.hashCode();
      h *= 1000003;
      h ^= (trialStartDate == null) ? 0 : trialStartDate.hashCode();
      h *= 1000003;
      h ^= (trialEndDate == null) ? 0 : trialEndDate.hashCode();
      h *= 1000003;
      h ^= (effectiveCancellationDate == null) ? 0 : effectiveCancellationDate.hashCode();
      h *= 1000003;
      h ^= (serviceStateCode == null) ? 0 : serviceStateCode.hashCode();
      h *= 1000003;
      h ^= (entitlementStateChangeReason == null) ? 0 : entitlementStateChangeReason.hashCode();
      h *= 1000003;
      h ^= (offerId == null) ? 0 : offerId.hashCode();
      h *= 1000003;
      h ^= (entitlementState == null) ? 0 : entitlementState.hashCode();
      h *= 1000003;
      h ^= (billingCurrency == null) ? 0 : billingCurrency.hashCode();
      h *= 1000003;
      h ^= (billingFrequency == null) ? 0 : billingFrequency.hashCode();
      h *= 1000003;
      h ^= (entitledProducts == null) ? 0 : entitledProducts.hashCode();
      h *= 1000003;
      h ^= __typename.hashCode();
      // The hash must be stored before the flag is raised. In the reverse order another thread
      // could see the flag set while $hashCode still held 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a SubscriptionDetails by reading every descriptor in array order and passing the values
   * to the constructor. Its only state is the nested mapper, so one instance can map many
   * responses.
   */
  public static final class Mapper implements ResponseFieldMapper<SubscriptionDetails> {
    /**
     * Reused for every element of entitledProducts instead of being created per item.
     */
    final EntitledProduct.Mapper entitledProductFieldMapper = new EntitledProduct.Mapper();

    @Override
    public SubscriptionDetails map(ResponseReader reader) {
      // The cast matches the forCustomType entry at index 0. A null read here is rejected by the
      // constructor's id check.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
      final String subscriptionID = reader.readString($responseFields[1]);
      final String serviceStartDate = reader.readString($responseFields[2]);
      final String serviceEndDate = reader.readString($responseFields[3]);
      final String nextBillDate = reader.readString($responseFields[4]);
      final String trialStartDate = reader.readString($responseFields[5]);
      final String trialEndDate = reader.readString($responseFields[6]);
      final String effectiveCancellationDate = reader.readString($responseFields[7]);
      final String serviceStateCodeStr = reader.readString($responseFields[8]);
      // The raw string reaches safeValueOf only when it is non-null, so an absent value stays a
      // null enum. The same pattern repeats below for entitlementState and billingFrequency.
      final Subscription_Definitions_ServiceStatusEnum serviceStateCode = serviceStateCodeStr != null ? Subscription_Definitions_ServiceStatusEnum.safeValueOf(serviceStateCodeStr) : null;
      final String entitlementStateChangeReason = reader.readString($responseFields[9]);
      final String offerId = reader.readString($responseFields[10]);
      final String entitlementStateStr = reader.readString($responseFields[11]);
      final Subscription_Definitions_EntitlementStatusEnum entitlementState = entitlementStateStr != null ? Subscription_Definitions_EntitlementStatusEnum.safeValueOf(entitlementStateStr) : null;
      final String billingCurrency = reader.readString($responseFields[12]);
      final String billingFrequencyStr = reader.readString($responseFields[13]);
      final Catalog_Definitions_FrequencyEnum billingFrequency = billingFrequencyStr != null ? Catalog_Definitions_FrequencyEnum.safeValueOf(billingFrequencyStr) : null;
      // Uses two layers of callbacks. The ListReader is called once per element, and its
      // ObjectReader receives a reader for that element's object, which EntitledProduct.Mapper
      // reads with its own descriptor table.
      final List<EntitledProduct> entitledProducts = reader.readList($responseFields[14], new ResponseReader.ListReader<EntitledProduct>() {
        @Override
        public EntitledProduct read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<EntitledProduct>() {
            @Override
            public EntitledProduct read(ResponseReader reader) {
              return entitledProductFieldMapper.map(reader);
            }
          });
        }
      });
      // Read last, matching the descriptor order. A null value makes the constructor's __typename
      // check fail.
      final String __typename = reader.readString($responseFields[15]);
      // The argument order must match the constructor's parameter list exactly. Many of the
      // arguments are Strings, so a swap would still compile.
      return new SubscriptionDetails(id, subscriptionID, serviceStartDate, serviceEndDate, nextBillDate, trialStartDate, trialEndDate, effectiveCancellationDate, serviceStateCode, entitlementStateChangeReason, offerId, entitlementState, billingCurrency, billingFrequency, entitledProducts, __typename);
    }
  }

  /**
   * One element of entitledProducts, holding a nested Product object. It is immutable and has its
   * own descriptor table, marshaller, cached toString and hashCode, and Mapper; only __typename is
   * required.
   */
  public static class EntitledProduct {
    /**
     * marshaller() and Mapper in this class address this table by index, separately from the outer
     * table. Index 3 is an object descriptor for product, and index 2 carries productCode as a
     * string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("entitledProductID", "entitledProductID", null, true, Collections.emptyList()),
      ResponseField.forString("grantOfferingType", "grantOfferingType", null, true, Collections.emptyList()),
      ResponseField.forString("productCode", "productCode", null, true, Collections.emptyList()),
      ResponseField.forObject("product", "product", null, true, Collections.emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    @Nullable
    final String entitledProductID;

    @Nullable
    final String grantOfferingType;

    /**
     * Enum form of productCode. Mapper converts it from a string, and marshaller() turns it back
     * with rawValue().
     */
    @Nullable
    final Catalog_Definitions_ProductCodeEnum productCode;

    @Nullable
    final Product product;

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public EntitledProduct(@Nullable String entitledProductID, @Nullable String grantOfferingType,
        @Nullable Catalog_Definitions_ProductCodeEnum productCode, @Nullable Product product,
        @NotNull String __typename) {
      this.entitledProductID = entitledProductID;
      this.grantOfferingType = grantOfferingType;
      this.productCode = productCode;
      this.product = product;
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @Nullable
    public String entitledProductID() {
      return this.entitledProductID;
    }

    @Nullable
    public String grantOfferingType() {
      return this.grantOfferingType;
    }

    @Nullable
    public Catalog_Definitions_ProductCodeEnum productCode() {
      return this.productCode;
    }

    @Nullable
    public Product product() {
      return this.product;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    /**
     * Called by the outer marshaller's list writer once per element. Like the outer method, it
     * writes fields in $responseFields order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], entitledProductID);
          writer.writeString($responseFields[1], grantOfferingType);
          writer.writeString($responseFields[2], productCode != null ? productCode.rawValue() : null);
          // A null product is passed to writeObject as a null marshaller instead of being
          // dereferenced. Otherwise Product supplies its own marshaller for the nested object.
          writer.writeObject($responseFields[3], product != null ? product.marshaller() : null);
          writer.writeString($responseFields[4], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EntitledProduct{"
          + "entitledProductID=" + entitledProductID + ", "
          + "grantOfferingType=" + grantOfferingType + ", "
          + "productCode=" + productCode + ", "
          + "product=" + product + ", "
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    /**
     * Uses the same null-aware comparison as the outer equals over the five data fields. product
     * is compared with Product.equals, and the cache fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EntitledProduct) {
        EntitledProduct that = (EntitledProduct) o;
        return ((this.entitledProductID == null) ? (that.entitledProductID == null) : this.entitledProductID.equals(that.entitledProductID))
         && ((this.grantOfferingType == null) ? (that.grantOfferingType == null) : this.grantOfferingType.equals(that.grantOfferingType))
         && ((this.productCode == null) ? (that.productCode == null) : this.productCode.equals(that.productCode))
         && ((this.product == null) ? (that.product == null) : this.product.equals(that.product))
         && this.__typename.equals(that.__typename);
      }
      return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR chain as the outer hashCode over the five fields
     * compared in equals. A null field contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (entitledProductID == null) ? 0 : entitledProductID.hashCode();
        h *= 1000003;
        h ^= (grantOfferingType == null) ? 0 : grantOfferingType.hashCode();
        h *= 1000003;
        h ^= (productCode == null) ? 0 : productCode.hashCode();
        h *= 1000003;
        h ^= (product == null) ? 0 : product.hashCode();
        h *= 1000003;
        h ^= __typename.hashCode();
        // As in the outer class, the hash is stored before the flag so that readers seeing the
        // flag also see the hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five descriptors in order. productFieldMapper is reused for every element this
     * mapper handles.
     */
    public static final class Mapper implements ResponseFieldMapper<EntitledProduct> {
      final Product.Mapper productFieldMapper = new Product.Mapper();

      @Override
      public EntitledProduct map(ResponseReader reader) {
        final String entitledProductID = reader.readString($responseFields[0]);
        final String grantOfferingType = reader.readString($responseFields[1]);
        final String productCodeStr = reader.readString($responseFields[2]);
        // As in the outer mapper, only a non-null string reaches safeValueOf, and an absent code
        // stays null.
        final Catalog_Definitions_ProductCodeEnum productCode = productCodeStr != null ? Catalog_Definitions_ProductCodeEnum.safeValueOf(productCodeStr) : null;
        // The ObjectReader is called for the nested product object and maps it with Product's own
        // two-entry descriptor table.
        final Product product = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Product>() {
          @Override
          public Product read(ResponseReader reader) {
            return productFieldMapper.map(reader);
          }
        });
        // Read last, matching the descriptor order; a null value fails the constructor check.
        final String __typename = reader.readString($responseFields[4]);
        return new EntitledProduct(entitledProductID, grantOfferingType, productCode, product, __typename);
      }
    }
  }

  /**
   * The deepest object in the tree: an optional name and the required __typename. It uses the same
   * marshal, map, equals and cached-hash pattern as the classes above it.
   */
  public static class Product {
    /**
     * Index 0 is name and index 1 is __typename. Both marshaller() and Mapper below depend on that
     * order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("name", "name", null, true, Collections.emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    @Nullable
    final String name;

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, because equals and hashCode dereference it directly while name
     * is guarded.
     */
    public Product(@Nullable String name, @NotNull String __typename) {
      this.name = name;
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], name);
          writer.writeString($responseFields[1], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Product{"
          + "name=" + name + ", "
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
      if (o instanceof Product) {
        Product that = (Product) o;
        // Two products are equal when their names match, both may be null, and their __typename
        // values match.
        return ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For a product whose name is null, the chain is ((1 * 1000003) ^ 0) * 1000003 =
        // 1000006000009. That wraps in 32-bit arithmetic to -721379959, and the result is then
        // -721379959 XOR __typename.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads name and then __typename and constructs the Product. It has no nested object to
     * delegate to, so it needs no fields.
     */
    public static final class Mapper implements ResponseFieldMapper<Product> {
      @Override
      public Product map(ResponseReader reader) {
        final String name = reader.readString($responseFields[0]);
        final String __typename = reader.readString($responseFields[1]);
        return new Product(name, __typename);
      }
    }
  }
}

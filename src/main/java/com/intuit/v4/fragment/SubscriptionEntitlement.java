/*
 * Models one GraphQL fragment result as immutable Java objects: a SubscriptionEntitlement holding
 * a required type name and an optional list of ProductEntitlement records, each with nine string
 * or enum-typed fields. Reading goes through the Mapper classes, which pull values from a
 * ResponseReader in the order fixed by each class's $responseFields table and pass them to the
 * constructors. Writing goes the other way through marshaller(), which emits the same fields in
 * the same order to a ResponseWriter. The outer Mapper sends every list item to one shared
 * ProductEntitlement.Mapper, and the outer marshaller hands every item to that item's own
 * marshaller. Both classes cache toString and hashCode after the first call, and every class sets
 * flags in a lazily fetched probe array to record which paths ran.
 */
package com.intuit.v4.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.intuit.v4.type.Subscription_Definitions_EntitlementStatusEnum;
import com.intuit.v4.type.Subscription_Definitions_ServiceStatusEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Equality, hashing and the text form are all derived from __typename and productEntitlements
 * alone; no other state of an instance affects them.
 */
public class SubscriptionEntitlement implements GraphqlFragment {
   /**
    * Flags for this class, sized by the count passed in $jacocoInit; each probes[n] = true only
    * marks that a path ran and never feeds into a result, so any new index must stay below that
    * count.
    */
   private static transient boolean[] $jacocoData;
   /**
    * The selection text requests __typename plus eight product fields; its names and order must
    * stay in step with $responseFields here and in ProductEntitlement, because the reader and
    * writer look fields up by array index, not by name.
    */
   public static final String FRAGMENT_DEFINITION = "fragment subscriptionEntitlement on Subscription_Entitlement {\n  __typename\n  productEntitlements {\n    __typename\n    flavor\n    realmId\n    entitlementEndDate\n    serviceStatus\n    offeringId\n    source\n    partnerId\n    status\n  }\n}";
   /**
    * Position 0 is __typename and position 1 is productEntitlements; marshal and
    * mapSubscriptionEntitlement both address these by index, so reordering the array silently
    * swaps what is read or written.
    */
   final static ResponseField[] $responseFields;
   /**
    * Holds the single type name this fragment applies to, wrapped as unmodifiable so any add or
    * remove throws UnsupportedOperationException.
    */
   public static final List<String> POSSIBLE_TYPES;
   final @NotNull String __typename;
   /**
    * Null and an empty list are kept apart: equals treats them as different, and hashCode gives
    * null 0 while an empty list hashes to 1 under the List contract.
    */
   final @Nullable List<SubscriptionEntitlement.ProductEntitlement> productEntitlements;
   /**
    * Built on the first toString call and reused afterwards; if two threads race here, both build
    * the same text from the same final fields, so whichever write lands last is identical.
    */
   private transient volatile String $toString;
   private transient volatile int $hashCode;
   /**
    * Written after $hashCode, so a thread that reads this volatile flag as true also sees the
    * finished hash value.
    */
   private transient volatile boolean $hashCodeMemoized;

   static {
      boolean[] probes = $jacocoInit();
      // The static initializer fixes the field table once per class load; the optional flag passed
      // to forString and forList is false only for __typename, marking it as the one required
      // field.
      ResponseField[] fields = new ResponseField[2];
      probes[28] = true;
      fields[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList());
      probes[29] = true;
      fields[1] = ResponseField.forList("productEntitlements", "productEntitlements", null, true, Collections.emptyList());
      $responseFields = fields;
      probes[30] = true;
      POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[]{"Subscription_Entitlement"}));
      probes[31] = true;
   }

   /**
    * Accepts the list as given without copying it, so later changes made through the caller's
    * reference show up in the accessor and in equals, but not in an already cached toString or
    * hashCode.
    */
   public SubscriptionEntitlement(@NotNull String __typename, @Nullable List<SubscriptionEntitlement.ProductEntitlement> productEntitlements) {
      $jacocoInit()[0] = true;
      // A null type name throws NullPointerException with this message, so a response lacking
      // __typename fails at construction rather than later in equals or hashCode, which call it
      // without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productEntitlements = productEntitlements;
      $jacocoInit()[1] = true;
   }

   @NotNull
   public String __typename() {
      boolean[] probes = $jacocoInit();
      String typename = this.__typename;
      probes[2] = true;
      return typename;
   }

   @Nullable
   public List<SubscriptionEntitlement.ProductEntitlement> productEntitlements() {
      boolean[] probes = $jacocoInit();
      List<SubscriptionEntitlement.ProductEntitlement> entitlements = this.productEntitlements;
      probes[3] = true;
      return entitlements;
   }

   @Override
   public ResponseFieldMarshaller marshaller() {
      boolean[] probes = $jacocoInit();
      // Each call returns a new anonymous marshaller bound to this instance through
      // SubscriptionEntitlement.this; it holds no state of its own besides its probe array.
      ResponseFieldMarshaller marshaller = new ResponseFieldMarshaller() {
         private static transient boolean[] $jacocoData;

         {
            $jacocoInit()[0] = true;
         }

         @Override
         public void marshal(ResponseWriter writer) {
            boolean[] probes = $jacocoInit();
            // The type name is written first, matching index 0 in $responseFields and the order in
            // which the Mapper reads it back.
            writer.writeString(SubscriptionEntitlement.$responseFields[0], SubscriptionEntitlement.this.__typename);
            probes[1] = true;
            // The list writer below turns each element into a nested object by handing the writer
            // that element's own marshaller, so ProductEntitlement alone decides its field layout.
            writer.writeList(SubscriptionEntitlement.$responseFields[1], SubscriptionEntitlement.this.productEntitlements, new ResponseWriter.ListWriter() {
               private static transient boolean[] $jacocoData;

               {
                  $jacocoInit()[0] = true;
               }

               @Override
               public void write(List items, ResponseWriter.ListItemWriter itemWriter) {
                  boolean[] probes = $jacocoInit();
                  Iterator iterator = items.iterator();
                  probes[1] = true;

                  // Elements are written in list order, and each must be non-null because its
                  // marshaller() is called directly on it.
                  while(iterator.hasNext()) {
                     SubscriptionEntitlement.ProductEntitlement entitlement = (SubscriptionEntitlement.ProductEntitlement)iterator.next();
                     probes[2] = true;
                     itemWriter.writeObject(entitlement.marshaller());
                     probes[3] = true;
                  }

                  probes[4] = true;
               }

               // Each anonymous class keeps its own probe array in its own static field; the first
               // call fetches and stores it, later calls return the stored array.
               private static boolean[] $jacocoInit() {
                  boolean[] probes = $jacocoData;
                  if(probes != null) {
                     return probes;
                  } else {
                     probes = Offline.getProbes(-7405769500197018755L, "com/intuit/v4/fragment/SubscriptionEntitlement$1$1", 5);
                     $jacocoData = probes;
                     return probes;
                  }
               }
            });
            probes[2] = true;
         }

         private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if(probes != null) {
               return probes;
            } else {
               probes = Offline.getProbes(-5040088660404241454L, "com/intuit/v4/fragment/SubscriptionEntitlement$1", 3);
               $jacocoData = probes;
               return probes;
            }
         }
      };
      probes[4] = true;
      return marshaller;
   }

   @Override
   public String toString() {
      boolean[] probes = $jacocoInit();
      // A non-null cache means the text was already built; it is never rebuilt, so it reflects the
      // list contents as they were at the first call.
      if(this.$toString != null) {
         probes[5] = true;
      } else {
         probes[6] = true;
         // The list part relies on the list's own toString, which calls
         // ProductEntitlement.toString for each element in order.
         this.$toString = "SubscriptionEntitlement{__typename=" + this.__typename + ", productEntitlements=" + this.productEntitlements + "}";
         probes[7] = true;
      }

      String result = this.$toString;
      probes[8] = true;
      return result;
   }

   @Override
   public boolean equals(Object o) {
      boolean[] probes = $jacocoInit();
      // The same reference is equal without any field checks; a null argument fails the instanceof
      // test below and yields false.
      if(o == this) {
         probes[9] = true;
         return true;
      } else if(o instanceof SubscriptionEntitlement) {
         // result starts false and is set true only on the two paths where both the type name and
         // the list match.
         SubscriptionEntitlement that = (SubscriptionEntitlement)o;
         probes[10] = true;
         boolean result = false;
         // Type names are compared first; a mismatch ends the check with false before the list is
         // looked at.
         if(!this.__typename.equals(that.__typename)) {
            probes[11] = true;
            probes[18] = true;
         } else if(this.productEntitlements == null) {
            // When this list is null, equality needs the other list to be null too; null never
            // equals an empty list.
            if(that.productEntitlements != null) {
               probes[12] = true;
               probes[18] = true;
            } else {
               probes[13] = true;
               probes[17] = true;
               result = true;
            }
         } else {
            List<SubscriptionEntitlement.ProductEntitlement> ownEntitlements = this.productEntitlements;
            List<SubscriptionEntitlement.ProductEntitlement> otherEntitlements = that.productEntitlements;
            probes[14] = true;
            // List.equals compares sizes and then each pair of elements in order with
            // ProductEntitlement.equals, so the same records in a different order are not equal.
            if(!ownEntitlements.equals(otherEntitlements)) {
               probes[15] = true;
               probes[18] = true;
            } else {
               probes[16] = true;
               probes[17] = true;
               result = true;
            }
         }

         probes[19] = true;
         return result;
      } else {
         probes[20] = true;
         return false;
      }
   }

   @Override
   public int hashCode() {
      boolean[] probes = $jacocoInit();
      // Once memoized, the stored value is returned without reading the fields again.
      if(this.$hashCodeMemoized) {
         probes[21] = true;
      } else {
         probes[22] = true;
         // The type name hash is XORed with 1000003 and then multiplied by 1000003 in int
         // arithmetic, where overflow wraps around; for the type name "a", whose hashCode is 97,
         // the XOR gives 999970 before the multiply.
         int hash = (this.__typename.hashCode() ^ 1000003) * 1000003;
         probes[23] = true;
         int entitlementsHash;
         // A null list contributes 0 while an empty list contributes 1, so the two cases differ
         // only in the lowest bit of the final value.
         if(this.productEntitlements == null) {
            entitlementsHash = 0;
            probes[24] = true;
         } else {
            entitlementsHash = this.productEntitlements.hashCode();
            probes[25] = true;
         }

         // The list hash is XORed in last without a further multiply, so the result is simply hash
         // ^ entitlementsHash.
         this.$hashCode = hash ^ entitlementsHash;
         this.$hashCodeMemoized = true;
         probes[26] = true;
      }

      int result = this.$hashCode;
      probes[27] = true;
      return result;
   }

   /**
    * Fetches this class's probe array on the first call and keeps it in $jacocoData, so later
    * calls skip the lookup.
    */
   private static boolean[] $jacocoInit() {
      boolean[] probes = $jacocoData;
      if(probes != null) {
         return probes;
      } else {
         probes = Offline.getProbes(7058170608803183948L, "com/intuit/v4/fragment/SubscriptionEntitlement", 32);
         $jacocoData = probes;
         return probes;
      }
   }

   /**
    * Turns a response into a SubscriptionEntitlement; apart from the item mapper it holds no
    * state, so one instance can be reused across responses.
    */
   public static final class Mapper implements ResponseFieldMapper {
      private static transient boolean[] $jacocoData;
      /**
       * Created once in the constructor and used for every list item of every response this Mapper
       * reads.
       */
      final SubscriptionEntitlement.ProductEntitlement.Mapper productEntitlementFieldMapper;

      public Mapper() {
         boolean[] probes = $jacocoInit();
         probes[0] = true;
         this.productEntitlementFieldMapper = new SubscriptionEntitlement.ProductEntitlement.Mapper();
         probes[1] = true;
      }

      @Override
      public SubscriptionEntitlement map(ResponseReader reader) {
         boolean[] probes = $jacocoInit();
         SubscriptionEntitlement entitlement = this.mapSubscriptionEntitlement(reader);
         probes[5] = true;
         return entitlement;
      }

      /**
       * Reads the type name and then the list in $responseFields order and passes both to the
       * constructor, which throws NullPointerException if the type name came back null.
       */
      public SubscriptionEntitlement mapSubscriptionEntitlement(ResponseReader reader) {
         boolean[] probes = $jacocoInit();
         String typename = reader.readString(SubscriptionEntitlement.$responseFields[0]);
         probes[2] = true;
         // The list reader is called once per element; each call reads that element as a nested
         // object and returns the ProductEntitlement built from it, preserving response order.
         List<SubscriptionEntitlement.ProductEntitlement> entitlements = reader.readList(SubscriptionEntitlement.$responseFields[1], new ResponseReader.ListReader<SubscriptionEntitlement.ProductEntitlement>() {
            private static transient boolean[] $jacocoData;

            {
               $jacocoInit()[0] = true;
            }

            @Override
            public SubscriptionEntitlement.ProductEntitlement read(ResponseReader.ListItemReader itemReader) {
               boolean[] probes = $jacocoInit();
               SubscriptionEntitlement.ProductEntitlement entitlement = this.readEntitlement(itemReader);
               probes[2] = true;
               return entitlement;
            }

            public SubscriptionEntitlement.ProductEntitlement readEntitlement(ResponseReader.ListItemReader itemReader) {
               boolean[] probes = $jacocoInit();
               // readObject supplies a reader scoped to the nested object, which the object reader
               // below passes on unchanged to the shared item mapper.
               SubscriptionEntitlement.ProductEntitlement entitlement = itemReader.readObject(new ResponseReader.ObjectReader<SubscriptionEntitlement.ProductEntitlement>() {
                  private static transient boolean[] $jacocoData;

                  {
                     $jacocoInit()[0] = true;
                  }

                  @Override
                  public SubscriptionEntitlement.ProductEntitlement read(ResponseReader objectReader) {
                     boolean[] probes = $jacocoInit();
                     SubscriptionEntitlement.ProductEntitlement entitlement = this.readEntitlement(objectReader);
                     probes[2] = true;
                     return entitlement;
                  }

                  public SubscriptionEntitlement.ProductEntitlement readEntitlement(ResponseReader objectReader) {
                     boolean[] probes = $jacocoInit();
                     // Mapper.this reaches the enclosing outer Mapper, so all elements share its
                     // single ProductEntitlement.Mapper instead of creating one per item.
                     SubscriptionEntitlement.ProductEntitlement entitlement = Mapper.this.productEntitlementFieldMapper.mapEntitlement(objectReader);
                     probes[1] = true;
                     return entitlement;
                  }

                  private static boolean[] $jacocoInit() {
                     boolean[] probes = $jacocoData;
                     if(probes != null) {
                        return probes;
                     } else {
                        probes = Offline.getProbes(-4407358987959630711L, "com/intuit/v4/fragment/SubscriptionEntitlement$Mapper$1$1", 3);
                        $jacocoData = probes;
                        return probes;
                     }
                  }
               });
               probes[1] = true;
               return entitlement;
            }

            private static boolean[] $jacocoInit() {
               boolean[] probes = $jacocoData;
               if(probes != null) {
                  return probes;
               } else {
                  probes = Offline.getProbes(-2186936551356295051L, "com/intuit/v4/fragment/SubscriptionEntitlement$Mapper$1", 3);
                  $jacocoData = probes;
                  return probes;
               }
            }
         });
         probes[3] = true;
         SubscriptionEntitlement entitlement = new SubscriptionEntitlement(typename, entitlements);
         probes[4] = true;
         return entitlement;
      }

      private static boolean[] $jacocoInit() {
         boolean[] probes = $jacocoData;
         if(probes != null) {
            return probes;
         } else {
            probes = Offline.getProbes(-1760520645684323290L, "com/intuit/v4/fragment/SubscriptionEntitlement$Mapper", 6);
            $jacocoData = probes;
            return probes;
         }
      }
   }

   /**
    * One record of the productEntitlements list; only __typename is required, the other eight
    * fields may each be null, and serviceStatus and status hold typed values converted from and to
    * raw strings.
    */
   public static class ProductEntitlement {
      private static transient boolean[] $jacocoData;
      /**
       * Index order is 0 __typename, 1 flavor, 2 realmId, 3 entitlementEndDate, 4 serviceStatus, 5
       * offeringId, 6 source, 7 partnerId, 8 status; marshal and mapEntitlement both rely on
       * exactly this order.
       */
      final static ResponseField[] $responseFields;
      final @NotNull String __typename;
      final @Nullable String flavor;
      final @Nullable String realmId;
      final @Nullable String entitlementEndDate;
      /**
       * Built by safeValueOf in the Mapper from the raw string, and written back through
       * rawValue() in the marshaller; status below is handled the same way.
       */
      final @Nullable Subscription_Definitions_ServiceStatusEnum serviceStatus;
      final @Nullable String offeringId;
      final @Nullable String source;
      final @Nullable String partnerId;
      final @Nullable Subscription_Definitions_EntitlementStatusEnum status;
      /**
       * Same lazy caches as the outer class, built on first use and never invalidated, which holds
       * here because every field is final and none refers to a mutable collection.
       */
      private transient volatile String $toString;
      private transient volatile int $hashCode;
      private transient volatile boolean $hashCodeMemoized;

      /**
       * Only the type name is checked; every other argument is stored as given, null included.
       */
      public ProductEntitlement(@NotNull String __typename, @Nullable String flavor, @Nullable String realmId, @Nullable String entitlementEndDate, @Nullable Subscription_Definitions_ServiceStatusEnum serviceStatus, @Nullable String offeringId, @Nullable String source, @Nullable String partnerId, @Nullable Subscription_Definitions_EntitlementStatusEnum status) {
         $jacocoInit()[0] = true;
         this.__typename = Utils.checkNotNull(__typename, "__typename == null");
         this.flavor = flavor;
         this.realmId = realmId;
         this.entitlementEndDate = entitlementEndDate;
         this.serviceStatus = serviceStatus;
         this.offeringId = offeringId;
         this.source = source;
         this.partnerId = partnerId;
         this.status = status;
         $jacocoInit()[1] = true;
      }

      @NotNull
      public String __typename() {
         boolean[] probes = $jacocoInit();
         String typename = this.__typename;
         probes[2] = true;
         return typename;
      }

      @Nullable
      public String flavor() {
         boolean[] probes = $jacocoInit();
         String value = this.flavor;
         probes[3] = true;
         return value;
      }

      @Nullable
      public String realmId() {
         boolean[] probes = $jacocoInit();
         String value = this.realmId;
         probes[4] = true;
         return value;
      }

      @Nullable
      public String entitlementEndDate() {
         boolean[] probes = $jacocoInit();
         String value = this.entitlementEndDate;
         probes[5] = true;
         return value;
      }

      @Nullable
      public Subscription_Definitions_ServiceStatusEnum serviceStatus() {
         boolean[] probes = $jacocoInit();
         Subscription_Definitions_ServiceStatusEnum value = this.serviceStatus;
         probes[6] = true;
         return value;
      }

      @Nullable
      public String offeringId() {
         boolean[] probes = $jacocoInit();
         String value = this.offeringId;
         probes[7] = true;
         return value;
      }

      @Nullable
      public String source() {
         boolean[] probes = $jacocoInit();
         String value = this.source;
         probes[8] = true;
         return value;
      }

      @Nullable
      public String partnerId() {
         boolean[] probes = $jacocoInit();
         String value = this.partnerId;
         probes[9] = true;
         return value;
      }

      @Nullable
      public Subscription_Definitions_EntitlementStatusEnum status() {
         boolean[] probes = $jacocoInit();
         Subscription_Definitions_EntitlementStatusEnum value = this.status;
         probes[10] = true;
         return value;
      }

      /**
       * Returns a new marshaller bound to this record that writes all nine fields in
       * $responseFields order; null fields are passed to the writer as null.
       */
      public ResponseFieldMarshaller marshaller() {
         boolean[] probes = $jacocoInit();
         ResponseFieldMarshaller marshaller = new ResponseFieldMarshaller() {
            private static transient boolean[] $jacocoData;

            {
               $jacocoInit()[0] = true;
            }

            @Override
            public void marshal(ResponseWriter writer) {
               boolean[] probes = $jacocoInit();
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[0], ProductEntitlement.this.__typename);
               probes[1] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[1], ProductEntitlement.this.flavor);
               probes[2] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[2], ProductEntitlement.this.realmId);
               probes[3] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[3], ProductEntitlement.this.entitlementEndDate);
               probes[4] = true;
               // serviceStatus is declared as a string field, so it is written as the raw string
               // from rawValue(), and a null value is passed as a null string instead of calling
               // rawValue() on null.
               ResponseField serviceStatusField = SubscriptionEntitlement.ProductEntitlement.$responseFields[4];
               Subscription_Definitions_ServiceStatusEnum serviceStatusValue;
               if(ProductEntitlement.this.serviceStatus != null) {
                  serviceStatusValue = ProductEntitlement.this.serviceStatus;
                  probes[5] = true;
               } else {
                  probes[6] = true;
                  serviceStatusValue = null;
               }

               writer.writeString(serviceStatusField, serviceStatusValue != null?serviceStatusValue.rawValue():null);
               probes[7] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[5], ProductEntitlement.this.offeringId);
               probes[8] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[6], ProductEntitlement.this.source);
               probes[9] = true;
               writer.writeString(SubscriptionEntitlement.ProductEntitlement.$responseFields[7], ProductEntitlement.this.partnerId);
               probes[10] = true;
               // Same conversion as serviceStatus: a present status is written as its rawValue()
               // string, an absent one as null.
               ResponseField statusField = SubscriptionEntitlement.ProductEntitlement.$responseFields[8];
               Subscription_Definitions_EntitlementStatusEnum statusValue;
               if(ProductEntitlement.this.status != null) {
                  statusValue = ProductEntitlement.this.status;
                  probes[11] = true;
               } else {
                  probes[12] = true;
                  statusValue = null;
               }

               writer.writeString(statusField, statusValue != null?statusValue.rawValue():null);
               probes[13] = true;
            }

            private static boolean[] $jacocoInit() {
               boolean[] probes = $jacocoData;
               if(probes != null) {
                  return probes;
               } else {
                  probes = Offline.getProbes(4350980367234379302L, "com/intuit/v4/fragment/SubscriptionEntitlement$ProductEntitlement$1", 14);
                  $jacocoData = probes;
                  return probes;
               }
            }
         };
         probes[11] = true;
         return marshaller;
      }

      @Override
      public String toString() {
         boolean[] probes = $jacocoInit();
         // The nine fields are concatenated in declaration order on the first call, with each null
         // field shown as the text null.
         if(this.$toString != null) {
            probes[12] = true;
         } else {
            probes[13] = true;
            this.$toString = "ProductEntitlement{__typename=" + this.__typename + ", " + "flavor=" + this.flavor + ", " + "realmId=" + this.realmId + ", " + "entitlementEndDate=" + this.entitlementEndDate + ", " + "serviceStatus=" + this.serviceStatus + ", " + "offeringId=" + this.offeringId + ", " + "source=" + this.source + ", " + "partnerId=" + this.partnerId + ", " + "status=" + this.status + "}";
            probes[14] = true;
         }

         String result = this.$toString;
         probes[15] = true;
         return result;
      }

      @Override
      public boolean equals(Object o) {
         boolean[] probes = $jacocoInit();
         // The same reference is equal at once; null or any other type fails the instanceof test
         // and returns false.
         if(o == this) {
            probes[16] = true;
            return true;
         } else if(o instanceof SubscriptionEntitlement.ProductEntitlement) {
            SubscriptionEntitlement.ProductEntitlement that = (SubscriptionEntitlement.ProductEntitlement)o;
            probes[17] = true;
            boolean result;
            // The labeled blocks stand in for early returns: any mismatch jumps with break
            // notEqual to the false result at the bottom, and a full match of all nine fields
            // jumps with break allEqual to the true result.
            done: {
               notEqual: {
                  // A type name mismatch skips this whole block and falls through to the false
                  // result after it.
                  if(this.__typename.equals(that.__typename)) {
                     String ownValue;
                     String otherValue;
                     allEqual: {
                        // Each optional field follows the same rule: both null counts as equal,
                        // one null and one non-null is unequal, and two non-null values are
                        // compared with equals; ownValue and otherValue are reused as scratch for
                        // every string field.
                        if(this.flavor == null) {
                           if(that.flavor != null) {
                              probes[19] = true;
                              break notEqual;
                           }

                           probes[20] = true;
                        } else {
                           ownValue = this.flavor;
                           otherValue = that.flavor;
                           probes[21] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[22] = true;
                              break notEqual;
                           }

                           probes[23] = true;
                        }

                        if(this.realmId == null) {
                           if(that.realmId != null) {
                              probes[24] = true;
                              break notEqual;
                           }

                           probes[25] = true;
                        } else {
                           ownValue = this.realmId;
                           otherValue = that.realmId;
                           probes[26] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[27] = true;
                              break notEqual;
                           }

                           probes[28] = true;
                        }

                        if(this.entitlementEndDate == null) {
                           if(that.entitlementEndDate != null) {
                              probes[29] = true;
                              break notEqual;
                           }

                           probes[30] = true;
                        } else {
                           ownValue = this.entitlementEndDate;
                           otherValue = that.entitlementEndDate;
                           probes[31] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[32] = true;
                              break notEqual;
                           }

                           probes[33] = true;
                        }

                        // serviceStatus uses its own typed locals but the same null rule and
                        // equals comparison as the string fields.
                        if(this.serviceStatus == null) {
                           if(that.serviceStatus != null) {
                              probes[34] = true;
                              break notEqual;
                           }

                           probes[35] = true;
                        } else {
                           Subscription_Definitions_ServiceStatusEnum ownServiceStatus = this.serviceStatus;
                           Subscription_Definitions_ServiceStatusEnum otherServiceStatus = that.serviceStatus;
                           probes[36] = true;
                           if(!ownServiceStatus.equals(otherServiceStatus)) {
                              probes[37] = true;
                              break notEqual;
                           }

                           probes[38] = true;
                        }

                        if(this.offeringId == null) {
                           if(that.offeringId != null) {
                              probes[39] = true;
                              break notEqual;
                           }

                           probes[40] = true;
                        } else {
                           ownValue = this.offeringId;
                           otherValue = that.offeringId;
                           probes[41] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[42] = true;
                              break notEqual;
                           }

                           probes[43] = true;
                        }

                        if(this.source == null) {
                           if(that.source != null) {
                              probes[44] = true;
                              break notEqual;
                           }

                           probes[45] = true;
                        } else {
                           ownValue = this.source;
                           otherValue = that.source;
                           probes[46] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[47] = true;
                              break notEqual;
                           }

                           probes[48] = true;
                        }

                        if(this.partnerId == null) {
                           if(that.partnerId != null) {
                              probes[49] = true;
                              break notEqual;
                           }

                           probes[50] = true;
                        } else {
                           ownValue = this.partnerId;
                           otherValue = that.partnerId;
                           probes[51] = true;
                           if(!ownValue.equals(otherValue)) {
                              probes[52] = true;
                              break notEqual;
                           }

                           probes[53] = true;
                        }

                        // The last field inverts the pattern: matching values, both null or equal,
                        // break to allEqual, and every other case falls through to the break
                        // notEqual below.
                        if(this.status == null) {
                           if(that.status == null) {
                              probes[55] = true;
                              break allEqual;
                           }

                           probes[54] = true;
                        } else {
                           Subscription_Definitions_EntitlementStatusEnum ownStatus = this.status;
                           Subscription_Definitions_EntitlementStatusEnum otherStatus = that.status;
                           probes[56] = true;
                           if(ownStatus.equals(otherStatus)) {
                              probes[58] = true;
                              break allEqual;
                           }

                           probes[57] = true;
                        }
                        break notEqual;
                     }

                     // Reached only after all nine fields matched.
                     probes[59] = true;
                     result = true;
                     break done;
                  }

                  probes[18] = true;
               }

               // Reached from any break notEqual and from a type name mismatch.
               result = false;
               probes[60] = true;
            }

            probes[61] = true;
            return result;
         } else {
            probes[62] = true;
            return false;
         }
      }

      @Override
      public int hashCode() {
         boolean[] probes = $jacocoInit();
         if(this.$hashCodeMemoized) {
            probes[63] = true;
         } else {
            probes[64] = true;
            // Same fold as the outer class, extended to nine fields: for each optional field in
            // declaration order, hash = (hash ^ fieldHash) * 1000003 with null counting as 0;
            // status, the last one, is XORed in without a final multiply.
            int hash = (this.__typename.hashCode() ^ 1000003) * 1000003;
            probes[65] = true;
            int flavorHash;
            // A null field hashes to 0, so a null value and a value whose own hashCode is 0
            // contribute alike here; equals still tells them apart.
            if(this.flavor == null) {
               probes[66] = true;
               flavorHash = 0;
            } else {
               flavorHash = this.flavor.hashCode();
               probes[67] = true;
            }

            hash = (hash ^ flavorHash) * 1000003;
            probes[68] = true;
            int realmIdHash;
            if(this.realmId == null) {
               probes[69] = true;
               realmIdHash = 0;
            } else {
               realmIdHash = this.realmId.hashCode();
               probes[70] = true;
            }

            hash = (hash ^ realmIdHash) * 1000003;
            probes[71] = true;
            int endDateHash;
            if(this.entitlementEndDate == null) {
               probes[72] = true;
               endDateHash = 0;
            } else {
               endDateHash = this.entitlementEndDate.hashCode();
               probes[73] = true;
            }

            hash = (hash ^ endDateHash) * 1000003;
            probes[74] = true;
            int serviceStatusHash;
            if(this.serviceStatus == null) {
               probes[75] = true;
               serviceStatusHash = 0;
            } else {
               serviceStatusHash = this.serviceStatus.hashCode();
               probes[76] = true;
            }

            hash = (hash ^ serviceStatusHash) * 1000003;
            probes[77] = true;
            int offeringIdHash;
            if(this.offeringId == null) {
               probes[78] = true;
               offeringIdHash = 0;
            } else {
               offeringIdHash = this.offeringId.hashCode();
               probes[79] = true;
            }

            hash = (hash ^ offeringIdHash) * 1000003;
            probes[80] = true;
            int sourceHash;
            if(this.source == null) {
               probes[81] = true;
               sourceHash = 0;
            } else {
               sourceHash = this.source.hashCode();
               probes[82] = true;
            }

            hash = (hash ^ sourceHash) * 1000003;
            probes[83] = true;
            int partnerIdHash;
            if(this.partnerId == null) {
               probes[84] = true;
               partnerIdHash = 0;
            } else {
               partnerIdHash = this.partnerId.hashCode();
               probes[85] = true;
            }

            hash = (hash ^ partnerIdHash) * 1000003;
            probes[86] = true;
            int statusHash;
            if(this.status == null) {
               probes[87] = true;
               statusHash = 0;
            } else {
               statusHash = this.status.hashCode();
               probes[88] = true;
            }

            // Stored before the flag is set, so a thread that sees $hashCodeMemoized as true never
            // reads an unfinished value.
            this.$hashCode = hash ^ statusHash;
            this.$hashCodeMemoized = true;
            probes[89] = true;
         }

         int result = this.$hashCode;
         probes[90] = true;
         return result;
      }

      /**
       * The count passed here bounds every probe index used by this class, in its methods and in
       * its static initializer alike.
       */
      private static boolean[] $jacocoInit() {
         boolean[] probes = $jacocoData;
         if(probes != null) {
            return probes;
         } else {
            probes = Offline.getProbes(5788033956176454528L, "com/intuit/v4/fragment/SubscriptionEntitlement$ProductEntitlement", 101);
            $jacocoData = probes;
            return probes;
         }
      }

      static {
         // The field table is built when the nested class loads; only index 0, __typename, is
         // marked non-optional, and serviceStatus and status are declared with forString because
         // they travel as raw strings.
         boolean[] probes = $jacocoInit();
         ResponseField[] fields = new ResponseField[9];
         probes[91] = true;
         fields[0] = ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList());
         probes[92] = true;
         fields[1] = ResponseField.forString("flavor", "flavor", null, true, Collections.emptyList());
         probes[93] = true;
         fields[2] = ResponseField.forString("realmId", "realmId", null, true, Collections.emptyList());
         probes[94] = true;
         fields[3] = ResponseField.forString("entitlementEndDate", "entitlementEndDate", null, true, Collections.emptyList());
         probes[95] = true;
         fields[4] = ResponseField.forString("serviceStatus", "serviceStatus", null, true, Collections.emptyList());
         probes[96] = true;
         fields[5] = ResponseField.forString("offeringId", "offeringId", null, true, Collections.emptyList());
         probes[97] = true;
         fields[6] = ResponseField.forString("source", "source", null, true, Collections.emptyList());
         probes[98] = true;
         fields[7] = ResponseField.forString("partnerId", "partnerId", null, true, Collections.emptyList());
         probes[99] = true;
         fields[8] = ResponseField.forString("status", "status", null, true, Collections.emptyList());
         $responseFields = fields;
         probes[100] = true;
      }

      /**
       * Stateless reader for one record; the outer Mapper keeps a single instance and reuses it
       * for every list element.
       */
      public static final class Mapper implements ResponseFieldMapper {
         private static transient boolean[] $jacocoData;

         public Mapper() {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
         }

         @Override
         public SubscriptionEntitlement.ProductEntitlement map(ResponseReader reader) {
            boolean[] probes = $jacocoInit();
            SubscriptionEntitlement.ProductEntitlement entitlement = this.mapEntitlement(reader);
            probes[15] = true;
            return entitlement;
         }

         /**
          * Reads all nine values in $responseFields order, converts the two raw status strings to
          * typed values, and builds the record; a null type name makes the constructor throw
          * NullPointerException.
          */
         public SubscriptionEntitlement.ProductEntitlement mapEntitlement(ResponseReader reader) {
            boolean[] probes = $jacocoInit();
            String typename = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[0]);
            probes[1] = true;
            String flavor = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[1]);
            probes[2] = true;
            String realmId = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[2]);
            probes[3] = true;
            String entitlementEndDate = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[3]);
            probes[4] = true;
            String serviceStatusRaw = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[4]);
            Subscription_Definitions_ServiceStatusEnum serviceStatus;
            // safeValueOf is called only for a present string; an absent value stays null instead
            // of being converted.
            if(serviceStatusRaw != null) {
               probes[5] = true;
               serviceStatus = Subscription_Definitions_ServiceStatusEnum.safeValueOf(serviceStatusRaw);
               probes[6] = true;
            } else {
               probes[7] = true;
               serviceStatus = null;
            }

            String offeringId = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[5]);
            probes[8] = true;
            String source = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[6]);
            probes[9] = true;
            String partnerId = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[7]);
            probes[10] = true;
            String statusRaw = reader.readString(SubscriptionEntitlement.ProductEntitlement.$responseFields[8]);
            Subscription_Definitions_EntitlementStatusEnum status;
            // Same handling as serviceStatus: convert only when the raw string is present,
            // otherwise keep null.
            if(statusRaw != null) {
               probes[11] = true;
               status = Subscription_Definitions_EntitlementStatusEnum.safeValueOf(statusRaw);
               probes[12] = true;
            } else {
               probes[13] = true;
               status = null;
            }

            // Constructor arguments are positional and most are strings, so they must stay in
            // parameter order; two swapped strings would still compile and store values in the
            // wrong fields.
            SubscriptionEntitlement.ProductEntitlement entitlement = new SubscriptionEntitlement.ProductEntitlement(typename, flavor, realmId, entitlementEndDate, serviceStatus, offeringId, source, partnerId, status);
            probes[14] = true;
            return entitlement;
         }

         private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if(probes != null) {
               return probes;
            } else {
               probes = Offline.getProbes(-7402177249333572317L, "com/intuit/v4/fragment/SubscriptionEntitlement$ProductEntitlement$Mapper", 16);
               $jacocoData = probes;
               return probes;
            }
         }
      }
   }
}

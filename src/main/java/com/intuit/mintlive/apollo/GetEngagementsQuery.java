/*
 * Describes one GraphQL query that looks up engagements by a customer auth id and a firm id, and
 * maps its response into a tree of immutable value objects for use through Apollo's Query
 * interface. A caller builds the query with the constructor or the Builder, and both ids are
 * stored in a Variables object whose marshaller writes them by name. responseFieldMapper() starts
 * the parse, which runs Data → Expert → Engagement → EngagementsByCustomerAuthId → a list of
 * Engagement1 → a list of MilestonesTracker. At each level a Mapper reads the fields listed in
 * that class's $responseFields array by index and passes nested objects to the next level's
 * Mapper. Each value class can also write itself back out through marshaller(), using the same
 * field array, and it caches its toString and hashCode after their first use.
 */
package com.intuit.mintlive.apollo;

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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ties the fixed query text, its name and one Variables instance to Data.Mapper. The data and
 * wrapped-data type parameters are both Data, so the mapped result is also the final result.
 */
public final class GetEngagementsQuery implements Query<GetEngagementsQuery.Data, GetEngagementsQuery.Data, GetEngagementsQuery.Variables> {
   public static final String OPERATION_ID = "bd63134a7dafcd0dd8dafd57428f312f9b0e284259de8fdad75e94db9467163e";

   /**
    * Both declared variables are non-null Strings, shown by the ! suffix. Their names must match
    * the keys written by Variables and the variableName entries in Engagement.$responseFields.
    * Every field selected here, including each __typename, has a matching entry in one of the
    * $responseFields arrays below, so adding a field means changing both places.
    */
   public static final String QUERY_DOCUMENT = "query GetEngagements($customerAuthId: String!, $firmId: String!) {\n  expert {\n    __typename\n    engagement {\n      __typename\n      engagementsByCustomerAuthId(searchQuery: {customerAuthId: $customerAuthId, firmId: $firmId}) {\n        __typename\n        pagingKey\n        engagements {\n          __typename\n          appointmentDateTime\n          engagementId\n          engagementStatus\n          milestone\n          milestoneEntryDate\n          milestoneStatus\n          milestoneStatusEntryDate\n          milestonesTracker {\n            __typename\n            milestone\n            milestoneKey\n            milestoneStatus\n            milestoneStatusEntryDate\n          }\n        }\n      }\n    }\n  }\n}";

   /**
    * One shared name object; name() returns this same instance on every call, and its name()
    * always gives the same string.
    */
   public static final OperationName OPERATION_NAME = new OperationName() {
     @Override
     public String name() {
       return "GetEngagements";
     }
   };

   /**
    * Set once in the constructor and never replaced, so variables() hands out the same instance
    * for the life of the query.
    */
   private final GetEngagementsQuery.Variables variables;

   /**
    * Both ids are checked before Variables is built, so a null id fails here rather than later,
    * when the variables are written.
    */
   public GetEngagementsQuery(@NotNull String customerAuthId, @NotNull String firmId) {
     Utils.checkNotNull(customerAuthId, "customerAuthId == null");
     Utils.checkNotNull(firmId, "firmId == null");
     variables = new GetEngagementsQuery.Variables(customerAuthId, firmId);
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
   public GetEngagementsQuery.Variables variables() {
     return variables;
   }

   @Override
   public ResponseFieldMapper<GetEngagementsQuery.Data> responseFieldMapper() {
     return new GetEngagementsQuery.Data.Mapper();
   }

   @Override
   public GetEngagementsQuery.Data wrapData(GetEngagementsQuery.Data data) {
     return data;
   }

   /**
    * Returns an empty Builder; both ids must be set on it before build() is called.
    */
   public static Builder builder() {
     return new Builder();
   }

   @Override
   public OperationName name() {
     return OPERATION_NAME;
   }

   public static final class Builder {
     @NotNull
     private String customerAuthId;

     @NotNull
     private String firmId;

     Builder() {
     }

     /**
      * The setters do no checking; a later call replaces the earlier value, and null is only
      * rejected when build() runs.
      */
     public Builder customerAuthId(@NotNull String customerAuthId) {
       this.customerAuthId = customerAuthId;
       return this;
     }

     public Builder firmId(@NotNull String firmId) {
       this.firmId = firmId;
       return this;
     }

     /**
      * Calling build() before either id is set fails with that id's message; the constructor then
      * repeats the same checks.
      */
     public GetEngagementsQuery build() {
       Utils.checkNotNull(customerAuthId, "customerAuthId == null");
       Utils.checkNotNull(firmId, "firmId == null");
       return new GetEngagementsQuery(customerAuthId, firmId);
     }
   }

   /**
    * Holds the two query variables in two forms: typed fields, read by the accessors and
    * marshaller(), and valueMap, for access by name.
    */
   public static final class Variables extends Operation.Variables {
     @NotNull
     private final String customerAuthId;

     @NotNull
     private final String firmId;

     /**
      * LinkedHashMap keeps insertion order, so valueMap() lists customerAuthId before firmId.
      * Being transient, it is left out of Java serialization of this object.
      */
     private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

     /**
      * Package-private, so outside code gets a Variables only through GetEngagementsQuery. It does
      * no null checks because the GetEngagementsQuery constructor checks both ids before calling
      * it.
      */
     Variables(@NotNull String customerAuthId, @NotNull String firmId) {
       this.customerAuthId = customerAuthId;
       this.firmId = firmId;
       this.valueMap.put("customerAuthId", customerAuthId);
       this.valueMap.put("firmId", firmId);
     }

     @NotNull
     public String customerAuthId() {
       return customerAuthId;
     }

     @NotNull
     public String firmId() {
       return firmId;
     }

     @Override
     public Map<String, Object> valueMap() {
       return Collections.unmodifiableMap(valueMap);
     }

     @Override
     public InputFieldMarshaller marshaller() {
       // Writes the variables under the exact names declared in QUERY_DOCUMENT, customerAuthId
       // first and then firmId. Renaming either key here without changing the query text would
       // break the match.
       return new InputFieldMarshaller() {
         @Override
         public void marshal(InputFieldWriter writer) throws IOException {
           writer.writeString("customerAuthId", customerAuthId);
           writer.writeString("firmId", firmId);
         }
       };
     }
   }

   /**
    * Root of the result tree; its only selected field is expert, which may be null.
    */
   public static class Data implements Operation.Data {
     static final ResponseField[] $responseFields = {
       ResponseField.forObject("expert", "expert", null, true, Collections.<ResponseField.Condition>emptyList())
     };

     @Nullable
     final Expert expert;

     /**
      * Caches for toString() and hashCode(), transient and volatile. Every other field is final,
      * so two threads that race to compute a cache produce the same value.
      */
     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     public Data(@Nullable Expert expert) {
       this.expert = expert;
     }

     public @Nullable Expert expert() {
       return this.expert;
     }

     /**
      * Writes expert back out through the same field entry used for reading; a null expert is
      * passed to writeObject as a null marshaller.
      */
     @Override
     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeObject($responseFields[0], expert != null ? expert.marshaller() : null);
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "Data{"
           + "expert=" + expert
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
         return ((this.expert == null) ? (that.expert == null) : this.expert.equals(that.expert));
       }
       return false;
     }

     @Override
     public int hashCode() {
       if (!$hashCodeMemoized) {
         int h = 1;
         h *= 1000003;
         h ^= (expert == null) ? 0 : expert.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     /**
      * Turns one response object into Data. Its Expert.Mapper is created once per Mapper and
      * reused for every read.
      */
     public static final class Mapper implements ResponseFieldMapper<Data> {
       final Expert.Mapper expertFieldMapper = new Expert.Mapper();

       @Override
       public Data map(ResponseReader reader) {
         // The anonymous ObjectReader passes the nested reader for expert to the Expert mapper, so
         // each level of the tree is parsed by its own Mapper.
         final Expert expert = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Expert>() {
           @Override
           public Expert read(ResponseReader reader) {
             return expertFieldMapper.map(reader);
           }
         });
         return new Data(expert);
       }
     }
   }

   /**
    * Middle level, holding the object's __typename and its optional engagement object.
    */
   public static class Expert {
     /**
      * Index 0 is a required string (false) and index 1 is an optional object (true). marshaller()
      * and Mapper address these entries by index, so reordering the array means changing both.
      */
     static final ResponseField[] $responseFields = {
       ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forObject("engagement", "engagement", null, true, Collections.<ResponseField.Condition>emptyList())
     };

     @NotNull
     final String __typename;

     @Nullable
     final Engagement engagement;

     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     /**
      * __typename is required and checked here; engagement is optional and stored as given.
      */
     public Expert(@NotNull String __typename, @Nullable Engagement engagement) {
       this.__typename = Utils.checkNotNull(__typename, "__typename == null");
       this.engagement = engagement;
     }

     public @NotNull String __typename() {
       return this.__typename;
     }

     /**
      * Expert's Engagement
      */
     public @Nullable Engagement engagement() {
       return this.engagement;
     }

     /**
      * Writes __typename and then engagement, in array order; a null engagement is written as a
      * null marshaller.
      */
     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeString($responseFields[0], __typename);
           writer.writeObject($responseFields[1], engagement != null ? engagement.marshaller() : null);
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "Expert{"
           + "__typename=" + __typename + ", "
           + "engagement=" + engagement
           + "}";
       }
       return $toString;
     }

     @Override
     public boolean equals(Object o) {
       if (o == this) {
         return true;
       }
       if (o instanceof Expert) {
         Expert that = (Expert) o;
         return this.__typename.equals(that.__typename)
          && ((this.engagement == null) ? (that.engagement == null) : this.engagement.equals(that.engagement));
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
         h ^= (engagement == null) ? 0 : engagement.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     public static final class Mapper implements ResponseFieldMapper<Expert> {
       final Engagement.Mapper engagementFieldMapper = new Engagement.Mapper();

       @Override
       public Expert map(ResponseReader reader) {
         final String __typename = reader.readString($responseFields[0]);
         final Engagement engagement = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Engagement>() {
           @Override
           public Engagement read(ResponseReader reader) {
             return engagementFieldMapper.map(reader);
           }
         });
         return new Expert(__typename, engagement);
       }
     }
   }

   /**
    * Holds __typename and the result of the argument-bearing engagementsByCustomerAuthId field.
    */
   public static class Engagement {
     /**
      * Index 1 carries the field's arguments as a searchQuery object. Its customerAuthId and
      * firmId entries are each a map of kind Variable plus a variableName, so their values come
      * from the operation variables of those names, not from literals in this array. These names
      * must stay the same as the keys written by Variables.marshaller() and declared in
      * QUERY_DOCUMENT.
      */
     static final ResponseField[] $responseFields = {
       ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forObject("engagementsByCustomerAuthId", "engagementsByCustomerAuthId", new UnmodifiableMapBuilder<String, Object>(1)
         .put("searchQuery", new UnmodifiableMapBuilder<String, Object>(2)
           .put("customerAuthId", new UnmodifiableMapBuilder<String, Object>(2)
             .put("kind", "Variable")
             .put("variableName", "customerAuthId")
           .build())
           .put("firmId", new UnmodifiableMapBuilder<String, Object>(2)
             .put("kind", "Variable")
             .put("variableName", "firmId")
           .build())
         .build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
     };

     @NotNull
     final String __typename;

     @Nullable
     final EngagementsByCustomerAuthId engagementsByCustomerAuthId;

     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     /**
      * Only __typename is checked; a null engagementsByCustomerAuthId is kept as null.
      */
     public Engagement(@NotNull String __typename,
         @Nullable EngagementsByCustomerAuthId engagementsByCustomerAuthId) {
       this.__typename = Utils.checkNotNull(__typename, "__typename == null");
       this.engagementsByCustomerAuthId = engagementsByCustomerAuthId;
     }

     public @NotNull String __typename() {
       return this.__typename;
     }

     /**
      * Fetches Engagements by CustomerAuthId
      */
     public @Nullable EngagementsByCustomerAuthId engagementsByCustomerAuthId() {
       return this.engagementsByCustomerAuthId;
     }

     /**
      * Writes __typename and then the nested object in the array's order; a null nested object is
      * written as a null marshaller.
      */
     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeString($responseFields[0], __typename);
           writer.writeObject($responseFields[1], engagementsByCustomerAuthId != null ? engagementsByCustomerAuthId.marshaller() : null);
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "Engagement{"
           + "__typename=" + __typename + ", "
           + "engagementsByCustomerAuthId=" + engagementsByCustomerAuthId
           + "}";
       }
       return $toString;
     }

     @Override
     public boolean equals(Object o) {
       if (o == this) {
         return true;
       }
       if (o instanceof Engagement) {
         Engagement that = (Engagement) o;
         return this.__typename.equals(that.__typename)
          && ((this.engagementsByCustomerAuthId == null) ? (that.engagementsByCustomerAuthId == null) : this.engagementsByCustomerAuthId.equals(that.engagementsByCustomerAuthId));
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
         h ^= (engagementsByCustomerAuthId == null) ? 0 : engagementsByCustomerAuthId.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     public static final class Mapper implements ResponseFieldMapper<Engagement> {
       final EngagementsByCustomerAuthId.Mapper engagementsByCustomerAuthIdFieldMapper = new EngagementsByCustomerAuthId.Mapper();

       @Override
       public Engagement map(ResponseReader reader) {
         final String __typename = reader.readString($responseFields[0]);
         final EngagementsByCustomerAuthId engagementsByCustomerAuthId = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<EngagementsByCustomerAuthId>() {
           @Override
           public EngagementsByCustomerAuthId read(ResponseReader reader) {
             return engagementsByCustomerAuthIdFieldMapper.map(reader);
           }
         });
         return new Engagement(__typename, engagementsByCustomerAuthId);
       }
     }
   }

   /**
    * A page of engagements: a required __typename, an optional pagingKey string and an optional
    * list of Engagement1 items.
    */
   public static class EngagementsByCustomerAuthId {
     /**
      * Index 2 uses forList, which is why marshaller() and Mapper each need a per-item writer or
      * reader for the engagements list.
      */
     static final ResponseField[] $responseFields = {
       ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("pagingKey", "pagingKey", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forList("engagements", "engagements", null, true, Collections.<ResponseField.Condition>emptyList())
     };

     @NotNull
     final String __typename;

     @Nullable
     final String pagingKey;

     @Nullable
     final List<Engagement1> engagements;

     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     /**
      * Only __typename is checked. A null or empty engagements list is stored as given, and the
      * list is kept by reference, not copied.
      */
     public EngagementsByCustomerAuthId(@NotNull String __typename, @Nullable String pagingKey,
         @Nullable List<Engagement1> engagements) {
       this.__typename = Utils.checkNotNull(__typename, "__typename == null");
       this.pagingKey = pagingKey;
       this.engagements = engagements;
     }

     public @NotNull String __typename() {
       return this.__typename;
     }

     /**
      * Paging Key for Customer's Engagements
      */
     public @Nullable String pagingKey() {
       return this.pagingKey;
     }

     public @Nullable List<Engagement1> engagements() {
       return this.engagements;
     }

     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeString($responseFields[0], __typename);
           writer.writeString($responseFields[1], pagingKey);
           // The raw List parameter is cast to List<Engagement1> before the loop, so each item can
           // be written through its own marshaller().
           writer.writeList($responseFields[2], engagements, new ResponseWriter.ListWriter() {
             @Override
             public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
               for (Engagement1 $item : (List<Engagement1>) items) {
                 listItemWriter.writeObject($item.marshaller());
               }
             }
           });
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "EngagementsByCustomerAuthId{"
           + "__typename=" + __typename + ", "
           + "pagingKey=" + pagingKey + ", "
           + "engagements=" + engagements
           + "}";
       }
       return $toString;
     }

     @Override
     public boolean equals(Object o) {
       if (o == this) {
         return true;
       }
       if (o instanceof EngagementsByCustomerAuthId) {
         EngagementsByCustomerAuthId that = (EngagementsByCustomerAuthId) o;
         return this.__typename.equals(that.__typename)
          && ((this.pagingKey == null) ? (that.pagingKey == null) : this.pagingKey.equals(that.pagingKey))
          && ((this.engagements == null) ? (that.engagements == null) : this.engagements.equals(that.engagements));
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
         h ^= (pagingKey == null) ? 0 : pagingKey.hashCode();
         h *= 1000003;
         h ^= (engagements == null) ? 0 : engagements.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     public static final class Mapper implements ResponseFieldMapper<EngagementsByCustomerAuthId> {
       final Engagement1.Mapper engagement1FieldMapper = new Engagement1.Mapper();

       @Override
       public EngagementsByCustomerAuthId map(ResponseReader reader) {
         final String __typename = reader.readString($responseFields[0]);
         final String pagingKey = reader.readString($responseFields[1]);
         final List<Engagement1> engagements = reader.readList($responseFields[2], new ResponseReader.ListReader<Engagement1>() {
           @Override
           public Engagement1 read(ResponseReader.ListItemReader listItemReader) {
             return listItemReader.readObject(new ResponseReader.ObjectReader<Engagement1>() {
               @Override
               public Engagement1 read(ResponseReader reader) {
                 return engagement1FieldMapper.map(reader);
               }
             });
           }
         });
         return new EngagementsByCustomerAuthId(__typename, pagingKey, engagements);
       }
     }
   }

   /**
    * One engagement entry with nine fields. Only __typename and engagementId are required; the
    * other seven are optional.
    */
   public static class Engagement1 {
     /**
      * This order fixes the indices 0 to 8 used in marshaller() and Mapper. Besides __typename,
      * only index 2, engagementId, is required, which matches the two checks in the constructor.
      * Values such as appointmentDateTime are handled as plain strings with no parsing.
      */
     static final ResponseField[] $responseFields = {
       ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("appointmentDateTime", "appointmentDateTime", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("engagementId", "engagementId", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("engagementStatus", "engagementStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestone", "milestone", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneEntryDate", "milestoneEntryDate", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneStatus", "milestoneStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneStatusEntryDate", "milestoneStatusEntryDate", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forList("milestonesTracker", "milestonesTracker", null, true, Collections.<ResponseField.Condition>emptyList())
     };

     @NotNull
     final String __typename;

     @Nullable
     final String appointmentDateTime;

     @NotNull
     final String engagementId;

     @Nullable
     final String engagementStatus;

     @Nullable
     final String milestone;

     @Nullable
     final String milestoneEntryDate;

     @Nullable
     final String milestoneStatus;

     @Nullable
     final String milestoneStatusEntryDate;

     @Nullable
     final List<MilestonesTracker> milestonesTracker;

     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     /**
      * Checks only the two required fields; every optional string and the milestonesTracker list
      * are stored as given, including null.
      */
     public Engagement1(@NotNull String __typename, @Nullable String appointmentDateTime,
         @NotNull String engagementId, @Nullable String engagementStatus,
         @Nullable String milestone, @Nullable String milestoneEntryDate, @Nullable String milestoneStatus,
         @Nullable String milestoneStatusEntryDate, @Nullable List<MilestonesTracker> milestonesTracker) {
       this.__typename = Utils.checkNotNull(__typename, "__typename == null");
       this.appointmentDateTime = appointmentDateTime;
       this.engagementId = Utils.checkNotNull(engagementId, "engagementId == null");
       this.engagementStatus = engagementStatus;
       this.milestone = milestone;
       this.milestoneEntryDate = milestoneEntryDate;
       this.milestoneStatus = milestoneStatus;
       this.milestoneStatusEntryDate = milestoneStatusEntryDate;
       this.milestonesTracker = milestonesTracker;
     }

     public @NotNull String __typename() {
       return this.__typename;
     }

     /**
      * Date & Time of an Appointment
      */
     public @Nullable String appointmentDateTime() {
       return this.appointmentDateTime;
     }

     public @NotNull String engagementId() {
       return this.engagementId;
     }

     public @Nullable String engagementStatus() {
       return this.engagementStatus;
     }

     public @Nullable String milestone() {
       return this.milestone;
     }

     public @Nullable String milestoneEntryDate() {
       return this.milestoneEntryDate;
     }

     public @Nullable String milestoneStatus() {
       return this.milestoneStatus;
     }

     public @Nullable String milestoneStatusEntryDate() {
       return this.milestoneStatusEntryDate;
     }

     /**
      * Engagement Milestone Tracker
      */
     public @Nullable List<MilestonesTracker> milestonesTracker() {
       return this.milestonesTracker;
     }

     /**
      * Writes all nine fields in array order, indices 0 through 8. The milestonesTracker list is
      * written item by item through each MilestonesTracker's marshaller.
      */
     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeString($responseFields[0], __typename);
           writer.writeString($responseFields[1], appointmentDateTime);
           writer.writeString($responseFields[2], engagementId);
           writer.writeString($responseFields[3], engagementStatus);
           writer.writeString($responseFields[4], milestone);
           writer.writeString($responseFields[5], milestoneEntryDate);
           writer.writeString($responseFields[6], milestoneStatus);
           writer.writeString($responseFields[7], milestoneStatusEntryDate);
           writer.writeList($responseFields[8], milestonesTracker, new ResponseWriter.ListWriter() {
             @Override
             public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
               // The cast lets each raw list item be treated as a MilestonesTracker so its
               // marshaller() can be called.
               for (MilestonesTracker $item : (List<MilestonesTracker>) items) {
                 listItemWriter.writeObject($item.marshaller());
               }
             }
           });
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "Engagement1{"
           + "__typename=" + __typename + ", "
           + "appointmentDateTime=" + appointmentDateTime + ", "
           + "engagementId=" + engagementId + ", "
           + "engagementStatus=" + engagementStatus + ", "
           + "milestone=" + milestone + ", "
           + "milestoneEntryDate=" + milestoneEntryDate + ", "
           + "milestoneStatus=" + milestoneStatus + ", "
           + "milestoneStatusEntryDate=" + milestoneStatusEntryDate + ", "
           + "milestonesTracker=" + milestonesTracker
           + "}";
       }
       return $toString;
     }

     @Override
     public boolean equals(Object o) {
       if (o == this) {
         return true;
       }
       if (o instanceof Engagement1) {
         Engagement1 that = (Engagement1) o;
         return this.__typename.equals(that.__typename)
          && ((this.appointmentDateTime == null) ? (that.appointmentDateTime == null) : this.appointmentDateTime.equals(that.appointmentDateTime))
          && this.engagementId.equals(that.engagementId)
          && ((this.engagementStatus == null) ? (that.engagementStatus == null) : this.engagementStatus.equals(that.engagementStatus))
          && ((this.milestone == null) ? (that.milestone == null) : this.milestone.equals(that.milestone))
          && ((this.milestoneEntryDate == null) ? (that.milestoneEntryDate == null) : this.milestoneEntryDate.equals(that.milestoneEntryDate))
          && ((this.milestoneStatus == null) ? (that.milestoneStatus == null) : this.milestoneStatus.equals(that.milestoneStatus))
          && ((this.milestoneStatusEntryDate == null) ? (that.milestoneStatusEntryDate == null) : this.milestoneStatusEntryDate.equals(that.milestoneStatusEntryDate))
          && ((this.milestonesTracker == null) ? (that.milestonesTracker == null) : this.milestonesTracker.equals(that.milestonesTracker));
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
         h ^= (appointmentDateTime == null) ? 0 : appointmentDateTime.hashCode();
         h *= 1000003;
         h ^= engagementId.hashCode();
         h *= 1000003;
         h ^= (engagementStatus == null) ? 0 : engagementStatus.hashCode();
         h *= 1000003;
         h ^= (milestone == null) ? 0 : milestone.hashCode();
         h *= 1000003;
         h ^= (milestoneEntryDate == null) ? 0 : milestoneEntryDate.hashCode();
         h *= 1000003;
         h ^= (milestoneStatus == null) ? 0 : milestoneStatus.hashCode();
         h *= 1000003;
         h ^= (milestoneStatusEntryDate == null) ? 0 : milestoneStatusEntryDate.hashCode();
         h *= 1000003;
         h ^= (milestonesTracker == null) ? 0 : milestonesTracker.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     public static final class Mapper implements ResponseFieldMapper<Engagement1> {
       final MilestonesTracker.Mapper milestonesTrackerFieldMapper = new MilestonesTracker.Mapper();

       @Override
       public Engagement1 map(ResponseReader reader) {
         final String __typename = reader.readString($responseFields[0]);
         final String appointmentDateTime = reader.readString($responseFields[1]);
         final String engagementId = reader.readString($responseFields[2]);
         final String engagementStatus = reader.readString($responseFields[3]);
         final String milestone = reader.readString($responseFields[4]);
         final String milestoneEntryDate = reader.readString($responseFields[5]);
         final String milestoneStatus = reader.readString($responseFields[6]);
         final String milestoneStatusEntryDate = reader.readString($responseFields[7]);
         final List<MilestonesTracker> milestonesTracker = reader.readList($responseFields[8], new ResponseReader.ListReader<MilestonesTracker>() {
           @Override
           public MilestonesTracker read(ResponseReader.ListItemReader listItemReader) {
             return listItemReader.readObject(new ResponseReader.ObjectReader<MilestonesTracker>() {
               @Override
               public MilestonesTracker read(ResponseReader reader) {
                 return milestonesTrackerFieldMapper.map(reader);
               }
             });
           }
         });
         return new Engagement1(__typename, appointmentDateTime, engagementId, engagementStatus, milestone, milestoneEntryDate, milestoneStatus, milestoneStatusEntryDate, milestonesTracker);
       }
     }
   }

   /**
    * Leaf level of the tree: five string fields and no nested objects, so its Mapper needs no
    * child mapper.
    */
   public static class MilestonesTracker {
     /**
      * __typename and milestone are required (false); milestoneKey, milestoneStatus and
      * milestoneStatusEntryDate are optional (true).
      */
     static final ResponseField[] $responseFields = {
       ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestone", "milestone", null, false, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneKey", "milestoneKey", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneStatus", "milestoneStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
       ResponseField.forString("milestoneStatusEntryDate", "milestoneStatusEntryDate", null, true, Collections.<ResponseField.Condition>emptyList())
     };

     @NotNull
     final String __typename;

     @NotNull
     final String milestone;

     @Nullable
     final String milestoneKey;

     @Nullable
     final String milestoneStatus;

     @Nullable
     final String milestoneStatusEntryDate;

     private transient volatile String $toString;

     private transient volatile int $hashCode;

     private transient volatile boolean $hashCodeMemoized;

     /**
      * Checks the two required strings; the three optional ones are stored as given, including
      * null.
      */
     public MilestonesTracker(@NotNull String __typename, @NotNull String milestone,
         @Nullable String milestoneKey, @Nullable String milestoneStatus,
         @Nullable String milestoneStatusEntryDate) {
       this.__typename = Utils.checkNotNull(__typename, "__typename == null");
       this.milestone = Utils.checkNotNull(milestone, "milestone == null");
       this.milestoneKey = milestoneKey;
       this.milestoneStatus = milestoneStatus;
       this.milestoneStatusEntryDate = milestoneStatusEntryDate;
     }

     public @NotNull String __typename() {
       return this.__typename;
     }

     public @NotNull String milestone() {
       return this.milestone;
     }

     public @Nullable String milestoneKey() {
       return this.milestoneKey;
     }

     public @Nullable String milestoneStatus() {
       return this.milestoneStatus;
     }

     public @Nullable String milestoneStatusEntryDate() {
       return this.milestoneStatusEntryDate;
     }

     /**
      * Writes the five strings in array order, indices 0 through 4, with null values passed
      * through as they are.
      */
     public ResponseFieldMarshaller marshaller() {
       return new ResponseFieldMarshaller() {
         @Override
         public void marshal(ResponseWriter writer) {
           writer.writeString($responseFields[0], __typename);
           writer.writeString($responseFields[1], milestone);
           writer.writeString($responseFields[2], milestoneKey);
           writer.writeString($responseFields[3], milestoneStatus);
           writer.writeString($responseFields[4], milestoneStatusEntryDate);
         }
       };
     }

     @Override
     public String toString() {
       if ($toString == null) {
         $toString = "MilestonesTracker{"
           + "__typename=" + __typename + ", "
           + "milestone=" + milestone + ", "
           + "milestoneKey=" + milestoneKey + ", "
           + "milestoneStatus=" + milestoneStatus + ", "
           + "milestoneStatusEntryDate=" + milestoneStatusEntryDate
           + "}";
       }
       return $toString;
     }

     @Override
     public boolean equals(Object o) {
       if (o == this) {
         return true;
       }
       if (o instanceof MilestonesTracker) {
         MilestonesTracker that = (MilestonesTracker) o;
         return this.__typename.equals(that.__typename)
          && this.milestone.equals(that.milestone)
          && ((this.milestoneKey == null) ? (that.milestoneKey == null) : this.milestoneKey.equals(that.milestoneKey))
          && ((this.milestoneStatus == null) ? (that.milestoneStatus == null) : this.milestoneStatus.equals(that.milestoneStatus))
          && ((this.milestoneStatusEntryDate == null) ? (that.milestoneStatusEntryDate == null) : this.milestoneStatusEntryDate.equals(that.milestoneStatusEntryDate));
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
         h ^= milestone.hashCode();
         h *= 1000003;
         h ^= (milestoneKey == null) ? 0 : milestoneKey.hashCode();
         h *= 1000003;
         h ^= (milestoneStatus == null) ? 0 : milestoneStatus.hashCode();
         h *= 1000003;
         h ^= (milestoneStatusEntryDate == null) ? 0 : milestoneStatusEntryDate.hashCode();
         $hashCode = h;
         $hashCodeMemoized = true;
       }
       return $hashCode;
     }

     public static final class Mapper implements ResponseFieldMapper<MilestonesTracker> {
       @Override
       public MilestonesTracker map(ResponseReader reader) {
         final String __typename = reader.readString($responseFields[0]);
         final String milestone = reader.readString($responseFields[1]);
         final String milestoneKey = reader.readString($responseFields[2]);
         final String milestoneStatus = reader.readString($responseFields[3]);
         final String milestoneStatusEntryDate = reader.readString($responseFields[4]);
         return new MilestonesTracker(__typename, milestone, milestoneKey, milestoneStatus, milestoneStatusEntryDate);
       }
     }
   }
}

/*
 * Describes one GraphQL query that fetches a customer journey by an auth id, and converts its JSON
 * response to and from a tree of immutable value objects. A caller builds the query, either
 * directly or through Builder, with a non-null authId; that value goes into Variables, which
 * supplies it both as a value map and as a marshaller that writes it as an ID. The response is
 * read by Data.Mapper, which hands each nested object to the next mapper down: Data, Consumer,
 * Finance, CustomerJourney, Engagement, then the MilestonesTracker list. Each response class keeps
 * a static $responseFields array whose positions are shared by its marshaller, which writes the
 * object back out, and its Mapper, which reads it in. Each class also caches its toString and
 * hashCode after the first call.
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
import com.intuit.mintlive.apollo.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetCustomerJourneyQuery implements Query<GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Variables> {
    /**
     * Returned unchanged by operationId() as this operation's identifier. It is a separate
     * constant from QUERY_DOCUMENT, so the two only stay consistent if they are changed together.
     */
    public static final String OPERATION_ID = "e7693be8e6fa5b79987ff29641686d1db29baf02bb6e5d571cb2d141e7ab59aa";

    /**
     * Query text returned by queryDocument(). It takes one required variable, $authId of type ID!,
     * which Variables supplies. The nesting of selections matches the class chain Data, Consumer,
     * Finance, CustomerJourney, Engagement, MilestonesTracker. Each field name here must match an
     * entry in that class's $responseFields, and each selection also asks for __typename, which
     * every class stores as its only required field.
     */
    public static final String QUERY_DOCUMENT = "query GetCustomerJourney($authId: ID!) {\n"
            + "  consumer {\n"
            + "    __typename\n"
            + "    finance {\n"
            + "      __typename\n"
            + "      customerJourney(id: $authId) {\n"
            + "        __typename\n"
            + "        id\n"
            + "        firstName\n"
            + "        lastName\n"
            + "        state\n"
            + "        appointmentDateTime\n"
            + "        engagement {\n"
            + "          __typename\n"
            + "          appointmentDateTime\n"
            + "          customerAuthId\n"
            + "          customerFirstName\n"
            + "          customerLastName\n"
            + "          engagementId\n"
            + "          engagementStatus\n"
            + "          engagementStatusEntryDate\n"
            + "          milestone\n"
            + "          milestoneEntryDate\n"
            + "          milestoneStatus\n"
            + "          milestoneStatusEntryDate\n"
            + "          milestonesTracker {\n"
            + "            __typename\n"
            + "            milestone\n"
            + "            milestoneKey\n"
            + "            milestoneStatus\n"
            + "            milestoneStatusEntryDate\n"
            + "          }\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * Shared singleton returned by name(). Its value matches the operation name written after
     * "query" in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetCustomerJourney";
        }
    };

    /**
     * Built once in the constructor, so every call to variables() returns this same instance.
     */
    private final GetCustomerJourneyQuery.Variables variables;

    /**
     * Rejects a null authId before Variables is built, because the Variables constructor does no
     * null check of its own. The check fails with the message "authId == null".
     */
    public GetCustomerJourneyQuery(@NotNull String authId) {
        Utils.checkNotNull(authId, "authId == null");
        variables = new GetCustomerJourneyQuery.Variables(authId);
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
    public GetCustomerJourneyQuery.Data wrapData(GetCustomerJourneyQuery.Data data) {
        return data;
    }

    @Override
    public GetCustomerJourneyQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<GetCustomerJourneyQuery.Data> responseFieldMapper() {
        return new GetCustomerJourneyQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Step-by-step alternative to the public constructor. The authId field starts out null despite
     * its annotation, and stays null until authId(...) is called.
     */
    public static final class Builder {
        private @NotNull String authId;

        Builder() {
        }


        /**
         * Stores the value without checking it, so null is accepted here and is only rejected when
         * build() runs. Returns this so that calls can be chained.
         */
        public Builder authId(@NotNull String authId) {
            this.authId = authId;
            return this;
        }

        /**
         * The check here fails before construction if authId was never set. For example,
         * builder().build() fails with "authId == null". The constructor then runs the same check
         * again.
         */
        public GetCustomerJourneyQuery build() {
            Utils.checkNotNull(authId, "authId == null");
            return new GetCustomerJourneyQuery(authId);
        }
    }

    /**
     * Object returned under the query's top-level consumer field. It holds the required __typename
     * and an optional Finance, which is null when the response carries no finance object.
     */
    public static class Consumer {
        /**
         * The index of each entry is what marshaller() and Mapper.map() use, so the order here
         * must stay in step with both. The fourth argument marks a field as optional: false for
         * __typename, which the constructor also requires, and true for finance.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("finance", "finance", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final @NotNull String __typename;

        final @Nullable Finance finance;

        /**
         * Caches the result of toString(). It is volatile so that a string built by one thread is
         * seen whole by others, and transient so serialization leaves it out.
         */
        private transient volatile String $toString;

        /**
         * Cached result of hashCode(). It is only valid once $hashCodeMemoized is true.
         */
        private transient volatile int $hashCode;

        /**
         * Set only after $hashCode has been written. Because both fields are volatile, a thread
         * that reads true here also sees the stored hash.
         */
        private transient volatile boolean $hashCodeMemoized;

        /**
         * Null __typename fails at once with "__typename == null". A null finance is kept as
         * given.
         */
        public Consumer(@NotNull String __typename, @Nullable Finance finance) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.finance = finance;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public @Nullable Finance finance() {
            return this.finance;
        }

        /**
         * Writes the fields back in $responseFields order. A null finance is written as a null
         * object instead of being left out, so the output keeps the same keys that the query
         * selects.
         */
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
            // Built on the first call and then reused. Two threads racing here may each build the
            // string and store it, which only repeats work.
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
            // Compares __typename with equals, since the constructor guarantees it is non-null,
            // and compares finance with a null-aware check: two nulls count as equal, and null
            // never equals a present value.
            if (o == this) {
                return true;
            }
            if (o instanceof Consumer) {
                Consumer that = (Consumer) o;
                return this.__typename.equals(that.__typename)
                        && (this.finance == null ? that.finance == null : this.finance.equals(that.finance));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Multiply-and-xor hash over the fields in declaration order. With __typename hash t
            // and a null finance, the result is ((1 * 1000003) ^ t) * 1000003 ^ 0. The
            // multiplications may overflow and wrap, which int arithmetic allows. The result is
            // cached, so later calls skip the work.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (finance == null) ? 0 : finance.hashCode();
                // The hash is stored before the flag is set, so a thread that sees the flag set
                // never reads a hash that has not been written yet.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads one Consumer from a response reader. Its Finance.Mapper is created once per
         * Consumer.Mapper and reused for every object it maps.
         */
        public static final class Mapper implements ResponseFieldMapper<Consumer> {
            final Finance.Mapper financeFieldMapper = new Finance.Mapper();

            @Override
            public Consumer map(ResponseReader reader) {
                // Reads by the same $responseFields positions that marshaller() writes. The
                // constructor then rejects a missing __typename.
                final String __typename = reader.readString($responseFields[0]);
                // The nested finance object is mapped only through this callback. Whatever it
                // returns, including null, is passed to the constructor.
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
     * Object returned by the customerJourney(id: $authId) selection. It holds name, state and
     * appointment strings, a custom-typed id and an optional Engagement. Only __typename is
     * required.
     */
    public static class CustomerJourney {
        /**
         * Seven entries, at indexes 0 to 6. Index 1 is declared as CustomType.ID, so it is read
         * and written with the custom-type calls rather than as a plain string. Index 6 is the
         * nested engagement object.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("state", "state", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("appointmentDateTime", "appointmentDateTime", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("engagement", "engagement", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final @NotNull String __typename;

        final @Nullable String id;

        final @Nullable String firstName;

        final @Nullable String lastName;

        final @Nullable String state;

        final @Nullable String appointmentDateTime;

        final @Nullable Engagement engagement;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. Every other argument is stored as given, and null means the
         * response left that field out or set it to null.
         */
        public CustomerJourney(@NotNull String __typename, @Nullable String id,
                               @Nullable String firstName, @Nullable String lastName, @Nullable String state,
                               @Nullable String appointmentDateTime, @Nullable Engagement engagement) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.state = state;
            this.appointmentDateTime = appointmentDateTime;
            this.engagement = engagement;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public @Nullable String id() {
            return this.id;
        }

        public @Nullable String firstName() {
            return this.firstName;
        }

        public @Nullable String lastName() {
            return this.lastName;
        }

        public @Nullable String state() {
            return this.state;
        }

        public @Nullable String appointmentDateTime() {
            return this.appointmentDateTime;
        }

        public @Nullable Engagement engagement() {
            return this.engagement;
        }

        /**
         * Writes the seven fields in index order. The cast at index 1 holds because that entry was
         * created with forCustomType.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeString($responseFields[2], firstName);
                    writer.writeString($responseFields[3], lastName);
                    writer.writeString($responseFields[4], state);
                    writer.writeString($responseFields[5], appointmentDateTime);
                    writer.writeObject($responseFields[6], engagement != null ? engagement.marshaller()
                            : null);
                }
            };
        }

        /**
         * Computed once and cached. The nested engagement's own toString is included in the text.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "CustomerJourney{"
                        + "__typename=" + __typename + ", "
                        + "id=" + id + ", "
                        + "firstName=" + firstName + ", "
                        + "lastName=" + lastName + ", "
                        + "state=" + state + ", "
                        + "appointmentDateTime=" + appointmentDateTime + ", "
                        + "engagement=" + engagement
                        + "}";
            }
            return $toString;
        }

        /**
         * Null-aware comparison of all seven fields. The nested Engagement is compared through its
         * own equals, so two journeys are equal only if their whole subtrees match.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CustomerJourney) {
                CustomerJourney that = (CustomerJourney) o;
                return this.__typename.equals(that.__typename)
                        && (this.id == null ? that.id == null : this.id.equals(that.id))
                        && (this.firstName == null ? that.firstName == null : this.firstName.equals(that.firstName))
                        && (this.lastName == null ? that.lastName == null : this.lastName.equals(that.lastName))
                        && (this.state == null ? that.state == null : this.state.equals(that.state))
                        && (this.appointmentDateTime == null ? that.appointmentDateTime == null : this.appointmentDateTime.equals(that.appointmentDateTime))
                        && (this.engagement == null ? that.engagement == null : this.engagement.equals(that.engagement));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same scheme as Consumer, folded over seven fields. A null field adds 0 in its xor
            // step, but still takes part in the multiply before it.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (id == null) ? 0 : id.hashCode();
                h *= 1000003;
                h ^= (firstName == null) ? 0 : firstName.hashCode();
                h *= 1000003;
                h ^= (lastName == null) ? 0 : lastName.hashCode();
                h *= 1000003;
                h ^= (state == null) ? 0 : state.hashCode();
                h *= 1000003;
                h ^= (appointmentDateTime == null) ? 0 : appointmentDateTime.hashCode();
                h *= 1000003;
                h ^= (engagement == null) ? 0 : engagement.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Maps one customerJourney object. Its Engagement.Mapper is created together with this
         * mapper and reused for every object it maps.
         */
        public static final class Mapper implements ResponseFieldMapper<CustomerJourney> {
            final Engagement.Mapper engagementFieldMapper = new Engagement.Mapper();

            @Override
            public CustomerJourney map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The custom-type value is cast to String. Whatever adapter is set up for
                // CustomType.ID must therefore produce a String, or this line throws
                // ClassCastException.
                final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String firstName = reader.readString($responseFields[2]);
                final String lastName = reader.readString($responseFields[3]);
                final String state = reader.readString($responseFields[4]);
                final String appointmentDateTime = reader.readString($responseFields[5]);
                // The engagement object is handed to the reused Engagement.Mapper through the
                // callback, so parsing continues one level deeper.
                final Engagement engagement = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Engagement>() {
                    @Override
                    public Engagement read(ResponseReader reader) {
                        return engagementFieldMapper.map(reader);
                    }
                });
                return new CustomerJourney(__typename, id, firstName, lastName, state, appointmentDateTime, engagement);
            }
        }
    }

    /**
     * One element of Engagement's milestonesTracker list. It holds the required __typename and
     * four optional strings.
     */
    public static class MilestonesTracker {
        @NotNull final String __typename;

        @Nullable final String milestone;

        @Nullable final String milestoneKey;

        @Nullable final String milestoneStatus;

        @Nullable final String milestoneStatusEntryDate;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Declared after the instance fields. It is static and set up when the class is
         * initialized, so its place in the file has no effect. Indexes 0 to 4 are shared by the
         * marshaller and the Mapper.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestone", "milestone", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneKey", "milestoneKey", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneStatus", "milestoneStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneStatusEntryDate", "milestoneStatusEntryDate", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Only __typename is required. The four milestone strings may each be null.
         */
        public MilestonesTracker(@NotNull String __typename, @Nullable String milestone,
                                 @Nullable String milestoneKey, @Nullable String milestoneStatus,
                                 @Nullable String milestoneStatusEntryDate) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.milestone = milestone;
            this.milestoneKey = milestoneKey;
            this.milestoneStatus = milestoneStatus;
            this.milestoneStatusEntryDate = milestoneStatusEntryDate;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public @Nullable String milestone() {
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
         * Writes the five strings in index order. Engagement's list writer calls this once for
         * each element.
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

        /**
         * Cached on first use. This text is also what appears inside Engagement's toString,
         * because the list's toString calls it for each element.
         */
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

        /**
         * Field-by-field null-aware comparison. List equality in Engagement depends on this method
         * for each element.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MilestonesTracker) {
                MilestonesTracker that = (MilestonesTracker) o;
                return this.__typename.equals(that.__typename)
                        && (this.milestone == null ? that.milestone == null : this.milestone.equals(that.milestone))
                        && (this.milestoneKey == null ? that.milestoneKey == null : this.milestoneKey.equals(that.milestoneKey))
                        && (this.milestoneStatus == null ? that.milestoneStatus == null : this.milestoneStatus.equals(that.milestoneStatus))
                        && (this.milestoneStatusEntryDate == null ? that.milestoneStatusEntryDate == null : this.milestoneStatusEntryDate.equals(that.milestoneStatusEntryDate));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-and-xor scheme over five fields. The list's hashCode calls this once
            // per element when Engagement's hash is computed.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (milestone == null) ? 0 : milestone.hashCode();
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

        /**
         * Has no child mapper, since every field is a string. Engagement.Mapper keeps one instance
         * and reuses it for every list element.
         */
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

    /**
     * Root of the response and the type returned by responseFieldMapper(). Unlike the nested
     * classes, it has no __typename, and its only field, consumer, may be null.
     */
    public static class Data implements Operation.Data {
        /**
         * One entry, for the optional top-level consumer object. Both the marshaller and the
         * Mapper use index 0.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("consumer", "consumer", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Null when the response has no consumer object. Callers must check it before going
         * deeper.
         */
        final @Nullable GetCustomerJourneyQuery.Consumer consumer;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * No check is made: null consumer is a valid state for the root object.
         */
        public Data(@Nullable GetCustomerJourneyQuery.Consumer consumer) {
            this.consumer = consumer;
        }

        public @Nullable GetCustomerJourneyQuery.Consumer consumer() {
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
                // Cached after the first call. Because nested objects are included, this string
                // can grow long when the response is large.
                $toString = "Data{"
                        + "consumer=" + consumer
                        + "}";
            }
            return $toString;
        }

        /**
         * The instanceof test also rejects null, since instanceof is false for null. Two roots are
         * equal when both consumers are null or when the consumers are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetCustomerJourneyQuery.Data) {
                GetCustomerJourneyQuery.Data that = (GetCustomerJourneyQuery.Data) o;
                return (this.consumer == null ? that.consumer == null : this.consumer.equals(that.consumer));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With a null consumer, the hash is 1 * 1000003 ^ 0 = 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (consumer == null) ? 0 : consumer.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Top of the mapper chain. Its Consumer.Mapper field creates the mappers for the deeper
         * levels, so building this one object sets up the whole parse.
         */
        public static final class Mapper implements ResponseFieldMapper<GetCustomerJourneyQuery.Data> {
            final GetCustomerJourneyQuery.Consumer.Mapper consumerFieldMapper = new GetCustomerJourneyQuery.Consumer.Mapper();

            @Override
            public GetCustomerJourneyQuery.Data map(ResponseReader reader) {
                // The consumer object is read with the reused Consumer.Mapper. Its result becomes
                // the root's only field.
                final GetCustomerJourneyQuery.Consumer consumer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetCustomerJourneyQuery.Consumer>() {
                    @Override
                    public GetCustomerJourneyQuery.Consumer read(ResponseReader reader) {
                        return consumerFieldMapper.map(reader);
                    }
                });
                return new GetCustomerJourneyQuery.Data(consumer);
            }
        }
    }

    /**
     * Object under consumer.finance that carries the customerJourney selection. It is the only
     * level whose field takes an argument.
     */
    public static class Finance {
        /**
         * The argument map for customerJourney binds its id argument to the variable named authId,
         * mirroring customerJourney(id: $authId) in QUERY_DOCUMENT. The variableName must match
         * the key that Variables puts in its value map. Renaming either one without the other
         * breaks the link.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forObject("customerJourney", "customerJourney", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "authId")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final @NotNull String __typename;

        /**
         * Null when the response has no journey for the requested id.
         */
        final @Nullable CustomerJourney customerJourney;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Finance(@NotNull String __typename, @Nullable CustomerJourney customerJourney) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.customerJourney = customerJourney;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public @Nullable CustomerJourney customerJourney() {
            return this.customerJourney;
        }

        /**
         * Writes __typename, then the journey. The journey is written as a null object when it is
         * missing.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeObject($responseFields[1], customerJourney != null ? customerJourney.marshaller() : null);
                }
            };
        }

        /**
         * Cached after the first call, like the other levels. The journey's text is included.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Finance{"
                        + "__typename=" + __typename + ", "
                        + "customerJourney=" + customerJourney
                        + "}";
            }
            return $toString;
        }

        /**
         * Compares __typename directly and customerJourney with a null-aware check.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Finance) {
                Finance that = (Finance) o;
                return this.__typename.equals(that.__typename)
                        && (this.customerJourney == null ? that.customerJourney == null : this.customerJourney.equals(that.customerJourney));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Two-field case of the shared hash scheme. With a null journey, the last xor adds 0.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (customerJourney == null) ? 0 : customerJourney.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Maps one finance object. It holds one reused CustomerJourney.Mapper for the nested
         * selection.
         */
        public static final class Mapper implements ResponseFieldMapper<Finance> {
            final GetCustomerJourneyQuery.CustomerJourney.Mapper customerJourneyFieldMapper = new GetCustomerJourneyQuery.CustomerJourney.Mapper();

            @Override
            public Finance map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Reads the argument-bearing customerJourney field through the entry that carries
                // the argument map, then hands the object to the journey mapper.
                final CustomerJourney customerJourney = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CustomerJourney>() {
                    @Override
                    public CustomerJourney read(ResponseReader reader) {
                        return customerJourneyFieldMapper.map(reader);
                    }
                });
                return new Finance(__typename, customerJourney);
            }
        }
    }

    /**
     * Engagement details nested under a customer journey: twelve fields held as strings, including
     * the ones named for dates, plus an optional list of milestone tracker objects. Only
     * __typename is required.
     */
    public static class Engagement {
        /**
         * Thirteen entries, at indexes 0 to 12. The marshaller and the Mapper both depend on this
         * exact order, and index 12 is the only list field, declared with forList.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("appointmentDateTime", "appointmentDateTime", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("customerAuthId", "customerAuthId", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("customerFirstName", "customerFirstName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("customerLastName", "customerLastName", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("engagementId", "engagementId", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("engagementStatus", "engagementStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("engagementStatusEntryDate", "engagementStatusEntryDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestone", "milestone", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneEntryDate", "milestoneEntryDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneStatus", "milestoneStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("milestoneStatusEntryDate", "milestoneStatusEntryDate", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("milestonesTracker", "milestonesTracker", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final @NotNull String __typename;

        final @Nullable String appointmentDateTime;

        final @Nullable String customerAuthId;

        final @Nullable String customerFirstName;

        final @Nullable String customerLastName;

        final @Nullable String engagementId;

        final @Nullable String engagementStatus;

        final @Nullable String engagementStatusEntryDate;

        final @Nullable String milestone;

        final @Nullable String milestoneEntryDate;

        final @Nullable String milestoneStatus;

        final @Nullable String milestoneStatusEntryDate;

        /**
         * Null when the response has no list. It may also be an empty list, and equals and
         * hashCode treat empty and null as different.
         */
        final @Nullable List<MilestonesTracker> milestonesTracker;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. The list is stored as the same reference that was passed in.
         */
        public Engagement(@NotNull String __typename, @Nullable String appointmentDateTime,
                          @Nullable String customerAuthId, @Nullable String customerFirstName,
                          @Nullable String customerLastName, @Nullable String engagementId,
                          @Nullable String engagementStatus, @Nullable String engagementStatusEntryDate,
                          @Nullable String milestone, @Nullable String milestoneEntryDate,
                          @Nullable String milestoneStatus, @Nullable String milestoneStatusEntryDate,
                          @Nullable List<MilestonesTracker> milestonesTracker) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.appointmentDateTime = appointmentDateTime;
            this.customerAuthId = customerAuthId;
            this.customerFirstName = customerFirstName;
            this.customerLastName = customerLastName;
            this.engagementId = engagementId;
            this.engagementStatus = engagementStatus;
            this.engagementStatusEntryDate = engagementStatusEntryDate;
            this.milestone = milestone;
            this.milestoneEntryDate = milestoneEntryDate;
            this.milestoneStatus = milestoneStatus;
            this.milestoneStatusEntryDate = milestoneStatusEntryDate;
            this.milestonesTracker = milestonesTracker;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public @Nullable String appointmentDateTime() {
            return this.appointmentDateTime;
        }

        public @Nullable String customerAuthId() {
            return this.customerAuthId;
        }

        public @Nullable String customerFirstName() {
            return this.customerFirstName;
        }

        public @Nullable String customerLastName() {
            return this.customerLastName;
        }

        public @Nullable String engagementId() {
            return this.engagementId;
        }

        public @Nullable String engagementStatus() {
            return this.engagementStatus;
        }

        public @Nullable String engagementStatusEntryDate() {
            return this.engagementStatusEntryDate;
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

        public @Nullable List<MilestonesTracker> milestonesTracker() {
            return this.milestonesTracker;
        }

        /**
         * Writes the twelve strings in index order, then the list at index 12.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], appointmentDateTime);
                    writer.writeString($responseFields[2], customerAuthId);
                    writer.writeString($responseFields[3], customerFirstName);
                    writer.writeString($responseFields[4], customerLastName);
                    writer.writeString($responseFields[5], engagementId);
                    writer.writeString($responseFields[6], engagementStatus);
                    writer.writeString($responseFields[7], engagementStatusEntryDate);
                    writer.writeString($responseFields[8], milestone);
                    writer.writeString($responseFields[9], milestoneEntryDate);
                    writer.writeString($responseFields[10], milestoneStatus);
                    writer.writeString($responseFields[11], milestoneStatusEntryDate);
                    // The list writer converts each element to its marshaller, so that every
                    // tracker object is written with its own fields.
                    writer.writeList($responseFields[12], milestonesTracker, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // The raw list passed back by the writer is cast to
                            // List<MilestonesTracker> before the loop. Every element must be
                            // non-null, because item.marshaller() is called on each one.
                            for (MilestonesTracker item: (List<MilestonesTracker>) items) {
                                listItemWriter.writeObject(item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        /**
         * Cached on first use. List elements are shown through each MilestonesTracker's own
         * toString.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Engagement{"
                        + "__typename=" + __typename + ", "
                        + "appointmentDateTime=" + appointmentDateTime + ", "
                        + "customerAuthId=" + customerAuthId + ", "
                        + "customerFirstName=" + customerFirstName + ", "
                        + "customerLastName=" + customerLastName + ", "
                        + "engagementId=" + engagementId + ", "
                        + "engagementStatus=" + engagementStatus + ", "
                        + "engagementStatusEntryDate=" + engagementStatusEntryDate + ", "
                        + "milestone=" + milestone + ", "
                        + "milestoneEntryDate=" + milestoneEntryDate + ", "
                        + "milestoneStatus=" + milestoneStatus + ", "
                        + "milestoneStatusEntryDate=" + milestoneStatusEntryDate + ", "
                        + "milestonesTracker=" + milestonesTracker
                        + "}";
            }
            return $toString;
        }

        /**
         * Thirteen null-aware comparisons. The list comparison uses List.equals, which compares
         * element by element in order through MilestonesTracker.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Engagement) {
                Engagement that = (Engagement) o;
                return this.__typename.equals(that.__typename)
                        && (this.appointmentDateTime == null ? that.appointmentDateTime == null : this.appointmentDateTime.equals(that.appointmentDateTime))
                        && (this.customerAuthId == null ? that.customerAuthId == null : this.customerAuthId.equals(that.customerAuthId))
                        && (this.customerFirstName == null ? that.customerFirstName == null : this.customerFirstName.equals(that.customerFirstName))
                        && (this.customerLastName == null ? that.customerLastName == null : this.customerLastName.equals(that.customerLastName))
                        && (this.engagementId == null ? that.engagementId == null : this.engagementId.equals(that.engagementId))
                        && (this.engagementStatus == null ? that.engagementStatus == null : this.engagementStatus.equals(that.engagementStatus))
                        && (this.engagementStatusEntryDate == null ? that.engagementStatusEntryDate == null : this.engagementStatusEntryDate.equals(that.engagementStatusEntryDate))
                        && (this.milestone == null ? that.milestone == null : this.milestone.equals(that.milestone))
                        && (this.milestoneEntryDate == null ? that.milestoneEntryDate == null : this.milestoneEntryDate.equals(that.milestoneEntryDate))
                        && (this.milestoneStatus == null ? that.milestoneStatus == null : this.milestoneStatus.equals(that.milestoneStatus))
                        && (this.milestoneStatusEntryDate == null ? that.milestoneStatusEntryDate == null : this.milestoneStatusEntryDate.equals(that.milestoneStatusEntryDate))
                        && (this.milestonesTracker == null ? that.milestonesTracker == null : this.milestonesTracker.equals(that.milestonesTracker));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same scheme over thirteen fields. The list contributes List.hashCode, which combines
            // element hashes in order, so the same trackers in a different order usually produce a
            // different hash.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (appointmentDateTime == null) ? 0 : appointmentDateTime.hashCode();
                h *= 1000003;
                h ^= (customerAuthId == null) ? 0 : customerAuthId.hashCode();
                h *= 1000003;
                h ^= (customerFirstName == null) ? 0 : customerFirstName.hashCode();
                h *= 1000003;
                h ^= (customerLastName == null) ? 0 : customerLastName.hashCode();
                h *= 1000003;
                h ^= (engagementId == null) ? 0 : engagementId.hashCode();
                h *= 1000003;
                h ^= (engagementStatus == null) ? 0 : engagementStatus.hashCode();
                h *= 1000003;
                h ^= (engagementStatusEntryDate == null) ? 0 : engagementStatusEntryDate.hashCode();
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

        /**
         * Maps one engagement object. Its single MilestonesTracker.Mapper is created with this
         * mapper and reused for every list element.
         */
        public static final class Mapper implements ResponseFieldMapper<Engagement> {
            final MilestonesTracker.Mapper milestonesTrackerFieldMapper = new MilestonesTracker.Mapper();

            @Override
            public Engagement map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String appointmentDateTime = reader.readString($responseFields[1]);
                final String customerAuthId = reader.readString($responseFields[2]);
                final String customerFirstName = reader.readString($responseFields[3]);
                final String customerLastName = reader.readString($responseFields[4]);
                final String engagementId = reader.readString($responseFields[5]);
                final String engagementStatus = reader.readString($responseFields[6]);
                final String engagementStatusEntryDate = reader.readString($responseFields[7]);
                final String milestone = reader.readString($responseFields[8]);
                final String milestoneEntryDate = reader.readString($responseFields[9]);
                final String milestoneStatus = reader.readString($responseFields[10]);
                final String milestoneStatusEntryDate = reader.readString($responseFields[11]);
                // Reading happens at two levels: the list reader receives each item, then reads
                // that item as an object and passes it to the tracker mapper. As a result, each
                // element of the list becomes one MilestonesTracker.
                final List<MilestonesTracker> milestonesTracker = reader.readList($responseFields[12], new ResponseReader.ListReader<MilestonesTracker>() {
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
                // The arguments follow the constructor's parameter order, which matches the order
                // of $responseFields.
                return new Engagement(__typename, appointmentDateTime, customerAuthId, customerFirstName, customerLastName, engagementId, engagementStatus, engagementStatusEntryDate, milestone, milestoneEntryDate, milestoneStatus, milestoneStatusEntryDate, milestonesTracker);
            }
        }
    }

    /**
     * Holds the query's single variable. It exposes that variable both as a name-to-value map and
     * as a marshaller that writes it with its GraphQL type.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Non-null by contract. The query constructor checks it before building this object.
         */
        private final @NotNull String authId;

        /**
         * Insertion-ordered map with one entry, keyed "authId". It is filled once in the
         * constructor and never changed afterwards.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Does no null check itself. It is package-private, and the query constructor checks
         * authId before calling it.
         */
        Variables(@NotNull String authId) {
            this.authId = authId;
            this.valueMap.put("authId", authId);
        }

        public @NotNull String authId() {
            return authId;
        }

        /**
         * Returns a read-only view of the map, so callers cannot add or change entries. The key
         * "authId" is the name that Finance's argument map refers to.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the variable with its type information, as opposed to valueMap(), which only
         * pairs the name with the raw value.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written as CustomType.ID so the output matches the ID! type that
                    // QUERY_DOCUMENT declares for $authId.
                    writer.writeCustom("authId", CustomType.ID, authId);
                }
            };
        }
    }
}

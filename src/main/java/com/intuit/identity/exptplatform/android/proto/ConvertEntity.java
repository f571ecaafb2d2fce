/*
 * Converts the cache-priming data between the protobuf messages in EntitiesProto and the
 * assignment library's domain entities, in both directions. The fromProto side goes from the
 * top-level CachePrimingObject down to per-item converters for experiments, hash configs and
 * spectrum carves; experiments in turn delegate their treatments, traffic manager, segmentation
 * profile and dates. The toProto side mirrors that tree, and the same methods turn enums into
 * strings and dates into ISO text and back. All methods are static, and the only shared state is
 * the immutable ISO date formatter.
 */
package com.intuit.identity.exptplatform.android.proto;

import com.google.common.primitives.Longs;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.ExperimentImpl;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SegmentationProfile;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.assignment.entities.TrafficManager;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.entities.TreatmentImpl;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.hash.HashingAlgorithm;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ConvertEntity {
    /**
     * Joda formatters are immutable and thread-safe, so one instance serves every parse and print
     * in both directions; it uses the full ISO date-time form with milliseconds and offset.
     */
    private static final DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

    /**
     * Builds the domain cache object from its three repeated proto fields, each converted by its
     * own list method; any exception from a nested conversion (bad enum name, unparsable date)
     * ends the whole conversion.
     */
    public static CachePrimingObject fromProto(EntitiesProto.CachePrimingObject cachePrimingObject) {

        return
                CachePrimingObject.builder()
                        .activeExperiments(experimentsFromProto(cachePrimingObject.getActiveExperimentsList()))
                        .hashConfigs(hashConfigsFromProto(cachePrimingObject.getHashConfigsList()))
                        .spectrumCarves(spectrumCarvesFromProto(cachePrimingObject.getSpectrumCarvesList()))
                        .build();

    }

    public static List<HashConfig> hashConfigsFromProto(List<EntitiesProto.HashConfig> hashConfigProto) {

        List<HashConfig> hashConfig = new ArrayList<>();


        for(EntitiesProto.HashConfig hashConfigP : hashConfigProto){

            // The algorithm travels as a string and is turned back with HashingAlgorithm.valueOf,
            // which throws IllegalArgumentException when the text is not exactly a constant name.
            hashConfig.add(
                    HashConfig.builder()
                            .id(hashConfigP.getId())
                            .saltForHash(hashConfigP.getSaltForHash())
                            .divisor(hashConfigP.getDivisor())
                            .businessUnit(hashConfigP.getBusinessUnit())
                            .algorithm(HashingAlgorithm.valueOf(hashConfigP.getAlgorithm()))
                            .build()
            );

        }

        return hashConfig;
    }


    /**
     * Converts each proto experiment into an ExperimentImpl, keeping input order; an empty input
     * list gives an empty result list.
     */
    public static List<Experiment> experimentsFromProto(List<EntitiesProto.Experiment> experimentsProto) {
        List<Experiment> experimentList = new ArrayList<>();
        for(EntitiesProto.Experiment experimentP: experimentsProto) {
            ExperimentImpl.ExperimentBuilder builder = ExperimentImpl.builder();
            builder.id(experimentP.getId());
            builder.name(experimentP.getName());
            builder.hashingConstant(experimentP.getHashingConstant());
            builder.application(experimentP.getApplication());
            builder.businessUnit(experimentP.getBusinessUnit());
            builder.country(experimentP.getCountry());
            builder.version(experimentP.getVersion());
            builder.spectrumCarveId(experimentP.getSpectrumCarveId());
            // Status and type are rebuilt from their names by valueOf, so an unknown or
            // differently cased string throws IllegalArgumentException and stops the conversion.
            builder.experimentStatus(ExperimentStatusEnum.valueOf(experimentP.getExperimentStatus()));
            builder.experimentType(ExperimentTypeEnum.valueOf(experimentP.getExperimentType()));
            // Resolves to the private TrafficManager overload below, not to the public
            // CachePrimingObject one, because of the argument's proto type.
            builder.trafficManager(fromProto(experimentP.getTrafficManager()));
            // Start and end times arrive as ISO text and are parsed by dateFromProto, which throws
            // for an empty or malformed string.
            builder.startTime(dateFromProto(experimentP.getStartTime()));
            builder.endTime(dateFromProto(experimentP.getEndTime()));
            builder.sourceUrl(experimentP.getSourceUrl());
            builder.label(experimentP.getLabel());
            builder.segmentationProfile(fromProto(experimentP.getSegmentationProfile()));
            builder.dependencySpec(experimentP.getDependencySpec());
            if (experimentP.getTreatmentListList() != null) {
                builder.treatmentList(treatmentsFromProto(experimentP.getTreatmentListList()));
            }
            experimentList.add(builder.build());
        }
        return experimentList;
    }

        /**
         * Builds one TreatmentImpl per proto treatment, in input order.
         */
        private static List<Treatment> treatmentsFromProto(List<EntitiesProto.Treatment> treatmentsReq) {
        List<Treatment> treatments = new ArrayList<>();
        for (EntitiesProto.Treatment treatmentReq: treatmentsReq) {
            TreatmentImpl.TreatmentImplBuilder builder = TreatmentImpl.builder();
            builder.id(treatmentReq.getId());
            builder.treatmentName(treatmentReq.getTreatmentName());
            builder.experimentId(treatmentReq.getExperimentId());
            builder.control(treatmentReq.getControl());
            builder.payload(treatmentReq.getPayload());
            builder.assetLocation(treatmentReq.getAssetLocation());

            // The proto allocation value is narrowed to int by the cast before it reaches the
            // builder.
            builder.allocationPercentage((int)treatmentReq.getAllocationPercentage());

            // Copying into a HashSet drops duplicate user ids, so a list with the same id twice
            // yields a set of one; an empty list gives an empty set.
            if (treatmentReq.getWhitelistedUsersList() != null) {
                builder.whitelistedUsers(new HashSet<>(treatmentReq.getWhitelistedUsersList()));
            }
            if (treatmentReq.getBlackListedUsersList() != null) {
                builder.blackListedUsers(new HashSet<>(treatmentReq.getBlackListedUsersList()));
            }
            treatments.add(builder.build());
        }
        return treatments;
    }

         /**
          * Copies only the id and the rules value into the domain profile.
          */
         private static SegmentationProfile fromProto(EntitiesProto.SegmentationProfile segmentationProfileReq) {
        return SegmentationProfile.builder().id(segmentationProfileReq.getId()).rules(segmentationProfileReq.getRules()).build();
    }

    /**
     * The cell-to-treatment list is handed to the builder as the proto's own list rather than a
     * copy.
     */
    private static TrafficManager fromProto(EntitiesProto.TrafficManager trafficManagerReq) {
        return TrafficManager.builder().id(trafficManagerReq.getId())
                .experimentId(trafficManagerReq.getExperimentId())
                .cellsToTreatmentList(trafficManagerReq.getCellsToTreatmentListList()).build();

    }

    /**
     * The parsed DateTime keeps the instant from the text's offset, and toDate turns it into a
     * java.util.Date for that same millisecond instant.
     */
    private static Date dateFromProto(String dateString) {
        return formatter.parseDateTime(dateString).toDate();
    }


    /**
     * new DateTime(date) uses the JVM default time zone, so the printed offset depends on that
     * zone while the instant stays the one in the Date; dateFromProto reads it back to the same
     * millisecond.
     */
    private static String toDateString(Date date) {
        return formatter.print(new DateTime(date));
    }

    /**
     * Each carve's repeated reserved cells come back as a List of boxed Long and are unboxed into
     * the long[] the domain builder takes.
     */
    public static List<SpectrumCarve> spectrumCarvesFromProto(List<EntitiesProto.SpectrumCarve> spectrumCarvesP) {

        List<SpectrumCarve> spectrumCarve = new ArrayList<>();

        for(EntitiesProto.SpectrumCarve spectrumCarveProto : spectrumCarvesP ){

            // For example, reserved cells 3 and 7 in the proto become the array {3, 7} in the same
            // order.
            spectrumCarve.add(

                    SpectrumCarve.builder()
                            .id(spectrumCarveProto.getId())
                            .reservedCells(Longs.toArray(spectrumCarveProto.getReservedCellsList()))
                            .build()
            );
        }

        return spectrumCarve;

    }


    /**************************TO PROTO METHOD SECTION****************************************************************************/


    public static EntitiesProto.CachePrimingObject cachePrimingObjectToProtoMapper(CachePrimingObject cachePrimingObjectResponse){
        // Reverse of fromProto: each domain list is converted and appended with addAll, so the
        // proto fields hold the items in the domain lists' order.
        return EntitiesProto.CachePrimingObject.newBuilder().addAllActiveExperiments(experimentsToProto(cachePrimingObjectResponse.getActiveExperiments()))
                .addAllHashConfigs(hashConfigsToProto(cachePrimingObjectResponse.getHashConfigs()))
                .addAllSpectrumCarves(spectrumCarvesToProto(cachePrimingObjectResponse.getSpectrumCarves()))
                .build();
    }

    public static List<EntitiesProto.HashConfig> hashConfigsToProto(List<HashConfig> hashConfigs) {

        List<EntitiesProto.HashConfig> hashConfigProto = new ArrayList<>();


        for(HashConfig hashConfig : hashConfigs){

            // The algorithm is written with name(), the same form HashingAlgorithm.valueOf reads
            // back in hashConfigsFromProto.
            hashConfigProto.add(
                    EntitiesProto.HashConfig.newBuilder()
                            .setId(hashConfig.getId())
                            .setAlgorithm(hashConfig.getAlgorithm().name())
                            .setSaltForHash(hashConfig.getSaltForHash())
                            .setDivisor(hashConfig.getDivisor())
                            .setBusinessUnit(hashConfig.getBusinessUnit())
                            .build()
            );

        }

        return  hashConfigProto;

    }

    public static List<EntitiesProto.SpectrumCarve> spectrumCarvesToProto(List<SpectrumCarve> spectrumCarves) {

        List<EntitiesProto.SpectrumCarve> spectrumCarvesProto = new ArrayList<>();

        for(SpectrumCarve spectrumCarve : spectrumCarves){

            // ArrayUtils.toObject boxes the long[] into a Long[] so it can be passed as a list to
            // addAllReservedCells; an array {3, 7} becomes the list [3, 7].
            spectrumCarvesProto.add(
                    EntitiesProto.SpectrumCarve.newBuilder()
                            .setId(spectrumCarve.getId())
                            .addAllReservedCells(Arrays.<Long>asList(ArrayUtils.toObject(spectrumCarve.getReservedCells())))
                            .build()
            );

        }

        return spectrumCarvesProto;

    }

    /**
     * Converts domain experiments to proto messages one by one in list order, with the fields set
     * on the chained builder always copied and the ones after it only when present.
     */
    public static List<EntitiesProto.Experiment> experimentsToProto(List<Experiment> experimentList) {
        List<EntitiesProto.Experiment> experiments = new ArrayList<>();
        EntitiesProto.Experiment.Builder experimentBuilder;

        for (Experiment experiment : experimentList) {
            // Dates go through toDateString so they come back through dateFromProto; the enums are
            // stored with toString and read back with valueOf.
            experimentBuilder = EntitiesProto.Experiment.newBuilder()
                    .setId(experiment.getId())
                    .setName(experiment.getName())
                    .setHashingConstant(experiment.getHashingConstant())
                    .setApplication(experiment.getApplication())
                    .setBusinessUnit(experiment.getBusinessUnit())
                    .setStartTime(toDateString(experiment.getStartTime()))
                    .setEndTime(toDateString(experiment.getEndTime()))
                    .setCountry(experiment.getCountry())
                    .setVersion(experiment.getVersion())
                    .setSpectrumCarveId(experiment.getSpectrumCarveId())
                    .setExperimentStatus(experiment.getExperimentStatus().toString())
                    .setExperimentType(experiment.getExperimentType().toString())
                    .setTrafficManager(toProto(experiment.getTrafficManager()))
                    .addAllTreatmentList(toProto(experiment.getTreatmentList()));
            
            // Protobuf setters reject null with a NullPointerException, so these optional values
            // are set only when present and otherwise keep the proto default.
            if(experiment.getDependencySpec() != null) {
                experimentBuilder.setDependencySpec(experiment.getDependencySpec());
            }

            if(experiment.getSourceUrl() != null) {
                experimentBuilder.setSourceUrl(experiment.getSourceUrl());
            }

            if(experiment.getLabel() != null) {
                experimentBuilder.setLabel(experiment.getLabel());
            }

            if(experiment.getSegmentationProfile() != null) {
                experimentBuilder.setSegmentationProfile(toProto(experiment.getSegmentationProfile()));
            }

            experiments.add(experimentBuilder.build());
        }

        return experiments;
    }

    /**
     * Converts treatments in list order; a null whitelist or blacklist becomes an empty repeated
     * field rather than failing in addAll.
     */
    public static List<EntitiesProto.Treatment> toProto(List<Treatment> treatments) {
        List<EntitiesProto.Treatment> treatmentsResponse = new ArrayList<>();
        EntitiesProto.Treatment.Builder treatmentBuilder;

        for (Treatment treatment : treatments) {
            // The user sets are copied into lists, so their order in the message follows the set's
            // iteration order.
            treatmentBuilder = EntitiesProto.Treatment.newBuilder()
                    .setId(treatment.getId())
                    .setExperimentId(treatment.getExperimentId())
                    .setControl(treatment.isControl())
                    .setAllocationPercentage(treatment.getAllocationPercentage())
                    .addAllWhitelistedUsers(treatment.getWhitelistedUsers() == null ? new ArrayList<String>() : new ArrayList<>(treatment.getWhitelistedUsers()))
                    .addAllBlackListedUsers(treatment.getBlackListedUsers() == null ? new ArrayList<String>() : new ArrayList<>(treatment.getBlackListedUsers()));

            // Payload, asset location and name are left unset when null, since the proto setters
            // do not accept null.
            if(treatment.getPayload() != null) {
                treatmentBuilder.setPayload(treatment.getPayload());
            }

            if(treatment.getAssetLocation() != null) {
                treatmentBuilder.setAssetLocation(treatment.getAssetLocation());
            }

            if(treatment.getTreatmentName() != null) {
                treatmentBuilder.setTreatmentName(treatment.getTreatmentName());
            }

            treatmentsResponse.add(treatmentBuilder.build());
        }

        return treatmentsResponse;
    }

    /**
     * Copies the id and rules back into the message, mirroring the private fromProto overload.
     */
    public static EntitiesProto.SegmentationProfile toProto(SegmentationProfile segmentationProfile) {
        return EntitiesProto.SegmentationProfile.newBuilder().setId(segmentationProfile.getId()).setRules(segmentationProfile.getRules()).build();
    }

    /**
     * Copies id, experiment id and the cell list into the message, mirroring the private
     * TrafficManager fromProto overload.
     */
    public static EntitiesProto.TrafficManager toProto(TrafficManager trafficManager) {
        return EntitiesProto.TrafficManager.newBuilder().setId(trafficManager.getId())
                .setExperimentId(trafficManager.getExperimentId())
                .addAllCellsToTreatmentList(trafficManager.getCellsToTreatmentList()).build();
    }

}

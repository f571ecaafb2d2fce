/*
 * fromProto passes each of the three proto lists to its own helper and puts the results into one
 * CachePrimingObject builder. Each helper walks its list in order and fills a new ArrayList, so
 * order is kept and an empty list gives an empty list. Enum names go through valueOf and dates
 * through a Joda parser. Nothing here catches, so one bad entry fails the whole conversion. The
 * only shared state is the formatter.
 */
package com.intuit.identity.exptplatform.sdk.proto;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Turns the protobuf form of the cache priming data into the assignment entities. Dates travel as
 * ISO strings with milliseconds and offset; enums as their constant names.
 */
public class ConvertEntity {
    /**
     * Joda formatters are immutable and thread-safe, so this one instance can serve every call.
     * The pattern needs date, time with milliseconds, and an offset, all present.
     */
    private static final DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

    /**
     * The object is built only after all three helpers return, so no partly filled object ever
     * escapes.
     */
    public static CachePrimingObject fromProto(EntitiesProto.CachePrimingObject cachePrimingObject) {
        return CachePrimingObject.builder()
                .activeExperiments(experimentsFromProto(cachePrimingObject.getActiveExperimentsList()))
                .hashConfigs(hashConfigsFromProto(cachePrimingObject.getHashConfigsList()))
                .spectrumCarves(spectrumCarvesFromProto(cachePrimingObject.getSpectrumCarvesList()))
                .build();
    }

    private static List<HashConfig> hashConfigsFromProto(List<EntitiesProto.HashConfig> hashConfigsP) {
        List<HashConfig> hashConfigs = new ArrayList<>();
        for (EntitiesProto.HashConfig p : hashConfigsP) {
            // valueOf needs the exact, case-sensitive constant name; an unknown name throws
            // IllegalArgumentException.
            hashConfigs.add(HashConfig.builder()
                    .id(p.getId())
                    .saltForHash(p.getSaltForHash())
                    .divisor(p.getDivisor())
                    .businessUnit(p.getBusinessUnit())
                    .algorithm(HashingAlgorithm.valueOf(p.getAlgorithm()))
                    .build());
        }
        return hashConfigs;
    }

    private static List<Experiment> experimentsFromProto(List<EntitiesProto.Experiment> experimentsP) {
        List<Experiment> experiments = new ArrayList<>();
        for (EntitiesProto.Experiment p : experimentsP) {
            // The builder is kept in a variable so the optional segmentation profile can be added
            // after the chain. Status and type go through valueOf and throw on an unknown name.
            // Start and end times go through dateFromProto, which throws when a string lacks the
            // full ISO form. The traffic manager's cell-to-treatment list is passed on as the
            // proto returns it.
            ExperimentImpl.ExperimentBuilder builder = ExperimentImpl.builder()
                    .id(p.getId())
                    .name(p.getName())
                    .hashingConstant(p.getHashingConstant())
                    .application(p.getApplication())
                    .businessUnit(p.getBusinessUnit())
                    .country(p.getCountry())
                    .version(p.getVersion())
                    .spectrumCarveId(p.getSpectrumCarveId())
                    .experimentStatus(ExperimentStatusEnum.valueOf(p.getExperimentStatus()))
                    .experimentType(ExperimentTypeEnum.valueOf(p.getExperimentType()))
                    .trafficManager(TrafficManager.builder()
                            .id(p.getTrafficManager().getId())
                            .experimentId(p.getTrafficManager().getExperimentId())
                            .cellsToTreatmentList(p.getTrafficManager().getCellsToTreatmentListList())
                            .build())
                    .startTime(dateFromProto(p.getStartTime()))
                    .endTime(dateFromProto(p.getEndTime()))
                    .sourceUrl(p.getSourceUrl())
                    .label(p.getLabel())
                    .dependencySpec(p.getDependencySpec())
                    .treatmentList(treatmentsFromProto(p.getTreatmentListList()));
            // An unset message field reads back as its empty default; only a set one is a profile.
            if (p.hasSegmentationProfile()) {
                // Only id and rules are copied; an experiment without a profile keeps whatever
                // default the builder gives segmentationProfile.
                builder.segmentationProfile(SegmentationProfile.builder()
                        .id(p.getSegmentationProfile().getId())
                        .rules(p.getSegmentationProfile().getRules())
                        .build());
            }
            experiments.add(builder.build());
        }
        return experiments;
    }

    private static List<Treatment> treatmentsFromProto(List<EntitiesProto.Treatment> treatmentsP) {
        List<Treatment> treatments = new ArrayList<>();
        for (EntitiesProto.Treatment p : treatmentsP) {
            // The (int) cast narrows the proto value with no range check. The include and exclude
            // lists are copied into new HashSets, so duplicate ids collapse to one and the sets do
            // not share storage with the proto.
            treatments.add(TreatmentImpl.builder()
                    .id(p.getId())
                    .treatmentName(p.getTreatmentName())
                    .experimentId(p.getExperimentId())
                    .control(p.getControl())
                    .payload(p.getPayload())
                    .assetLocation(p.getAssetLocation())
                    .allocationPercentage((int) p.getAllocationPercentage())
                    .whitelistedUsers(new HashSet<>(p.getWhitelistedUsersList()))
                    .blackListedUsers(new HashSet<>(p.getBlackListedUsersList()))
                    .build());
        }
        return treatments;
    }

    private static List<SpectrumCarve> spectrumCarvesFromProto(List<EntitiesProto.SpectrumCarve> spectrumCarvesP) {
        List<SpectrumCarve> spectrumCarves = new ArrayList<>();
        for (EntitiesProto.SpectrumCarve p : spectrumCarvesP) {
            // Longs.toArray copies the boxed list into a new long[] in the same order.
            spectrumCarves.add(SpectrumCarve.builder()
                    .id(p.getId())
                    .reservedCells(Longs.toArray(p.getReservedCellsList()))
                    .build());
        }
        return spectrumCarves;
    }

    /**
     * parseDateTime applies the string's offset and toDate keeps only the instant, so 10:00+05:30
     * and 04:30Z give equal Date values; the offset itself is lost.
     */
    private static Date dateFromProto(String dateString) {
        return formatter.parseDateTime(dateString).toDate();
    }
}

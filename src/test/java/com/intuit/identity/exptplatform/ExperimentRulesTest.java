/*
 * Exercises pieces of the experiment-assignment SDK directly: segmentation rules evaluated against
 * a flat attribute map, traffic-cell lookup, protobuf cache conversion, dependency-spec parsing,
 * GraphQL query building, feature-flag number parsing and cache-scope merging. The context helper
 * builds the attribute maps from alternating key and value arguments. Dotted attribute names such
 * as profile.state are single keys in that map. Each test builds its own inputs, so the tests
 * share no state.
 */
package com.intuit.identity.exptplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intuit.identity.exptplatform.assignment.dependency.DependencyProcessor;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationImpl;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.assignment.dependency.DependencyTypeEnum;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.TrafficManager;
import com.intuit.identity.exptplatform.sdk.graphql.GraphQLProvider;
import com.intuit.identity.exptplatform.sdk.proto.ConvertEntity;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;
import com.intuit.identity.exptplatform.segmentation.SegmentationRuleProcessor;
import com.intuit.identity.exptplatform.segmentation.exception.InvalidSegmentationRuleException;
import com.intuit.identity.exptplatform.segmentation.exception.SegmentationRuleEvalException;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The rules an experiment assignment rests on: targeting rules, dependencies, traffic cells, cache data. */
public class ExperimentRulesTest {

    /**
     * Reads the arguments as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, a non-String key throws ClassCastException,
     * and a repeated key keeps its later value.
     */
    private static Map<String, Object> context(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void segmentationRuleReadsDottedAttributes() throws Exception {
        // Both sides must hold: the state is CA and aID is present. NY with the same aID therefore
        // fails.
        String rule = "profile.state == 'CA' && ixp.aID != null";
        assertTrue(SegmentationRuleProcessor.isSegmentationRuleSatisfied(rule, context("profile.state", "CA", "ixp.aID", "42")));
        assertFalse(SegmentationRuleProcessor.isSegmentationRuleSatisfied(rule, context("profile.state", "NY", "ixp.aID", "42")));
    }

    @Test(expected = InvalidSegmentationRuleException.class)
    public void unparseableRuleIsInvalid() throws Exception {
        // The expression stops after the operator, so it cannot be parsed, and parsing fails
        // before any attribute is read.
        SegmentationRuleProcessor.isSegmentationRuleSatisfied("profile.state == ", context());
    }

    @Test(expected = SegmentationRuleEvalException.class)
    public void missingAttributeFailsEvaluation() throws Exception {
        // This rule parses, but the empty context has no profile.age, so the failure comes at
        // evaluation rather than at parsing.
        SegmentationRuleProcessor.isSegmentationRuleSatisfied("profile.age > 30", context());
    }

    @Test
    public void namespaceMapNamesOnlyAttributesTheContextLacks() throws Exception {
        // Each dotted attribute is split into a namespace before the dot and a name after it, and
        // attributes the context already holds are skipped. Because ixp.aID is given, ixp is
        // absent, while user and company each map to one name.
        Map<String, Set<String>> map = SegmentationRuleProcessor.generateDataProviderNamespaceMap(
                "user.age > 30 && company.size < 10 && ixp.aID != null", context("ixp.aID", "42"));
        assertEquals(Collections.singleton("age"), map.get("user"));
        assertEquals(Collections.singleton("size"), map.get("company"));
        assertFalse(map.containsKey("ixp"));
    }

    @Test
    public void trafficCellsMapToTreatmentsAndOutsideCellsToMinusOne() {
        // cellsToTreatmentList is indexed by cell: cell 0 maps to 11, cell 1 to 12 and cell 2 to
        // 11. Cells 3 and -1 lie outside the list, and the lookup answers -1 for them instead of
        // throwing.
        TrafficManager tm = TrafficManager.builder().id(1).experimentId(7).cellsToTreatmentList(Arrays.asList(11, 12, 11)).build();
        assertEquals(12, tm.getAssignment(1));
        assertEquals(-1, tm.getAssignment(3));
        assertEquals(-1, tm.getAssignment(-1));
    }

    @Test
    public void protobufCacheDataConvertsAndItsDependencySpecParses() throws Exception {
        // A running feature-flag experiment with one traffic cell and one treatment. Its
        // dependency spec names experiment 101 with treatment 2, and experiment 102 with no
        // treatment.
        EntitiesProto.Experiment experiment = EntitiesProto.Experiment.newBuilder()
                .setId(7).setName("e").setHashingConstant("h").setApplication("a").setBusinessUnit("bu")
                .setCountry("US").setVersion(3).setExperimentStatus("RUNNING").setExperimentType("FEATURE_FLAG")
                .setStartTime("2020-01-01T00:00:00.000Z").setEndTime("2030-01-01T00:00:00.000Z")
                .setTrafficManager(EntitiesProto.TrafficManager.newBuilder().setId(1).setExperimentId(7).addCellsToTreatmentList(11))
                .addTreatmentList(EntitiesProto.Treatment.newBuilder().setId(11).setExperimentId(7).setTreatmentName("on"))
                .setDependencySpec("EXCLUDE_ANY(101:2, 102)")
                .build();
        // Round-tripping through bytes checks that the conversion works on parsed protobuf, not
        // only on the built object.
        byte[] bytes = EntitiesProto.CachePrimingObject.newBuilder().addActiveExperiments(experiment).build().toByteArray();

        CachePrimingObject cache = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.parseFrom(bytes));
        Experiment converted = cache.getActiveExperiments().get(0);
        assertEquals(7, converted.getId());
        assertEquals("on", converted.getTreatmentList().get(0).getTreatmentName());

        // The processor is built from the dependency spec carried by the converted experiment.
        DependencyProcessor dp = DependencyProcessor.dependencyProcessorBuilder(converted);
        assertEquals(DependencyTypeEnum.EXCLUDE_ANY, dp.getDependencyType());
        assertEquals(2, dp.getDependentExperiments().size());
        assertEquals(101, dp.getDependentExperiments().get(0).getExperimentId());
        assertEquals(2, dp.getDependentExperiments().get(0).getTreatmentId());
        // 102 has no treatment in the spec, and it comes back as 0.
        assertEquals(0, dp.getDependentExperiments().get(1).getTreatmentId());
    }

    @Test
    public void badDependencySpecIsRejected() throws Exception {
        // The same kind of experiment, but its spec lacks a closing parenthesis; its traffic
        // manager has no cells.
        EntitiesProto.Experiment experiment = EntitiesProto.Experiment.newBuilder()
                .setId(8).setName("e").setHashingConstant("h").setApplication("a").setBusinessUnit("bu")
                .setCountry("US").setExperimentStatus("RUNNING").setExperimentType("FEATURE_FLAG")
                .setStartTime("2020-01-01T00:00:00.000Z").setEndTime("2030-01-01T00:00:00.000Z")
                .setTrafficManager(EntitiesProto.TrafficManager.newBuilder().setId(1).setExperimentId(8))
                .setDependencySpec("SOME(101")
                .build();
        Experiment converted = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.newBuilder()
                .addActiveExperiments(experiment).build()).getActiveExperiments().get(0);
        // Any RuntimeException counts as a rejection; what matters is that no processor is
        // returned.
        try {
            DependencyProcessor.dependencyProcessorBuilder(converted);
            fail("a malformed spec must not parse");
        } catch (RuntimeException expected) {
            // the spec error listener stops the parse
        }
    }

    @Test
    public void customerDataQueryNestsPathsUnderTheirProfileFilter() {
        GraphQLProvider provider = new GraphQLProvider();
        Set<String> userPaths = new LinkedHashSet<>(Arrays.asList("user.name.first", "user.age"));
        // The supplier gives the filter text placed right after the namespace field's name, here
        // "(id: 1)".
        provider.addAttributes(userPaths, () -> "(id: 1)");
        Set<String> all = new LinkedHashSet<>(userPaths);
        // "age" has no namespace and company.size has no registered filter. The expected query
        // leaves both out, so only paths added through addAttributes appear.
        all.add("age");
        all.add("company.size");
        // Paths that share a prefix nest: user.name.first and user.age become user(id: 1) { name {
        // first } age } under profile, in the insertion order the LinkedHashSet keeps.
        assertEquals("{\"query\":\"{ profile { user(id: 1) { name { first } age } } }\"}", provider.getGraphQL(all));
    }

    @Test
    public void largeWholeNumberFlagKeepsItsValue() {
        // 3000000000 is above Integer.MAX_VALUE, 2147483647, so it does not fit a 32-bit int; the
        // value must still come back as 3e9.
        FeatureFlagVariationImpl v = FeatureFlagVariationImpl.builder().flagKey("k").flagValue("3000000000")
                .flagType(VariationTypeEnum.NUMBER).build();
        assertEquals(3e9, v.getFeatureFlagVariationValue().getDoubleValue(), 0);
    }

    @Test
    public void mergedFeatureFlagScopesStayFeatureFlagScopes() {
        CacheScope a = new CacheScope();
        a.setCacheElementType(CacheElementTypeEnum.FEATURE_FLAGS_ONLY);
        a.setFeatureFlagSubEnvironments(Collections.singletonList("QA"));
        CacheScope b = new CacheScope();
        b.setCacheElementType(CacheElementTypeEnum.FEATURE_FLAGS_ONLY);
        b.setFeatureFlagSubEnvironments(Collections.singletonList("E2E"));
        // Both scopes are feature-flags-only, so the merge keeps that type and unions the
        // sub-environments. The HashSet comparison ignores their order.
        CacheScope merged = CacheScope.mergeCacheScope(a, b);
        assertEquals(CacheElementTypeEnum.FEATURE_FLAGS_ONLY, merged.getCacheElementType());
        assertEquals(new HashSet<>(Arrays.asList("QA", "E2E")), new HashSet<>(merged.getFeatureFlagSubEnvironments()));
    }

    @Test
    public void jsonBodiesCarryTheirMediaType() {
        // Checks only that the JSON media type constant is initialized.
        assertNotNull(HttpClient.JSON);
    }
}

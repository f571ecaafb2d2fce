package com.intuit.appshellwidgetinterface.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event in the event common schema. Fields without a value hold
 * {@link ECS#NoValueProvided}; a tracked action is the default segment type.
 */
public class StandardEvent {

    public String name = ECS.NoValueProvided;
    public String screen = ECS.NoValueProvided;
    public String scopeArea = ECS.NoValueProvided;
    public String scope = ECS.NoValueProvided;
    public String object = ECS.NoValueProvided;
    public String objectDetail = ECS.NoValueProvided;
    public String action = ECS.NoValueProvided;
    public String uiAction = ECS.NoValueProvided;
    public String uiAccessPoint = ECS.NoValueProvided;
    public String uiObject = ECS.NoValueProvided;
    public String uiObjectDetail = ECS.NoValueProvided;
    public ECS.Org org = ECS.Org.ip;
    public ECS.Purpose purpose = ECS.Purpose.prod;
    public SegmentType segmentType = SegmentType.TRACK;
    public String version = ECS.NoValueProvided;
    public Map<String, Object> additionalProperties = new HashMap<>();

    public StandardEvent() {
    }
}

package com.intuit.identity.exptplatform.sdk.monitoring;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One metric reading sent to the monitoring service: the metric name, its value, when it was
 * taken, which SDK client took it, and its "key=value" tags. The no-argument constructor lets the
 * file-backed queue read stored events back.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SDKEvent {
    private String name;
    private long value;
    private long timestamp;
    private String sdkIdentifier;
    private List<String> tags;
}

package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * One provider suggestion: the provider to link, where the suggestion came from (e.g. TRADELINE),
 * the reasons behind it and the metadata whose links say how to dismiss it.
 */
public class Suggestion implements Serializable {

    private String sourceType;
    private StaticProvider provider;
    private List<Reason> reasons;
    private MetaData metaData;

    public String getSourceType() {
        return sourceType;
    }

    public StaticProvider getProvider() {
        return provider;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public MetaData getMetaData() {
        return metaData;
    }
}

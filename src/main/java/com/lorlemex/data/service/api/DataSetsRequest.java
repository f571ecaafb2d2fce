/*
 * Builds the getAllDataSets call, which sends no arguments.
 */
package com.lorlemex.data.service.api;

public class DataSetsRequest extends APIRequest {

    public DataSetsRequest() {
        super("getAllDataSets");
    }

    /**
     * Writes an empty string instead of the args map, giving {"getAllDataSets": ""}, so nothing
     * put in args is sent.
     */
    @Override
    public String toJSON() {
        StringBuilder json = new StringBuilder()
                .append('{')
                .append('"')
                .append(name)
                .append('"')
                .append(':')
                .append(' ')
                .append('"')
                .append('"')
                .append('}');
        return json.toString();
    }

}

/*
 * Holds an ordered list of type/config parameter pairs and renders them as one pipe-delimited
 * string.
 */
package com.intuit.bpFlow.infra.reports;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SubEvent {

    public static final String TYPE="type";
    public static final String CONFIG="config";

    private List<SubEventParam> _subEvents = new LinkedList<SubEventParam>();

    public List<SubEventParam> getSubEvents() {
        return _subEvents;
    }

    /**
     * Appends "|" after every item, the last one included, so two items give "a|b|" and an empty
     * list gives "".
     */
    @Override
    public String toString() {
        String res = "";
        Iterator<SubEventParam> itr = this.getSubEvents().iterator();
        while(itr.hasNext()){
            SubEventParam item = itr.next();
            res += item.toString() + "|";
        }
        return res;
    }

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean isEmpty(){
        return this.getSubEvents() == null || this.getSubEvents().isEmpty();
    }

    public void addSubEvent(String type, String config) {
       getSubEvents().add(new SubEventParam(type, config));
    }
}

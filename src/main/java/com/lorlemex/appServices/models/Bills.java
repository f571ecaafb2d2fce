/*
 * Serializable holder of a bill list; getList returns the live, initially empty ArrayList.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bills implements Serializable{

    private List<Bill> bill = new ArrayList<Bill>();

    public List<Bill> getList(){
        return this.bill;
    }
}

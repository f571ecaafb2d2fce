/*
 * Outcome of a physical address validation: a verify level, a note key exposed as a Note constant,
 * the candidate addresses and a count. The addresses are read from the JSON field "address". The
 * verify level has a setter because AddressValidationService fills it from a response header after
 * the body is parsed.
 */
package com.intuit.bpFlow.vali;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressValidationResult implements Serializable {

    //
    // ~ Instance fields --------------------------------------------------------------------------------------------
    //
    private VerifyLevel verifyLevel;
    private String      note;
    @SerializedName("address")
    private List<Address> addresses = new ArrayList<Address>();
    private int count;

    //
    // ~ Methods ----------------------------------------------------------------------------------------------------
    //
    public VerifyLevel getVerifyLevel() {
        return verifyLevel;
    }

    public void setVerifyLevel(VerifyLevel verifyLevel) {
        this.verifyLevel = verifyLevel;
    }

    public Note getNote() {
        return Note.getByKey(this.note);
    }


    public List<Address> getAddresses() {
        return addresses;
    }

    public int getCount() {
        return count;
    }

    //
    // ~ Inner Classes ----------------------------------------------------------------------------------------------
    //
    public static enum Note {
        NON_DELIVERABLE,
        RANGE;


        /**
         * Works like Address.Note.getByKey: case-sensitive keys, and null or unknown keys give
         * null.
         */
        public static Note getByKey(String key) {
            if (key != null) {
                switch (key) {
                    case "range":
                        return RANGE;
                    case "NON-DELIVERABLE":
                        return NON_DELIVERABLE;
                }
            }
            return null;
        }
    }

    public static enum VerifyLevel {
        VERIFIED,
        INTERACTION_REQUIRED,
        PREMISES_PARTIAL,
        STREET_PARTIAL,
        MULTIPLE
    }
}

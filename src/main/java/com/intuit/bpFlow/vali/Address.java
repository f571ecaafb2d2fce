/*
 * Serializable postal address that is posted for validation and returned as candidates. It has
 * four editable parts plus a note that has only a getter, which converts the stored key to a Note
 * constant. Equality ignores case for street and city, is exact for region and postal code, and
 * leaves the note out; hashCode lowercases street and city to stay consistent.
 * equalsIgnore9DigitsZip relaxes the postal code comparison to its first five characters.
 */
package com.intuit.bpFlow.vali;

import java.io.Serializable;

public class Address implements Serializable {
    private String streetAddress;
    private String city;
    private String region;
    private String postalCode;
    /**
     * Has no setter here; it is read only through getNote.
     */
    private String note;

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Note getNote() {
        // Unknown or null keys give null rather than an error.
        return Note.getByKey(note);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address)o;

        // Street and city compare case-insensitively, so "Main St" equals "MAIN ST", while region
        // and postal code must match exactly.
        if (streetAddress != null ? !streetAddress.equalsIgnoreCase(address.streetAddress) : address
                .streetAddress != null)
            return false;
        if (city != null ? !city.equalsIgnoreCase(address.city) : address.city != null)
            return false;
        if (region != null ? !region.equals(address.region) : address.region != null) return false;
        return !(postalCode != null ? !postalCode.equals(address.postalCode) : address
                .postalCode != null);

    }

    @Override
    public int hashCode() {
        // Lowercasing before hashing keeps hashCode in step with the case-insensitive equals for
        // street and city.
        int result = streetAddress != null ? streetAddress.toLowerCase().hashCode() : 0;
        result = 31 * result + (city != null ? city.toLowerCase().hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        return result;
    }

    /**
     * Compare address, ignore case of street and city, compare only the first five digits of the zip
     */
    public boolean equalsIgnore9DigitsZip(Address that) {
        if (this == that) return true;
        if (that == null) return false;
        if (streetAddress != null ? !streetAddress.equalsIgnoreCase(that.streetAddress) : that
                .streetAddress != null)
            return false;
        if (city != null ? !city.equalsIgnoreCase(that.city) : that.city != null)
            return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        // Compares only the first five characters, so "94043-1234" matches "94043". When this
        // postal code is non-null, both codes must be non-null and at least five characters long
        // for substring to succeed.
        return (postalCode != null ? postalCode.substring(0, 5).equals((that.postalCode.substring(0, 5))) : that
                .postalCode == null);
    }


    @Override
    public String toString() {
        return "Address{" +
                "streetAddress='" + streetAddress + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", postalCode='" + postalCode + '\'' +
                '}';
    }

    public static enum Note {
        NON_DELIVERABLE,
        RANGE;


        /**
         * Keys are case-sensitive and differ in style: "range" is lowercase, while
         * "NON-DELIVERABLE" is uppercase with a hyphen. Any other key gives null.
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
}

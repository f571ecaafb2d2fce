/*
 * Holds a vendor's id, its name and the score bands for all sections, and maps section numbers to
 * the JSON names that bands carry as their section name. getBandsForSection filters the band list
 * by that name, and getBandForSection searches the filtered list for a band id. setBands must be
 * called with a list before either lookup, because both iterate the list directly.
 */
package com.lorlemex.data.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A data object to store vendor information.
 */
public class VendorDto extends AbstractDto {

    // Bands accommodates different score systems
    private List<BandDto> bands;

    private long vendorId;
    private String vendorName;

    /**
     * The section constants are indexes into sectionJsonNames; for example, SECTION_AGE 2 maps to
     * ageOfCreditHistory. Valid values are 0 through 6.
     */
    public static final int SECTION_USAGE = 0;
    public static final int SECTION_PAYMENTS = 1;
    public static final int SECTION_AGE = 2;
    public static final int SECTION_ACCOUNTS = 3;
    public static final int SECTION_INQUIRIES = 4;
    public static final int SECTION_DEROGATORY = 5;
    public static final int SECTION_SCORE = 6;
    private static final String[] sectionJsonNames =
            { "creditUsage", "paymentHistory", "ageOfCreditHistory", "totalAccounts",
              "creditInquiries", "derogatoryRemarks", "score" };
    /**
     * Equals 7, the length of sectionJsonNames, so it follows the array if names are added.
     */
    private static final int numSections= sectionJsonNames.length;


    public static VendorDto createDto() {
        return new VendorDto();
    }

    public VendorDto() {
    }

    @Override
    public long getId() {
        return vendorId;
    }

    @Override
    public void setId(long vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public static int getNumSections() {
        return numSections;
    }

    /**
     * Any section outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static String getJsonName(int section) {
        return sectionJsonNames[section];
    }

    public List<BandDto> getBands() {
        return this.bands;
    }

    public void setBands(List<BandDto> bands) {
        this.bands = bands;
    }

    // not always sorted!
    public List<BandDto> getBandsForSection(int section){
        // Calls equals on each band's section name, so a band with a null section name throws
        // NullPointerException. The result keeps the stored list's order.
        String sectionName = getJsonName(section);
        List<BandDto> sectionBands = new ArrayList<BandDto>();
        for (BandDto band: this.bands) {
            if(band.getSectionName().equals(sectionName)){
                sectionBands.add(band);
            }
        }
        return sectionBands;
    }

    /**
     * Scans every band of the section without stopping early, so if several bands share the id,
     * the last one wins; returns null when none matches.
     */
    public BandDto getBandForSection(int section, int bandId) {
        BandDto aBand = null;
        for (BandDto aCandidate : getBandsForSection(section)) {
            if (bandId == aCandidate.getId()) {
                aBand = aCandidate;
            }
        }
        return aBand;
    }


}

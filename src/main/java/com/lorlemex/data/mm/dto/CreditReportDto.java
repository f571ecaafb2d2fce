/*
 * Holds one credit report's id, vendor code, refresh times, score and band, plus a fixed-size
 * array of section objects indexed by section id. Sections are placed with setSection, updated
 * from another report with copySectionsFrom and written to the database by saveSections through
 * one compiled replace statement. Reports are equal by id alone and sort newest refresh first.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.db.CreditSectionSchema;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.mm.AbstractDto;
import com.lorlemex.data.mm.dao.CreditDao;

public class CreditReportDto extends AbstractDto implements Comparable<CreditReportDto> {

    public enum STATE {

        ERROR("error"),
        SUMMARY("summary"),
        REFRESH( "refresh" ),
        NEVER( "never" ) ;

        private final String state;

        STATE(String state) {
            this.state = state;
        }

        public String getState(){
            return state;
        }

    }

    private long id;
    private long refreshDate;
    private long nextRefreshDate;
    private int score;
    private int bandId;
    private int vendor;
    /**
     * The length comes from CreditSectionDto.getNumSections(), and slots stay null until
     * setSection fills them; a section id outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException in getSection and setSection.
     */
    private CreditSectionDto sections[] = new CreditSectionDto[ CreditSectionDto.getNumSections() ];

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public int getVendorId() {
        return vendor;
    }

    /**
     * Only vendor codes 2 and 3 have a display name; any other code yields null.
     */
    public String getVendorString() {
        if( vendor == 2 ) {
            return "Equifax";
        }
        if( vendor == 3 ) {
            return "Transunion";
        }
        return null;
    }

    public boolean setVendorId( int vendor ) {
        if( this.vendor == vendor ) {
            return false;
        }
        this.vendor = vendor;
        return true;
    }

    public long getRefreshDate() {
        return refreshDate;
    }

    public boolean setRefreshDate( long refreshDate ) {
        if( this.refreshDate == refreshDate ) {
            return false;
        }
        this.refreshDate = refreshDate;
        return true;
    }

    public long getNextRefreshDate() {
        return nextRefreshDate;
    }

    public boolean setNextRefreshDate( long nextRefreshDate ) {
        if( this.nextRefreshDate == nextRefreshDate ) {
            return false;
        }
        this.nextRefreshDate = nextRefreshDate;
        return true;
    }

    public int getScore() {
        return score;
    }

    public boolean setScore( int score ) {
        if( this.score == score) {
            return false;
        }
        this.score = score;
        return true;
    }

    public int getBandId() {
        return bandId;
    }

    public boolean setBandId( int bandId ) {
        if( equals(this.bandId, bandId) ) {
            return false;
        }
        this.bandId = bandId;
        return true;
    }

    /**
     * Parses only the last slash-separated segment, so "bands/7" gives 7 and a string without a
     * slash is parsed whole; a non-numeric segment throws NumberFormatException.
     */
    public boolean setBandId( String bandIdStr ) {
        final String bandSplit[] = bandIdStr.split( "/" );
        return setBandId( Integer.parseInt( bandSplit[ bandSplit.length - 1 ] ) );
    }

    public CreditSectionDto getSection( int sectionId ) {
        return sections[ sectionId ];
    }

    public void setSection( CreditSectionDto section ) {
        final int sectionId = section.getSectionId();
        sections[ sectionId ] = section;
    }

    /**
     * Compiles the replace statement once, runs it for each filled slot while skipping null ones,
     * and closes it after the loop.
     */
    public void saveSections() {
        final MintDB.Statement statement = CreditDao.getInstance().getDB()
                .compileReplaceStatement(CreditSectionSchema.getInstance());
        CreditSectionDto[] sectionArray;
        int count = (sectionArray = this.sections).length;
        for( int index = 0; index < count; index++ ) {
            CreditSectionDto sec = sectionArray[ index ];
            if( sec == null ) {
                continue;
            }
            sec.bindAndExecute( statement );
        }
        statement.close();
    }

    /**
     * Only sections already present in this report are updated, each from the other report's
     * section with the same id, which may be null; returns true if any single copy reported a
     * change.
     */
    public boolean copySectionsFrom( CreditReportDto fromReport ) {
        boolean change = false;
        for( CreditSectionDto sec : sections ) {
            if( sec == null ) {
                continue;
            }
            if( sec.copyFrom( fromReport.getSection( sec.getSectionId() ) ) ) {
                change = true;
            }
        }
        return change;
    }

    /**
     * For example, a score of 720 against an old score of 700 gives 20; a null old report gives 0.
     */
    public int getDelta( CreditReportDto oldCreditReport ) {
        if( oldCreditReport != null ) {
            return score - oldCreditReport.score;
        }
        return 0;
    }

    public boolean isTransunionReport( ) {
        return ( vendor == 3 );
    }

    public boolean isSameVendorAsReport( CreditReportDto other ) {
        if( other == null ) {
            return false;
        } else {
            return (vendor == other.vendor );
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CreditReportDto)) {
            return false;
        }
        CreditReportDto creditObj = (CreditReportDto) o;
        return getId() == creditObj.getId();
    }

    @Override
    public int compareTo( CreditReportDto another ) {
        // The operands are swapped so that the larger refreshDate sorts first, giving newest-first
        // order.
        return new Long(another.refreshDate).compareTo( refreshDate );
    }

    @Override
    public String toString() {
        return "CreditReportDto[id:" + id + " vendor:" + vendor + " refreshDate:" + refreshDate
                + " nextRefreshDate:" + nextRefreshDate + " score:" + score + " bandId:" + bandId + "]";
    }
}

/*
 * Orders logins for display: ones with issues come first, then unfrozen before frozen, then by
 * name ignoring case, with missing names last.
 */
package com.lorlemex.core.account;

import com.lorlemex.data.mm.dto.FiLoginDto;

import java.util.Comparator;

class FiComparator implements Comparator<FiLoginDto> {

    public int compare(FiLoginDto fi1, FiLoginDto fi2) {
        // if one is frozen and not the other, it comes later
        if (fi1.hasIssues() && !fi2.hasIssues()) {
            return -1;
        } else if (!fi1.hasIssues() && fi2.hasIssues()) {
            return 1;
        } else if (fi1.isFrozen() != fi2.isFrozen()) {
            return (fi1.isFrozen()) ? 1 : -1;
        } else if (fi1.getFiName() == null) {
            // Two null names compare as equal, and a null name sorts after any present name.
            return (fi2.getFiName() == null) ? 0 : 1;
        } else if (fi2.getFiName() == null) {
            return -1;
        } else {
            return fi1.getFiName().compareToIgnoreCase(fi2.getFiName());
        }
    }

}

/*
 * Identifies a sub-account by its content account and login references and serves as the grouping
 * key in BillsHistoryViewModel's map. Equality, hashing and ordering all use these two fields,
 * with the account reference first.
 */
package com.intuit.bpFlow.viewModel.billHistory;

public class SubAccountIdentifier implements Comparable<SubAccountIdentifier>{
    String contentAccountRef;
    String contentLoginRef;

    public SubAccountIdentifier(String contentAccountRef, String contentLoginRef) {
        this.contentAccountRef = contentAccountRef;
        this.contentLoginRef = contentLoginRef;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        // Null fields hash as 0, but equals and compareTo dereference this object's fields, so
        // both must be set.
        result = PRIME * result + (contentAccountRef == null ? 0 : contentAccountRef.hashCode());
        result = PRIME * result + (contentLoginRef == null ? 0 : contentLoginRef.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof SubAccountIdentifier)) {
            return false;
        }
        SubAccountIdentifier otherSa = SubAccountIdentifier.class.cast(other);
        // The other object's fields may be null, which simply makes the two identifiers unequal.
        if (!this.contentAccountRef.equals(otherSa.contentAccountRef)) {
            return false;
        }
        if (!this.contentLoginRef.equals(otherSa.contentLoginRef)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(SubAccountIdentifier o) {
        if (o == this) {
            return 0;
        }

        // Orders by account reference, then by login reference when the accounts match; for
        // example, (A, 2) comes before (B, 1).
        int contentAcctCompare = this.contentAccountRef.compareTo(o.contentAccountRef);
        if (contentAcctCompare != 0) {
            return contentAcctCompare;
        }

        return this.contentLoginRef.compareTo(o.contentLoginRef);
    }
}

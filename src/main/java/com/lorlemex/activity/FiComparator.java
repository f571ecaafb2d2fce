/*
 * Orders FI logins for display so that logins with issues come first, and within the same issue
 * state non-frozen logins come before frozen ones. Ties are broken by case-insensitive FI name.
 */
package com.lorlemex.activity;

import com.lorlemex.dto.FiLoginDTO;

import java.util.Comparator;

class FiComparator implements Comparator<FiLoginDTO>
{
    @Override
    public int compare(FiLoginDTO lhs, FiLoginDTO rhs)
    {
        int ret = 0;
        boolean lhsError = lhs.hasIssues();
        boolean rhsError = rhs.hasIssues();

        // Logins with issues generally come before those without.
        if (lhsError && !rhsError)
        {
            ret = -1;
        }
        else if (!lhsError && rhsError)
        {
            ret = 1;
        }
        else
        {
            // Sort logins with issues so that the frozen banks come last.
            if (lhs.isFrozen() && rhs.isFrozen())
            {
                ret = lhs.getFiName().compareToIgnoreCase(rhs.getFiName());
            }
            else if (!lhs.isFrozen() && !rhs.isFrozen())
            {
                ret = lhs.getFiName().compareToIgnoreCase(rhs.getFiName());
            } else if (lhs.isFrozen())
            {
                // Both logins share the same issue state and only lhs is frozen, so lhs goes after
                // rhs. For example, a frozen and a non-frozen login that both have issues sort as
                // non-frozen, then frozen.
                ret = 1;
            } else
            {
                ret = -1;
            }
        }
        return ret;
    }

}

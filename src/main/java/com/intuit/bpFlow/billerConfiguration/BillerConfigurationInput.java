/*
 * Serializable value holder for a biller configuration choice: a selected address and an account
 * number. equals and hashCode are both built from exactly these two fields, so instances that are
 * equal also hash alike.
 */
package com.intuit.bpFlow.billerConfiguration;

import com.intuit.bp.model.address.Address;

import java.io.Serializable;

public class BillerConfigurationInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private Address _userSelectionValue;
    String _accountNumber;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BillerConfigurationInput that = (BillerConfigurationInput)obj;
        if (_accountNumber != null ? !_accountNumber.equals(that._accountNumber) : that._accountNumber	!= null)
            return false;
        return !(_userSelectionValue != null ? !_userSelectionValue.equals(that._userSelectionValue) :	that._userSelectionValue != null);
    }

    @Override
    public int hashCode()
    {
        // Starts from the account number's hash and folds in the address with the factor 31. A
        // null field adds 0, which matches equals treating two nulls as equal.
        int result = _accountNumber != null ? _accountNumber.hashCode() : 0;
        result = 31 * result + (_userSelectionValue != null ? _userSelectionValue.hashCode() : 0);
        return result;
    }

}

package com.lorlemex.data.mm.dto.mintEnums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Stored account codes and the service's account resource names decode to the account types the
 * screens group and label accounts by; unknown ones fall back as each decoder says.
 */
@RunWith(MintTestRunner.class)
public class AccountTypeTest {

    @Test
    public void storedCodesDecodeToTheirTypeAndUnknownCodesFallBack() {
        assertEquals(AccountType.BILL, AccountType.fromInt(2));
        assertEquals(AccountType.CASH, AccountType.fromInt(AccountType.CASH.toInt()));
        assertEquals(AccountType.UNKNOWN, AccountType.fromInt(42));
        assertEquals(VehicleAccountType.UNSUPPORTED, VehicleAccountType.fromInt(42));
        assertEquals(InvestmentAccountType.ROTH_IRA, InvestmentAccountType.fromInt(47));
    }

    @Test
    public void resourceNamesDecodeExactlyAndOthersGiveNull() {
        assertEquals(AccountType.OTHER_PROPERTY, AccountType.fromPFMResource("OtherPropertyAccount"));
        assertNull(AccountType.fromPFMResource("bankaccount"));
        assertNull(AccountType.fromPFMResource(null));
    }
}

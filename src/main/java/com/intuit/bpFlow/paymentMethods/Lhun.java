package com.intuit.bpFlow.paymentMethods;

/**
 * The Luhn check digit test of a card number.
 */
class Lhun {

    /**
     * True when the digits of the number pass the Luhn test; spaces and dashes are skipped, and any
     * other non-digit, an empty or a null number fails.
     */
    static boolean check(final String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        int sum = 0;
        int digits = 0;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            final char c = cardNumber.charAt(i);
            if (c == ' ' || c == '-') {
                continue;
            }
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (digits % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            digits++;
        }
        return digits > 0 && sum % 10 == 0;
    }
}

package com.lorlemex.security;

/**
 * Marks an activity that shows payment card or bank account numbers.
 */
public interface SecuredActivity {
}

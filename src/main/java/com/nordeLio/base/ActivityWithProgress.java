/*
 * Declares one method that takes a flag for showing or hiding a progress spinner.
 */
package com.nordeLio.base;

public interface ActivityWithProgress {
    public void showProgressSpinner(boolean spinning);
}

package com.lorlemex.data.service.configuration.model;

/**
 * An intent the user subscribed to, e.g. "mint-credit-score-first-intent".
 */
public class UserIntent {

    private String name;

    public String getName() {
        return name;
    }
}

/*
 * Serializable content provider model whose name is readable through getName; no setters are
 * defined.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class ContentProvider implements Serializable {

    private String name;
    private String status;

    /**
     * @return The content provider name
     */
    public String getName() {
        return name;

    }
}

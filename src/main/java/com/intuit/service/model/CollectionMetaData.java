/*
 * Serializable holder for the Message list attached to a collection response, read through one
 * getter.
 */
package com.intuit.service.model;

import java.io.Serializable;
import java.util.List;

public class CollectionMetaData implements Serializable {

    protected List<Message> messages;

    public List<Message> getMessages() { return messages; }
}

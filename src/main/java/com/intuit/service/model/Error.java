package com.intuit.service.model;

/**
 * An error in a service response body: a message with its type, code, detail and more-info link.
 */
public class Error extends Message {
}

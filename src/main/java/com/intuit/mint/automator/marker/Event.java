package com.intuit.mint.automator.marker;

/**
 * Represent an event of an element
 */

public class Event {
}

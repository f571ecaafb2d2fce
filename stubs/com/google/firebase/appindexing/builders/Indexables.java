// Stand-in for com.google.firebase.appindexing.builders.Indexables (firebase-appindexing, not served at a
// fitting version): builders of indexable items.
package com.google.firebase.appindexing.builders;

public final class Indexables {
    private Indexables() {
    }

    public static DigitalDocumentBuilder digitalDocumentBuilder() {
        return new DigitalDocumentBuilder();
    }
}

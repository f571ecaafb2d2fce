// Stand-in for com.google.firebase.appindexing.builders.DigitalDocumentBuilder (firebase-appindexing, not
// served at a fitting version): builds a DigitalDocument indexable from its name, text and URL.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public final class DigitalDocumentBuilder {
    private String name;
    private String text;
    private String url;

    DigitalDocumentBuilder() {
    }

    public DigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DigitalDocumentBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public DigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Indexable build() {
        return new Indexable("DigitalDocument", name, text, url);
    }
}

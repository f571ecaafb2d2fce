// Stand-in for com.google.firebase.appindexing.Indexable (firebase-appindexing, not served at a fitting
// version): an indexed item (type, name, text, URL); two items with the same values are equal.
package com.google.firebase.appindexing;

import java.util.Objects;

public final class Indexable {
    private final String type;
    private final String name;
    private final String text;
    private final String url;

    public Indexable(String type, String name, String text, String url) {
        this.type = type;
        this.name = name;
        this.text = text;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Indexable)) {
            return false;
        }
        Indexable other = (Indexable) o;
        return Objects.equals(type, other.type) && Objects.equals(name, other.name)
                && Objects.equals(text, other.text) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, text, url);
    }
}

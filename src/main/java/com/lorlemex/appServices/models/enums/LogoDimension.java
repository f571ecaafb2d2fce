/*
 * Fixed width and height pairs, each able to pick from a provider's logos the URI of the one with
 * exactly that size; malformed logos are reported and skipped.
 */
package com.lorlemex.appServices.models.enums;

import com.lorlemex.appServices.models.Logo;
import com.lorlemex.appServices.models.Logos;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Logo dimensions. Names are syntactic.
 */
public enum LogoDimension {
    FORMAT_A(134, 70),
    FORMAT_B(150, 37),
    FORMAT_C(210, 46),
    FORMAT_D(268, 140),
    FORMAT_E(420, 92),
    FORMAT_F(464, 160),
    FORMAT_G(680, 160),
    FORMAT_H(816, 192),
    FORMAT_I(400, 400),
    FORMAT_J(60, 55),
    FORMAT_K(110, 60);

    int width;
    int height;

    LogoDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Get logo of {@link LogoDimension} size out of a list of logos.
     * @param provider - a provider
     * @return The uri string.
     */
    public String match(StaticProvider provider) {
        // Returns null when the provider has no logos, when no entry matches, or when every entry
        // is malformed.
        Logos logos = provider.getLogos();
        if (logos == null || logos.logo == null) {
            return null;
        }
        for (final Logo logo : logos.logo) {
            // A null logo, or one missing either dimension, fires a LogoIncorrect event for that
            // entry when a reporter exists, and the search goes on.
            if (logo == null || logo.getHeight() == null || logo.getWidth() == null) {
                Reporter reporter = Reporter.getInstance(null);
                if (reporter != null) {
                    reporter.reportEvent(new Event("LogoIncorrect").addProp("Provider", provider.getName()));
                }
                continue;
            }
            // Both sides must match exactly, so FORMAT_A takes a 134 by 70 logo but not a 70 by
            // 134 one; the first match wins.
            if (logo.getHeight() == height && logo.getWidth() == width) {
                return logo.getUri();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "LogoDimension{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}

package com.intuit.appshellwidgetinterface.widget.json;

import java.util.ArrayList;
import java.util.List;

/**
 * The descriptor of a web-only widget: one whose platform configuration names the web app it
 * belongs to.
 */
public class WebWidgetDescriptor implements IWidgetDescriptor {

    public String id;
    public String version;
    public WidgetType widgetType;
    public List<SupportedPlatform> supportedPlatforms = new ArrayList<>();
    public PlatformConfiguration platformConfiguration;

    /**
     * The web app the widget belongs to.
     */
    public static class PlatformConfiguration {
        public String supportedWebApp;
    }
}

package com.intuit.appshellwidgetinterface.widget.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget's descriptor as read (with Gson) from its JSON specification: id, version, entry point,
 * type, the platforms it runs on and its platform configuration.
 */
public class WidgetDescriptor implements IWidgetDescriptor {

    public String id;
    public String version;
    /** The entry point: the class name of a native widget, the module name of a React Native one. */
    public String main;
    public WidgetType widgetType;
    public List<SupportedPlatform> supportedPlatforms = new ArrayList<>();
    public PlatformConfiguration platformConfiguration;

    /**
     * Platform settings: the Android bundle of a React Native widget, and for a web widget the web
     * shells it can run in and how the session is hydrated.
     */
    public static class PlatformConfiguration {
        public AndroidConfiguration android;
        public String hydrationStrategy;
        public String hydrationTargetUrlAlias;
        public List<String> supportedWebShells = new ArrayList<>();
    }

    /**
     * The JS bundle resource of a React Native widget and the native module packages it needs.
     */
    public static class AndroidConfiguration {
        public String jsBundleResource;
        public List<String> nativeModulePackages = new ArrayList<>();
    }
}

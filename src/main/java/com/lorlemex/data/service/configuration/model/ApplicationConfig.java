package com.lorlemex.data.service.configuration.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's application configuration from the config service: the features (plugins) with
 * their settings, the intents the user subscribed to, and the user's subscription.
 */
public class ApplicationConfig {

    private List<PluginConfig> features;
    private List<UserIntent> subscribedIntents = new ArrayList<>();
    private User user;

    public List<PluginConfig> getFeatures() {
        return features;
    }

    public void setFeatures(List<PluginConfig> features) {
        this.features = features;
    }

    public List<UserIntent> getSubscribedIntents() {
        return subscribedIntents;
    }

    public User getUser() {
        return user;
    }
}

/*
 * Holds one provider website entry: its type plus its home page and login URLs. All three are
 * strings that stay null until they are set or deserialized.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class Website implements Serializable {

    private String websiteType;
    private String homePageUrl;
    private String loginUrl;

    public String getWebsiteType() {
        return websiteType;
    }

    public void setWebsiteType(String websiteType) {
        this.websiteType = websiteType;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

}

package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

/**
 * One Venmo friend, a row of the venmo_friends table. Each string setter returns whether the
 * value changed.
 */
public class VenmoFriendDto extends AbstractDto {

    private long id;
    private String userName;
    private String firstName;
    private String lastName;
    private String displayName;
    private String about;
    private String profilePicUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public boolean setUserName(String value) {
        if (equals(this.userName, value)) {
            return false;
        }
        this.userName = value;
        return true;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean setFirstName(String value) {
        if (equals(this.firstName, value)) {
            return false;
        }
        this.firstName = value;
        return true;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean setLastName(String value) {
        if (equals(this.lastName, value)) {
            return false;
        }
        this.lastName = value;
        return true;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean setDisplayName(String value) {
        if (equals(this.displayName, value)) {
            return false;
        }
        this.displayName = value;
        return true;
    }

    public String getAbout() {
        return about;
    }

    public boolean setAbout(String value) {
        if (equals(this.about, value)) {
            return false;
        }
        this.about = value;
        return true;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public boolean setProfilePicUrl(String value) {
        if (equals(this.profilePicUrl, value)) {
            return false;
        }
        this.profilePicUrl = value;
        return true;
    }
}

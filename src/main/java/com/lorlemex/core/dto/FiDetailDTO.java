/*
 * Extends the basic financial institution record with display details (url, text, phone,
 * supplemental link and text, class names, logo, type) and popular and Mfa flags. It implements
 * Parcelable so Android can pass instances between components. writeToParcel and the private
 * Parcel constructor must handle the same fields in the same order, including the inherited fiId
 * and fiName. CREATOR is the hook Android calls to rebuild an instance from a Parcel.
 */
package com.lorlemex.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FiDetailDTO extends FiDTO implements Parcelable {
    String url;
    String text;
    String phone;
    String supplementalLink;
    String supplementalText;
    int type;
    String klass;
    String className;
    String logo;
    boolean isPopular;
    boolean isMfa;

    /**
     * Builds an empty instance to be filled through setters; the Parcel constructor is reached
     * only through CREATOR.
     */
    public FiDetailDTO() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSupplementalLink() {
        return supplementalLink;
    }

    public void setSupplementalLink(String supplementalLink) {
        this.supplementalLink = supplementalLink;
    }


    //The Supplemental Text from the FI
    public String getSupplementalText() {
        return supplementalText;
    }

    public void setSupplementalText(String supplementalText) {
        this.supplementalText = supplementalText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setPopular(boolean isPopular) {
        this.isPopular = isPopular;
    }

    public boolean isMfa() {
        return isMfa;
    }

    public void setMfa(boolean isMfa) {
        this.isMfa = isMfa;
    }

    public String getKlass() {
        return klass;
    }

    public void setKlass(String klass) {
        this.klass = klass;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel layout; any change must be mirrored in
        // FiDetailDTO(Parcel), or reads will land in the wrong fields.
        dest.writeLong(fiId);
        dest.writeString(fiName);
        dest.writeString(phone);
        dest.writeString(supplementalLink);
        dest.writeString(supplementalText);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeString(klass);
        dest.writeString(className);
        dest.writeString(logo);
        dest.writeString(url);
        // Both flags travel as one two-element boolean array, which is read back into an array of
        // length 2.
        dest.writeBooleanArray(new boolean[] {isPopular, isMfa});
    }

    /**
     * Android finds this field by name when rebuilding a Parcelable, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<FiDetailDTO> CREATOR
            = new Parcelable.Creator<FiDetailDTO>() {
        @Override
        public FiDetailDTO createFromParcel(Parcel in) {
            return new FiDetailDTO(in);
        }

        @Override
        public FiDetailDTO[] newArray(int size) {
            // Returns an empty array of the requested size for Parcelable arrays; the caller fills
            // it.
            return new FiDetailDTO[size];
        }
    };

    private FiDetailDTO(Parcel in) {
        fiId = in.readLong();
        fiName = in.readString();
        phone = in.readString();
        supplementalLink = in.readString();
        supplementalText = in.readString();
        type = in.readInt();
        text = in.readString();
        klass = in.readString();
        className = in.readString();
        logo = in.readString();
        url = in.readString();
        // The array length must equal the written length of 2, because readBooleanArray requires
        // matching sizes.
        boolean[] b = new boolean[2];
        in.readBooleanArray(b);
        isPopular = b[0];
        isMfa = b[1];
    }

}

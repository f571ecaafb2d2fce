/*
 * Extends FiDTO with an institution's contact, link, type, logo and flag details, and lets the
 * whole object be passed through an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle exactly the same fields in exactly the same order, because a Parcel is
 * read back by position. CREATOR is the hook that turns a Parcel into a new instance through that
 * constructor.
 */
package com.lorlemex.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FiDetailDTO extends FiDTO implements Parcelable {
    String url;
    String text;
    String phone;
    String supplementalLink;
    String supplementalText;
    int type;
    boolean isPopular;
    boolean isMfa;
    String klass;
    String className;
    String logo;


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

    /**
     * Returning 0 declares that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order is the wire format: fiId and fiName from FiDTO come first, then the
        // strings and the int below, then the two flags. Adding a field means adding it at the
        // same position here and in the Parcel constructor.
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

        // The two booleans are packed into one array of length 2, isPopular first and then isMfa,
        // and the reader must allocate the same length.
        boolean[] boolArray = new boolean[2];
        boolArray[0] = isPopular;
        boolArray[1] = isMfa;
        dest.writeBooleanArray(boolArray);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays when the object
     * is read from a Parcel.
     */
    public static final Parcelable.Creator<FiDetailDTO> CREATOR = new Parcelable.Creator<FiDetailDTO>() {
        public FiDetailDTO createFromParcel(Parcel in) {
            return new FiDetailDTO(in);
        }

        public FiDetailDTO[] newArray(int size) {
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

        // readBooleanArray fills the given array in place and expects the length written earlier,
        // which is 2 here.
        boolean[] boolArray = new boolean[2];
        in.readBooleanArray(boolArray);
        isPopular = boolArray[0];
        isMfa = boolArray[1];
    }

}

/*
 * Extends the base institution record with contact, display and flag fields, and implements
 * Parcelable so it can be passed through Android parcels. writeToParcel writes the fields in a
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two booleans travel together as one two-element array. provideCredentials
 * from the base class is not written, so it comes back false after a round trip.
 */
package com.lorlemex.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * provide details of a FI; includes extra details from the FI list
 */
public class FiDetailDto extends FiDto implements Parcelable {
    String phone;
    String supplementalLink;
    String supplementalText;
    int type;
    boolean isPopular;
    boolean isMfa;
    String text;
    String klass;
    String className;
    String logo;
    String url;

    public FiDetailDto() {
        super();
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

    /**
     * Reads in exactly the order writeToParcel writes: id, name, nine detail fields, then the
     * boolean array. Any change to one side must be mirrored in the other, or later fields would
     * be read from the wrong positions.
     */
    private FiDetailDto(Parcel in) {
        super();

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
        // Sized 2 to match the pair that writeToParcel writes: index 0 holds isPopular and index 1
        // holds isMfa.
        boolean[] array = new boolean[2];

        in.readBooleanArray(array);
        isPopular = array[0];
        isMfa = array[1];
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the private constructor, and newArray
     * allocates a typed array of the requested size.
     */
    public static final Creator<FiDetailDto> CREATOR = new Creator<FiDetailDto>() {
        @Override
        public FiDetailDto createFromParcel(Parcel in) {
            return new FiDetailDto(in);
        }

        @Override
        public FiDetailDto[] newArray(int size) {
            return new FiDetailDto[size];
        }
    };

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
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Packs the two flags in a fixed order, isPopular then isMfa, which the Parcel constructor
        // unpacks by index.
        dest.writeBooleanArray(new boolean[] {isPopular, isMfa});
    }
}

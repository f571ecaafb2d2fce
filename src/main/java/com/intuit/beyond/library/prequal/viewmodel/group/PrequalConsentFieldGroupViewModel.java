/*
 * Builds the contact summary shown on the consent screen and the list of extra fields below it.
 * Name, address, email and phone come from the shared PartnerApplicationFormInstance rather than
 * from the form fields, and are combined into display strings. The fields passed in only supply
 * the secondary text field models, skipping those SPPUtils marks as primary. refresh re-reads the
 * shared values, refreshes each secondary model and notifies observers so the view can redraw.
 */
package com.intuit.beyond.library.prequal.viewmodel.group;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class PrequalConsentFieldGroupViewModel extends Observable {

    //primary fields
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String displayEmail;
    private String phone;

    //derived fields
    private String displayName;
    private String displayAddress;
    private String displayPhone;

    //secondary fields
    private List<PreQualTextFieldViewModel> secondaryFieldVMs;

    /**
     * The secondary list must exist before populateSecondaryFields adds to it.
     */
    public PrequalConsentFieldGroupViewModel(List<Field> aFields) {
        secondaryFieldVMs = new ArrayList<>();
        populatePrimaryFieldInfo();
        populateSecondaryFields(aFields);
    }

    private void populatePrimaryFieldInfo() {
        PartnerApplicationFormInstance sharedInstance = PartnerApplicationFormInstance.getInstance();
        // Without a shared instance the raw values are left unchanged (null on the first build, or
        // the earlier values on a refresh), but the display strings are still rebuilt from them.
        if (sharedInstance != null) {
            firstName = sharedInstance.getFieldValue("FIRST_NAME");

            lastName = sharedInstance.getFieldValue("LAST_NAME");

            address1 = sharedInstance.getFieldValue("ADDRESS");

            address2 = sharedInstance.getFieldValue("ADDRESS_2");

            city = sharedInstance.getFieldValue("CITY");

            state = sharedInstance.getFieldValue("STATE");

            zip = sharedInstance.getFieldValue("ZIP_CODE");

            displayEmail = sharedInstance.getFieldValue("EMAIL_ADDRESS");

            phone = sharedInstance.getFieldValue("PHONE");
        }

        // Must run after the raw values are read, since each derived string is built only from
        // them.
        setDisplayName();
        setDisplayAddress();
        setDisplayPhone();
    }

    private void populateSecondaryFields(List<Field> aFields) {
        if (aFields != null) {
            for (Field field : aFields) {
                if (!SPPUtils.isPrimaryConsentField(field)) {
                    generateSecondaryFieldViewModel(field);
                }
            }
        }
    }

    /**
     * Each part is added only when non-empty. Example: address1 A, no address2, city B, state xy
     * and no zip give A, a line break, then B, XY followed by a trailing space.
     */
    private void setDisplayAddress() {
        displayAddress = StringUtils.EMPTY;
        if (StringUtils.isNotEmpty(address1)) {
            displayAddress += address1 + "\n";
        }

        if (StringUtils.isNotEmpty(address2)) {
            displayAddress += address2 + "\n";
        }

        if (StringUtils.isNotEmpty(city)) {
            displayAddress += city + ", ";
        }

        if (StringUtils.isNotEmpty(state)) {
            displayAddress += state.toUpperCase() + " ";
        }

        if (StringUtils.isNotEmpty(zip)) {
            displayAddress += SPPUtils.getFormattedZip(zip);
        }
    }

    private void setDisplayPhone() {
        displayPhone = SPPUtils.formatPhoneNumber(phone);
    }

    /**
     * Example: a null first name with a last name gives a leading space before the formatted last
     * name, while a null last name leaves just the formatted first name.
     */
    private void setDisplayName() {
        displayName = StringUtils.EMPTY;
        if (firstName != null) {
            displayName = SPPUtils.formatName(firstName);
        }

        if (lastName != null) {
            displayName = displayName + " " + SPPUtils.formatName(lastName);
        }
    }

    /**
     * A null field is skipped, so the secondary list holds one model per non-null, non-primary
     * field.
     */
    private void generateSecondaryFieldViewModel(Field aField) {
        if (aField != null) {
            PreQualTextFieldViewModel vm = new PreQualTextFieldViewModel(aField, true, false);
            secondaryFieldVMs.add(vm);
        }
    }

    /**
     * Only the primary values are re-read; the set of secondary models stays as built in the
     * constructor, and each one refreshes its own value.
     */
    public void refresh() {
        populatePrimaryFieldInfo();
        for (PreQualTextFieldViewModel vm : secondaryFieldVMs) {
            vm.refresh();
        }
        setChanged();
        notifyObservers();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public String getDisplayEmail() {
        return displayEmail;
    }

    public List<PreQualTextFieldViewModel> getSecondaryFieldViewModels() {
        return secondaryFieldVMs;
    }

    public String getDisplayAddressLabel() {
        return "Address";
    }

    public String getDisplayEmailLabel() {
        return "Email";
    }

    public String getDisplayPhoneLabel() {
        return "Phone Number";
    }
}

/*
 * Formats the display strings once at construction and again only in refresh. Refresh re-reads the
 * singleton, refreshes every secondary view model and notifies observers. Which fields count as
 * primary is decided by PrequalUtils.isPrimaryConsentField. The secondary list is built once, so
 * refresh never adds or removes field view models.
 */
package com.intuit.beyond.library.prequal.viewmodels.group;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance;
import com.intuit.beyond.library.prequal.utils.PrequalUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the display values for the consent form: name, address, phone and email taken from
 * the partner application, plus text field view models for the non-primary consent fields.
 */
public class PrequalConsentFieldGroupViewModel extends Observable {

    private String displayAddress;
    private String displayName;
    private String displayPhone;
    private String displayEmail;
    private List<PreQualTextFieldViewModel> secondaryFieldVMs;
    /**
     * These are left unchanged when no instance exists: they start null, and a later refresh
     * without an instance keeps the last values read.
     */
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phone;

    public PrequalConsentFieldGroupViewModel(final List<Field> fields) {
        secondaryFieldVMs = new ArrayList<>();
        populatePrimaryFieldInfo();
        populateSecondaryFields(fields);
    }

    // Get the values from the partnerApplication
    private void populatePrimaryFieldInfo() {
        final PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance != null) {
            firstName = partnerApplicationFormInstance.getFieldValue("FIRST_NAME");
            lastName = partnerApplicationFormInstance.getFieldValue("LAST_NAME");
            address1 = partnerApplicationFormInstance.getFieldValue("ADDRESS");
            address2 = partnerApplicationFormInstance.getFieldValue("ADDRESS_2");
            city = partnerApplicationFormInstance.getFieldValue("CITY");
            state = partnerApplicationFormInstance.getFieldValue("STATE");
            zip = partnerApplicationFormInstance.getFieldValue("ZIP_CODE");
            // Email is displayed as read, with no formatting step, unlike the name, address and
            // phone.
            displayEmail = partnerApplicationFormInstance.getFieldValue("EMAIL_ADDRESS");
            phone = partnerApplicationFormInstance.getFieldValue("PHONE");
        }
        // The formatters run even without an instance, using null or previously read values.
        setDisplayName();
        setDisplayAddress();
        setDisplayPhone();
    }

    // Build view models for every field that is not a primary consent field
    private void populateSecondaryFields(final List<Field> fields) {
        if (fields != null) {
            for (final Field field : fields) {
                if (!PrequalUtils.isPrimaryConsentField(field)) {
                    generateSecondaryFieldViewModel(field);
                }
            }
        }
    }

    // Populate our display values
    // Since some of the address parts can be empty, only the non-empty ones are joined.
    private void setDisplayAddress() {
        // Combine all the address fields together
        displayAddress = "";
        // Lines are added in the order address1, address2, then city/state/zip, each only when
        // non-empty.
        final ArrayList<String> addressLines = new ArrayList<>();
        if (StringUtils.isNotEmpty(address1)) {
            addressLines.add(address1);
        }
        if (StringUtils.isNotEmpty(address2)) {
            addressLines.add(address2);
        }
        final String cityStateZip = formatCityStateZip();
        if (StringUtils.isNotEmpty(cityStateZip)) {
            addressLines.add(cityStateZip);
        }

        final StringBuilder addressStringBuilder = new StringBuilder();
        int position = 0;
        for (String line : addressLines) {
            addressStringBuilder.append(line);
            position++;

            // The newline goes between lines, never after the last: lines A and B give "A\nB", one
            // line gives just A, and no lines give "".
            if (position < addressLines.size()) {
                addressStringBuilder.append("\n");
            }
        }

        displayAddress = addressStringBuilder.toString();
    }

    /**
     * With city "Austin", state "TX" and formatted zip Z, the result is "Austin, TX Z"; without a
     * state it is "Austin Z", and without a city it is "TX Z". If the formatted zip is empty, trim
     * drops the trailing space, so "Austin, TX " becomes "Austin, TX".
     */
    private String formatCityStateZip() {
        String stateZip = PrequalUtils.getFormattedZip(zip);
        String separator = " ";
        if (StringUtils.isNotEmpty(state)) {
            stateZip = state + " " + stateZip;
            separator = ", ";
        }
        return (StringUtils.isNotEmpty(city) ? city + separator + stateZip : stateZip).trim();
    }

    private void setDisplayPhone() {
        displayPhone = PrequalUtils.formatPhoneNumber(phone);
    }

    //We need to format the individual names within the format before we put them together.
    private void setDisplayName() {
        displayName = "";

        // With both names present they are joined by one space. Otherwise the formatted parts are
        // trimmed and concatenated with no space, so a lone first or last name shows on its own.
        if (StringUtils.isNotBlank(firstName) && StringUtils.isNotBlank(lastName)) {
            displayName = PrequalUtils.formatName(firstName) + " " + PrequalUtils.formatName(lastName);
        } else {
            displayName = PrequalUtils.formatName(firstName).trim() + PrequalUtils.formatName(lastName).trim();
        }
    }

    private void generateSecondaryFieldViewModel(final Field field) {
        if (field != null) {
            final PreQualTextFieldViewModel fieldVM = new PreQualTextFieldViewModel(field, true, false);
            secondaryFieldVMs.add(fieldVM);
        }
    }

    /**
     * Primary info is rebuilt before observers are notified, so they see the updated display
     * strings.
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
        return this.displayName;
    }

    public String getDisplayAddress() {
        return this.displayAddress;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public String getDisplayEmail() {
        return displayEmail;
    }

    /**
     * The labels are fixed English strings, not taken from the form.
     */
    public String getDisplayAddressLabel() {
        return "Address";
    }

    public String getDisplayEmailLabel() {
        return "Email";
    }

    public String getDisplayPhoneLabel() {
        return "Phone Number";
    }

    public List<PreQualTextFieldViewModel> getSecondaryFieldViewModels() {
        return secondaryFieldVMs;
    }
}

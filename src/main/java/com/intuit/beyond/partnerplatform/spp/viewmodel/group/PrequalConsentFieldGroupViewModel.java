/*
 * Reads the primary personal details from the shared partner application form and formats them
 * into display strings, and builds text view models for the remaining fields. The constructor
 * reads the form first, then wraps each non-primary field. refresh reads the form again, refreshes
 * each secondary view model, then notifies Observable listeners so an attached screen can redraw.
 * The secondary list is fixed at construction.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.group;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the primary PII to display on the prequal consent screen and the view models of the secondary fields.
 */

public class PrequalConsentFieldGroupViewModel extends Observable {

    //these are all of the primary PII fields to display to the user
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    /**
     * displayName, displayAddress and displayPhone are rebuilt from the raw fields on every
     * populatePrimaryFieldInfo call, while displayEmail holds the form's email value as read.
     */
    private String displayAddress;
    private String displayName;
    private String displayEmail;
    private String displayPhone;
    private String phone;

    private List<SPPTextFieldViewModel> secondaryFieldVMs;

    public PrequalConsentFieldGroupViewModel(List<Field> fields) {
        secondaryFieldVMs = new ArrayList<>();

        populatePrimaryFieldInfo();
        populateSecondaryFields(fields);
    }

    private void populatePrimaryFieldInfo() {
        //set any primary PII from the partner application form
        PartnerApplicationFormInstance applicationInstance = PartnerApplicationFormInstance.getInstance();
        // With no form instance, the raw fields keep their previous values (null on first build),
        // but the display strings below are still rebuilt from them.
        if (applicationInstance != null) {
            firstName = applicationInstance.getFieldValue("FIRST_NAME");
            lastName = applicationInstance.getFieldValue("LAST_NAME");
            address1 =  applicationInstance.getFieldValue("ADDRESS");
            address2 = applicationInstance.getFieldValue("ADDRESS_2");
            city = applicationInstance.getFieldValue("CITY");
            state = applicationInstance.getFieldValue("STATE");
            zip = applicationInstance.getFieldValue("ZIP_CODE");
            displayEmail = applicationInstance.getFieldValue("EMAIL_ADDRESS");
            phone = applicationInstance.getFieldValue("PHONE");
        }

        setDisplayName();
        setDisplayAddress();
        setDisplayPhone();
    }

    private void populateSecondaryFields(List<Field> fields) {
        //Populate the secondary fields (every field that is not a primary consent field)
        if (fields != null) {
            for (Field field : fields) {
                // Fields that SPPUtils.isPrimaryConsentField classes as primary are shown through
                // the display strings, so they get no view model here; null entries are dropped in
                // generateSecondaryFieldViewModel.
                if (!SPPUtils.isPrimaryConsentField(field))
                    generateSecondaryFieldViewModel(field);
            }
        }
    }

    private void setDisplayAddress() {
        //set display address
        displayAddress = "";
        // Each part is added only when non-empty, so a missing part leaves no blank line. Example:
        // address1 "1 Main St", no address2, city "Austin", state "tx" and a zip give "1 Main
        // St\nAustin, TX " followed by the zip as SPPUtils formats it.
        if (StringUtils.isNotEmpty(address1))
            displayAddress += address1 + "\n";
        if (StringUtils.isNotEmpty(address2))
            displayAddress += address2 + "\n";
        if (StringUtils.isNotEmpty(city))
            displayAddress += city + ", ";
        if (StringUtils.isNotEmpty(state))
            displayAddress += state.toUpperCase() + " ";
        if (StringUtils.isNotEmpty(zip))
            displayAddress += SPPUtils.getFormattedZip(zip);
    }

    private void setDisplayPhone() {
        //set display phone
        displayPhone = SPPUtils.formatPhoneNumber(phone);
    }

    private void setDisplayName() {
        //set display name
        displayName = "";
        if (firstName != null) {
            displayName = SPPUtils.formatName(firstName);
        }
        // Whenever lastName is non-null it is appended with a leading " ", so with firstName null
        // the result starts with a space after the empty string set above.
        if (lastName != null) {
            displayName += " " + SPPUtils.formatName(lastName);
        }
    }

    private void generateSecondaryFieldViewModel(Field field) {
        if (field != null) {
            SPPTextFieldViewModel vm = new SPPTextFieldViewModel(field, true);
            secondaryFieldVMs.add(vm);
        }
    }

    public void refresh() {
        populatePrimaryFieldInfo();

        for (SPPTextFieldViewModel vm : secondaryFieldVMs) {
            vm.refresh();
        }

        // java.util.Observable notifies only when the changed flag is set, so setChanged must come
        // before notifyObservers, which clears it again.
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

    public List<SPPTextFieldViewModel> getSecondaryFieldViewModels() {
        return secondaryFieldVMs;
    }

    public String getDisplayAddressLabel() {
        return "ADDRESS";
    }

    public String getDisplayEmailLabel() {
        return "EMAIL";
    }

    public String getDisplayPhoneLabel() {
        return "PHONE NUMBER";
    }

}

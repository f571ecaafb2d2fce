/*
 * Holds one linked account as Gson maps it from JSON, with plain getters and setters over nullable
 * fields and a few derived checks. Flags are boxed Booleans, so a missing JSON key stays null.
 * isVisible, isBillVisible, isPlanningTrendsVisible and isError turn null into false, while
 * isActive treats a missing status as active. Balances, values, mileage and year are kept as
 * strings, so callers do their own parsing. Two groups of annotated fields map to JSON keys with
 * other names, so renaming those Java fields does not change the JSON format.
 */
package com.lorlemex.appServices.models;

import com.google.gson.annotations.SerializedName;
import com.lorlemex.appServices.models.enums.ProviderAccountStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProviderAccount implements Serializable {

    /**
     * Shared string constant for a real-estate value provider; no method in this class reads it.
     */
    public static String REAL_ESTATE_PROVIDER_ZILLOW = "ZILLOW";

    private String id;

    /**
     * Per-domain identifiers for this account; no default is set, so it stays null when the JSON
     * omits it.
     */
    private List<DomainId> domainIds;

    /**
     * Providers.getProviderAccount matches this value exactly, case-sensitive, when it looks up an
     * account by cpId.
     */
    private String cpId;

    private String domain;

    private String name;

    private String type;

    /**
     * Raw status text; isActive compares it with the name of ProviderAccountStatus.ACTIVE and
     * counts null as active.
     */
    private String accountStatus;

    /**
     * Kept as text, so leading zeros survive, for example "0042" rather than 42.
     */
    private String accountNumberLast4;

    /**
     * Stored as a string rather than a number, so callers handle formatting, parsing and a null
     * when the key is absent.
     */
    private String currentBalance;

    private String value;

    private String currency;

    /**
     * Boxed so that three states are possible: true, false, or null when the key was absent.
     */
    private Boolean isPayable;

    private Date dueDate;

    private String billStatus;

    private Bills bills;

    private Boolean isPaymentMethodVisible;

    private Boolean isBillVisible;

    /**
     * Read through isVisible, which gives false for both null and FALSE.
     */
    private Boolean isVisible;

    private Boolean isDeleted;

    /**
     * Read through isError, which gives true only for an explicit TRUE.
     */
    private Boolean isError;

    /**
     * Bound to the JSON key isActive but not linked to isActive(), which looks at accountStatus
     * instead. Being a primitive, it defaults to false when the key is missing.
     */
    @SerializedName("isActive")
    private boolean linkedBillStatus;

    /**
     * The annotation names the same key as the field, so the JSON key is errorActions either way.
     */
    @SerializedName("errorActions")
    private AggregationErrorActions errorActions;

    public AggregationErrorActions getErrorActions() {
        return errorActions;
    }

    public void setErrorActions(AggregationErrorActions errorActions) {
        this.errorActions = errorActions;
    }

    private Boolean autoPay;

    private Boolean planningTrendsVisible;

    private String creditAccountType;

    private String investmentType;

    private String loanType;

    private String bankAccountType;

    private String vehicleType;

    private String realEstateType;

    private String otherPropertyType;

    /**
     * Kept as text like the other vehicle details, so no numeric check happens on deserialization.
     */
    private String vehicleValue;

    private String vehicleDetails;

    private String mileage;

    /**
     * A string, so a value such as "2019" must be parsed before any date arithmetic.
     */
    private String vehicleYear;

    private String userAddress;

    private String userZip;

    private String realEstateValueProviderType;

    private MetaData metaData;

    /**
     * These four fields use JSON keys that differ from their Java names. Gson uses the annotated
     * key both when reading and when writing.
     */
    @SerializedName("cyberHomesAddress")
    private String matchedAddress;

    @SerializedName("cyberHomesCity")
    private String matchedCity;

    @SerializedName("cyberHomesState")
    private String matchedState;

    @SerializedName("cyberHomesZip")
    private String matchedZip;

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData mdata) {
        metaData = mdata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DomainId> getDomainIds() {
        return domainIds;
    }

    public void setDomainIds(List<DomainId> domainIds) {
        this.domainIds = domainIds;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountNumberLast4() {
        return accountNumberLast4;
    }

    public void setAccountNumberLast4(String accountNumberLast4) {
        this.accountNumberLast4 = accountNumberLast4;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the raw Boolean, which may be null. This differs from the is-style methods below,
     * which never return null.
     */
    public Boolean getPayable() {
        return isPayable;
    }

    public void setPayable(Boolean payable) {
        isPayable = payable;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public Bills getBills() {
        return bills;
    }

    public void setBills(Bills bills) {
        this.bills = bills;
    }

    /**
     * Returns the raw flag; callers must handle null themselves because no is-style wrapper exists
     * for it.
     */
    public Boolean getPaymentMethodVisible() {
        return isPaymentMethodVisible;
    }

    public void setPaymentMethodVisible(Boolean paymentMethodVisible) {
        isPaymentMethodVisible = paymentMethodVisible;
    }

    public Boolean getBillVisible() {
        return isBillVisible;
    }

    public void setBillVisible(Boolean billVisible) {
        isBillVisible = billVisible;
    }

    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    /**
     * Raw Boolean that may be null; nothing in this class maps null to false for it.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * Raw Boolean, possibly null when the JSON omits autoPay.
     */
    public Boolean getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(Boolean autoPay) {
        this.autoPay = autoPay;
    }

    public Boolean getPlanningTrendsVisible() {
        return planningTrendsVisible;
    }

    public void setPlanningTrendsVisible(Boolean planningTrendsVisible) {
        this.planningTrendsVisible = planningTrendsVisible;
    }

    public String getCreditAccountType() {
        return creditAccountType;
    }

    public void setCreditAccountType(String creditAccountType) {
        this.creditAccountType = creditAccountType;
    }

    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getRealEstateType() {
        return realEstateType;
    }

    public void setRealEstateType(String realEstateType) {
        this.realEstateType = realEstateType;
    }

    public String getOtherPropertyType() {
        return otherPropertyType;
    }

    public void setOtherPropertyType(String otherPropertyType) {
        this.otherPropertyType = otherPropertyType;
    }

    public String getVehicleValue() {
        return vehicleValue;
    }

    public void setVehicleValue(String vehicleValue) {
        this.vehicleValue = vehicleValue;
    }

    public String getVehicleDetails() {
        return vehicleDetails;
    }

    public void setVehicleDetails(String vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserZip() {
        return userZip;
    }

    public void setUserZip(String userZip) {
        this.userZip = userZip;
    }

    public String getRealEstateValueProviderType() {
        return realEstateValueProviderType;
    }

    public void setRealEstateValueProviderType(String realEstateValueProviderType) {
        this.realEstateValueProviderType = realEstateValueProviderType;
    }

    public String getMatchedAddress() {
        return matchedAddress;
    }

    public void setMatchedAddress(String matchedAddress) {
        this.matchedAddress = matchedAddress;
    }

    public String getMatchedCity() {
        return matchedCity;
    }

    public void setMatchedCity(String matchedCity) {
        this.matchedCity = matchedCity;
    }

    public String getMatchedState() {
        return matchedState;
    }

    public void setMatchedState(String matchedState) {
        this.matchedState = matchedState;
    }

    public String getMatchedZip() {
        return matchedZip;
    }

    public void setMatchedZip(String matchedZip) {
        this.matchedZip = matchedZip;
    }

    /**
     * Only an explicit TRUE counts as visible; null and FALSE both give false.
     */
    public boolean isVisible() {
        return Boolean.TRUE.equals(getVisible());
    }

    public boolean isBillVisible() {
        return Boolean.TRUE.equals(getBillVisible());
    }

    /**
     * Converts a null flag to false, in the same way as isVisible.
     */
    public boolean isPlanningTrendsVisible() {
        return Boolean.TRUE.equals(getPlanningTrendsVisible());
    }

    /**
     * Uses exact, case-sensitive matching. null gives true, "ACTIVE" gives true, and "active" or
     * any other value gives false.
     */
    public boolean isActive() {
        String accountStatus = getAccountStatus();
        return accountStatus == null || ProviderAccountStatus.ACTIVE.name().equals
                (accountStatus);
    }

    public Boolean getError() {
        return isError;
    }

    public void setError(Boolean error) {
        isError = error;
    }

    /**
     * A null flag counts as no error.
     */
    public boolean isError() {
        return Boolean.TRUE.equals(getError());
    }

    /**
     * Returns the value bound to the JSON key isActive, which is false when that key was absent.
     */
    public boolean getLinkedBillStatus() {
        return linkedBillStatus;
    }

    public void setLinkedBillStatus(boolean billStatus) {
        linkedBillStatus = billStatus;
    }

}

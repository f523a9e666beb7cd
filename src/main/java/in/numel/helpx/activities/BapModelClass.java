/*
 * Holds one person-and-shop record as plain strings: contact details, a referral value, languages,
 * shop name and address, payment and work-time text, coordinates, a phone-status value, and
 * service and brand lists for each vehicle class. The constructor fills every field at once, and
 * each getter returns its field unchanged. No method alters a field after construction, so code
 * outside this package sees the record as read-only.
 */
package in.numel.helpx.activities;

public class BapModelClass {
    /**
     * Fields have package access, so classes in this package can read and overwrite them directly;
     * elsewhere the getters are the only way in.
     */
    String UID;
    String name;
    String phoneNumber;
    String emailId;
    String id_referal;
    String languages;
    String shopName;
    String address;
    String payment;
    String worktimes;
    String latitudes;
    String longitudes;
    String smartPhoneStatus;
    String services;
    String twowheelerserve;
    String threewheelerservices;
    String fourwheelerservices;
    String twowheelerbrands;
    String threeWheelerbrand;
    String fourWheelerbrand;


    /**
     * All twenty parameters are Strings, so two swapped arguments still compile and land silently
     * in the wrong fields; callers must follow this exact order. Nothing is checked, so null or
     * empty values are stored as given.
     */
    public BapModelClass(String UID, String name, String phoneNumber, String emailId, String id_referal, String languages, String shopName, String address, String payment, String worktimes, String latitudes, String longitudes, String smartPhoneStatus, String services, String twowheelerserve, String threewheelerservices, String fourwheelerservices, String twowheelerbrands, String threeWheelerbrand, String fourWheelerbrand) {
        this.UID = UID;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.emailId = emailId;
        this.id_referal = id_referal;
        this.languages = languages;
        this.shopName = shopName;
        this.address = address;
        this.payment = payment;
        this.worktimes = worktimes;
        // Coordinates are kept as text, so any caller needing numbers must parse them and deal
        // with values that are blank or not numeric.
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.smartPhoneStatus = smartPhoneStatus;
        this.services = services;
        this.twowheelerserve = twowheelerserve;
        this.threewheelerservices = threewheelerservices;
        this.fourwheelerservices = fourwheelerservices;
        this.twowheelerbrands = twowheelerbrands;
        this.threeWheelerbrand = threeWheelerbrand;
        this.fourWheelerbrand = fourWheelerbrand;
    }

    public String getUID() {
        return UID;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getId_referal() {
        return id_referal;
    }

    public String getLanguages() {
        return languages;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getPayment() {
        return payment;
    }

    public String getWorktimes() {
        return worktimes;
    }

    public String getLatitudes() {
        return latitudes;
    }

    public String getLongitudes() {
        return longitudes;
    }

    public String getSmartPhoneStatus() {
        return smartPhoneStatus;
    }

    public String getServices() {
        return services;
    }

    public String getTwowheelerserve() {
        return twowheelerserve;
    }

    public String getThreewheelerservices() {
        return threewheelerservices;
    }

    public String getFourwheelerservices() {
        return fourwheelerservices;
    }

    public String getTwowheelerbrands() {
        return twowheelerbrands;
    }

    public String getThreeWheelerbrand() {
        return threeWheelerbrand;
    }

    public String getFourWheelerbrand() {
        return fourWheelerbrand;
    }
}

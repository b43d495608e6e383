package app.sdk.location;

/**
 * A fix and the place names found for it (null when none were found).
 */
public class LocationInfo {
    public double longitude;
    public double latitude;
    public String city;
    public String province;
    public String nation;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getNation() {
        return nation;
    }
}

/*
 * Holds one stand as an immutable value that is fixed at construction. The stand list and picker
 * adapters search its stand number and company name, and StandListAdapter.findLocation writes its
 * coordinates as "latitude,longitude". Only the stand number, company name and the two coordinates
 * have getters.
 */
package com.pelvovex.idealhomeshow.model;

/**
 * One stand of the floor map, read from a feature of the stand GeoJSON asset.
 */
public class StandItem {
    private final String standNumber;
    private final String pageId;
    private final String exhibitorId;
    private final String logo;
    private final String companyName;
    /**
     * The constructor takes latitude before longitude, so swapping the arguments puts the stand at
     * the wrong point on the map.
     */
    private final double latitude;
    private final double longitude;

    public StandItem(String standNumber, String pageId, String exhibitorId, String logo, String companyName,
                     double latitude, double longitude) {
        this.standNumber = standNumber;
        this.pageId = pageId;
        this.exhibitorId = exhibitorId;
        this.logo = logo;
        this.companyName = companyName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStandNumber() {
        return standNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

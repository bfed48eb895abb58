// Stand-in for the Hyphenate (Easemob) chat SDK's EMLocationMessageBody, which no registry serves.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude, longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    String typeName() {
        return "loc";
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("addr", address).put("lat", latitude).put("lng", longitude);
    }
}

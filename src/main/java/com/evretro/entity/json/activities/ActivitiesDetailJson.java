/*
 * Holds an activity's detail data as filled from JSON by the matching mapper, and flattens it into
 * an Android Parcel and back. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, starting with the BaseJson part through super. Parcel has no built-in
 * support for the map of id lists, so writeTreeMap and readTreeMap store it as a count followed by
 * key and list pairs.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Under this policy the public field names are the JSON names, which is why the mapper reads and
 * writes fields such as activitiesTreeMap directly.
 */
@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS
)
public class ActivitiesDetailJson extends BaseJson implements Parcelable {
    public UserJson loginUser;
    public Integer vipPoints;
    public List<ActivitiesJson> activitiesList;
    /**
     * Maps a key to a list of ids. After a Parcel round trip it is always a HashMap, whatever map
     * type was written.
     */
    public Map<String,List<Long>> activitiesTreeMap;
    public ArrayList<UserJson> attentions;
    public Long attentionsCount;
    public ArrayList<ActivitiesJson> recommendActivities;
    public ArrayList<ActivitiesConsultJson> consults;
    public Long consultCount;
    public Boolean canCancelAttend;
    public List<GroupsJson> relationGroups;

    public ActivitiesDetailJson() {
    }

    /**
     * Fields are read in the order writeToParcel writes them. Swapping or adding a line on only
     * one side shifts every later value. readValue returns null where writeValue was given null,
     * so unset boxed fields stay unset.
     */
    protected ActivitiesDetailJson(Parcel in) {
        super(in);
        this.loginUser = in.readParcelable(UserJson.class.getClassLoader());
        this.vipPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activitiesList = in.createTypedArrayList(ActivitiesJson.CREATOR);
        readTreeMap(in);
        this.attentions = in.createTypedArrayList(UserJson.CREATOR);
        this.attentionsCount = (Long) in.readValue(Long.class.getClassLoader());
        this.recommendActivities = in.createTypedArrayList(ActivitiesJson.CREATOR);
        this.consults = in.createTypedArrayList(ActivitiesConsultJson.CREATOR);
        this.consultCount = (Long) in.readValue(Long.class.getClassLoader());
        this.relationGroups = in.createTypedArrayList(GroupsJson.CREATOR);
        this.canCancelAttend = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // size -1 marks a null map
    private void writeTreeMap(Parcel dest) {
        int size=activitiesTreeMap==null?-1:activitiesTreeMap.size();
        dest.writeInt(size);
        if(size>-1){
            // Each key is written before its list, which is the order readTreeMap expects.
            for (Map.Entry<String, List<Long>> entry : activitiesTreeMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeList(entry.getValue());
            }
        }
    }

    private void readTreeMap(Parcel in) {
        int size= in.readInt();
        if(size>-1){
            // The map is rebuilt as a HashMap sized to the count. A count of 0 gives an empty map,
            // not null.
            activitiesTreeMap=new HashMap<>(size);
            for(int i=0;i<size;i++){
                String key=in.readString();
                // Each value is read into a new list, so every key in the rebuilt map holds a
                // non-null list.
                List<Long> value=new ArrayList<>();
                in.readList(value, Long.class.getClassLoader());
                activitiesTreeMap.put(key,value);
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseJson part goes first because the Parcel constructor calls super(in) before it
        // reads these fields.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.loginUser, 0);
        dest.writeValue(this.vipPoints);
        dest.writeTypedList(this.activitiesList);
        writeTreeMap(dest);
        dest.writeTypedList(this.attentions);
        dest.writeValue(this.attentionsCount);
        dest.writeTypedList(this.recommendActivities);
        dest.writeTypedList(this.consults);
        dest.writeValue(this.consultCount);
        dest.writeTypedList(this.relationGroups);
        dest.writeValue(this.canCancelAttend);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<ActivitiesDetailJson> CREATOR = new Creator<ActivitiesDetailJson>() {
        public ActivitiesDetailJson createFromParcel(Parcel source) {
            return new ActivitiesDetailJson(source);
        }

        public ActivitiesDetailJson[] newArray(int size) {
            return new ActivitiesDetailJson[size];
        }
    };
}

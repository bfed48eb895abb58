/*
 * Carries an attention record, a list of orders, an activity, a nullable cancel flag and a
 * string-to-Boolean map, which move through JSON by way of the generated mapper and through
 * Android Parcels. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, starting with the BaseJson part, because a Parcel is read back strictly in sequence.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttentionInfoJson extends BaseJson {

    public ActivitiesAttentionJson attention;
    public ArrayList<ActivitiesOrderJson> orders;
    public ActivitiesJson activities;
    public Boolean canCancelAttend;
    public Map<String,Boolean> canAddCommentOrders;

    /**
     * Needed because the Parcel constructor would otherwise suppress the default constructor, and
     * the JSON mapper creates instances with no arguments.
     */
    public ActivitiesAttentionInfoJson(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.attention, 0);
        dest.writeTypedList(orders);
        dest.writeParcelable(this.activities, 0);
        dest.writeValue(this.canCancelAttend);
        writeCanAddCommentOrders(dest);
    }

    // size -1 marks a null map
    private void writeCanAddCommentOrders(Parcel dest){
        int size=canAddCommentOrders==null?-1:canAddCommentOrders.size();
        dest.writeInt(size);
        if(size>-1) {
            for(Map.Entry<String,Boolean> entry:canAddCommentOrders.entrySet()){
                dest.writeString(entry.getKey());
                // Only TRUE writes 1; FALSE and a null value both write 0, so an entry "7"→null
                // reads back as "7"→false.
                dest.writeByte(Boolean.TRUE.equals(entry.getValue())?(byte)1:(byte)0);
            }
        }
    }

    protected ActivitiesAttentionInfoJson(Parcel in) {
        super(in);
        this.attention = in.readParcelable(ActivitiesAttentionJson.class.getClassLoader());
        this.orders = in.createTypedArrayList(ActivitiesOrderJson.CREATOR);
        this.activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        this.canCancelAttend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        readCanAddCommentOrders(in);
    }

    private void readCanAddCommentOrders(Parcel in){
        int size=in.readInt();
        // A size of -1 skips this block and leaves the map at its default null; a size of 0 gives
        // an empty map.
        if(size>-1){
            canAddCommentOrders=new HashMap<>(size);
            for(int i=0;i<size;i++){
                canAddCommentOrders.put(in.readString(),in.readByte()==1?true:false);
            }
        }
    }

    /**
     * Android's Parcelable mechanism finds this public static field by the name CREATOR to rebuild
     * single instances and arrays from a Parcel.
     */
    public static final Creator<ActivitiesAttentionInfoJson> CREATOR = new Creator<ActivitiesAttentionInfoJson>() {
        public ActivitiesAttentionInfoJson createFromParcel(Parcel source) {
            return new ActivitiesAttentionInfoJson(source);
        }

        public ActivitiesAttentionInfoJson[] newArray(int size) {
            return new ActivitiesAttentionInfoJson[size];
        }
    };
}

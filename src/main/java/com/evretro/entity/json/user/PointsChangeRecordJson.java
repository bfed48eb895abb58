/*
 * Holds one points change record for JSON mapping and passes it between Android components as a
 * Parcel, after the fields of BaseLongEntityJson. writeToParcel and the Parcel constructor must
 * keep the same order: super fields, actionDetails, changePoints, resultPoints, createTime.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

import java.util.Date;

/**
 * 积分变化记录
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class PointsChangeRecordJson extends BaseLongEntityJson {

    //动作详情描述信息
    public String actionDetails;

    //积分变化额
    public Integer changePoints;

    //变化后的积分数
    public Integer resultPoints;

    //积分变化记录创建时间
    public Date createTime;



    public PointsChangeRecordJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.actionDetails);
        // writeValue records a type tag, so null Integers survive the round trip and read back as
        // null.
        dest.writeValue(this.changePoints);
        dest.writeValue(this.resultPoints);
        // createTime is sent as epoch milliseconds with -1 meaning null; the constructor turns -1
        // back into null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    protected PointsChangeRecordJson(Parcel in) {
        super(in);
        this.actionDetails = in.readString();
        this.changePoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.resultPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    /**
     * Android calls this to rebuild records and arrays of records.
     */
    public static final Creator<PointsChangeRecordJson> CREATOR = new Creator<PointsChangeRecordJson>() {
        public PointsChangeRecordJson createFromParcel(Parcel source) {
            return new PointsChangeRecordJson(source);
        }

        public PointsChangeRecordJson[] newArray(int size) {
            return new PointsChangeRecordJson[size];
        }
    };
}

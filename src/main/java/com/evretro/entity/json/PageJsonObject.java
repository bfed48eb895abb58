/*
 * Adds the page number, page size, total pages and total count to BaseJson; they move as JSON
 * through its mapper and as a parcel through writeToParcel and CREATOR.
 */
package com.evretro.entity.json;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 分页结果: the paging fields of a page response; subclasses add the list of results.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class PageJsonObject extends BaseJson {

    //当前页码
    public int pageNo;
    //每页条数
    public int pageSize;
    //总页数
    public int totalPages;
    //总条数
    public long totalCount;

    public PageJsonObject() {
    }

    /**
     * Reads the parent fields first, then the paging fields in the order writeToParcel writes them.
     */
    protected PageJsonObject(Parcel in) {
        super(in);
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.totalPages = in.readInt();
        this.totalCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, matching the Parcel constructor, which calls super(in) before
        // it reads. Then come three ints and a long in the order the constructor reads them, so a
        // change to one side needs the same change to the other.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalPages);
        dest.writeLong(this.totalCount);
    }

    /**
     * This CREATOR always builds a PageJsonObject.
     */
    public static final Creator<PageJsonObject> CREATOR = new Creator<PageJsonObject>() {
        @Override
        public PageJsonObject createFromParcel(Parcel source) {
            return new PageJsonObject(source);
        }

        @Override
        public PageJsonObject[] newArray(int size) {
            return new PageJsonObject[size];
        }
    };
}

/*
 * Adds a competition and four vote counts to the works-collection fields inherited from
 * WorksCollectionWithEntityJson. JSON mapping comes from the annotation, and Parcel support comes
 * from the constructor, writeToParcel and CREATOR.
 */
package com.evretro.entity.json.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class CompetitionWorksCollectionJson extends WorksCollectionWithEntityJson {

    public CompetitionJson competition;

    /**
     * Boxed so that a missing value stays null rather than 0, both in JSON and through a Parcel.
     */
    public Integer voteTotal, voteRanking, userVotedNum, userVoteLimit;

    public CompetitionWorksCollectionJson() {
    }

    protected CompetitionWorksCollectionJson(Parcel in) {
        super(in);
        // The class loader lets the Parcel find CompetitionJson's CREATOR; a null competition that
        // was written reads back as null.
        this.competition = in.readParcelable(CompetitionJson.class.getClassLoader());
        // readValue uses the type tag that writeValue puts before each value, which is how a null
        // count survives the trip.
        this.voteTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.voteRanking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userVotedNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userVoteLimit = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, and the constructor reads in the same order: competition,
        // voteTotal, voteRanking, userVotedNum, userVoteLimit.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.competition, flags);
        dest.writeValue(this.voteTotal);
        dest.writeValue(this.voteRanking);
        dest.writeValue(this.userVotedNum);
        dest.writeValue(this.userVoteLimit);
    }

    public static final Parcelable.Creator<CompetitionWorksCollectionJson> CREATOR = new Parcelable.Creator<CompetitionWorksCollectionJson>() {
        @Override
        public CompetitionWorksCollectionJson createFromParcel(Parcel source) {
            return new CompetitionWorksCollectionJson(source);
        }

        @Override
        public CompetitionWorksCollectionJson[] newArray(int size) {
            return new CompetitionWorksCollectionJson[size];
        }
    };
}

/*
 * Lets list presenters with Parcelable items keep their items and pending results across a state
 * save. Items are saved under "models" and pending results under "dirtyData", and the load methods
 * read the same keys back.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import com.evretro.view.RecyclerListView;

import java.util.ArrayList;

public abstract class ParcelableListPresenter<T extends Parcelable,V extends RecyclerListView> extends ListPresenter<T,V> {

    public ParcelableListPresenter(V view) {
        super(view);
    }

    @Override
    protected void saveItems(Bundle out, ArrayList<T> models) {
        out.putParcelableArrayList("models", models);
    }

    @Override
    protected void savePending(Bundle out, ArrayList<T> models) {
        // Writes the inherited pendingResults list, not the models argument.
        out.putParcelableArrayList("dirtyData", pendingResults);
    }

    @Override
    protected ArrayList<T> loadItems(Bundle saved) {
        return saved.getParcelableArrayList("models");
    }

    @Override
    protected ArrayList<T> loadPending(Bundle saved) {
        return saved.getParcelableArrayList("dirtyData");
    }
}

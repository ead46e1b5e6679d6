/*
 * Wallpaper record holding a type string and a path. LitePal persists it, and it is passed between
 * components as a Parcelable.
 */
package com.weltevex.bzyq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class BzModel extends LitePalSupport implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates, so every slot
     * stays null until filled.
     */
    public static final Creator<BzModel> CREATOR = new Creator<BzModel>() {
        @Override
        public BzModel createFromParcel(Parcel source) {
            return new BzModel(source);
        }

        @Override
        public BzModel[] newArray(int size) {
            return new BzModel[size];
        }
    };

    private String type;
    private String path;

    /**
     * Reads type, then path, the same order writeToParcel writes them. Changing either side alone
     * would swap the two values on arrival.
     */
    public BzModel(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
    }

    public BzModel(String type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content declares no file descriptors.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.path);
    }
}

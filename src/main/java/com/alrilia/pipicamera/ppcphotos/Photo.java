/*
 * Describes one media file (name, path, modification time, pixel size, byte size, duration and
 * type) and a picker selection flag, and carries all of them through a Parcel in one fixed order.
 * equals and hashCode look only at path, so a Photo serves as a set or map key for its file,
 * whatever its other fields hold.
 */
package com.alrilia.pipicamera.ppcphotos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.gallery.PhotoCreator;

/**
 * One media file of the picker. Equality is by path: two objects for one file are one photo.
 */
public class Photo implements Parcelable {
    /**
     * Raw Creator type; Android reads this static field to rebuild a Photo from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PhotoCreator();

    public String name;
    public String path;
    /**
     * Last modified, in seconds.
     */
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String type;
    /**
     * Written to the Parcel with the other fields, but it plays no part in equality.
     */
    public boolean selected;

    public Photo(String name, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    public Photo(Parcel in) {
        name = in.readString();
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        // Two photos whose paths are both null also count as equal, because Objects.equals(null,
        // null) is true.
        return o instanceof Photo && Objects.equals(path, ((Photo) o).path);
    }

    @Override
    public int hashCode() {
        // Agrees with equals; a null path hashes to 0.
        return Objects.hashCode(path);
    }
}

/*
 * Holds one group of tags together with the fractional position of the group's centre, and
 * flattens both into an Android Parcel so they can be passed between components. writeToParcel and
 * the Parcel constructor must keep one field order: for the group, the tag list and then the two
 * fractions; inside each Tag, the name and then the direction. The list goes through
 * writeTypedList, so each Tag is written by its own writeToParcel.
 */
package com.alrilia.pipicamera.edit.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.tag.model.TagGroupModelCreator;
import app.tag.model.TagModelCreator;

/**
 * Tags of one group and where the group's centre stands in its container (fractions 0..1).
 */
public class TagGroupModel implements Parcelable {
    /**
     * Android reads this static field to rebuild a TagGroupModel from a Parcel.
     */
    public static final Parcelable.Creator<TagGroupModel> CREATOR = new TagGroupModelCreator();

    /**
     * Stored as passed in, so anyone holding the same list sees later changes to it.
     */
    public List<Tag> tags;
    public float percentX;
    public float percentY;

    public TagGroupModel(List<Tag> tags, float percentX, float percentY) {
        this.tags = tags;
        this.percentX = percentX;
        this.percentY = percentY;
    }

    /**
     * Reads in the order writeToParcel writes: tags, percentX, percentY.
     */
    public TagGroupModel(Parcel in) {
        // readTypedList fills the list it is given, so it needs a fresh one here; each element is
        // rebuilt with Tag.CREATOR.
        tags = new ArrayList<>();
        in.readTypedList(tags, Tag.CREATOR);
        percentX = in.readFloat();
        percentY = in.readFloat();
    }

    public List<Tag> getTags() {
        return tags;
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, or the floats would be read from the
        // wrong place.
        dest.writeTypedList(tags);
        dest.writeFloat(percentX);
        dest.writeFloat(percentY);
    }

    /**
     * One tag: its text and a TagDirection value.
     */
    public static class Tag implements Parcelable {
        /**
         * Used by the outer readTypedList call to rebuild each element of the list.
         */
        public static final Parcelable.Creator<Tag> CREATOR = new TagModelCreator();

        public String name;
        public int direction;

        public Tag(String name, int direction) {
            this.name = name;
            this.direction = direction;
        }

        /**
         * Reads in the order writeToParcel writes: name, direction.
         */
        public Tag(Parcel in) {
            name = in.readString();
            direction = in.readInt();
        }

        public String getName() {
            return name;
        }

        public int getDirection() {
            return direction;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Tag(Parcel) constructor reads: name first, then direction.
            dest.writeString(name);
            dest.writeInt(direction);
        }
    }
}

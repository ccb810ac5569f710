/*
 * Parcelable creator that rebuilds a TagGroupModel by passing the Parcel to its constructor, and
 * gives empty arrays of the requested size for parcel reads.
 */
package app.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrilia.pipicamera.edit.tag.model.TagGroupModel;

public final class TagGroupModelCreator implements Parcelable.Creator<TagGroupModel> {
    @Override
    public TagGroupModel createFromParcel(Parcel source) {
        return new TagGroupModel(source);
    }

    @Override
    public TagGroupModel[] newArray(int size) {
        return new TagGroupModel[size];
    }
}

/*
 * Parcelable creator for TagGroupModel.Tag. Each instance is rebuilt by the Tag constructor that
 * reads the Parcel, and newArray gives a null-filled array of the given size.
 */
package app.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrilia.pipicamera.edit.tag.model.TagGroupModel;

public final class TagModelCreator implements Parcelable.Creator<TagGroupModel.Tag> {

    @Override
    public TagGroupModel.Tag createFromParcel(Parcel source) {
        return new TagGroupModel.Tag(source);
    }

    @Override
    public TagGroupModel.Tag[] newArray(int size) {
        return new TagGroupModel.Tag[size];
    }
}

/*
 * Parcelable creator that rebuilds a Photo from a Parcel through Photo's Parcel constructor and
 * supplies typed Photo arrays.
 */
package app.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrilia.pipicamera.ppcphotos.Photo;

public final class PhotoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return new Photo(parcel);
	}
	@Override
	public Object[] newArray(int size)
	{
		return new Photo[size];
	}
}

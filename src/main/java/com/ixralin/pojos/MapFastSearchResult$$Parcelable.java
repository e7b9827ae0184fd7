/*
 * Flattens a MapFastSearchResult into an Android Parcel and rebuilds it, wrapping the object so it
 * can travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. Those two methods tag every object with an integer key,
 * so an instance met twice in one pass is sent once and read back as the same instance. read must
 * consume fields in exactly the order write produces them.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MapFastSearchResult$$Parcelable implements Parcelable, ParcelWrapper<com.ixralin.pojos.MapFastSearchResult>
{

    private com.ixralin.pojos.MapFastSearchResult mapFastSearchResult$$0;

    public MapFastSearchResult$$Parcelable(com.ixralin.pojos.MapFastSearchResult mapFastSearchResult$$2) {
        mapFastSearchResult$$0 = mapFastSearchResult$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(mapFastSearchResult$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A known instance writes only its key. A new one gets a fresh key from put, then writes mId,
     * mGeometry, mName and mType. Writing the same result twice in one pass yields the key and
     * four fields, then the key alone.
     */
    public static void write(com.ixralin.pojos.MapFastSearchResult mapFastSearchResult$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(mapFastSearchResult$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0 .put(mapFastSearchResult$$1);
            parcel$$1 .writeInt( identity$$1 );
            parcel$$1 .writeInt(mapFastSearchResult$$1.mId);
            parcel$$1 .writeString(mapFastSearchResult$$1.mGeometry);
            parcel$$1 .writeString(mapFastSearchResult$$1.mName);
            parcel$$1 .writeString(mapFastSearchResult$$1.mType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public com.ixralin.pojos.MapFastSearchResult getParcel() {
        return mapFastSearchResult$$0;
    }

    public static final Parcelable.Creator<MapFastSearchResult$$Parcelable> CREATOR = new Parcelable.Creator<MapFastSearchResult$$Parcelable>() {


        public MapFastSearchResult$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new MapFastSearchResult$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public MapFastSearchResult$$Parcelable[] newArray(int size) {
            return new MapFastSearchResult$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reads the key first, and an already-built key returns the cached object. A reserved but
     * unfilled key means that object is still being built, so it throws rather than return a
     * half-built instance.
     */
    public static com.ixralin.pojos.MapFastSearchResult read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new  ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.ixralin.pojos.MapFastSearchResult) identityMap$$1 .get( identity$$2 ));
        } else {
            // Registering the new object before reading its fields lets references to it resolve.
            // It is then stored again under the key read from the parcel, so later repeats of that
            // key find it.
            int reservation$$0 = identityMap$$1 .reserve();
            com.ixralin.pojos.MapFastSearchResult mapFastSearchResult$$3 = new com.ixralin.pojos.MapFastSearchResult();
            identityMap$$1 .put( reservation$$0 , mapFastSearchResult$$3 );
            mapFastSearchResult$$3 .mId = parcel$$3 .readInt();
            mapFastSearchResult$$3 .mGeometry = parcel$$3 .readString();
            mapFastSearchResult$$3 .mName = parcel$$3 .readString();
            mapFastSearchResult$$3 .mType = parcel$$3 .readString();
            identityMap$$1 .put( identity$$2, mapFastSearchResult$$3);
            return mapFastSearchResult$$3;
        }
    }

}

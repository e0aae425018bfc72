/*
 * Describes where a navigation starts: an entry type plus an optional unit id and session id,
 * passed between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the same fields in the same order: type constant name, unit id, a 0/1 presence flag, then
 * the session id.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

data class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val unitId: String? = null,
    val sessionId: ParcelUuid? = null
) : Parcelable {

    /**
     * Gives the lowercase key, such as "push" for PUSH, because Type overrides toString.
     */
    val name : String
        get() = type.toString()

    enum class Type(private val key: String) {
        NATIVE("native"),
        NATIVE_TO_FEED_OVERLAY("native_to_feed_overlay"),
        INTERSTITIAL("interstitial"),
        POP("pop"),
        POP_SERVICE_NOTI("pop_service_noti"),
        IN_APP_POP("in_app_pop"),
        PUSH("push"),
        PUSH_SERVICE_NOTI("push_service_noti"),
        CUSTOM_PUSH("custom_push"),
        CUSTOM_TAB_HOME("custom_tab_home");

        override fun toString(): String {
            return key
        }
    }

    class Creator : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(parcel: Parcel): EntryPoint {
            return EntryPoint(
                Type.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() != 0) ParcelUuid.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<EntryPoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryPoint> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name rather than the key, since createFromParcel restores it with
        // Type.valueOf.
        parcel.writeString(type.name)
        parcel.writeString(unitId)
        // The flag tells the reader whether a ParcelUuid follows.
        sessionId ?: run {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        sessionId.writeToParcel(parcel, 0)
    }
}

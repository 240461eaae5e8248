package com.ralledor.bindersdk.bean

import android.os.Parcel
import android.os.Parcelable

data class ProcessResponse(val body: String?, val errorCode: Int, val errorMessage: String?, val type: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        parcel.writeInt(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeInt(type)
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<ProcessResponse> {
        override fun createFromParcel(parcel: Parcel): ProcessResponse {
            // Reads the fields in the order writeToParcel writes them: string, int, string, int.
            return ProcessResponse(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProcessResponse?> {
            return arrayOfNulls(size)
        }
    }
}

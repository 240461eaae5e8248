/*
 * A Parcelable request that carries a method path, a body and an integer type across a Binder
 * call. The one-argument constructor fills in a fixed async path and type 0.
 */
package com.ralledor.bindersdk.bean

import android.os.Parcel
import android.os.Parcelable

data class ProcessRequest(val methodPath: String?, val body: String?, val type: Int) : Parcelable {

    /**
     * async request
     */
    constructor(body: String?) : this(
        "com.ralledor.androidsystemsdk/v1/asyncRequest",
        body,
        0
    )

    /**
     * Reads fields in the same order writeToParcel writes them: string, string, int. Any change to
     * one side must be made to the other.
     */
    constructor(parcel: Parcel) : this(
        methodPath = parcel.readString(),
        body = parcel.readString(),
        type = parcel.readInt()
    )

    companion object {
        // @JvmField exposes CREATOR as the static field that Android looks up when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessRequest> =
            object : Parcelable.Creator<ProcessRequest> {
                override fun createFromParcel(parcel: Parcel): ProcessRequest {
                    return ProcessRequest(parcel)
                }

                override fun newArray(size: Int): Array<ProcessRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(methodPath)
        parcel.writeString(body)
        parcel.writeInt(type)
    }
}

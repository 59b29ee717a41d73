/*
 * Carries paging state and makes it Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel and Creator.createFromParcel must handle the three ints in the same order, because
 * a Parcel stores values by position, not by name.
 */
package com.tormevex.base.data

import android.os.Parcel
import android.os.Parcelable

data class PageInfo constructor(
    /**
     * 当前页码
     */
    val currentPage: Int,

    /**
     * 每页显示条数
     */
    val pageSize: Int,

    /**
     * 总记录数
     */
    val totalCount: Int
) : Parcelable {
    class Creator : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(parcel: Parcel): PageInfo {
            // Reads in the write order of currentPage, pageSize, totalCount; reordering either
            // side silently swaps values.
            return PageInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PageInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeInt(currentPage)
        out.writeInt(pageSize)
        out.writeInt(totalCount)
    }
}

package com.calnevia.emergencycontact.utils

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so a contact fits in a Bundle; only imageUrl may be null.
 */
@Parcelize
@Entity(tableName = "hotContact_table")

data class HotContactEntity (
    @PrimaryKey(autoGenerate = true)
    var  id:Int,
    val  imageUrl:String?,
    var  phone:String,
    var  title:String,
    ): Parcelable

/*
 * Stores one district row from the Districts endpoint, with districtNameEN and districtNameBN read
 * by Gson; Room fills id when a row is inserted with 0.
 */
package com.calnevia.emergencycontact.utils

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "district")
data class DistrictEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int,
   @Expose @SerializedName("districtName_En")
   var districtNameEN:String,
   @Expose @SerializedName("districtName_Bn")
   var districtNameBN:String
)

package com.calnevia.emergencycontact.utils

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Local emergency service item, read from JSON and stored in the database.
 */
@Entity(tableName = "emergencyServiceItems_table")

 data class EmergencyServiceitemEntity(
     @PrimaryKey(autoGenerate = true)
     var  id:Int,
     @Expose
     @SerializedName("serviceID")
     var  serviceID:Int,
     @Expose
     @SerializedName("title")
     var  title:String,
     @Expose
     @SerializedName("phone")
     var  phone:String,
     @Expose
     @SerializedName("district_EN")
     var  district_EN:String,
     @Expose
     @SerializedName("district_BN")
     var  district_BN:String,

)

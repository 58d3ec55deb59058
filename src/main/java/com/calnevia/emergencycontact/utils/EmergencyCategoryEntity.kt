/*
 * Stores one category row from the Services endpoint in table contactfetch, pairing img_url with
 * sevice_name; Room generates id on insert.
 */
package com.calnevia.emergencycontact.utils

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "contactfetch")
data class EmergencyCategoryEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @Expose
    @SerializedName("img_url")
    var img_url: String,
    @Expose
    @SerializedName("sevice_name")
    var sevice_name: String
)

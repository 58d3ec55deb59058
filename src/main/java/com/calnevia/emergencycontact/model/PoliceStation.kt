/*
 * Holds one police station's district, name and phone, filled by Gson from same-named JSON keys.
 */
package com.calnevia.emergencycontact.model

import com.google.gson.annotations.SerializedName

data class PoliceStation(
    @SerializedName("district")
    val district: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String
)

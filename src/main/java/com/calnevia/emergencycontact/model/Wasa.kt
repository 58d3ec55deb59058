/*
 * Holds one Wasa entry's district, name and phone, read by Gson from matching keys.
 */
package com.calnevia.emergencycontact.model

import com.google.gson.annotations.SerializedName

data class Wasa(
    @SerializedName("district")
    val district: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String
)

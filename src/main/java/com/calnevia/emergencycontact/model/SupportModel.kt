/*
 * Holds a support entry's charge, name and phone, read by Gson from matching JSON keys.
 */
package com.calnevia.emergencycontact.model

import com.google.gson.annotations.SerializedName

data class SupportModel(
    @SerializedName("charge")
    val charge: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String
)

/*
 * Top-level Gson target: the All_services array becomes a list of AllService groups.
 */
package com.calnevia.emergencycontact.model

import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("All_services")
    val allServices: List<AllService>
)

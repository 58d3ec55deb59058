/*
 * Groups the support, police station and Wasa lists that Gson reads from one entry's JSON keys.
 */
package com.calnevia.emergencycontact.model

import com.google.gson.annotations.SerializedName

data class AllService(
    @SerializedName("SupportModel")
    val hospital: List<SupportModel>,
    @SerializedName("Police Station")
    val policeStation: List<PoliceStation>,
    @SerializedName("Wasa")
    val wasa: List<Wasa>
)

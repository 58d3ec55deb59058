/*
 * Declares four GET endpoints relative to ApiClient.BASE_URL; each returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package com.calnevia.emergencycontact.utils

import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {


    @GET("Services")
    fun getEmergencyService(): Call<List<EmergencyCategoryEntity>>

    @GET("Districts")
    fun getDistrictName(): Call<List<DistrictEntity>>

    @GET("ServiceInfo")
    fun getserviceItemlist():Call<List<EmergencyServiceitemEntity>>

    @GET("Hotline")
    fun getHotContacts():Call<List<HotContactEntity>>
}

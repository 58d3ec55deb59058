/*
 * Builds a Retrofit ApiInterface that calls the BASE_URL service and turns JSON replies into
 * entity lists through a lenient Gson.
 */
package com.calnevia.emergencycontact.utils

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    var BASE_URL = "https://api.emergency.example/eca/api/"

    /**
     * This is a getter, not a cached value, so each read builds a new Gson, OkHttp client and
     * Retrofit proxy.
     */
    val getClient: ApiInterface
        get() {
            val gson = GsonBuilder()
                    .setLenient()
                    .create()
           val httpClient = OkHttpClient.Builder()

            val client = httpClient.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            return retrofit.create(ApiInterface::class.java)
        }
}

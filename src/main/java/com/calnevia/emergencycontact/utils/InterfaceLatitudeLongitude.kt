/*
 * Callback contract that receives a latitude and longitude as doubles.
 */
package com.calnevia.emergencycontact.utils

/**
 * Interface Latitude longitude
 */
interface InterfaceLatitudeLongitude {
    fun data( lati:Double, longi:Double)
}

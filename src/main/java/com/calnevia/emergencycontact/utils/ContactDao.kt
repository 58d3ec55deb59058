/*
 * Room DAO for the four cached tables, with vararg inserts that replace rows on primary-key
 * conflict, full-table reads, filtered service item reads and whole-table deletes.
 */
package com.calnevia.emergencycontact.utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface  ContactDao{

    /**
     * With autoGenerate ids, an id of 0 counts as unset, so such rows get a fresh id and never
     * replace an existing one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDistrictName(vararg insertdistrictname: DistrictEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmergencyCat(vararg insertEmergencyCat: EmergencyCategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertserviceItemList(vararg insertietmlist: EmergencyServiceitemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotContact(vararg insertContact: HotContactEntity)



    //----Get All List-------

    @Query("SELECT * FROM contactfetch")
    fun getEmergencyServicelist(): List<EmergencyCategoryEntity>

    @Query("SELECT * FROM district")
    fun getdistrictlist(): List<DistrictEntity>

    @Query("SELECT * FROM ServiceList")
    fun getallitemlist(): List<EmergencyServiceitemEntity>


    /**
     * Returns an empty list when no row has this service_cat.
     */
    @Query("SELECT * FROM ServiceList Where service_cat=:id ")
    fun getallserviceitemlist(id:String): List<EmergencyServiceitemEntity>

    /**
     * Both filters must match exactly; for example, the same id with a different district_name
     * yields no rows.
     */
    @Query("SELECT * FROM ServiceList Where service_cat=:id AND district_name =:districtname")
    fun getitemlistbyDistrict(id:String,districtname:String): List<EmergencyServiceitemEntity>

    @Query("SELECT * FROM HotContact")
    fun getAllhotlist():List<HotContactEntity>


    //----Delete List-------

    @Query("DELETE FROM district")
    fun deleteDistrictEntity()

    /**
     * Each delete empties only its own table, unlike AppDatabase.deleteTable, which clears all
     * four.
     */
    @Query("DELETE FROM contactfetch")
    fun deleteEmergencyCatEntity()

    @Query("DELETE FROM ServiceList")
    fun deleteEmergencyServiceitemEntity()

    @Query("DELETE FROM HotContact")
    fun deleteHotlineEntity()

}

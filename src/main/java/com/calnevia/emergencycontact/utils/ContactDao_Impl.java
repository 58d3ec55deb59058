/*
 * Stores and reads four tables of contact data (hotline contacts, emergency categories, districts
 * and service items) through one RoomDatabase passed to the constructor. Each table has an
 * insertion adapter that maps entity getters onto a positional INSERT, and a shared DELETE
 * statement that empties the table. The insert and delete methods wrap these in a transaction, so
 * a failed call rolls back what it had written. Read methods run SELECT queries, look up column
 * positions by name once, and build one entity per cursor row through the entity constructors.
 * Every cursor and pooled query is closed or released in a finally block, whether the read
 * succeeds or throws.
 */
package com.calnevia.emergencycontact.utils;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // The database handle shared by every adapter, statement and query below; all transactions begin
  // and end on it.
  private final RoomDatabase __db;

  // Insert adapters, one per entity type, each holding its SQL and the mapping from getters to
  // parameter positions; the constructor builds them once and the insert methods reuse them.
  private final EntityInsertionAdapter __insertionAdapterOfHotContactEntity;

  private final EntityInsertionAdapter __insertionAdapterOfEmergencyCategoryEntity;

  private final EntityInsertionAdapter __insertionAdapterOfDistrictEntity;

  private final EntityInsertionAdapter __insertionAdapterOfEmergencyServiceitemEntity;

  // Reusable compiled DELETE statements, one per table; each delete method borrows one with
  // acquire and must hand it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHotlineEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmergencyCatEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDistrictEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmergencyServiceitemEntity;

  // Builds every adapter and statement up front against the same database. The SQL text is fixed
  // here, so a column rename needs the matching query, bind position and read code changed
  // together.
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotContactEntity = new EntityInsertionAdapter<HotContactEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL before it reaches the id column, so an entity with id
        // 0 is written with NULL there while id 7 is written as 7. OR ABORT makes a conflicting
        // row, such as a repeated id, throw and undo the current statement.
        return "INSERT OR ABORT INTO `HotContactEntity`(`id`,`imageUrl`,`phone`,`title`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotContactEntity value) {
        // Positions are 1-based and follow the column list in createQuery: 1 is id, 2 imageUrl, 3
        // phone, 4 title. Reordering either side without the other writes values into the wrong
        // columns.
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound as SQL NULL explicitly, because bindString does not accept
        // a null value.
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfEmergencyCategoryEntity = new EntityInsertionAdapter<EmergencyCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `EmergencyCategoryEntity`(`id`,`img_url`,`sevice_name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyCategoryEntity value) {
        // Same layout as the hotline adapter: position 1 is id, 2 img_url, 3 sevice_name, with
        // null strings stored as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getImg_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImg_url());
        }
        if (value.getSevice_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSevice_name());
        }
      }
    };
    this.__insertionAdapterOfDistrictEntity = new EntityInsertionAdapter<DistrictEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DistrictEntity`(`id`,`districtName_En`,`districtName_Bn`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictEntity value) {
        // The getter names differ in case from the column names districtName_En and
        // districtName_Bn; only the position ties each value to its column.
        stmt.bindLong(1, value.getId());
        if (value.getDistrictNameEN() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistrictNameEN());
        }
        if (value.getDistrictNameBN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDistrictNameBN());
        }
      }
    };
    this.__insertionAdapterOfEmergencyServiceitemEntity = new EntityInsertionAdapter<EmergencyServiceitemEntity>(__db) {
      @Override
      public String createQuery() {
        // Six parameters, of which only the first goes through nullif; a serviceID of 0 is stored
        // as 0.
        return "INSERT OR ABORT INTO `EmergencyServiceitemEntity`(`id`,`serviceID`,`title`,`phone`,`district_EN`,`district_BN`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyServiceitemEntity value) {
        // Both id and serviceID are bound as longs from int getters, so these two positions never
        // receive NULL from this adapter.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceID());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getDistrict_EN() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDistrict_EN());
        }
        if (value.getDistrict_BN() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDistrict_BN());
        }
      }
    };
    // Plain DELETE statements with no bound arguments; SharedSQLiteStatement compiles each one
    // once and hands it out through acquire.
    this.__preparedStmtOfDeleteHotlineEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HotContactEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmergencyCatEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EmergencyCategoryEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDistrictEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DistrictEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmergencyServiceitemEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EmergencyServiceitemEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertHotContact(HotContactEntity... hotContactEntity) {
    // Every entity in the batch is inserted inside one transaction. If any row aborts, the
    // exception skips setTransactionSuccessful and endTransaction rolls back the rows already
    // written in this call. For example, a batch of three that fails on the second stores none of
    // them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotContactEntity.insert(hotContactEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEmergencyCat(EmergencyCategoryEntity... emergencyCategoryEntity) {
    // Same all-or-nothing batch as insertHotContact, applied to category entities.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmergencyCategoryEntity.insert(emergencyCategoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDistrictName(DistrictEntity... districtEntity) {
    // Same all-or-nothing batch as insertHotContact, applied to district entities.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistrictEntity.insert(districtEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertserviceItemList(EmergencyServiceitemEntity... emergencyServiceitemEntity) {
    // Same all-or-nothing batch as insertHotContact, applied to service item entities.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmergencyServiceitemEntity.insert(emergencyServiceitemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHotlineEntity() {
    // The shared statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHotlineEntity.acquire();
    __db.beginTransaction();
    try {
      // The DELETE has no WHERE clause, so every hotline row is removed; the affected-row count it
      // returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHotlineEntity.release(_stmt);
    }
  }

  @Override
  public void deleteEmergencyCatEntity() {
    // Same acquire, delete-all and release sequence as deleteHotlineEntity, applied to the
    // category table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmergencyCatEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmergencyCatEntity.release(_stmt);
    }
  }

  @Override
  public void deleteDistrictEntity() {
    // Same acquire, delete-all and release sequence as deleteHotlineEntity, applied to the
    // district table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDistrictEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDistrictEntity.release(_stmt);
    }
  }

  @Override
  public void deleteEmergencyServiceitemEntity() {
    // Same acquire, delete-all and release sequence as deleteHotlineEntity, applied to the service
    // item table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmergencyServiceitemEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmergencyServiceitemEntity.release(_stmt);
    }
  }

  @Override
  public List<HotContactEntity> getAllhotlist() {
    final String _sql = "SELECT * FROM HotContactEntity";
    // The second argument is the number of bind parameters, zero here. The query object comes from
    // a pool and must be released once the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a named column, so these names must match the table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      // Sized from the row count so the list does not grow while filling; an empty table yields an
      // empty list, not null.
      final List<HotContactEntity> _result = new ArrayList<HotContactEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HotContactEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Argument order must match the entity constructor: id, imageUrl, phone, title.
        _item = new HotContactEntity(_tmpId,_tmpImageUrl,_tmpPhone,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmergencyCategoryEntity> getEmergencyServicelist() {
    final String _sql = "SELECT * FROM EmergencyCategoryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Lookups use the stored spellings img_url and sevice_name exactly; changing one here
      // without changing the table makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfSeviceName = _cursor.getColumnIndexOrThrow("sevice_name");
      final List<EmergencyCategoryEntity> _result = new ArrayList<EmergencyCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmergencyCategoryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpImg_url;
        _tmpImg_url = _cursor.getString(_cursorIndexOfImgurl);
        final String _tmpSevice_name;
        _tmpSevice_name = _cursor.getString(_cursorIndexOfSeviceName);
        _item = new EmergencyCategoryEntity(_tmpId,_tmpImg_url,_tmpSevice_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DistrictEntity> getdistrictlist() {
    final String _sql = "SELECT * FROM DistrictEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictNameEN = _cursor.getColumnIndexOrThrow("districtName_En");
      final int _cursorIndexOfDistrictNameBN = _cursor.getColumnIndexOrThrow("districtName_Bn");
      final List<DistrictEntity> _result = new ArrayList<DistrictEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DistrictEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDistrictNameEN;
        _tmpDistrictNameEN = _cursor.getString(_cursorIndexOfDistrictNameEN);
        final String _tmpDistrictNameBN;
        _tmpDistrictNameBN = _cursor.getString(_cursorIndexOfDistrictNameBN);
        // Each row becomes a DistrictEntity built from id and the two name columns, in that
        // constructor order.
        _item = new DistrictEntity(_tmpId,_tmpDistrictNameEN,_tmpDistrictNameBN);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmergencyServiceitemEntity> getallitemlist() {
    // Returns every service item regardless of serviceID. getallserviceitemlist and
    // getitemlistbyDistrict read the same columns but narrow the rows.
    final String _sql = "SELECT * FROM EmergencyServiceitemEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServiceID = _cursor.getColumnIndexOrThrow("serviceID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfDistrictEN = _cursor.getColumnIndexOrThrow("district_EN");
      final int _cursorIndexOfDistrictBN = _cursor.getColumnIndexOrThrow("district_BN");
      final List<EmergencyServiceitemEntity> _result = new ArrayList<EmergencyServiceitemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmergencyServiceitemEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpServiceID;
        // serviceID is read as an int, the same width the insert adapter produced from
        // getServiceID.
        _tmpServiceID = _cursor.getInt(_cursorIndexOfServiceID);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpDistrict_EN;
        _tmpDistrict_EN = _cursor.getString(_cursorIndexOfDistrictEN);
        final String _tmpDistrict_BN;
        _tmpDistrict_BN = _cursor.getString(_cursorIndexOfDistrictBN);
        _item = new EmergencyServiceitemEntity(_tmpId,_tmpServiceID,_tmpTitle,_tmpPhone,_tmpDistrict_EN,_tmpDistrict_BN);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmergencyServiceitemEntity> getallserviceitemlist(String serviceID) {
    // A single placeholder compared with equality. When serviceID is null, serviceID = NULL is
    // never true in SQL, so the result is an empty list.
    final String _sql = "SELECT * FROM EmergencyServiceitemEntity WHERE serviceID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (serviceID == null) {
      _statement.bindNull(1);
    } else {
      // The argument arrives as a String and is bound as text, not as a number.
      _statement.bindString(1, serviceID);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServiceID = _cursor.getColumnIndexOrThrow("serviceID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfDistrictEN = _cursor.getColumnIndexOrThrow("district_EN");
      final int _cursorIndexOfDistrictBN = _cursor.getColumnIndexOrThrow("district_BN");
      final List<EmergencyServiceitemEntity> _result = new ArrayList<EmergencyServiceitemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmergencyServiceitemEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpServiceID;
        _tmpServiceID = _cursor.getInt(_cursorIndexOfServiceID);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpDistrict_EN;
        _tmpDistrict_EN = _cursor.getString(_cursorIndexOfDistrictEN);
        final String _tmpDistrict_BN;
        _tmpDistrict_BN = _cursor.getString(_cursorIndexOfDistrictBN);
        _item = new EmergencyServiceitemEntity(_tmpId,_tmpServiceID,_tmpTitle,_tmpPhone,_tmpDistrict_EN,_tmpDistrict_BN);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmergencyServiceitemEntity> getitemlistbyDistrict(String serviceID,
      String districtName) {
    // Both conditions must hold. districtName is compared only with district_BN, so a value that
    // matches district_EN alone returns no rows. A null for either argument also yields an empty
    // list.
    final String _sql = "SELECT * FROM EmergencyServiceitemEntity WHERE serviceID = ? AND district_BN = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // _argIndex walks the placeholders in order: 1 for serviceID, then 2 for districtName.
    int _argIndex = 1;
    if (serviceID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceID);
    }
    _argIndex = 2;
    if (districtName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, districtName);
    }
    // Rows are mapped the same way as in getallitemlist, so the six column lookups and the
    // constructor order must stay in step with that method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServiceID = _cursor.getColumnIndexOrThrow("serviceID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfDistrictEN = _cursor.getColumnIndexOrThrow("district_EN");
      final int _cursorIndexOfDistrictBN = _cursor.getColumnIndexOrThrow("district_BN");
      final List<EmergencyServiceitemEntity> _result = new ArrayList<EmergencyServiceitemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmergencyServiceitemEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpServiceID;
        _tmpServiceID = _cursor.getInt(_cursorIndexOfServiceID);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpDistrict_EN;
        _tmpDistrict_EN = _cursor.getString(_cursorIndexOfDistrictEN);
        final String _tmpDistrict_BN;
        _tmpDistrict_BN = _cursor.getString(_cursorIndexOfDistrictBN);
        _item = new EmergencyServiceitemEntity(_tmpId,_tmpServiceID,_tmpTitle,_tmpPhone,_tmpDistrict_EN,_tmpDistrict_BN);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on success and on any exception from the lookups or the loop, closing the
      // cursor before returning the query to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}

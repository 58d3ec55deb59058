/*
 * Implements the app's Room database over four tables: contacts, emergency categories, districts
 * and emergency service items. During setup the RoomDatabase base class calls createOpenHelper and
 * createInvalidationTracker. The RoomOpenHelper built here checks the schema version and identity
 * hash each time the file is opened, then chooses to create the tables, migrate them and validate
 * the result, or just open. onOpen stores the connection in mDatabase and starts change tracking,
 * which contact_Dao's DAO and clearAllTables depend on. The same four table names recur in
 * createAllTables, dropAllTables, validateMigration, createInvalidationTracker and clearAllTables,
 * so a schema change must touch all of them.
 */
package com.calnevia.emergencycontact.utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the double-checked locking in contact_Dao publishes a fully constructed DAO
  // to threads that read it without taking the lock.
  private volatile ContactDao _contactDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate. RoomOpenHelper runs migrations when the file's
    // version is lower, and it compares the first hash string given after the delegate with the
    // row stored in room_master_table, so that string must equal the one inserted by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table uses an AUTOINCREMENT integer key. imageUrl is the only nullable column in
        // any table, and validateMigration mirrors that exact nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotContactEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT, `phone` TEXT NOT NULL, `title` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmergencyCategoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `img_url` TEXT NOT NULL, `sevice_name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DistrictEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `districtName_En` TEXT NOT NULL, `districtName_Bn` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmergencyServiceitemEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serviceID` INTEGER NOT NULL, `title` TEXT NOT NULL, `phone` TEXT NOT NULL, `district_EN` TEXT NOT NULL, `district_BN` TEXT NOT NULL)");
        // room_master_table keeps one row with id 42 holding the schema identity hash. INSERT OR
        // REPLACE overwrites that row rather than adding a second one when the tables are created
        // again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b7323bac8c1380da29608db3a116d021\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped. room_master_table survives, and createAllTables
        // replaces its hash row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `HotContactEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EmergencyCategoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DistrictEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EmergencyServiceitemEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the null check guards the
        // indexed loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts because tracker setup and later DAO
        // queries go through mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are dropped before migrations run, so they cannot
        // interfere while tables are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Holds the expected schema. In each Column, the boolean marks NOT NULL and the last
        // number is the primary-key position: 1 for id, the sole key, and 0 for the other columns.
        final HashMap<String, TableInfo.Column> _columnsHotContactEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsHotContactEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHotContactEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsHotContactEntity.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsHotContactEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotContactEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotContactEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotContactEntity = new TableInfo("HotContactEntity", _columnsHotContactEntity, _foreignKeysHotContactEntity, _indicesHotContactEntity);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the
        // database. Any mismatch, such as a migration leaving phone nullable, throws here and the
        // open fails with both schemas in the message.
        final TableInfo _existingHotContactEntity = TableInfo.read(_db, "HotContactEntity");
        if (! _infoHotContactEntity.equals(_existingHotContactEntity)) {
          throw new IllegalStateException("Migration didn't properly handle HotContactEntity(com.calnevia.emergencycontact.utils.HotContactEntity).\n"
                  + " Expected:\n" + _infoHotContactEntity + "\n"
                  + " Found:\n" + _existingHotContactEntity);
        }
        // Same check for the category table: three columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsEmergencyCategoryEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsEmergencyCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmergencyCategoryEntity.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0));
        _columnsEmergencyCategoryEntity.put("sevice_name", new TableInfo.Column("sevice_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyCategoryEntity = new TableInfo("EmergencyCategoryEntity", _columnsEmergencyCategoryEntity, _foreignKeysEmergencyCategoryEntity, _indicesEmergencyCategoryEntity);
        final TableInfo _existingEmergencyCategoryEntity = TableInfo.read(_db, "EmergencyCategoryEntity");
        if (! _infoEmergencyCategoryEntity.equals(_existingEmergencyCategoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle EmergencyCategoryEntity(com.calnevia.emergencycontact.utils.EmergencyCategoryEntity).\n"
                  + " Expected:\n" + _infoEmergencyCategoryEntity + "\n"
                  + " Found:\n" + _existingEmergencyCategoryEntity);
        }
        // Same check for the district table, which has its English and Bangla name columns.
        final HashMap<String, TableInfo.Column> _columnsDistrictEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsDistrictEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDistrictEntity.put("districtName_En", new TableInfo.Column("districtName_En", "TEXT", true, 0));
        _columnsDistrictEntity.put("districtName_Bn", new TableInfo.Column("districtName_Bn", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistrictEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistrictEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistrictEntity = new TableInfo("DistrictEntity", _columnsDistrictEntity, _foreignKeysDistrictEntity, _indicesDistrictEntity);
        final TableInfo _existingDistrictEntity = TableInfo.read(_db, "DistrictEntity");
        if (! _infoDistrictEntity.equals(_existingDistrictEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DistrictEntity(com.calnevia.emergencycontact.utils.DistrictEntity).\n"
                  + " Expected:\n" + _infoDistrictEntity + "\n"
                  + " Found:\n" + _existingDistrictEntity);
        }
        // Same check for service items. serviceID is an INTEGER column with no foreign key, so an
        // empty foreign-key set is expected.
        final HashMap<String, TableInfo.Column> _columnsEmergencyServiceitemEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsEmergencyServiceitemEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmergencyServiceitemEntity.put("serviceID", new TableInfo.Column("serviceID", "INTEGER", true, 0));
        _columnsEmergencyServiceitemEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsEmergencyServiceitemEntity.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsEmergencyServiceitemEntity.put("district_EN", new TableInfo.Column("district_EN", "TEXT", true, 0));
        _columnsEmergencyServiceitemEntity.put("district_BN", new TableInfo.Column("district_BN", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyServiceitemEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyServiceitemEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyServiceitemEntity = new TableInfo("EmergencyServiceitemEntity", _columnsEmergencyServiceitemEntity, _foreignKeysEmergencyServiceitemEntity, _indicesEmergencyServiceitemEntity);
        final TableInfo _existingEmergencyServiceitemEntity = TableInfo.read(_db, "EmergencyServiceitemEntity");
        if (! _infoEmergencyServiceitemEntity.equals(_existingEmergencyServiceitemEntity)) {
          throw new IllegalStateException("Migration didn't properly handle EmergencyServiceitemEntity(com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity).\n"
                  + " Expected:\n" + _infoEmergencyServiceitemEntity + "\n"
                  + " Found:\n" + _existingEmergencyServiceitemEntity);
        }
      }
    }, "b7323bac8c1380da29608db3a116d021", "30cf72564a8497dcb404b3467140fa07");
    // The database name from the builder configuration passes through unchanged, and the
    // RoomOpenHelper above becomes the callback that drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation can be
    // swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables or views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to any of these four tables notify the observers registered for them. A new entity
    // table must be added to this list or its observers never fire.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HotContactEntity","EmergencyCategoryEntity","DistrictEntity","EmergencyServiceitemEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction, so a failure part-way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HotContactEntity`");
      _db.execSQL("DELETE FROM `EmergencyCategoryEntity`");
      _db.execSQL("DELETE FROM `DistrictEntity`");
      _db.execSQL("DELETE FROM `EmergencyServiceitemEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally, even after a failed delete. The WAL checkpoint flushes pending
      // pages, and VACUUM reclaims space only when no outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContactDao contact_Dao() {
    // The fast path avoids locking once the DAO exists. The second null check inside the lock
    // stops two racing threads from each building a ContactDao_Impl.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}

/*
 * Handles the Room database's schema. The open-helper callback creates the packages table and
 * Room's bookkeeping table, checks on open that the existing table has the expected columns, and
 * passes create, open and destructive-migration events to the registered callbacks. The class also
 * tracks changes to the packages table, empties that table on request, and lazily creates one DAO
 * shared by all callers.
 */
package com.zenvitec.tracker.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PackageDatabase_Impl extends PackageDatabase {
  /**
   * Volatile, so other threads see the lazily created DAO only after it is fully built.
   */
  public volatile PackageDao _packageDao;

  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is the primary key, so inserting a name that is already present causes a conflict.
        // The DAO's INSERT OR IGNORE depends on this to skip packages that already exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`name` TEXT NOT NULL, `systemApp` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with the fixed id records this schema's identity value, which Room compares with
        // the one passed to RoomOpenHelper each time the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16b6e007454b4060d44288627e7336b9')");
      }

      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the packages table is dropped, and the callbacks are then told that the data was
        // destroyed.
        _db.execSQL("DROP TABLE IF EXISTS `packages`");
        if (PackageDatabase_Impl.this.mCallbacks != null) {
          int _size = PackageDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            ((Callback)PackageDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }

      }

      public void onCreate(SupportSQLiteDatabase _db) {
        if (PackageDatabase_Impl.this.mCallbacks != null) {
          int _size = PackageDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            ((Callback)PackageDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }

      }

      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the tracker is set up and before the callbacks run,
        // so both can already use it.
        PackageDatabase_Impl.this.mDatabase = _db;
        PackageDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PackageDatabase_Impl.this.mCallbacks != null) {
          int _size = PackageDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            ((Callback)PackageDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }

      }

      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is expected with its type, not-null flag and primary-key position: name is
        // key column 1, and the other columns are 0.
        HashMap<String, TableInfo.Column> _columnsPackages = new HashMap(3);
        _columnsPackages.put("name", new TableInfo.Column("name", "TEXT", true, 1, (String)null, 1));
        _columnsPackages.put("systemApp", new TableInfo.Column("systemApp", "INTEGER", true, 0, (String)null, 1));
        _columnsPackages.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, (String)null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysPackages = new HashSet(0);
        HashSet<TableInfo.Index> _indicesPackages = new HashSet(0);
        TableInfo _infoPackages = new TableInfo("packages", _columnsPackages, _foreignKeysPackages, _indicesPackages);
        TableInfo _existingPackages = TableInfo.read(_db, "packages");
        // Any difference, such as a missing column or a changed type, gives a failed result that
        // carries both table descriptions.
        if (!_infoPackages.equals(_existingPackages)) {
          return new RoomOpenHelper.ValidationResult(false, "packages(com.zenvitec.tracker.data.model.PackageData).\n Expected:\n" + _infoPackages + "\n" + " Found:\n" + _existingPackages);
        } else {
          return new RoomOpenHelper.ValidationResult(true, null);
        }
      }
    }, "16b6e007454b4060d44288627e7336b9", "98b655ba271b19d57d7a9e1d2a0b4a2b");
    SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap(0);
    HashMap<String, Set<String>> _viewTables = new HashMap(0);
    // Only the packages table is watched, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"packages"});
  }

  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete and vacuum below block.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `packages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes pending pages into the main file,
      // and VACUUM then compacts it. VACUUM cannot run inside a transaction, which is why
      // inTransaction is checked first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }

    }

  }

  public PackageDao getPackageDao() {
    // Returns without locking once the DAO exists. The synchronized block checks again, so only
    // one instance is created.
    if (this._packageDao != null) {
      return this._packageDao;
    } else {
      synchronized(this) {
        if(this._packageDao == null) {
          this._packageDao = new PackageDao_Impl(this);
        }

        return this._packageDao;
      }
    }
  }
}

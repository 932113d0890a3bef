/*
 * Opens the SQLite database behind AppDatabase through Room's open-helper machinery, with one
 * table, t_festival. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * validates that table and passes lifecycle events on to registered callbacks. The configured
 * factory then builds the helper from it. On open, the delegate stores the database and starts the
 * invalidation tracker, which createInvalidationTracker sets up to watch t_festival. festivalDao
 * lazily builds one FestivalDao_Impl that all callers share.
 */
package com.valtevik.lunarcalendar.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that a value written inside the synchronized block in
   * festivalDao is seen by threads that read it without the lock.
   */
  public volatile FestivalDao festivalDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 2, which Room compares with the version on disk to
    // choose between creating, migrating or destructively recreating the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_festival` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `month` INTEGER, `day` INTEGER, `startYear` INTEGER NOT NULL, `endYear` INTEGER NOT NULL, `highlight` INTEGER NOT NULL, `weekOfMonth` INTEGER, `dayOfWeek` INTEGER, `priority` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `alarmHour` INTEGER NOT NULL, `alarmMinute` INTEGER NOT NULL)");
        // Because the index on id is unique, two rows with the same non-null id cannot coexist,
        // while SQLite still admits several NULL ids, since NULLs count as distinct in unique
        // indexes.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_festival_id` ON `t_festival` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row key 42 holds the identity hash, which must equal the first hash string
        // passed at the end of this constructor, or Room treats the stored schema as different.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9734dc0b68ca17ff40eb102ebc56297a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only t_festival is dropped here, and each registered callback is then told that a
        // destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `t_festival`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database on the outer instance before the invalidation tracker is set
        // up and before user callbacks see it.
        AppDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrations alter any tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTFestival = new HashMap<String, TableInfo.Column>(15);
        // The arguments are name, type, not-null, primary-key position, default value and a source
        // flag. Only _id has primary-key position 1; every other column has 0.
        _columnsTFestival.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTFestival.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsTFestival.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTFestival.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, 1));
        _columnsTFestival.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, 1));
        _columnsTFestival.put("startYear", new TableInfo.Column("startYear", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("endYear", new TableInfo.Column("endYear", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("highlight", new TableInfo.Column("highlight", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("weekOfMonth", new TableInfo.Column("weekOfMonth", "INTEGER", false, 0, null, 1));
        _columnsTFestival.put("dayOfWeek", new TableInfo.Column("dayOfWeek", "INTEGER", false, 0, null, 1));
        _columnsTFestival.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("alarmHour", new TableInfo.Column("alarmHour", "INTEGER", true, 0, null, 1));
        _columnsTFestival.put("alarmMinute", new TableInfo.Column("alarmMinute", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFestival = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFestival = new HashSet<TableInfo.Index>(1);
        _indicesTFestival.add(new TableInfo.Index("index_t_festival_id", true, Arrays.asList("id")));
        final TableInfo _infoTFestival = new TableInfo("t_festival", _columnsTFestival, _foreignKeysTFestival, _indicesTFestival);
        final TableInfo _existingTFestival = TableInfo.read(_db, "t_festival");
        // Any difference in columns, nullability, keys or the unique index fails validation and
        // reports both table descriptions, and the open then stops.
        if (!_infoTFestival.equals(_existingTFestival)) {
          return new RoomOpenHelper.ValidationResult(false, "t_festival(com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity).\n"
                  + " Expected:\n" + _infoTFestival + "\n"
                  + " Found:\n" + _existingTFestival);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9734dc0b68ca17ff40eb102ebc56297a", "c4b69402cf81b801365242b57a92c942");
    // Passes the configured database name and the RoomOpenHelper as the callback, so create,
    // upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so t_festival is the only table watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_festival");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes that FestivalDao_Impl reports it needs, keyed by the DAO
    // interface.
    _typeConvertersMap.put(FestivalDao.class, FestivalDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FestivalDao festivalDao() {
    // Double-checked locking: the unlocked read skips synchronizing once the DAO exists, and the
    // second check inside the lock ensures only one FestivalDao_Impl is built when threads race.
    if (festivalDao != null) {
      return festivalDao;
    } else {
      synchronized(this) {
        if(festivalDao == null) {
          festivalDao = new FestivalDao_Impl(this);
        }
        return festivalDao;
      }
    }
  }
}

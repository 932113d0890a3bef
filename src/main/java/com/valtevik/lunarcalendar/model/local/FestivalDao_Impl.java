/*
 * Implements FestivalDao over t_festival with hand-written SQL and cursor mapping. insert and
 * delete each open a transaction and hand the entities to a Room adapter, which compiles its
 * statement once and calls bind for every entity. list reads all rows ordered by _id and fills a
 * FestivalInfoEntity from each row by column name. getAll returns LiveData that Room's
 * invalidation tracker refills by calling list again after any write to t_festival, such as insert
 * or delete. Nullable integer columns pass through bindInteger and getInteger, so SQL NULL and
 * Java null map onto each other.
 */
package com.valtevik.lunarcalendar.model.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** FestivalDao over t_festival as AppDatabase_Impl creates it, written as Room would generate it. */
public final class FestivalDao_Impl implements FestivalDao {
  /**
   * All statements, queries and transactions of this DAO run on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FestivalInfoEntity> __insertionAdapterOfFestivalInfoEntity;

  private final EntityDeletionOrUpdateAdapter<FestivalInfoEntity> __deletionAdapterOfFestivalInfoEntity;

  public FestivalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFestivalInfoEntity = new EntityInsertionAdapter<FestivalInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique constraint before inserting.
        // nullif(?, 0) turns a dbId of 0 into NULL, so a new entity with dbId 0 does not store 0
        // as its _id.
        return "INSERT OR REPLACE INTO `t_festival` (`_id`,`id`,`name`,`type`,`month`,`day`,`startYear`,`endYear`,`highlight`,`weekOfMonth`,`dayOfWeek`,`priority`,`alarm`,`alarmHour`,`alarmMinute`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FestivalInfoEntity value) {
        // Placeholder numbers start at 1 and follow the column list of the query above; adding or
        // reordering a column means renumbering every bind call below it.
        stmt.bindLong(1, value.getDbId());
        bindText(stmt, 2, value.getId());
        bindText(stmt, 3, value.getName());
        stmt.bindLong(4, value.getType());
        // Month and day are nullable Integers; bindInteger writes NULL for null instead of
        // unboxing it, which would throw NullPointerException.
        bindInteger(stmt, 5, value.getMonth());
        bindInteger(stmt, 6, value.getDay());
        stmt.bindLong(7, value.getStartYear());
        stmt.bindLong(8, value.getEndYear());
        // Booleans are stored as 1 or 0; list reads any nonzero value back as true.
        stmt.bindLong(9, value.getHighlight() ? 1 : 0);
        bindInteger(stmt, 10, value.getWeekOfMonth());
        bindInteger(stmt, 11, value.getDayOfWeek());
        stmt.bindLong(12, value.getPriority());
        stmt.bindLong(13, value.getAlarm() ? 1 : 0);
        stmt.bindLong(14, value.getAlarmHour());
        stmt.bindLong(15, value.getAlarmMinute());
      }
    };
    this.__deletionAdapterOfFestivalInfoEntity = new EntityDeletionOrUpdateAdapter<FestivalInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // Deletion matches on _id alone; every other field of the entity is ignored, and a dbId
        // matching no row deletes nothing.
        return "DELETE FROM `t_festival` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FestivalInfoEntity value) {
        stmt.bindLong(1, value.getDbId());
      }
    };
  }

  @Override
  public LiveData<List<FestivalInfoEntity>> getAll() {
    // The false flag marks the query as not running in a transaction. The tracker re-runs list off
    // the main thread each time t_festival is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_festival"}, false, this::list);
  }

  @Override
  public List<FestivalInfoEntity> list() {
    // Selects every column and finds each one by name below, so column order does not matter, but
    // a column missing from the table makes getColumnIndexOrThrow throw IllegalArgumentException.
    final Cursor _cursor = __db.query("SELECT * FROM `t_festival` ORDER BY `_id`", null);
    try {
      // The cursor's row count sizes the list, so it does not grow while rows are added.
      final List<FestivalInfoEntity> _result = new ArrayList<FestivalInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The row's _id goes through the constructor; every other column is set through a setter.
        final FestivalInfoEntity _item = new FestivalInfoEntity(_cursor.getInt(_cursor.getColumnIndexOrThrow("_id")));
        _item.setId(_cursor.getString(_cursor.getColumnIndexOrThrow("id")));
        _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
        _item.setType(_cursor.getInt(_cursor.getColumnIndexOrThrow("type")));
        _item.setMonth(getInteger(_cursor, "month"));
        _item.setDay(getInteger(_cursor, "day"));
        _item.setStartYear(_cursor.getInt(_cursor.getColumnIndexOrThrow("startYear")));
        _item.setEndYear(_cursor.getInt(_cursor.getColumnIndexOrThrow("endYear")));
        _item.setHighlight(_cursor.getInt(_cursor.getColumnIndexOrThrow("highlight")) != 0);
        _item.setWeekOfMonth(getInteger(_cursor, "weekOfMonth"));
        _item.setDayOfWeek(getInteger(_cursor, "dayOfWeek"));
        _item.setPriority(_cursor.getInt(_cursor.getColumnIndexOrThrow("priority")));
        _item.setAlarm(_cursor.getInt(_cursor.getColumnIndexOrThrow("alarm")) != 0);
        _item.setAlarmHour(_cursor.getInt(_cursor.getColumnIndexOrThrow("alarmHour")));
        _item.setAlarmMinute(_cursor.getInt(_cursor.getColumnIndexOrThrow("alarmMinute")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes even if mapping a row throws.
      _cursor.close();
    }
  }

  @Override
  public void insert(List<FestivalInfoEntity> entities) {
    // Room's check against running this blocking write inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction: if any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row. An empty list commits without writing
      // anything.
      __insertionAdapterOfFestivalInfoEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FestivalInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's dbId into the DELETE and runs it.
      __deletionAdapterOfFestivalInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  /**
   * Checking isNull first returns null for SQL NULL; getInt alone would give a number instead.
   */
  private static Integer getInteger(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  /**
   * No type converters are used, since every column maps to a String, int, Integer or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

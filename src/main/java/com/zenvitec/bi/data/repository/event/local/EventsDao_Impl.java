package com.zenvitec.bi.data.repository.event.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

@SuppressWarnings("unchecked")
public final class EventsDao_Impl implements EventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventData> __insertionAdapterOfEventData;

  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventData = new EntityInsertionAdapter<EventData>(__db) {
      @Override
      public String createQuery() {
        // id 0 means "not set": nullif lets SQLite give the row a new id.
        return "INSERT OR IGNORE INTO `events` (`id`,`unit_id`,`type`,`name`,`attributes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventData value) {
        stmt.bindLong(1, value.getId());
        if (value.getUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUnitId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAttributes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttributes());
        }
        stmt.bindLong(6, value.getCreatedAt());
      }
    };
  }

  @Override
  public Completable insertEvent(final Collection<EventData> eventData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEventData.insert(eventData);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteEvents(final List<Integer> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteEventsTo(final long upperBound) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM events WHERE created_at < ?");
        _stmt.bindLong(1, upperBound);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<EventData>> getEvents(final long from, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE created_at > ? ORDER BY created_at ASC LIMIT ?", 2);
    _statement.bindLong(1, from);
    _statement.bindLong(2, limit);
    return Single.fromCallable(new Callable<List<EventData>>() {
      @Override
      public List<EventData> call() {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
          int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            Long _tmpUnitId = _cursor.isNull(_cursorIndexOfUnitId) ? null : _cursor.getLong(_cursorIndexOfUnitId);
            _result.add(new EventData(
                _cursor.getInt(_cursorIndexOfId),
                _tmpUnitId,
                _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                _cursor.isNull(_cursorIndexOfAttributes) ? null : _cursor.getString(_cursorIndexOfAttributes),
                _cursor.getLong(_cursorIndexOfCreatedAt)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<Integer> getEventsCount(final long from) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM events WHERE created_at > ?", 1);
    _statement.bindLong(1, from);
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}

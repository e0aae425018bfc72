/*
 * Implements the package DAO on a Room database. Inserts bind each entry's fields into an INSERT
 * OR IGNORE statement, queries map each cursor row back into a PackageData, and deletes build a
 * NOT IN list with one placeholder per name. Each write runs in its own transaction.
 * replacePackages wraps the delete and the insert in an outer transaction, so both commit or
 * neither does.
 */
package com.zenvitec.tracker.data.source.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.tracker.data.model.PackageData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PackageDao_Impl extends PackageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PackageData> __insertionAdapterOfPackageData;

  public PackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackageData = new EntityInsertionAdapter<PackageData>(__db) {
      public String createQuery() {
        return "INSERT OR IGNORE INTO `packages` (`name`,`systemApp`,`createdAt`) VALUES (?,?,?)";
      }

      // Binds name, systemApp and createdAt in the order of the three placeholders in createQuery.
      public void bind(SupportSQLiteStatement stmt, PackageData value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }

        // The boolean is stored as 1 or 0, and queryPackages reads any non-zero value back as
        // true.
        stmt.bindLong(2, value.isSystemApp() ? 1L : 0L);
        stmt.bindLong(3, value.getCreatedAt());
      }
    };
  }

  public void insertPackages(List<PackageData> packages) {
 __db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();

    try {
      this.__insertionAdapterOfPackageData.insert(packages);
      // Without this mark, endTransaction rolls back, so an exception during insert discards every
      // row of the batch.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  public List<PackageData> queryPackages() {
    // Borrows a pooled query object with zero arguments, and the finally block returns it to the
    // pool.
    RoomSQLiteQuery operation = RoomSQLiteQuery.acquire("SELECT * FROM packages", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.__db, operation, false, null);

    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // rather than letting the code read the wrong field.
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "systemApp");
      int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      List<PackageData> _result = new ArrayList(_cursor.getCount());

      while(_cursor.moveToNext()) {
        String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }

        boolean _tmpSystemApp;
        _tmpSystemApp = _cursor.getInt(_cursorIndexOfSystemApp) != 0;
        long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.add(new PackageData(_tmpName, _tmpSystemApp, _tmpCreatedAt));
      }

      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      operation.release();
    }
  }

  public void replacePackages(List<PackageData> packages) {
    // The delete and insert below open their own transactions, which nest inside this one, so
    // nothing commits unless this outer transaction is marked successful.
    this.__db.beginTransaction();

    try {
      super.replacePackages(packages);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }

  }

  public void deletePackagesNotIn(List<String> packageNames) {
    this.__db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM packages WHERE name NOT IN(");
    // Adds one ? per name. For example, three names give NOT IN(?,?,?), and the loop binds them
    // starting at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, packageNames.size());
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;

    for(Iterator<String> _iterator = packageNames.iterator(); _iterator.hasNext(); ++_argIndex) {
      String _item = _iterator.next();
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
    }

    this.__db.beginTransaction();

    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }

  }
}

/*
 * Stores shopping-list entries in shopping_list_database, keyed by an integer id, with each item
 * kept as JSON text through a ShoppingListConverter owned by this DAO. The constructor builds two
 * reusable adapters: one binds id and JSON into an INSERT OR REPLACE, and the other binds only the
 * id into a DELETE. insert and delete each run their adapter inside their own transaction. getAll
 * wraps a full-table query in a Maybe that reruns it on every subscription.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.converter.ShoppingListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingListDao_Impl implements ShoppingListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShoppingListEntity> __insertionAdapterOfShoppingListEntity;

  private final EntityDeletionOrUpdateAdapter<ShoppingListEntity> __deletionAdapterOfShoppingListEntity;

  private final ShoppingListConverter __shoppingListConverter = new ShoppingListConverter();

  public ShoppingListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShoppingListEntity = new EntityInsertionAdapter<ShoppingListEntity>(__db) {
      @Override
      public String createQuery() {
        // An entry whose id is already stored is overwritten; two inserts with id 3 leave one row
        // holding the later item.
        return "INSERT OR REPLACE INTO `shopping_list_database` (`id`,`shoppingListItem`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingListEntity value) {
        stmt.bindLong(1, value.getItemId());
        final String _tmp;
        _tmp = __shoppingListConverter.toJson(value.getShoppingListItem());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfShoppingListEntity = new EntityDeletionOrUpdateAdapter<ShoppingListEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the item content of the passed entity is ignored, and
        // an id with no row deletes nothing.
        return "DELETE FROM `shopping_list_database` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingListEntity value) {
        stmt.bindLong(1, value.getItemId());
      }
    };
  }

  @Override
  public void insert(ShoppingListEntity item) {
    __db.assertNotSuspendingTransaction();
    // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShoppingListEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ShoppingListEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs in its own transaction, so a throw inside handle leaves the table
      // unchanged.
      __deletionAdapterOfShoppingListEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<ShoppingListEntity>> getAll() {
    final String _sql = "SELECT * FROM shopping_list_database";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<ShoppingListEntity>>() {
      @Override
      public List<ShoppingListEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShoppingListItem = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListItem");
          // The list is presized from the row count. An empty table gives an empty list, which the
          // Maybe emits as a value rather than completing empty.
          final List<ShoppingListEntity> _result = new ArrayList<ShoppingListEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShoppingListEntity _item;
            final int _tmpId;
            // getInt matches the int itemId that ShoppingListEntity holds.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final ShoppingListItem _tmpShoppingListItem;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfShoppingListItem);
            _tmpShoppingListItem = __shoppingListConverter.fromJson(_tmp);
            _item = new ShoppingListEntity(_tmpId,_tmpShoppingListItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

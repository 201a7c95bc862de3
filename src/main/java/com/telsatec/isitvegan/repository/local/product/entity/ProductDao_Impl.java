/*
 * Persists ProductEntity rows in the product_database table and reads one back by id. A shared
 * ProductConverter turns the product model into JSON text and back. The constructor builds an
 * insertion adapter that binds each entity's id and JSON into an INSERT OR REPLACE statement, and
 * insert runs it inside one transaction. getProductById binds the id at once but defers the query
 * to a Maybe, which runs it on each subscription and emits at most one entity.
 */
package com.telsatec.isitvegan.repository.local.product.entity;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.repository.local.product.entity.converter.ProductConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity;

  private final ProductConverter __productConverter = new ProductConverter();

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        // A row whose id is already stored is replaced, so inserting id "a" twice leaves one row
        // holding the second product.
        return "INSERT OR REPLACE INTO `product_database` (`id`,`productItem`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        // ProductEntity's constructor rejects a null id, so entities built through it always take
        // the bindString branch.
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        final String _tmp;
        _tmp = __productConverter.toJson(value.getProductItem());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(ProductEntity... products) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole varargs batch atomic: if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductEntity.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<ProductEntity> getProductById(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM product_database WHERE id = ?", 1);
    // A null id binds SQL NULL, and because id = NULL matches no row, the Maybe then completes
    // empty.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return Maybe.fromCallable(new Callable<ProductEntity>() {
      @Override
      public ProductEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductItem = CursorUtil.getColumnIndexOrThrow(_cursor, "productItem");
          final ProductEntity _result;
          // The id is the primary key, so at most one row can match and only the first is read.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final ProductModel _tmpProductItem;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfProductItem);
            _tmpProductItem = __productConverter.fromJson(_tmp);
            _result = new ProductEntity(_tmpId,_tmpProductItem);
          } else {
            // Returning null from the callable makes Maybe.fromCallable complete without a value
            // instead of emitting.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is given back only when this callable is finalized, so it stays bound
      // across repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

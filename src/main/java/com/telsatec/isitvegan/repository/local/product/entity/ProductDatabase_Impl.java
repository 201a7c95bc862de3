/*
 * Supplies the Room plumbing for the product_database table. It provides an invalidation tracker
 * over that table, an open helper that creates, drops, migrates and validates it at schema version
 * 1, a routine that empties it, and a lazily created ProductDao_Impl. SQLite open, create and
 * upgrade events reach the anonymous delegate, which does the schema work and then forwards each
 * event to the listeners in mCallbacks. productDao shares one DAO instance per database object.
 */
package com.telsatec.isitvegan.repository.local.product.entity;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ProductDatabase_Impl extends ProductDatabase {
  /**
   * Volatile, so the double-checked lock in productDao publishes a fully constructed DAO to other
   * threads.
   */
  private volatile ProductDao _productDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only product_database is tracked for change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product_database");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `product_database`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction because SQLite refuses VACUUM inside a
      // transaction; the inTransaction check skips VACUUM while a caller's outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Must agree with onValidateSchema below: id TEXT NOT NULL as primary key and productItem
        // TEXT NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_database` (`id` TEXT NOT NULL, `productItem` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first string handed to RoomOpenHelper below for the
        // stored schema to be recognised on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2c2c95f2be7f01648cd3057eedf64bf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `product_database`");
        if (ProductDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (ProductDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and the tracker initialised before the listeners run, so they
        // already find both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (ProductDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProductDatabase = new HashMap<String, TableInfo.Column>(2);
        // Expected columns: id is TEXT, not null and the first primary-key column; productItem is
        // TEXT, not null and outside the key.
        _columnsProductDatabase.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsProductDatabase.put("productItem", new TableInfo.Column("productItem", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductDatabase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductDatabase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductDatabase = new TableInfo("product_database", _columnsProductDatabase, _foreignKeysProductDatabase, _indicesProductDatabase);
        final TableInfo _existingProductDatabase = TableInfo.read(db, "product_database");
        // Any difference from the live table in column type, nullability, key position, foreign
        // keys or indices gives a failed result that carries both descriptions.
        if (!_infoProductDatabase.equals(_existingProductDatabase)) {
          return new RoomOpenHelper.ValidationResult(false, "product_database(com.telsatec.isitvegan.repository.local.product.entity.ProductItemBean).\n"
                  + " Expected:\n" + _infoProductDatabase + "\n"
                  + " Found:\n" + _existingProductDatabase);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b2c2c95f2be7f01648cd3057eedf64bf", "6b21fb811ab8661f86fe182b010da287");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public ProductDao productDao() {
    // The unsynchronized read serves the common case. The second null check under the lock stops
    // two threads that both saw null from creating two DAOs.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }
}

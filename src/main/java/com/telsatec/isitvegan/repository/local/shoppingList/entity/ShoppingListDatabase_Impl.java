/*
 * Backs the shopping_list_database table for Room. It builds an open helper that creates,
 * validates, drops and migrates the table at schema version 1, an invalidation tracker over that
 * table, a clearAllTables that deletes every row and compacts the file, and a lazily created
 * ShoppingListDao_Impl. SQLite open, create and upgrade events reach the anonymous delegate, which
 * does the schema work and then forwards each event to the listeners in mCallbacks.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity;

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

public final class ShoppingListDatabase_Impl extends ShoppingListDatabase {
  /**
   * Volatile, so a DAO written under the lock in shoppingListDao is seen fully built by threads
   * that read it without the lock.
   */
  private volatile ShoppingListDao _shoppingListDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Empty shadow-table and view maps leave shopping_list_database as the only tracked table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shopping_list_database");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the Room builder allowed main-thread queries, because the
    // work below does blocking disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shopping_list_database`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint first folds logged pages into the main file, and then VACUUM
      // rebuilds the file. VACUUM is skipped while an enclosing transaction is open, since SQLite
      // rejects it there.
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
        // Must agree with onValidateSchema: id INTEGER NOT NULL as primary key, shoppingListItem
        // TEXT NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_database` (`id` INTEGER NOT NULL, `shoppingListItem` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash string passed to RoomOpenHelper below,
        // which Room checks against the stored row when opening.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef1d4112d3ffc06e8a19b89c85e21390')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `shopping_list_database`");
        // Each builder-registered callback learns of the destructive migration only after the
        // table has been dropped.
        if (ShoppingListDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (ShoppingListDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Storing the handle and starting the tracker come before the listener callbacks, so
        // listeners run with both already set.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (ShoppingListDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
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
        final HashMap<String, TableInfo.Column> _columnsShoppingListDatabase = new HashMap<String, TableInfo.Column>(2);
        // id must read back as INTEGER, not null and the first primary-key column;
        // shoppingListItem as TEXT, not null and outside the key.
        _columnsShoppingListDatabase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShoppingListDatabase.put("shoppingListItem", new TableInfo.Column("shoppingListItem", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListDatabase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingListDatabase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListDatabase = new TableInfo("shopping_list_database", _columnsShoppingListDatabase, _foreignKeysShoppingListDatabase, _indicesShoppingListDatabase);
        final TableInfo _existingShoppingListDatabase = TableInfo.read(db, "shopping_list_database");
        // A mismatch in any column, foreign key or index fails validation and reports the expected
        // and found descriptions side by side.
        if (!_infoShoppingListDatabase.equals(_existingShoppingListDatabase)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list_database(com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListItemBean).\n"
                  + " Expected:\n" + _infoShoppingListDatabase + "\n"
                  + " Found:\n" + _existingShoppingListDatabase);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ef1d4112d3ffc06e8a19b89c85e21390", "c5228c853da9a799ed30f5f19d57341f");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public ShoppingListDao shoppingListDao() {
    // The first check avoids locking once the DAO exists; the check under the lock keeps racing
    // first callers from building two instances.
    if (_shoppingListDao != null) {
      return _shoppingListDao;
    } else {
      synchronized(this) {
        if(_shoppingListDao == null) {
          _shoppingListDao = new ShoppingListDao_Impl(this);
        }
        return _shoppingListDao;
      }
    }
  }
}

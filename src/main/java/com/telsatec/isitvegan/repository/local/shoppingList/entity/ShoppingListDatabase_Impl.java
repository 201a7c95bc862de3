package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import androidx.room.g_2;
import androidx.room.l_2;
import androidx.room.s.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Single-table database whose rows are keyed by an integer id and carry each item as JSON text.
 * shoppingListDao() hands out one shared DAO.
 */
public final class ShoppingListDatabase_Impl extends ShoppingListDatabase {
  private volatile ShoppingListDao _shoppingListDao;

  @Override
  protected g_2 e() {
    // There are no shadow tables and no views, so only shopping_list_database is registered.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "shopping_list_database");
  }

  @Override
  protected d.s.a.c_2 f(androidx.room.a configuration) {
    final l_2 _openCallback = new l_2(configuration, new l_2.a(1) {
      @Override
      public void a(d.s.a.b db) {
        // The id column here is INTEGER, unlike the TEXT id of the product table. Its type and
        // names must match the expected table in g().
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_database` (`id` INTEGER NOT NULL, `shoppingListItem` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay identical to the first string argument at the end of this l_2
        // constructor call.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef1d4112d3ffc06e8a19b89c85e21390')");
      }

      @Override
      public void b(d.s.a.b db) {
        // The table is dropped first, and db is then passed to each element of g in order, only
        // when g is non-null.
        db.execSQL("DROP TABLE IF EXISTS `shopping_list_database`");
        if (ShoppingListDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.g.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(d.s.a.b db) {
        if (ShoppingListDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(d.s.a.b db) {
        // a_4 is assigned before m(db) and the loop run.
        a_4 = db;
        m(db);
        if (ShoppingListDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ShoppingListDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ShoppingListDatabase_Impl.this.g.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(d.s.a.b db) {
      }

      @Override
      public void f(d.s.a.b db) {
        androidx.room.s.c_2.a(db);
      }

      @Override
      protected l_2.b g(d.s.a.b db) {
        final HashMap<String, f_2.a> _columnsShoppingListDatabase = new HashMap<String, f_2.a>(2);
        _columnsShoppingListDatabase.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsShoppingListDatabase.put("shoppingListItem", new f_2.a("shoppingListItem", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysShoppingListDatabase = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesShoppingListDatabase = new HashSet<f_2.d_2>(0);
        final f_2 _infoShoppingListDatabase = new f_2("shopping_list_database", _columnsShoppingListDatabase, _foreignKeysShoppingListDatabase, _indicesShoppingListDatabase);
        final f_2 _existingShoppingListDatabase = f_2.a(db, "shopping_list_database");
        // Any mismatch in columns, foreign keys or indices fails the check. The message prints the
        // Expected and Found descriptions side by side.
        if (!_infoShoppingListDatabase.equals(_existingShoppingListDatabase)) {
          return new l_2.b(false, "shopping_list_database(com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListItemBean).\n"
                  + " Expected:\n" + _infoShoppingListDatabase + "\n"
                  + " Found:\n" + _existingShoppingListDatabase);
        }
        return new l_2.b(true, null);
      }
    }, "ef1d4112d3ffc06e8a19b89c85e21390", "c5228c853da9a799ed30f5f19d57341f");
    final d.s.a.c_2.b.a _sqliteConfigBuilder = d.s.a.c_2.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final d.s.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    final d.s.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public ShoppingListDao shoppingListDao() {
    // The volatile read lets the fast path skip locking. The recheck inside synchronized stops two
    // threads from building two DAOs.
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

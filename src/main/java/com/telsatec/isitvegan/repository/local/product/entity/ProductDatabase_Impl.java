package com.telsatec.isitvegan.repository.local.product.entity;

import androidx.room.g_2;
import androidx.room.l_2;
import androidx.room.s.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Single-table database that stores each product as a JSON text column keyed by a text id.
 */
public final class ProductDatabase_Impl extends ProductDatabase {
  private volatile ProductDao _productDao;

  @Override
  protected g_2 e() {
    // There are no shadow tables and no views, so only product_database is registered below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "product_database");
  }

  @Override
  protected d.s.a.c_2 f(androidx.room.a configuration) {
    final l_2 _openCallback = new l_2(configuration, new l_2.a(1) {
      @Override
      public void a(d.s.a.b db) {
        // The table name and column names here must match the expected table built in g(). If they
        // drift apart, that comparison returns false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_database` (`id` TEXT NOT NULL, `productItem` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay identical to the first string argument passed at the end of this
        // l_2 constructor call.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2c2c95f2be7f01648cd3057eedf64bf')");
      }

      @Override
      public void b(d.s.a.b db) {
        // The table is dropped first, and db is then passed to every element of g in list order.
        // If g is null, nothing else runs.
        db.execSQL("DROP TABLE IF EXISTS `product_database`");
        if (ProductDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.g.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(d.s.a.b db) {
        if (ProductDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(d.s.a.b db) {
        // a_4 is assigned before m(db) and before the loop, so both already run with this db
        // stored.
        a_4 = db;
        m(db);
        if (ProductDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ProductDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ProductDatabase_Impl.this.g.get(_i).c(db);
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
        final HashMap<String, f_2.a> _columnsProductDatabase = new HashMap<String, f_2.a>(2);
        _columnsProductDatabase.put("id", new f_2.a("id", "TEXT", true, 1, null, 1));
        _columnsProductDatabase.put("productItem", new f_2.a("productItem", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysProductDatabase = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesProductDatabase = new HashSet<f_2.d_2>(0);
        final f_2 _infoProductDatabase = new f_2("product_database", _columnsProductDatabase, _foreignKeysProductDatabase, _indicesProductDatabase);
        final f_2 _existingProductDatabase = f_2.a(db, "product_database");
        // Any difference in columns, foreign keys or indices fails the check. The message names
        // the bean class and prints both the Expected and the Found description.
        if (!_infoProductDatabase.equals(_existingProductDatabase)) {
          return new l_2.b(false, "product_database(com.telsatec.isitvegan.repository.local.product.entity.ProductItemBean).\n"
                  + " Expected:\n" + _infoProductDatabase + "\n"
                  + " Found:\n" + _existingProductDatabase);
        }
        return new l_2.b(true, null);
      }
    }, "b2c2c95f2be7f01648cd3057eedf64bf", "6b21fb811ab8661f86fe182b010da287");
    // The builder takes configuration.b and configuration.c and the open callback above, and the
    // helper comes from configuration.a.
    final d.s.a.c_2.b.a _sqliteConfigBuilder = d.s.a.c_2.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final d.s.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    final d.s.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public ProductDao productDao() {
    // The field is volatile, so the unlocked fast path sees a fully built DAO. The second null
    // check under the lock keeps two racing threads from creating two instances.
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

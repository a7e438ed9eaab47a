/*
 * Opens and checks the SQLite file behind UserDatabase. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates the User table and starts the invalidation tracker
 * on open. userDao hands out one shared DAO, and clearAllTables empties User inside a transaction.
 */
package com.dalvavel.swordssocks.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * UserDatabase as Room generates it (no annotation processor runs in this build): the User table
 * with the columns that UserDao_Impl reads and binds.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * volatile so that a thread which sees a non-null value also sees the fully built DAO, as the
   * double-checked lock in userDao needs.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to Delegate is the schema version the file is opened at, matching version = 1 on
    // UserDatabase. The two strings after the delegate are the identity hash and legacy hash that
    // RoomOpenHelper records and compares.
    RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Columns follow User's properties with id last. name and id are the only nullable ones,
        // and AUTOINCREMENT fills id on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`name` TEXT, `health` INTEGER NOT NULL, `strength` INTEGER NOT NULL, `charisma` INTEGER NOT NULL, `defence` INTEGER NOT NULL, `magic` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `exp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `draw` TEXT NOT NULL, `inventory` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Lets the invalidation tracker set up its bookkeeping on the newly opened connection.
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected columns must agree with createAllTables in type, not-null flag and
        // primary-key position, or validation fails.
        HashMap<String, TableInfo.Column> cols = new HashMap<>();
        cols.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The eight Int properties all map to non-null INTEGER columns that are not part of the
        // key.
        for (String stat : new String[] {"health", "strength", "charisma", "defence", "magic", "coins", "exp", "level"}) {
          cols.put(stat, new TableInfo.Column(stat, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        cols.put("draw", new TableInfo.Column("draw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        cols.put("inventory", new TableInfo.Column("inventory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is primary-key position 1 and nullable, as in the CREATE statement.
        cols.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("User", cols, new HashSet<>(), new HashSet<>());
        TableInfo found = TableInfo.read(db, "User");
        // On a mismatch, both table descriptions go into the message, and Room fails the open with
        // it.
        if (!expected.equals(found)) {
          return new RoomOpenHelper.ValidationResult(false, "User: expected " + expected + ", found " + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "swordssocks-user-v1", "swordssocks-user-v1-legacy");
    SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(callback).build();
    return config.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, so User is the only table watched.
    return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "User");
  }

  @Override
  public void clearAllTables() {
    // getWritableDatabase opens the file first if it is not open yet.
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls it back.
      db.execSQL("DELETE FROM `User`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public UserDao userDao() {
    // The check outside the lock skips synchronizing once the DAO exists. The check inside stops
    // two threads from each building one.
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }
}

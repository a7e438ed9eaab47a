/*
 * Stores, replaces, deletes and reads rows of the SQLite `User` table through Room, turning each
 * User's draw and inventory objects into strings with the two converter fields on the way in and
 * back into objects on the way out. Three statement adapters built once in the constructor do the
 * plain writes, and each write runs in its own transaction. The stat, level, equipment, coin and
 * purchase methods instead open a transaction and run the matching UserDao default body inside it.
 * The two readers map every column by name into a User, then set the id separately because the
 * constructor does not take it.
 */
package com.dalvavel.swordssocks.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvavel.swordssocks.gladiator_items.Armor;
import com.dalvavel.swordssocks.gladiator_items.Potion;
import com.dalvavel.swordssocks.gladiator_items.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public final class UserDao_Impl implements UserDao {
  /**
   * Database that every statement and transaction here runs against; all three adapters built in
   * the constructor share it.
   */
  private final RoomDatabase __db;

  /**
   * Converts a DrawInstruction to the text stored in the `draw` column and back; both insert
   * adapters and both readers use this one instance.
   */
  private final DrawConverter __drawConverter = new DrawConverter();

  /**
   * Same role for the Inventory object and the `inventory` column.
   */
  private final ObjectConverter __objectConverter = new ObjectConverter();

  /**
   * Plain insert: if the bound id already has a row, INSERT OR ABORT fails instead of overwriting
   * it.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Insert-or-replace adapter used by updateExistingUser; a row with the same id is replaced
   * wholesale by the bound values.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  /**
   * Deletes by id alone; the other fields of the User passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `User` (`name`,`health`,`strength`,`charisma`,`defence`,`magic`,`coins`,`exp`,`level`,`draw`,`inventory`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Binding positions 1 to 12 must follow the column order in createQuery; changing one side
        // without the other writes values into the wrong columns.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getHealth());
        stmt.bindLong(3, value.getStrength());
        stmt.bindLong(4, value.getCharisma());
        stmt.bindLong(5, value.getDefence());
        stmt.bindLong(6, value.getMagic());
        stmt.bindLong(7, value.getCoins());
        stmt.bindLong(8, value.getExp());
        stmt.bindLong(9, value.getLevel());
        // When the converter returns null, the column is stored as SQL NULL, and the readers later
        // hand that null back to stringToDrawInstruction.
        final String _tmp = __drawConverter.drawInstructionToString(value.getDraw());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = __objectConverter.inventoryToString(value.getInventory());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`name`,`health`,`strength`,`charisma`,`defence`,`magic`,`coins`,`exp`,`level`,`draw`,`inventory`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Binding here matches the insert adapter above exactly, and only the conflict clause in
        // createQuery differs, so any change to one bind body must be copied to the other.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getHealth());
        stmt.bindLong(3, value.getStrength());
        stmt.bindLong(4, value.getCharisma());
        stmt.bindLong(5, value.getDefence());
        stmt.bindLong(6, value.getMagic());
        stmt.bindLong(7, value.getCoins());
        stmt.bindLong(8, value.getExp());
        stmt.bindLong(9, value.getLevel());
        final String _tmp = __drawConverter.drawInstructionToString(value.getDraw());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = __objectConverter.inventoryToString(value.getInventory());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On an id conflict the insert throws, so setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExistingUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE semantics this also inserts a User whose id has no row yet, so it acts as an
      // upsert rather than a pure update.
      __insertionAdapterOfUser_1.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this User; the count of affected rows it yields is
      // discarded here.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void newStats(final Long id, final int HP, final int atk, final int def, final int cha,
      final int magic) {
    // These wrappers open the transaction themselves and do not run the suspending-transaction
    // check; the interface default body runs between begin and end, so if it throws, success is
    // never marked and everything it wrote rolls back as one unit.
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.newStats(UserDao_Impl.this, id, HP, atk, def, cha, magic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Pair<Boolean, Integer> levelUp(final int exp, final Long id) {
    __db.beginTransaction();
    try {
      // The pair is held in a local so it can be returned after success is marked, while the
      // finally block still ends the transaction before control reaches the caller.
      Pair<Boolean, Integer> _result = UserDao.DefaultImpls.levelUp(UserDao_Impl.this, exp, id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void toggleWeapon(final Weapon weapon, final Long id, final String order) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.toggleWeapon(UserDao_Impl.this, weapon, id, order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void toggleArmor(final Armor armor, final Long id, final String order) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.toggleArmor(UserDao_Impl.this, armor, id, order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void togglePotion(final Potion potion, final Long id, final String order) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.togglePotion(UserDao_Impl.this, potion, id, order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void toggleCoins(final int coins, final Long id) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.toggleCoins(UserDao_Impl.this, coins, id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void buyItem(final Inventory item, final User user) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.buyItem(UserDao_Impl.this, item, user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getAllUsers() {
    final String _sql = "SELECT * FROM User";
    // The 0 is the count of bind arguments; the statement is taken from Room's pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order that SELECT * produces does not matter; a missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "health");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfCharisma = CursorUtil.getColumnIndexOrThrow(_cursor, "charisma");
      final int _cursorIndexOfDefence = CursorUtil.getColumnIndexOrThrow(_cursor, "defence");
      final int _cursorIndexOfMagic = CursorUtil.getColumnIndexOrThrow(_cursor, "magic");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpHealth;
        _tmpHealth = _cursor.getInt(_cursorIndexOfHealth);
        final int _tmpStrength;
        _tmpStrength = _cursor.getInt(_cursorIndexOfStrength);
        final int _tmpCharisma;
        _tmpCharisma = _cursor.getInt(_cursorIndexOfCharisma);
        final int _tmpDefence;
        _tmpDefence = _cursor.getInt(_cursorIndexOfDefence);
        final int _tmpMagic;
        _tmpMagic = _cursor.getInt(_cursorIndexOfMagic);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        final int _tmpExp;
        _tmpExp = _cursor.getInt(_cursorIndexOfExp);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final DrawInstruction _tmpDraw;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDraw)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDraw);
        }
        // A NULL column reaches the converter as null, so whatever it returns for null becomes
        // this User's draw.
        _tmpDraw = __drawConverter.stringToDrawInstruction(_tmp);
        final Inventory _tmpInventory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInventory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfInventory);
        }
        _tmpInventory = __objectConverter.stringToInventory(_tmp_1);
        // The constructor takes the eleven stored values but no id, so the id column is read below
        // and applied with setId before the User is added.
        _item = new User(_tmpName,_tmpHealth,_tmpStrength,_tmpCharisma,_tmpDefence,_tmpMagic,_tmpCoins,_tmpExp,_tmpLevel,_tmpDraw,_tmpInventory);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even when a column lookup or a
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getById(final Long id) {
    final String _sql = "SELECT * FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `id = NULL` is never true in SQL, so the query finds no row
    // and the method returns null rather than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "health");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfCharisma = CursorUtil.getColumnIndexOrThrow(_cursor, "charisma");
      final int _cursorIndexOfDefence = CursorUtil.getColumnIndexOrThrow(_cursor, "defence");
      final int _cursorIndexOfMagic = CursorUtil.getColumnIndexOrThrow(_cursor, "magic");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final User _result;
      // Only the first matching row is read; with no match the result is null, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpHealth;
        _tmpHealth = _cursor.getInt(_cursorIndexOfHealth);
        final int _tmpStrength;
        _tmpStrength = _cursor.getInt(_cursorIndexOfStrength);
        final int _tmpCharisma;
        _tmpCharisma = _cursor.getInt(_cursorIndexOfCharisma);
        final int _tmpDefence;
        _tmpDefence = _cursor.getInt(_cursorIndexOfDefence);
        final int _tmpMagic;
        _tmpMagic = _cursor.getInt(_cursorIndexOfMagic);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        final int _tmpExp;
        _tmpExp = _cursor.getInt(_cursorIndexOfExp);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final DrawInstruction _tmpDraw;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDraw)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDraw);
        }
        _tmpDraw = __drawConverter.stringToDrawInstruction(_tmp);
        final Inventory _tmpInventory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInventory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfInventory);
        }
        _tmpInventory = __objectConverter.stringToInventory(_tmp_1);
        _result = new User(_tmpName,_tmpHealth,_tmpStrength,_tmpCharisma,_tmpDefence,_tmpMagic,_tmpCoins,_tmpExp,_tmpLevel,_tmpDraw,_tmpInventory);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Without this step the returned User would not carry its row id, and later id-based
        // replace or delete calls would bind that missing value instead.
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both converters are created directly as fields above, so there are no converter instances for
   * the database builder to supply and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

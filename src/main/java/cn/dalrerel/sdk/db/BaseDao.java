/*
 * Supplies the shared mapping for the SDK's hand-written greenDAO DAOs. Subclasses list an
 * entity's column values and key accessors; this class binds those values to statements, reads
 * keys and writes row ids back after insert. The position of each value in values() is its bind
 * index minus one, so values() must follow the column order of the table's CREATE statement.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The parts common to the SDK's DAOs, written by hand in greenDAO's style: every table has a
 * Long key in its first column, and values() gives an entity's columns in Properties order.
 */
abstract class BaseDao<T> extends AbstractDao<T, Long> {

    BaseDao(DaoConfig config) {
        super(config);
    }

    abstract Object[] values(T entity);

    abstract void setKey(T entity, Long key);

    /**
     * Quotes the table name and inserts columns as given; ifNotExists adds IF NOT EXISTS, so a
     * repeated call does not fail.
     */
    static void create(Database db, boolean ifNotExists, String table, String columns) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (" + columns + ");");
    }

    /**
     * These readers return null for SQL NULL so nullable entity fields round-trip; getBoolean
     * treats any non-zero value as true.
     */
    static Long getLong(Cursor c, int i) {
        return c.isNull(i) ? null : c.getLong(i);
    }

    static Integer getInt(Cursor c, int i) {
        return c.isNull(i) ? null : c.getInt(i);
    }

    static Float getFloat(Cursor c, int i) {
        return c.isNull(i) ? null : c.getFloat(i);
    }

    static Boolean getBoolean(Cursor c, int i) {
        return c.isNull(i) ? null : c.getShort(i) != 0;
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return getLong(cursor, offset);
    }

    @Override
    protected final void readEntity(Cursor cursor, T entity, int offset) {
        throw new UnsupportedOperationException("refresh is not used");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Null values are skipped, so after clearBindings those parameters stay NULL; a null key
        // lets SQLite assign the row id.
        stmt.clearBindings();
        Object[] v = values(entity);
        for (int i = 0; i < v.length; i++) {
            Object o = v[i];
            if (o instanceof Float) {
                stmt.bindDouble(i + 1, (Float) o);
            } else if (o instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) o ? 1L : 0L);
            } else if (o != null) {
                // Any other Number binds through longValue, so Integer, Long and Short all become
                // SQL integers.
                stmt.bindLong(i + 1, ((Number) o).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Copies the new row id into the entity so it carries its key after insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        setKey(entity, rowId);
        return rowId;
    }

    @Override
    protected final boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps PlanEntity to the PLAN_ENTITY table for greenDAO. createTable defines three columns, and
 * bindValues writes an entity's fields into statement parameters in column order. readEntity reads
 * them back from a cursor row by the same positions. The id is the primary key, stored in _id, and
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.milelio.control.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.milelio.control.db.entity.PlanEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAN_ENTITY".
 */
public class PlanEntityDao extends AbstractDao<PlanEntity, Long>
{
    public static final String TABLENAME = "PLAN_ENTITY";

    /**
     * Properties of entity PlanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * The ordinals 0 to 2 are the column positions that bindValues (1-based) and readEntity
         * (offset-based) rely on, so reordering columns means changing both.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, int.class, "planId", false, "PLAN_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public PlanEntityDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 1: planId
                "\"NAME\" TEXT);"); // 2: name
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanEntity entity)
    {
        // Clearing first matters because a null name skips binding parameter 3; without it, a
        // reused statement would keep the previous entity's name.
        stmt.clearBindings();
        // The primitive id is bound even when it is 0, so an entity whose id was never set is
        // stored under key 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPlanId());
        String name = entity.getName();
        if (name != null)
        {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanEntity entity)
    {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // The key is the first column, read at the row's offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PlanEntity readEntity(Cursor cursor, int offset)
    {
        PlanEntity entity = new PlanEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanEntity entity, int offset)
    {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPlanId(cursor.getInt(offset + 1));
        // A NULL NAME column comes back as a null name, not as an empty string.
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanEntity entity, long rowId)
    {
        // The row id SQLite assigns becomes the entity's id; for example, an insert landing at row
        // 4 leaves getId() returning 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanEntity entity)
    {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a non-null
        // entity never yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlanEntity entity)
    {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        // Returning true lets loaded or inserted entities be written back by key through update.
        return true;
    }
}

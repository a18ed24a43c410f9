/*
 * Ties the greenDAO schema to a SQLite database. The constructor wraps the database and registers
 * PlanEntityDao, and newSession hands out sessions built from that configuration. OpenHelper
 * creates the PLAN_ENTITY table when the database file is new.
 */
package com.milelio.control.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster
{
    /**
     * Shared by the master and OpenHelper, so both agree on the schema version of the file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists)
    {
        PlanEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db)
    {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(PlanEntityDao.class);
    }

    public DaoSession newSession()
    {
        // The default session uses a session identity scope, so loading the same key twice within
        // one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema's tables when the database file is first made.
     */
    public static class OpenHelper extends DatabaseOpenHelper
    {
        public OpenHelper(Context context, String name)
        {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db)
        {
            // false means CREATE TABLE without IF NOT EXISTS, which works because onCreate runs
            // only for a freshly made file.
            createAllTables(db, false);
        }
    }
}

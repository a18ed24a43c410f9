package com.milelio.control.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.milelio.control.db.dao.DaoMaster;

/**
 * One greenDAO open helper for the whole process, so every plan read and write uses the same
 * database.
 */
public class DBManager
{
    private static final String DB_NAME = "plan_db";

    private static DBManager mInstance;

    private final DaoMaster.OpenHelper mOpenHelper;

    private DBManager(Context context)
    {
        mOpenHelper = new DaoMaster.OpenHelper(context, DB_NAME);
    }

    public static synchronized DBManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    public SQLiteDatabase getReadableDatabase()
    {
        return mOpenHelper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase()
    {
        return mOpenHelper.getWritableDatabase();
    }
}

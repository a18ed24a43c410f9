/*
 * Stores plan records in the "plans" table of one SQLite file and returns them as PlanEntity
 * objects. getInstance builds one shared instance, whose constructor opens the database through
 * OpenHelper; every method then uses that single writable handle. Insert, update and delete match
 * on planId, not the autoincrement id.
 */
package com.milelio.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milelio.control.db.entity.PlanEntity;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDB {
	private String TAG = "SQLiteDB";
	/**
	 * 数据库名
	 */
	public static final String DB_NAME = "SQLite_plan";

	/**
	 * 数据库版本
	 */
	public static final int VERSION = 1;

	/**
	 * Created on the first getInstance call; synchronized so concurrent first calls build only
	 * one.
	 */
	private static SQLiteDB sqliteDB;

	private SQLiteDatabase db;

	/**
	 * 将构造方法私有化
	 */
	private SQLiteDB(Context context) {
		OpenHelper openHelper = new OpenHelper(context, DB_NAME, null, VERSION);
		// The handle stays open for the instance's lifetime.
		db = openHelper.getWritableDatabase();
	}

	/**
	 * 获取SQLiteDB的实例。
	 */
	public synchronized static SQLiteDB getInstance(Context context) {
		if (sqliteDB == null) {
			sqliteDB = new SQLiteDB(context);
		}
		return sqliteDB;
	}

	// 查询
	public List<PlanEntity> getPlans() {
		List<PlanEntity> plans = new ArrayList<PlanEntity>();
		PlanEntity planEntity;
		// All-null arguments select every column and row; an empty table gives an empty list.
		Cursor cursor = db.query("plans", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				planEntity = new PlanEntity();
				planEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
				planEntity.setPlanId(cursor.getInt(cursor.getColumnIndex("planId")));
				planEntity.setName(cursor.getString(cursor.getColumnIndex("planname")));
				plans.add(planEntity);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return plans;
	}

	// 查询表中的数据条数
	public int getCount() {
		Cursor cursor = db.query("plans", null, null, null, null, null, null);
		int count = cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	// 查询数据
	public PlanEntity selectByPlanId(int planid) {
		PlanEntity planEntity = null;
		String sql = "select * from plans where planId=?";
		String[] str = new String[] { String.valueOf(planid) };

		Cursor cursor = db.rawQuery(sql, str);
		// Only the first matching row is read; no match returns null.
		if (cursor.moveToFirst()) {
			planEntity = new PlanEntity();
			planEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
			planEntity.setPlanId(cursor.getInt(cursor.getColumnIndex("planId")));
			planEntity.setName(cursor.getString(cursor.getColumnIndex("planname")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return planEntity;
	}

	// update
	public void updatePlan(String name, int planId) {
		ContentValues values = new ContentValues();
		values.put("planname", name);
		// A planId with no row makes update return 0, ending the loop at once.
		while (db.update("plans", values, "planId=?", new String[] { "" + planId }) < 0) {
		}
	}

	// 插入数据
	public void savePlan(int planId, String name) {
		ContentValues values = new ContentValues();
		values.put("planId", planId);
		values.put("planname", name);
		// insert returns the new row id, or -1 on failure.
		long id = db.insert("plans", null, values);

		if (id >= 0) {
			Log.e(TAG, "insert table success");
		} else {
			Log.e(TAG, "insert table failed");
		}
	}

	// 删除数据
	public int deleteById(int planId) {
		// planId 0 returns -1 without touching the table; otherwise the result is the count of
		// deleted rows.
		if (planId==0) {
			return -1;
		}
		return db.delete("plans", "planId=?", new String[] { String.valueOf(planId) });
	}

}

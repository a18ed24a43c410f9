package com.milelio.control.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * Android 中支持轻量级数据库 SQLite

 特点：
 a、轻量级数据库
 b、帮我们管理数据库的创建和版本更新的
 c、onCreate()：数据库创建时回调，重路径和命名应用程序的特定表
 d、onUpgrade（）：当数据库需要升级的时候，Android系统会调用这个可重写的方法
 e、可以进行CRUD 操作。

 * */
public class OpenHelper extends SQLiteOpenHelper {
	/**
	 * planId carries no unique constraint, so several rows may share one planId.
	 */
	public static final String CREATE_PLANS = "create table plans (id integer primary key autoincrement, planId integer"
			+ ",planname text)";

	// 参数1：上下文
	// 参数2：数据库名称
	// 参数3：null代表默认的游标工厂
	// 参数4：版本
	public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// 是在数据库第一次创建的时候被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the database file is first created, so later edits to CREATE_PLANS do
		// not reach a file that already exists.
		db.execSQL(CREATE_PLANS);
	}

	// 是在数据库版本发生变化的时候被调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

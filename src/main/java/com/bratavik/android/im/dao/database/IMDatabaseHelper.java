/*
 * Lazily created, process-wide SQLiteOpenHelper for a single database file, built from the
 * application context. The data methods are synchronized on the one instance and open the writable
 * or readable database on each call, so callers sharing it run one at a time. onCreate creates no
 * tables. Callers such as MessageDAO create them on demand with "create table if not exists".
 */
package com.bratavik.android.im.dao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratavik.android.im.global.IMApplicationContext;

/** 数据库操作类 */
public class IMDatabaseHelper extends SQLiteOpenHelper {

	/** 数据库文件名 */
	private static final String DB_NAME = "lotteryo2oIM.sqlite";

	/** 数据库版本号 */
	private static final int DB_VERSION = 1;

	/** 单例 */
	private static IMDatabaseHelper instance;

	/** 私有构造函数，禁止外部直接使用 */
	private IMDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/** 获取IMDatabaseHelper实例，使用单例模式 */
	public synchronized static IMDatabaseHelper getInstance() {
		// The method is static synchronized, so two threads calling it at once cannot each build a
		// separate helper.
		if (instance == null) {
			instance = new IMDatabaseHelper(IMApplicationContext.getAppContext(), DB_NAME, null,
					DB_VERSION);
		}
		return instance;
	}

	/** 提供外部执行sql语句方法 */
	public synchronized void execSQL(String sql) throws Exception {
		// Runs one statement that returns no rows; SQL errors propagate to the caller as
		// exceptions.
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * 数据库表插入记录
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 * @throws Exception
	 */
	public synchronized long insert(String tableName, ContentValues values) throws Exception {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return getWritableDatabase().insert(tableName, null, values);
	}

	/**
	 * 表分页查询
	 * 
	 * @param tableName
	 *            查询表名
	 * @param limit
	 *            一次查询条数
	 * @param whereClause
	 *            null表示第一次调用,!=null表示获取某一时间带之前的数据
	 * @param whereArgs
	 *            参数
	 * @return
	 */
	public synchronized Cursor pageQuery(String tableName, int limit, String whereClause, String[] whereArgs, String orderBy) {
		// A null column list selects all columns, and the limit is passed as the LIMIT string. The
		// returned cursor stays open, and the caller must close it.
		return getReadableDatabase().query(tableName, null, whereClause, whereArgs, null, null, orderBy, String.valueOf(limit));
	}

	/**
	 * 数据库表更新记录
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 * @throws Exception
	 */
	public synchronized long update(String tableName, ContentValues values, String whereClause, String[] whereArgs)
			throws Exception {
		// Returns the number of rows affected, widened to long.
		return getWritableDatabase().update(tableName, values, whereClause, whereArgs);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Visits each version from oldVersion through newVersion inclusive; with only a default
		// branch, no step runs any statement.
		for (int version = oldVersion; version <= newVersion; version++) {
			switch (version) {
				default:
					break;
			}
		}
	}

}

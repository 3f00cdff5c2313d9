/*
 * Singleton access layer for saved logins in userlogin.db. Each method opens the database, runs
 * one query or statement, and closes it again. Rows map to ReportInfo, with username stored in
 * userId and password in password.
 */
package com.game.sdk.db.login;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.db.UserLoginDbHelper;
import com.game.sdk.domain.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDao {
	private UserLoginDbHelper dbHelper = null;
	private static UserLoginDao instance;

	private UserLoginDao(Context context) {
		dbHelper = new UserLoginDbHelper(context, "userlogin.db", null, 1);
	}

	/**
	 * The first context passed creates the only instance. Contexts passed on later calls are
	 * ignored.
	 */
	public static UserLoginDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserLoginDao(context);
		}
		return instance;
	}

	/**
	 * Returns the rows in reverse cursor order: rows A, B, C come back as [C, B, A]. An empty
	 * table gives an empty list. A database that is not open gives null.
	 */
	public List<ReportInfo> getAllUsers() {
		List<ReportInfo> list = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from userlogin", null);
			list = new ArrayList<ReportInfo>();
			// An exception while reading the last row is swallowed. The loop below still walks the
			// rows before it.
			try {
				if (cursor.moveToLast()) {
					ReportInfo user=new ReportInfo();
					String username = cursor.getString(cursor
							.getColumnIndex("username"));
					String password=cursor.getString(cursor.getColumnIndex("password"));
					user.userId = username;
					user.password=password;
					list.add(user);
				}
			} catch (Exception e) {
			}
			// After moveToLast, this steps backward to the first row. On an empty cursor it fails
			// at once.
			while (cursor.moveToPrevious()) {
				ReportInfo user=new ReportInfo();
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String password=cursor.getString(cursor.getColumnIndex("password"));
				user.userId = username;
				user.password=password;
				list.add(user);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * 保存一条登录记录
	 * 
	 * @param username
	 * @param password
	 */
	public void saveUser(String username, String password) {
		// No uniqueness check is made, so saving the same username twice adds a second row.
		// hasUser can be called first to avoid that.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(
					"insert into userlogin(username,password) values(?,?)",
					new Object[] { username, password });
		}
		db.close();
	}

	/**
	 * True only when at least one row has exactly this username. A database that is not open
	 * counts as no match.
	 */
	public boolean hasUser(String username) {
		boolean isHas = true;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from userlogin where username=?",
					new String[] { username });
			if (!cursor.moveToNext()) {
				isHas = false;
			}
			cursor.close();
		} else {
			isHas = false;
		}
		db.close();
		return isHas;
	}
	
	/**
	 * Returns the last row the cursor yields. For an empty table, it returns a fresh ReportInfo
	 * with no userId or password set.
	 */
	public ReportInfo getLastUser(){
		ReportInfo user=new ReportInfo();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from  userlogin",null);
			if (cursor.moveToLast()) {
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String password=cursor.getString(cursor.getColumnIndex("password"));
				user.userId=username; 
				user.password=password;
			}
			cursor.close();
		}
		db.close();
		return user;
	}

	/**
	 * Removes every row with this username, including duplicates.
	 */
	public void deleteUser(String username){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from userlogin where username=?", new String[] { username });
		}
		db.close();
	}
	
}

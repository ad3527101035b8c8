/*
 * Keeps starred words in a local SQLite table and reads them back as QuizCard pairs. A DbHelper
 * creates the table from COLUMNS when the database is first opened, so the schema and insert's
 * argument order come from one list. open must run before insert, delete or getFavorites, because
 * db is null until then. close releases the helper's connection.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites database: words starred in the course, one row each, with the columns CourseQuiz
 * fills (placeholders where a course has no such value).
 */
public class FavoritesDb {

	private static final String NAME = "favorites.db";
	private static final String TABLE = "favorites";
	/**
	 * Order matters: insert puts its i-th value into COLUMNS[i], and onCreate adds the columns in
	 * this same order.
	 */
	private static final String[] COLUMNS = {"item_id", "status", "extra", "english", "applang", "applang2",
			"applang3", "romlang", "lang", "image", "sound"};

	private DbHelper helper;
	private SQLiteDatabase db;

	public FavoritesDb(Context context) {
		helper = new DbHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/** Adds a row to table; the values go to the columns in COLUMNS order. */
	public long insert(String table, String... values) {
		ContentValues row = new ContentValues();
		// values needs at least COLUMNS.length entries; any extra values are ignored.
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(table, null, row);
	}

	/** Removes the rows of table whose app-language word is word. */
	public int delete(String table, String word) {
		return db.delete(table, "applang = ?", new String[]{word});
	}

	/** Every favourite, oldest first. */
	public ArrayList<QuizCard> getFavorites() {
		ArrayList<QuizCard> cards = new ArrayList<QuizCard>();
		// _id autoincrements, so sorting by it gives insertion order. The projection puts applang
		// at index 0 and lang at index 1.
		Cursor cursor = db.query(TABLE, new String[]{"applang", "lang"}, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			cards.add(new QuizCard(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return cards;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			// Version 1. onCreate runs only when the database file does not yet exist.
			super(context, NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds e.g. "CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id
			// TEXT, ..., sound TEXT)", so every value column is text.
			StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (String column : COLUMNS) {
				sql.append(", ").append(column).append(" TEXT");
			}
			db.execSQL(sql.append(")").toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

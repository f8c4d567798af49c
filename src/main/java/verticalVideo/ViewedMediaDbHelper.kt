package verticalVideo

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The viewed stories: table entry(mediaid, isread), isread the time (epoch ms) the item was last viewed. */
class ViewedMediaDbHelper(context: Context) : SQLiteOpenHelper(context, "viewed_media.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE entry (mediaid TEXT PRIMARY KEY, isread INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

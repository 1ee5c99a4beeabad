package com.talvelor.screen.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Publishes whether this app's lock screen is showing, so other lock-screen apps (and this one)
 * can see it: a single row, column 1 is lock_showing (1 showing, 0 not).
 */
public class LockScreenProvider extends ContentProvider
{
    public static final String[] projection = {"_id", "lock_showing"};

    /**
     * Volatile because query and update can run on different binder threads; kept in memory only,
     * so it reads 0 again after the process restarts.
     */
    private volatile int lockShowing = 0;

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs,
            String sortOrder)
    {
        // The arguments are ignored; the answer is always this one row.
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        cursor.addRow(new Object[] {1, lockShowing});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // values must hold lock_showing as an integer; without it the null unboxes and throws.
        lockShowing = values.getAsInteger(projection[1]);
        // Always reports one row changed.
        return 1;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // Inserts and deletes change nothing; update is the only write.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }
}

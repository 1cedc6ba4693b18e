/*
 * Registers an image file with the shared media store. It looks up a row by the file's absolute
 * path, updates that row if one exists or inserts a new one, and returns the row's content URI.
 */
package com.obraren.wallpapersdk.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 向媒体数据库插入媒体文件的工具类
 */

public class MediaStoreHelper {

	public static Uri insertImageIntoMediaStore(Context context, String filePath) {
		// A null or empty path gives null. A missing file is still recorded, with size 0, since
		// File.length() returns 0.
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		File file = new File(filePath);
		ContentValues contentValues = new ContentValues();
		contentValues.put("_data", file.getAbsolutePath());
		contentValues.put("title", file.getName());
		contentValues.put("mime_type", "image/*");
		contentValues.put("_size", file.length());
		Uri resultUri = null;

		Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String whereClause = "_data=?";
		String[] selectionArgs = new String[]{file.getAbsolutePath()};

		Cursor cursor = context.getContentResolver().query(externalContentUri, null, whereClause, selectionArgs, null);
		// With no cursor or no matching row the path is unknown, so a new row is inserted, and
		// insert may itself return null.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			resultUri = context.getContentResolver().insert(externalContentUri, contentValues);
		} else {
			long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			cursor.close();
			context.getContentResolver().update(externalContentUri, contentValues, whereClause, selectionArgs);
			// The URI is built from the row id, so id 42 gives the collection URI with /42
			// appended.
			resultUri = ContentUris.withAppendedId(externalContentUri, id);
		}
		return resultUri;
	}
}

/*
 * Uses the provider's creation, which Android runs as the app process starts, to install the
 * main-looper block monitor when BlockCanaryGate allows it. All data methods are inert: query,
 * insert and getType return null, and delete and update report zero rows.
 */
package com.obraren.block;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.tool.utils.BlockCanaryGate;

/**
 * 卡顿检测，用于检测卡顿情况
 */
public class BlockCanaryContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        if (BlockCanaryGate.isEnabled()) {
            BlockCanaryInstaller.install(getContext());
        }
        // Returning true tells the system the provider started, whether or not monitoring was
        // installed.
        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}

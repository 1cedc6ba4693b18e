package com.obraren.block;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.tool.utils.BlockCanaryGate;

/**
 * 卡顿检测，用于检测卡顿情况
 */
public class BlockCanaryContentProvider extends ContentProvider {
    /**
     * Providers are created before Application.onCreate, so this installs block detection early
     * without an explicit init call.
     */
    @Override
    public boolean onCreate() {
        if (BlockCanaryGate.isEnabled()) {
            BlockCanaryInstaller.install(getContext());
        }
        long limit = 0x0400_0000L;
        long bound = limit;
        long now = System.currentTimeMillis();
        if (bound > now) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning true marks the provider as loaded; the data methods below return null or zero
        // and store nothing.
        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        long now = System.currentTimeMillis();
        int sdk = Build.VERSION.SDK_INT;
        if (now < sdk) {
            System.out.println("i am a java");
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        for (int i = 0; i < 10; i++) {}
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        long limit = 0x0400_0000L;
        long now = System.currentTimeMillis();
        if (limit > now) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int quotient = Math.floorDiv(12, 10);
        if (quotient < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        int quotient = Math.floorDiv(12, 10);
        if (quotient < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }
}

/*
 * Context wrapper that moves database files into a subdirectory named by the phone number. A
 * database helper given this context therefore opens a separate file for each account under the
 * same database name.
 */
package com.v1.newlinephone.im.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 按登录号码分开存放数据库：数据库文件放在 databases/&lt;phone&gt;/ 下，每个账号一份。
 */
public class DatabaseContext extends ContextWrapper {

    private final String phone;

    public DatabaseContext(Context base, String phone) {
        super(base);
        this.phone = phone;
    }

    @Override
    public File getDatabasePath(String name) {
        // Example: for name im.db, the default databases/im.db becomes databases/<phone>/im.db.
        // The directory is created on first use, and a mkdirs failure is not checked.
        File dir = new File(super.getDatabasePath(name).getParentFile(), phone);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is ignored. Opening through SQLiteDatabase with the redirected path makes sure the
        // per-phone file is used rather than the wrapped context's default location.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // Same redirection for the variant that takes an error handler; the error handler is
        // passed through.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}

/*
 * Background service that downloads each requested file over HTTP on its own thread and resumes
 * from a byte offset saved in the thread_info table. onStartCommand routes start and stop intents
 * to startTask and stopTask, which share the url-keyed task map with taskEnded under the service
 * lock. Each DownloadTask writes into a temporary file, saves its progress when paused or cut off,
 * and renames the file when done. taskEnded then either restarts the task, if a start arrived
 * while it was pausing, or stops the service once no tasks remain.
 */
package com.v1.newlinephone.im.combined;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;
import com.v1.newlinephone.im.modeldata.FileInfo;
import com.v1.newlinephone.im.modeldata.ThreadInfo;
import com.v1.newlinephone.im.provider.DBAdapter;
import com.v1.newlinephone.im.provider.ThreadDAO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 资源下载服务（可暂停、续传）。action ACTION_STARTDownloadService 开始或继续下载 extra fileInfo 的文件，
 * ACTION_STOPDownloadService 暂停同一地址的下载。文件存到 ResourceDetailsActivity.DOWNLOAD_PATH，
 * 下载中写在 “文件名.download” 里，完成后改成原名；下载进度记在 thread_info 表，暂停后下次从断点继续。
 * 每个任务结束（完成、暂停或失败）后发出 EventBus 事件 "downloadEnded"。
 */
public class DownloadService extends Service {

    /**
     * Compared against intent.getAction(); an intent must also carry a fileInfo extra, or it is
     * ignored.
     */
    private static final String ACTION_START = "ACTION_STARTDownloadService";
    private static final String ACTION_STOP = "ACTION_STOPDownloadService";
    private static final String TEMP_SUFFIX = ".download";

    /** 正在下载的任务：地址 -> 任务 */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Lets download threads show toasts on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate, so it exists before any onStartCommand. It is shared by every task
     * thread, and its DAO methods are synchronized.
     */
    private ThreadDAO threadDAO;

    @Override
    public void onCreate() {
        super.onCreate();
        threadDAO = new ThreadDb(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra does nothing. START_NOT_STICKY keeps the system from
        // recreating the service after it is killed unless intents are pending.
        if (intent != null && intent.hasExtra("fileInfo")) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (ACTION_START.equals(intent.getAction())) {
                startTask(fileInfo);
            } else if (ACTION_STOP.equals(intent.getAction())) {
                stopTask(fileInfo.getUrl());
            }
        }
        return START_NOT_STICKY;
    }

    private synchronized void startTask(FileInfo fileInfo) {
        // One task per URL. A start for a running task does nothing, while a start for a task
        // already told to pause marks it for restart once its thread exits, because a finished
        // Thread cannot be started again.
        DownloadTask existing = tasks.get(fileInfo.getUrl());
        if (existing != null) {
            if (existing.paused) {
                existing.restart = true;
            }
            return;
        }
        DownloadTask task = new DownloadTask(fileInfo);
        tasks.put(fileInfo.getUrl(), task);
        task.start();
    }

    private synchronized void stopTask(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            // Pausing is cooperative: the thread checks this flag after each buffer it writes.
            task.paused = true;
            // Cancels any earlier start that arrived while the task was pausing.
            task.restart = false;
        } else if (tasks.isEmpty()) {
            stopSelf();
        }
    }

    /**
     * 任务结束（完成、暂停或失败）后移除；没有任务了就停掉服务。
     */
    private synchronized void taskEnded(String url) {
        // Runs on the task thread under the service lock. If restart was set while pausing, a new
        // task for the same file starts and resumes from the saved offset.
        DownloadTask ended = tasks.remove(url);
        if (ended != null && ended.restart) {
            startTask(ended.fileInfo);
            return;
        }
        if (tasks.isEmpty()) {
            stopSelf();
        }
    }

    private void toast(final String text) {
        // Toasts must be shown on the main thread, so they are posted there using the application
        // context.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 单线程下载一个文件。
     */
    private class DownloadTask extends Thread {
        private final FileInfo fileInfo;
        /**
         * Both flags are volatile because service calls write them while the download thread reads
         * them.
         */
        volatile boolean paused;
        volatile boolean restart;

        DownloadTask(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void run() {
            String url = fileInfo.getUrl();
            try {
                File dir = new File(ResourceDetailsActivity.DOWNLOAD_PATH);
                // A directory that cannot be created counts as a failed download.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File temp = new File(dir, fileInfo.getFileName() + TEMP_SUFFIX);
                List<ThreadInfo> threads = threadDAO.getThreads(url);
                ThreadInfo thread;
                // Starts over when there is no progress row or the temp file is gone, since saved
                // progress is useless without its bytes. Stale rows for the URL are deleted first,
                // so only the fresh row remains.
                if (threads.isEmpty() || !temp.exists()) {
                    threadDAO.deleteThread(url);
                    int length = getContentLength(url);
                    // Example: a 1000-byte file gives a row covering bytes 0 to 999 with 0
                    // finished; the row's thread id is the file's id.
                    thread = new ThreadInfo(fileInfo.getId(), url, 0, length - 1, 0);
                    threadDAO.insertThread(thread);
                } else {
                    // Only the first row for the URL is used.
                    thread = threads.get(0);
                }
                // false means paused: the row and the temp file stay in place for a later resume.
                if (download(thread, temp)) {
                    // Clearing restart on completion keeps taskEnded from downloading the finished
                    // file again.
                    restart = false;
                    // The row is deleted before the rename, so if the rename throws, the next
                    // start downloads from byte 0 into the temp file.
                    threadDAO.deleteThread(url);
                    File target = new File(dir, fileInfo.getFileName());
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot rename " + temp);
                    }
                    toast(getString(R.string.str_download_finished, fileInfo.getFileName()));
                }
            } catch (IOException e) {
                // Every I/O error, including HTTP status and rename errors, ends here with a
                // failure toast. Only the short-stream path in download saves progress before
                // throwing.
                e.printStackTrace();
                toast(getString(R.string.str_download_failed, fileInfo.getFileName()));
            } finally {
                // finally runs on every outcome, unchecked exceptions included, so the task always
                // leaves the map and downloadEnded is posted.
                taskEnded(url);
                EventBus.getDefault().post("downloadEnded");
            }
        }

        private int getContentLength(String url) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                // A non-200 reply or an unknown length (-1 or 0) aborts. Because the length is an
                // int, larger files report -1 and are rejected.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || conn.getContentLength() <= 0) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                }
                return conn.getContentLength();
            } finally {
                // Only the size header was needed, so the body is never read.
                conn.disconnect();
            }
        }

        /**
         * 从断点下载到 end（含），返回 true 表示下载完；被暂停时把进度写回数据库并返回 false。
         */
        private boolean download(ThreadInfo thread, File temp) throws IOException {
            int finished = thread.getFinished();
            // Example: with start 0, end 999 and 400 finished, the request is bytes=400-999. With
            // 1000 finished, 1000 > 999 and no request is made.
            int start = thread.getStart() + finished;
            if (start > thread.getEnd()) {
                return true;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(thread.getUrl()).openConnection();
            RandomAccessFile raf = new RandomAccessFile(temp, "rwd");
            InputStream in = null;
            try {
                conn.setConnectTimeout(10000);
                // Range ends are inclusive, which matches end being length - 1.
                conn.setRequestProperty("Range", "bytes=" + start + "-" + thread.getEnd());
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // 服务器不支持断点，从头再下
                    finished = 0;
                    start = thread.getStart();
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + thread.getUrl());
                }
                // Sizing the file to the full length first lets seek place writes at any offset;
                // in mode rwd, each content write is flushed to storage synchronously.
                raf.setLength(thread.getEnd() + 1);
                raf.seek(start);
                in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    finished += len;
                    // Checked after each buffer of up to 8 KB is written, so the saved count
                    // covers every byte already in the file.
                    if (paused) {
                        // The row is matched by URL together with the file id stored at insert.
                        threadDAO.updateThread(thread.getUrl(), finished, thread.getId());
                        return false;
                    }
                }
                // Example: for start 0 and end 999, a complete download has finished 1000; 999 or
                // fewer means the stream ended early.
                if (thread.getStart() + finished <= thread.getEnd()) {
                    // 连接提前断了，保存进度以便续传
                    threadDAO.updateThread(thread.getUrl(), finished, thread.getId());
                    throw new IOException("connection closed early for " + thread.getUrl());
                }
                return true;
            } finally {
                // The stream, the file and the connection are closed on every path, including the
                // early return on pause and the throws.
                if (in != null) {
                    in.close();
                }
                raf.close();
                conn.disconnect();
            }
        }
    }

    /**
     * thread_info 表的读写（表由 DBAdapter 建）：一条记录是一个文件的一个下载线程，
     * number 即下载地址，mode 即线程号，count 即已下载字节数。
     */
    private static class ThreadDb implements ThreadDAO {
        private static final String TABLE = "thread_info";
        /**
         * A DBAdapter is created per service instance, and a database is fetched from it for each
         * operation.
         */
        private final DBAdapter dbAdapter;

        ThreadDb(Context context) {
            dbAdapter = new DBAdapter(context);
        }

        @Override
        public synchronized void insertThread(ThreadInfo model) {
            ContentValues values = new ContentValues();
            values.put("thread_id", model.getId());
            values.put("url", model.getUrl());
            values.put("start", model.getStart());
            values.put("end", model.getEnd());
            values.put("finished", model.getFinished());
            dbAdapter.getWritableDatabase().insert(TABLE, null, values);
        }

        @Override
        public synchronized void deleteThread(String number) {
            dbAdapter.getWritableDatabase().delete(TABLE, "url = ?", new String[]{number});
        }

        @Override
        public synchronized void updateThread(String number, int count, int mode) {
            ContentValues values = new ContentValues();
            values.put("finished", count);
            // A row is updated only when both the URL and the thread id match; the values are
            // bound as selection arguments.
            dbAdapter.getWritableDatabase().update(TABLE, values, "url = ? and thread_id = ?",
                    new String[]{number, String.valueOf(mode)});
        }

        @Override
        public synchronized List<ThreadInfo> getThreads(String type) {
            List<ThreadInfo> list = new ArrayList<>();
            SQLiteDatabase db = dbAdapter.getReadableDatabase();
            // The column order fixes cursor indexes 0 to 4 below and matches the ThreadInfo
            // constructor order used in run: id, url, start, end, finished.
            Cursor cursor = db.query(TABLE, new String[]{"thread_id", "url", "start", "end", "finished"},
                    "url = ?", new String[]{type}, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(new ThreadInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                            cursor.getInt(3), cursor.getInt(4)));
                }
            } finally {
                // The cursor is closed in finally even if reading a row throws.
                cursor.close();
            }
            return list;
        }

        @Override
        public synchronized boolean isExists(String number, int mode) {
            Cursor cursor = dbAdapter.getReadableDatabase().query(TABLE, new String[]{"_id"},
                    "url = ? and thread_id = ?", new String[]{number, String.valueOf(mode)}, null, null, null);
            try {
                // True when at least one row matches.
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        }
    }
}

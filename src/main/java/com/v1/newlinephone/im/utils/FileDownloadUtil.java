/*
 * Downloads an APK from a URL into a fixed file on external storage, shows progress in a
 * notification, then hands the file to the system installer. downloadApk sets up the notification,
 * directory and target file on the calling thread and starts MyTask. MyTask streams the bytes in
 * the background and publishes a percentage, or -1 for failure; on success it calls installFile.
 * The notification, its RemoteViews and apkFile are fields shared across these steps, so
 * downloadApk must set them before the task uses them.
 */
package com.v1.newlinephone.im.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.v1.newlinephone.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class FileDownloadUtil {

	private File apkFile;

	/**
	 * One fixed id, so every notify call replaces the same notification instead of adding a new
	 * one.
	 */
	private int NOTIFICATION_FLAG = 1;

	private Context mContext;

	private RemoteViews remoteViews;

	private Notification notification;

	private NotificationManager notificationManager;

    public FileDownloadUtil(Context context){
        mContext = context;
    }

    /**
     * An empty or null URL does nothing. The context is cast to Activity below, so it must be an
     * Activity.
     */
    public void downloadApk(String down_url) {
        if (!TextUtils.isEmpty(down_url)) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker(mContext.getResources().getString(R.string.app_name) + mContext.getResources().getString(R.string.updata_apk_message_downloading));
            remoteViews = new RemoteViews(((Activity) mContext).getApplication().getPackageName(), R.layout.progress_updata_application);
            remoteViews.setProgressBar(R.id.pb, 100, 0, false);
            remoteViews.setTextViewText(R.id.tv_content, mContext.getResources().getString(R.string.updata_apk_message_downloading));
            builder.setContent(remoteViews);
            notification = builder.build();
            notificationManager.notify(NOTIFICATION_FLAG, notification);

            String path = Environment.getExternalStorageDirectory() + File.separator + "new_vic";
            String fileName = "Linxun.apk";

            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            apkFile = new File(path + File.separator + fileName);
            // Any earlier file at the same path is removed before the new download starts.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            Toast.makeText(mContext, mContext.getResources().getString(R.string.updata_apk_message_startdownload), Toast.LENGTH_SHORT).show();

            new MyTask().execute(down_url);
        }
	}
	

	class MyTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			try {
				URL url = new URL(params[0]);
				URLConnection connection = url.openConnection();
				connection.connect();

				// This is -1 when the server gives no length. The loop then reads until end of
				// stream, and the percentage comes out negative, so no progress is published.
				long max = connection.getContentLength();

				is = connection.getInputStream();
				boolean failed = false;
				if (is != null) {
					fileOutputStream = new FileOutputStream(apkFile);

					byte[] buf = new byte[1024];
					int ch = 0;

					long count = 0;
					int preP = 0;
					// A read IOException closes the stream and sets is to null. That ends the loop
					// at the next check and marks the download as failed below.
					while (max < 0 || count < max) {
						if (is == null) {
							break;
						}
						try {
							ch = is.read(buf);
							if (ch == -1) {
								break;
							}
						} catch (IOException e) {
							e.printStackTrace();
							ch = 0;

							try {
								is.close();
							} catch (Exception e1) {

							}

							is = null;
						}

						if (ch > 0) {
							fileOutputStream.write(buf, 0, ch);

							count += ch;
							// Example: 512000 of 2048000 bytes gives 25. Publishing only when p
							// rises limits notification updates to at most one per percent.
							int p = (int) (count * 100 / max);
							if (p > preP) {
								publishProgress(p);

								preP = p;
							}
						}
					}

					if (is != null) {
						is.close();
					}

					// A download counts as failed if the read broke off or, when the length is
					// known, if the byte count does not match it.
					if (is == null || (max >= 0 && count != max)) {
						// -1 表示下载失败，在主线程中提示
						publishProgress(-1);
						failed = true;
					}
				}

				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}

				if (apkFile.exists() && !failed) {
					return true;
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
            }catch (IOException e) {
				e.printStackTrace();
				publishProgress(-1);
            } finally {
				// Runs on every path, so the streams are released even after an exception.
				IOUtil.close(fileOutputStream, is);
            }
			return false;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int progress = values[0];

			// -1 is the failure signal from doInBackground; any other value is a percentage.
			if (progress != -1) {
				remoteViews.setTextViewText(R.id.tv_content, mContext.getResources().getString(R.string.updata_apk_message_downloadprogress)
						+ progress + "%");
				remoteViews.setProgressBar(R.id.pb, 100, progress, false);
				// RemoteViews changes reach the screen only when the notification is posted again
				// under the same id.
				notificationManager.notify(NOTIFICATION_FLAG, notification);
			} else {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.updata_apk_message_downloadfailed), Toast.LENGTH_SHORT)
						.show();
				remoteViews.setTextViewText(R.id.tv_content, mContext.getResources().getString(R.string.updata_apk_message_downloadfailed));
				remoteViews.setProgressBar(R.id.pb, 100, 0, false);
				notificationManager.notify(NOTIFICATION_FLAG, notification);
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				installFile(apkFile);
			}
		}

	}

	private void installFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type makes the system route the file to its package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

}

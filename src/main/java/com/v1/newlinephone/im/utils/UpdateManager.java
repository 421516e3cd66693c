package com.v1.newlinephone.im.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.v1.newlinephone.im.dialog.ImprovedDownloadDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateManager {
    private Context mContext;
    private ImprovedDownloadDialog downloadDialog;
    private String tmpFileSize;
    private String apkUrl = "";
    private String savePath = "";
    private String apkFilePath = "";
    private String tmpFilePath = "";
    private String apkFileSize;
    private String apkName = "";
    private int progress;
    private boolean interceptFlag;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_NOSDCARD = 0;
    private static UpdateManager updateManager;
    private Callback mCallback = null;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void downFinish(String apkFilePath);
    }

    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        updateManager.interceptFlag = false;
        return updateManager;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    downloadDialog.setProgress(progress);
                    downloadDialog.setProgressText(tmpFileSize + "/" + apkFileSize);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_NOSDCARD:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    private Thread downLoadThread;
    private AlertDialog.Builder builder = null;

    /**
     * 安装APK文件.
     */
    private void installApk() {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);

    }

    /**
     * 开启下载
     */
    public void startDownloadDialog(Context context, String downurl) {
        mContext = context;
        downloadDialog = createDownloadDialogTwoBtn(0, "正在下载更新", "确认",
                "取消", new DialogListener() {
                    @Override
                    public void positive(int arg) {
                        interceptFlag = true;
                    }

                    @Override
                    public void negative(int arg) {
                    }
                });
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadDialog.dismiss();
                interceptFlag = true;
            }
        });
        downloadDialog.show();
        apkName = "show" + ".apk";
        apkUrl = downurl;
        downloadApk();
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 判断指定地址的文件是否存在，存在则删除
     */
    public void fileExists(String apkFilePath) {
        File f = new File(apkFilePath);
        if (f.exists()) {
            f.delete();
        }
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            String tmpApk = "temp.tmp";
            //判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/show/down/";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                apkFilePath = savePath + apkName;
                tmpFilePath = savePath + tmpApk;
            } else {
                File cacheFile = mContext.getCacheDir();
                apkFilePath = cacheFile + File.separator + apkName;
                tmpFilePath = cacheFile + File.separator + tmpApk;
            }
            File apkfile = new File(apkFilePath);
            if (apkfile.exists()) {
                apkfile.delete();
            }
            File ApkFile = new File(apkFilePath);
            if (ApkFile.exists()) {
                downloadDialog.dismiss();
                installApk();
            } else {
                HttpClient httpclient = new DefaultHttpClient();
                InputStream is = null;
                BufferedOutputStream fos = null;
                try {
                    HttpGet httpget = new HttpGet(apkUrl);
                    HttpResponse response = httpclient.execute(httpget);
                    DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    HttpEntity entity = response.getEntity();
                    Header header = response.getHeaders("Content-Length")[0];
                    int length = Integer.parseInt(header.getValue());
                    apkFileSize = df.format(length / 1024f / 1024f) + "MB";
                    int count = 0;
                    byte buf[] = new byte[1024 * 1024];
                    if (entity != null) {
                        is = entity.getContent();
                        fos = new BufferedOutputStream(new FileOutputStream(apkFilePath));
                        int numread;
                        do {
                            numread = is.read(buf);
                            if (numread > 0) {
                                fos.write(buf, 0, numread);
                                count += numread;
                                tmpFileSize = df.format(count / 1024f / 1024f) + "MB";
                                float tfile = count;
                                float tlength = length;
                                progress = (int) ((tfile / tlength) * 100);
                                mHandler.sendEmptyMessage(DOWN_UPDATE);
                            }
                            if (interceptFlag) {
                                break;
                            }
                        } while (numread > 0);

                        fos.flush();
                        fos.close();
                        is.close();

                        if (!interceptFlag && progress == 100) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }
                        downloadDialog.dismiss();
                    }
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                            Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    IOUtil.close(fos, is);
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }
    };

    public ImprovedDownloadDialog createDownloadDialogTwoBtn(final int id, String title, String confirm, String cancel,
                                                             final DialogListener dialogListener) {
        final ImprovedDownloadDialog mImprovedDialog = new ImprovedDownloadDialog(
                mContext, 2, 1);
        mImprovedDialog.setImprovedTitle(title);
        mImprovedDialog.setImprovedConfirmText(confirm);
        mImprovedDialog.setImprovedCancelText(cancel);
        mImprovedDialog.setCancelable(false);
        mImprovedDialog
                .setImprovedDialogListener(new ImprovedDownloadDialog.ImprovedDialogListener() {
                    @Override
                    public void OnOkClick() {
                        dialogListener.positive(id);
                    }

                    @Override
                    public void OnCancelClick() {
                        dialogListener.negative(id);
                    }
                });
        return mImprovedDialog;
    }

    interface DialogListener {
        void positive(int arg);

        void negative(int arg);
    }
}

/*
 * Replaces a local config file with a downloaded one. Bytes are written to a .tmp sibling and
 * renamed onto the target only after the whole body is read, so an interrupted download never
 * leaves a half-written config. The copy runs on its own named thread while the caller waits in
 * join; every failure is logged and none is thrown.
 */
package com.meldator.vphone;

import com.meldator.util.LogUtil;
import com.v1.newlinephone.im.utils.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 远程配置: 下载远程的 linphonerc 覆盖本地配置文件, 下载完成后才返回
 */
public class RemoteProvisioning {

    public static boolean isAvailable() {
        return true;
    }

    /**
     * 在子线程下载(主线程不能联网), 调用线程等待其结束; 失败时本地文件保持原样
     */
    public static void download(final String url, final String localConfigFile) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                File tmp = new File(localConfigFile + ".tmp");
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Each timeout is 10 seconds and bounds one phase (connecting, or one blocking
                    // read), not the download as a whole.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        LogUtil.LxLogE("remote provisioning failed: " + conn.getResponseCode());
                        return;
                    }
                    in = conn.getInputStream();
                    out = new FileOutputStream(tmp);
                    byte[] buff = new byte[8192];
                    int read;
                    while ((read = in.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                    // Closed before the rename so every byte is written out and the file handle is
                    // released.
                    out.close();
                    in.close();
                    if (!tmp.renameTo(new File(localConfigFile))) {
                        LogUtil.LxLogE("remote provisioning failed: cannot replace " + localConfigFile);
                    }
                } catch (Exception e) {
                    LogUtil.LxLogE("remote provisioning failed: " + e);
                } finally {
                    IOUtil.close(out, in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "RemoteProvisioning");
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loader thread is not stopped and may still replace
            // the file after download has returned.
            Thread.currentThread().interrupt();
        }
    }
}

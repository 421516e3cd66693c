/*
 * Sends start and stop requests for one published file to DownloadService as started-service
 * intents. Each intent carries a FileInfo extra. The service can tell the two requests apart only
 * by the action string, so both strings here must match what it checks.
 */
package com.v1.newlinephone.im.combined;

import android.content.Context;
import android.content.Intent;

import com.v1.newlinephone.im.modeldata.FileInfo;
import com.v1.newlinephone.im.modeldata.ResourceDetailData;

/**
 * 下载资源（可停止）
 */
public class DownLoad {
    /**
     * 下载
     */
    public void downLoadStart(final Context context, ResourceDetailData.PublishFileData data) {
        //构造下载数据
        String flieNeme = data.getFileUrl().substring(data.getFileUrl().lastIndexOf("/") + 1);
        //创建那个 文件实体,传到下载服务
        FileInfo fileInfo = new FileInfo(1, data.getFileUrl(), flieNeme, 0, 0);
        // The start request names the file after the last slash of its URL, so "a/b/c.pdf" gives
        // "c.pdf"; a URL with no slash yields the whole URL.
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("ACTION_STARTDownloadService");
        intent.putExtra("fileInfo", fileInfo);
        context.startService(intent);
    }

    /**
     * 停止下载
     */
    public void downLoadStop(Context mContext, ResourceDetailData.PublishFileData data) {
        //创建那个 文件实体,传到下载服务
        FileInfo fileInfo = new FileInfo(1, data.getFileUrl(),
                data.getFileName(), 0, 0);
        // Unlike the start request, stop takes the name from the data itself rather than deriving
        // it from the URL.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.setAction("ACTION_STOPDownloadService");
        intent.putExtra("fileInfo", fileInfo);
        mContext.startService(intent);
    }
}

package com.meldator.callback;

/**
 * 该接口为上传的监听器
 * */
public interface UploadListener {
	// 上传成功
	void onUploadSuccess(String path);

	// 上传失败
	void onUploadFailed(String messgae);
}

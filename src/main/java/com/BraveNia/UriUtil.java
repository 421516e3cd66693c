/*
 * Builds a file URI from a local path, then URL-decodes it so percent escapes become plain
 * characters again.
 */
package com.BraveNia;

import android.net.Uri;

import java.io.File;
import java.net.URLDecoder;

public class UriUtil {

	/**
	 *  将本地路径转换为解码后的 file URI 字符串
	 */
		public static String CheckUri(String localpath) {
			File file = new File(localpath);
			Uri fileURI = Uri.fromFile(file);
			String fileuri = java.net.URLDecoder.decode(fileURI.toString());
			return fileuri;
		}
}

/*
 * Declares thread storage operations: inserting a ThreadInfo, deleting, updating and checking
 * existence by a number string, and listing threads by type.
 */
package com.v1.newlinephone.im.provider;

import com.v1.newlinephone.im.modeldata.ThreadInfo;

import java.util.List;

/**
 * Data Access Object.
 */
public interface ThreadDAO {

  void insertThread(ThreadInfo model);
  void deleteThread(String number);
  void updateThread(String number, int count, int mode);
  List<ThreadInfo> getThreads(String type);
  boolean isExists(String number, int mode);

}

/*
 * Callback for a send outcome: the ChatMessage on success, otherwise an error string.
 */
package com.meldator.callback;

import com.meldator.model.ChatMessage;

public interface OnSendMsgListener {

	void success(ChatMessage session);

	void error(String error);

}

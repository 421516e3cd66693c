package com.meldator.callback;

import com.meldator.util.LogUtil;
import com.meldator.util.VPhoneManagerUtil;
import com.meldator.util.VPhoneRequestUtil;
import com.meldator.vphone.LinphoneManager;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;

/**
 * 接收消息的监听器
 * */
public class ReceiveMessageListener implements LinphoneCoreListener {

	/**
	 * This pool is static, so all listener instances share its three threads. Messages leave the
	 * delivering thread at once, but they may run concurrently and finish out of order.
	 */
	public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);

	/**
	 * Call states run one at a time, in the order they were delivered.
	 */
	private static final ExecutorService callStateExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Parsing and dispatch of each incoming chat message run on the pool, not on the thread that
	 * delivered it.
	 */
	public void messageReceived(final LinphoneCore lc, LinphoneChatRoom cr,final LinphoneChatMessage message) {
		Runnable thread = new Runnable() {

			@Override
			public void run() {
				VPhoneManagerUtil.parseAndSendMsg(message);
			}
		};
		fixedThreadPool.execute(thread);

	}// end method

	// 以下为需implements的方法
	public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delay_ms, Object data) {
	}

	/**
	 * The empty bodies from here on only satisfy LinphoneCoreListener, so these events are
	 * ignored.
	 */
	public void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf, String url) {
	}

	public void configuringStatus(LinphoneCore lc, LinphoneCore.RemoteProvisioningState state, String message) {
	}

	/**
	 * Global state changes are handled on the calling thread, unlike messages and call states.
	 */
	public void globalState(LinphoneCore liCore, LinphoneCore.GlobalState gState, String message) {
		VPhoneManagerUtil.globalState(liCore, gState, message);
	}


	public void displayWarning(LinphoneCore lc, String message) {
	}

	public void displayMessage(LinphoneCore lc, String message) {
	}

	public void displayStatus(LinphoneCore lc, String message) {
	}

	public void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr) {
	}

	public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
	}

	public void notifyReceived(LinphoneCore lc, LinphoneCall call, LinphoneAddress from, byte[] event) {
	}

	public void notifyReceived(LinphoneCore lc, LinphoneEvent ev, String eventName, LinphoneContent content) {
	}

	public void transferState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State new_call_state) {
	}

	public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {
	}

	public void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev, SubscriptionState state) {
	}

	public void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf) {
	}

	/**
	 * 注册状态的回调方法
	 * 
	 * @param lc
	 * @param proxy_cfg
	 * @param cstate
	 * @param smessage
	 */
	public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy_cfg, LinphoneCore.RegistrationState cstate, String smessage) {
		LogUtil.LxLogD("RegistrationState = " + cstate.toString());
		// Offline messages are synced only on RegistrationOk and only when a login listener is
		// set. States other than RegistrationOk and RegistrationFailed are only logged.
		if (cstate == LinphoneCore.RegistrationState.RegistrationOk) {
			if (LinphoneManager.mLoginListener != null) {
				LinphoneManager.mLoginListener.onLogining(LoginVphoneListener.CODE_SUCCESS);
				VPhoneRequestUtil vphoneRequestUtil = new VPhoneRequestUtil();
				//同步离线消息
				vphoneRequestUtil.synchronizeMessage("",false);
			}
		} else if (cstate == LinphoneCore.RegistrationState.RegistrationFailed) {
			// A failed registration reports through failed, not through onLogining.
			if (LinphoneManager.mLoginListener != null) {
				LinphoneManager.mLoginListener.failed(LoginVphoneListener.CODE_FAILED);
			}
		}
	}

	public void show(LinphoneCore lc) {
	}

	/**
	 * 来电 呼入的时候
	 * 
	 * @param lc
	 * @param call
	 * @param cstate
	 * @param smessage
	 */
	@Override
	public void callState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State cstate, final String smessage) {
		// The arguments are captured as final, so the task works on the state passed in rather
		// than rereading it. A single thread handles them, so states are handled in order.
		Runnable thread = new Runnable() {

			@Override
			public void run() {
				VPhoneManagerUtil.receiveCallStatus(lc, call, cstate, smessage);
			}
		};
		callStateExecutor.execute(thread);
	}

	/**
	 * 该方法用来监听文件传输， 接收回来的文件
	 * 
	 * @param lc
	 * @param message
	 * @param content
	 * @param buffer
	 * @param size
	 */
	@Override
	public void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size) {

	}

	/**
	 * 监听文件发送
	 * 
	 * @param lc
	 * @param message
	 * @param content
	 * @param buffer
	 * @param size
	 * @return
	 */
	@Override
	public int fileTransferSend(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size) {
		// Always returns 0 and writes nothing into the buffer.
		return 0;
	}

	/**
	 * 文件传输进度
	 * 
	 * @param lc
	 * @param message
	 * @param content
	 * @param progress
	 *            进度
	 */
	@Override
	public void fileTransferProgressIndication(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, int progress) {

	}

	@Override
	public void authInfoRequested(LinphoneCore lc, String realm, String username, String Domain) {

	}

	@Override
	public void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats) {
	}

	@Override
	public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

	}

	@Override
	public void publishStateChanged(LinphoneCore lc, LinphoneEvent ev, PublishState state) {

	}

	/**
	 * 日志上传状态
	 * @param lc
	 * @param state
	 * @param info
     */
	@Override
	public void uploadStateChanged(LinphoneCore lc, LinphoneCore.LogCollectionUploadState state, String info) {
	}

	/**
	 * 日志上传进度
	 * @param lc
	 * @param offset
	 * @param total
     */
	@Override
	public void uploadProgressIndication(LinphoneCore lc, int offset, int total) {

	}
}

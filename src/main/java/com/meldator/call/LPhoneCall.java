/*
 * Static helpers that act on the Linphone core from LinphoneManager, and do nothing when no live
 * core is available. Accept and reject both scan the current calls for the first one in
 * IncomingReceived state, then accept or terminate it. Hang-up ends every call, while mute and
 * speaker switch the microphone and the audio output. Outgoing calls are started on a new
 * background thread through the manager singleton.
 */
package com.meldator.call;

import android.util.Log;

import com.meldator.vphone.LinphoneManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

/**
 * linphone请求 通话 以及 其他
 * */
public class LPhoneCall {

	// 接听
	public static void acceptCall() {
		LinphoneCall mCall = null;
		// 当LinphoneManager已经销毁， 界面无法触发关闭linphone的逻辑
		if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
			LinphoneCore mLinphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
			// With no calls the loop finds nothing, mCall stays null and nothing is accepted.
			ArrayList<LinphoneCall> calls = new ArrayList<LinphoneCall>(Arrays.asList(mLinphoneCore.getCalls()));
			for (LinphoneCall call : calls) {
				call.getState().toString();
				call.getState().value();
				Log.i("mytag", "call.getState() = " + call.getState().toString());
				// States are compared by their integer value, and only the first IncomingReceived
				// call is taken.
				if (LinphoneCall.State.IncomingReceived.value() == call.getState().value()) {
					mCall = call;
					break;
				}
			}
			if (null != mCall) {
				try {
					mLinphoneCore.acceptCall(mCall);
				} catch (LinphoneCoreException e) {
					// A failed accept is only printed and is not reported to the caller.
					e.printStackTrace();
				}
			}
		}

	}

	public static void rejectCall() {
		try {
			LinphoneCall mCall = null;
			if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
				LinphoneCore mLinphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
				ArrayList<LinphoneCall> calls = new ArrayList<LinphoneCall>(Arrays.asList(mLinphoneCore.getCalls()));
				for (LinphoneCall call : calls) {
					if (LinphoneCall.State.IncomingReceived == call.getState()) {
						mCall = call;
						break;
					}
				}
				if (null != mCall) {

					// Any exception here, including one from the core, is caught by the outer
					// handler and printed.
					mLinphoneCore.terminateCall(mCall);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void makeCall(final String sipdomain, final String myUid, final String extra) {
		if (LinphoneManager.isInstanciated()) {
			try {
				// newOutgoingCall runs off the caller's thread, so the catch only covers creating
				// and starting the thread, not failures inside run.
				new Thread() {
					public void run() {
						LinphoneManager.getInstance().newOutgoingCall(sipdomain, myUid, extra);
					}
				}.start();
			} catch (Exception e) {
				Log.e("vphone"," make call exception : " + e);
			}
		}
	}

	public static void hangUp() {
		if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
			LinphoneCall[] calls = LinphoneManager.getLcIfManagerNotDestroyedOrNull().getCalls();
			// terminateAllCalls is only issued when at least one call exists.
			if (null != calls && calls.length > 0) {
				LinphoneManager.getLc().terminateAllCalls();
			}
		}
	}

	public static void mute(boolean isMuted) {
		if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
			LinphoneCore mLinphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
			mLinphoneCore.muteMic(isMuted);
		}
	}

	public static void speaker(boolean enableSpeaker) {
		if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
			LinphoneCore mLinphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
			mLinphoneCore.enableSpeaker(enableSpeaker);

		}
	}
}

/*
 * Lazily created singleton whose one method always sets video and low-bandwidth mode to opposite
 * values, based on the connection speed check.
 */
package com.meldator.vphone;

import com.meldator.util.VPhoneManagerUtil;

import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;

/**
 * 按当前网络调整通话参数: 快速网络允许视频, 慢速网络只用音频并开启低带宽
 */
public class BandwidthManager {

    private static BandwidthManager instance;

    private BandwidthManager() {
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still share one
     * instance.
     */
    public static synchronized BandwidthManager getInstance() {
        if (instance == null) {
            instance = new BandwidthManager();
        }
        return instance;
    }

    public void updateWithProfileSettings(LinphoneCore lc, LinphoneCallParams callParams) {
        // Null params are left alone, with no change and no error.
        if (callParams == null) {
            return;
        }
        boolean highBandwidth = VPhoneManagerUtil.isHightBandwidthConnection(LinphoneManager.getContext());
        callParams.setVideoEnabled(highBandwidth);
        callParams.enableLowBandwidth(!highBandwidth);
    }
}

/*
 * Has no methods of its own; each nested sub-interface adds the callback a listener actually
 * implements.
 */
package com.meldator.callback;

/**
 * VPhoneManager 保存的监听器的公共接口, 按子接口类型筛选后分发
 */
public interface LinphoneSimpleListener {

    /**
     * 通话声音在听筒和扬声器之间切换时回调
     */
    interface LinphoneOnAudioChangedListener extends LinphoneSimpleListener {

        enum AudioState {
            EARPIECE, SPEAKER
        }

        void onAudioStateChanged(AudioState state);
    }
}

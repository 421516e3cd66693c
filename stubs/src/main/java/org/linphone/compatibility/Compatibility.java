// Stand-in for linphone's org.linphone.compatibility.Compatibility: puts the audio manager in
// call (communication) mode.
package org.linphone.compatibility;

import android.media.AudioManager;

public class Compatibility {

    public static void setAudioManagerInCallMode(AudioManager manager) {
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
}

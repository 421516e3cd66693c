// Stand-in for linphone's device-quirk table org.linphone.mediastream.video.capture.hwconf.Hacks:
// no device here needs the Galaxy S audio workaround.
package org.linphone.mediastream.video.capture.hwconf;

public final class Hacks {

    public static boolean needGalaxySAudioHack() {
        return false;
    }
}

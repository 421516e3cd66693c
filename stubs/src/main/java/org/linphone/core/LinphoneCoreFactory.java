// Stand-in for linphone's org.linphone.core.LinphoneCoreFactory: makes in-process cores (see
// LinphoneCore) and auth infos.
package org.linphone.core;

public class LinphoneCoreFactory {

    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

    private LinphoneCoreFactory() {
    }

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain) {
        return new LinphoneAuthInfo(username, password, realm, domain);
    }

    /** The config files are not read: a core starts empty and keeps its settings in memory. */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig,
                                           String factoryConfig, Object userData, Object context) {
        return new LinphoneCore(listener);
    }

    /** The stand-in always logs through org.linphone.mediastream.Log. */
    public void setDebugMode(boolean enable, String tag) {
    }
}

// Stand-in for linphone's org.linphone.core.LinphoneCoreException: thrown by the in-process SIP
// stand-in for a bad address or a call that cannot be accepted.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}

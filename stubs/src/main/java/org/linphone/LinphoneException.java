// Stand-in for linphone's org.linphone.LinphoneException: the base of the app's linphone errors
// (LinphoneConfigException extends it).
package org.linphone;

public class LinphoneException extends Exception {

    public LinphoneException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for linphone's org.linphone.core.PayloadType (a codec). The stand-in core carries no
// media, so it knows no codec and never hands one out.
package org.linphone.core;

public final class PayloadType {

    private PayloadType() {
    }
}

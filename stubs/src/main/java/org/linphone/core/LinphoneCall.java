// Stand-in for linphone's org.linphone.core.LinphoneCall: one leg of a call between two cores of
// this process (see LinphoneCore).
package org.linphone.core;

public class LinphoneCall {

    /** Call states, with linphone's numeric values. */
    public enum State {
        IncomingReceived(1),
        OutgoingInit(2),
        OutgoingProgress(3),
        OutgoingRinging(4),
        Connected(6),
        StreamsRunning(7),
        Error(12),
        CallEnd(13),
        PausedByRemote(14),
        CallIncomingEarlyMedia(16),
        CallReleased(18);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    final LinphoneCore core;
    final LinphoneAddress remoteAddress;
    /** The params of the other side; null until the other side is reached. */
    LinphoneCallParams remoteParams;
    /** The other leg, in the callee's or caller's core; null when nobody was reached. */
    LinphoneCall peer;
    volatile State state;

    LinphoneCall(LinphoneCore core, LinphoneAddress remoteAddress) {
        this.core = core;
        this.remoteAddress = remoteAddress;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }

    public LinphoneCallParams getRemoteParams() {
        return remoteParams;
    }

    /** Calls are never transferred here, so no call replaces another. */
    public LinphoneCall getReplacedCall() {
        return null;
    }

    public State getState() {
        return state;
    }
}

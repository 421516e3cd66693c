// Stand-in for linphone's org.linphone.core.LinphoneChatRoom: a conversation of a core with one
// peer address; sending hands the message to the peer's core in this process (see LinphoneCore).
package org.linphone.core;

public class LinphoneChatRoom {

    private final LinphoneCore core;
    final LinphoneAddress peer;

    LinphoneChatRoom(LinphoneCore core, LinphoneAddress peer) {
        this.core = core;
        this.peer = peer;
    }

    public LinphoneChatMessage createLinphoneChatMessage(String text) {
        return new LinphoneChatMessage(text, core.ownAddress(), System.currentTimeMillis());
    }

    public void sendChatMessage(LinphoneChatMessage message) {
        core.deliverMessage(peer, message);
    }
}

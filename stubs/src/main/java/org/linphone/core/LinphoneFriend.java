// Stand-in for linphone's org.linphone.core.LinphoneFriend: only a parameter type of LinphoneCoreListener;
// this stand-in never produces one.
package org.linphone.core;

public interface LinphoneFriend {
}

// Stand-in for linphone's org.linphone.core.PublishState: only a parameter type of LinphoneCoreListener;
// this stand-in never reports one.
package org.linphone.core;

public enum PublishState {
}

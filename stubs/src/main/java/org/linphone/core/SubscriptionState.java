// Stand-in for linphone's org.linphone.core.SubscriptionState: only a parameter type of LinphoneCoreListener;
// this stand-in never reports one.
package org.linphone.core;

public enum SubscriptionState {
}

/*
 * Declares an empty platform Fragment subclass with no behavior of its own.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Fragment;

public class PublishFragment extends Fragment {
}

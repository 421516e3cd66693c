/*
 * Switches between fragments in one container as radio buttons are checked. The constructor adds
 * the first fragment and registers itself as the listener. Each check then shows the fragment at
 * the checked button's index and hides the rest, adding a fragment the first time it is chosen.
 */
package com.v1.newlinephone.im.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class FragmentManagerUtils
        implements RadioGroup.OnCheckedChangeListener {
    private ArrayList<Fragment> frags;

    private FragmentManager fragManager;

    private int replaceView;

    private RadioGroup radioGroup;

    public FragmentManagerUtils(ArrayList<Fragment> frags, int replaceView, FragmentManager fragManager, RadioGroup radioGroup) {
        this.frags = frags;
        this.replaceView = replaceView;
        this.fragManager = fragManager;
        this.radioGroup = radioGroup;

        FragmentTransaction transaction = this.fragManager.beginTransaction();
        transaction.add(replaceView, frags.get(0));
        transaction.commit();

        this.radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The i-th radio child is paired with frags.get(i), so frags must hold at least as many
        // fragments as the group has children, in the same order.
        int len = group.getChildCount();

        for (int i = 0; i < len; i++) {
            Fragment frag = frags.get(i);
            // A separate transaction is begun and committed for each child.
            FragmentTransaction trans = fragManager.beginTransaction();

            if (group.getChildAt(i).getId() == checkedId) {
                if (frag.isAdded()) {
                    trans.show(frag);
                } else {
                    trans.add(replaceView, frag);
                    trans.show(frags.get(i));
                }
            } else {
                trans.hide(frags.get(i));
            }
            trans.commit();
        }
    }

}

package com.v1.newlinephone.im.contact;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.AppDriver;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the contact tests share: naming a user on the server, waiting for a toast or list rows, the popup's buttons. */
final class Friends {
    private Friends() {
    }

    /** Registers a user and gives it a nickname through the server's user/updateUser. */
    static String user(String phone, String nickName) {
        String id = AppDriver.server().register(phone, "pass" + phone.substring(9));
        Map<String, String> f = new HashMap<>();
        f.put("userId", id);
        f.put("nickName", nickName);
        f.put("sex", "1");
        AppDriver.post("http://portal.example/user/updateUser", f);
        return id;
    }

    /** The friend list the server holds for a user (friend/list). */
    static String friendList(String userId) {
        Map<String, String> f = new HashMap<>();
        f.put("userId", userId);
        return AppDriver.post("http://api.messenger.example/friend/list", f);
    }

    static boolean toast(final String text) {
        return AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000);
    }

    static boolean rows(final Activity a, final int listId, final String regex) {
        return AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) a.findViewById(listId);
                return list.isShown() && AppDriver.rows(list).toString().matches(regex);
            }
        }, 8000);
    }

    static boolean shows(final Activity a, final String text) {
        return AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.texts(a).contains(text);
            }
        }, 8000);
    }

    /** Clicks a button of the popup window shown last. */
    static void popup(int id) {
        PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView().findViewById(id);
        v.performClick();
        AppDriver.idle();
    }

    /** Clicks the row of a list that holds the text, as a finger would. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.rows(list).get(i).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.rows(list));
    }
}

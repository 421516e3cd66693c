/*
 * Process-wide singleton that keeps three activity lists: every registered activity, those in the
 * registration flow, and those in the group-creation flow. Flow screens are recorded at most once
 * each. removeActivity drops an activity from all three lists, and each kill method finishes every
 * activity in its flow list and empties it.
 */
package com.v1.newlinephone.im.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：所有 BaseActivity、注册流程的界面、建群流程的界面各记一份，
 * 流程完成时一次关掉该流程打开的全部界面。
 */
public class MyActivityManager {

    /**
     * Created lazily under the class lock in getInstance; the lists themselves are plain
     * ArrayLists.
     */
    private static MyActivityManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private final List<Activity> regisActivities = new ArrayList<>();
    private final List<Activity> groupActivities = new ArrayList<>();

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 界面销毁时从所有列表移除，避免持有已结束的界面。
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        regisActivities.remove(activity);
        groupActivities.remove(activity);
    }

    public void addRegisAct(Activity activity) {
        // Repeated adds are ignored, so a flow screen entered twice is finished only once.
        if (!regisActivities.contains(activity)) {
            regisActivities.add(activity);
        }
    }

    /**
     * 注册/登录流程结束：关闭流程中打开的所有界面。
     */
    public void killRegisProcess() {
        finishAll(regisActivities);
    }

    public void addGroupAct(Activity activity) {
        if (!groupActivities.contains(activity)) {
            groupActivities.add(activity);
        }
    }

    /**
     * 建群完成：关闭建群流程中打开的所有界面。
     */
    public void killGroupCreateProcess() {
        finishAll(groupActivities);
    }

    private void finishAll(List<Activity> list) {
        // Copying and clearing before the loop means any removeActivity calls made while finishing
        // cannot disturb the iteration.
        List<Activity> copy = new ArrayList<>(list);
        list.clear();
        for (Activity activity : copy) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

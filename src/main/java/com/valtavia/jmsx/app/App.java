/*
 * Keeps process-wide state. onCreate opens the local greenDAO database once and keeps one
 * DaoSession, which pages read through getDaoSession. A static list records activities so that
 * exit can finish them all together.
 */
package com.valtavia.jmsx.app;

import android.app.Activity;
import android.app.Application;

import com.valtavia.jmsx.entity.DaoMaster;
import com.valtavia.jmsx.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Set in onCreate, which runs before any activity, so pages can read it through getDaoSession.
     */
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        /*本地数据库: 保存登录用户*/
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "jmsx.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /*记录打开的页面*/
    public static void add(Activity activity) {
        activities.add(activity);
    }

    /*关闭所有记录的页面*/
    public static void exit() {
        for (Activity activity : activities) {
            // Skips activities that are already finishing or destroyed, so finish is not called on
            // them a second time.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        // Empties the list so a later exit does not walk the activities it has already finished.
        activities.clear();
    }
}

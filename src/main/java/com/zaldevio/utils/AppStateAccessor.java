/*
 * Gives activities and services one shared entry point to state held on the FiilApplication
 * object: the map behind getUserThird, the login mode, an executor service and a finish flag. Each
 * accessor reaches that object through getApplication() and a cast, so the state lives there and
 * not here. A value set through one Activity or Service can be read back through any other.
 */
package com.zaldevio.utils;

import android.app.Activity;
import android.app.Service;

import com.zaldevio.application.FiilApplication;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AppStateAccessor {
    private static AppStateAccessor instance;

    /**
     * Lazily creates the single accessor. The null check is repeated inside the lock so that two
     * threads that both saw null still create only one instance.
     */
    public static AppStateAccessor getInstance() {
        if (instance == null) {
            synchronized (AppStateAccessor.class) {
                if (instance == null) {
                    instance = new AppStateAccessor();
                }
            }
        }

        return instance;
    }

    public Map<String,String> getThreeInfo(Activity activity){
        // The cast throws ClassCastException if the Activity's application object is not a
        // FiilApplication, and every accessor here depends on that cast.
        FiilApplication app = (FiilApplication) activity.getApplication();
        return app.getUserThird();
    }

    public void setThressInfo(Activity activity,Map<String,String> map){
        FiilApplication app = ((FiilApplication) activity.getApplication());
        app.setUserThird(map);
    }



    public FiilApplication.FillMode getFillMode(Activity activity) {
        FiilApplication app = (FiilApplication) activity.getApplication();
        FiilApplication.FillMode loginMode ;
        // Falls back to TOURISTS when getApplication() returns null, for example on an Activity
        // that is not yet attached.
        if(app!=null){
            loginMode = app.loginMode;
       }else{
            loginMode = FiilApplication.FillMode.TOURISTS;
        }

        return loginMode;
    }

    public void setFillMode(Activity activity, FiilApplication.FillMode fillMode) {
        FiilApplication app = (FiilApplication) activity.getApplication();
        app.loginMode = fillMode;
    }

    public ExecutorService getExecutorServe(Activity activity) {
        FiilApplication app = ((FiilApplication) activity.getApplication());
        return app.getExecutorService();
    }

    /**
     * Unlike the Activity overloads, a null Service yields null instead of throwing, so callers
     * must check the result.
     */
    public ExecutorService getExecutorServe(Service activity) {
        if (activity!=null) {
            FiilApplication app = ((FiilApplication) activity.getApplication());
            return app.getExecutorService();
        }else{
            return null;
        }
    }

    public ExecutorService getExecutorServe(FiilApplication app) {

        return app.getExecutorService();
    }


    public void setIsFinshModth(Activity activity, boolean isStart) {
        FiilApplication app = ((FiilApplication) activity.getApplication());
        app.setSportFinshApp(isStart);
    }

    public void setIsFinshModth(Service activity, boolean isStart) {
        FiilApplication app = ((FiilApplication) activity.getApplication());
        app.setSportFinshApp(isStart);
    }


    public boolean getIsFinshModth(Service activity) {
        FiilApplication app = ((FiilApplication) activity.getApplication());
      return app.isSportFinshApp();
    }



}

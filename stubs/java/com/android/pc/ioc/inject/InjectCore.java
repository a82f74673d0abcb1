// Stand-in for the IoC injector's entry (com.android.pc.ioc.inject): after an Activity's onCreate it sets the
// @InjectLayer layout (inside a superclass's @InjectPLayer), fills @InjectView fields, then runs @InjectInit methods.
package com.android.pc.ioc.inject;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InjectCore {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                inject(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static void inject(Activity activity) {
        List<Class<?>> chain = new ArrayList<>();
        InjectLayer layer = null;
        InjectPLayer pLayer = null;
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            chain.add(0, c);
            if (layer == null) layer = c.getAnnotation(InjectLayer.class);
            if (pLayer == null) pLayer = c.getAnnotation(InjectPLayer.class);
        }
        if (layer == null) return;
        View own = null;
        // An Activity that set its own content view in onCreate keeps it.
        if (((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0) {
            if (pLayer != null && layer.parent() != -1) {
                activity.setContentView(pLayer.value());
                ViewGroup parent = (ViewGroup) activity.findViewById(layer.parent());
                own = activity.getLayoutInflater().inflate(layer.value()[0], parent, false);
                parent.addView(own, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                activity.setContentView(layer.value()[0]);
            }
        }
        try {
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    InjectView v = f.getAnnotation(InjectView.class);
                    if (v == null) continue;
                    int id = v.value() != -1 ? v.value()
                            : activity.getResources().getIdentifier(f.getName(), "id", activity.getPackageName());
                    f.setAccessible(true);
                    View found = activity.findViewById(id);
                    // An id in both layouts: the field takes the view of its own type, the inner one first.
                    if (own != null && own.findViewById(id) != null && f.getType().isInstance(own.findViewById(id)))
                        found = own.findViewById(id);
                    f.set(activity, found);
                }
            }
            for (Class<?> c : chain) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(InjectInit.class)) continue;
                    m.setAccessible(true);
                    m.invoke(activity);
                }
            }
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

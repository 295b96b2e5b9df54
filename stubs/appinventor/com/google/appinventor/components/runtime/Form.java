// Stand-in for the App Inventor runtime, which hosts this extension and is not served here.
// An app's screen: an Activity that is the container of the components created on it.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Form extends Activity implements ComponentContainer {
    private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

    @Override
    public Context $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    public void registerForOnDestroy(OnDestroyListener component) {
        onDestroyListeners.add(component);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (OnDestroyListener component : onDestroyListeners) {
            component.onDestroy();
        }
    }
}

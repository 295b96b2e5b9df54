// Stand-in for the App Inventor runtime, which hosts this extension and is not served here.
// A component that its screen tells when the screen is destroyed.
package com.google.appinventor.components.runtime;

public interface OnDestroyListener {
    void onDestroy();
}

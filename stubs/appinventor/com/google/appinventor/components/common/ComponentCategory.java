// Stand-in for the App Inventor runtime, which hosts this extension and is not served here.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}

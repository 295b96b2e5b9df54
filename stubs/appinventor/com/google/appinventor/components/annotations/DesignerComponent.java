// Stand-in for the App Inventor runtime, which hosts this extension and is not served here.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    ComponentCategory category();
    String description();
    int version();
    String iconName();
    boolean nonVisible();
}

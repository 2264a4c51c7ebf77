// Stand-in for the maker's router (com.ejiupi.router): base of a component's initializer.
package com.ejiupi.router;

import android.app.Application;

public abstract class EjiupiCmptBase {

    public void onCreate(Application application) {
    }

    public String getId(Class<?> cls) {
        return cls.getName();
    }
}

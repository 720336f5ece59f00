// Stand-in for the outside library's base Application that PreferenceManager extends: a plain
// Application.
package base;

import android.app.Application;

public class BaseApplication extends Application {
}

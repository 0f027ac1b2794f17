/*
 * Application base whose onCreate only defers to the platform implementation.
 */
package app.base;

import android.app.Application;

abstract public class BaseApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
  }
}

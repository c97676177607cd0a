package io.legado.app

import io.legado.app.help.LifecycleHelp
import io.legado.app.xnovel.work.manager.UserCenterManager

/**
 * The application of every test (Robolectric takes Test + the manifest's class): each test's app
 * talks to the replacement server and starts without the screens and user listeners that earlier
 * tests left in the shared objects.
 */
class TestApp : App() {
    override fun onCreate() {
        TestServer.server
        LifecycleHelp.activities.clear()
        UserCenterManager.listeners.clear()
        super.onCreate()
    }
}

/*
 * Runs the app's one-time startup in a fixed order: crash reporting, analytics, the file logger,
 * Timber trees, block and leak watchers, image loaders, and then app services and deep-link
 * routes. Crash reporting is set up before any other step runs. LoggerManager.initFileLogger runs
 * before setUpLogging plants the FileLoggerTree instances. The only state kept is refWatcher,
 * which initRefWatcher fills for use elsewhere.
 */
package com.dradarix.horcrux.utility

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.github.moduth.blockcanary.BlockCanary
import com.github.moduth.blockcanary.BlockCanaryContext
import com.dradarix.horcrux.AppConfig
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate
import com.dradarix.nagini.utils.FileLogger.FileLoggerTree
import com.dradarix.nagini.utils.FileLogger.manager.LoggerManager
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import timber.log.Timber
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

object AppInitializer {

    /**
     * Stays null until init has reached initRefWatcher, so callers that read it earlier get null;
     * the private setter means only this object assigns it.
     */
    var refWatcher: RefWatcher? = null
        private set

    /**
     * Call this once per process: each call plants another pair of Timber trees, so a second call
     * would write every log line twice.
     */
    fun init(context: Context) {
        initCrashReport(context)
        initAnalytics(context)
        LoggerManager.initFileLogger(context)
        setUpLogging()
        initRefWatcher(context)
        initImageLoader(context)
        initServices(context)
    }

    /**
     * Plants two log trees, one for writing logs in file
     * and the other for log tracking
     */
    private fun setUpLogging() {
        // The level is read once and given to the file tree. Dev builds log to logcat with a file
        // limit of DEBUG. Other builds log to the Bugly tree with a file limit of ASSERT.
        val level = Logger.getLogLevel()
        if (isDev) {
            Timber.plant(Timber.DebugTree())
            Timber.plant(FileLoggerTree().setLevel(level).logLevelLimit(Log.DEBUG))
        } else {
            Timber.plant(Logger.BuglyTree())
            Timber.plant(FileLoggerTree().setLevel(level).logLevelLimit(Log.ASSERT))
        }

        // Logged only after both trees are planted, so this line reaches each of them.
        Timber.i("launched, current log level: $level")
    }

    private fun initAnalytics(context: Context) {

        val umengKey = AppConfig.instance.umengAppKey

        // An empty key skips all analytics setup.
        if (umengKey.isNotEmpty()) {
            MobclickAgent.enableEncrypt(true)
            // The analytics SDK catches uncaught exceptions only when the app is not debuggable; a
            // debuggable build passes false here.
            MobclickAgent.setCatchUncaughtExceptions(!AppUtils.isDebuggable(context.applicationContext))
        }

    }

    /**
     * Builds, initiates and startup all the required
     * services for the lifecycle of the application
     */
    private fun initServices(context: Context) {
        // Initiate the push client
        TeamManager.getPushClient()
        // Runs after the push client is requested and before routes are registered; first touching
        // `routes` builds the router from the environment scheme.
        EmojiDelegate.init(context)
        // Record the current version code
        recordVersionCode()
        // Register app routes
        routes.registerRoutes()
    }


    private fun initCrashReport(context: Context) {
        // Skip the crash report initialization when no Bugly app id is provided
        val buglyAppId = AppConfig.instance.buglyAppId
        if (buglyAppId.isNotEmpty()) {
            // Setup extra data for crash report
            val teamContext = TeamContext.current()
            // User details are attached only if a team context and its own user exist at startup;
            // otherwise the report has no user id. A null email or phone is stored as an empty
            // string.
            if (teamContext != null) {
                val user = teamContext.self

                if (user != null) {
                    CrashReport.setUserId(user.id)
                    CrashReport.putUserData(context, "email", user.email ?: "")
                    CrashReport.putUserData(context, "phone", user.mobile ?: "")
                }
            }
            // Channel, package name and version are fixed literals here, not read from the
            // installed package.
            val userStrategy = CrashReport.UserStrategy(context)
            userStrategy.appChannel = "Ali"
            userStrategy.appPackageName = "com.dradarix.horcrux"
            userStrategy.appVersion = "3.3.7"

            // For first initialization, we regard it as release mode
            CrashReport.initCrashReport(context, buglyAppId, false, userStrategy)

        }
    }


    /**
     * The stored code only moves upward. For example, if 120 is stored and 118 is installed, 120
     * is kept. The same code causes no write.
     */
    private fun recordVersionCode() {
        try {
            val packageManager = AppContextHolder.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(AppContextHolder.applicationContext.packageName, 0)
            val versionCode = packageInfo.versionCode
            val lastVersionCode = UserStorage.getSettings().getVersionCode()
            if (versionCode > lastVersionCode) {
                UserStorage.getSettings().setVersionCode(versionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package name is only logged at debug level, and the stored value is left
            // unchanged.
            Timber.d(e)
        }
    }

    private fun initImageLoader(context: Context) {
        // Initialize the ImageLoader
        DelegatingImageLoader.setImageLoader(context, GlideImageLoader())
        // Both image pipelines are started: the Glide-based loader behind DelegatingImageLoader,
        // and Fresco.
        Fresco.initialize(context)
    }

    private fun initRefWatcher(context: Context) {
        // BlockCanary is installed and started before the leak watcher is created.
        BlockCanary.install(context, BlockCanaryContext()).start()
        refWatcher = createRefWatcher(context)
    }

    private fun createRefWatcher(context: Context): RefWatcher {
        // Inside LeakCanary's separate analyzer process no install happens and a disabled watcher
        // is returned. Elsewhere the application context must be an Application, or the cast
        // throws.
        if (LeakCanary.isInAnalyzerProcess(AppContextHolder.applicationContext)) return RefWatcher.DISABLED
        return LeakCanary.install(context.applicationContext as Application)
    }

}

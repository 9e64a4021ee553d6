/*
 * Maps between stored language codes, integer indexes and Locales, and applies a chosen language
 * to resources. The codes are "simplified_chinese" and "english"; anything else means the system
 * locale. setLanguage saves a changed choice and restarts the app. applyLanguage localizes a
 * context for a code.
 */
package com.dradarix.horcrux.ui.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.support.v4.content.ContextCompat
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.utility.UserStorage
import java.util.Locale

object LocaleHelper {
    fun setLanguage(context: Context, newLanguage: String) {
        val res = context.resources
        val configuration = res.configuration
        val newLocale = codeToLocale(newLanguage)

        // When the code matches the stored one, nothing is saved and the app does not restart.
        if (UserStorage.getSettings().getLanguageEnv() == newLanguage) {
            return
        }
        UserStorage.getSettings().setLanguageEnv(newLanguage)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(newLocale)
        } else {
            configuration.locale = newLocale
            res.updateConfiguration(configuration, res.displayMetrics)
        }

        // Starts HomeActivity in a fresh, cleared task and kills this process, so code after
        // setLanguage does not run.
        restartApp(context)
    }

    /**
     * Callers must use the returned context. On N and later it is a new configuration context;
     * before N, the given context's resources are changed in place and the same context is
     * returned.
     */
    fun applyLanguage(context: Context, language: String): Context =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocalizedContext(context, language)
        } else {
            val res = context.resources
            val configuration = res.configuration
            configuration.locale = codeToLocale(language)
            res.updateConfiguration(configuration, res.displayMetrics)
            context
        }

    fun getSystemLocale(): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This is the first entry of the default locale list.
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

    /**
     * Uses equals, so a locale with a country, such as zh_CN, is not Locale.CHINESE and maps to
     * "auto".
     */
    fun localeToCode(locale: Locale) = when {
        locale == Locale.CHINESE -> "simplified_chinese"
        locale == Locale.ENGLISH -> "english"
        else -> "auto"
    }

    /**
     * Index 0 or any unknown value means the system locale; the numbering matches
     * getLanguageIndex.
     */
    fun codeToLocale(i: Int) = when(i) {
        1 -> Locale.CHINESE
        2 -> Locale.ENGLISH
        else -> getSystemLocale()
    }

    fun getLanguageIndex(): Int = when (UserStorage.getSettings().getLanguageEnv()) {
        "simplified_chinese" -> 1
        "english" -> 2
        else -> 0
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocalizedContext(context: Context, s: String): Context {
        val res = context.getResources()
        val configuration = res.getConfiguration()
        val newLocale = codeToLocale(s)
        configuration.setLocale(newLocale)
        return context.createConfigurationContext(configuration)
    }

    private fun codeToLocale(s: String): Locale = when (s) {
        "simplified_chinese" -> Locale.CHINESE
        "english" -> Locale.ENGLISH
        else -> getSystemLocale()
    }

    private fun restartApp(context: Context) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ContextCompat.startActivity(context, intent, null)
        Process.killProcess(Process.myPid())
    }
}

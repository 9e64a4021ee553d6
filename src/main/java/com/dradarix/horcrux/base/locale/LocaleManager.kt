/*
 * Wraps a Context so its resources use the language stored in settings. When languageEnv is null,
 * the context comes back unchanged. Below API 24, the existing resources are updated in place and
 * the setting is saved again. From API 24, a new configuration context is created instead.
 * Language names map to a Locale in localeFor, and any other value falls back to the system
 * default.
 */
package com.dradarix.horcrux.base.locale

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.dradarix.horcrux.core.SettingsHolder
import java.util.Locale

/**
 * 多语言管理类。
 */
object LocaleManager {

  fun wrapContext(context: Context): Context {
    val langStr = SettingsHolder.getSettings().languageEnv ?: return context
    // Callers must use the returned Context, since on API 24 and above it differs from the
    // argument.
    return if (Build.VERSION.SDK_INT < 24) {
      applyLocale(context, langStr)
      context
    } else {
      createLocaleContext(context, langStr)
    }
  }

  private fun applyLocale(context: Context, langStr: String) {
    val res = context.resources
    val config = res.configuration
    val locale = localeFor(langStr)
    // Compared after the locale is resolved. When the resources already use that locale,
    // nothing below runs.
    if (config.locale == locale) {
      // already set
      return
    }

    // persist data
    SettingsHolder.getSettings().setLanguageEnv(langStr)

    if (Build.VERSION.SDK_INT >= 24) {
      config.setLocale(locale)
    } else {
      config.locale = locale
      res.updateConfiguration(config, res.displayMetrics)
    }
  }

  private fun systemLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= 24) {
      LocaleList.getDefault()[0]
    } else {
      Locale.getDefault()
    }
  }

  @TargetApi(24)
  private fun createLocaleContext(context: Context, langStr: String): Context {
    val res = context.resources
    val config = res.configuration
    config.setLocale(localeFor(langStr))
    return context.createConfigurationContext(config)
  }

  /**
   * @param langStr 未知的值使用系统语言。
   */
  private fun localeFor(langStr: String): Locale {
    // Matching is exact and case-sensitive, so "English" falls back to the system locale.
    return when (langStr) {
      "simplified_chinese" -> Locale.CHINESE
      "english" -> Locale.ENGLISH
      else -> systemLocale()
    }
  }
}

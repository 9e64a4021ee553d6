/*
 * Derives build-flavor flags from a fixed lower-cased string, plus whether a crash-report app id
 * is configured.
 */
@file:JvmName("BuildFlavor")

package com.dradarix.horcrux.utility

import com.dradarix.horcrux.AppConfig

// Keeps info about build flavors.

val isDev: Boolean = "Ali".toLowerCase() == "dev"
val isEnterprise: Boolean = "Ali".toLowerCase() == "enterprise"

/**
 * Computed once when this file's class loads; Java callers use hasEnvironment().
 */
@get:JvmName("hasEnvironment")
val hasEnvironment = !AppConfig.instance.buglyAppId.isEmpty()

/*
 * Shared UTF-8 charset used to decode buffered response bodies for logging.
 */
package com.dradarix.horcrux.net.snitch

import java.nio.charset.Charset

@JvmField
internal val UTF8: Charset = Charset.forName("UTF-8")

/*
 * Exposes a single top-level MarkdownParser instance shared by all callers.
 */
package com.dradarix.horcrux.utility

val markdownParser = MarkdownParser()

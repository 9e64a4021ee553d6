/*
 * Holds one MarkdownParser shared by every caller through a top-level property.
 */
package com.dradarix.horcrux.utility

val parser = MarkdownParser()

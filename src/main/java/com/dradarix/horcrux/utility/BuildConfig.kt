/*
 * Build flags, where Fabric counts as enabled only when the environment's fabric key is non-empty.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.net.snitch.Environment

val isDebugOrDevVersion = false

val isGeneralEnterpriseVersion = false

val isFabricEnabled = Environment.env.fabricKey.isNotEmpty()

/*
 * Marker interface; EventBus.observe matches types with equals.
 */
package com.dradarix.horcrux.core.event

interface EventType

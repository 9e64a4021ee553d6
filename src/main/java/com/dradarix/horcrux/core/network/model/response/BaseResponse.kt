/*
 * Generic response envelope with a code, an optional error message and an optional result.
 */
package com.dradarix.horcrux.core.network.model.response

data class BaseResponse<out T>(val code: Int, val error: String?, val result: T?)

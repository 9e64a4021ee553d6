/*
 * Logs only the result field of an organizations-fetch response as an error, not the whole
 * response.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import util.log.Logger

internal class ConnectionManagerFetchOrganizationsResultLambda(
    private val response: SnitchResponseModel.NormalResponse
) : () -> Unit {
  override fun invoke() {
    Logger.e("response result error: ${response.result}")
  }
}

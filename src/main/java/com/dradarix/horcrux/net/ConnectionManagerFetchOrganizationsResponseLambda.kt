/*
 * Logs the whole organizations-fetch response as an error when invoked, and holds nothing but that
 * response.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import util.log.Logger

internal class ConnectionManagerFetchOrganizationsResponseLambda(
    private val response: SnitchResponseModel.NormalResponse
) : () -> Unit {
  override fun invoke() {
    Logger.e("response error: $response")
  }
}

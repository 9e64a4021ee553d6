/*
 * Reads meeting.available from a response and saves it as the video-chat accessibility setting.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.UserStorage
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal object fetchVideochatAccessibilityConsumer : Consumer<SnitchResponseModel.NormalResponse> {
  override fun accept(response: SnitchResponseModel.NormalResponse) {

    UserStorage.getSettings().setVideoChatAccessibility(try {
      JSONObject(response.result as Map<String, Any?>).optJSONObject("meeting")
          .optBoolean("available")
    } catch (e: Exception) {
      false
    })
  }
}

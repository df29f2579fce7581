package topics

import org.json.JSONObject

/** Which support topics a topics request asks for; each is the request's JSON body. */
object TopicType {
    /** The chat support topics: {"type":"chat"}. */
    val CHAT: JSONObject
        get() = JSONObject().put("type", "chat")
}

/*
 * Parses a successful server response, which arrives as raw JSON, according to the code. Code 5
 * fills the support fragment's channel list and rebuilds its adapter.
 */
package listeners

import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.support.base.SupportDataModel
import com.evveza.model.support.SupportChannelModel
import com.evveza.ui.fragment.FragmentSupport
import com.evveza.ui.fragment.SupportChatTypeToken
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Server answer for [owner]; [code] picks the handling.
 * 5: the support tab's topics: they become its channel list.
 */
class ApiResponseCallback(private val owner: Any?, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            5 -> {
                val fragment = owner as? FragmentSupport ?: return
                // The answer can arrive after the fragment has been detached; in that case the
                // fragment is left untouched.
                if (!fragment.isAdded) return
                // SupportChatTypeToken supplies the full generic type, so Gson builds the nested
                // wrapper and model objects instead of plain maps.
                val result = Gson().fromJson<ResponseObjectWrapper<SupportDataModel<SupportChannelModel>>>(
                    response, SupportChatTypeToken().type
                )
                // A null result, data or docs value becomes an empty list, so setChannelAdapter
                // always receives a non-null list.
                fragment.channelList = result?.data?.docs ?: ArrayList()
                fragment.setChannelAdapter()
            }
        }
    }
}

/*
 * Shows a support screen with a greeting for the current user and a list of chat topics requested
 * from api/get-all-topics with TopicType.CHAT. The response goes to an ApiResponseCallback given
 * this fragment. Between onViewCreated and onDestroyView two local broadcasts are handled: SUPPORT
 * redraws the greeting, and LANGUAGE first rebuilds localizedContext for the chosen locale and
 * then redraws it. updateGreeting reads its strings through localizedContext, so only the greeting
 * follows the last language broadcast. setChannelAdapter binds channelList and opens
 * SupportChatActivity for a tapped topic.
 */
package com.evveza.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import network.ApiClient
import broadcast.BroadcastActions
import com.evveza.R
import com.evveza.model.support.SupportChannelModel
import com.evveza.ui.adapter.support.SupportChannelAdapter
import com.evveza.ui.activity.dashboard.support.SupportChatActivity
import databinding.SupportBinding
import helpers.SupportHelper
import listeners.ApiResponseCallback
import k0.ViewUtils
import rg.Logger
import x9.RecyclerHelper
import topics.TopicType
import helper.UserInfoHelper
import java.util.ArrayList
import java.util.Locale

class FragmentSupport : Fragment() {
    lateinit var binding: SupportBinding
    var channelList = ArrayList<SupportChannelModel>()
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Supplies the greeting strings. It starts as the activity and is replaced by a
     * locale-specific configuration context on each LANGUAGE broadcast.
     */
    lateinit var localizedContext: Context
    val logTag = "tagSupport"
    val apiClient = ApiClient()
    var supportHelper: SupportHelper? = null

    /** What a tap on a support topic does; the dashboard sets it to open the support chat. */
    var onChatClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SupportBinding.inflate(inflater, container, false)
        fragmentActivity = requireActivity()
        localizedContext = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.configure(requireActivity(), binding.rvSupportChannels)

        // At this point localizedContext is still the activity, so the first greeting uses the
        // activity's own resources.
        updateGreeting()

        //Register Receiver...
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiverAccountBalanceDisplay, IntentFilter(BroadcastActions.actionName(BroadcastActions.SUPPORT)))

        // Starts from an empty list each time the view is created, before the topics request is
        // sent.
        channelList = ArrayList()
        apiClient.request(requireActivity(), "api/get-all-topics", null, TopicType.CHAT,
                ApiResponseCallback(this, 5))

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiverLanguageChange, IntentFilter(BroadcastActions.actionName(BroadcastActions.LANGUAGE)))
    }

    override fun onDestroyView() {
        // Both receivers are removed with the view, matching the two registrations in
        // onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverAccountBalanceDisplay)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }

    fun setChannelAdapter() {
        // The safe cast passes null to SupportChatActivity.start when a tapped item is not a
        // SupportChannelModel.
        binding.rvSupportChannels.adapter = SupportChannelAdapter(requireActivity(), channelList, { SupportChatActivity.start(requireActivity(), it as? SupportChannelModel) })
    }

    /**
     * Despite its name, this receiver is registered for the SUPPORT action and only redraws the
     * greeting.
     */
    private val receiverAccountBalanceDisplay = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(logTag, action!!)

            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, BroadcastActions.actionName(BroadcastActions.SUPPORT))) {
                    updateGreeting()
                }
            }
        }
    }

    private val receiverLanguageChange = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(logTag, action!!)

            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, BroadcastActions.actionName(BroadcastActions.LANGUAGE))) {
                    // Without this check, requireActivity would throw for a broadcast that arrives
                    // after the fragment is detached.
                    if (isAdded) {
                        val activityContext: Context = requireActivity()
                        val locale = Locale.forLanguageTag(ViewUtils.getLanguage(activityContext))
                        // Also changes the JVM-wide default locale, so locale-dependent formatting
                        // elsewhere in the process follows the new language.
                        Locale.setDefault(locale)
                        // Works on a copy so the activity's own configuration and resources stay
                        // unchanged; only localizedContext carries the new locale. A tag of fr,
                        // for example, makes the greeting strings resolve from French resources.
                        val configuration = Configuration(activityContext.resources.configuration)
                        configuration.setLocale(locale)
                        localizedContext = activityContext.createConfigurationContext(configuration)
                        updateGreeting()
                    }
                }
            }
        }
    }

    private fun updateGreeting() {
        if (!isAdded || activity == null) return

        val user = UserInfoHelper.getUserName(requireActivity())

        val hello = localizedContext.getString(R.string.support_hello_user)
        // The greeting is the localized hello text, a space, the user name and an exclamation
        // mark.
        binding.tvGreeting.text = "$hello $user!"

        val message = localizedContext.getString(R.string.message_chat_support)
        binding.tvMessage.text = message
    }
}

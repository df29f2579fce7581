/*
 * Hosts the main signed-in screen: a five-page pager that users cannot swipe, a custom bottom
 * menu, a side drawer, a balance header and a notification badge. onCreate sets things up in a
 * fixed order. It resets the session state, creates the shared app socket only if none exists,
 * opens the support chat socket and asks for the open ticket, and acts on notification extras from
 * the launching intent. It then builds the pager, the menus, the broadcast receivers and the
 * socket listeners. applyTicket stores the latest ticket, whose status later decides where
 * openSupportChat goes. onDestroy unregisters the receiver, detaches the listeners and closes the
 * chat socket.
 */
package com.evveza.ui.activity.dashboard

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter

import bottomnav.BottomNavAnimator
import broadcast.BroadcastActions
import lb.FeatureFlagLoader
import config.UserInfoProvider
import dashboard.DashboardCallbacks
import dashboard.DashboardClickListener
import dashboard.DashboardDrawerListener
import dashboard.DashboardSocketListener
import dashboard.DashboardViewAction
import databinding.ActivityDashboardBinding
import extensions.UiExtensions
import utils.AmountFormatter
import gametype.GameType
import lifecycle.ResumeTracker
import rg.Logger
import network.SocketConfig
import notification.NotificationPayload
import permission.PermissionDialogs
import jc.CricketMatchChecker as PermissionHelper
import session.SessionState
import socket.ChatSocketManager
import pc.SocketManager
import socket.SocketSession
import socket.SocketStateListener
import state.DashboardState
import permissions.AppPermissionType
import permissions.PermissionCallback
import utils.AppUtils
import appinfo.AppVersionInfo

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.PressFeedbackListener
import com.evveza.R
import com.evveza.model.support.SocketModelObjectWrapper
import com.evveza.model.support.createTicket.CreateTicketModel
import com.evveza.service.NetworkStatusService
import com.evveza.ui.activity.dashboard.support.SupportChatActivity
import com.evveza.ui.activity.notifications.ManageNotificationActivity
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.permission.DialogAppPermission
import com.evveza.ui.dialog.support.DialogThanksForSupport
import com.evveza.ui.fragment.FragmentFunds
import com.evveza.ui.fragment.FragmentHome
import com.evveza.ui.fragment.FragmentMyBids
import com.evveza.ui.fragment.FragmentPassbook
import com.evveza.ui.fragment.FragmentSupport

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URISyntaxException
import java.util.Locale

import org.json.JSONObject

class DashboardActivity : BaseActivity() {

    private lateinit var binding: ActivityDashboardBinding
    /**
     * Stays null until setupViewPager runs, so refreshHomeFragment reads it through safe calls.
     */
    private var pagerAdapter: DashboardPagerAdapter? = null
    private var bottomSheet: BottomSheetDialogFragment? = null

    /**
     * Latest support ticket, stored by applyTicket. openSupportChat reads its status, and a null
     * ticket counts as an empty status.
     */
    var ticketModel: CreateTicketModel? = null
    /**
     * Filled from the "keyAppNavigation" extra in onCreate and stays 0 when that extra is absent.
     * A value of 3 makes onCreate route by the notification type.
     */
    var appNavigationId: Int = 0
    /** The game type the home page shows (set by FragmentHome). */
    var pendingTab: Int = 0
    /**
     * Stays false during the first selectTab in setupMenuNavigation, so the restored tab is shown
     * without animation. It is set to true right after that call.
     */
    private var bottomMenuReady = false
    private val logTag = "tagDashboard"

    /**
     * Holds a pager position, not a bottom menu index, and starts at 1 (home). openSupportChat and
     * handleHomeTabIntent compare against it to skip a selection that would change nothing.
     */
    private var currentTab = 1
    private val featureFlagLoader = FeatureFlagLoader()
    private val permissionHelper = PermissionHelper()
    /**
     * These event names are used both when onCreate registers chat listeners and when onDestroy
     * removes them. Keeping them in fields keeps the two sides matched.
     */
    private val eventGetOpenTicket = "get-open-ticket"
    private val eventCreateTicket = "create-ticket"
    private val eventTicketUpdated = "ticket-updated"
    private val eventReceiveMessage = "receive-message"
    private val eventSubmitRating = "submit-rating"
    /**
     * Set by applyTicket. It becomes empty when the ticket has no id.
     */
    private var ticketId = ""
    private val socketSession = SocketSession
    private var gameType = GameType.GAME_MAIN_MARKET
    private val bottomNavAnimator = BottomNavAnimator()
    private var menuItems = emptyList<BottomNavAnimator.MenuItem>()
    /**
     * Both notification listeners are kept as fields so onDestroy can pass the very objects that
     * were registered to SocketManager.off.
     */
    private val notificationCountListener = DashboardSocketListener(this, 0)
    private val notificationReadListener = DashboardSocketListener(this, 1)

    /**
     * One receiver is registered three times in onCreate, once per action. It branches on the
     * action string to refresh the balance, the user info or every menu label.
     */
    private val accountBalanceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(logTag, action!!)
            if (TextUtils.isEmpty(action)) {
                return
            }

            when {
                TextUtils.equals(action, BroadcastActions.getAction(BroadcastActions.BALANCE_UPDATED)) -> updateBalance()
                TextUtils.equals(action, BroadcastActions.getAction(BroadcastActions.USER_INFO_UPDATED)) -> updateUserInfo()
                // The labels are read from a context built with the saved language. This
                // activity's own resources are not reconfigured here, and the activity is not
                // recreated.
                TextUtils.equals(action, BroadcastActions.getAction(BroadcastActions.LANGUAGE_CHANGED)) -> {
                    Logger.log("ApplicationLanguage","Changed")
                    val baseContext = getAppContext()
                    val locale = Locale.forLanguageTag(AppUtils.getAppLanguage(baseContext))
                    // This changes the process-wide default locale, which later default-locale
                    // formatting anywhere in the app will use.
                    Locale.setDefault(locale)

                    val config = Configuration(baseContext.resources.configuration)
                    config.setLocale(locale)

                    val context = baseContext.createConfigurationContext(config)
                    val version = context.getString(R.string.app_version)
                    Logger.log("ApplicationLanguage",version)

                    // Bottom menu
                    val menuMyBidHistory = context.getString(R.string.menu_my_bids_history)
                    val menuPassBook = context.getString(R.string.menu_passbook)
                    val menuHome= context.getString(R.string.menu_home)
                    val menuFunds= context.getString(R.string.menu_funds)
                    val menuSupport= context.getString(R.string.menu_support)

                    binding.tvMenuMyBids.text = menuMyBidHistory
                    binding.tvMenuPassbook.text = menuPassBook
                    binding.tvMenuHome.text = menuHome
                    binding.tvMenuFunds.text = menuFunds
                    binding.tvMenuSupport.text = menuSupport

                    // Drawer
                    val smMyProfile = context.getString(R.string.sm_my_profile)
                    val smChangeMPin = context.getString(R.string.sm_change_mpin)
                    val smCharts = context.getString(R.string.sm_charts)
                    val smNotification = context.getString(R.string.sm_notification)
                    val smHowToPlay = context.getString(R.string.sm_how_to_play)
                    val smUserIdea = context.getString(R.string.sm_user_idea)
                    val smGamesRates = context.getString(R.string.sm_games_rates)
                    val smPrivacyPolicy = context.getString(R.string.sm_privacy_policy)
                    val smTNC = context.getString(R.string.sm_t_n_c)
                    val smSetting = context.getString(R.string.sm_setting)
                    val smShareApplication = context.getString(R.string.sm_share_application)
                    val smThemeDarkMode = context.getString(R.string.title_theme_dark_mode)
                    val smLogout = context.getString(R.string.sm_logout)
                    // This label comes from the new-language context. updateVersionText appends
                    // the installed version name to it.
                    val appVersion = context.getString(R.string.app_version)

                    binding.incSideMenu.tvMyProfile.text = smMyProfile
                    binding.incSideMenu.tvChangeMpin.text = smChangeMPin
                    binding.incSideMenu.tvCharts.text = smCharts
                    binding.incSideMenu.tvNotification.text = smNotification
                    binding.incSideMenu.tvHowToPlay.text = smHowToPlay
                    binding.incSideMenu.tvUserIdea.text = smUserIdea
                    binding.incSideMenu.tvGameRates.text = smGamesRates
                    binding.incSideMenu.tvPrivacyPolicy.text = smPrivacyPolicy
                    binding.incSideMenu.tvTermsConditions.text = smTNC
                    binding.incSideMenu.tvSetting.text = smSetting
                    binding.incSideMenu.tvShareApplication.text = smShareApplication
                    binding.incSideMenu.tvThemeDarkMode.text = smThemeDarkMode
                    binding.incSideMenu.tvLogout.text = smLogout
                    updateVersionText(appVersion)
                }
            }
        }
    }

    /**
     * These launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. This one opens the app settings screen from
     * onRequestPermissionsResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DashboardCallbacks(this, 0)
    )

    private val extraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DashboardCallbacks(this, 1)
    )

    /**
     * Used by openSupportChat when the ticket status is "open". DashboardCallbacks(this, 2)
     * receives the result.
     */
    private val chatLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DashboardCallbacks(this, 2)
    )

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Logger.log(
            "tagActivity",
            "Activity Result Code : " + result.resultCode
        )
    }

    /**
     * Formats the stored wallet balance and puts it into the balance string template. Only the
     * first character of the result (span 0 to 1) is drawn in sans-serif, and the rest keeps the
     * view's font. The template must produce at least one character, because setSpan over 0..1
     * throws on an empty string.
     */
    fun updateBalance() {
        val formatted = AmountFormatter.formatAmount(AppUtils.getWalletBalance(this))

        val fullText = getString(
            R.string.sara_balance_amount,
            formatted
        )

        binding.tvBalance.text = SpannableString(fullText).apply {
            setSpan(
                TypefaceSpan("sans-serif"),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * binding must be inflated before any other step, because almost every later call reads views
     * from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reset session state
        val sessionState = SessionState.getInstance()
        sessionState.isInitialized = false
        sessionState.reset()
        Logger.log(SessionState.TAG, "Session state reset")

        setupLanguage()
        // requestApplyInsets forces an inset pass, so the listener's padding is applied even if
        // the first dispatch already happened before the listener was attached.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DashboardCallbacks(this, 3))
        ViewCompat.requestApplyInsets(binding.root)
        // Clipping is off and both toolbar heights wrap their content, so toolbar content that
        // reaches outside its bounds stays visible instead of being cut.
        binding.toolbarContainer.clipToOutline = false
        binding.toolbarContent.clipToOutline = false
        binding.toolbarContent.clipChildren = false
        binding.tvBalance.includeFontPadding = true
        val lp1 = binding.toolbarContainer.layoutParams
        lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.toolbarContainer.layoutParams = lp1
        val lp2 = binding.toolbarContent.layoutParams
        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.toolbarContent.layoutParams = lp2
        AppUtils.setRestartRequired(this, false)
        // Falls back to an empty string when no token is stored. In that case the socket query
        // carries an empty token.
        val encryptedToken = AppUtils.getAppPreferences(this).getString("AuthorizationToken", "")
        try {
            val urlServer: String = SocketConfig.socketUrl
            Logger.log("tagSocketManager", "URL : $urlServer")

            // Initialize the socket only if it's null
            if (SocketManager.socket == null) {
                // Reconnects without limit, one second apart, over websocket only, with the token
                // in the query string. Because of the null check, a later dashboard reuses the
                // existing socket and keeps the token it was created with.
                val options = IO.Options().apply {
                    reconnection = true
                    reconnectionAttempts = Int.MAX_VALUE
                    reconnectionDelay = 1000L
                    transports = arrayOf("websocket")
                    query =
                        "token=${encryptedToken}"
                }

                // A malformed URL makes IO.socket throw URISyntaxException. The catch below logs
                // it and leaves SocketManager.socket null.
                SocketManager.socket = IO.socket(urlServer, options)
                SocketManager.socket?.connect()

                // Listen for connection events
                SocketManager.socket
                    ?.on(Socket.EVENT_CONNECT, SocketStateListener(0))
                SocketManager.socket
                    ?.on(Socket.EVENT_DISCONNECT, SocketStateListener(1))
                SocketManager.socket
                    ?.on(Socket.EVENT_CONNECT_ERROR, SocketStateListener(2))

            }
        } catch (e: URISyntaxException) {
            Logger.log("tagSocketManager", "URISyntaxException : ${e.message}")
        }

        // Initialize Support Response
        ChatSocketManager.init(AppUtils.getChatToken(this))
        val openTicketEvent = eventGetOpenTicket
        // The request is recorded as pending before the connection check. It is cleared only on
        // the branch that emits right away, so on the reconnect branch it stays recorded.
        ChatSocketManager.setPendingEmit(openTicketEvent, "")

        val socket = ChatSocketManager.socket
        if (socket != null && socket.connected()) {
            ChatSocketManager.socket?.emit(openTicketEvent, "")
            ChatSocketManager.clearPendingEmit(openTicketEvent)
        } else {
            Logger.log(
                "tagSocketManagerChat",
                "Socket disconnected. Reconnecting before emit..."
            )
            // When not connected, the emit is deferred into the reconnect callback instead of
            // being sent to a closed socket.
            ChatSocketManager.reconnect { ChatSocketManager.socket?.emit(openTicketEvent, "") }
        }

        ChatSocketManager.registerConnectionListeners()

        // Each chat event gets its own DashboardSocketListener with a distinct number from 2 to 6.
        // Numbers 0 and 1 are used by the two notification listener fields.
        ChatSocketManager.addListener(
            eventGetOpenTicket,
            DashboardSocketListener(
                this,
                2
            )
        )
        ChatSocketManager.addListener(
            eventCreateTicket,
            DashboardSocketListener(
                this,
                3
            )
        )
        ChatSocketManager.addListener(
            eventTicketUpdated,
            DashboardSocketListener(
                this,
                4
            )
        )
        ChatSocketManager.addListener(
            eventSubmitRating,
            DashboardSocketListener(
                this,
                5
            )
        )
        ChatSocketManager.addListener(
            eventReceiveMessage,
            DashboardSocketListener(
                this,
                6
            )
        )

        // Clears the system notification the user tapped to open this screen. The -1 default
        // stands for a missing id, and no cancel happens then.
        intent?.let {
            if (it.hasExtra("notificationId")) {
                val notificationId = it.getIntExtra("notificationId", -1)
                if (notificationId != -1) {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(notificationId)
                }
                Logger.log(
                    "CancelNotification",
                    notificationId.toString()
                )
            } else {
                Logger.log("CancelNotification", "No Key Found...!")
            }
        }

        if (intent.hasExtra("keyAppNavigation")) {
            appNavigationId = intent.getIntExtra("keyAppNavigation", 0)
        }

        Logger.log("whereNavigationId", appNavigationId.toString())

        // Only a launch whose "keyAppNavigation" extra is 3 looks at the notification type. Every
        // other launch skips this block.
        if(appNavigationId == 3)
        {
            val keyNotificationType = NotificationPayload.KEY_NOTIFICATION_TYPE
            val bundle = getIntent().extras

            var typeId = 0

            if (bundle != null) {
                Logger.log("notificationDataHome","Bundles Not Null")
                if (bundle.containsKey(keyNotificationType)) {
                    Logger.log("notificationDataHome","containsKey found")
                    // getInt returns the default 0 when the stored value is not an Int. That is
                    // why a 0 result falls back to reading the raw value. For example, a String
                    // "16" gives 0 here, and the String branch then turns it into 16. A String
                    // "abc" stays 0.
                    typeId = bundle.getInt(keyNotificationType, DEFAULT_INT_VALUE)

                    if (typeId == DEFAULT_INT_VALUE) {
                        try {
                            when (val raw = bundle.get(keyNotificationType)) {
                                is Int -> {
                                    typeId = raw
                                }

                                is String -> {
                                    typeId = raw.toIntOrNull() ?: DEFAULT_INT_VALUE
                                }

                                is Number -> {
                                    // Other number types such as Long or Double are truncated to
                                    // Int.
                                    typeId = raw.toInt()
                                }
                            }
                        } catch (e: Exception) {
                            // On any failure typeId stays 0, which matches none of the routes
                            // below.
                            e.printStackTrace()
                        }
                    }
                }
                else
                {
                    Logger.log("notificationDataHome","containsKey Not found")
                }
            }
            else
            {
                Logger.log("notificationDataHome","Bundles Null")
            }
            Logger.log("notificationType",typeId.toString())
            // Type 1 opens the support chat with "keyAppNavigation" set to 3 and every original
            // extra copied over. Types 3, 16 and 17 open the notification screen. Any other type
            // stays on the dashboard. startActivity returns at once, so onCreate still finishes
            // the setup below.
            if (typeId == 1) {
                val chatIntent = Intent(this, SupportChatActivity::class.java)
                val finalIntent = chatIntent.putExtra("keyAppNavigation", 3)
                UiExtensions.copyExtras(finalIntent, intent.extras)
                startActivity(finalIntent)
            }
            else if (typeId == 3) {
                openNotificationScreen(3)
            }
            else if(typeId == 16 || typeId == 17)
            {
               openNotificationScreen(3)
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            DashboardBackPressCallback(this)
        )

        setupBalanceSelection()
        setupViewPager()

        // Each registration has a single-action filter. The one unregisterReceiver call in
        // onDestroy removes all three, because LocalBroadcastManager drops every filter held for a
        // receiver.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            accountBalanceReceiver,
            IntentFilter(BroadcastActions.getAction(BroadcastActions.BALANCE_UPDATED))
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            accountBalanceReceiver,
            IntentFilter(BroadcastActions.getAction(BroadcastActions.USER_INFO_UPDATED))
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            accountBalanceReceiver,
            IntentFilter(BroadcastActions.getAction(BroadcastActions.LANGUAGE_CHANGED))
        )

        AppUtils.setOnSafeClickListener(binding.btnNotification, DashboardViewAction(this, 0))
        AppUtils.setOnSafeClickListener(binding.btnWallet, DashboardViewAction(this, 1))

        // The outline follows the card background, and no clipping is done. Menu children drawn
        // past the card edges therefore stay visible.
        binding.bottomMenuCard.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.bottomMenuCard.clipToOutline = false
        binding.bottomMenuCard.clipChildren = false
        binding.bottomMenuCard.clipToPadding = false

        // Must run after setupViewPager, because its first selectTab moves the pager and needs the
        // adapter in place.
        setupMenuNavigation()
        setupLeftMenuActions()
        // These three stored values are reset to empty on each creation of the dashboard.
        AppUtils.putPreference(this, "game", "")
        AppUtils.putPreference(this, "starline", "")
        AppUtils.putPreference(this, "jackpot", "")
        // The userId is sent as a string alongside the deviceId in the "join-room" payload.
        val joinRoom = JSONObject()
        joinRoom.put("userId", AppUtils.getUserId(this).toString())
        joinRoom.put("deviceId", AppUtils.getDeviceId(this))
        SocketManager.emit(joinRoom, "join-room")
        checkNotificationPermission()
        // Asks for the unread count. The reply is handled by notificationCountListener, which is
        // registered under the same event name on the next line.
        SocketManager.emit(JSONObject(), "get-notification-count")
        setupNotificationCountReceiver()
        registerNotificationReadListener()

        try {
            // Starting a service from the background throws IllegalStateException on newer Android
            // versions. The catch keeps that from ending onCreate.
            startService(Intent(this, NetworkStatusService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the balance once at startup, and makes the menu button open the drawer.
     */
    private fun setupBalanceSelection() {
        updateBalance()

        AppUtils.setOnSafeClickListener(binding.btnMenu) {
            openDrawer()
        }
    }

    /**
     * The insertion order fixes the pager positions: 0 my bids, 1 home, 2 funds, 3 support, 4
     * passbook. selectTab's mapping and refreshHomeFragment's get(1) both depend on this order.
     */
    private fun setupViewPager() {
        pagerAdapter = DashboardPagerAdapter(this)

        pagerAdapter
            ?.addFragment(
                FragmentMyBids()
            )

        pagerAdapter
            ?.addFragment(
                FragmentHome()
            )

        pagerAdapter
            ?.addFragment(
                FragmentFunds()
            )

        pagerAdapter
            ?.addFragment(
                FragmentSupport().apply {
                    // A chat click inside the support page goes to DashboardViewAction(this, 2).
                    onChatClick =
                        DashboardViewAction(
                            this@DashboardActivity,
                            2
                        )
                }
            )

        pagerAdapter
            ?.addFragment(
                FragmentPassbook()
            )

        // With swiping off, the page changes only through selectTab. This keeps currentTab and the
        // menu highlight in step with the pager.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        // With a limit of 4, every one of the five pages stays created once the pager is built, so
        // the fragment list and the live pages stay in step.
        binding.viewPager.offscreenPageLimit = 4
    }

    private fun setupMenuNavigation() {
        // The list order is the menu index order: 0 home, 1 passbook, 2 funds, 3 my bids, 4 chat.
        // This differs from the pager order, and selectTab maps one to the other.
        menuItems = listOf(
            BottomNavAnimator.MenuItem(binding.menuHome, binding.menuHomeBackground, binding.ivMenuHome, binding.tvMenuHome, R.drawable.ic_menu_home_default, R.drawable.ic_menu_home_selected),
            BottomNavAnimator.MenuItem(binding.menuPassbook, binding.menuPassbookBackground, binding.ivMenuPassbook, binding.tvMenuPassbook, R.drawable.ic_menu_passbook_default, R.drawable.ic_menu_passbook_select),
            BottomNavAnimator.MenuItem(binding.menuFunds, binding.menuFundsBackground, binding.ivMenuFunds, binding.tvMenuFunds, R.drawable.ic_menu_fund_default, R.drawable.ic_menu_fund_select),
            BottomNavAnimator.MenuItem(binding.menuMyBids, binding.menuMyBidsBackground, binding.ivMenuMyBids, binding.tvMenuMyBids, R.drawable.ic_menu_my_bids_default, R.drawable.ic_menu_my_bids_select),
            BottomNavAnimator.MenuItem(binding.menuChat, binding.menuChatBackground, binding.ivMenuChat, binding.tvMenuSupport, R.drawable.ic_menu_chat_default, R.drawable.ic_menu_chat_select)
        )

        arrayOf<View>(
            binding.menuHome,
            binding.menuPassbook,
            binding.menuFunds,
            binding.menuMyBids,
            binding.menuChat
        ).forEach { view: View ->
            view.setOnTouchListener(
                PressFeedbackListener(
                    1
                )
            )
        }

        val preferences: SharedPreferences = AppUtils.getAppPreferences(this@DashboardActivity)
        // Restores the last saved pager position. It defaults to 1 (home) when nothing has been
        // saved yet.
        val savedPosition = preferences.getInt("bottom_menu_positions", 1)

        selectTab(
            position = savedPosition,
            animate = false
        )
        bottomMenuReady = true
        binding.menuHome.setOnClickListener {
            selectTab(1, true)
        }

        binding.menuMyBids.setOnClickListener {
            selectTab(0, true)
        }

        binding.menuFunds.setOnClickListener {
            selectTab(2, true)
        }

        binding.menuPassbook.setOnClickListener {
            selectTab(4, true)
        }

        // The chat item does not select a page directly. openSupportChat chooses between the chat
        // screen, the rating sheet and the support page.
        binding.menuChat.setOnClickListener {
            openSupportChat()
        }
    }

    /**
     * position is a pager index from 0 to 4. For example, position 4 (passbook) sets the pager to
     * page 4 and highlights menu index 1. An unknown position such as 7 highlights index 0, and
     * ViewPager2 clamps the page to the last valid one.
     */
    fun selectTab(position: Int, animate: Boolean) {
        // The position is saved before the pager moves.
        AppUtils.saveBottomMenuPosition(this, position)
        currentTab = position
        // false jumps straight to the page without scrolling through the pages in between.
        binding.viewPager.setCurrentItem(position, false)

        // Pager position to bottom menu item index
        val targetIndex = when (position) {
            1 -> 0
            4 -> 1
            2 -> 2
            0 -> 3
            3 -> 4
            else -> 0
        }

        // Animates only when the caller asks for it and the initial restore has already finished.
        val shouldAnimate = animate && bottomMenuReady
        // A call made before setupMenuNavigation fills the list moves only the pager.
        if (menuItems.isNotEmpty()) {
            bottomNavAnimator.animateSelection(menuItems, targetIndex, shouldAnimate)
        }
    }

    private fun setupLeftMenuActions() {
        val versionName = getString(R.string.app_version)
        // Sets the version label in the current language. The language receiver calls this again
        // with the new label.
        updateVersionText(versionName)

        UiExtensions.setupSideMenu(binding.incSideMenu)

        binding.drawerLayout.addDrawerListener(DashboardDrawerListener(this))
        updateUserInfo()

        binding.incSideMenu.layoutProfile.setOnClickListener(DashboardClickListener(this, 0))
        binding.incSideMenu.layoutChangeMpin.setOnClickListener(DashboardClickListener(this, 7))
        binding.incSideMenu.layoutCharts.setOnClickListener(DashboardClickListener(this, 8))
        // This entry opens the notification screen directly with no extras, unlike
        // openNotificationScreen, which forwards the launch extras.
        binding.incSideMenu.layoutNotification.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ManageNotificationActivity::class.java
                )
            )
        }
        binding.incSideMenu.layoutShare.setOnClickListener(DashboardClickListener(this, 10))
        binding.incSideMenu.layoutUserIdea.setOnClickListener(DashboardClickListener(this, 11))
        binding.incSideMenu.layoutHowToPlay.setOnClickListener(DashboardClickListener(this, 9))
        binding.incSideMenu.layoutSetting.setOnClickListener(DashboardClickListener(this, 12))
        // Goes through the same status-based routing as the bottom chat item.
        binding.incSideMenu.layoutSupport.setOnClickListener {
            openSupportChat()
        }
        binding.incSideMenu.layoutGameRates.setOnClickListener(DashboardClickListener(this, 13))
        binding.incSideMenu.layoutPrivacyPolicy.setOnClickListener(DashboardClickListener(this, 14))
        binding.incSideMenu.layoutTermsConditions.setOnClickListener(DashboardClickListener(this, 15))
        binding.incSideMenu.layoutLogout.setOnClickListener(DashboardClickListener(this, 1))
        binding.incSideMenu.layoutClearDataLogout.setOnClickListener(DashboardClickListener(this, 2))
        binding.incSideMenu.layoutClearDataExit.setOnClickListener(DashboardClickListener(this, 3))
        binding.incSideMenu.layoutAppUpdate.setOnClickListener(DashboardClickListener(this, 4))
        binding.incSideMenu.layoutProfile.setOnClickListener(DashboardClickListener(this, 5))

        featureFlagLoader.bindAppInfo(
            this@DashboardActivity,
            binding.incSideMenu.tvAppInfo
        )

        // The toggle is drawn from the saved theme before its click listener is attached.
        updateThemeToggle()
        binding.incSideMenu.ivThemeToggle.setOnClickListener(DashboardClickListener(this, 6))
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(
            binding.sideMenu,
            true
        )
    }

    /**
     * A null ticket clears ticketModel and leaves ticketId unchanged. A non-null ticket of another
     * type throws ClassCastException at the cast.
     */
    fun applyTicket(socketModelObjectWrapper: SocketModelObjectWrapper<*>) {
        val ticket = socketModelObjectWrapper.ticket as CreateTicketModel?
        ticketModel = ticket
        if (ticket != null) {
            ticketId = ticket.ticketId ?: ""
            ticketModel?.recipientId
        }
    }

    /**
     * Forwards every extra of the intent that opened this activity, then adds the navigation id.
     * The notification screen therefore sees the original payload.
     */
    fun openNotificationScreen(navigationId: Int) {
        val notificationIntent = Intent(this, ManageNotificationActivity::class.java)
        UiExtensions.copyExtras(notificationIntent, intent.extras)
        notificationIntent.putExtra("keyAppNavigationNotification", navigationId)
        startActivity(notificationIntent)
    }

    /**
     * The status is compared without case, so "OPEN" takes the first branch. "rating-pending"
     * shows the thanks sheet, and its action dismisses the sheet and moves to the support page
     * (pager position 3). Any other status, including a missing ticket, opens the support page.
     */
    fun openSupportChat() {
        val status = ticketModel?.status ?: ""
        when {
            status.equals("open", ignoreCase = true) -> {
                val intent = Intent(
                    this@DashboardActivity,
                    SupportChatActivity::class.java
                )
                val intentChat = intent.putExtra("keyAppNavigation", 4)
                chatLauncher.launch(intentChat)
            }

            status.equals("rating-pending", ignoreCase = true) -> {
                val bottomSheetDialog = DialogThanksForSupport()
                val bundle = Bundle()
                bundle.putBoolean("KEY_IS_CHAT_CLOSED", true)
                bottomSheetDialog.setArguments(bundle)
                bottomSheetDialog.onActionListener = {
                    bottomSheetDialog.dismiss()
                    selectTab(3, true)
                }
                bottomSheetDialog.show(getSupportFragmentManager(), "tagThanksForSupport")
            }

            else -> {
                // Skips reselecting the page that is already shown, which would save the position
                // again and rerun the menu animation.
                if (currentTab != 3) {
                    selectTab(3, true)
                }
            }
        }
    }


    private fun setupNotificationCountReceiver() {
        SocketManager.on(
            "get-notification-count",
            notificationCountListener
        )
    }

    private fun registerNotificationReadListener() {
        SocketManager.on(
            "notification-read",
            notificationReadListener
        )
    }

    /**
     * The initials are derived from the same user name that is shown above them.
     */
    fun updateUserInfo() {
        binding.incSideMenu.tvUserName.text = UserInfoProvider.getUserName(this)
        val userName = UserInfoProvider.getUserName(this)
        val initials = UserInfoProvider.getInitials(userName)
        binding.incSideMenu.tvUserInitials.text = initials
    }

    /**
     * Reads "count" from the JSON text. For example, {"count":5} shows "5", {"count":150} shows
     * "99+", and a count of 0, a negative count or a missing key hides the badge. optInt also
     * accepts numeric strings such as "12". Text that is not valid JSON is printed and leaves the
     * badge unchanged.
     */
    fun updateNotificationBadge(rawMsg: String) {
        logDebug("TopNotification$rawMsg")
        try {
            val json = JSONObject(rawMsg)
            val count = json.optInt("count", 0)
            val badge = binding.notificationBadge
            val badgeText = binding.tvNotificationCount

            if (count <= 0) {
                badge.visibility = View.GONE
                return
            }
            else if (count in 1..99) {
                badge.visibility = View.VISIBLE
                badgeText.text = count.toString()
                return
            }
            else if (count >= 100) {
                badge.visibility = View.VISIBLE
                badgeText.text = "99+"
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The label and theme icon are reset first. A saved mode of 1 shows the toggle off with the
     * dark-text logo, and any other value shows it on with the white-text logo.
     */
    fun updateThemeToggle() {
        binding.incSideMenu.tvThemeDarkMode.text = getString(R.string.title_theme_dark_mode)
        binding.incSideMenu.ivThemeIcon.setImageResource(R.drawable.ic_theme_dark_mode_new)
        val resultTheme = AppUtils.getThemeMode(this@DashboardActivity)
        if (resultTheme == 1) {
            binding.incSideMenu.ivThemeToggle.setImageResource(R.drawable.ic_theme_toggle_off)
            binding.incSideMenu.ivLogo.setImageResource(R.drawable.ic_sara_logo_with_dark_text)
        } else {
            binding.incSideMenu.ivThemeToggle.setImageResource(R.drawable.ic_theme_toggle_on)
            binding.incSideMenu.ivLogo.setImageResource(R.drawable.ic_sara_logo_with_white_text)
        }
    }

    /**
     * Appends a space and the installed version name to the label it is given.
     */
    fun updateVersionText(versionName: String) {
        var appVersion = versionName
        appVersion += " " + AppVersionInfo.getVersionName(this)
        binding.incSideMenu.tvAppVersion.text = appVersion

    }

    /**
     * onRequestPermissionsResult calls this when every requested permission is granted. The
     * feature flags are loaded fresh through a new FeatureFlagLoader. When cricketMatKa is on, the
     * page at position 1 is asked to show its dialog. The as? cast yields null, and so does
     * nothing, when that page is not a FragmentHome. The try covers a fragment list that is too
     * short.
     */
    fun refreshHomeFragment() {
        if (bottomSheet != null) {
            bottomSheet?.dismiss()
        }

        if(FeatureFlagLoader().loadFlags(getAppContext()).cricketMatKa)
        {
            try {
                val fragment = pagerAdapter?.fragments?.get(1)
                (fragment as? FragmentHome)?.showCricketDialog()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Concatenating with "" turns a null message into the text "null" instead of failing.
     */
    fun logDebug(message: String?) {
        Logger.log(
            logTag,
            "" + message
        )
    }

    /**
     * setIntent lets onResume, which runs next, see the new intent. handleHomeTabIntent runs here
     * and again in onResume, and only the first run acts because the extra is removed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleHomeTabIntent(intent)
    }

    /**
     * Removing the extra makes each request act once, even though both onNewIntent and onResume
     * pass the same intent. After that it opens the drawer and moves to home unless home is
     * already shown.
     */
    fun handleHomeTabIntent(intent: Intent?) {
        if (intent == null || !intent.getBooleanExtra(
                "extra_open_home_tab",
                false
            )) {
            return
        }

        intent.removeExtra("extra_open_home_tab")
        openDrawer()

        if (currentTab != 1) {
            selectTab(position = 1, animate = false)
        }
    }

    /**
     * DashboardState.isVisible is true only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        DashboardState.isVisible = true
        ResumeTracker.hasResumed = true
        handleHomeTabIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        DashboardState.isVisible = false
    }

    /**
     * Request code 2 matches the requestPermission(this, 2) calls in this class. An empty
     * grantResults, which means the request was interrupted, is not counted as granted. When no
     * rationale is due, the settings intent from permissionHelper opens through
     * permissionLauncher.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                refreshHomeFragment()
                return
            }
            if (permissionHelper.shouldShowRationale(this, 2)) {
                permissionHelper.requestPermission(this, 2)
                return
            }
            permissionLauncher.launch(permissionHelper.appSettingsIntent(this))
        }
    }

    /**
     * Menu animations are cancelled first so that no pending frame touches views during teardown.
     */
    override fun onDestroy() {
        // Cancel pending menu animations
        bottomNavAnimator.cancelAll()
        super.onDestroy()
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(accountBalanceReceiver)
        // The same listener instances that were registered are passed back so that only they are
        // detached.
        SocketManager.off("get-notification-count", notificationCountListener)
        SocketManager.off("notification-read", notificationReadListener)
        // Remove Socket Connection
        ChatSocketManager.removeListener(eventGetOpenTicket)
        ChatSocketManager.removeListener(eventReceiveMessage)
        ChatSocketManager.removeListener(eventSubmitRating)
        ChatSocketManager.removeListener(eventTicketUpdated)
        try {
            // With no chat socket there is nothing to close, and onDestroy returns here.
            val socket = ChatSocketManager.socket ?: return

            // Remove all listeners
            socket.off()
            // off() drops every listener, then the socket is disconnected and closed. Clearing the
            // shared reference keeps anything else from reusing a closed socket.
            socket.disconnect()
            socket.close()

            // Clear the local socket instance
            ChatSocketManager.socket = null

            Logger.log(
                "tagSocketManagerChat",
                "Socket disconnected and listeners removed"
            )
        } catch (e: Exception) {
            Logger.log("tagSocketManagerChat", "Socket disconnect error: ${e.message}")
        }
    }

    /**
     * The dialog appears only while the permission is missing. It is stored in
     * PermissionDialogs.currentDialog before it is shown. Confirming sends request code 2, and the
     * answer arrives in onRequestPermissionsResult.
     */
    private fun checkNotificationPermission() {
        if (!permissionHelper.hasPermission(this, 2)) {
            DialogAppPermission(AppPermissionType.PERMISSION_NOTIFICATION, PermissionCallback(0) {
                permissionHelper.requestPermission(this, 2)
            })
                .also { PermissionDialogs.currentDialog = it }
                .show(supportFragmentManager, "tagAppPermission")
        }
    }

    open fun registerHomeYellowHeader(headerView: View) {
    }

    /**
     * Pages come from the fragments list in insertion order. The page count is the list size, and
     * position n returns the nth stored fragment.
     */
    class DashboardPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Kept public so refreshHomeFragment can reach the home page instance by index.
         */
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }

        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
            // Notifies the insertion at the index just filled. For example, the fourth add makes
            // the size 4 and notifies index 3.
            notifyItemInserted(fragments.size - 1)
        }
    }

    companion object {
        /**
         * Stands for "no usable value" when the notification type is read. A real type of 0 cannot
         * be told apart from it.
         */
        private const val DEFAULT_INT_VALUE = 0

        /**
         * Returns the first element as text, or an empty string for an empty array. For example,
         * [5, "x"] gives "5".
         */
        fun firstOrEmpty(os: Array<Any>): String {
            if (os.isEmpty()) {
                return ""
            }
            return os[0].toString()
        }
    }
}

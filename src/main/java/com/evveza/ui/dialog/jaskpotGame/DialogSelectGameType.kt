/*
 * Shows a centered dialog that lets the user pick the open or the close session of a game.
 * onCreateDialog builds the window, onCreateView inflates the binding, and onViewCreated reads
 * JSON arguments (game, session flags, existing bids) and styles each session row from its running
 * flag. It also hides a row or shows a warning depending on whether every existing bid belongs to
 * one session. Row taps and the continue button go to separate listeners that get this fragment,
 * with the session flags held in shared Ref.BooleanRef objects.
 */
package com.evveza.ui.dialog.jaskpotGame

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import bc.TextAnimHelper
import bi.BidInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import fg.ThemedBottomSheetDialog
import java.util.Locale
import kotlin.jvm.internal.Ref
import nd.OnClickActionListener
import databinding.DialogSelectGameTypeBinding
import rg.Logger
import t2.ColorResolver
import uf.OptionClickListener

/**
 * The fields homeGameList, gameTypeModel and gameName start empty and are filled from the
 * arguments in onViewCreated, so they are only meaningful after that call.
 */
class DialogSelectGameType(val listener: BidInfo? = null) : DialogFragment() {
    lateinit var binding: DialogSelectGameTypeBinding
    var homeGameList: HomeGameListModel? = null
    var gameTypeModel: GameTypeModel? = null
    var gameName: String = ""
    /**
     * These pairs describe whether a row is running, not which session it is: both the open and
     * the close row take the OPEN_* set when their session is running and the CLOSE_* set when it
     * is not.
     */
    private val OPEN_BACKGROUND_RES = R.drawable.bg_game_type_bidding_open
    private val CLOSE_BACKGROUND_RES = R.drawable.bg_game_type_close_ripple_effect
    private val OPEN_ARROW_RES = R.drawable.ic_arrow_right_game_type_open
    private val CLOSE_ARROW_RES = R.drawable.ic_arrow_right_game_type_close
    private val OPEN_COLOR_RES = R.color.game_type_bidding_open
    private val CLOSE_COLOR_RES = R.color.game_type_bidding_close
    private val ICON_OPEN_RES = R.drawable.ic_game_type_bidding_open
    private val ICON_CLOSE_RES = R.drawable.ic_game_type_bidding_close
    private val openText = "Open"
    private val closeText = "Close"

   override fun onStart() {
       super.onStart()
       dialog?.window?.apply {
           // The margin is 15dp in pixels, taken off each side; with density 3.0 and a 1080px
           // screen, margin is 45 and the window width is 1080 - 90 = 990px.
           val margin = (15 * resources.displayMetrics.density).toInt()
           setLayout(
               resources.displayMetrics.widthPixels - (margin * 2),
               android.view.ViewGroup.LayoutParams.WRAP_CONTENT
           )

           // Transparent window background
           setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

           // Let children draw outside the window bounds
           decorView?.let { view ->
               if (view is ViewGroup) {
                   view.clipChildren = false
                   view.clipToPadding = false
               }
           }

           // Same for the content container
           findViewById<ViewGroup>(android.R.id.content)?.apply {
               clipChildren = false
               clipToPadding = false
           }
       }
   }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       val dialog = ThemedBottomSheetDialog(this, requireContext(), 2)

       // Make background transparent
       dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

       // Let child views draw outside their bounds
       dialog.window?.decorView?.let { view ->
           if (view is ViewGroup) {
               view.clipChildren = false
               view.clipToPadding = false
           }
       }

       // Center the dialog
       dialog.window?.setGravity(Gravity.CENTER)

       return dialog
   }
   override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding=DialogSelectGameTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun dismiss() {
        // Allowing state loss means a dismiss after the activity has saved its state does not
        // throw IllegalStateException.
        super.dismissAllowingStateLoss()


    }

    override fun onDestroyView() {
        // The check avoids UninitializedPropertyAccessException when onCreateView never assigned
        // the binding; the status text views are reset before the view is torn down.
        if (::binding.isInitialized) {
            TextAnimHelper.reset(binding.tvOpenStatus, true)
            TextAnimHelper.reset(binding.tvCloseStatus, true)
        }
        super.onDestroyView()
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)

       // Each argument is optional; a missing key leaves the matching field null or the list
       // empty.
       val bundle = arguments
       val allUserBids = ArrayList<BidSubmitGameModel>()
       var bidPlace = ""
       if (bundle != null) {
           if (bundle.containsKey("KEY_ALL_GAME_DATA")) {
               // A null string becomes "", and Gson returns null for empty input, so the model
               // stays null just as if the key were absent.
               val json = bundle.getString("KEY_ALL_GAME_DATA") ?: ""
               homeGameList = Gson().fromJson(json,
                   HomeGameListModel::class.java)
           }

           if (bundle.containsKey("KEY_GAME_TYPE_OPEN_CLOSE")) {
               val json = bundle.getString("KEY_GAME_TYPE_OPEN_CLOSE") ?: ""
               gameTypeModel = Gson().fromJson(json,
                   GameTypeModel::class.java)
           }

           if (bundle.containsKey("KEY_SELECTED_GAME_TYPE")) {
               bidPlace = bundle.getString("KEY_SELECTED_GAME_TYPE") ?: ""
           }
           if (bundle.containsKey("KEY_WHICH_MAIN_GAME")) {
               val thisMainGame=bundle.getInt("KEY_WHICH_MAIN_GAME", 0)
           }

           // The bids arrive as a JSON array and are parsed with a TypeToken so Gson yields
           // BidSubmitGameModel items.
           if (bundle.containsKey("KEY_BID_PLACE")) {
               allUserBids.addAll(
                   Gson().fromJson(
                       bundle.getString(
                           "KEY_BID_PLACE"
                       ) ?: "", object : TypeToken<ArrayList<BidSubmitGameModel>?>() {}.type
                   )
               )

           }
       }
       Logger.log("GameType_gameSession",bidPlace)

       // The parsed bids are turned back into JSON only so they can be logged.
       val json = Gson().toJson(allUserBids, object : TypeToken<ArrayList<BidSubmitGameModel>>() {}.type)
       Logger.log("GameType_allUserBids",json)

       binding.openWarning.visibility=View.GONE
       var allOpen =false
       var allClose =false

       // With no bids both flags stay false; the match ignores case, so "OPEN" counts as Open, and
       // a session name containing both words would set both flags.
       if (allUserBids.isNotEmpty()) {
            allOpen = allUserBids.all { it.gameSession.contains("Open", ignoreCase = true) }
            allClose = allUserBids.all { it.gameSession.contains("Close", ignoreCase = true) }
       }

       if (allOpen) {
           Logger.log("GameType_", "All game sessions are open")
       } else if (allClose) {
           Logger.log("GameType_", "All game sessions are Close")
       } else {
           Logger.log("GameType_", "Some sessions are not open or close")
       }


       // The flags are held in Ref.BooleanRef objects so the same holders can be passed to the row
       // click listeners below.
       val isOpenSessionRunning = Ref.BooleanRef()
       var isCloseSessionRunning  = Ref.BooleanRef()

       val homeGame = homeGameList
       if (homeGame != null) {
           // Fall back to a default name when missing
           gameName = homeGame.name ?: "Game for"
       }
       val gameTypeObject = gameTypeModel
       if (gameTypeObject != null) {
           // Session flags from the game type model
           isOpenSessionRunning.element= gameTypeObject.openSession
           isCloseSessionRunning.element = gameTypeObject.closeSession
       }


       // Example: a name of "MAIN" becomes "main", and the two labels become "Main Open" and "Main
       // Close".
       val formattedGameName = gameName.lowercase(Locale.ROOT) // handles uppercase like "MAIN"

       val openTextFormatted = formattedGameName
           .replaceFirstChar { it.toString().uppercase(Locale.ROOT) }
           .plus(" $openText")

       val closeTextFormatted = formattedGameName
           .replaceFirstChar { it.toString().uppercase(Locale.ROOT) }
           .plus(" $closeText")

       binding.tvOpenSession.text = openTextFormatted
       binding.tvCloseSession.text = closeTextFormatted

       // The four messages pair a running or over status with each session; the running flag picks
       // one message per row below.
       val msgBiddingOpenSessionRun = requireActivity().getString(R.string.bid_running_for_open)
       val msgBiddingOpenSessionClose = requireActivity().getString(R.string.bid_time_over_for_open)

       val msgBiddingCloseSessionRun = requireActivity().getString(R.string.bid_running_for_close)
       val msgBiddingCloseSessionClose = requireActivity().getString(R.string.bid_time_over_for_close)


       // When the open session is running, the open row takes the running background, arrow,
       // color, icon and message; otherwise it takes the closed set.
       if (isOpenSessionRunning.element) {
           // If open session is running...
           binding.layoutOpen.setBackgroundResource(OPEN_BACKGROUND_RES)
           // Update the arrow icon
           binding.ivOpenArrow.setImageResource(OPEN_ARROW_RES)
           // Update the text color
           binding.tvOpenStatus.setTextColor(
               ColorResolver.getColor(requireActivity(),OPEN_COLOR_RES))
           TextAnimHelper.animate(binding.tvOpenStatus,
               msgBiddingOpenSessionRun, 0L)

           // When every bid is a Close bid, the open row is hidden even though that session is
           // running.
           if (allClose){
               binding.layoutOpen.visibility=View.GONE
           }
           else{
               binding.layoutOpen.visibility=View.VISIBLE
           }
           binding.openWarning.visibility= View.VISIBLE
           // Update the status icon
           binding.ivOpenIcon.setImageResource(ICON_OPEN_RES)

       } else {
           // If open session is NOT running, make it inactive visually
           binding.layoutOpen.setBackgroundResource(CLOSE_BACKGROUND_RES)
           // Update the arrow icon
           binding.ivOpenArrow.setImageResource(CLOSE_ARROW_RES)
           // Update the text color
           binding.tvOpenStatus.setTextColor(
               ColorResolver.getColor(requireActivity(),CLOSE_COLOR_RES))

           TextAnimHelper.animate(binding.tvOpenStatus,
               msgBiddingOpenSessionClose, 0L)
           binding.ivOpenIcon.setImageResource(ICON_CLOSE_RES)
       }

       // The close row uses the same running and closed resources as the open row, with a delay
       // argument of 120 instead of 0.
       if (isCloseSessionRunning.element) {
           binding.layoutClose.setBackgroundResource(OPEN_BACKGROUND_RES)
           binding.ivCloseArrow.setImageResource(OPEN_ARROW_RES)
           binding.tvCloseStatus.setTextColor(
               ColorResolver.getColor(requireActivity(),OPEN_COLOR_RES))

           TextAnimHelper.animate(binding.tvCloseStatus,
               msgBiddingCloseSessionRun, 120L)
           // When every bid is an Open bid, the close row is hidden even though its session is
           // running.
           if (allOpen){
               binding.layoutClose.visibility=View.GONE
           }
           else{
               binding.layoutClose.visibility=View.VISIBLE
           }
           // The warning stays visible here only while the open session is also running.
           if (isOpenSessionRunning.element){
               binding.openWarning.visibility= View.VISIBLE
           }
           else{
               binding.openWarning.visibility= View.GONE
           }
           binding.ivCloseIcon.setImageResource(ICON_OPEN_RES)

       } else {
           binding.layoutClose.setBackgroundResource(CLOSE_BACKGROUND_RES)
           binding.ivCloseArrow.setImageResource(CLOSE_ARROW_RES)
           binding.tvCloseStatus.setTextColor(
               ColorResolver.getColor(requireActivity(),CLOSE_COLOR_RES))
           TextAnimHelper.animate(binding.tvCloseStatus,
               msgBiddingCloseSessionClose, 120L)
           binding.ivCloseIcon.setImageResource(ICON_CLOSE_RES)
       }

       // After both branches, the warning ends up visible only when the open session is running
       // and every bid belongs to one session. Example: all bids Open and both sessions running
       // hides the close row and shows the warning with the open-selected message. If the bids are
       // mixed or there are none, the warning is hidden.
       if (allOpen){
           binding.tvMessage.text=this.getString(R.string.msg_open_selected_close_attempt)
       }
       else if (allClose){
           binding.tvMessage.text=this.getString(R.string.msg_close_selected_open_attempt)
       }
       else{
           binding.openWarning.visibility= View.GONE
       }

       // Each row listener gets its session's flag holder and this fragment, with 0 for the open
       // row and 1 for the close row.
       binding.layoutOpen.setOnClickListener(
           OptionClickListener(isOpenSessionRunning,this, 0))


       binding.layoutClose.setOnClickListener( OptionClickListener(isCloseSessionRunning,this, 1))


       // The continue button gets a listener built with this fragment and the action code 13.
       binding.bottomBar.btnContinue.setOnClickListener(
           OnClickActionListener(this, 13))

   }

    companion object


}

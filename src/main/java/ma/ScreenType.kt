/*
 * Maps each list screen to the string resource shown when its list is empty. Most screens share
 * the generic empty_list text; only the game list, cricket bazaar and notifications have their
 * own.
 */
package ma

import com.evveza.R

/**
 * The list screens that show an empty state; [emptyMessageRes] is the text shown when the list is
 * empty.
 */
enum class ScreenType(val emptyMessageRes: Int) {
    MAIN_GAME_LIST(R.string.empty_game_list),
    CRICKET_BAZAAR(R.string.empty_cricket_bazaar),
    NOTIFICATION_LIST(R.string.empty_notification_list),
    BANK_HISTORY(R.string.empty_list),
    CHART_DATA(R.string.empty_list),
    CHART_VIEW(R.string.empty_list),
    CHOOSE_CITY(R.string.empty_list),
    CHOOSE_LANGUAGE(R.string.empty_list),
    CHOOSE_STATE(R.string.empty_list),
    GAME_BID_HISTORY(R.string.empty_list),
    GAME_RATES(R.string.empty_list),
    GAME_RESULT_HISTORY(R.string.empty_list),
    HOW_TO_PLAY(R.string.empty_list),
    IS_SPECIAL_USER_PERMISSION(R.string.empty_list),
    PASSBOOK(R.string.empty_list),
    UNIFIED_HISTORY(R.string.empty_list);
}

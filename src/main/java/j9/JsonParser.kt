/*
 * One shared Gson instance serves every reader. Each typed reader goes through the private parse,
 * which turns blank input and any parse exception into null. parseData unwraps the server's status
 * wrapper, parseGameIdValues reads a generic list and never returns null, and the many extra names
 * delegate to parseHomeGame or parseStarLineGame. The object also holds separate helpers for
 * Parcelable extras and status bar icons.
 */
package j9

import com.evveza.common.gameLogic.`ResponseConvertKt$stringToConvertArraylistGameIdValues$myType$1` as GameIdValuesListType
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.SingleDigitModel
import com.google.gson.Gson

/**
 * Reads the JSON strings that screens pass to each other in intent extras (the provider game, the
 * sub game, the game ids). Blank or malformed JSON gives null (or an empty list), never an error.
 */
object JsonParser {
    /**
     * A single Gson is reused across calls; the readers keep no other state.
     */
    private val gson = Gson()

    /**
     * The reified T gives the class Gson reads into. A null or blank string returns null without
     * calling Gson.
     */
    private inline fun <reified T> parse(json: String?): T? =
        if (json.isNullOrBlank()) null else try {
            // Gson can also return null on its own, for example for the JSON text null.
            gson.fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }

    /** The data of a server answer ({status, message, data}) read as [type]; null unless status is 1 and it parses. */
    fun <T> parseData(response: String, type: java.lang.reflect.Type): T? = try {
        // type must describe the whole wrapper, such as ResponseObjectWrapper of the wanted data
        // class. Any exception while reading gives null.
        val wrapper: ResponseObjectWrapper<T> = gson.fromJson(response, type)
        // A status other than 1 discards data even when data is present.
        if (wrapper.status == 1) wrapper.data else null
    } catch (e: Exception) {
        null
    }

    /** The provider (market) a screen was opened for: "KEY_ALL_GAME_DATA". */
    fun parseHomeGame(json: String?): HomeGameListModel? = parse(json)

    /** A my-bids menu row as the my-bids tab passes it ("KEY_MY_BIDS_MENU"). */
    fun parseMenu(json: String?): com.evveza.model.home.bottomMenu.MyBidsMenuModel? = parse(json)
    /**
     * These names give the same result as parseHomeGame.
     */
    fun parseHomeGameModel(json: String?): HomeGameListModel? = parseHomeGame(json)
    fun parseHomeGameList(json: String?): HomeGameListModel? = parseHomeGame(json)
    fun parseGameList(json: String?): HomeGameListModel? = parseHomeGame(json)
    fun toHomeGameModel(json: String?): HomeGameListModel? = parseHomeGame(json)
    fun toHomeGameListModel(json: String?): HomeGameListModel? = parseHomeGame(json)

    /** The sub game (single digit, jodi ...) a screen was opened for: "KEY_SUB_GAME_DATA". */
    fun parseStarLineGame(json: String?): StarLineGameModel? = parse(json)
    /**
     * These names give the same result as parseStarLineGame.
     */
    fun parseStarLine(json: String?): StarLineGameModel? = parseStarLineGame(json)
    fun parseStarLineGameModel(json: String?): StarLineGameModel? = parseStarLineGame(json)
    fun toStarLineGameModel(json: String?): StarLineGameModel? = parseStarLineGame(json)
    fun parseSubGame(json: String?): StarLineGameModel? = parseStarLineGame(json)

    /** The ids of a screen's related games (a JSON array of GameIdValues). */
    fun parseGameIdValues(json: String?): ArrayList<GameIdValues> =
        if (json.isNullOrBlank()) ArrayList() else try {
            // The list type holder supplies the full generic type, so Gson builds GameIdValues
            // elements. A null from Gson becomes an empty list.
            gson.fromJson<ArrayList<GameIdValues>>(json, GameIdValuesListType().type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    /**
     * Both names call parseGameIdValues.
     */
    fun parseGameIds(json: String?): ArrayList<GameIdValues> = parseGameIdValues(json)
    fun parseExtraIds(json: String?): ArrayList<GameIdValues> = parseGameIdValues(json)

    /** The ten single digits 0..9 with no points. */
    fun getSingleDigits(): ArrayList<SingleDigitModel> =
        ArrayList((0..9).map { SingleDigitModel(it, "") })

    /**
     * Serialises any value with the shared Gson; a null value gives the JSON text null.
     */
    fun toJson(value: Any?): String = gson.toJson(value)
    fun parseGameModel(json: String?): HomeGameListModel? = parseHomeGame(json)

    /** A Parcelable extra of [bundle] under [key] as [clazz], or null (any Android version). */
    @JvmStatic
    fun <T : android.os.Parcelable> getParcelableCompat(bundle: android.os.Bundle, key: String, clazz: Class<T>): T? =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, clazz)
        else @Suppress("DEPRECATION") clazz.cast(bundle.getParcelable<android.os.Parcelable>(key))

    /** Dark status-bar icons on a light bar when [light] is true, light icons otherwise. */
    fun setLightStatusBar(window: android.view.Window, light: Boolean) {
        // Builds a new insets controller on the decor view on each call; nothing is cached.
        androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}

/*
 * Builds the JSON bodies that the side-menu tests register as server answers, plus a helper that
 * reads the rows a list has laid out.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject

/** Answers of the side-menu tests, in the shapes the server stand-in serves. */
object SideMenuTestData {
    fun okList(list: JSONArray, message: String = "OK") =
        JSONObject().put("status", 1).put("message", message).put("data", list).toString()

    fun docs(vararg rows: JSONObject) = SideMenuTestSupport.ok(JSONObject().put("docs", JSONArray(rows.toList())))

    /**
     * Sets _id and id to the same value, so a model reading either field gets the id.
     */
    fun named(id: String, name: String): JSONObject = JSONObject().put("_id", id).put("id", id).put("name", name)

    fun rate(name: String, price: Int): JSONObject = JSONObject().put("_id", name).put("name", name).put("price", price)

    /**
     * Splits jodi into its two digits, so "68" gives o_winning_digit "6" and c_winning_digit "8";
     * the pana strings become the open and close families.
     */
    fun day(gameDay: String, openPana: String, jodi: String, closePana: String): JSONObject = JSONObject()
        .put("game_day", gameDay).put("o_winning_digit", jodi.take(1)).put("o_winning_family", openPana)
        .put("c_winning_digit", jodi.drop(1)).put("c_winning_family", closePana).put("jodi", jodi)

    fun week(range: String, vararg days: JSONObject): JSONObject = JSONObject().put("weekRange", range).put("days", JSONArray(days.toList()))

    fun chart(vararg weeks: JSONObject) = SideMenuTestSupport.ok(JSONObject().put("providerName", "Kalyan").put("data", JSONArray(weeks.toList())))

    /** The row views a laid-out list shows. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }
}

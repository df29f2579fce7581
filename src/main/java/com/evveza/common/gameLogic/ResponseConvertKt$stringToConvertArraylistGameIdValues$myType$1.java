/*
 * Captures ArrayList<GameIdValues> as a Gson TypeToken so a JSON array can deserialize into that
 * generic list.
 */
package com.evveza.common.gameLogic;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.home.starLine.GameIdValues;

import java.util.ArrayList;

public final class ResponseConvertKt$stringToConvertArraylistGameIdValues$myType$1 extends TypeToken<ArrayList<GameIdValues>> {
}

/*
 * Captures ArrayList<AppAllCMSDataModel> as a Gson TypeToken so a JSON array deserializes into
 * that list.
 */
package com.evveza.common;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.cms.AppAllCMSDataModel;

import java.util.ArrayList;

public final class AppCMSManagement$fetchAllCmsData$listType$1 extends TypeToken<ArrayList<AppAllCMSDataModel>> {
}

package com.evveza.presenter.helper;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.base.ResponseObjectWrapper;
import com.evveza.model.cms.AppCmsModel;

/**
 * Gson TypeToken for ResponseObjectWrapper<AppCmsModel> in fetchAppCms().
 */
public final class FetchCmsInfoPresenter$fetchAppCms$type$1 extends TypeToken<ResponseObjectWrapper<AppCmsModel>> {
}

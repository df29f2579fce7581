package com.evveza.presenter.helper;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.base.ResponseObjectWrapper;
import com.evveza.model.cms.AppCmsModel;

/** Gson TypeToken for ResponseObjectWrapper<AppCmsModel> in fetchAppCmsHowToPlay(). */
public final class FetchCmsInfoPresenter$fetchAppCmsHowToPlay$type$1 extends TypeToken<ResponseObjectWrapper<AppCmsModel>> {
}

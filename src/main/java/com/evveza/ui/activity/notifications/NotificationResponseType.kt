package com.evveza.ui.activity.notifications

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.notification.NotificationDataModel

/** Retrieve notification Response Types*/
class NotificationResponseType : TypeToken<ResponseObjectWrapper<NotificationDataModel>>()

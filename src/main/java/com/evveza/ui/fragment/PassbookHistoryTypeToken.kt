/*
 * Captures the full generic type of a passbook response wrapper so Gson can deserialize it despite
 * type erasure.
 */
package com.evveza.ui.fragment

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.PassbookModel

class PassbookHistoryTypeToken
    : TypeToken<ResponseObjectWrapper<PassbookModel>>()

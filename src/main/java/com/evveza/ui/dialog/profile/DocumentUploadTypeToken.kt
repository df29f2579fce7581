/*
 * Gives Gson the full generic type of a wrapped DocumentIds response.
 */
package com.evveza.ui.dialog.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.auth.DocumentIds
import com.evveza.model.base.ResponseObjectWrapper

private class DocumentUploadTypeToken : TypeToken<ResponseObjectWrapper<DocumentIds>>()

package com.evveza.model.home.sideMenu.profile

import xa.DocumentType

/** One entry of a document drop-down: the document type it stands for. */
class DropDownsMenuModel(
    val code: DocumentType
)

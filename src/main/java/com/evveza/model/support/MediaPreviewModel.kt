/*
 * Holds one media preview item. Only the file name, caption, media type and file path must be
 * given; the other fields default to empty, zero or false.
 */
package com.evveza.model.support

class MediaPreviewModel(val fileName: String, var caption: String, val mediaType: Int,val mediaDuration:String="", var filePath: String,val pageCount:Int=0, var fileSize:String="",val fileExtension:String="", var isSelected:Boolean=false, var unixTimestamp: Long=0L, var messageChatId: String="", var isHdMediaFile:Boolean=false)

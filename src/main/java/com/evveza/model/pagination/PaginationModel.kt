/*
 * Holds a fixed page number, zero by default, plus a mutable selection flag.
 */
package com.evveza.model.pagination

class PaginationModel(val pageNo: Int = 0,var isSelection:Boolean=false)

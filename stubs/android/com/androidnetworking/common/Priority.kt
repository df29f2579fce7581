package com.androidnetworking.common

/** How urgent a request is; requests here run one after another in the order they were made. */
enum class Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}

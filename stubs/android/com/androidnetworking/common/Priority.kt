// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.androidnetworking.common

/** How urgent a request is; requests here run one after another in the order they were made. */
enum class Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}

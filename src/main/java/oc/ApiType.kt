/*
 * Names the server service that UrlHeaders.buildUrl builds a URL for.
 */
package oc

/** Which of the server's services a URL is for; the app has one, the API. */
enum class ApiType {
    API
}

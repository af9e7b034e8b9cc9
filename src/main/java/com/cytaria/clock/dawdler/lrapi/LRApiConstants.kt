package com.cytaria.clock.dawdler.lrapi

const val newUrl = "https://app-api.vendor.example/"
const val debugUrl = "https://t-app-api.vendor.example/"

const val BaseRingUrl = "https://api.kuyinyun.com/"


const val IS_DEBUG = false


/**
 * Host type codes accepted by getHost. Any other value makes getHost throw.
 */
const val NEW_URL = 1

const val RING_URL = 4

/**
 * The setting that points both hosts at the stub server on this machine, for example
 * -Ddawdler.host=http://127.0.0.1:8090/. Without it the hosts stay as written above.
 */
const val HOST_PROPERTY = "dawdler.host"

fun getHost(type: Int): String {
    // Unknown types leave host unset and fail on return
    lateinit var host: String
    when (type) {
        NEW_URL -> {
            // IS_DEBUG is a compile-time false, so NEW_URL always resolves to newUrl.
            host = if (IS_DEBUG) {
                debugUrl
            } else {
                newUrl
            }
        }
        RING_URL -> {
            host = BaseRingUrl

        }
    }
    // host is read first, so an unknown type still throws with the setting given.
    return host.let { System.getProperty(HOST_PROPERTY) ?: it }
}

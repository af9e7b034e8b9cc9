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
    return host
}

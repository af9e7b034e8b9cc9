/*
 * Unchecked exception carrying the server's result code and message text.
 */
package com.cytaria.clock.dawdler.lrapi

class LRApiException(var code: Int, override var message: String) : RuntimeException()

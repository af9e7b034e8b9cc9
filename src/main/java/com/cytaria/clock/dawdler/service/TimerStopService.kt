/*
 * Declares an empty singleton object with no members.
 */
package com.cytaria.clock.dawdler.service

object TimerStopService {
}

package com.cytaria.clock.dawdler.bean

/** One agreement of the back end's list: its type (1 privacy, 2 user, 7 SDK list, 8 detailed list) and address. */
data class LRAgreementEntry(val protocolType: Int, val protocolUrl: String?)

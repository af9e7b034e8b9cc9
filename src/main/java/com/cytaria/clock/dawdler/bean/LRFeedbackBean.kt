package com.cytaria.clock.dawdler.bean

/** What the feedback page sends. */
data class LRFeedbackBean(val content: String, val contact: String)

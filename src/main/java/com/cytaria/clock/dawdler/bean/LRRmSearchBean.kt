package com.cytaria.clock.dawdler.bean

/** The hot search words. */
class LRRmSearchBean(val data: List<String>?)

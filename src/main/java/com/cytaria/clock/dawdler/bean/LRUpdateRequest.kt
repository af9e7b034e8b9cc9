package com.cytaria.clock.dawdler.bean

/** Answer or request of an endpoint that no screen calls: nothing reads its fields. */
class LRUpdateRequest

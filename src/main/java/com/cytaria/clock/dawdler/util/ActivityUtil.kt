/*
 * Keeps one process-wide list of open activities. Activities are added and removed as they are
 * created and destroyed, and popAllActivity finishes them all at once.
 */
package com.cytaria.clock.dawdler.util

import android.app.Activity

/**
 * The open activities, in the order they were created (LRMyApplication keeps the list).
 */
class ActivityUtil private constructor() {
    /**
     * Keeps its creation order, and a duplicate add leaves two entries.
     */
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every open activity. */
    fun popAllActivity() {
        // Iterates over a copy, newest first, so the list may change while activities finish.
        for (activity in ArrayList(activities).asReversed()) {
            // Activities that are already finishing are not finished again.
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance(): ActivityUtil = instance
    }
}

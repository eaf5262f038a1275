package com.cleversolutions.ads

/**
 * A banner's size in dp.
 */
class AdSize(val width: Int, val height: Int) {

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val LEADERBOARD = AdSize(728, 90)
    }
}

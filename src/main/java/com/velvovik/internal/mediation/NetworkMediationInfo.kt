/*
 * Holds one network's mediation entry, filled by Gson through the SerializedName fields.
 * readSettings parses the raw settings string once and caches it until freeMemory clears it. key
 * turns a format flag and banner size into a settings key name. Equality and hashing use only net
 * and label, the parts of the identifier.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationSettings
import com.cleversolutions.ads.AdSize
import com.google.gson.annotations.SerializedName

class NetworkMediationInfo(
    @SerializedName("net") private var net: String = "",
    @SerializedName("label") private var label: String = "",
    @SerializedName("settings") private var settings: String = "",
    @SerializedName("lvl") private var level: Int = 0
) : MediationInfo {

    private var cachedSettings: MediationSettings? = null

    override fun getNet(): String {
        return net
    }

    override fun getLabel(): String {
        return label
    }

    /**
     * For net "A" and label "x" this gives "A_x", and an empty label gives just "A".
     */
    override fun getIdentifier() = if (label.isEmpty()) net else "${net}_$label"

    override fun getSettings(): String {
        return settings
    }

    override fun getLvl(): Int {
        return level
    }

    override fun readSettings(): MediationSettings {
        var result = cachedSettings
        if (result != null) return result

        result = MediationSettings(settings)
        cachedSettings = result
        return result
    }

    override fun key(name: String, formatType: Int, bannerSize: AdSize?, allowMrec: Boolean, allowLeaderboard: Boolean): String? {
        return if (formatType == 1) {
            // Sizes are tried largest first: height 250 with allowMrec gives the MREC key, height
            // 90 at leaderboard width gives LEAD, height 50 or more gives the plain key, and
            // anything lower gives null.
            if (bannerSize == null) null
            else if (allowMrec && bannerSize.height > 249)
                "banner_" + name + "MREC"
            else if (allowLeaderboard && bannerSize.height > 89 && bannerSize.width >= AdSize.LEADERBOARD.width)
                "banner_" + name + "LEAD"
            else if (bannerSize.height > 49)
                "banner_" + name
            else null
        } else {
            // Flags 2, 4, 8 and 64 map to fixed prefixes. Of the other values only 9 (native 8
            // plus banner 1) gives banner_native_, and any null prefix makes key return null.
            val prefix = when (formatType) {
                2 -> "inter_"
                4 -> "reward_"
                8 -> "native_"
                64 -> "openapp_"
                else -> {
                    // Native flag combined with banner only
                    if (formatType and 8 == 8
                        && ((formatType and 8.inv()) == 1)
                    ) "banner_native_" else null
                }
            }

            prefix?.let { it + name }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is NetworkMediationInfo
                && net == other.net
                && label == other.label
    }

    override fun hashCode(): Int {
        var result = net.hashCode()
        result = result * 31 + label.hashCode()
        return result
    }

    override fun toString(): String {
        return identifier
    }

    override fun freeMemory() {
        cachedSettings = null
    }
}

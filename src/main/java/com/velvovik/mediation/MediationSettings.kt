package com.velvovik.mediation

import org.json.JSONObject

/**
 * A network's settings, parsed from their JSON string; an empty string is an empty object.
 */
class MediationSettings(json: String) : JSONObject(json.ifEmpty { "{}" })

package com.torsano.serializers

/**
 * The companion of OpenTarget (OpenTarget.Companion).
 */
class ActionTypeMapper

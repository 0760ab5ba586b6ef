package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import org.prirevia.ultrasonic.data.DayType
import org.prirevia.ultrasonic.data.TimeContext

/**
 * Holds the contextual factors evaluated for a point in time
 */
data class ContextEvaluation(
    private val timestamp: LocalDateTime,
    private val timeContext: TimeContext,
    private val dayType: DayType,
    private val recentSessions: List<SessionSummary>,
    val detectedEnergy: EnergyLevel,
    private val userMoodSignals: Map<String, Float>,
    private val confidenceScore: Float
)

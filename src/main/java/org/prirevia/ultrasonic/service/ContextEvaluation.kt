package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import org.prirevia.ultrasonic.data.DayType
import org.prirevia.ultrasonic.data.TimeContext

/**
 * Holds the contextual factors evaluated for a point in time
 */
data class ContextEvaluation(
    private val currentTime: LocalDateTime,
    private val timeContext: TimeContext,
    private val dayType: DayType,
    private val recentSessions: List<LogicalSession>,
    val detectedEnergy: EnergyLevel,
    private val temporalAffinities: Map<String, TemporalLearningData.ArtistTemporalAffinity>,
    private val serendipityFactor: Float
)

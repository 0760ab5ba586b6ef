/*
 * Builds a ContextEvaluation snapshot from a timestamp and a list of session summaries. The hour
 * maps to a TimeContext, Saturday or Sunday marks a weekend, and the last three sessions'
 * completion rates and track durations pick an energy level. Mood signals are left empty and
 * confidence is fixed at 0.15.
 */
package org.prirevia.ultrasonic.service

import java.time.DayOfWeek
import java.time.LocalDateTime
import org.prirevia.ultrasonic.data.DayType
import org.prirevia.ultrasonic.data.TimeContext

/**
 * Listening Context Engine - determines user's current listening context
 */
class ListeningContextEngine {
    
    /**
     * Evaluate current listening context
     */
    fun evaluateContext(
        currentTime: LocalDateTime,
        recentSessions: List<SessionSummary>
    ): ContextEvaluation {
        val timeContext = detectTimeContext(currentTime)
        val dayType = detectDayType(currentTime)
        val energyLevel = detectEnergyLevel(recentSessions)
        
        return ContextEvaluation(
            timestamp = currentTime,
            timeContext = timeContext,
            dayType = dayType,
            recentSessions = recentSessions,
            detectedEnergy = energyLevel,
            userMoodSignals = emptyMap(),
            confidenceScore = 0.15f
        )
    }
    
    /**
     * Detect time context from timestamp
     */
    private fun detectTimeContext(time: LocalDateTime): TimeContext {
        return TimeContext.fromHour(time.hour)
    }
    
    /**
     * Detect day type (weekday vs weekend)
     */
    private fun detectDayType(time: LocalDateTime): DayType {
        val isWeekend = time.dayOfWeek in listOf(
            DayOfWeek.SATURDAY,
            DayOfWeek.SUNDAY
        )
        
        return if (isWeekend) DayType.WEEKEND else DayType.WEEKDAY
    }
    
    /**
     * Detect user's energy level based on recent behavior
     */
    private fun detectEnergyLevel(recentSessions: List<SessionSummary>): EnergyLevel {
        if (recentSessions.isEmpty()) {
            // With no sessions, FOCUS is the default, which also avoids averaging an empty list
            // into NaN.
            return EnergyLevel.FOCUS
        }
        
        // Only the last three list entries count; fewer are averaged as they are.
        val avgCompletion = recentSessions.takeLast(3).map { it.avgCompletionRate }.average().toFloat()
        val avgDuration = recentSessions.takeLast(3).map { it.avgTrackDuration }.average().toInt()
        
        // Checks run in order. For example, completion 0.85 with duration 250 gives CHILL, 0.85
        // with 200 gives FOCUS, and 0.6 gives BOOST. toInt truncates, so a 240.9 average fails the
        // duration check.
        return when {
            avgCompletion > 0.8f && avgDuration > 240 -> EnergyLevel.CHILL
            avgCompletion > 0.7f -> EnergyLevel.FOCUS
            else -> EnergyLevel.BOOST
        }
    }
}

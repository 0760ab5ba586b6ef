package org.prirevia.ultrasonic.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收听会话实体
 *
 * 将连续收听的多条播放事件聚合为一个会话
 */
@Entity(tableName = "listening_sessions")
data class ListeningSession(
    @PrimaryKey val sessionId: String,
    val startTime: Long,
    val endTime: Long? = null,

    // 会话内容统计
    val trackCount: Int = 0,
    val totalDuration: Int = 0,  // 总收听时长

    // 会话上下文
    val playContext: String,
    val dominantArtist: String? = null,
    val dominantGenre: String? = null,
    // 平均完成率
    val avgCompletionRate: Float = 0f
)

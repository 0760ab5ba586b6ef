package org.prirevia.ultrasonic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel for managing chat data
 */
class ChatViewModel : ViewModel() {

    var lastChatMessageTime: Long = 0

    // LiveData for chat messages
    private val _chatMessages = MutableLiveData<List<Any>>()
    private var latestMessages: List<Any> = emptyList()
    val chatMessages: LiveData<List<Any>> = _chatMessages

    /**
     * Update the chat messages
     */
    fun updateChatMessages(messages: List<Any>) = synchronized(this) {
        // Merge new messages with existing ones and post to LiveData
        // New messages are appended after existing ones without removing duplicates.
        val updatedMessages = latestMessages + messages
        latestMessages = updatedMessages
        // postValue may be called from any thread. The value read above is updated before each post.
        _chatMessages.postValue(updatedMessages)
    }
}

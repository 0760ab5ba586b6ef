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
    val chatMessages: LiveData<List<Any>> = _chatMessages

    /**
     * Update the chat messages
     */
    fun updateChatMessages(messages: List<Any>) {
        // Merge new messages with existing ones and post to LiveData
        val currentMessages = _chatMessages.value ?: emptyList()
        // New messages are appended after existing ones without removing duplicates.
        val updatedMessages = currentMessages + messages
        // postValue may be called from any thread. The value read above only changes once a post
        // is delivered on the main thread.
        _chatMessages.postValue(updatedMessages)
    }
}

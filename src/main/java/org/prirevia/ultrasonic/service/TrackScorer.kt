/*
 * Declares an empty class whose companion object exists but holds no members.
 */
package org.prirevia.ultrasonic.service

class TrackScorer {

    companion object
}

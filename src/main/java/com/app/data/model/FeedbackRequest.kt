/*
 * The text of one feedback submission sent to FeedbackRepository.
 */
package com.app.data.model

class FeedbackRequest(val content: String)

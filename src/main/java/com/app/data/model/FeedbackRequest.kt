package com.app.data.model

class FeedbackRequest(var content: String? = null, var contact: String? = null)

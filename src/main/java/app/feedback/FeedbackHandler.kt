package app.feedback

/** The value that [app.home.ProviderFactory] kind 18 makes for a lazy holder; no holder reads a member of it. */
class FeedbackHandler

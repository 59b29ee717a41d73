package app.focus

/** The value that [app.home.ProviderFactory] kind 9 makes for a lazy holder; no holder reads a member of it. */
class FocusHelper

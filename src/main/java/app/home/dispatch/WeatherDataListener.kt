package app.home.dispatch

/** The host of the weather pages, which keeps each city's weather for the page background. */
interface WeatherDataListener

package helpers

import video.VideoPlayer

/** The one player that the video notices share; made by the first of them. */
var videoPlayer: VideoPlayer? = null

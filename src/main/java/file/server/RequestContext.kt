package file.server

import httpd.HttpSession

/** An upload request handed to the page handler before the server stores its files. */
class RequestContext(@JvmField val session: HttpSession)

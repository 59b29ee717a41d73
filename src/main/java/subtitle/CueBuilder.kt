/*
 * Acts as one object whose five untyped fields mean different things depending on which
 * constructor or setter filled them. Built from a SubtitleNode, it serves as a CaptionTrack: the
 * constructor gathers sorted, distinct event times, and getCaptions collects images, text and
 * styles at a given time, then turns them into Caption objects with cleaned-up whitespace. Built
 * from producers, it serves as a LazyValue that creates its ViewModel on first read and caches it.
 * Other constructors and setters load fields that buildEntry or buildConnection read. A method
 * works only when the matching setup ran first; otherwise its casts throw.
 */
package subtitle

import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import caption.Caption
import caption.CaptionBuilder
import caption.CaptionTrack
import common.CommonUtils
import connection.StreamConnection
import connection.StreamListener
import crypto.CryptoPattern
import extras.ModelExtras
import lazyinit.LazyValue
import okio.BufferedSink
import okio.BufferedSource
import playback.MediaEntry
import playback.MediaEntryMetadata
import playback.MediaEntryOptions
import playback.MediaEntryUri
import session.SessionListener
import viewmodel.ModelProvider
import java.net.Socket
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import kotlin.reflect.KClass

class CueBuilder :
    CaptionTrack, LazyValue<Any?> {
    @JvmField
    var id: Any? = null
    /**
     * Holds the sorted event-time LongArray in the subtitle form and the store producer in the
     * view-model form. buildEntry reads it as a Uri and setSocket stores the name here.
     */
    @JvmField
    var oneMinuteMicros: Any? = null
    @JvmField
    var textCues: Any? = null
    /**
     * In the subtitle form this is the region-id to RegionStyle map used when building captions.
     */
    @JvmField
    var styleMap: Any? = null
    /**
     * In the subtitle form this is the image-id to Base64 string map. The lazy value also caches
     * the created ViewModel here.
     */
    @JvmField
    var imageMap: Any? = null

    /**
     * Only stores the producers; none of them is invoked until value is first read.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> ModelExtras
    ) {
        id = viewModelClass
        oneMinuteMicros = storeProducer
        textCues = factoryProducer
        styleMap = extrasProducer
    }

    /**
     * textCues is wrapped read-only, while styleMap and imageMap keep the caller's own map
     * objects.
     */
    constructor(code: SubtitleNode, textCues: HashMap<*, *>, styleMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        id = code
        this.styleMap = styleMap
        this.imageMap = imageMap
        this.textCues = Collections.unmodifiableMap(textCues)
        // A TreeSet sorts ascending and drops duplicates, so times {2000, 0, 2000} become [0,
        // 2000].
        val listTemp = TreeSet<Long>()
        var i = 0
        code.collectEventTimes(listTemp, false)
        // The times are copied into a primitive array, which getNextEventIndex searches and
        // getEventTime indexes.
        val times = LongArray(listTemp.size)
        for (time in listTemp) {
            times[i++] = time
        }
        oneMinuteMicros = times
    }

    /**
     * Any kind other than 3 to 6 leaves every field null.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                // These two results are discarded; only textCues and styleMap receive empty lists.
                Collections.emptyList<Any?>()
                Collections.emptyMap<Any?, Any?>()
                textCues = Collections.emptyList<Any?>()
                styleMap = Collections.emptyList<Any?>()
            }
            4 -> {
                val info = MediaCodec.CryptoInfo()
                styleMap = info
                // CryptoPattern is created only on API 24 and above; older versions leave imageMap
                // null.
                imageMap = if (CommonUtils.sdkInt >= 24) CryptoPattern(info) else null
            }
            5 -> imageMap = StreamListener.DEFAULT
            6 -> {
                id = IntArray(10)
                oneMinuteMicros = IntArray(10)
                textCues = IntArray(10)
                styleMap = IntArray(10)
                imageMap = IntArray(10)
            }
            else -> {
            }
        }
    }

    override fun getNextEventIndex(timeUs: Long): Int {
        val index =
            oneMinuteMicros as LongArray
        val ii = CommonUtils.binarySearch(
            index,
            timeUs,
            false
        )
        // A search result at or past the array size is reported as -1.
        return if (ii < index.size) {
            ii
        } else {
            -1
        }
    }

    /**
     * When a Uri is set and id is null, id becomes the Uri string and keeps it for later calls.
     * With neither a string id nor a Uri, requireNonNull throws.
     */
    fun buildEntry(): MediaEntry {
        val uri = oneMinuteMicros as Uri?
        var entryUri: MediaEntryUri? = null
        if (uri != null) {
            entryUri = MediaEntryUri(uri, null, textCues as List<*>?, styleMap as List<*>?)
            val mediaId = id as String?
            id = mediaId ?: uri.toString()
        }
        val metadata = imageMap as MediaEntryMetadata?
        return MediaEntry(
            Objects.requireNonNull(id as String?), MediaEntryOptions(), entryUri,
            metadata ?: MediaEntryMetadata()
        )
    }

    fun buildConnection(): StreamConnection {
        return StreamConnection(this)
    }

    fun setHandler(handler: SessionListener) {
        imageMap = handler
    }

    /**
     * The list is copied, so later changes by the caller are not seen; an empty list becomes the
     * shared empty list.
     */
    fun setKeys(list: List<*>) {
        textCues = if (!list.isEmpty()) Collections.unmodifiableList(ArrayList(list)) else Collections.emptyList<Any?>()
    }

    override fun getEventTime(index: Int) = (oneMinuteMicros as LongArray)[index]

    fun setSocket(socket: Socket, name: String, source: BufferedSource, sink: BufferedSink) {
        id = socket
        oneMinuteMicros = name
        textCues = source
        styleMap = sink
    }

    /**
     * The first read calls the factory, store and extras producers in that order and caches the
     * model in imageMap, so later reads return the same instance.
     */
    override val value: Any?
        get() {
            var model = imageMap as ViewModel?
            if (model == null) {
                val factory = (textCues as () -> ViewModelProvider.Factory)()
                val store = (oneMinuteMicros as () -> ViewModelStore)()
                val provider = ModelProvider(store, factory, (styleMap as () -> ModelExtras)())
                val modelClass = (id as KClass<*>).java
                model = provider.get(modelClass)
                imageMap = model
            }
            return model
        }

    /**
     * Images are gathered first, then text goes into a TreeMap keyed by region id, and styles from
     * textCues are applied before conversion.
     */
    private fun collectCaptions(root: SubtitleNode, timeUs: Long, allowEmpty: Boolean): List<Caption> {
        val l = ArrayList<Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, l)
        val subtitleMap = TreeMap<String, CaptionBuilder>()
        root.collectText(timeUs, allowEmpty, root.regionId, subtitleMap)
        root.applyStyles(timeUs, textCues as Map<*, *>, subtitleMap)
        return processSubtitacles(l, subtitleMap)!!
    }

    /**
     * Image captions come first in the result, then text captions in region-id order. An image id
     * with no Base64 entry is skipped.
     */
    private fun processSubtitacles(
        l: ArrayList<Pair<String, String>>,
        subtitleMap: TreeMap<String, CaptionBuilder>
    ): List<Caption>? {
        val images = imageMap as HashMap<*, *>
        val styles = styleMap as HashMap<*, *>
        val textureList = ArrayList<Caption>()
        for (ic in l) {
            val imageId = ic.second
            val encoded = images[imageId] as String? ?: continue
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val style = styles[ic.first] as RegionStyle
            textureList.add(
                Caption(
                    null, null, bm, style.line, 0, style.lineAnchor, style.position, 0,
                    Int.MIN_VALUE, -3.4028235E38f, style.width, style.height, false,
                    -16777216, style.verticalType
                )
            )
        }
        for ((key, value) in subtitleMap) {
            val style = styles[key] as RegionStyle
            val pos = value

            // The builder's own text is edited in place, so the cleanup below changes what build()
            // outputs.
            val spl: SpannableStringBuilder = pos.text as SpannableStringBuilder
            val b = spl
            val imgSpans = b.getSpans(
                0, b.length,
                PlaceholderSpan::
                class.java
            )
            // The text covered by each placeholder span is removed so the span's content does not
            // reach the caption.
            for (imgSpan in imgSpans) {
                b.replace(b.getSpanStart(imgSpan), b.getSpanEnd(imgSpan), "")
            }
            var i = 0
            // At a space, counts the spaces that follow and deletes that many, keeping one; "a
            // b" gives n = 2 and becomes "a b".
            while (i < b.length) {
                if (b[i] == ' ') {
                    var j = i + 1
                    while (j < b.length && b[j] == ' ') { //去除多余的连续空格
                        j++
                    }
                    val n = j - (i + 1)
                    if (n > 0) {
                        b.delete(i, i + n)
                    }
                }
                i++
            }
            // After collapsing, "  Hi \n  there " becomes " Hi \n there ", and the steps below
            // turn it into "Hi\nthere".
            if (b.isNotEmpty() && b[0] == ' ') {
                b.delete(0, 1)
            }
            i = 0
            // Runs were already collapsed, so at most one space follows a newline and one deletion
            // is enough.
            while (i < b.length - 1) {        //去除\n之后的空格
                if (b[i] == '\n' && b[i + 1] == ' ') {
                    b.delete(i + 1, i + 2)
                }
                i++
            }
            if (b.isNotEmpty() && b[b.length - 1] == ' ') {
                b.delete(b.length - 1, b.length)
            }
            i = 0
            while (i < b.length - 1) {     //去除\n之前的空格
                if (b[i] == ' ' && b[i + 1] == '\n') {
                    b.delete(i, i + 1)
                }
                i++
            }
            // Only one trailing newline is dropped.
            if (b.isNotEmpty() && b[b.length - 1] == '\n') {
                b.delete(b.length - 1, b.length)
            }
            // The region's layout and text-size settings are copied onto the builder before it is
            // built.
            pos.line = style.line
            pos.lineType = style.lineType
            pos.lineAnchor = style.lineAnchor
            pos.position = style.position
            pos.size = style.width
            pos.textSizeType = style.textSizeType
            pos.textSize = style.textSize
            pos.verticalType = style.verticalType
            textureList.add(pos.build())
        }
        return textureList
    }

    /**
     * Requires the SubtitleNode form; text collection is asked not to allow empty entries.
     */
    override fun getCaptions(timeUs: Long): List<Caption> {
        return collectCaptions(
            id as SubtitleNode, timeUs,
            false
        )
    }

    /**
     * This counts the distinct event times, not the captions.
     */
    override fun getEventCount(): Int {
        return (oneMinuteMicros as LongArray).size
    }
}

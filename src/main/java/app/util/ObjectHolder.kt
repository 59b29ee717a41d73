/*
 * Packs many library callbacks into one class that pairs a fixed integer kind with an untyped obj,
 * so one instance can serve as a listener, converter, loader group or call adapter. Most methods
 * cast obj to the type they need, and the methods with several cases switch on kind. A holder
 * therefore works only when it was built with the kind and obj that the called method expects;
 * otherwise the cast fails at call time. The file-level suppression lets the code reach library
 * members that would otherwise be invisible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.Fragment
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.leanback.app.DetailsFragment
import androidx.leanback.app.GuidedStepFragment
import androidx.leanback.app.PlaybackFragment
import androidx.leanback.app.RowsFragment
import androidx.leanback.app.SearchFragment
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import anim.FocusAnim as FocusAnimator
import app.appselect.AllAppDialog
import com.google.common.collect.Maps.EntryTransformer as EntryMapper
import kotlin.coroutines.Continuation as ResultContinuation
import app.databinding.AllAppDialogBinding
import app.databinding.DistrictDialogBinding
import app.databinding.PrimaryItemBinding
import app.databinding.SecondaryItemBinding
import androidx.room.migration.Migration as SchemaMigration
import com.google.common.base.Function as Mapper
import app.home.dispatch.DistrictDialog
import app.home.dispatch.PrimaryItemViewHolder
import app.home.dispatch.SecondaryItemViewHolder
import app.home.dispatch.TextItemSelector
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.leanback.select.OnItemFocusChangeListener
import com.google.android.exoplayer2.source.SequenceableLoader as SequenceableSource
import androidx.appcompat.app.AppCompatDelegateImpl as MenuWindowDelegate
import retrofit2.CallAdapter as ApiCallAdapter
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import retrofit2.CompletableFutureCallAdapterFactory.CallCancelCompletableFuture as CallFuture
import retrofit2.Call as PendingCall
import retrofit2.Converter as ResponseConverter
import com.bumptech.glide.Glide
import com.google.common.collect.Maps
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.TypeResolver
import com.google.common.reflect.Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY
import com.google.common.reflect.Types.newArtificialTypeVariable
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.Optional
import java.util.TreeMap
import okhttp3.ResponseBody
import org.bouncycastle.jce.provider.BouncyCastleProvider
import retrofit2.HttpException

/**
 * kind cannot change after construction, but obj is a var, so each cast runs against whatever obj
 * holds at call time.
 */
open class ObjectHolder(val kind : Int,var obj : Any?) : ValueSource, OnItemFocusChangeListener,
    SequenceableSource, ApiCallAdapter<Any?, Any>, ApiCallback<Any?>, ResponseConverter<ResponseBody, Any?>,
    BaseOnItemViewSelectedListener<Any?>, GuidedActionAdapter.FocusListener, MenuPresenter.Callback,
    Glide.RequestOptionsFactory, Mapper<Any?, Any?> {
    constructor(kind: Int) : this(kind,defaultValue(kind))

    /** The held object, as the listeners read it. */
    override val value: Any? get() = obj

    constructor(separator: String) : this(29, separator)

    constructor(other: ObjectHolder) : this(29, other.obj as String)

    constructor(field: Field) : this(24, field) {
        field.isAccessible = true
    }

    /**
     * A null fragment fails here with IllegalArgumentException instead of being stored and failing
     * at a later cast.
     */
    constructor(fragment: RowsFragment?) : this(
        16,
        fragment ?: throw IllegalArgumentException("Fragment can't be null")
    )

    companion object {
        // Shared fallback provider, written only inside the synchronized block in defaultValue;
        // @Volatile makes the new reference visible to other threads.
        @Volatile
        @JvmField
        var bcProvider: BouncyCastleProvider? = null

        // Kind 6 starts with an empty SparseArray, 9 with an empty LinkedHashMap (the type
        // addMigrations casts to), 18 with an empty HashMap (as putAllBoxed casts), 25 with an
        // empty ImmutableMap, and 26 with null, so build makes fresh options. Any other kind, such
        // as 1, gets a BouncyCastle provider.
        private fun defaultValue(kind: Int) : Any? {
            return when (kind) {
                6 -> SparseArray<Any>()
                9 -> LinkedHashMap<Any,Any>()
                18 -> HashMap<Any,Any>()
                25 -> ImmutableMap.of<Any, Any>()
                26 -> null
                else -> {
                    // Locking the class stops two threads from each creating a fallback. A
                    // provider registered as BC is used only if it is a BouncyCastleProvider;
                    // otherwise the shared bcProvider is created once and returned, without being
                    // added to Security.
                    synchronized(ObjectHolder::class.java) {
                        var p: Provider? = Security.getProvider("BC")
                        if (p !is BouncyCastleProvider) {
                            if (bcProvider == null)
                                bcProvider = BouncyCastleProvider()
                            p = bcProvider
                        }
                        p as BouncyCastleProvider
                    }
                }
            }
        }

        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int,
                                             selectionMode: Int, hierarchical: Boolean): ObjectHolder {
            // From Lollipop on, the four-argument obtain keeps selectionMode; older releases use
            // the three-argument form, which drops it.
            var ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectHolder(1, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount,
                    hierarchical, selectionMode))
            } else
                ObjectHolder(1, AccessibilityNodeInfo.CollectionInfo.obtain(
                        rowCount, columnCount, hierarchical))
            return ret
        }

    }

    /**
     * obj maps each startVersion to a TreeMap keyed by endVersion, so migrations 1 to 2 and 1 to 3
     * share one inner map under keys 2 and 3. A later migration with the same start and end
     * replaces the earlier one after a ROOM warning.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val migrations: TreeMap<Int, SchemaMigration> =
                    (obj as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>).getOrPut(migration.startVersion) { TreeMap() }
            if (migrations.containsKey(migration.endVersion)) {
                Log.w("ROOM", "Overriding migration " + migrations[migration.endVersion]
                        .toString() + " with " + migration)
            }
            migrations.put(migration.endVersion, migration)
        }

    }

    /**
     * Puts the obj separator only between parts. With "," and parts a, b, c the result is "a,b,c";
     * one part yields that part alone, and no parts yield an empty string without reading obj.
     */
    fun join(parts: Iterable<*>): String {
        val iterator = parts.iterator()
        val text = StringBuilder()
        try {
            if (iterator.hasNext()) {
                text.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    text.append(obj as String).append(toCharSequence(iterator.next()))
                }
            }
        } catch (impossible: IOException) {
            throw AssertionError(impossible)
        }

        return text.toString()
    }

    /**
     * Copies input into the HashMap in obj and keeps nulls as null entries. Listed boxed types,
     * String and object arrays of those are stored unchanged, while primitive arrays become boxed
     * arrays, so an IntArray of 1, 2 becomes an Array<Int> of 1, 2. Any other type, such as Short
     * or Char, throws.
     */
    fun putAllBoxed(input: HashMap<String, Any?>) {
        for ((key,value) in input) {
            if (value == null) {
                (obj as HashMap<String,Any?>)[key] = null
                continue
            }
            var c = value.javaClass
            if (c === Int::class.javaObjectType ||
                c === Long::class.javaObjectType ||
                c === Boolean::class.javaObjectType ||
                c === Byte::class.javaObjectType ||
                c === Float::class.javaObjectType ||
                c === Double::class.javaObjectType ||
                c === String::class.java ||
                c === (Array<Boolean>::class.java)||
                c === Array<Byte>::class.java ||
                c === Array<Int>::class.java ||
                c === Array<Long>::class.java ||
                c === Array<Float>::class.java ||
                c === Array<Double>::class.java ||
                c === Array<String>::class.java
            ) {
                (obj as HashMap<String,Any?>)[key] = value
            } else if (c === BooleanArray::class.java) {
                (value as BooleanArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            } else if (c === ByteArray::class.java) {
                (value as ByteArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            } else if (c === IntArray::class.java) {
                (value as IntArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            } else if (c === LongArray::class.java) {
                (value as LongArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            }  else if (c === FloatArray::class.java) {
                (value as FloatArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            }  else if (c === DoubleArray::class.java) {
                (value as DoubleArray).let {
                    (obj as HashMap<String,Any?>)[key] = it.toTypedArray()
                }
            } else {
                // Entries handled before the bad one stay written, and because a HashMap has no
                // fixed iteration order, which entries those are is not fixed either.
                throw IllegalArgumentException("Key ${key}has invalid type $c")
            }
        }

    }

    private fun resolveTypeVariable(variable: TypeVariable<*>?, context: TypeResolver.TypeTable): Type {
        val unresolvedTypeVariable = TypeResolver.TypeVariableKey(variable)
        val resolvedTypeArg = (obj as ImmutableMap<Any?, Type?>).get(unresolvedTypeVariable)
        // No mapping for the variable: resolve its bounds instead.
        if (resolvedTypeArg == null) {
            val bounds = variable!!.bounds
            // An empty bounds array leaves nothing to resolve, so the variable comes back
            // unchanged.
            if (bounds.isEmpty()) {
                return variable
            }
            val resolvedBounds: Array<Type> = TypeResolver(context).resolveTypes(bounds)
            // When NATIVE_TYPE_VARIABLE_ONLY is set and resolving changes no bound, the original variable is returned
            // instead of a new equal one.
            if (NATIVE_TYPE_VARIABLE_ONLY && Arrays.equals(bounds, resolvedBounds)) {
                return variable
            }
            // Keeps the declaration and name but uses the resolved bounds; for example, T extends
            // List<E>, with E mapped to String in context, becomes T extends List<String>.
            return newArtificialTypeVariable(variable.genericDeclaration, variable
                .name, resolvedBounds)
        }
        // The mapped type is itself resolved through context, so variables inside it are replaced
        // too.
        return TypeResolver(context).resolveType(resolvedTypeArg)
    }

    fun sendMessage(i: Int) {
        (obj as Handler).sendEmptyMessage(i)
    }

    /**
     * An IllegalAccessException is rethrown as an AssertionError, so callers face no checked
     * exception.
     */
    fun setFieldValue(entity: Serializable, value: Any?) {
        try {
            (obj as Field).set(entity, value)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * A null part throws a NullPointerException. A CharSequence is returned as is, and anything
     * else goes through toString.
     */
    fun toCharSequence(part: Any?): CharSequence {
        part!!
        return if (part is CharSequence) part else part.toString()
    }

    /**
     * Runs passes while any loader reports progress. Each pass takes the smallest next load
     * position and calls continueLoading on loaders at that position or at or before positionUs.
     * With loaders at 5000 and 8000 and positionUs 6000, only the first runs. If it returns true
     * and moves to 9000, the next minimum is 8000, so the second runs. A MIN_VALUE minimum ends
     * the loop.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisIteration = false
            for (loader in obj as Array<SequenceableSource>) {
                val loaderNextLoadPositionUs = loader.nextLoadPositionUs
                // MIN_VALUE is excluded from the at-or-before test because it would lie below
                // every positionUs.
                if (loaderNextLoadPositionUs == nextLoadPositionUs ||
                    (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)) {
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (loader in obj as Array<SequenceableSource>) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    /**
     * A null obj, which kind 26 starts with, yields a new default RequestOptions on each call.
     */
    override fun build(): ImageRequestOptions {
        val options = obj as ImageRequestOptions?
        return options ?: ImageRequestOptions()
    }

    override fun apply(input: Any?): Any? {
        val entry = input as Map.Entry<*, *>
        val mapper = obj as EntryMapper<Any?, Any?, Any?>
        return Maps.transformEntry(mapper, entry)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (obj as MenuWindowDelegate).checkCloseActionMenu(menu)
    }

    fun timeUs(segmentNum: Long): Long {
        return 0L
    }

    fun segmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    /**
     * Kind 8 resumes the suspended coroutine with t as its failure; any other kind, including the
     * kind-11 holder that adapt creates, completes the future exceptionally.
     */
    override fun onFailure(call: PendingCall<Any?>, t: Throwable) {
        when (kind) {
            8 -> (obj as ResultContinuation<Any?>).resumeWith(Result.failure(t))
            else -> (obj as CallFuture<Any?>).completeExceptionally(t)
        }
    }

    /**
     * Returns the future at once; enqueue runs the call asynchronously, and the kind-11 callback
     * settles the future later through onResponse or onFailure.
     */
    override fun adapt(call: PendingCall<Any?>): Any {
        val future = CallFuture<Any?>(call)
        call.enqueue(ObjectHolder(11, future))
        return future
    }

    override fun isLoading(): Boolean {
        for (loader in obj as Array<SequenceableSource>) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Together with firstSegmentNum 0, segmentCount 1, timeUs 0 and segmentUri returning obj, this
     * describes the period as one segment that starts at 0 and spans all of periodDurationUs.
     */
    fun durationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    /**
     * Kind 8 resumes the coroutine with the whole Response, even for HTTP error codes. Other kinds
     * complete the future with the possibly null body when the raw status is 2xx, and with an
     * HttpException for anything else, such as 404.
     */
    override fun onResponse(call: PendingCall<Any?>, response: ApiResponse<Any?>) {
        when (kind) {
            8 -> (obj as ResultContinuation<Any?>).resumeWith(Result.success(response))
            else -> {
                val successful = response.raw().isSuccessful
                val future = obj as CallFuture<Any?>
                if (successful) {
                    future.complete(response.body())
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
        }
    }

    /**
     * Kind 13 shows the details title only when the rows fragment exists, has a view and that view
     * holds focus; otherwise it hides the title.
     */
    override fun onItemSelected(viewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        when (kind) {
            13 -> {
                val detailsFragment = obj as DetailsFragment
                detailsFragment.mRowsFragment.verticalGridView.getSelectedPosition()
                detailsFragment.mRowsFragment.verticalGridView.getSelectedSubPosition()
                val rowsFragment: Fragment? = detailsFragment.mRowsFragment
                if (rowsFragment != null && rowsFragment.view != null && detailsFragment.mRowsFragment.view!!.hasFocus()) {
                    detailsFragment.showTitle(true)
                } else {
                    detailsFragment.showTitle(false)
                }
            }
            15 -> {
                obj as PlaybackFragment
            }
            else -> {
                // A null row throws here, before the search bar visibility is updated.
                row!!
                (obj as SearchFragment).updateSearchBarVisibility()
            }
        }
    }

    override fun onItemFocusChanged(container: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        when (kind) {
            2 -> {
                val dialog = obj as DistrictDialog
                // Gaining focus marks only the district background as selected; losing focus
                // leaves all three flags as they are.
                if (hasFocus) {
                    (dialog.binding as DistrictDialogBinding).viewProvinceBg.isSelected = false
                    (dialog.binding as DistrictDialogBinding).viewCityBg.isSelected = false
                    (dialog.binding as DistrictDialogBinding).viewDistrictBg.isSelected = true
                }
                FocusAnimator.scale(1.12f, 4, container, hasFocus)
                val viewDistrictBg = (dialog.binding as DistrictDialogBinding).viewDistrictBg
                FocusAnimator.scale(1.12f, 4, viewDistrictBg, hasFocus)
            }
            3 -> {
                // Only a String item that gains focus is recorded and passed to onTextFocused; the
                // scaling below runs on both focus gain and loss.
                if (hasFocus && item is String) {
                    val selector = obj as TextItemSelector
                    selector.focusedView = container
                    TextItemSelector.onTextFocused(selector, item)
                }
                if (viewHolder is PrimaryItemViewHolder) {
                    val frameContainer = (viewHolder.binding as PrimaryItemBinding).frameContainer
                    FocusAnimator.scale(1.12f, 4, frameContainer, hasFocus)
                } else if (viewHolder is SecondaryItemViewHolder) {
                    val frameContainer = (viewHolder.binding as SecondaryItemBinding).frameContainer
                    FocusAnimator.scale(1.12f, 4, frameContainer, hasFocus)
                }
            }
            else -> {
                // This branch ignores hasFocus and runs on both gain and loss. A position other
                // than selectedTab refreshes the app list, while the current tab scrolls the list
                // back to its first entry.
                val dialog = obj as AllAppDialog
                if (dialog.selectedTab != position) {
                    AllAppDialog.refreshAppList(dialog)
                } else {
                    (dialog.binding as AllAppDialogBinding).appList.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * Smallest next load position among loaders not at MIN_VALUE: for MIN_VALUE, 3000 and 7000 it
     * returns 3000. All MIN_VALUE, or an empty array, returns MIN_VALUE.
     */
    override fun getNextLoadPositionUs(): Long {
        var minPositionUs = Long.MAX_VALUE
        for (loader in obj as Array<SequenceableSource>) {
            val loaderPositionUs = loader.nextLoadPositionUs
            if (loaderPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, loaderPositionUs)
            }
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }

    /**
     * Wraps the delegate converter's result, so a null result becomes an empty Optional instead of
     * null.
     */
    override fun convert(value: ResponseBody): Any? {
        val body = value as ResponseBody?
        return Optional.ofNullable((obj as ResponseConverter<ResponseBody, Any?>).convert(body!!))
    }

    fun segmentUri(segmentNum: Long): Any? {
        return obj
    }

    override fun onGuidedActionFocused(action: GuidedAction?) {
        obj as GuidedStepFragment
    }

    override fun responseType(): Type {
        return obj as Type
    }

    fun isExplicit(): Boolean {
        return true
    }

    fun firstSegmentNum(): Long {
        return 0L
    }

    /**
     * Applies the same minimum rule to buffered positions, so the loader with the least buffered
     * data sets the result.
     */
    override fun getBufferedPositionUs(): Long {
        var minPositionUs = Long.MAX_VALUE
        for (loader in obj as Array<SequenceableSource>) {
            val loaderPositionUs = loader.bufferedPositionUs
            if (loaderPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, loaderPositionUs)
            }
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback = (obj as MenuWindowDelegate).getWindowCallback()
        callback?.onMenuOpened(108, menu)
        return true
    }

    fun segmentCount(periodDurationUs: Long): Int {
        return 1
    }

}

/*
 * Reflection, ZIP and coroutine helpers. The file-level suppression lets the code call
 * kotlinx.coroutines' internal handleUncaughtCoroutineException. installExtraDexElements reaches
 * the class loader's pathList through findField, builds elements for the extra files with the
 * platform's makeDexElements, and appends them to dexElements. findZipEndOfCentralDirectory
 * locates a ZIP file's central directory. handleCoroutineException routes an exception to the
 * context's handler or to the uncaught path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import android.util.Log
import dalvik.system.BaseDexClassLoader
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays
import java.util.zip.ZipException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.handleUncaughtCoroutineException

// 公共多 dex 实用工具。
object MultiDexUtils {

    // 将注册的异常作为抑制异常添加到实际的异常中。
    @JvmStatic
    fun addSuppressedSafely(e: Throwable, exception: Throwable) {
        // Throwable.addSuppressed throws IllegalArgumentException when given the receiver itself,
        // so the same object is never added.
        if (e !== exception) {
            e.addSuppressed(exception)
        }
    }

    // 从文件末尾向前查找 ZIP 中央目录结束记录；返回中央目录的大小与偏移。
    @JvmStatic
    @Throws(IOException::class, ZipException::class)
    fun findZipEndOfCentralDirectory(file: RandomAccessFile): CentralDirectory {
        // Scans backwards one byte at a time, starting 22 bytes before the end and going at most
        // 65558 bytes back. Example: a 100-byte file is checked at offsets 78 down to 0, and a
        // 21-byte file is rejected at once.
        val length: Long = file.length()
        var scanOffset: Long = length - 22
        if (scanOffset < 0) {
            throw ZipException("File too short to be a zip file: ${file.length()}")
        }
        var stopOffset: Long = length - 65558
        if (stopOffset < 0) {
            stopOffset = 0
        }
        // RandomAccessFile.readInt reads big-endian, so the signature is byte-reversed once here,
        // and the size and offset fields below are reversed back from the file's little-endian
        // order.
        val signature: Int = Integer.reverseBytes(101010256);
        // Search backwards for end of central directory signature
        do {
            file.seek(scanOffset)
            if (file.readInt() == signature) {
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                val eocd: CentralDirectory = CentralDirectory();
                // The mask keeps each 32-bit field unsigned, so a stored value with its top bit
                // set becomes a large positive Long rather than a negative one.
                eocd.size = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL;
                eocd.offset = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL;
                return eocd
            }
            scanOffset--
        } while (scanOffset >= stopOffset)
        throw ZipException("End Of Central Directory signature not found");
    }

    // 优先交给上下文中的异常处理器；处理器自身出错或不存在时按未捕获异常处理。
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // If the handler throws a different throwable, a RuntimeException with that throwable as
        // cause and the original as suppressed goes to the uncaught path. If the handler rethrows
        // the same object, it goes on unchanged. With no handler in the context, the original goes
        // straight to the uncaught path.
        try {
            (context.get(CoroutineExceptionHandler) as CoroutineExceptionHandler?)?.let { handler ->
                handler.handleException(context, exception);
                return
            }
        } catch (t: Throwable) {
            var e: Throwable = exception;
            if (e !== t) {
                e = RuntimeException("Exception while trying to handle coroutine exception", t);
                addSuppressedSafely(e, exception)
            }
            handleUncaughtCoroutineException(context, e);
            return;
        }
        handleUncaughtCoroutineException(context, exception);
    }
    
    /**
     * @Describe ：将加载附加 dex 添加到主 dexElements 数组中
     * @param extraDexFileList 额外dex路径集合
     * */
    @JvmStatic
    fun installExtraDexElements(
        pathClassLoader: BaseDexClassLoader,
        extraDexFileList: ArrayList<File?>,
        optimizedDir: File?
    ) {
        // Needs the private pathList field and its dexElements and dexElementsSuppressedExceptions
        // fields, and findField throws NoSuchFieldException for any that is absent. If
        // makeDexElements with this exact signature is missing, NoSuchMethodException is raised
        // before dexElements is touched.
        val pathListField: Field = findField(pathClassLoader, "pathList");
        val dexPathList: Any = pathListField[pathClassLoader]
        val suppressedExceptions: ArrayList<IOException> = ArrayList<IOException>();
        // makeDexElements receives this copy, so it cannot alter the caller's list.
        val concurrentExtraDexFiles: ArrayList<File?> = ArrayList<File?>(extraDexFileList)

        // 获取 makeDexElements 方法
        var dexPathListClass: Class<*>? = dexPathList.javaClass;
        var makeDexElements: Method? = null;
        val paramsTypes = arrayOf(
            ArrayList::class.java,
            File::class.java,
            ArrayList::class.java,
        );
        while (dexPathListClass != null) {
            try {
                makeDexElements = dexPathListClass.getDeclaredMethod("makeDexElements", *paramsTypes);
                if (!makeDexElements.isAccessible) {
                    makeDexElements.isAccessible = true;
                }
                break;
            } catch (e: NoSuchMethodException) {
                // 继续搜索超类。
                dexPathListClass = dexPathListClass.getSuperclass();
            }
        }
        if (makeDexElements == null) {
            val sb: StringBuilder = StringBuilder()
                .append("Method makeDexElements with parameters ")
                .append(Arrays.asList(*paramsTypes))
                .append(" not found in ")
                .append(dexPathList.javaClass);
            throw NoSuchMethodException(sb.toString());
        }

        // 创建 "extraElements" 数组，包括额外的 dex。
        // 加载过程中出现的异常将存储在 suppressedExceptions 中。
        val newElementsArray = makeDexElements.invoke(
            dexPathList,
            concurrentExtraDexFiles,
            optimizedDir,
            suppressedExceptions
        ) as Array<Any>

        // 更新 "dexElements"，以便类加载器会在我们添加的 "extraElements "数组之前查找类。
        val dexElementsField: Field = findField(dexPathList, "dexElements")
        val oldElementsArray = dexElementsField[dexPathList] as Array<Any>
        // The new array takes the old array's component type so the field accepts it. Example: 2
        // existing and 3 new elements give 5, with the new ones at indices 2 to 4.
        val combinedArray: Array<Any> = java.lang.reflect.Array.newInstance(
            oldElementsArray.javaClass.componentType,
            oldElementsArray.size + newElementsArray.size
        ) as Array<Any>
        System.arraycopy(oldElementsArray, 0, combinedArray, 0, oldElementsArray.size)
        System.arraycopy(
            newElementsArray, 0,
            combinedArray, oldElementsArray.size,
            newElementsArray.size
        )
        dexElementsField[dexPathList] = combinedArray

        // 将 extraElements 处理过程中发生的异常存储在 pathList 的非公共字段 "dexElementsSuppressedExceptions "中。
        if (suppressedExceptions.size > 0) {
            for (e in suppressedExceptions) {
                Log.w("MultiDex", "Exception in makeDexElement", e);
            }
            val suppressedExceptionsField = findField(dexPathList, "dexElementsSuppressedExceptions");
            val raw = suppressedExceptionsField[dexPathList] as Array<IOException>?;
            val suppressedExceptionsArray: Array<IOException> =
                if (raw == null) {
                    suppressedExceptions.toTypedArray()
                } else {
                    (suppressedExceptions + raw).toTypedArray()
                }
            suppressedExceptionsField.set(dexPathList, suppressedExceptionsArray);
            // The throw comes after dexElements was replaced, so elements that did load stay
            // installed; the first load exception becomes the cause.
            val e: IOException = IOException("I/O exception during makeDexElement");
            e.initCause(suppressedExceptions.get(0));
            throw e;
        }
    }

    /**
     * The cast is unchecked, and nothing runs until the sequence is iterated.
     */
    @JvmStatic
    fun createKotlinFunction(function: (Any?, Any?) -> Any?): Sequence<Any?> {
        return sequence(function as suspend SequenceScope<Any?>.() -> Unit)
    }

    // 在实例的类及其超类中查找字段，并设为可访问。
    @JvmStatic
    fun findField(instance: Any, name: String): Field {
        // Searches declared fields from the runtime class upward, so private fields of
        // superclasses are found and made accessible.
        var clazz: Class<*>? = instance.javaClass
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        throw NoSuchFieldException("Field $name not found in ${instance.javaClass}")
    }

    // ZIP 中央目录的偏移与大小。
    class CentralDirectory {
        @JvmField
        var offset: Long = 0
        @JvmField
        var size: Long = 0
    }
}

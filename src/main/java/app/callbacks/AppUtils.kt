// Java callers name this file's functions AppUtils.*; the Compose node and text helpers below
// reach Compose UI's internal members, hence the suppressions.
@file:JvmName("AppUtils")
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE"
)

package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.res.stringResource
import app.theme.Variant
import appcontext.AppContext
import graphics.util.Bounds
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.semantics.SemanticsConfiguration as Constraints
import androidx.compose.ui.semantics.SemanticsNode as NodeCoordinator
import com.nareshchocha.filepickerlibrary.utilities.FileUtils as UriUtils
import androidx.compose.ui.geometry.RoundRect as RoundedRect
import androidx.compose.ui.text.AndroidParagraph as ImagePainter
import androidx.compose.ui.text.TextStyle as ImageProvider
import android.graphics.Insets.of as Insets
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.SemanticsModifierNode as LayoutModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.geometry.CornerRadius
import com.nareshchocha.filepickerlibrary.utilities.LogLevel
import android.util.Log as Logcat
import com.nareshchocha.filepickerlibrary.utilities.Logger
import androidx.compose.ui.Modifier.Node
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics as PainterImpl
import androidx.compose.ui.unit.Density as ResourceLoader
import androidx.compose.runtime.saveable.SaveableHolder as RememberSaveableHolder
import androidx.compose.runtime.SlotWriter as SlotTable
import androidx.compose.ui.text.font.FontFamily.Resolver as TextStyleHolder
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter

/**
 * Insets.of takes left, top, right, bottom in that order, so the Bounds fields are passed in the
 * same order; Insets.of exists only on API 29 and later.
 */
internal fun Bounds.toInsets() = Insets(left, top, right, bottom)

/**
 * The value is put in through a string template, so a null value reads as "null" at the start of
 * the message.
 */
fun saveableStateMessage(value: Any?): String {
    return ("$value cannot be saved using the current SaveableStateRegistry." +
            " The default implementation only supports types which can be stored" +
            " inside the Bundle. Please consider implementing a custom Saver for this" +
            " class and pass it to rememberSaveable().")
}

/**
 * Remembers the value produced by [init] and saves it through [saver] in the
 * saveable state registry, under a key taken from the position in the composition.
 * A change of [inputs] produces a new value from [init].
 */
@Composable
fun <S> rememberSaveableState(
    vararg inputs: Any?,
    saver: Saver<S, out Any> = autoSaver(),
    init: () -> S,
): S {
    // key derived from the position in the composition
    val finalKey = currentCompositeKeyHash.toString(36)
    // A cast used as a statement smart-casts saver for the following lines, so the holder and
    // update calls see Saver<S, Any>; because of erasure, nothing is checked at runtime.
    @Suppress("UNCHECKED_CAST")
    (saver as Saver<S, Any>)
    // get registry from the parent
    val registry = LocalSaveableStateRegistry.current
    // The remember block runs once per position in the composition. A value restored under
    // finalKey wins over init, so init runs here only when nothing was restored or the saver's
    // restore gave null.
    val holder =
        remember {
            val restored = registry?.consumeRestored(finalKey)?.let {
                saver.restore(it)
            }
            RememberSaveableHolder(saver, registry, finalKey, restored ?: init(), inputs)
        }
    // When the inputs differ from those stored in the holder, or the stored value is null, init
    // runs again and its result is returned. For example, with inputs userId going from 1 to 2, a
    // fresh value replaces the remembered one.
    val value = if (holder.getValueIfInputsDidntChange(inputs) != null) {
        holder.getValueIfInputsDidntChange(inputs) ?: init()
    } else {
        init()
    }
    // SideEffect runs only after this composition is applied. The holder therefore records the new
    // value, inputs and registry only for a composition that actually took effect.
    SideEffect {
        holder.update(saver, registry, finalKey, value, inputs)
    }
    return value
}


/**
 * This is a global threshold: messages at or above it pass without asking the platform. With the
 * default DEBUG, a VERBOSE line is written only when Log.isLoggable enables its tag.
 */
var logLevel = Log.DEBUG

@VisibleForTesting
fun isLoggable(
    level: Int,
    tag: String,
): Boolean {
    // Either check is enough. For example, with logLevel set to Log.WARN, a DEBUG line still
    // appears if the platform has the tag enabled at DEBUG.
    return logLevel <= level || Log.isLoggable(tag, level)
}

@VisibleForTesting
fun truncateTag(tag: String): String {
    // The tag limit applies only on API 25 and below, where Log.isLoggable throws for tags longer
    // than 23 characters. For example, a 30-character tag becomes its first 23 characters; on
    // newer versions it is kept whole.
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 &&
        tag.length > TagLogger.MAX_TAG_LENGTH
    ) {
        tag.substring(0, TagLogger.MAX_TAG_LENGTH)
    } else {
        tag
    }
}

/** Debug line through [TagLogger]; Java callers use it as AppUtils.debug. */
fun debug(tag: String, message: String) = TagLogger.debug(tag, message)

/** Compact logging with tags shortened for older platforms. */
object TagLogger {
    const val MAX_TAG_LENGTH: Int = 23
    // This checks the truncated tag, so it agrees with what debug would actually do for the same
    // tag.
    fun isDebug(tag: String): Boolean = isLoggable(Log.DEBUG, truncateTag(tag))
    fun debug(tag: String, message: String) {
        // Each method truncates first so that the level check and the written line use the same
        // tag.
        val truncated = truncateTag(tag)
        if (isLoggable(Log.DEBUG, truncated)) {
            Log.d(truncated, message)
        }
    }

    fun warn(tag: String, message: String) {
        val truncated = truncateTag(tag)
        if (isLoggable(Log.WARN, truncated)) {
            Log.w(truncated, message)
        }
    }

    fun warn(tag: String, message: String, t: Throwable) {
        val truncated = truncateTag(tag)
        if (isLoggable(Log.WARN, truncated)) {
            Log.w(truncated, message, t)
        }
    }

    fun error(tag: String, message: String) {
        val truncated = truncateTag(tag)
        if (isLoggable(Log.ERROR, truncated)) {
            Log.e(truncated, message)
        }
    }

    fun error(tag: String, message: String, t: Throwable) {
        val truncated = truncateTag(tag)
        if (isLoggable(Log.ERROR, truncated)) {
            Log.e(truncated, message, t)
        }
    }
}

/**
 * The walk follows the layout node's modifier chain from its head and stops at the first
 * LayoutModifierNode that has kind bit 8, looking inside delegating nodes. That node's node, the
 * merging flag, the layout node and its semantics are then passed to the NodeCoordinator
 * constructor.
 */
internal fun NodeCoordinator(
    layoutNode: LayoutNode,
    mergingEnabled: Boolean
): NodeCoordinator {
    val head: Node = layoutNode.nodes.head
    var found: Node? = null
    // Find the first layout mod-node of kind 8 in the chain, looking into delegating nodes
    if ((head.aggregateChildKindSet and 8) != 0) {
        var current: Node? = head
        search@ while (current != null) {
            if ((current.kindSet and 8) != 0) {
                var node: Node? = current
                var stack: MutableVector<Node>? = null
                while (node != null) {
                    if (node is LayoutModifierNode) {
                        found = node
                        break@search
                    }
                    // A delegating node with exactly one matching delegate continues with that
                    // delegate and needs no stack. With two or more, all of them are pushed and
                    // later popped in reverse order. For example, matching delegates A then B push
                    // A and then B, so B is examined first.
                    if ((node.kindSet and 8) != 0 && node is DelegatingNode) {
                        var delegate: Node? = node.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and 8) != 0) {
                                count++
                                if (count == 1) {
                                    node = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Node>(16), 0)
                                    }
                                    if (node != null) {
                                        stack.add(node)
                                        node = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // For a single matching delegate, node already points at it, so the loop
                        // goes on without popping from the stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    // The next pending candidate is popped; when the stack is empty, the scan of
                    // this chain entry ends.
                    node = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                }
            }
            // If nothing further down the chain carries bit 8, the walk stops early.
            if ((current.aggregateChildKindSet and 8) == 0) {
                break
            }
            current = current.child
        }
    }
    // collapsedSemantics may be null; an empty configuration is used in its place.
    val capturedConstraints = layoutNode.collapsedSemantics ?: Constraints()

    // found!! throws when no matching node exists, so callers must pass a layout node whose chain
    // has one.
    return NodeCoordinator(found!!.node, mergingEnabled, layoutNode, capturedConstraints)
}

/**
 * This uses the same chain walk, but only a node with shouldMergeDescendantSemantics ends it. A
 * LayoutModifierNode that does not merge is passed over without looking into delegates, and null
 * is returned when nothing merges.
 */
fun findMergingNode(layoutNode: LayoutNode): LayoutModifierNode? {
    val head: Node = layoutNode.nodes.head
    var found: Node? = null
    // Same walk as above, but only a node that merges its descendants counts
    if ((head.aggregateChildKindSet and 8) != 0) {
        var current: Node? = head
        search@ while (current != null) {
            if ((current.kindSet and 8) != 0) {
                var node: Node? = current
                var stack: MutableVector<Node>? = null
                while (node != null) {
                    if (node is LayoutModifierNode) {
                        if (node.shouldMergeDescendantSemantics) {
                            found = node
                            break@search
                        }
                    } else if ((node.kindSet and 8) != 0 && node is DelegatingNode) {
                        var delegate: Node? = node.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and 8) != 0) {
                                count++
                                if (count == 1) {
                                    node = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Node>(16), 0)
                                    }
                                    if (node != null) {
                                        stack.add(node)
                                        node = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    node = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                }
            }
            if ((current.aggregateChildKindSet and 8) == 0) {
                break
            }
            current = current.child
        }
    }
    // found is only ever assigned a LayoutModifierNode, so this cast holds, and null passes
    // through unchanged.
    return found as LayoutModifierNode?
}

/**
 * The stream is decoded as UTF-8 and gathered in memory. The stream is not closed here, so the
 * caller keeps ownership of it.
 */
internal fun readStreamAsString(inputStream: InputStream): String {
    val stringWriter = StringWriter()
    val json: Reader = InputStreamReader(inputStream, "UTF-8")
    val buffer = CharArray(4096)
    var bytesRead: Int
    // read returns the number of chars read, or -1 at the end. For example, 10000 chars arrive as
    // 4096, 4096 and 1808, followed by -1.
    while (-1 != (json.read(buffer).also { bytesRead = it })) {
        stringWriter.write(buffer, 0, bytesRead)
    }
    return stringWriter.toString()
}

/**
 * The function returns the package's versionName. It returns an empty string when there is no app
 * context or when the lookup fails, and null when the package has no versionName.
 */
fun getVersion(packageName: String): String? {
    val context = AppContext.context ?: return ""
    val version: String?
    var pInfo: PackageInfo
    try {
        pInfo = context.packageManager.getPackageInfo(packageName, 0)
        version = pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        Logcat.d("f", "getVersion NameNotFoundException : ${e.message}")
        return ""
    } catch (e: Exception) {
        Logcat.d("f", "getVersion: ${e.message}")
        return ""
    } catch (t: Throwable) {
        Logcat.d("f", "throwable")
        return ""
    }
    return version
}

/**
 * A non-null country code decides the result alone, without looking at clientId. For example,
 * ("US", an id containing "connect-drcn") gives ZERO, and matching is case-sensitive, so "cn" also
 * gives ZERO.
 */
fun regionFor(countryCode: String?, clientId: String?): Variant = when {
    countryCode != null -> when (countryCode) {
        "CN" -> Variant.ONE
        "DE" -> Variant.TWO
        "RU" -> Variant.THREE
        "SG" -> Variant.FOUR
        else -> Variant.ZERO
    }
    else -> when {
        // The substrings are tested in order and the first hit wins. For example, an id containing
        // "connect-dre" maps to TWO.
        clientId != null -> when {
            clientId.contains("connect-drcn") -> Variant.ONE
            clientId.contains("connect-dre") -> Variant.TWO
            clientId.contains("connect-drru") -> Variant.THREE
            clientId.contains("connect-dra") -> Variant.FOUR
            else -> Variant.ZERO
        }
        else -> Variant.ZERO
    }
}

/**
 * An AndroidParagraph is built from AndroidParagraphIntrinsics. packageName is used as the text,
 * with no span styles or placeholders and ellipsis off. The Long constraints are wrapped as a
 * packed Constraints value.
 */
fun getImagePainter(
    packageName: String,
    provider: ImageProvider,
    constraints: Long,
    resourceLoader: ResourceLoader,
    styleHolder: TextStyleHolder,
    maxLines: Int
): ImagePainter = ImagePainter(
    PainterImpl(packageName, provider, emptyList(), emptyList(), styleHolder, resourceLoader),
    maxLines, false, androidx.compose.ui.unit.Constraints(constraints)
)

/**
 * The four floats are the first positional arguments of RoundRect, which are left, top, right and
 * bottom. All four corners get the same radius.
 */
internal fun CornerRadii(
    topStart: Float,
    topEnd: Float,
    bottomEnd: Float,
    bottomStart: Float,
    uniformRadius: Long
): RoundedRect {
    // the radius packs two floats: x in the high half, y in the low half
    val radiusX = Float.fromBits((uniformRadius shr 32).toInt())
    // Masking keeps the low 32 bits. For example, 0x40800000_40000000 unpacks to x 4.0 and y 2.0.
    val radiusY = Float.fromBits((uniformRadius and 0xFFFFFFFFL).toInt())
    // Repacking gives back the original long bit for bit, so CornerRadius receives the same x and
    // y pair.
    val radius = (radiusX.toRawBits().toLong() shl 32) or
            (radiusY.toRawBits().toLong() and 0xFFFFFFFFL)
    return RoundedRect(
        topStart, topEnd, bottomEnd, bottomStart,
        CornerRadius(radius), CornerRadius(radius),
        CornerRadius(radius), CornerRadius(radius)
    )
}

/**
 * All leading slashes are removed and exactly one is added. For example, "//a/b" becomes "/a/b"
 * and "a" becomes "/a".
 */
fun ensureLeadingSlash(path: String): String {
    return "/" + path.trimStart('/')
}

/**
 * The default button labels come from string resources. onDismissDialog fires for back or outside
 * taps, while the buttons only invoke their callbacks. The dialog stays shown until the caller
 * stops composing it.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmTitle: String = stringResource(2131689835),
    dismissTitle: String = stringResource(2131689832),
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onDismissDialog: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmTitle) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissTitle) } },
        title = { Text(title) },
        text = { Text(message) }
    )
}

fun Activity.finishWithFile(uri: Uri?, filePath: String?, isFromCapture: Boolean) {
    Logger.log("File Uri : $uri", LogLevel.INFO_LOG, null)
    Logger.log("filePath : $filePath", LogLevel.INFO_LOG, null)

    val intent = Intent()
    // setFlags replaces any existing flags. A capture result grants both read and write access to
    // the Uri, while any other result grants read only.
    intent.setFlags(if (isFromCapture) Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION else Intent.FLAG_GRANT_READ_URI_PERMISSION)
    uri?.let { intent.setData(it) }
    // The extra is added only when the value is true, so receivers should treat a missing extra as
    // false.
    if (isFromCapture) intent.putExtra("isFromCapture", true)
    filePath?.let { intent.putExtra("FILE_PATH", filePath) }

    // setResult must come before finish so that the caller receives this intent.
    setResult(Activity.RESULT_OK, intent)
    finish()
}

fun Activity.finishWithFiles(uris: List<Uri>?, filePaths: ArrayList<String>?) {
    Logger.log("File Uri : $uris", LogLevel.INFO_LOG, null)
    Logger.log("filePath : $filePaths", LogLevel.INFO_LOG, null)

    val intent = Intent()
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (!uris.isNullOrEmpty()) {
        // The first Uri creates the ClipData, with its MIME types resolved through
        // contentResolver, and the rest are appended in order. For example, three Uris give three
        // items.
        val clipData = uris.drop(1).fold(
            ClipData.newUri(contentResolver, "uris", uris.first())
        ) { clip, uri -> clip.apply { addItem(ClipData.Item(uri)) } }
        intent.clipData = clipData

        // Paths are attached only when there are Uris. A null or empty list still finishes with
        // RESULT_OK but attaches nothing.
        filePaths?.let { intent.putStringArrayListExtra("FILE_PATH_LIST", it) }
    }
    setResult(Activity.RESULT_OK, intent)
    finish()
}

/**
 * Finishes the activity with a cancelled result carrying the error message.
 */
fun Activity.finishWithError(errorMessage: String?) {
    Logger.log("Error: $errorMessage", LogLevel.ERROR_LOG, null)
    val intent = Intent()
    // The ERROR extra is present only when the message is non-null.
    errorMessage?.let { intent.putExtra("ERROR", it) }
    setResult(Activity.RESULT_CANCELED, intent)
    finish()
}

fun Intent.collectUris(): ArrayList<Uri> {
    // A set drops duplicates, and mutableSetOf keeps insertion order. For example, data u1 with
    // clip items u1 and u2 yields [u1, u2].
    val list = data?.let { mutableSetOf(it) } // start with 'data' when present
        ?: mutableSetOf()

    // Clip items that have no Uri are skipped.
    list.addAll((0 until (clipData?.itemCount ?: 0)).mapNotNull {
        clipData?.getItemAt(it)?.uri
    })
    return list.toCollection(ArrayList<Uri>())
}

/**
 * Uris whose path cannot be resolved are dropped. The result can therefore be shorter than the
 * input, and its positions need not line up with the Uris.
 */
fun ArrayList<Uri>.uriListToPaths(context: Context): ArrayList<String> =
    mapNotNull {
        UriUtils.getPathFromUri(context, it)
    }.toCollection(ArrayList())

fun SlotTable.setSlot(index: Int, value: Any?) {
    // The index is relative to the current group, which is the one at groupCursor - 1, offset by
    // how far slotCursor has moved past that group's first slot. groupCursor must be at least 1.
    // SlotWriter.set does that offsetting against its current group itself.
    set(index, value)
}

/**
 * The two writes happen in order, so if index1 equals index2, value2 is what remains.
 */
fun SlotTable.setSlotPair(index1: Int, value1: Any?, index2: Int, value2: Any?) {
    set(index1, value1)
    set(index2, value2)
}
